/*
 * Shows short messages to the user as toasts or snackbars, and each toast variant checks for a
 * null context or activity before doing anything. Toasts built on a plain context appear on the
 * calling thread, unless the async variant posts them to the main looper. Activity toasts always
 * go through runOnUiThread. Snackbars need a view, and one variant can carry an action that opens
 * a course screen.
 */
package pl.milerio.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import pl.milerio.R;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;

/**
 * Toasts and snackbars. A null context or activity (a fragment already detached) shows nothing.
 */
public abstract class MessageUtils {

    public static void showToastResource(Context context, int resId, int duration) {
        if (context == null) return;

        Toast.makeText(context, resId, duration).show();
    }

    /**
     * Does exactly what showToastResource does.
     */
    public static void showToast(Context context, int resId, int duration) {
        showToastResource(context, resId, duration);
    }

    public static void showToast(Context context, String text, int duration) {
        if (context == null) return;

        Toast.makeText(context, text, duration).show();
    }

    /**
     * Posts the toast to the main thread, so it may be called from any thread.
     */
    public static void showToastAsync(Context context, String text, int duration) {
        if (context == null) return;

        // A new Handler on the main looper is made for each call, and the lambda keeps a reference
        // to the context until the toast is shown.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }

    /**
     * Runs on the activity's UI thread, so request callbacks on other threads may call it.
     */
    public static void showActivityToastAsync(Activity activity, String text, int duration) {
        if (activity == null) return;

        activity.runOnUiThread(() -> Toast.makeText(activity, text, duration).show());
    }

    /**
     * Despite its name, this also goes through runOnUiThread, which runs the toast at once when
     * the caller is already on the UI thread.
     */
    public static void showActivityToast(Activity activity, String text, int duration) {
        showActivityToastAsync(activity, text, duration);
    }

    public static void showMessage(Activity activity, int resId, int duration) {
        if (activity == null) return;

        // The string is resolved on the caller's thread, before the toast is queued.
        showActivityToastAsync(activity, activity.getString(resId), duration);
    }

    public static void showMessage(Activity activity, String text, int duration) {
        showActivityToastAsync(activity, text, duration);
    }

    /**
     * Snackbar.make looks upward from the view for a suitable parent, so the view has to be part
     * of a layout.
     */
    public static void showSnackbar(View view, int resId) {
        Snackbar.make(view, resId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * For a locked lesson: the action opens the course (courseId) the lesson belongs to. Without a
     * course id the snackbar has no action.
     */
    public static void showSnackbarWithAction(View view, int resId, Integer courseId) {
        Snackbar snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_LONG);
        if (courseId != null) {
            snackbar.setAction(R.string.OPEN, v -> v.getContext().startActivity(
                    new ProfessionalCourseDetailActivity.IntentBuilder(v.getContext(), courseId)));
        }
        snackbar.show();
    }
}
