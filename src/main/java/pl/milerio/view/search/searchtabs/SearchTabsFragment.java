/*
 * Hosts a search screen with a toolbar, a tabbed ViewPager of search pages and a text field that
 * shows suggestions. Each text change reported by the DelayEditText goes to onQueryChanged. That
 * method resets the pages on empty input, hands the query to the SuggestionAdapter and restarts a
 * suggestion request through the application's callback service. A submitted query can come from
 * the keyboard's search key, a picked suggestion or the speech recognizer, and propagateQuery
 * pushes it to every page that is a BaseSearchFragment. searchRequest holds the latest request so
 * it can be cancelled before a new one starts and when the view is destroyed.
 */
package pl.milerio.view.search.searchtabs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseFragment;

import com.google.android.material.tabs.TabLayout;

import navigation.ItemClickListener;
import navigation.PageNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import network.ApiCallback;

import api.SearchApi;

import pl.milerio.view.search.searchtabs.SuggestionAdapter;

import retrofit2.Call;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.DelayEditText;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.SpeechIntentFactory;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.search.BaseSearchFragment;

import pager.SearchPagerAdapter;

public class SearchTabsFragment extends BaseFragment implements ItemClickListener {

    @BindView(2131363101)
    Toolbar toolbar;
    @BindView(2131363098)
    TabLayout tlSearch;
    @BindView(2131363375)
    ViewPager vpSearch;
    @BindView(2131362305)
    DelayEditText etSearch;

    /**
     * Created in initViews; onQueryChanged and propagateQuery walk its pages by index, so both
     * rely on initViews having run first.
     */
    private SearchPagerAdapter pagerAdapter;
    private SuggestionAdapter suggestionAdapter;
    /**
     * The most recent suggestion request, replaced by each startSearch and cancelled by
     * cancelSearch; it stays null until the first text change.
     */
    private Call searchRequest;

    /**
     * Passed to startActivityForResult for voice input and matched again in onActivityResult to
     * pick out the speech result.
     */
    private final int speechRequestCode = 1234;

    @Override
    public void refreshToolbar() {
        // The toolbar is a bound view, so the title and action bar are only set while views are
        // bound.
        if (toolbar != null) {
            toolbar.setTitle(R.string.search);
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    public void showError(Exception e) {
        // Shows a short toast with the message ErrorMessages builds from the exception;
        // startVoiceSearch uses it when no recognizer activity exists.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_tabs;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);

        pagerAdapter = new SearchPagerAdapter(getFragmentManager());
        vpSearch.setAdapter(pagerAdapter);
        // The tabs mirror the adapter's pages, so the tab count and titles come from
        // SearchPagerAdapter.
        tlSearch.setupWithViewPager(vpSearch);

        suggestionAdapter = new SuggestionAdapter(getActivity());

        etSearch.setAdapter(suggestionAdapter);
        // Each reported text change drives the whole suggestion flow in onQueryChanged.
        etSearch.setTextChangedListener(text -> {
                onQueryChanged(text);
        });

        setupListeners();
        // Keeps up to three pages on each side of the current one alive, so pages that are not on
        // screen still exist when a query is propagated to them.
        vpSearch.setOffscreenPageLimit(3);
    }

    @OnClick(2131362478)
    public void ibSpeachClick() {
        startVoiceSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the voice request is handled; a cancelled recognition or
        // another request code ends after the superclass call.
        if (requestCode == speechRequestCode && resultCode == Activity.RESULT_OK) {
            ArrayList<String> textList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!textList.isEmpty()) {
                // Only the first entry of the recognizer's result list is used as the query.
                String query = textList.get(0);
                etSearch.setText(query);
                // Puts the cursor after the spoken text, e.g. at 5 for "hello".
                etSearch.setSelection(query.length());
                etSearch.clearFocus();
                propagateQuery(query);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending suggestion request so a late response is not delivered for a view that
        // no longer exists.
        cancelSearch();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tells a host that implements PageNavigator to mark the search tab as the current page.
        if(getActivity() instanceof PageNavigator) {
            ((PageNavigator) getActivity()).showPage(MainTab.SEARCH.getMenuId());
        }
    }

    /**
     * Cancels the previous request before starting a new one, so only the latest query's request
     * is left running.
     */
    void restartSearch(String query) {
        cancelSearch();
        startSearch(query);
    }

    private void startSearch(String query) {
        // The callback service calls createCall with a SearchApi instance to build the request,
        // then calls onSuccess with the response, which is cast to a List of suggestions.
        searchRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResults((List) response);
            }

            @Override
            public void onError(Exception exception) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public Call createCall(Object api) {
                return buildRequest((SearchApi) api);
            }

            public Call buildRequest(SearchApi api) {
                // The query is captured from startSearch, so each callback builds its request for
                // the text it was started with.
                return api.suggestSearch(query);
            }

            public void handleResults(List response) {
                onSearchResults(response);
            }
        }, SearchApi.class);
    }

    private void cancelSearch() {
        if (searchRequest != null) {
            searchRequest.cancel();
        }
    }

    public void onSearchResults(List suggestions) {
        // vpSearch is null once the views are unbound, and then the results are dropped.
        if (vpSearch != null) {
            // The third tab shows no suggestions
            if(vpSearch.getCurrentItem() != 2) {
                suggestionAdapter.setSuggestions(suggestions);
            } else {
                suggestionAdapter.setSuggestions(new ArrayList<>());
            }
        }

    }

    private void onQueryChanged(String query) {
        // An empty query resets the pages. Each index is fetched with instantiateItem, and
        // onQueryCleared goes only to pages that are BaseSearchFragment and currently added.
        if(TextUtils.isEmpty(query) && pagerAdapter!= null && vpSearch!= null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(vpSearch, i);
                if (fragment instanceof BaseSearchFragment && fragment.isAdded()) {
                    ((BaseSearchFragment)fragment).onQueryCleared();
                }
            }
        }
        // The suggestion request is restarted on every change, including an empty query.
        suggestionAdapter.setQuery(query);
        restartSearch(query);
    }

    private void onSuggestionClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The clicked position i indexes the adapter's suggestions, and the chosen text is
        // submitted to all pages.
        propagateQuery(suggestionAdapter.getSuggestion(i));
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed and returns true; any other action returns
        // false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            etSearch.clearFocus();
            hideKeyboard();
            // With an empty field the keyboard is still hidden, but nothing is submitted.
            if (!TextUtils.isEmpty(etSearch.getText())) {
                propagateQuery(etSearch.getText().toString());
            }
            return true;
        }
        return false;
    }

    public static SearchTabsFragment newInstance() {
        Bundle args = new Bundle();
        SearchTabsFragment fragment = new SearchTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void propagateQuery(String query) {
        // Sends the query to every BaseSearchFragment page whether or not it is added, unlike the
        // clearing path in onQueryChanged.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = (Fragment) pagerAdapter.instantiateItem(vpSearch, i);
            if (fragment instanceof BaseSearchFragment) {
                ((BaseSearchFragment)fragment).onQuerySubmitted(query);
            }
        }
    }

    private void setupListeners() {
        etSearch.setOnItemClickListener((parent, view, position, id) ->
                SearchTabsFragment.this.onSuggestionClick(parent, view, position, id));
        etSearch.setOnEditorActionListener((v, actionId, event) ->
                SearchTabsFragment.this.onEditorAction(v, actionId, event));
    }

    private void startVoiceSearch() {
        try {
            // The recognizer gets the default locale's language code, e.g. "pl" for a Polish
            // locale. If no activity handles the intent, the ActivityNotFoundException is shown as
            // an error toast instead of crashing.
            String language = Locale.getDefault().getLanguage();
            Intent intent = SpeechIntentFactory.createIntent(language);
            startActivityForResult(intent, speechRequestCode);
        } catch (ActivityNotFoundException exp) {
            showError(exp);
        }
    }
}
