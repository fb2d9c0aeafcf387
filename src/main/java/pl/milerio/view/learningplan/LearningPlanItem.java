/*
 * Holds one learning plan row in mutable fields; the type says which of the other fields the row
 * uses.
 */
package pl.milerio.view.learningplan;

import pl.milerio.connection.model.FlashcardModel;

/**
 * One row of the learning plan: a header (its count in the title), an interval row (count of
 * flashcards at a level, out of total) or a flashcard row.
 */
public class LearningPlanItem {

    private int type;
    /**
     * For a header, the number shown in its title; for an interval row, the number of flashcards
     * at that level.
     */
    private int count;
    private int level;
    private int total;
    private FlashcardModel flashcard;
    /**
     * Whether the row is shown expanded; kept on the item and not derived from the other fields.
     */
    private boolean expanded;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public FlashcardModel getFlashcard() {
        return flashcard;
    }

    public void setFlashcard(FlashcardModel flashcard) {
        this.flashcard = flashcard;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
