package app.account;

import app.ui.DataCallback;
import app.ui.DataLoader;

import api.PremiumApi;

import request.Subscription;

public class PremiumTask extends DataLoader {

    public PremiumTask(DataCallback callback) {
        super(callback);
    }

    @Override
    public Subscription createCall(Object target) {
        return loadPremium((PremiumApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return PremiumApi.class;
    }

    public Subscription loadPremium(PremiumApi api) {
        return api.getPremium();
    }
}
