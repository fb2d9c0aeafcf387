/*
 * Supplies a folder and reports whether it has been loaded yet.
 */
package folder;

import pl.milerio.connection.model.FolderModel;

public interface FolderSource {

    boolean isLoaded();

    FolderModel getFolder();
}
