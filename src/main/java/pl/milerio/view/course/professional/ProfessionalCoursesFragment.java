/*
 * Shows the professional course list with search, pull-to-refresh and an error panel with a retry
 * button. initViews sets up the toolbar, EventBus registration and the adapter, then asks the
 * presenter to load the data. The presenter answers through onCoursesLoaded or showError, and both
 * stop the refresh spinner. A swipe or a CoursesRefreshEvent reloads with true, while the first
 * load and the retry button pass false. Taps are routed by item type: open a course, expand a
 * header or "more" row and scroll back to it, or open a purchase or premium screen.
 */
package pl.milerio.view.course.professional;

import courses.CoursesView;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseFragment;

import courseitems.CourseItem;
import courseitems.FolderItem;
import courseitems.MoreHeaderItem;
import courseitems.AdapterItem;

import navigation.ItemClickListener;

import recycler.BaseRecyclerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.premium.ProfessionalFlashcardsActivity;
import pl.milerio.view.purchase.PurchaseActivity;

import events.CoursesRefreshEvent;

public class ProfessionalCoursesFragment extends BaseFragment<CourseListPresenter> implements CoursesView, BaseRecyclerAdapter.SelectionCallback<AdapterItem>,
        SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mega_packi)
    RecyclerView rvMegapacks;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.cl_error)
    ConstraintLayout clError;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.btn_try_again)
    Button btnTryAgain;

    private MenuItem searchMenuItem;
    protected SearchView searchView;

    private ProfessionalCoursesAdapter adapter;
    /**
     * Running sum of vertical scroll deltas. Scrolling down 30 pixels and then up 10 leaves it at
     * 20.
     */
    private int scrollOffset;


    /**
     * An offset of 0 puts the item at the very top of the list. This runs as the callback once a
     * header reload finishes.
     */
    private void scrollToAdapterPosition(int position) {
        ((LinearLayoutManager) rvMegapacks.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    private void scrollToItem(int position) {
        ((LinearLayoutManager) rvMegapacks.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Gives the fragment an empty arguments bundle, so getArguments returns a bundle rather than
     * null.
     */
    public static Fragment newInstance() {
        Fragment fragment = new ProfessionalCoursesFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_professional_course_list;
    }

    private void setupToolbar() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        if (toolbar != null) {
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Returns false because initViews turns the options menu on itself, once the toolbar is in
     * place.
     */
    @Override
    protected boolean useOptionsMenu() {
        return false;
    }

    @Override
    protected CourseListPresenter createPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);
        setHasOptionsMenu(true);
        // The check matters because EventBus throws when an object that is already registered
        // registers again. onDestroyView unregisters, so a new view registers afresh.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        toolbar.setTitle(R.string.NAV_COURSES);
        swipeRefreshLayout.setOnRefreshListener(this);

        rvMegapacks.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProfessionalCoursesAdapter(getContext());
        adapter.setSelectionCallback(this);
        rvMegapacks.setAdapter(adapter);

        // Inside ProfessionalFlashcardsActivity the toolbar also becomes that activity's action
        // bar, and the menu is rebuilt so the search item appears.
        if (getActivity() != null && getActivity() instanceof ProfessionalFlashcardsActivity) {
            ((ProfessionalFlashcardsActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }

        // The view is set before loading starts, so results have somewhere to go.
        getPresenter().setView(this);
        getPresenter().loadLanguages(false);

        rvMegapacks.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up.
                scrollOffset += dy;
            }
        });


    }

    @OnClick(R.id.btn_try_again)
    public void btnTryAgainOnClick(View view) {
        getPresenter().loadLanguages(false);
    }

    public interface ScrollListener {

    }

    @Override
    public void showError(Exception e) {
        // The error panel appears over whatever list was loaded before, because the list itself is
        // not cleared.
        clError.setVisibility(View.VISIBLE);
        tvError.setText(ErrorMessages.getDefaultErrorMessage(e, getContext()));
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCoursesLoaded(List expandedHeaders, List expandedMore) {
        // A successful load hides any error left from an earlier failure before the adapter gets
        // the new data.
        clError.setVisibility(View.GONE);
        adapter.setExpandedHeaders(expandedHeaders);
        adapter.setItems(expandedMore);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshToolbar() {
        setupToolbar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared. The search view is set to start collapsed, and this
        // fragment is made its query and suggestion listener.
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setIconified(true);
        searchView.setQueryRefinementEnabled(true);

        searchView.setOnQueryTextListener(this);
        searchView.setOnSuggestionListener(this);
    }

    @Override
    public void onDestroyView() {
        // Scroll listeners are cleared while the view still exists. EventBus is unregistered so
        // refresh events stop reaching a fragment that has no views.
        if (rvMegapacks != null) {
            rvMegapacks.clearOnScrollListeners();
        }
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoursesRefreshEvent event) {
        // Runs on the main thread, as the annotation requests, and reloads the same way a swipe
        // does.
        getPresenter().loadLanguages(true);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets SearchView carry out its default submit action after the search is
        // tracked.
        AnalyticsTracker.trackSearch(AnalyticsTracker.EventCategory.SEARCH_PRO, "search_pro_click_search", "Search:" + query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every keystroke. Returning false leaves any default handling to SearchView.
        filterCourses(newText);
        return false;
    }

    @Override
    public void onItemSelected(AdapterItem item, View view, int position) {
        // The case numbers match the adapter's item types. The install banner, type 3, falls to
        // default. For types 1 and 2 the list is reloaded, then scrolled so the tapped row's
        // position is back at the top.
        switch (item.getType()) {
            case 0:
                startActivity(new ProfessionalCourseDetailActivity.IntentBuilder(getContext(), ((CourseItem) item).getCourse().getId()));
                break;
            case 1:
                adapter.toggleHeaderExpanded(((FolderItem) item).getLanguageCode(), () -> scrollToAdapterPosition(position));
                break;
            case 2:
                adapter.toggleMoreExpanded(((MoreHeaderItem) item).getLanguageCode(), () -> scrollToItem(position));
                break;
            case 5:
                // A remote flag decides whether the banner opens checkout directly or the premium
                // screen. Cases 5 and 6 act the same way.
                if(FirebaseUtils.getInstance().getPremiumBannerOpenCheckout()){
                    startActivity(new PurchaseActivity.PurchaseIntent(null, null, false, AnalyticsTracker.EventCategory.PREMIUM, getContext()));
                } else {
                    startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
                }
                break;
            case 6:
                if(FirebaseUtils.getInstance().getPremiumBannerOpenCheckout()){
                    startActivity(new PurchaseActivity.PurchaseIntent(null, null, false, AnalyticsTracker.EventCategory.PREMIUM, getContext()));
                } else {
                    startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
                }
                break;
            default:
                break;
        }
    }

    public void filterCourses(String query) {
        // The adapter is null until initViews creates it, so any query that arrives earlier is
        // dropped.
        if (adapter != null) {
            adapter.setSearchQuery(query);
        }
    }

    @Override
    public boolean onSuggestionClick(int position) {
        // Returning false leaves suggestion clicks and selections to SearchView's default
        // handling.
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public void onRefresh() {
        getPresenter().loadLanguages(true);
    }

    @Override
    public void setCoursesToSelect(int i) {
        // Do nothing
    }
}
