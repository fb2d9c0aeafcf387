/*
 * Subscribes to the repository's subject when created, sorts each received list by version in
 * descending order, hands it to the view, and disposes of the subscription on destroy.
 */
package whatsnew;

import android.os.Bundle;

import mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import pl.milerio.connection.model.WhatsNewModel;

public class WhatsNewPresenter extends BasePresenter {

    private FolderRepository repository = new FolderRepository();
    private List items;
    private Disposable subscription;

    public WhatsNewPresenter(ItemsView view) {
        super(view);
    }

    private void applyItems(List list) {
        // Sort by version, descending
        Collections.sort(list, (WhatsNewModel first, WhatsNewModel second) -> -first.getVersion().compareTo(second.getVersion()));
        // The sorted list is kept so that a repeated onCreate on this presenter skips reloading.
        items = list;
        ((ItemsView) getView()).showItems(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing before loadFolders matters because the subject keeps nothing, so a result
        // emitted earlier would be lost; errors are only printed.
        subscription = repository.getSubject().subscribe((list) -> applyItems((List) list), (throwable) -> ((Throwable) throwable).printStackTrace());
        if (items == null) repository.loadFolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isDisposed()) subscription.dispose();
    }
}
