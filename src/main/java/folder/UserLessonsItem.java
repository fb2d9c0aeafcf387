/*
 * Request loader that builds a deleteFolder call for a stored folder id; createCall casts the API
 * object it receives to FolderApi, the type getTargetClass names.
 */
package folder;

import api.FolderApi;
import app.ui.DataCallback;
import app.ui.DataLoader;
import retrofit2.Call;

public class UserLessonsItem extends DataLoader {

    private long folderId;


    public UserLessonsItem(DataCallback dataCallback) {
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
        return folderApi.deleteFolder(folderId);
    }

    /**
     * Sets the id that createRequest passes to deleteFolder; it stays zero unless set here or
     * given to the constructor.
     */
    public void setUserId(long folderId) {
        this.folderId = folderId;
    }

    public UserLessonsItem(DataCallback dataCallback, long folderId) {
        super(dataCallback);
        this.folderId = folderId;
    }
}
