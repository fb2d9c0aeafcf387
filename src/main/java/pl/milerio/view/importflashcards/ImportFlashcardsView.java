/*
 * Declares the permission, picker and lesson-start operations the presenter calls on the import
 * screen.
 */
package pl.milerio.view.importflashcards;

import android.net.Uri;

import pl.milerio.view.importflashcards.ImportMode;

interface ImportFlashcardsView {
    void openImagePicker(int requestCode);

    void startLessonFromPhoto(Uri imageUri, ImportMode importMode);

    boolean checkStoragePermission(int requestCode);

    void startLessonFromTextPhoto(Uri imageUri, ImportMode importMode);
}
