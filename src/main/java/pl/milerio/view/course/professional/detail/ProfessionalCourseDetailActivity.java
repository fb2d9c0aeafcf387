/*
 * Hosts a single detail fragment for one course. The course id comes from the intent's data URL
 * when one is present and a feature flag picks a URL format, otherwise from the EXTRA_COURSE_ID
 * extra, which IntentBuilder sets along with the optional preview flag. The fragment is created
 * only on a fresh start and found by tag after recreation, and activity results are forwarded to
 * it.
 */
package pl.milerio.view.course.professional.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.ui.BaseActivity;

import pl.milerio.R;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.UrlUtils;
import pl.milerio.utils.ViewUtils;

public class ProfessionalCourseDetailActivity extends BaseActivity {

    private ProfessionalCourseDetailFragment detailFragment;

    @Override
    public int getLayoutResId() {
        return 2131558456;
    }

    /**
     * Trailing-id parsing wins when both flags are on; with a data URL but neither flag, or with
     * no URL, the extra is used, and 0 is returned when it is absent.
     */
    private int getCourseId() {
        String courseUrl = getIntent().getDataString();
        if (courseUrl != null && FeatureFlags.useTrailingIdUrls()) {
            return UrlUtils.parseTrailingIdFromUrl(courseUrl);
        } else if (courseUrl != null && FeatureFlags.useFlashcardsUrls()) {
            return UrlUtils.parseFlashcardsIdFromUrl(courseUrl);
        } else {
            return getIntent().getIntExtra("EXTRA_COURSE_ID", 0);
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ViewUtils.setTransparentStatusBar(this, false, true);

        setTitle("");
        setHomeUpEnabled(true);

        // Adding only when savedInstanceState is null avoids a second fragment after recreation,
        // since the fragment manager restores the first one under FRAGMENT_TAG.
        if (savedInstanceState == null) {
            detailFragment = (ProfessionalCourseDetailFragment) ProfessionalCourseDetailFragment.newInstance(getCourseId(), getIntent().getBooleanExtra("EXTRA_PREVIEW", false));
            getSupportFragmentManager().beginTransaction().add(R.id.container, detailFragment, "FRAGMENT_TAG").commit();
        } else {
            detailFragment = (ProfessionalCourseDetailFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // detailFragment can be null when the tag lookup after recreation found nothing.
        if (detailFragment != null)
            detailFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These extra keys must match the ones read in getCourseId and initViews.
     */
    public static class IntentBuilder extends Intent {

        public IntentBuilder(final Context context, final int courseId) {
            super(context, ProfessionalCourseDetailActivity.class);

            putExtra("EXTRA_COURSE_ID", courseId);
        }

        public IntentBuilder(final Context context, final int courseId, final boolean preview) {
            super(context, ProfessionalCourseDetailActivity.class);

            putExtra("EXTRA_COURSE_ID", courseId);
            putExtra("EXTRA_PREVIEW", preview);
        }

    }
}
