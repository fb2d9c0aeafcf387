/*
 * Supplies a two-page ViewPager in which page 0 is a LessonDetailsFragment and page 1 a
 * FlashcardsListFragment, both built from the same lesson. As pages are instantiated or destroyed,
 * it records them in a position-keyed map. Through that map the host reaches the live fragments
 * with getDetailsFragment and getFlashcardsFragment, which return null for a page not currently
 * created. Page titles come from the activity's string resources.
 */
package pl.milerio.view.lesson.details;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.BaseFragment;

import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.list.FlashcardsListFragment;

class LessonPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These constants are both page positions and keys into registeredFragments, so getItem,
     * getPageTitle, the getters and outside callers all rely on 0 and 1.
     */
    public static final int DETAILS_TAB = 0;
    public static final int FLASHCARDS_TAB = 1;
    /**
     * Only its length is used, setting the page count to 2.
     */
    private final int[] tabPositions = new int[]{DETAILS_TAB, FLASHCARDS_TAB};

    private final LessonModel lesson;
    private final String courseName;
    private final FragmentActivity activity;
    /**
     * Passed only to the flashcards page when it is created.
     */
    private boolean showFlashcardsFirst;

    // Fragments currently created by the pager, keyed by their position.
    private SparseArray<BaseFragment> registeredFragments = new SparseArray<>(tabPositions.length);

    LessonPagerAdapter(final LessonModel lesson, final String courseName,
                       final boolean showFlashcardsFirst, final FragmentManager fm, final FragmentActivity activity) {
        super(fm);
        this.lesson = lesson;
        this.courseName = courseName;
        this.showFlashcardsFirst = showFlashcardsFirst;
        this.activity = activity;
    }

    /**
     * Returns null when the flashcards page hasn't been instantiated yet or was destroyed; the
     * cast relies on position 1 holding what getItem built.
     */
    FlashcardsListFragment getFlashcardsFragment() {
        return (FlashcardsListFragment) registeredFragments.get(FLASHCARDS_TAB);
    }

    LessonDetailsFragment getDetailsFragment() {
        return (LessonDetailsFragment) registeredFragments.get(DETAILS_TAB);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every item makes each notifyDataSetChanged destroy and
        // recreate all pages instead of keeping the existing ones.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabPositions.length;
    }

    @Override
    public Fragment getItem(final int position) {
        BaseFragment fragment;
        // A fresh fragment is built on each call; any position other than 0 or 1 throws.
        switch (position) {
            case DETAILS_TAB:
                fragment = LessonDetailsFragment.newInstance(lesson, courseName, activity);
                break;
            case FLASHCARDS_TAB:
                fragment = FlashcardsListFragment.newInstance(lesson, showFlashcardsFirst, activity);
                break;
            default:
                throw new IllegalArgumentException("Fragment for position " + position + " not found");
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        switch (position) {
            case DETAILS_TAB:
                return activity.getString(2131952299);
            case FLASHCARDS_TAB:
                return activity.getString(2131952297);
            default:
                // Unknown positions fall back to the superclass title.
                return super.getPageTitle(position);
        }
    }

    /**
     * Records each live page, new or restored from saved state, so the host can push reloaded
     * lessons into it.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Object item = super.instantiateItem(container, position);
        registeredFragments.put(position, (BaseFragment) item);
        return item;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Unregistered before the superclass tears the page down, so the getters stop handing out
        // a fragment being destroyed.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
