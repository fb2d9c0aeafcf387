/*
 * State of the "more" row, view type 2, for one language code. Its expanded and hasMatches flags
 * start false.
 */
package courseitems;

/**
 * The "more" row under a language header, opening the courses in other languages.
 */
public class MoreHeaderItem extends AdapterItem {

    private final String languageCode;
    /**
     * Toggled by callers independently of the FolderItem of the same language.
     */
    private boolean expanded;
    private boolean hasMatches;

    public MoreHeaderItem(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean hasMatches() {
        return hasMatches;
    }

    public void setHasMatches(boolean hasMatches) {
        this.hasMatches = hasMatches;
    }

    @Override
    public int getType() {
        return 2;
    }
}
