package pl.milerio.component.widget;

/**
 * What WidgetListView reports: the widget was accepted or declined, or the banner was closed (a
 * decline also closes it).
 */
public interface WidgetListViewListener {

    void onEnableWidgetClicked();

    void onWidgetDeclined();

    void onCloseWidgetClicked();
}
