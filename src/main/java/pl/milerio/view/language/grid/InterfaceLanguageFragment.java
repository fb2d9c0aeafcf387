package pl.milerio.view.language.grid;

import retrofit2.Call;

import air.biz.krokodyl.Milerio.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.UserApi;

import butterknife.BindView;

import java.util.List;

import app.ui.BaseFragment;

import network.ApiCallback;

import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.LocaleUtils;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.main.MainActivity;

import recycler.BaseRecyclerAdapter;

import app.ui.BaseActivity;

/**
 * Lets the user choose the app's interface language from a list and saves the choice to the
 * server. The presenter is built from a string-array resource and the chosen-language argument,
 * and receives taps through selectLanguage. It drives this fragment through the view callbacks.
 * When setLanguageMarked is called, the row is marked and onNextClick sends the code with
 * UserApi.updateLanguages. Only on success is the language stored locally, the locale applied,
 * languages refreshed and the main screen opened.
 */
public class InterfaceLanguageFragment extends BaseFragment<InterfaceLanguagePresenter> implements NativeLanguageView {

    //========================================================================
    // Views
    //========================================================================
    @BindView(R.id.rvLanguages)
    RecyclerView rvLanguages;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private LanguagesGridAdapter adapter;

    //========================================================================
    // Events listener
    //========================================================================
    private final BaseRecyclerAdapter.SelectionCallback itemClickListener = new BaseRecyclerAdapter.SelectionCallback<LanguagesGridAdapter.LanguageGridDto>() {

        @Override
        public void onItemSelected(LanguagesGridAdapter.LanguageGridDto data, View settingsView, int pos) {
            getPresenter().selectLanguage(data);
        }
    };

    //========================================================================
    // Initialization
    //========================================================================
    private void setupRecycler() {

        // Rows are laid out vertically, and setHasFixedSize tells the RecyclerView that item
        // changes do not alter its own size.
        adapter = new LanguagesGridAdapter(getContext());
        adapter.setSelectionCallback(itemClickListener);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvLanguages.setLayoutManager(layoutManager);
        rvLanguages.setHasFixedSize(true);
        rvLanguages.setAdapter(adapter);
    }

    /**
     * The argument key must match the one createPresenter reads. Creating the fragment another way
     * leaves getArguments null there.
     */
    public static Fragment newInstance(String chosenLanguage) {
        final Bundle args = new Bundle(1);
        args.putString("PARAM_CHOSEN_LANGUAGE",chosenLanguage);
        final Fragment fragment = new InterfaceLanguageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //========================================================================
    // View callbacks
    //========================================================================
    @Override
    public void openLanguagesGrid() {

        // Depending on the flag, opens either the languages grid as a second step without clearing
        // the task, or goes straight to the main screen.
        if (!FeatureFlags.skipLanguagesGrid()) {

            startActivity(new LanguagesGridActivity.LanguagesGridIntent(getActivity(),false, true));
        } else {

            startActivity(new MainActivity.MainIntent(true,getContext()));
        }
    }

    @Override
    public void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto language, boolean isNextEnabled) {

        // notifyDataSetChanged redraws every row so the previous mark is cleared. Calling
        // onNextClick right after makes one tap both select and save the language.
        adapter.setLanguageMarked(language.getLanguage().getCode(), isNextEnabled);
        adapter.notifyDataSetChanged();

        onNextClick();
    }

    public void setNextEnabled(boolean enabled) {

    }

    @Override
    public void setItemListenerEnabled(boolean enabled) {

        // Passing null detaches the callback, so taps do nothing until it is enabled again.
        adapter.setSelectionCallback(enabled ? itemClickListener : null);
    }

    public void openMainScreen() {
        startActivity(new MainActivity.MainIntent(true,getContext()));
    }

    @Override
    public void showError(Exception e) {
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(boolean isLoading) {
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeScreen() {
        // Closes the host activity, not just this fragment.
        getActivity().finish();
    }

    //========================================================================
    // Base
    //========================================================================
    @Override
    public int getLayoutResId() {
        return 2131558602;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        ViewUtils.setInsetsListener(view, toolbar);
        toolbar.setTitle(getString(2131952854));
        setupRecycler();
        getArguments().getBoolean("PARAM_FROM_REGISTER");
    }

    @Override
    public void showLanguages(List languages) {

        adapter.setItems(languages);
    }

    //========================================================================
    // Presenter
    //========================================================================
    @Override
    protected InterfaceLanguagePresenter createPresenter() {

        final String chosenLanguage = getArguments().getString("PARAM_CHOSEN_LANGUAGE");
        // Needs the arguments set by newInstance; the chosen language may be null.
        return new InterfaceLanguagePresenter(getResources().getStringArray(2130903084), chosenLanguage,this);
    }

    //========================================================================
    // Api calls
    //========================================================================
    public void onNextClick() {

        // The code is captured before the asynchronous call so the callbacks use the language
        // selected at the time of the tap.
        final String code = getPresenter().getSelectedLanguage().getLanguage().getCode();

        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<UserApi, Void>() {

            @Override
            public Call createCall(UserApi userApi) {
                return userApi.updateLanguages(null,code);
            }

            @Override
            public void onSuccess(Void aVoid) {

                // Local state changes only after the server accepts the update, so an error keeps
                // the previous interface language.
                MilerioApplication.getInstance().getLanguagesAssistant().setInterfaceLanguage(code);

                LocaleUtils.applyLocale(getContext());

                LanguagesAssistant.refreshLanguagesAndNotify();

                startActivity(new MainActivity.MainIntent(true,getContext()));
            }

            @Override
            public void onError(Exception error) {
                // Errors are shown as a toast and nothing else changes. A cancel is ignored.
                showError(error);

            }

            @Override
            public void onCancel() {

            }
        }, UserApi.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast requires the host activity to be a BaseActivity. The toolbar is installed as
        // the action bar before the up arrow is configured.
        super.onViewCreated(view, savedInstanceState);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);

        // Bundle.getBoolean returns false for a missing key, and newInstance does not set this
        // one, so the up arrow is shown unless another caller adds the flag.
        if (!getArguments().getBoolean("PARAM_FROM_REGISTER")) {

            final ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
