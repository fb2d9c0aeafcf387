package pl.milerio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A helper class used for creating share intents,
 * this class also allows more sophisticated sharing than the regular {@link Intent#createChooser(Intent, CharSequence)}
 * because it allows for a prioritisation of targets where to send or share the content
 */
public class ShareIntentBuilder {

    /**
     * A list of priority packages used when creating share intents
     * This list is used when creating a share chooser intent {@link ShareIntentBuilder#createChooser(Context, String)}
     * Targets are resolved using {@link android.content.pm.PackageManager} and then sorted with
     * {@link ShareIntentBuilder#packageComparator}: targets from this list come first, later entries before
     * earlier ones, followed by targets that are not on the list.
     * The last target after sorting becomes the chooser's main intent,
     * all other targets are put into {@link Intent#EXTRA_INITIAL_INTENTS}.
     */
    private static final List priorityPackages = Arrays.asList("org.thoughtcrime.securesms","com.Slack", "com.whatsapp", "com.snapchat.android", "com.twitter.android", "com.google.android.gm", "com.facebook.katana");
    private Intent shareIntent;

    /**
     * indexOf gives -1 for unlisted packages, and the reversed compare sorts by descending index.
     * For example, facebook (6), whatsapp (2) and an unlisted app (-1) sort as facebook, whatsapp,
     * unlisted. The unlisted app then becomes the main intent.
     */
    private static Comparator packageComparator = new Comparator() {
        public int compareIntents(Intent intent, Intent intent1) {
            int indexOfIntent1 = ShareIntentBuilder.getPriorityPackages().indexOf(intent.getPackage());
            int indexOfIntent2 = ShareIntentBuilder.getPriorityPackages().indexOf(intent1.getPackage());
            // Arguments are swapped on purpose; this gives the descending order.
            return Integer.compare(indexOfIntent2, indexOfIntent1);
        }


        @Override
        public int compare(Object object, Object object1) {
            return this.compareIntents((Intent)object, (Intent)object1);
        }
    };

    private ShareIntentBuilder() {}

    static List getPriorityPackages() {
        return priorityPackages;
    }

    /**
     * The builder cannot be used until setText has been called.
     */
    public static ShareIntentBuilder create() {
        return new ShareIntentBuilder();
    }


    /**
     * Opens a share manager similar to {@link Intent#createChooser(Intent, CharSequence)}<br>
     * but each candidate resolved via {@link android.content.pm.PackageManager} gets its own intent,<br>
     * the intents are ordered by the priority packages list<br>
     * and all but the last one are used as initial intents in {@link Intent#EXTRA_INITIAL_INTENTS}.
     *
     * @param context           the caller context
     * @param sharerDialogTitle the share dialog title
     *
     * @return the share intent
     */
    public Intent createChooser(Context context, String sharerDialogTitle) {
        // setText must be called first; otherwise this throws.
        if (this.shareIntent == null) {
            throw new UnsupportedOperationException("Init not called, share intent is null");
        } else {
            PackageManager packageManager = context.getPackageManager();
            // We check if targets exist
            List<ResolveInfo> targetsList = packageManager.queryIntentActivities(this.shareIntent, 0);
            Intent targetedShareIntent;
            // If nothing resolves, a plain chooser is built on the untargeted intent.
            if (!targetsList.isEmpty()) {
                // Then, for each target, we get the target package name and its activity name
                // Then create an intent from which we get a target of the share action
                List cachedIntents = new ArrayList(targetsList.size());
                Iterator iterator = targetsList.iterator();

                while (iterator.hasNext()) {
                    ResolveInfo target = (ResolveInfo) iterator.next();
                    String targetPackageName = target.activityInfo.packageName;
                    // Each target gets its own clone, so the package and class set here do not
                    // leak between targets. The comparator reads getPackage, so setPackage is
                    // needed for sorting.
                    targetedShareIntent = (Intent) this.shareIntent.clone();
                    targetedShareIntent.setPackage(targetPackageName);
                    targetedShareIntent.setClassName(targetPackageName, target.activityInfo.name);
                    cachedIntents.add(targetedShareIntent);
                }

                Collections.sort(cachedIntents, packageComparator);
                // The last, lowest-priority target is removed before the rest become initial
                // intents, so it does not appear twice. With a single target the array is empty.
                Intent sharerChooserIntent = Intent.createChooser((Intent) cachedIntents.remove(cachedIntents.size() - 1), sharerDialogTitle);
                // Add the remaining targets as initial intents
                sharerChooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) cachedIntents.toArray(new Parcelable[cachedIntents.size()]));
                return sharerChooserIntent;
            } else {
                return Intent.createChooser(this.shareIntent, sharerDialogTitle);
            }
        }
    }

    /**
     * Each call replaces any earlier intent with a new ACTION_SEND text/plain one.
     */
    public ShareIntentBuilder setText(String message) {
        this.shareIntent = new Intent(Intent.ACTION_SEND);
        this.shareIntent.setType("text/plain");
        this.shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        return this;
    }
}
