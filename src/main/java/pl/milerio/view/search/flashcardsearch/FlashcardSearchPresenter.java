/*
 * Runs flashcard searches against FlashcardApi and drives FlashcardSearchView through its loading,
 * result, empty and error states. startSearch cancels any running request before starting a new
 * one. The latest Call is kept in searchRequest so it can be cancelled by the next search or on
 * destroy.
 */
package pl.milerio.view.search.flashcardsearch;

import mvp.BasePresenter;

import retrofit2.Call;

import java.util.Collections;

import network.ApiCallback;

import api.FlashcardApi;

import contract.FlashcardSearchView;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.model.ListContainerModel;

public class FlashcardSearchPresenter extends BasePresenter {
    private Call searchRequest;

    public FlashcardSearchPresenter(FlashcardSearchView view) {
        super(view);
        setScreenName("Search flashcards");
    }

    /**
     * The list is emptied before the request is sent, so results from an earlier query are not
     * shown while this one loads.
     */
    private void search(final String query) {
        ((FlashcardSearchView)getView()).showLoading(true);
        ((FlashcardSearchView)getView()).setInfoVisible(false);
        ((FlashcardSearchView)getView()).showFlashcards(Collections.emptyList());
        ((FlashcardSearchView)getView()).setNoDataVisible(false);

        searchRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<FlashcardApi, ListContainerModel>() {
            @Override
            public Call createCall(FlashcardApi api) {
                return searchFlashcards((FlashcardApi) api);
            }

            public Call searchFlashcards(FlashcardApi api) {
                return api.searchFlashcards(query);
            }

            @Override
            public void onSuccess(ListContainerModel response) {
                showResult(response);
            }

            public void showResult(ListContainerModel flashcards) {
                ((FlashcardSearchView)getView()).showLoading(false);
                ((FlashcardSearchView)getView()).setNoDataVisible(flashcards.getCount() == 0);
                ((FlashcardSearchView)getView()).showFlashcards(flashcards.getItems());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                // An error is shown only for a MilerioResponseException whose error code is not
                // 400; a 400 or any other exception type skips it. In every case loading stops and
                // the info tip comes back.
                if(e instanceof MilerioResponseException && ((MilerioResponseException)e).getErrorModel().getErrorCode() != 400) {
                    ((FlashcardSearchView)getView()).showError(e);
                }
                ((FlashcardSearchView)getView()).showLoading(false);
                ((FlashcardSearchView)getView()).setNoDataVisible(false);
                ((FlashcardSearchView)getView()).setInfoVisible(true);
            }
        }, FlashcardApi.class);
    }

    private void cancelSearch() {
        if(searchRequest!=null) searchRequest.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSearch();
    }

    void startSearch(String query) {
        // Cancelling first leaves only the newest query's request active.
        cancelSearch();
        search(query);
    }
}
