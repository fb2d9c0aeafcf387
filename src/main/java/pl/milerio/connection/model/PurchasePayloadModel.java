package pl.milerio.connection.model;

/**
 * The payload attached to a purchase, written as JSON by PurchasedItem.toPayload.
 */
public class PurchasePayloadModel {

    private Integer userId;
    private String username;
    private int itemId;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
