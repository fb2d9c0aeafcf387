/*
 * Each visibility setter toggles one element on its own; showLessons takes a raw List and
 * showError the raw Exception.
 */
package loading;

import java.util.List;

/**
 * A screen that loads a list: it shows the progress, the list, an empty-list label, a count label
 * and errors.
 */
public interface LoadingErrorView {

    void setLoadingVisible(boolean visible);

    void setNoDataVisible(boolean visible);

    void setFlashcardsCountVisible(boolean visible);

    void showLessons(List lessons);

    void showError(Exception exception);
}
