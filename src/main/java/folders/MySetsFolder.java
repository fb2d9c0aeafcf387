/*
 * A FolderModel subtype whose equals treats every MySetsFolder instance as equal.
 */
package folders;

import pl.milerio.connection.model.FolderModel;

public class MySetsFolder extends FolderModel {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MySetsFolder;
    }
}
