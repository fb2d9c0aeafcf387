/*
 * Connects the fragment's annotated fields and click methods to views in the inflated layout, and
 * undoes that in unbind. The constructor looks up each required view, failing with the quoted
 * description if one is missing. It assigns the view to the fragment field and attaches a
 * debouncing listener that calls the matching click method. Click-only views are kept in private
 * fields so unbind can detach their listeners. Unbind must run once per binding: it nulls the
 * target first, so a second call throws.
 */
package pl.milerio.view.importflashcards;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;

public class ImportFlashcardsFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the guard against a second unbind.
     */
    private ImportFlashcardsFragment target;

    private View viewOverlay;
    private View viewTakePhoto;
    private View viewLessonFromPhoto;
    private View viewRecord;
    private View viewTextImport;
    private View viewWebImport;

    @UiThread
    public ImportFlashcardsFragment_ViewBinding(final ImportFlashcardsFragment target, View source) {
        this.target = target;

        target.clBase = Utils.findRequiredViewAsType(source, R.id.clBase, "field 'clBase'", ConstraintLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", LinearLayoutCompat.class);
        target.tvSelectFromCamera = Utils.findRequiredViewAsType(source, R.id.tvSelectFromCamera, "field 'tvSelectFromCamera'", TextView.class);
        target.tvSelectFromGallery = Utils.findRequiredViewAsType(source, R.id.tvSelectFromGallery, "field 'tvSelectFromGallery'", TextView.class);
        View view;
        // The overlay is both a bound field and a click target, so one lookup serves both and its
        // description names the two.
        view = Utils.findRequiredView(source, R.id.overlay, "field 'overlay' and method 'overlayClick'");
        target.overlay = view;
        viewOverlay = view;
        // Debouncing listeners drop rapid repeat taps, so a double tap does not start an action
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.overlayClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.clTakePhoto, "method 'clTakePhotoClick'");
        viewTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clTakePhotoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.clLessonFromPhoto, "method 'clLessonFromPhotoClick'");
        viewLessonFromPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clLessonFromPhotoClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.clRecord, "method 'clRecordClick'");
        viewRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clRecordClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.clTextImport, "method 'clTextImportClick'");
        viewTextImport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clTextImportClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.clWebImport, "method 'clWebImport'");
        viewWebImport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clWebImport();
            }
        });
    }

    @Override
    public void unbind() {
        ImportFlashcardsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to views from the unbound layout.
        target.clBase = null;
        target.toolbar = null;
        target.bottom_sheet = null;
        target.tvSelectFromCamera = null;
        target.tvSelectFromGallery = null;
        target.overlay = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        viewOverlay.setOnClickListener(null);
        viewOverlay = null;
        viewTakePhoto.setOnClickListener(null);
        viewTakePhoto = null;
        viewLessonFromPhoto.setOnClickListener(null);
        viewLessonFromPhoto = null;
        viewRecord.setOnClickListener(null);
        viewRecord = null;
        viewTextImport.setOnClickListener(null);
        viewTextImport = null;
        viewWebImport.setOnClickListener(null);
        viewWebImport = null;
    }
}
