package pl.milerio.view.whats_new;

import com.mikepenz.fastadapter.FastAdapter;

/**
 * Abstract holder whose constructor passes a null view to FastAdapter.ViewHolder.
 */
abstract class WhatsNewAdapter$NewsViewHolder extends FastAdapter.ViewHolder {

        protected WhatsNewAdapter$NewsViewHolder() {
            super(null);
        }
    }
