/*
 * Mutable state of one language header row, view type 1. It holds two course counts that can be
 * updated after creation and the flag image URL. Its expanded and hasMatches flags both start
 * false.
 */
package courseitems;

/**
 * Header row of one language: how many courses it has in the user's language and in others, and
 * whether its rows are shown.
 */
public class FolderItem extends AdapterItem {

    private final String languageCode;
    /**
     * Settable, so a caller can update the count without rebuilding the row.
     */
    private int courseCount;
    private int otherCourseCount;
    private final String flagUrl;
    /**
     * False until setExpanded is called; nothing here ties it to the counts, so a header with zero
     * courses can still be expanded.
     */
    private boolean expanded;
    /**
     * Stays false until setHasMatches is called; kept apart from the counts.
     */
    private boolean hasMatches;

    /**
     * Both counts are stored as given, with no check that they are non-negative.
     */
    public FolderItem(String languageCode, int courseCount, int otherCourseCount, String flagUrl) {
        this.languageCode = languageCode;
        this.courseCount = courseCount;
        this.otherCourseCount = otherCourseCount;
        this.flagUrl = flagUrl;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getOtherCourseCount() {
        return otherCourseCount;
    }

    public void setOtherCourseCount(int otherCourseCount) {
        this.otherCourseCount = otherCourseCount;
    }

    public String getFlagUrl() {
        return flagUrl;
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
        return 1;
    }
}
