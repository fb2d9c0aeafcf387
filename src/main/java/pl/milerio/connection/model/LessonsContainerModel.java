/*
 * Holds lessons bound from JSON under the keys "public" and "restricted", and merges them into one
 * list of lessons that have access.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LessonsContainerModel {
    @SerializedName("public")
    private List<LessonModel> publicLessons;
    @SerializedName("restricted")
    private List<LessonModel> restrictedLessons;

    /**
     * Returns a new list with every public lesson first, then only the restricted lessons whose
     * access flag is set, each group in its original order.
     */
    public List<LessonModel> getAllAccessLesson() {
        List<LessonModel> accessLesson = new ArrayList<>();
        accessLesson.addAll(publicLessons);
        for (LessonModel restricteLesson : restrictedLessons) {
            if (restricteLesson.isAccess()) {
                accessLesson.add(restricteLesson);
            }
        }
        return accessLesson;
    }

    public List<LessonModel> getPublicLessons() {
        return publicLessons;
    }

    public List<LessonModel> getRestrictedLessons() {
        return restrictedLessons;
    }
}
