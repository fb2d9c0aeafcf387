/*
 * A FolderModel subtype whose equals treats every SharedFolder instance as equal.
 */
package folders;

import pl.milerio.connection.model.FolderModel;

public class SharedFolder extends FolderModel {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SharedFolder;
    }
}
