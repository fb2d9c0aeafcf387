/*
 * Pager adapter with two tabs: position 0 holds the user lessons fragment and position 1 the user
 * details fragment. getItem creates each fragment once and caches it in a sparse array by
 * position, returning the cached one on later calls. getPageTitle reads each tab's title from a
 * string resource.
 */
package user;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ui.BaseFragment;
import pl.milerio.base.MilerioApplication;
import pl.milerio.view.user.details.UserDetailsFragment;
import pl.milerio.view.user.userlessons.UserLessonsFragment;

public class UserPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length is the page count and the initial cache size.
     */
    private final int[] tabIndices = new int[]{
            0, 1
    };

    /**
     * Created fragments keyed by position; nothing in this class removes entries.
     */
    private SparseArray fragments = new SparseArray(tabIndices.length); // container for fragments


    public UserPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        return tabIndices.length;
    }


    @Override
    public Fragment getItem(int i) {

        BaseFragment fragment;

        // reuse existing fragment
        if (fragments.get(i) != null) {
            // The cached fragment is returned, so each position keeps one instance for this
            // adapter's lifetime.
            return (Fragment) fragments.get(i);
        }

        // create new fragment
        switch (i) {
            case 0:
                fragment = UserLessonsFragment.newInstance();
                break;

            case 1:
                fragment = UserDetailsFragment.newInstance();
                break;

            default:
                // Positions other than 0 and 1 throw; getCount keeps the pager within that range.
                throw new IllegalArgumentException("Fragment for position " + i + " not found");
        }

        // add it to the map
        fragments.put(i, fragment);

        return fragment;
    }


    /**
     * On notifyDataSetChanged pages are rebuilt through getItem, which returns the cached fragment
     * rather than a new one.
     */
    @Override
    public int getItemPosition(Object object) {
        // treat every page as changed
        return POSITION_NONE;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return MilerioApplication.getInstance().getString(2131953009);

            case 1:
                return MilerioApplication.getInstance().getString(2131953010);

            default:
                // Other positions fall back to the base class title.
                return super.getPageTitle(position);
        }
    }

}
