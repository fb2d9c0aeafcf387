/*
 * Wires the naming dialog's fields and click handlers to views found in the inflated layout, and
 * undoes that wiring in unbind. The constructor fills etLessonName and btnYes and routes clicks on
 * the yes and no buttons through debouncing listeners to btnYesClick and btnNoClick. unbind clears
 * the same field references and listeners.
 */
package pl.milerio.view.lesson.details.naminglesson;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class NamingLessonDialogFragment_ViewBinding implements Unbinder {
    private NamingLessonDialogFragment target;

    private View btnYesView;

    private View btnNoView;

    @UiThread
    public NamingLessonDialogFragment_ViewBinding(NamingLessonDialogFragment target, View source) {
        this.target = target;

        target.etLessonName = Utils.findRequiredViewAsType(source, R.id.etLessonName, "field 'etLessonName'", EditText.class);
        View view;
        // The yes button is both a bound field and a click source, so one lookup feeds both, and
        // the description names both for the message thrown if the view is missing.
        view = Utils.findRequiredView(source, R.id.btnYes, "field 'btnYes' and method 'btnYesClick'");
        target.btnYes = Utils.castView(view, R.id.btnYes, "field 'btnYes'", Button.class);
        btnYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnYesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNo, "method 'btnNoClick'");
        btnNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnNoClick();
            }
        });
    }

    @Override
    public void unbind() {
        NamingLessonDialogFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etLessonName = null;
        target.btnYes = null;

        btnYesView.setOnClickListener(null);
        btnYesView = null;
        btnNoView.setOnClickListener(null);
        btnNoView = null;
    }
}
