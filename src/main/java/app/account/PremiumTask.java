/*
 * Loader for the premium model via PremiumApi.getPremium; it overrides no success handling, so the
 * base loader gets the response unchanged.
 */
package app.account;

import app.ui.DataCallback;
import app.ui.DataLoader;

import api.PremiumApi;

import retrofit2.Call;

public class PremiumTask extends DataLoader {

    public PremiumTask(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return loadPremium((PremiumApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return PremiumApi.class;
    }

    public Call loadPremium(PremiumApi api) {
        return api.getPremium();
    }
}
