package pl.milerio.view.whats_new;

import viewholders.BindableViewHolder;

/**
 * Abstract holder whose constructor passes a null view to BindableViewHolder.
 */
abstract class WhatsNewAdapter$NewsViewHolder extends BindableViewHolder {

        protected WhatsNewAdapter$NewsViewHolder() {
            super(null);
        }
    }
