package pl.milerio.connection.model;

import java.util.List;

import org.parceler.Parcel;

/**
 * PriceModel entries are kept as given. Product$$Parcelable must be changed for any new field.
 */
@Parcel
public class Product {
    /**
     * Boxed, so it may be null; the parcel wrapper writes a marker for that case.
     */
    private Integer id;
    private int idToTrack;
    private String name;
    private String category;
    private int itemId;
    private List<PriceModel> prices;

    public Product() {
    }

    /**
     * Stores the given prices list reference itself, so later changes to that list show here.
     */
    public Product(Integer id, int idToTrack, String name, String category, int itemId, List<PriceModel> prices) {
        this.id = id;
        this.idToTrack = idToTrack;
        this.name = name;
        this.category = category;
        this.itemId = itemId;
        this.prices = prices;
    }

    /**
     * Get category of product to track
     *
     * @return {@code String}, the category of product to track
     */
    public String getCategory() {
        return category;
    }

    /**
     * Get internal id of product to track
     *
     * @return {@code Integer}, the internal id of product to track
     */
    public Integer getId() {
        return id;
    }

    /**
     * Get external tracking id of product to track
     *
     * @return {@code int}, the external tracking id of product to track
     */
    public int getIdToTrack() {
        return idToTrack;
    }

    /**
     * Get internal item id of product to track
     *
     * @return {@code int}, the internal item id of product to track
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * Get name of product to track
     *
     * @return {@code String}, the name of product to track
     */
    public String getName() {
        return name;
    }

    /**
     * Get current list of product prices to track
     *
     * @return {@code List<PriceModel>}, the current list of product prices to track
     */
    public List<PriceModel> getPrices() {
        return prices;
    }

    /**
     * Check if product to track is a course
     *
     * @return {@code boolean}, if product to track is a course
     */
    public boolean isCourse() {
        // Case-sensitive exact match. Throws NullPointerException when category is null.
        return category.equals("package");
    }

    /**
     * Check if product to track is premium
     *
     * @return {@code boolean}, if product to track is premium
     */
    public boolean isPremium() {
        // Case-sensitive exact match. Throws NullPointerException when category is null.
        return category.equals("premium");
    }

    /**
     * Set category of product to track to {@code category}
     *
     * @param category {@code String}, the new category of product to track
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Set internal id of product to track to {@code id}
     *
     * @param id {@code Integer}, the new internal id of product to track
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Set external tracking id of product to track to {@code idToTrack}
     *
     * @param idToTrack {@code int}, the new external tracking id of product to track
     */
    public void setIdToTrack(int idToTrack) {
        this.idToTrack = idToTrack;
    }

    /**
     * Set internal item id of product to track to {@code itemId}
     *
     * @param itemId {@code int}, the new internal item id of product to track
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Set name of product to track to {@code name}
     *
     * @param name {@code String}, the new name of product to track
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set new list of product prices to track to {@code prices}
     *
     * @param prices {@code List<PriceModel>}, the new list of product prices to track
     */
    public void setPrices(List<PriceModel> prices) {
        this.prices = prices;
    }
}
