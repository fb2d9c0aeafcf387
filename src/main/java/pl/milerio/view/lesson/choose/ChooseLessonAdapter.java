/*
 * Lists lessons row by row and remembers the id of the lesson last clicked. The base adapter calls
 * onBindItem and onItemClick. bindLesson takes the LessonModel at the position and passes it to
 * LessonViewHolder.bind, together with whether its id matches the stored selection; bind fills the
 * texts and starts the image loads. A click goes through onItemSelected, which forwards it to the
 * base click handling before it records the id.
 */
package pl.milerio.view.lesson.choose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

public class ChooseLessonAdapter extends BaseRecyclerAdapter {

    /**
     * -1 means nothing is chosen yet. Until the first click every row is bound with false, unless
     * a lesson has id -1.
     */
    private int selectedLessonId = -1;

    ChooseLessonAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, int position) {
        bindLesson((LessonViewHolder) holder, position);
    }

    @Override
    protected void onItemClick(View view, Object item, int position) {
        onItemSelected(view, (LessonModel) item, position);
    }

    protected void bindLesson(LessonViewHolder holder, int position) {
        // The item is cast to LessonModel, so the items set on this adapter must all be
        // LessonModel objects or binding throws ClassCastException.
        final LessonModel lesson = (LessonModel) getItem(position);
        holder.bind(lesson, lesson.getId() == selectedLessonId);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonViewHolder(inflate(R.layout.item_choose_lesson_spinner, parent));
    }

    /**
     * Delegates to the base onItemClick first, then stores the id and rebinds every row, so the
     * previously highlighted row is redrawn unselected.
     */
    protected void onItemSelected(View view, LessonModel item, int position) {
        super.onItemClick(view, item, position);
        selectedLessonId = item.getId();
        notifyDataSetChanged();
    }

    static class LessonViewHolder extends BaseViewHolder {
        @BindView(R.id.civLang1)
        CircleImageView civLang1;
        @BindView(R.id.civLang2)
        CircleImageView civLang2;
        @BindView(R.id.ivLessonImage)
        ImageView ivLessonImage;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvFlashcardsCount)
        TextView tvFlashcardsCount;
        @BindView(R.id.ibMore)
        ImageButton ibMore;

        LessonViewHolder(View v) {
            super(v);
        }

        /**
         * The flashcard count is passed twice, once to pick the plural form and once as the format
         * argument, so 3 selects the form for three and fills in 3. Each Picasso load shows the
         * green circle until its image arrives. The more button is hidden in every row of this
         * list.
         */
        void bind(LessonModel lesson, boolean isSelected) {
            tvName.setText(lesson.getShortName());
            ImageSizesModel sizesModelQ = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(lesson.getqLang());
            ImageSizesModel sizesModelA = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(lesson.getaLang());
            tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().getQuantityString(R.plurals.flashcards_amount, lesson.getFlashcardsCount(), lesson.getFlashcardsCount()));
            Picasso.get().load(lesson.getImage()).placeholder(R.drawable.background_green_circle).into(ivLessonImage);
            Picasso.get().load(sizesModelQ.getCircleImage32()).placeholder(R.drawable.background_green_circle).into(civLang1);
            Picasso.get().load(sizesModelA.getCircleImage32()).placeholder(R.drawable.background_green_circle).into(civLang2);
            ibMore.setVisibility(View.GONE);
        }
    }
}
