/*
 * Mediates between the import screen and its view. It checks storage permission through the view
 * before opening the picker, and passes chosen image URIs with their mode back to the view to
 * start a lesson.
 */
package pl.milerio.view.importflashcards;

import android.net.Uri;

import mvp.BasePresenter;

import pl.milerio.view.importflashcards.ImportMode;

public class ImportFlashcardsPresenter extends BasePresenter<ImportFlashcardsView> {

    public ImportFlashcardsPresenter(ImportFlashcardsView view) {
        super(view);
    }

    /**
     * Opens the picker only when permission is already granted. Otherwise the view has begun a
     * request, and its result calls this method again with the same code.
     */
    public void startImportWithPermission(int requestCode) {
        if (getView().checkStoragePermission(requestCode))
            getView().openImagePicker(requestCode);
    }

    void importPhoto(Uri imageUri, ImportMode importMode) {
        getView().startLessonFromPhoto(imageUri, importMode);
    }

    void importTextPhoto(Uri imageUri, ImportMode importMode) {
        getView().startLessonFromTextPhoto(imageUri, importMode);
    }
}
