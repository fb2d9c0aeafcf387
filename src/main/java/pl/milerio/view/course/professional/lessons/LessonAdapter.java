/*
 * Shows a course's lessons as recycler rows, each with a thumbnail, a short name and a flashcard
 * count. onCreateViewHolder inflates row_lesson into a LessonViewHolder. onBindItem hands each
 * position to bindLesson, which reads the LessonModel at that position from the adapter's item
 * list and fills the row.
 */
package pl.milerio.view.course.professional.lessons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LessonModel;

public class LessonAdapter extends BaseRecyclerAdapter<LessonModel, BaseViewHolder> {

    public LessonAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only LessonViewHolder instances.
        bindLesson((LessonViewHolder) holder, position);
    }

    protected void bindLesson(LessonViewHolder holder, int position) {
        LessonModel model = getItems().get(position);

        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 1 and 5 flashcards can use different word forms.
        String flashcardsCount = MilerioApplication.getInstance().getResources().getQuantityString(R.plurals.app_plurals_flashcards2, model.getFlashcardsCount(), model.getFlashcardsCount());
        holder.tvName.setText(model.getShortName());
        holder.tvFlashcardsCount.setText(flashcardsCount);

        Picasso.get().load(model.getImage()).into(holder.ivThumb);
        // The thumbnail is tinted with the places_bg colour through a colour filter set on the
        // ImageView on every bind.
        holder.ivThumb.setColorFilter(ContextCompat.getColor(holder.getItemView().getContext(), R.color.places_bg));
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonViewHolder(inflate(R.layout.row_lesson, parent));
    }

    public class LessonViewHolder extends BaseViewHolder {
        @BindView(R.id.ivThumb)
        ImageView ivThumb;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvFlashcardsCount)
        TextView tvFlashcardsCount;

        public LessonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
