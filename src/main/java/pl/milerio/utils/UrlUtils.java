/*
 * Tests URLs for fixed site paths and pulls integer IDs from course, trailing and flashcards URLs.
 * Each parser returns -1 when the URL is null or lacks the expected shape.
 */
package pl.milerio.utils;

import android.text.TextUtils;

public abstract class UrlUtils {

    public static boolean isPremiumUrl(String url) {
        return url.contains("flashcards.example/premium");
    }

    public static boolean isLanguageCoursesUrl(String url) {
        return url.contains("flashcards.example/kursy-jezykowe");
    }

    /**
     * Takes the digits between "/course/" and the next dash: ".../course/123-english" gives 123,
     * but ".../course/123" gives -1.
     */
    public static int parseCourseIdFromUrl(final String url) {
        if (url == null) return -1;

        String[] courseLinks = url.split("/course/");
        if (courseLinks.length < 2) return -1;

        courseLinks = courseLinks[1].split("-");
        if (courseLinks.length < 2) return -1;

        String courseIdStr = courseLinks[0];
        return TextUtils.isDigitsOnly(courseIdStr) ? Integer.parseInt(courseIdStr) : -1;
    }

    /**
     * Takes the digits before the first dash in the last path segment: "a/b/456-title" gives 456,
     * and "a/b/" gives -1.
     */
    public static int parseTrailingIdFromUrl(final String url) {
        if (url == null) return -1;

        int idPosition = url.lastIndexOf("/") + 1;
        if (idPosition == -1) return -1;

        String idString = url.substring(idPosition);
        String[] links = idString.split("-");

        if (links.length == 0) return -1;

        String lastIdString = links[0];
        return !lastIdString.isEmpty() && TextUtils.isDigitsOnly(lastIdString) ? Integer.parseInt(lastIdString) : -1;
    }

    /**
     * Needs only digits after the last "-flashcards-": "x-flashcards-789" gives 789.
     */
    public static int parseFlashcardsIdFromUrl(String url) {
        if (url == null) return -1;

        String[] flashcardsLinks = url.split("-flashcards-");
        if (flashcardsLinks.length < 2) return -1;

        String flashcardsIdStr = flashcardsLinks[flashcardsLinks.length - 1];
        return TextUtils.isDigitsOnly(flashcardsIdStr) ? Integer.parseInt(flashcardsIdStr) : -1;
    }
}
