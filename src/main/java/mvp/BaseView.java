/*
 * A loading flag toggles the indicator; errors arrive as the raw Exception.
 */
package mvp;

/**
 * What every presenter may ask of its view.
 */
public interface BaseView {

    void showError(Exception exception);

    void showLoading(boolean loading);
}
