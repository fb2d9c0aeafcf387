/*
 * Fetches the what's-new list through an API callback service and pushes the outcome into a
 * PublishSubject that callers subscribe to. Because a PublishSubject replays nothing, only
 * subscribers attached before loadFolders completes receive the list.
 */
package whatsnew;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import network.ApiCallback;

import api.WhatsNewApi;

import pl.milerio.base.MilerioApplication;

/**
 * Loads the "what's new" entries and publishes them through its subject.
 */
public class FolderRepository {
    private PublishSubject subject = PublishSubject.create();

    public PublishSubject getSubject() {
        return subject;
    }

    public void loadFolders() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback<WhatsNewApi, List>() {
            @Override
            public retrofit2.Call createCall(WhatsNewApi api) {
                return api.getWhatsNew();
            }

            @Override
            public void onSuccess(List result) {
                subject.onNext(result);
            }

            @Override
            public void onError(Exception e) {
                // An error terminates the subject, so results from later loadFolders calls are no
                // longer delivered to anyone.
                subject.onError(e);
            }

            @Override
            public void onCancel() {

            }
        }, WhatsNewApi.class);
    }
}
