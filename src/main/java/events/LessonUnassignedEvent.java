/*
 * Records both the folder and lesson ids at construction; only the folder id has a getter.
 */
package events;

/**
 * The lesson was taken out of the folder.
 */
public class LessonUnassignedEvent {

    private final int folderId;
    private final int lessonId;

    public LessonUnassignedEvent(int folderId, int lessonId) {
        this.folderId = folderId;
        this.lessonId = lessonId;
    }

    public int getFolderId() {
        return folderId;
    }
}
