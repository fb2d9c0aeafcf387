/*
 * createCall casts the target to FolderApi and delegates to getFolder, which reads folderId at
 * that moment, so setFolderId must be called before loading.
 */
package lessons;

import api.FolderApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import retrofit2.Call;

/**
 * Checks that the folder with folderId still exists; the id stays 0 until setFolderId is called.
 */
public class FolderDeleteRequest extends DataLoader {

    private int folderId;

    public FolderDeleteRequest(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return getFolder((FolderApi) target);
    }

    @Override
    protected Class getTargetClass() {
        // Has to stay FolderApi, the type createCall casts to.
        return FolderApi.class;
    }

    public Call getFolder(FolderApi api) {
        return api.getFolder(folderId);
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }
}
