/*
 * A FolderModel subtype whose equals treats every SearchFolder instance as equal.
 */
package folders;

import pl.milerio.connection.model.FolderModel;

public class SearchFolder extends FolderModel {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SearchFolder;
    }
}
