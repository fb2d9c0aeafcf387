/*
 * Request loader that updates the hidden state of a folder. getTargetClass names FolderApi, and
 * createCall casts the API object it receives to that type before building the updateHidden call
 * from the folder's id and the recursive flag.
 */
package folder;

import api.FolderApi;
import app.ui.DataCallback;
import app.ui.DataLoader;
import pl.milerio.connection.model.FolderModel;
import retrofit2.Call;

public class FolderItem extends DataLoader {

    private FolderModel folder;
    private boolean recursive;


    public FolderItem(DataCallback dataCallback) {
        super(dataCallback);
    }


    @Override
    public Call createCall(Object api) {
        return createRequest((FolderApi) api);
    }

    @Override
    protected Class getTargetClass() {
        return FolderApi.class;
    }

    public Call createRequest(FolderApi folderApi) {
        // folder must be set first, through the two-argument constructor or setFolder; recursive
        // is false unless set.
        return folderApi.updateHidden(folder.getId(), recursive);
    }

    public FolderModel getFolder() {
        return folder;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setFolder(FolderModel folder) {
        this.folder = folder;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public FolderItem(DataCallback dataCallback, FolderModel folder) {
        super(dataCallback);
        this.folder = folder;
    }
}
