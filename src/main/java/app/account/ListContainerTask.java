/*
 * Loads the premium lists through PremiumApi.getPremiums and stores the first item as a
 * PremiumsModel in user settings before handing the response to the base loader. getTargetClass
 * names the API that createCall receives as its target.
 */
package app.account;

import app.ui.DataCallback;
import app.ui.DataLoader;

import api.PremiumApi;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumsModel;

public class ListContainerTask extends DataLoader {

    public ListContainerTask(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return loadLists((PremiumApi) target);
    }

    @Override
    public void onSuccess(Object response) {
        applyLists((ListContainerModel) response);
    }

    @Override
    protected Class getTargetClass() {
        return PremiumApi.class;
    }

    public Call loadLists(PremiumApi api) {
        return api.getPremiums();
    }

    public void applyLists(ListContainerModel response) {
        // Only the first item is kept; an empty item list makes get(0) throw, so the base
        // onSuccess is not reached.
        PremiumsModel model = (PremiumsModel) response.getItems().get(0);
        MilerioApplication.getInstance().getUserSettings().setPremiums(model);
        super.onSuccess(response);
    }
}
