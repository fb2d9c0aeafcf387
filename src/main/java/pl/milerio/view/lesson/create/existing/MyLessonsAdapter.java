/*
 * A single-choice list adapter over LessonModel items that tracks the chosen lesson by id rather
 * than by position. Each row's radio button is checked only when the row's lesson id equals
 * selectedLessonId. Tapping a row forwards the click to the base adapter, stores that lesson as
 * the selection and redraws all rows. getSelectedLesson looks the id up in the current items, so
 * it returns null once that lesson is gone.
 */
package pl.milerio.view.lesson.create.existing;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import pl.milerio.R;
import pl.milerio.connection.model.LessonModel;

public class MyLessonsAdapter extends BaseRecyclerAdapter {


    /**
     * -1 means no lesson is selected, and getSelectedLesson returns null for it without scanning.
     */
    private int selectedLessonId = -1;

    MyLessonsAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, int i) {
        bindViewHolder((LessonViewHolder) viewHolder, i);
    }

    protected void bindViewHolder(LessonViewHolder viewHolder, int i) {
        LessonModel itemAt = (LessonModel) getItem(i);

        viewHolder.bind(itemAt, itemAt.getId() == selectedLessonId);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new LessonViewHolder(inflate(R.layout.my_lessons_list_item, viewGroup));
    }

    @Override
    protected void onItemClick(View view, Object o, int i) {
        onLessonClicked(view, (LessonModel) o, i);
    }

    protected void onLessonClicked(View view, LessonModel lessonModel, int i) {
        // The base handler runs first; then the id is stored and the whole list is rebound, so the
        // previously checked radio button is cleared as well.
        super.onItemClick(view, lessonModel, i);
        this.selectedLessonId = lessonModel.getId();
        notifyDataSetChanged();
    }

    /**
     * Only stores the id and does not call notifyDataSetChanged, so rows already on screen keep
     * their old check state until their next bind.
     */
    public void setSelectedLessonId(int selectedLessonId) {
        this.selectedLessonId = selectedLessonId;
    }

    public LessonModel getSelectedLesson() {
        if (selectedLessonId == -1) {
            return null;
        }
        int index = indexOfLessonId(selectedLessonId);

        if (index != -1) {
            return (LessonModel) this.getItem(index);
        } else {
            return null;
        }
    }

    /**
     * A linear scan that returns the first position whose lesson id matches, or -1; for example,
     * ids [4, 9, 7] with 9 give 1.
     */
    private int indexOfLessonId(int lessonId) {
        for (int i = 0; i < getItems().size(); i++) {
            if (((LessonModel) getItem(i)).getId() == lessonId) {
                return i;
            }
        }

        return -1;
    }

    static class LessonViewHolder extends BaseViewHolder {
        @BindView(R.id.rb_lesson)
        RadioButton rbLesson;
        @BindView(R.id.tv_lesson_name)
        TextView tvLessonName;
        @BindView(R.id.tv_lesson_languages)
        TextView tvLessonLanguages;

        LessonViewHolder(View view) {
            super(view);
        }

        void bind(LessonModel lesson, boolean isSelected) {
            rbLesson.setChecked(isSelected);
            tvLessonName.setText(lesson.getShortName());
            tvLessonLanguages.setText(String.format("%1$s -> %2$s", lesson.getqLang(), lesson.getaLang()));
        }
    }
}
