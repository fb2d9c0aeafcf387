/*
 * Shows the language list in a RecyclerView backed by LanguagesGridAdapter, with a toolbar set as
 * the activity's action bar. Taps go to NativeLanguagePresenter, which answers through the view
 * methods. These mark a language, enable or disable taps, show loading or errors, and leave the
 * screen. When the presenter moves on, openLanguagesGrid starts the next screen and then finishes
 * this activity with RESULT_OK.
 */
package pl.milerio.view.language.grid;

import air.biz.krokodyl.Milerio.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import app.ui.BaseActivity;
import app.ui.BaseFragment;

import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.main.MainActivity;

import recycler.BaseRecyclerAdapter;

/**
 * The native-language list; it shares its layout with InterfaceLanguageFragment. A tap saves the
 * language at once.
 */
public class NativeLanguageFragment extends BaseFragment<NativeLanguagePresenter> implements NativeLanguageView {

    @BindView(R.id.rvLanguages)
    RecyclerView rvLanguages;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private LanguagesGridAdapter adapter;

    /**
     * Held in a field so that setItemListenerEnabled can detach it and later put the same instance
     * back.
     */
    private final BaseRecyclerAdapter.SelectionCallback itemClickListener = new BaseRecyclerAdapter.SelectionCallback<LanguagesGridAdapter.LanguageGridDto>() {

        @Override
        public void onItemSelected(LanguagesGridAdapter.LanguageGridDto data, View view, int pos) {
            getPresenter().selectLanguage(data);
        }
    };

    /**
     * The arguments carry everything the presenter needs, so they survive recreation along with
     * the fragment.
     */
    public static Fragment newInstance(String chosenLanguage, boolean isFirstStep) {
        final Bundle args = new Bundle(2);
        args.putString("PARAM_CHOSEN_LANGUAGE", chosenLanguage);
        args.putBoolean("PARAM_IS_FIRST_STEP", isFirstStep);
        final Fragment fragment = new NativeLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openLanguagesGrid() {
        // When the flag is set, the languages grid is skipped and the main screen opens directly.
        if (!FeatureFlags.skipLanguagesGrid()) {
            startActivity(new LanguagesGridActivity.LanguagesGridIntent(getActivity(), false, true));
        } else {
            startActivity(new MainActivity.MainIntent(true, getContext()));
        }
        // The current activity finishes in both branches, after the next one has been started.
        closeScreen();
    }

    @Override
    public void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto language, boolean marked) {
        // Items are marked by language code, so any item object with the same code works;
        // notifyDataSetChanged then redraws the whole list.
        adapter.setLanguageMarked(language.getLanguage().getCode(), marked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setItemListenerEnabled(boolean enabled) {
        adapter.setSelectionCallback(enabled ? itemClickListener : null);
    }

    @Override
    public void showError(Exception e) {
        // This goes through runOnUiThread, so the caller's thread does not matter; after
        // detachment getActivity() is null and nothing is shown.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean isLoading) {
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeScreen() {
        // RESULT_OK tells a screen that started this one for a result that the language step was
        // handled.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public int getLayoutResId() {
        // Reuses the interface-language layout, which holds the list, progress bar and toolbar
        // bound above.
        return R.layout.fragment_interface_language;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);
        toolbar.setTitle(getString(R.string.settings_title_native_language));

        adapter = new LanguagesGridAdapter(getContext());
        adapter.setSelectionCallback(itemClickListener);
        rvLanguages.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size lets RecyclerView skip measuring itself again when items change, since the
        // list's own bounds do not depend on its contents.
        rvLanguages.setHasFixedSize(true);
        rvLanguages.setAdapter(adapter);
    }

    @Override
    public void showLanguages(List languages) {
        // The list from the presenter replaces the adapter's items as it is.
        adapter.setItems(languages);
    }

    @Override
    protected NativeLanguagePresenter createPresenter() {
        // The presenter reads the same argument keys that newInstance writes.
        return new NativeLanguagePresenter(getArguments().getString("PARAM_CHOSEN_LANGUAGE"),
                getArguments().getBoolean("PARAM_IS_FIRST_STEP"), this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class runs first; then the toolbar becomes the activity's support action bar,
        // so the title and the up arrow appear on it.
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        // The first onboarding step is the root of its task, so it has no way up.
        if (!getArguments().getBoolean("PARAM_IS_FIRST_STEP")) {
            ((BaseActivity) getActivity()).setHomeUpEnabled(true);
        }
    }
}
