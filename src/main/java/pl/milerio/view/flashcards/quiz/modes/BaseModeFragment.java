/*
 * Base for the quiz's answer modes. It inflates the subclass layout, binds its views with
 * ButterKnife and then hands over to initView. It also keeps the current round across recreation,
 * saving it in onSaveInstanceState and reading it back in onCreate. Cards arrive either packed
 * into the arguments by createArguments or through onCardLoaded together with the answers.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.parceler.Parcels;

import java.util.ArrayList;

import pl.milerio.connection.model.PageModel;

/**
 * One learning mode shown inside the quiz screen. The quiz passes each card to onCardLoaded and
 * the current round to showRound.
 */
public abstract class BaseModeFragment extends Fragment {

    /**
     * Bundle key under which the round survives configuration changes and process recreation.
     */
    private static final String ITERATION_KEY = "IterationKey";

    private Unbinder unbinder;
    private int iteration;

    /**
     * The card goes under "PageModelKey", where the modes read it back.
     */
    public static Bundle createArguments(PageModel pageModel) {
        Bundle args = new Bundle();
        // Parcels.wrap makes the Parceler model Parcelable, so readers must unwrap it with
        // Parcels.unwrap.
        args.putParcelable("PageModelKey", Parcels.wrap(pageModel));
        return args;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void onCardLoaded(PageModel pageModel, ArrayList<String> answers, boolean isNewFlashcard);

    /**
     * The round of the quiz, 1 for the first; 0 until showRound is called.
     */
    public int getIteration() {
        return iteration;
    }

    public void showRound(int round) {
        iteration = round;
    }

    /**
     * Closes the soft keyboard once an answer has been typed and sent.
     */
    protected void onAnswerSubmitted() {
        View view = getView();
        if (view != null) {
            // The window token of any view in the window will do, and flag 0 hides the keyboard
            // however it was shown.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without saved state the field stays at its default of 0 until showRound runs.
        if (savedInstanceState != null) {
            iteration = savedInstanceState.getInt(ITERATION_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so the bound views can be released when the view is destroyed while
        // the fragment lives on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses set up their views here, after binding in onCreateView has filled the
        // @BindView fields.
        initView(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ITERATION_KEY, iteration);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment does not hold a destroyed hierarchy;
        // this relies on onCreateView having run first.
        unbinder.unbind();
    }
}
