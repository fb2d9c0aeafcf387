/*
 * Abstract base for item lists that keeps a reference to the adapter they report to, set through
 * setAdapter and read through getAdapter.
 */
package adapter;

import fastadapter.AdapterBase;
import fastadapter.ItemList;

public abstract class AdapterHolder implements ItemList {
    private AdapterBase adapter;

    public AdapterBase getAdapter() {
        return this.adapter;
    }

    public void setAdapter(AdapterBase adapter) {
        this.adapter = adapter;
    }
}
