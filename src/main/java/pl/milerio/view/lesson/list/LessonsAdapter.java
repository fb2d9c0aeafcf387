/*
 * Shows a folder's lessons as rows with thumbnail, short name, learned-count text and a progress
 * view. bindLesson derives the learned count from each lesson's totals and draws the name in one
 * of two colours, depending on access and restriction. Ids and view types both equal the position,
 * and onCreateViewHolder ignores the type.
 */
package pl.milerio.view.lesson.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import java.util.Locale;

import pl.milerio.R;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.component.LearningProgressView;

public class LessonsAdapter extends BaseRecyclerAdapter {

    private final Context context;

    public LessonsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        bindLesson((LessonViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected void bindLesson(LessonViewHolder holder, int position) {
        LessonModel lesson = (LessonModel) getItem(position);
        holder.tvName.setText(lesson.getShortName());
        Context itemContext = holder.getItemView().getContext();
        // Learned equals all minus remaining. For example, all 20 and remaining 5 give 15 of 20,
        // shown as "15 / 20".
        holder.learningProgress.showProgressPercent(lesson.getAll() - lesson.getRemaining(), lesson.getAll());
        holder.tvCountAll.setText(String.format(Locale.getDefault(), "%d / %d", lesson.getAll() - lesson.getRemaining(), lesson.getAll()));
        Picasso.get().load(lesson.getImage()).into(holder.ivThumb);
        holder.ivThumb.setColorFilter(ContextCompat.getColor(itemContext, 2131099891));
        // The normal colour applies when the user has access or the lesson is not restricted; only
        // restricted lessons without access get the other colour, matching the case the presenter
        // blocks on click.
        if (lesson.isAccess() || !lesson.isRestricted()) {
            holder.tvName.setTextColor(ContextCompat.getColor(itemContext,
                    2131100666));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(context,
                    2131099892));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        return new LessonViewHolder(LayoutInflater.from(viewgroup.getContext()).inflate(2131558665, viewgroup, false));
    }


    public class LessonViewHolder extends BaseViewHolder {
        @BindView(R.id.ivThumb)
        ImageView ivThumb;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvCountAll)
        TextView tvCountAll;

        @BindView(R.id.learningProgress)
        LearningProgressView learningProgress;

        public LessonViewHolder(View itemView) {
            super(itemView);
        }

    }
}
