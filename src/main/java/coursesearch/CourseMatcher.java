/*
 * Static matching of course names against a query after folding both strings the same way.
 */
package coursesearch;

import java.text.Normalizer;
import java.util.Locale;

import pl.milerio.connection.model.CourseModel;

/**
 * Search of courses that ignores case and accents, so "espanol" finds "Español".
 */
public abstract class CourseMatcher {

    private static String fold(String text) {
        // NFD splits letters from their accents, the \p{M} removal drops the marks, and ROOT
        // lowercasing avoids locale rules, so "Español" becomes "espanol".
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    public static boolean matches(CourseModel course, String query) {
        // A null name or query never matches; an empty query matches every named course, because
        // every string contains "".
        return course.getName() != null && query != null && fold(course.getName()).contains(fold(query));
    }
}
