/*
 * Shows one user's details as a tabbed pager. The presenter is built with the user id stored in
 * the arguments, loads the data and calls back showLoading, showUserDetails or showError. On
 * success a fresh pager adapter is attached to the ViewPager and TabLayout, and the model is
 * handed to each page that implements UserDetailListener. The toolbar becomes the host activity's
 * action bar with an up arrow, so the host must be a BaseActivity.
 */
package pl.milerio.view.user.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import app.ui.BaseActivity;

import app.ui.PresenterFragment;

import pl.milerio.R;
import pl.milerio.connection.model.UserDetailModel;
import pl.milerio.utils.ViewUtils;

import user.UserDetailsPresenter;
import user.UserDetailsView;
import user.UserPagerAdapter;

import userdetail.UserDetailListener;

public class UserTabsFragment extends PresenterFragment<UserDetailsPresenter> implements UserDetailsView {

    /**
     * The id goes into the arguments bundle under USER_ID so it survives fragment re-creation;
     * createPresenter reads it back with the same key.
     */
    public static UserTabsFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt("USER_ID", userId);
        UserTabsFragment fragment = new UserTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private UserPagerAdapter pagerAdapter;

    @BindView(R.id.tlUser)
    TabLayout tlUser;

    @BindView(R.id.vpUser)
    ViewPager vpUser;

    @BindView(R.id.pb_progress)
    ProgressBar progressBar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void showUserDetails(UserDetailModel model) {
        // Each call builds a new adapter and replaces any earlier one, so pages are rebuilt rather
        // than updated.
        pagerAdapter = new UserPagerAdapter(getChildFragmentManager());
        vpUser.setAdapter(pagerAdapter);
        tlUser.setupWithViewPager(vpUser);
        // Pass the loaded user details to every page that can display them
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Pages that do not implement the listener are skipped and never receive the model.
            if (pagerAdapter.getItem(i) instanceof UserDetailListener) {
                ((UserDetailListener) pagerAdapter.getItem(i)).showUserDetails(model);
            }
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // The pager is made INVISIBLE rather than GONE while loading, so it keeps its space in the
        // layout.
        vpUser.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void showError(Exception exception) {
        // The exception itself is not used; the no-argument showError overload presents the error.
        showError();
    }

    @Override
    public int getLayoutResId() {
        return 2131558637;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Setting the toolbar first makes the following getSupportActionBar calls return it, so
        // the up arrow appears on this toolbar.
        ViewUtils.setInsetsListener(view, toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    protected UserDetailsPresenter createPresenter() {
        return new UserDetailsPresenter(this, getArguments().getInt("USER_ID"));
    }
}
