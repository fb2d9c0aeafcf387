/*
 * View holder whose constructor runs ButterKnife.bind once, filling the subclass's annotated
 * fields from itemView at creation.
 */
package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Binds the subclass's annotated views to the row view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public View getItemView() {
        return itemView;
    }
}
