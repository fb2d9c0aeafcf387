/*
 * Adds to ListContainerModel a WidgetExtraModel that Gson fills from the JSON key "extra". The
 * field is package-private and has plain accessors.
 */
package pl.milerio.connection.model;

import com.google.gson.annotations.SerializedName;

public class WidgetListContainerModel<Entity> extends ListContainerModel<Entity> {

    @SerializedName("extra")
    WidgetExtraModel widgetExtraModel;

    public WidgetExtraModel getWidgetExtraModel() {
        return widgetExtraModel;
    }

    public void setWidgetExtraModel(WidgetExtraModel widgetExtraModel) {
        this.widgetExtraModel = widgetExtraModel;
    }
}
