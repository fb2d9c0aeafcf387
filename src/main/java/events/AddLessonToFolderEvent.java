/*
 * Immutable event that carries only the id of the folder that gained a lesson.
 */
package events;

/**
 * A lesson was added to the folder with this id.
 */
public class AddLessonToFolderEvent {

    private final int folderId;

    public AddLessonToFolderEvent(int folderId) {
        this.folderId = folderId;
    }

    public int getFolderId() {
        return folderId;
    }
}
