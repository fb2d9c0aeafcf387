/*
 * Runs the screen where the user picks languages and grades them, in a two-column grid whose
 * headers span both columns. Tapping an unmarked tile opens a grade popup; the chosen grade marks
 * the DTO and is reported to the presenter. Tapping a marked tile clears it and reports the
 * removal. The presenter is built from the fragment arguments and drives the screen through the
 * LanguagesGridView callbacks for progress, the Next button, errors and navigation. Next simply
 * calls the presenter's start.
 */
package pl.milerio.view.language.grid;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseActivity;
import app.ui.Constants;

import butterknife.BindView;
import butterknife.OnClick;

import dialogs.AlertDialogFragment;

import java.util.HashMap;
import java.util.List;

import app.ui.BaseFragment;

import pl.milerio.R;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.utils.AppStoreLauncher;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.main.MainActivity;

import recycler.BaseRecyclerAdapter;

public class LanguagesGridFragment extends BaseFragment<LanguagesGridPresenter> implements LanguagesGridView, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.pbUploadLanguages)
    ProgressBar pbUploadLanguages;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvLanguages)
    RecyclerView rvLanguages;
    @BindView(R.id.tvStepCount)
    TextView tvStepCount;
    private LanguagesGridAdapter adapter;
    /**
     * Read from the arguments in createPresenter; decides whether the step counter and the up
     * arrow appear.
     */
    private boolean isSecondStep;
    private HashMap chosenLanguages;
    /**
     * The tile being acted on, set on every tap and read back when a grade is picked from the
     * popup.
     */
    private LanguagesGridAdapter.LanguageGridDto selectedDto;
    /**
     * Adapter position of the tile that opened the grade menu, taken from that tile's view tag.
     */
    private int selectedPosition;

    private void setupRecycler() {
        adapter = new LanguagesGridAdapter(getContext());
        adapter.setSelectionCallback(itemClickListener);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // 0 is the adapter's header view type, so headers fill both columns and each tile takes
        // one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        rvLanguages.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions.
        rvLanguages.setHasFixedSize(true);
        rvLanguages.setAdapter(adapter);
    }

    private final BaseRecyclerAdapter.SelectionCallback itemClickListener = new BaseRecyclerAdapter.SelectionCallback() {
        @Override
        public void onItemSelected(Object item, View v, int position) {
            onLanguageSelected((LanguagesGridAdapter.LanguageGridDto) item, v, position);
        }

        public void onLanguageSelected(LanguagesGridAdapter.LanguageGridDto item, View v, int position) {
            selectedDto = item;
            // An unmarked tile waits for a grade from the popup; a marked one is cleared at once,
            // grade included.
            if (!selectedDto.isMarked()) {
                showGradeMenu(v);
            } else {
                selectedDto.setMarked(false);
                selectedDto.setGrade(null);
                // The tile's view tag holds its adapter position, so only that row redraws.
                adapter.notifyItemChanged((Integer) v.getTag());
                ((LanguagesGridPresenter) getPresenter()).deselectLanguage(selectedDto);
            }
        }
    };

    /**
     * The chosen-languages map goes under PARAM_CHOSEN_LANGUAGES and the step flag under
     * IS_SECOND_STEP; createPresenter reads both back.
     */
    public static Fragment newInstance(HashMap params, boolean isSecondStep) {
        Bundle args = new Bundle();
        args.putSerializable("PARAM_CHOSEN_LANGUAGES", params);
        args.putBoolean("IS_SECOND_STEP", isSecondStep);
        LanguagesGridFragment languagesGridFragment = new LanguagesGridFragment();
        languagesGridFragment.setArguments(args);
        return languagesGridFragment;
    }

    @OnClick(R.id.btnNext)
    public void onNextClick() {
        ((LanguagesGridPresenter) getPresenter()).start();
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        btnNext.setEnabled(enabled);
        // The disabled state is also shown by dimming to 60% opacity, matching the starting alpha
        // set in initViews.
        if (enabled) {
            btnNext.setAlpha(1f);
        } else {
            btnNext.setAlpha(0.6f);
        }
    }

    private void showGradeMenu(View v) {
        // Saved for onMenuItemClick, which fires later and receives only the menu item.
        selectedPosition = (Integer) v.getTag();
        PopupMenu popup = new PopupMenu(getContext(), v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.grades_menu);
        popup.show();
    }

    private void openMain() {
        startActivity(new MainActivity.MainIntent(true, getContext()));
        // The hosting activity is finished after MainActivity starts, so back does not return
        // here.
        closeScreen();
    }

    @Override
    protected LanguagesGridPresenter createPresenter() {
        isSecondStep = getArguments().getBoolean("IS_SECOND_STEP");
        // With the feature flag on, the passed map is ignored and a one-entry map keyed by
        // Constants.KEY_NAME is used instead.
        if (FeatureFlags.isEnabled()) {
            HashMap chosenLanguages = new HashMap() {
                {
                    put(Constants.KEY_NAME, "?");
                }
            };
            this.chosenLanguages = chosenLanguages;
        } else{
            this.chosenLanguages = (HashMap) getArguments().getSerializable("PARAM_CHOSEN_LANGUAGES");
        }
        // IS_SECOND_STEP is read again with a false default, giving the same value as isSecondStep
        // above.
        return new LanguagesGridPresenter(getArguments().getBoolean("IS_SECOND_STEP", false), chosenLanguages, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_grid_languages;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);
        setupRecycler();
        btnNext.setAlpha(0.6f);
        tvStepCount.setVisibility(isSecondStep ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        // The up arrow appears only when chosenLanguages is non-null or this is the second step.
        if (ab != null && (chosenLanguages != null || isSecondStep)) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showProgress(boolean show) {
        pbUploadLanguages.setVisibility(show ? View.VISIBLE : View.GONE);
        btnNext.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            // Detaching the selection callback while work is in progress stops taps from changing
            // the selection; hiding the progress restores it.
            adapter.setSelectionCallback(null);
        } else {
            adapter.setSelectionCallback(itemClickListener);
        }
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void showLanguages(List<LanguagesGridAdapter.LanguageGridDto> languagesGrid) {
        adapter.setItems(languagesGrid);
    }

    @Override
    public void showError(Exception exception) {
        AlertDialogFragment dialog;
        // Server response errors show their own error text; every other exception gets the generic
        // message.
        if (exception instanceof MilerioResponseException) {
            dialog = AlertDialogFragment.newInstance(R.string.error,
                    ((MilerioResponseException) exception).getErrorModel().getErrorText());
        } else {
            dialog = AlertDialogFragment.newInstance(R.string.error,
                    getString(R.string.error_default));
        }
        // commitAllowingStateLoss lets the dialog be added even after the activity saved its
        // state, though it is then lost if that state is restored.
        getFragmentManager().beginTransaction().add(dialog, "ErrorDialogTag").commitAllowingStateLoss();
    }

    @Override
    public void openMainScreen() {
        openMain();
    }

    @Override
    public void openInterfaceLanguage() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(R.string.updateAppTitle);
        dialog.setMessage(R.string.updateAppMsg);
        dialog.setPositiveButton(R.string.updateAppPositiveBtn,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppStoreLauncher.installVocApp(getContext());
                    }
                });

        // A null listener makes Cancel simply dismiss the dialog.
        dialog.setNegativeButton(R.string.cancel, null);

        //show the dialog
        dialog.create().show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Maps the chosen menu id to a grade, then marks selectedDto, redraws the row saved in
        // showGradeMenu and reports the selection. Returning true consumes the click.
        LanguagesGridAdapter.LanguageGrade grade = LanguagesGridAdapter.LanguageGrade.fromResId(menuItem.getItemId());
        selectedDto.setMarked(true);
        selectedDto.setGrade(grade);
        adapter.notifyItemChanged(selectedPosition);
        ((LanguagesGridPresenter) getPresenter()).selectLanguage(selectedDto);
        return true;
    }
}
