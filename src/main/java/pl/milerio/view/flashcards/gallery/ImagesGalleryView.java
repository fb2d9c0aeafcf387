/*
 * Adds setting the query text and showing an image list to the base view.
 */
package pl.milerio.view.flashcards.gallery;

import java.util.List;

import mvp.BaseView;

interface ImagesGalleryView extends BaseView {

    void setQuery(String query);

    void showImages(List images);
}
