/*
 * Lists badges in a RecyclerView and greys out the ones not yet earned. Items come from the base
 * adapter, each row binds its image through Picasso, and a tap on the image passes that row's
 * badge to the listener given at construction.
 */
package pl.milerio.view.profile.achievements;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.connection.model.BadgeModel;

public class AchievementsAdapter extends BaseRecyclerAdapter<BadgeModel, AchievementsAdapter.ViewHolder>{

    private final OnBadgeClickListener listener;

    public AchievementsAdapter(Context context, OnBadgeClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onBindItem(ViewHolder base, int position) {
        ViewHolder holder = (ViewHolder) base;
        bindBadge(holder, position);
    }

    /**
     * Loads the badge image, then applies either the greyed style or the normal style depending on
     * the badge level.
     */
    protected void bindBadge(ViewHolder holder, int position) {
        BadgeModel model = getItem(position);
        Picasso.get().load(model.getImage()).into(holder.ivBagde);

        // Badges not yet earned are shown greyed out and half transparent
        if(model.getLevel() == 0) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.ivBagde.setColorFilter(filter);
            holder.ivBagde.setImageAlpha(128);
        } else {
            // Both the filter and the alpha are reset because holders are reused, and a recycled
            // row would otherwise keep the greyed look of a badge it showed earlier.
            holder.ivBagde.setColorFilter(null);
            holder.ivBagde.setImageAlpha(255);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558649, parent, false);
        return new ViewHolder(v);
    }


    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.ivBagde)
        ImageView ivBagde;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @OnClick(R.id.ivBagde)
        public void ivBadgeOnClick() {
            // The position is read when the click happens, so the badge passed on matches the
            // row's current item even after the list has changed.
            listener.onBadgeClick(getItem(getAdapterPosition()));
        }
    }

    public interface OnBadgeClickListener {
        void onBadgeClick(BadgeModel item);
    }

}
