package pl.milerio.connection.model;

import Y4.c_2;

public class WidgetListContainerModel<Entity> extends ListContainerModel<Entity> {

    /**
     * Package-private and null until set, so getWidgetExtraModel may return null.
     */
    @c_2("extra")
    WidgetExtraModel widgetExtraModel;

    public WidgetExtraModel getWidgetExtraModel() {
        return widgetExtraModel;
    }

    public void setWidgetExtraModel(WidgetExtraModel widgetExtraModel) {
        this.widgetExtraModel = widgetExtraModel;
    }
}
