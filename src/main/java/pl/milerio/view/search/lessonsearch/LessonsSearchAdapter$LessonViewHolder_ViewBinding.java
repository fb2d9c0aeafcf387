/*
 * Connects a LessonsSearchAdapter.LessonViewHolder to its inflated row layout. The constructor
 * finds each required view by id, casts it and stores it in the holder's fields. It then routes
 * clicks on the add-to-folder button through a debouncing listener to the holder's btnAddToFolder
 * method. unbind reverses this by nulling every field and removing the listener, and it can run
 * only once.
 */
package pl.milerio.view.search.lessonsearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class LessonsSearchAdapter$LessonViewHolder_ViewBinding implements Unbinder {
    private LessonsSearchAdapter.LessonViewHolder target;

    /**
     * Kept separately so that unbind can remove the click listener from the same view.
     */
    private View addToFolderView;

    @UiThread
    public LessonsSearchAdapter$LessonViewHolder_ViewBinding(final LessonsSearchAdapter.LessonViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws an error naming the field if the id is missing from the
        // layout, instead of leaving the field null.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, R.id.tv_flashcards_count, "field 'tvFlashcardsCount'", TextView.class);
        target.tvAverageRate = Utils.findRequiredViewAsType(source, R.id.tv_average_rate, "field 'tvAverageRate'", TextView.class);
        target.tvLessonAuthor = Utils.findRequiredViewAsType(source, R.id.tv_lesson_author, "field 'tvLessonAuthor'", TextView.class);
        target.ivQuestionLang = Utils.findRequiredViewAsType(source, R.id.iv_question_lang, "field 'ivQuestionLang'", ImageView.class);
        target.ivAnswerLang = Utils.findRequiredViewAsType(source, R.id.iv_answer_lang, "field 'ivAnswerLang'", ImageView.class);
        // Found first as a plain View so the listener can be attached, then cast to
        // AppCompatButton for the holder's field.
        addToFolderView = Utils.findRequiredView(source, R.id.btn_add_to_folder, "field 'btnAddToFolder' and method 'btnAddToFolder'");
        target.btnAddToFolder = Utils.castView(addToFolderView, R.id.btn_add_to_folder, "field 'btnAddToFolder'", AppCompatButton.class);

        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap triggers btnAddToFolder only once.
        addToFolderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnAddToFolder();
            }
        });
    }

    @Override
    public void unbind() {
        LessonsSearchAdapter.LessonViewHolder target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvName = null;
        target.tvFlashcardsCount = null;
        target.tvAverageRate = null;
        target.tvLessonAuthor = null;
        target.ivQuestionLang = null;
        target.ivAnswerLang = null;
        target.btnAddToFolder = null;

        // Detaching the listener drops its reference to the holder.
        addToFolderView.setOnClickListener(null);
        addToFolderView = null;
    }
}
