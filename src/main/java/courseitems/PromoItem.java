/*
 * Plain promotion banner row with view type 5, carrying no data.
 */
package courseitems;

/**
 * The promotion banner row.
 */
public class PromoItem extends AdapterItem {

    @Override
    public int getType() {
        return 5;
    }
}
