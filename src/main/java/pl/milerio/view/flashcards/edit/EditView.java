package pl.milerio.view.flashcards.edit;

import paging.PagedView;

/**
 * Paged view that the presenter can also ask to redraw its content.
 */
interface EditView extends PagedView {

    void refresh();
}
