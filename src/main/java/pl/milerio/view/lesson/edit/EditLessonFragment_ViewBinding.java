/*
 * Extends the base lesson binding with the edit screen's clBase and toolbar fields and its two
 * save buttons. The constructor lets the superclass bind its own views first and then binds these.
 * unbind clears this class's references and listeners before delegating to the superclass.
 */
package pl.milerio.view.lesson.edit;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.view.lesson.base.BaseLessonFragment_ViewBinding;

public class EditLessonFragment_ViewBinding extends BaseLessonFragment_ViewBinding {
    private EditLessonFragment target;

    private View saveButtonView;

    private View saveButtonAltView;

    @UiThread
    public EditLessonFragment_ViewBinding(EditLessonFragment target, View source) {
        super(target, source);

        this.target = target;

        target.clBase = Utils.findRequiredViewAsType(source, R.id.clBase, "field 'clBase'", ConstraintLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // Both save buttons route to the same btnSaveOnClick handler, each through its own
        // debouncing listener, so rapid repeat taps are dropped instead of sending several saves.
        view = Utils.findRequiredView(source, R.id.saveButton, "method 'btnSaveOnClick'");
        saveButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSaveOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.saveButtonAlt, "method 'btnSaveOnClick'");
        saveButtonAltView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnSaveOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        EditLessonFragment target = this.target;
        // Guards against a second unbind, which would otherwise also call super.unbind a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clBase = null;
        target.toolbar = null;

        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        saveButtonAltView.setOnClickListener(null);
        saveButtonAltView = null;

        // The superclass is unbound last, which is the reverse of the constructor's order.
        super.unbind();
    }
}
