/*
 * Joins the paging and flashcard-editor view contracts and adds a refresh call.
 */
package pl.milerio.view.flashcards.edit;

import paging.PagedView;

import pl.milerio.view.flashcards.FlashcardEditorView;

interface EditView extends PagedView, FlashcardEditorView {

    void refresh();
}
