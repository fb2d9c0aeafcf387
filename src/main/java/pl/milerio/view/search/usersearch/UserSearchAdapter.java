/*
 * Shows user search results in a list. onCreateViewHolder inflates one row layout per item, and
 * onBindItem casts the holder and passes it to bindViewHolder. Items come from
 * BaseRecyclerAdapter's getItem and are cast to UserModel. The name goes into the text view, and
 * Picasso loads the image into the round photo view.
 */
package pl.milerio.view.search.usersearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.connection.model.UserModel;

public class UserSearchAdapter extends BaseRecyclerAdapter {

    public UserSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    protected void bindViewHolder(ViewHolder holder, int position) {
        holder.tvUsername.setText(((UserModel) getItem(position)).getName());
        // Picasso cancels an earlier load aimed at the same view, so a recycled holder ends up
        // with this row's image.
        Picasso.get().load(((UserModel) getItem(position)).getImage()).into(holder.civUserPhoto);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_user, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(2131363315)
        TextView tvUsername;

        @BindView(2131362128)
        CircleImageView civUserPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
