/*
 * Binds MyCoursesListFragment's view fields to views found by id under a root view, and clears
 * them again in the Butter Knife binder style. The constructor fills all seven fields in one pass,
 * and unbind nulls the same fields. The fragment reference held between the two calls is what lets
 * unbind run only once.
 */
package pl.milerio.view.course.mycourses;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.CustomRecyclerView;
import pl.milerio.component.FilterView;
import pl.milerio.view.component.SelectCoursesBanner;

public class MyCoursesListFragment_ViewBinding implements Unbinder {
    private MyCoursesListFragment fragment;

    @UiThread
    public MyCoursesListFragment_ViewBinding(MyCoursesListFragment fragment, View source) {
        this.fragment = fragment;
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_courses, "field 'rvCourses'", CustomRecyclerView.class);
        fragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
        fragment.selectCoursesBanner = Utils.findRequiredViewAsType(source, R.id.select_courses_banner, "field 'selectCoursesBanner'", SelectCoursesBanner.class);
        fragment.filterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", FilterView.class);
        fragment.tvAku = Utils.findRequiredViewAsType(source, R.id.tv_aku, "field 'tvAku'", TextView.class);
    }

    @Override
    public void unbind() {
        MyCoursesListFragment fragment = this.fragment;
        // The fragment reference is cleared on the first unbind, so a second call throws instead
        // of passing silently.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling every bound field drops the fragment's hold on the old view hierarchy while
            // the fragment object itself lives on.
            this.fragment = null;
            fragment.recyclerView = null;
            fragment.swipeRefreshLayout = null;
            fragment.toolbar = null;
            fragment.flBanner = null;
            fragment.selectCoursesBanner = null;
            fragment.filterView = null;
            fragment.tvAku = null;
        }
    }
}
