/*
 * Shows gallery images in a recycler list: each row is inflated from the image item layout, and
 * binding casts the item at that position to an image model, loads its image with Picasso into the
 * row's view and tints it.
 */
package pl.milerio.view.flashcards.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.connection.model.ImageModel;

class ImagesAdapter extends BaseRecyclerAdapter {

    ImagesAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(BaseViewHolder baseVH, int position) {
        bindImage((ImageVH) baseVH, position);
    }

    protected void bindImage(ImageVH imageVH, int position) {
        // Items must be image models; any other item type fails this cast.
        imageVH.bind((ImageModel) getItem(position));
    }

    @Override
    public ImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageVH(inflate(R.layout.item_layout_image, parent));
    }

    static class ImageVH extends BaseViewHolder {

        @BindView(R.id.iv_item_image)
        ImageView ivImage;

        ImageVH(View itemView) {
            super(itemView);
        }

        void bind(final ImageModel image) {
            Picasso.get()
                    .load(image.getImage())
                    .into(ivImage);

            // Every row gets the same dark primary color filter on top of the loaded picture.
            ivImage.setColorFilter(ContextCompat.getColor(getItemView().getContext(), R.color.primaryColorDark));

        }
    }
}
