/*
 * A FolderModel subtype whose equals treats every SpecialFolder instance as equal.
 */
package folders;

import pl.milerio.connection.model.FolderModel;

public class SpecialFolder extends FolderModel {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof SpecialFolder;
    }
}
