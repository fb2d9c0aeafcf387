/*
 * Discount banner row with view type 6, carrying no data.
 */
package courseitems;

/**
 * The promotion banner row with a discount.
 */
public class PromoDiscountItem extends AdapterItem {

    @Override
    public int getType() {
        return 6;
    }
}
