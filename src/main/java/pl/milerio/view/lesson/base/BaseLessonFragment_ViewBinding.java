/*
 * Connects BaseLessonFragment to its inflated layout. The constructor looks up the title field,
 * spinner, privacy switch and privacy row, stores them in the fragment's fields, and attaches a
 * title watcher and a click listener on the row. Every lookup is required, so the layout must
 * contain all four ids. unbind undoes all of it.
 */
package pl.milerio.view.lesson.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.NDSpinner;

public class BaseLessonFragment_ViewBinding implements Unbinder {
    private BaseLessonFragment target;

    private View lessonTitleView;

    private TextWatcher lessonTitleTextWatcher;

    private View lessonPublicView;

    @UiThread
    public BaseLessonFragment_ViewBinding(final BaseLessonFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.etLessonTitle, "field 'etLessonTitle' and method 'etLessonTitleTextChanged'");
        target.etLessonTitle = Utils.castView(view, R.id.etLessonTitle, "field 'etLessonTitle'", AppCompatEditText.class);
        lessonTitleView = view;
        // Forwards from beforeTextChanged, placing its start, count and after into the fragment's
        // start, before and count; typing the first character into an empty title gives 0, 0, 1.
        lessonTitleTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                target.etLessonTitleTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(lessonTitleTextWatcher);
        target.spinnerCourses = Utils.findRequiredViewAsType(source, R.id.spinnerCourses, "field 'spinnerCourses'", NDSpinner.class);
        target.sLessonPublic = Utils.findRequiredViewAsType(source, R.id.sLessonPublic, "field 'sLessonPublic'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.llLessonPublic, "method 'onLessonPublicClicked'");
        lessonPublicView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap runs the premium
        // check once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLessonPublicClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BaseLessonFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled and both listeners are removed from the stored views, so those
        // views no longer call into the fragment.
        target.etLessonTitle = null;
        target.spinnerCourses = null;
        target.sLessonPublic = null;

        ((TextView) lessonTitleView).removeTextChangedListener(lessonTitleTextWatcher);
        lessonTitleTextWatcher = null;
        lessonTitleView = null;

        lessonPublicView.setOnClickListener(null);
        lessonPublicView = null;
    }
}
