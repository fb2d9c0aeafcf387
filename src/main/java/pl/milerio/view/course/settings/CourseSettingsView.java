/*
 * Display callbacks the settings presenter uses for values, the picker, the order menu and errors.
 */
package pl.milerio.view.course.settings;

interface CourseSettingsView {

    void showOrderMenu();

    void showNewFlashcardCount(int count);

    void showRandomOrder(boolean random);

    void showNewFlashcardPicker(int newFlashcard);

    void showUpdateError();
}
