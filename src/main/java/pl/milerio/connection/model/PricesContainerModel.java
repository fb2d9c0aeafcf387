/*
 * Holds two lists, items and prices, behind plain getters and setters;
 * PricesContainerModel$$Parcelable writes and reads both lists and keeps null distinct from empty.
 */
package pl.milerio.connection.model;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PricesContainerModel {

    private List<PriceItemModel> items;
    private List<PriceModel> prices;

    public List<PriceItemModel> getItems() {
        return items;
    }

    public List<PriceModel> getPrices() {
        return prices;
    }

    public void setItems(List<PriceItemModel> items) {
        this.items = items;
    }

    public void setPrices(List<PriceModel> prices) {
        this.prices = prices;
    }
}
