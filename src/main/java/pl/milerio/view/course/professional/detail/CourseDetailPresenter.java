/*
 * Loads and presents one course's detail screen through a chain of network requests, and reacts to
 * join, premium purchase and folder actions. loadCourse fetches the course and, unless the course
 * has prices and the folder, premium plans and selected prices are all held, runs loadPremiums,
 * then loadPrices, then loadFolders, each started from the previous success handler and ending in
 * showCourseDetails. The callbacks share the presenter's fields, so later steps rely on the course
 * and premiums set by earlier ones. Join, buy and folder actions post bus events and call
 * resetCourse to reload. The presenter stays registered on the default EventBus from construction
 * until onDestroy, which also cancels stored pending requests.
 */
package pl.milerio.view.course.professional.detail;

import android.graphics.Color;
import android.os.Bundle;

import api.CourseApi;
import api.FolderApi;
import api.PremiumApi;
import api.PricesApi;

import app.account.PremiumTask;

import app.ui.DataCallback;
import app.ui.EmptyDataCallback;

import retrofit2.Call;

import com.google.gson.Gson;

import events.BuyPremiumEvent;
import events.CourseChangedEvent;
import events.CourseEvent;
import events.FolderCreatedEvent;
import events.FolderVisibilityEvent;

import folder.FolderItem;

import java.util.ArrayList;
import java.util.List;

import network.ApiCallback;
import network.ETagCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.CoursesContainerModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ImageTypeModel;
import pl.milerio.connection.model.JoinCourseModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceItemModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.PromotionUtils;
import pl.milerio.utils.UserSettings;

import mvp.BasePresenter2;

import cache.ListRequest;

class CourseDetailPresenter extends BasePresenter2 {

    final private CourseDetailView view;

    final private int courseId;

    final private int greyColor = Color.parseColor("#6E6E6E");

    /**
     * Read once at construction; its login state is checked each time a request is built, choosing
     * between authenticated and no-auth endpoints.
     */
    UserSettings settings = MilerioApplication.getInstance().getUserSettings();

    private CourseModel course;

    private FolderModel folder;

    /**
     * Premium plan prices picked by loadPrices to offer alongside the course; replaced with a new
     * list on every prices response.
     */
    private List selectedPrices;

    private PremiumsModel premiums;

    /**
     * Kept so onDestroy can cancel a join request that is still pending.
     */
    private Call joinRequest;

    private FolderItem folderUpdater;

    /**
     * Request handles below are likewise stored only so onDestroy can cancel them.
     */
    private Call courseRequest;

    private Call pricesRequest;

    private ListRequest coursesRequest;

    private ListRequest premiumsRequest;



    /**
     * Receives the result of loadFolder's FolderItem load; on success it unhides the folder it was
     * given and reloads the course through resetCourse.
     */
    private class FolderCallback implements DataCallback {

        private FolderModel folder;

        public FolderCallback(FolderModel folder) {
            this.folder = folder;
        }

        @Override
        public void onStart() {
            view.showProgress(2131952520);
        }

        @Override
        public void onData(Object data) {
            folder.setHidden(false);

            view.hideProgress();
            view.showFolderUpdated();
            // The visibility event carries the presenter's folder field rather than the folder
            // passed to this callback, with hidden set to false.
            EventBus.getDefault().post(new FolderVisibilityEvent(CourseDetailPresenter.this.folder, false));
            EventBus.getDefault().post(new FolderCreatedEvent());
            resetCourse();
        }

        @Override
        public void onError(Exception e) {
            view.hideProgress();
            view.showError(e);
        }
    }

    CourseDetailPresenter(CourseDetailView view, int courseId) {
        this.view = view;
        this.courseId = courseId;

        AnalyticsTracker.trackScreenView("Course Content");
        EventBus.getDefault().register(this);
    }

    private void loadPremiums() {
        UserSettings userSettings = MilerioApplication.getInstance().getUserSettings();
        // Uses the authenticated or no-auth premiums endpoint depending on login state when the
        // call is built.
        premiumsRequest = MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback() {
            @Override
            public void onSuccess(Object response, String etag) {
                handleResponse((ListContainerModel) response, etag);
            }

            public void handleResponse(ListContainerModel response, String etag) {
                // Only the first list item is used as the premium plans, so the response must hold
                // at least one item; the prices step follows.
                premiums = (PremiumsModel) response.getItems().get(0);

                loadPrices();
            }

            @Override
            public ListRequest createCall(Object api) {
                return buildCall((PremiumApi) api);
            }

            public ListRequest buildCall(PremiumApi api) {
                if (userSettings.isLoggedIn()) {
                    return api.getPremiumsCall();
                }

                return api.getPremiumsNoAuthCall();
            }

            @Override
            public void onCancel() { }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.hideProgress();
                    view.showError(e);
                }
            }
        }, PremiumApi.class, false);
    }

    private void loadPrices() {
        pricesRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((PricesContainerModel) response);
            }

            // Collects the course's own prices and the premium plans that may be offered with it.
            public void handleResponse(PricesContainerModel response) {
                // priceList gathers the prices linked to the course's jnId, while selectedPrices
                // starts empty so results from an earlier run are dropped.
                List<PriceModel> priceList = new ArrayList<>();
                selectedPrices = new ArrayList<>();
                for (PriceItemModel priceItem : response.getItems()) {
                    // A price item links a jnId to a priceId; the matching PriceModel is looked up
                    // by id in the response's price list.
                    if (priceItem.getJnId() == course.getJnId()) {
                        for (PriceModel price : response.getPrices()) {
                            if (price.getId() == priceItem.getPriceId()) {
                                priceList.add(price);
                            }
                        }
                    }

                    // Premium prices are selected only when loadPremiums has set premiums; without
                    // them only the course's own prices are collected.
                    if (premiums != null) {
                        // Promo mode is on if the premium plans enable it or PromotionUtils
                        // reports any access.
                        boolean promoAvailable = premiums.isPromoEnabled() || PromotionUtils.hasAnyAccess();

                        if (priceItem.getJnId() == premiums.getJnId()) {
                            for (PriceModel price : response.getPrices()) {
                                if (price.getId() == priceItem.getPriceId()) {
                                    if (promoAvailable) {
                                        // In promo mode a promo subscription, a monthly
                                        // subscription or a forever price is kept, so a yearly
                                        // non-promo subscription is dropped; outside promo mode
                                        // every subscription and every forever price is kept.
                                        if (price.isPromoSubscription() ||
                                                (price.isSubscription() && price.getPeriod().equals("month")) ||
                                                price.isForeverPeriod()) {
                                            selectedPrices.add(price);
                                        }
                                    } else {
                                        if (price.isSubscription() || price.isForeverPeriod()) {
                                            selectedPrices.add(price);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Stores the matched course prices on the course, then fetches folders as the last
                // step of the chain.
                course.setPrices(priceList);

                loadFolders();
            }

            @Override
            public Call createCall(Object api) {
                return buildCall((PricesApi) api);
            }

            public Call buildCall(PricesApi api) {
                if (settings.isLoggedIn()) {
                    return api.getPrices();
                }

                return api.getPricesNoAuth();
            }

            @Override
            public void onCancel() { }

            @Override
            public void onError(Exception e) {
                view.hideProgress();
                view.showError(e);
            }
        }, PricesApi.class);
    }

    private void loadFolders() {
        coursesRequest = MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback() {
            @Override
            public void onSuccess(Object response, String etag) {
                handleResponse((CoursesContainerModel) response, etag);
            }

            public void handleResponse(CoursesContainerModel response, String etag) {
                // The last folder whose courseId equals the course id wins; if none match, the
                // previous folder value stays, possibly null.
                for (FolderModel item : response.getItems()) {
                    if (item.getCourseId() == course.getId()) {
                        folder = item;
                    }
                }

                if (view != null) {
                    // End of the chain: the view receives course, folder, premium plans and
                    // selected prices together.
                    view.showCourseDetails(course, folder, premiums, selectedPrices);
                    view.hideProgress();
                }
            }

            @Override
            public ListRequest createCall(Object api) {
                return buildCall((FolderApi) api);
            }

            // Logged-in users get the typed PNG request and anonymous users the plain one; both
            // ask for 256-size images with the "all" filter.
            public ListRequest buildCall(FolderApi api) {
                if (settings.isLoggedIn()) {
                    return api.getCoursesByType(
                            ImageTypeModel.TYPE_PNG,
                            ImageSizesModel.SIZE_256,
                            "all"
                    );
                }

                return api.getCourses(
                        ImageSizesModel.SIZE_256,
                        "all"
                );
            }

            @Override
            public void onCancel() { }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.hideProgress();
                    view.showError(e);
                }
            }
        }, FolderApi.class, false);
    }

    /**
     * Drops the course and refetches it; folder, premiums and selected prices are kept, so
     * loadCourse may skip the longer chain when they are all set and the new course has prices.
     */
    private void resetCourse() {
        course = null;
        loadCourse();
    }

    public CourseModel getCourse() {
        return course;
    }

    public FolderModel getFolder() {
        return folder;
    }

    public List getSelectedPrices() {
        return selectedPrices;
    }

    public PremiumsModel getPremiums() {
        return premiums;
    }

    /**
     * hasAccess and showSuccess only choose the view message after a successful join; the request
     * itself is the same. Every success posts CourseChangedEvent and reloads the course.
     */
    public void joinCourse(final boolean hasAccess, final boolean showSuccess) {
        joinRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((JoinCourseModel) response);
            }

            public void handleResponse(JoinCourseModel response) {
                if (hasAccess) {
                    if (showSuccess) {
                        view.showJoinSuccess();

                        EventBus.getDefault().post(new FolderCreatedEvent());
                    }
                } else {
                    // Without access the user is told a premium plan is needed, even though the
                    // join call succeeded.
                    view.showPremiumRequired();
                }

                EventBus.getDefault().post(new CourseChangedEvent());
                resetCourse();
            }

            @Override
            public Call createCall(Object api) {
                return buildCall((CourseApi) api);
            }

            public Call buildCall(CourseApi api) {
                return api.joinCourse(courseId);
            }

            @Override
            public void onCancel() { }

            @Override
            public void onError(Exception e) {
                view.hideProgress();
                view.showError(e);
            }
        }, CourseApi.class);
    }

    /**
     * Entry point of the loading chain, also called by onCreate, resetCourse and the event
     * handlers; the progress shown here is hidden by whichever step ends the chain or fails.
     */
    public void loadCourse() {
        view.showProgress(2131952520);
        courseRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((CourseModel) response);
            }

            public void handleResponse(CourseModel response) {
                course = response;

                // A null body ends loading without showing details or an error.
                if (course == null) {
                    view.hideProgress();
                    return;
                }

                // Fast path: with every piece held from an earlier run the view is refreshed
                // directly; otherwise the premiums, prices and folders requests run in that order.
                if (course.hasPrices() && folder != null && premiums != null && selectedPrices != null) {
                    view.showCourseDetails(response, folder, premiums, selectedPrices);
                    view.hideProgress();
                } else {
                    loadPremiums();
                }
            }

            @Override
            public Call createCall(Object api) {
                return buildCall((CourseApi) api);
            }

            public Call buildCall(CourseApi api) {
                if (settings.isLoggedIn()) {
                    return api.getCourse(courseId, ImageSizesModel.SIZE_256);
                }

                return api.getCourseNoAuth(courseId, ImageSizesModel.SIZE_256);
            }

            @Override
            public void onCancel() {
                view.hideProgress();
            }

            @Override
            public void onError(Exception e) {
                view.hideProgress();
                view.showError(e);
            }
        }, CourseApi.class);
    }

    /**
     * Starts a non-recursive FolderItem load for the given folder; FolderCallback handles
     * progress, result and errors, and onDestroy stops it via cancelTask.
     */
    public void loadFolder(FolderModel folder) {
        folderUpdater = new FolderItem(new FolderCallback(folder));
        folderUpdater.setFolder(folder);
        folderUpdater.setRecursive(false);
        folderUpdater.startLoading();
    }

    /**
     * Two-step purchase: selectPremiums is sent with this course id, then PremiumTask fetches the
     * premium state, which is stored in user settings before events are posted and the course is
     * reloaded.
     */
    public void buyPremium() {
        view.showProgress(2131952520);

        final List<Integer> coursesId = new ArrayList<>();
        coursesId.add(courseId);

        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                new PremiumTask(new EmptyDataCallback() {
                    @Override
                    public void onData(Object data) {
                        PremiumModel model = (PremiumModel) data;

                        handlePremium(model);
                    }

                    public void handlePremium(PremiumModel model) {
                        MilerioApplication.getInstance().getUserSettings().setUserPremium(model);
                        EventBus.getDefault().post(new FolderCreatedEvent());
                        EventBus.getDefault().post(new CourseChangedEvent());

                        view.hideProgress();
                        resetCourse();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Only MilerioResponseException errors are shown to the user; any other
                        // failure just hides the progress.
                        if (e instanceof MilerioResponseException) {
                            view.showError(e);
                        }

                        view.hideProgress();
                    }
                }).startLoading();
            }

            @Override
            public Call createCall(Object api) {
                return buildCall((PremiumApi) api);
            }

            public Call buildCall(PremiumApi api) {
                // Gson turns the one-element list into a JSON array, so course id 42 becomes
                // "[42]".
                return api.selectPremiums(new Gson().toJson(coursesId));
            }

            @Override
            public void onCancel() {
                view.hideProgress();
            }

            @Override
            public void onError(Exception e) {
                if (e instanceof MilerioResponseException) {
                    view.showError(e);
                }

                view.hideProgress();
            }
        }, PremiumApi.class);
    }

    public void setCourse(CourseModel course) {
        this.course = course;
    }

    /**
     * Setting folder, premiums and selected prices lets loadCourse show details without the three
     * follow-up requests when the fetched course has prices.
     */
    public void setFolder(FolderModel folder) {
        this.folder = folder;
    }

    public void setSelectedPrices(List selectedPrices) {
        this.selectedPrices = selectedPrices;
    }

    public void setPremiums(PremiumsModel premiums) {
        this.premiums = premiums;
    }

    /**
     * Unregisters from the bus and cancels each stored pending request and the folder task so they
     * stop once the screen is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (joinRequest != null) {
            joinRequest.cancel();
        }

        if (folderUpdater != null) {
            folderUpdater.cancelTask();
        }

        if (courseRequest != null) {
            courseRequest.cancel();
        }

        if (pricesRequest != null) {
            pricesRequest.cancel();
        }

        if (coursesRequest != null) {
            coursesRequest.cancel();
        }

        if (premiumsRequest != null) {
            premiumsRequest.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCourseMeagapckEvent(CourseEvent courseEvent) {
        // Reloads only when the event names this course; an event with a null course id is
        // ignored.
        if (courseEvent.getCourseId() != null && courseEvent.getCourseId() == course.getId()) {
            loadCourse();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPremium(BuyPremiumEvent event) {
        // A premium purchase reloads the course; the premium flag is always on.
        if (FeatureFlags.isPremiumActive()) {
            loadCourse();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loading starts here, after the base class's onCreate, rather than in the constructor.
        super.onCreate(savedInstanceState);

        loadCourse();
    }
}
