/*
 * Drives the image search. It owns a pager seeded with the two text and language pairs, and its
 * callback turns the pager's start, data and error events into loading, result and error calls on
 * the view. The first page is requested on creation and again after each search, and the pager is
 * cancelled on destroy.
 */
package pl.milerio.view.flashcards.gallery;

import paging.ImagesPager;

import android.os.Bundle;

import app.ui.DataCallback;

import mvp.BasePresenter;

import java.util.Collections;
import java.util.List;

class ImagesGalleryPresenter extends BasePresenter {

    private final ImagesPager pager;

    ImagesGalleryPresenter(String text, String language, String text2, String language2, ImagesGalleryView view) {
        super(view);
        pager = new ImagesPager(new LoadCallback(), text, language, text2, language2, 50);
    }

    private class LoadCallback implements DataCallback {

        public void onPageLoaded(List data) {
            ((ImagesGalleryView) getView()).showLoading(false);
            ((ImagesGalleryView) getView()).showImages(data);
        }

        @Override
        public void onError(Exception exception) {
            ((ImagesGalleryView) getView()).showLoading(false);
            ((ImagesGalleryView) getView()).showError(exception);
        }

        @Override
        public void onStart() {
            ((ImagesGalleryView) getView()).showLoading(true);
        }

        @Override
        public void onData(final Object data) {
            // Data arrives as a plain object and is treated as the list of images.
            onPageLoaded((List) data);
        }
    }

    private void loadFirstPage() {
        // With no query, no request is made and the view gets an empty list, which shows its
        // empty-state text.
        if (pager.hasQuery()) {
            pager.load();
        } else {
            ((ImagesGalleryView) getView()).showImages(Collections.emptyList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pager.cancel();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFirstPage();
    }

    void showCurrentQuery() {
        if (pager.hasQuery()) {
            ((ImagesGalleryView) getView()).setQuery(pager.getQuery());
        }
    }

    void search(String query) {
        // One query replaces both texts before the reload.
        pager.setText(query);
        pager.setText2(query);
        loadFirstPage();
    }
}
