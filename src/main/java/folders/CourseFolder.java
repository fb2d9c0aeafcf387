/*
 * A FolderModel subtype whose equals treats every CourseFolder instance as equal.
 */
package folders;

import pl.milerio.connection.model.FolderModel;

public class CourseFolder extends FolderModel {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CourseFolder;
    }
}
