/*
 * Chooses which folders to show for a set of active filters. Folders of the five container types
 * listed below are always kept. For any other folder, the first filter of type 1 is taken aside
 * and ANDed with each remaining filter, and the remaining filters are ORed together. For example,
 * with filters A and D, where D is type 1, a folder is kept only when both A and D match it.
 * Returns a new list; the caller's lists are not modified.
 */
package pl.milerio.utils;

import java.util.ArrayList;
import java.util.List;

import folders.CourseFolder;
import folders.MySetsFolder;
import folders.PlainFolder;
import folders.SharedFolder;
import folders.SpecialFolder;
import pl.milerio.connection.model.FolderModel;

public abstract class FolderFilter {
    public static List filterFolders(List<folders.FolderFilter> activeFilters, List<FolderModel> folders) {
        // The list is copied so that removing the type 1 filter below leaves the caller's list
        // unchanged.
        List<folders.FolderFilter> filters = new ArrayList<>(activeFilters);
        List<FolderModel> filteredFolders = new ArrayList<>();
        folders.FolderFilter dateRangeFilter = null;

        // The filter of type 1 is taken out and combined with each of the remaining filters
        for (folders.FolderFilter filter : filters) {
            if (filter.getType() == 1) {
                dateRangeFilter = filter;
                // Removing inside the for-each is safe here only because the loop breaks at once.
                // Any further type 1 filters stay in the list as ordinary filters.
                filters.remove(filter);
                break;
            }
        }

        for (FolderModel folder : folders) {
            if (folder instanceof PlainFolder || folder instanceof CourseFolder || folder instanceof SharedFolder || folder instanceof MySetsFolder || folder instanceof SpecialFolder) {
                filteredFolders.add(folder);
            } else {
                // When the type 1 filter is the only filter, it alone decides.
                if (dateRangeFilter != null && filters.isEmpty()) {
                    if (dateRangeFilter.matches(folder)) {
                        filteredFolders.add(folder);
                    }
                } else {
                    // The folder is kept if any remaining filter matches it, and the type 1 filter
                    // too when present. With no filters at all this loop is empty, so every
                    // non-container folder is dropped.
                    for (folders.FolderFilter filter : filters) {
                        if (dateRangeFilter == null) {
                            if (filter.matches(folder)) {
                                filteredFolders.add(folder);
                                break;
                            }
                        } else {
                            if (filter.matches(folder) && dateRangeFilter.matches(folder)) {
                                filteredFolders.add(folder);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return filteredFolders;
    }
}
