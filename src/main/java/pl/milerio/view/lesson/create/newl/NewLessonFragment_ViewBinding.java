/*
 * Connects NewLessonFragment's view fields to the layout and makes the save button and the two
 * language containers call their handler methods through debouncing click listeners. The
 * constructor binds the base class views first, then this class's views, and unbind clears them in
 * the opposite order. Binding is meant to happen once and unbinding once: a second unbind throws.
 */
package pl.milerio.view.lesson.create.newl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.view.lesson.base.BaseLessonFragment_ViewBinding;

public class NewLessonFragment_ViewBinding extends BaseLessonFragment_ViewBinding {
    /**
     * Kept so unbind can reach the fragment; set to null on unbind, which also marks the binding
     * as cleared.
     */
    private NewLessonFragment target;

    /**
     * References to the clicked views, held so unbind can remove their listeners.
     */
    private View viewSaveButton;
    private View viewQuestionLanguage;
    private View viewAnswerLanguage;

    @UiThread
    public NewLessonFragment_ViewBinding(final NewLessonFragment target, final View source) {
        super(target, source);
        this.target = target;
        // Each lookup throws if the layout lacks the view or it has another type, and the quoted
        // text names the missing field in that error.
        target.ivQuestionLanguageFlag = Utils.findRequiredViewAsType(source, R.id.iv_question_language_flag, "field 'ivQuestionLanguageFlag'", ImageView.class);
        target.tvQuestionLanguage = Utils.findRequiredViewAsType(source, R.id.tv_question_language, "field 'tvQuestionLanguage'", TextView.class);
        target.ivAnswerLanguageFlag = Utils.findRequiredViewAsType(source, R.id.iv_answer_language_flag, "field 'ivAnswerLanguageFlag'", ImageView.class);
        target.tvAnswerLanguage = Utils.findRequiredViewAsType(source, R.id.tv_answer_language, "field 'tvAnswerLanguage'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'btnSaveOnClick'");
        viewSaveButton = view;
        // The debouncing listener drops rapid repeated taps, so one quick double tap does not
        // start a save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.btnSaveOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.question_language_container, "method 'onQuestionLanguageClicked'");
        viewQuestionLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.onQuestionLanguageClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_language_container, "method 'onAnswerLanguageClicked'");
        viewAnswerLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clickedView) {
                target.onAnswerLanguageClicked();
            }
        });
    }

    @Override
    public void unbind() {
        final NewLessonFragment target = this.target;
        if (target != null) {
            // Setting the target to null first makes a second unbind reach the
            // IllegalStateException below.
            this.target = null;
            target.ivQuestionLanguageFlag = null;
            target.tvQuestionLanguage = null;
            target.ivAnswerLanguageFlag = null;
            target.tvAnswerLanguage = null;
            target.toolbar = null;
            viewSaveButton.setOnClickListener(null);
            viewSaveButton = null;
            viewQuestionLanguage.setOnClickListener(null);
            viewQuestionLanguage = null;
            viewAnswerLanguage.setOnClickListener(null);
            viewAnswerLanguage = null;
            // The base class views are released last, after this class's fields and listeners.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
