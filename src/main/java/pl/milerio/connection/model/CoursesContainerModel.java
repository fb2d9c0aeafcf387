/*
 * Keeps the folder list of ListContainerModel and splits it into visible and hidden folders
 * whenever items are set. The split happens only while the hidden flag is on; with it off,
 * visibleItems is the item list itself and hiddenItems keeps its previous value. Because setItems
 * runs initItems, setHidden must be called first, or initItems must be called again afterwards.
 */
package pl.milerio.connection.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoursesContainerModel extends ListContainerModel<FolderModel> {
    private boolean hidden;
    /**
     * These start as immutable empty lists, so a getter called before initItems returns an empty
     * list that cannot be added to.
     */
    private List<FolderModel> visibleItems = Collections.emptyList();
    private List<FolderModel> suggestedItems = Collections.emptyList();
    private List<FolderModel> hiddenItems = Collections.emptyList();

    public List<FolderModel> getHiddenItems() {
        return hiddenItems;
    }

    public List<FolderModel> getSuggestedItems() {
        return suggestedItems;
    }

    public List<FolderModel> getVisibleItems() {
        return visibleItems;
    }

    /**
     * Rebuilds both lists from getItems() on each call, placing each folder in exactly one of them
     * by its own isHidden flag.
     */
    public void initItems() {
        if (hidden) {
            visibleItems = new ArrayList<>();
            hiddenItems = new ArrayList<>();

            for (FolderModel folderModel : getItems()) {
                if (folderModel.isHidden()) {
                    hiddenItems.add(folderModel);
                } else {
                    visibleItems.add(folderModel);
                }
            }
        } else {
            visibleItems = getItems();
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void setItems(List<FolderModel> items) {
        super.setItems(items);
        initItems();
    }
}
