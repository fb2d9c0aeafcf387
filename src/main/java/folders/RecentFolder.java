/*
 * A FolderModel subtype whose equals treats every RecentFolder instance as equal.
 */
package folders;

import pl.milerio.connection.model.FolderModel;

public class RecentFolder extends FolderModel {
    @Override
    public boolean equals(Object obj) {
        return obj instanceof RecentFolder;
    }
}
