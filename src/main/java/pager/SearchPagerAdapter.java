package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.view.search.flashcardsearch.SearchFlashcardsFragment;
import pl.milerio.view.search.lessonsearch.LessonSearchFragment;

/**
 * The search tabs: the dictionary (flashcards), then lessons.
 */
public class SearchPagerAdapter extends FragmentPagerAdapter {

    public SearchPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? SearchFlashcardsFragment.newInstance() : LessonSearchFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MilerioApplication.getInstance().getString(position == 0 ? R.string.search_dictionary_title : R.string.search_lessons_title);
    }
}
