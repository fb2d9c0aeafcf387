/*
 * The ways to fill a new lesson: typing, text, voice, or a photo either picked or taken.
 */
package pl.milerio.view.importflashcards;

/**
 * How the flashcards of a new lesson are entered.
 */
public enum ImportMode {
    TYPE_MANUALLY,
    BY_TEXT,
    BY_VOICE,
    FROM_PHOTO,
    TAKE_A_TEXT_PHOTO
}
