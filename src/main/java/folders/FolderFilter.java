package folders;

import pl.milerio.connection.model.FolderModel;

public class FolderFilter {
    int type;
    String query;

    /**
     * Constructor
     * @param type filter type
     * @param query text to search
     */
    public FolderFilter(int type, String query) {
        this.type = type;
        this.query = query;
    }

    /**
     * Whether given folder model matches filter settings
     */
    public boolean matches(FolderModel folderModel) {
        switch (type) {
            // Only the name is lower-cased, so the query must already be lower case; a null query
            // throws.
            case 1: return folderModel.getName().toLowerCase().contains(query); // searching by typed query
            case 2: return folderModel.getType() == FolderModel.Type.MY_SETS;
            case 3: return folderModel.getType() == FolderModel.Type.COURSE || folderModel.getType() == FolderModel.Type.SPECIAL;
        }
        // Any type other than 1, 2 or 3 matches no folder.
        return false;
    }

    public int getType() {
        return type;
    }
}
