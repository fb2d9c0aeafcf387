/*
 * Banner row with view type 3 and no data of its own.
 */
package courseitems;

/**
 * The banner row offering to install the full app.
 */
public class InstallVocappItem extends AdapterItem {

    @Override
    public int getType() {
        return 3;
    }
}
