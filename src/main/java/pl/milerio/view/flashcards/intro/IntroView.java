/*
 * The one callback the presenter's timer uses to advance the page.
 */
package pl.milerio.view.flashcards.intro;

interface IntroView {

    void nextPage();
}
