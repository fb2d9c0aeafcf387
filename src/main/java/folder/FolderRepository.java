/*
 * The name is read only when createCall builds the request, so setName must come before loading;
 * without it, createFolder receives null.
 */
package folder;

import retrofit2.Call;

import api.FolderApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

/**
 * Builds a request that creates a folder named by setName; the callback gets the new id.
 */
public class FolderRepository extends DataLoader {

    private String name;

    public FolderRepository(DataCallback dataCallback) {
        super(dataCallback);
    }

    @Override
    public Call createCall(Object api) {
        // Casts to FolderApi, matching getTargetClass.
        return ((FolderApi) api).createFolder(name);
    }

    /**
     * Must name the type createCall casts to; another class would make that cast throw
     * ClassCastException.
     */
    @Override
    protected Class getTargetClass() {
        return FolderApi.class;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
