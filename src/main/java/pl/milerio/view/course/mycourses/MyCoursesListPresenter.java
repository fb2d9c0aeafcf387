/*
 * Drives the my-courses screen: it loads the course list through a cached request, keeps drops,
 * profile figures and promotions on the view current, and processes Play Billing subscriptions and
 * stored one-time purchases. Course data flows from reloadWithCallbacks into the courses field and
 * then to MyCoursesView, and most EventBus events in this class end in a reload. Billing work
 * chains itself: initBilling connects, onBillingSetupFinished calls queryPurchases, which sends
 * stored purchases through verifyPurchase and acknowledges subscriptions through
 * acknowledgePurchase, and each success calls queryPurchases again. The constructor registers on
 * EventBus and creates the task objects, so onDestroy must run to unregister and cancel them.
 */
package pl.milerio.view.course.mycourses;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import app.account.PremiumTask;
import app.ui.DataCallback;
import app.ui.EmptyDataCallback;

import api.EnrichApi;
import api.FolderApi;
import api.GooglePlayApi;
import api.UserApi;

import mvp.BasePresenter2;

import folder.FolderItem;
import folder.UserLessonsItem;

import com.android.billingclient.api.BillingClientStateListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import cache.ListRequest;

import network.ApiCallback;
import network.ETagCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CoursesContainerModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ImageTypeModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PurchasedItem;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;

import events.BuyPremiumEvent;
import events.CourseEvent;
import events.CourseJoinedEvent;
import events.FoldersLoadedEvent;
import events.FlashcardSavedEvent;
import events.FolderChangedEvent;
import events.FolderCreatedEvent;
import events.FolderProgressResetEvent;
import events.FolderResetEvent;
import events.FolderUpdatedEvent;
import events.LanguagesChangedEvent;
import events.LessonChangedEvent;
import events.LessonDeletedEvent;
import events.PromoChangedEvent;

import profile.UserProfileTask;

import executors.MainThreadExecutor;

/**
 * Acts as its own BillingClientStateListener, so startConnection(this) routes setup results to
 * onBillingSetupFinished.
 */
public class MyCoursesListPresenter extends BasePresenter2 implements BillingClientStateListener {
    /**
     * Null until initBilling runs; queryPurchases rebuilds it through initBilling whenever it is
     * missing or not ready.
     */
    private BillingClient billingClient;
    private final Context context;
    /**
     * Last course list applied to the view; null until the first successful load, and whether it
     * is null decides if reloadWithCallbacks asks for a network fetch.
     */
    private CoursesContainerModel courses;
    /**
     * ETag of the list held in courses, compared with a new ETag to skip applying an unchanged
     * network result.
     */
    private String coursesHash;
    /**
     * When true, onResume redraws the cached list; onBuyPremiumEvent clears it, and every outcome
     * of a course request sets it again.
     */
    private boolean needsRefresh = true;
    /**
     * Most recent course request, kept so cancelTasks can cancel it; each reload overwrites it.
     */
    private ListRequest pendingRequest;
    private final PremiumTask refreshTask;
    private final UserProfileTask profileTask;
    private final FolderItem pinTask;
    private final UserLessonsItem folderTask;
    private final UserSettings settings;
    private final MyCoursesView view;

    /**
     * Callback given to folderTask: it shows a loading message on start, hides progress and shows
     * the error on failure, and on data posts FolderCreatedEvent before hiding progress.
     */
    private class ActionCallback implements DataCallback {
        public void onSaved(Void data) {
            EventBus.getDefault().post(new FolderCreatedEvent());
            view.hideProgress();
        }

        @Override
        public void onError(Exception e) {
            view.hideProgress();
            view.showError(e);
        }

        @Override
        public void onStart() {
            view.showProgress(R.string.loading);
        }

        @Override
        public void onData(Object data) {
            onSaved((Void) data);
        }
    }

    private class PremiumCallback extends EmptyDataCallback {
        public void onPremiumLoaded(PremiumModel model) {
            // The model is stored in settings before the view is updated, so onViewCreated and
            // onResume later read these same drops and coursesToSelect.
            settings.setUserPremium(model);
            view.showDrops(model.getDrops(), model.isDropsOk());
            // The event fires only when the stored last-sent date is today and more than one drop
            // is held, and the date is then stamped again. Example: drops 3 with a last-sent date
            // of today fires it; drops 1 does not.
            if (ViewUtils.isToday(settings.getLastDropsSentDate()) && model.getDrops() > 1) {
                settings.setLastDropsSentDate(new Date());
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.QUIZ_SUMMARY, AnalyticsTracker.EventAction.SHOW, "ADL", "learnbox_summary_show_adl", model.getDrops());
            }
        }

        @Override
        public void onData(Object obj) {
            onPremiumLoaded((PremiumModel) obj);
        }
    }

    /**
     * Callback given to the shared pinTask used by pinFolder and unpinFolder.
     */
    private class RefreshCallback implements DataCallback {
        private void hideProgressAndShowError(Exception e) {
            view.hideProgress();
            view.showError(e);
        }

        private void showLoading() {
            view.showProgress(R.string.loading);
        }

        @Override
        public void onError(Exception e) {
            // The view is reached through MainThreadExecutor, so it is touched on the main thread
            // whichever thread the task reports from.
            MainThreadExecutor.getInstance().execute(() -> hideProgressAndShowError(e));
        }

        @Override
        public void onStart() {
            MainThreadExecutor.getInstance().execute(() -> showLoading());
        }

        public void publishChanges(Void data) {
            // Folder and recursive flag are read back from pinTask, as updatePin set them. This
            // presenter's own onCourseEdited receives the event and reloads the list.
            EventBus.getDefault().post(new FolderUpdatedEvent(pinTask.getFolder(), pinTask.isRecursive()));
        }

        @Override
        public void onData(Object obj) {
            publishChanges((Void) obj);
        }
    }

    private class UserProfileCallback extends EmptyDataCallback {
        public void onProfileLoaded(UserProfileModel model) {
            // Reads the profile stored in settings, not the model passed in, and needs at least
            // three entries. Example: aku [120, 100, 90] gives showAku(120, 20), the first value
            // and its difference from the second.
            if (settings.getUserProfile() != null && settings.getUserProfile().getAku().size() > 2) {
                int intValue = settings.getUserProfile().getAku().get(0).intValue();
                view.showAku(intValue, intValue - settings.getUserProfile().getAku().get(1).intValue());
            }
        }

        @Override
        public void onData(Object obj) {
            onProfileLoaded((UserProfileModel) obj);
        }
    }

    /**
     * Each task gets its own callback instance. Registration on EventBus here is paired with the
     * unregister in onDestroy.
     */
    MyCoursesListPresenter(Context context, MyCoursesView view) {
        this.context = context;
        this.view = view;
        this.settings = MilerioApplication.getInstance().getUserSettings();
        this.refreshTask = new PremiumTask(new PremiumCallback());
        this.folderTask = new UserLessonsItem(new ActionCallback());
        this.pinTask = new FolderItem(new RefreshCallback());
        this.profileTask = new UserProfileTask(new UserProfileCallback());
        EventBus.getDefault().register(this);
    }

    private static void ignoreSkuDetails(BillingResult billingResult, List list) {
    }

    private void onSkuDetailsLoaded(BillingResult billingResult, List list) {
        // Code 0 is OK. Only the first SKU returned is shown, and the checked flag is set only
        // after that. An error or empty result therefore leaves the check to run again on a later
        // queryPurchases.
        if (billingResult.getResponseCode() == 0 && this.billingClient != null && list.size() > 0) {
            this.view.showSkuDetails((SkuDetails) list.get(0), this.billingClient);
            MilerioApplication.getInstance().getUserSettings().setSubscriptionCheckedChangePrice(true);
        }
    }

    private void handlePurchases(BillingResult billingResult, List list) {
        // Any response other than OK is dropped without retry; the next queryPurchases call asks
        // again.
        if (billingResult.getResponseCode() != 0) {
            return;
        }
        for (Object item : list) {
            Purchase purchase = (Purchase) item;
            // The first purchase not yet acknowledged is acknowledged and the loop stops. The
            // rest wait for the next queryPurchases, which the acknowledgement triggers on
            // success.
            if (purchase != null && !purchase.isAcknowledged()) {
                acknowledgePurchase(purchase);
                return;
            }
            // The cutoff is built from the current time with only year, month and day replaced, so
            // it keeps the current time of day.
            Calendar priceChangeDate = Calendar.getInstance();
            priceChangeDate.set(2019, Calendar.OCTOBER, 18);
            // Purchases made before this date get their SKU details looked up once
            if (purchase != null && !MilerioApplication.getInstance().getUserSettings().isSubscriptionCheckedChangePrice()
                    && purchase.getPurchaseState() == 1 && new Date(purchase.getPurchaseTime()).before(priceChangeDate.getTime())) {
                // Purchase state 1 is PURCHASED. Only the purchase's first SKU is looked up, as a
                // subscription, and only one lookup starts per handlePurchases call.
                billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder()
                                .setSkusList(Arrays.asList((String) purchase.getSkus().get(0))).setType("subs").build(),
                        (result, skuDetailsList) -> onSkuDetailsLoaded(result, skuDetailsList));
                return;
            }
        }
    }

    private void updatePin(FolderModel folder, boolean isRecursive) {
        // pinTask is shared, and the folder and flag set here are what RefreshCallback reads when
        // it posts FolderUpdatedEvent.
        this.pinTask.setFolder(folder);
        this.pinTask.setRecursive(isRecursive);
        this.pinTask.startLoading();
    }

    /**
     * Called only from onDestroy. Tasks created inside deleteFolder are not held here and are not
     * cancelled.
     */
    private void cancelTasks() {
        ListRequest request = this.pendingRequest;
        if (request != null) {
            request.cancel();
        }
        this.refreshTask.cancelTask();
        this.folderTask.cancelTask();
        this.pinTask.cancelTask();
    }

    public void checkPendingPurchases() {
        // Only the first stored purchase is sent; the next one follows once it is consumed
        Iterator iterator = MilerioApplication.getInstance().getUserSettings().getPurchases().iterator();
        // An empty store ends the chain of purchase uploads.
        if (iterator.hasNext()) {
            verifyPurchase((PurchasedItem) iterator.next());
        }
    }

    void initBilling() {
        try {
            // A new client is built on every call, so a call from queryPurchases while the old
            // client is not ready replaces it. Exceptions from building or connecting are logged
            // rather than thrown.
            this.billingClient = BillingClient.newBuilder(this.context).enablePendingPurchases()
                    .setListener((billingResult, list) -> ignoreSkuDetails(billingResult, list)).build();
            if (!this.billingClient.isReady()) {
                // This presenter is the listener here. Its onBillingSetupFinished() calls queryPurchases once setup
                // reports code 0.
                this.billingClient.startConnection(this);
            }
        } catch (Exception e) {
            AnalyticsTracker.logException(e);
        }
    }

    // Billing service disconnected
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onDestroy() {
        // EventBus is unregistered before tasks are cancelled, so no event can start a new reload
        // after teardown begins. The connection is ended only if the client reached the ready
        // state.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelTasks();
        if (this.billingClient != null && this.billingClient.isReady()) {
            this.billingClient.endConnection();
        }
    }

    /**
     * These main-thread subscribers each reload the course list; each reload also calls
     * queryPurchases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obDeleteCourse(FolderProgressResetEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLessonEvent(LessonChangedEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCourseMeagapckEvent(CourseEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyPremiumEvent(BuyPremiumEvent event) {
        // Clearing needsRefresh stops an onResume from redrawing the old cached list before this
        // reload completes. Progress is shown here directly, and refreshDrops fetches the premium
        // model again so drops reflect the purchase.
        this.needsRefresh = false;
        Log.d("myApp", "on buy premium event");
        MyCoursesView myCoursesView = this.view;
        if (myCoursesView != null) {
            myCoursesView.showProgress(R.string.loading);
            Log.d("myApp", "should show progress");
        }
        reload(false);
        refreshDrops();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLanguagesEvent(LanguagesChangedEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseEdited(FolderUpdatedEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseReset(FolderResetEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseSettingsChanged(FolderChangedEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFlashcardEvent(FlashcardSavedEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteLessonEvent(LessonDeletedEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinCourseEvent(CourseJoinedEvent event) {
        reload(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromoChanged(PromoChangedEvent event) {
        // A promo change touches only the promo view and starts no reload.
        this.view.refreshPromo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAnswers(UploadAnswersService.UploadFinishedEvent event) {
        reload(true);
        this.profileTask.startLoading();
        // After answers upload, drops are fetched again only when no premium model is stored or
        // its drops are not OK; the profile is always fetched again.
        if (this.settings.getUserPremium() == null || !this.settings.getUserPremium().isDropsOk()) {
            refreshDrops();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        CoursesContainerModel coursesContainerModel = this.courses;
        // A null cache means nothing has loaded yet: stored coursesToSelect is shown at once and a
        // full reload starts. Otherwise the cached list is redrawn only when needsRefresh is set.
        if (coursesContainerModel == null) {
            this.view.showProgress(R.string.loading);
            if (this.settings.getUserPremium() != null) {
                this.view.showCoursesToSelect(this.settings.getUserPremium().getCoursesToSelect());
            }
            reload(true);
        } else if (this.needsRefresh) {
            this.view.showCourses(coursesContainerModel.getVisibleItems(), this.courses.getSuggestedItems(), this.courses.getHiddenItems());
        }
    }

    @Override
    public void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        AnalyticsTracker.trackScreenView("Courses List");
        if (this.settings.getUserPremium() != null) {
            this.view.showDrops(this.settings.getUserPremium().getDrops(), this.settings.getUserPremium().isDropsOk());
            this.view.showCoursesToSelect(this.settings.getUserPremium().getCoursesToSelect());
        }
        if (!(this.settings.getUserProfile() == null || this.settings.getUserProfile().getAku().size() <= 2)) {
            int intValue = this.settings.getUserProfile().getAku().get(0).intValue();
            this.view.showAku(intValue, intValue - this.settings.getUserProfile().getAku().get(1).intValue());
        }
        if (bundle == null) {
            AnalyticsTracker.trackUserRam();
            AnalyticsTracker.trackUserUuid();
            AnalyticsTracker.trackVersionCode();
        }
        this.profileTask.startLoading();
    }

    /**
     * The purchase goes to the server first, and Play acknowledges it only after the server
     * succeeds. Server errors and cancellations do nothing, so the purchase stays unacknowledged
     * until a later queryPurchases finds it again.
     */
    private void acknowledgePurchase(Purchase purchase) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            private void onAcknowledged(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    queryPurchases();
                }
                // BuyPremiumEvent is posted whatever the acknowledge result, which leads to
                // onBuyPremiumEvent reloading the list and drops.
                EventBus.getDefault().post(new BuyPremiumEvent());
            }

            @Override
            public retrofit2.Call createCall(Object api) {
                return sendSubscription((GooglePlayApi) api);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(Object result) {
                acknowledgeSubscription((Void) result);
            }

            public retrofit2.Call sendSubscription(GooglePlayApi googlePlayApi) {
                return googlePlayApi.sendSubscription(purchase.getOriginalJson());
            }

            public void acknowledgeSubscription(Void result) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), billingResult -> onAcknowledged(billingResult));
            }
        }, GooglePlayApi.class);
    }

    public void queryPurchases() {
        // If the client is missing or not ready, initBilling starts a connection, and
        // onBillingSetupFinished calls back into this method once setup succeeds.
        BillingClient client = this.billingClient;
        if (client == null || !client.isReady()) {
            initBilling();
            return;
        }
        // Stored purchases are sent on every call, before the subscription query, so each reload
        // also retries any stored purchase.
        checkPendingPurchases();
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                handlePurchases(billingResult, list);
            }
        });
    }

    public void refreshDrops() {
        // Starts the premium load with no daily limit.
        this.refreshTask.startLoading();
    }

    public void refreshPremium() {
        // Limits loads to one per calendar day. The load date is stamped when the task starts, not
        // when it succeeds, so a failed load is not retried until the next day.
        if (!ViewUtils.isToday(MilerioApplication.getInstance().getUserSettings().getLastPremiumLoad())) {
            this.refreshTask.startLoading();
            MilerioApplication.getInstance().getUserSettings().setLastPremiumLoad();
        }
    }

    public void refreshProfile() {
        // Same once-per-day rule as refreshPremium, applied to the profile task.
        if (!ViewUtils.isToday(MilerioApplication.getInstance().getUserSettings().getLastUserModelLoad())) {
            this.profileTask.startLoading();
            MilerioApplication.getInstance().getUserSettings().setLastUserModelLoad();
        }
    }

    /**
     * Registers a stored purchase with the server, consumes it through billing, then removes it
     * from settings and queries again, which sends the next stored purchase. Errors leave the item
     * stored for the next queryPurchases.
     */
    private void verifyPurchase(PurchasedItem item) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            private void onConsumed(PurchasedItem purchasedItem, BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == 0) {
                    MilerioApplication.getInstance().getUserSettings().removePurchase(purchasedItem);
                    queryPurchases();
                }
            }

            @Override
            public retrofit2.Call createCall(Object api) {
                return registerPurchase((GooglePlayApi) api);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(Object result) {
                consumePurchase((Void) result);
            }

            public retrofit2.Call registerPurchase(GooglePlayApi googlePlayApi) {
                return googlePlayApi.registerPurchase(item.getItemId(), item.getPriceId(), item.getOrderId(), MilerioApplication.getInstance().getUserSettings().getUserEmailOrName(), item.getWhen(), 120, item.getData(), item.getHash(), false);
            }

            public void consumePurchase(Void result) {
                // Uses the billingClient field, which queryPurchases has only just found ready.
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(item.getOrderId()).build(), (billingResult, purchaseToken) -> onConsumed(item, billingResult, purchaseToken));
            }
        }, GooglePlayApi.class);
    }

    public void reload(boolean needProgress) {
        // With no hooks passed, a failed load goes to view.showError.
        reloadWithCallbacks(needProgress, (Runnable) null, (Runnable) null);
    }

    /**
     * Loads the course list through the cache service. Only the first load, when courses is null,
     * is marked as a network fetch. Every outcome sets needsRefresh back to true.
     */
    public void reloadWithCallbacks(boolean needProgress, Runnable onSuccess, Runnable onError) {
        boolean fromNetwork;
        if (this.courses == null) {
            fromNetwork = true;
        } else {
            fromNetwork = false;
        }
        // Each reload also calls queryPurchases, so billing state is checked whenever the list
        // changes.
        queryPurchases();
        // The request is stored so cancelTasks can cancel it in onDestroy.
        this.pendingRequest = MilerioApplication.getInstance().getEventBus().createCacheService(new ETagCallback() {
            @Override
            public ListRequest createCall(Object api) {
                return requestCourses((FolderApi) api);
            }

            public ListRequest requestCourses(FolderApi folderApi) {
                return folderApi.getCoursesByType(ImageTypeModel.TYPE_PNG, ImageSizesModel.SIZE_256, "all");
            }

            @Override
            public void onCancel() {
                MyCoursesListPresenter.this.needsRefresh = true;
                view.hideProgress();
            }

            @Override
            public void onError(Exception e) {
                MyCoursesListPresenter.this.needsRefresh = true;
                view.hideProgress();
                // A supplied onError hook replaces the view's error display; progress is hidden
                // either way.
                if (onError != null) {
                    onError.run();
                } else {
                    view.showError(e);
                }
            }

            @Override
            public void onSuccess(Object result, String eTag) {
                handleCourses((CoursesContainerModel) result, eTag);
            }

            public void handleCourses(CoursesContainerModel coursesContainerModel, String eTag) {
                MyCoursesListPresenter.this.needsRefresh = true;
                // A result is skipped only on a network fetch whose ETag equals the stored one.
                // Example: first load with coursesHash null applies the result; later loads are
                // not network fetches, so they always apply.
                if (!fromNetwork || coursesHash == null || eTag == null || !coursesHash.equals(eTag)) {
                    courses = coursesContainerModel;
                    courses.initItems();
                    // initItems runs before the items are read, so the event and the view get the
                    // split lists from the new model.
                    EventBus.getDefault().post(new FoldersLoadedEvent(courses.getItems()));
                    view.showCourses(courses.getVisibleItems(), courses.getSuggestedItems(), courses.getHiddenItems());
                    coursesHash = eTag;
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }
            }
        }, FolderApi.class, fromNetwork);
    }

    public void sendFeedback(String comment, String email) {
        view.showProgress(R.string.loading);
        // An empty comment is only tracked; the feedback is still sent.
        if (TextUtils.isEmpty(comment)) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.RATE_BANNER, AnalyticsTracker.EventAction.CHOICE, "Empty feedback", "rate_banner_choice_empty_feedback", null);
        }
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public retrofit2.Call createCall(Object api) {
                return requestFeedback((EnrichApi) api);
            }

            public retrofit2.Call requestFeedback(EnrichApi enrichApi) {
                // Without a user token UUID, the unauthenticated endpoint is used and the email is
                // put in front of the text. Example: email "me" and comment "slow" give "me -
                // slow#DontLikeApp"; an empty email gives "slow#DontLikeApp".
                if (TextUtils.isEmpty(MilerioApplication.getInstance().getUserSettings().getUserTokenUuid())) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(TextUtils.isEmpty(email) ? "" : email + " - ");
                    sb.append(comment);
                    sb.append("#DontLikeApp");
                    return enrichApi.reportErrorNoAuth(sb.toString(), "user", ViewUtils.buildDebugInfo(MyCoursesListFragment.class.getSimpleName()));
                }
                return enrichApi.reportError(comment + "#DontLikeApp", "user", ViewUtils.buildDebugInfo(MyCoursesListFragment.class.getSimpleName()));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                view.showFeedbackError();
            }

            public void onFeedbackSent(IdModel idModel) {
                view.onFeedbackSent();
            }

            @Override
            public void onSuccess(Object result) {
                onFeedbackSent((IdModel) result);
            }
        }, EnrichApi.class);
    }

    // Billing setup finished
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Only OK triggers the query. Other codes leave billing idle until a later queryPurchases,
        // which calls initBilling again.
        if (billingResult.getResponseCode() == 0) {
            queryPurchases();
        }
    }

    /**
     * Pinning goes through pinTask with the recursive flag set, while unpinFolder clears it.
     * setFolderPinned instead calls FolderApi.updatePin directly.
     */
    void pinFolder(FolderModel folder) {
        updatePin(folder, true);
    }

    public void setFolderPinned(FolderModel folder, boolean pinned) {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public retrofit2.Call createCall(Object api) {
                return createPinRequest((FolderApi) api);
            }

            public retrofit2.Call createPinRequest(FolderApi folderApi) {
                return folderApi.updatePin(folder.getId(), pinned);
            }

            @Override
            public void onSuccess(Object result) {
                onPinned((Void) result);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
                // On failure the folder's pin flag is inverted in place before the error is shown.
                FolderModel folderModel = folder;
                folderModel.setPin(!folderModel.isPin());
                view.showPinError(e);
            }

            public void onPinned(Void result) {
                view.onFolderPinned(folder);
            }
        }, FolderApi.class);
    }

    void unpinFolder(FolderModel folder) {
        updatePin(folder, false);
    }

    public void updateCourseTitle(String newTitle, String title) {
        // Sends only the title argument to UserApi, and the outcome is ignored in every case.
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback() {
            @Override
            public retrofit2.Call createCall(Object api) {
                return requestTitleUpdate((UserApi) api);
            }

            public retrofit2.Call requestTitleUpdate(UserApi userApi) {
                return userApi.updateTitle(title);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(Object result) {
                onTitleUpdated((Void) result);
            }

            public void onTitleUpdated(Void result) {
            }
        }, UserApi.class);
    }

    void deleteFolder(FolderModel folder) {
        // A fresh UserLessonsItem is built on each call, so several deletions can run at once. The
        // view is checked for null before it is used.
        EmptyDataCallback courseDeleteCallback = new EmptyDataCallback() {
            private void showErrorIfAttached(Exception e) {
                if (view != null) {
                    view.showError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                // The error is posted to the main thread before the view is touched.
                MainThreadExecutor.getInstance().execute(() -> showErrorIfAttached(e));
            }

            public void handleDeleted(Void data) {
                if (view != null) {
                    view.onFolderDeleted(folder.getId());
                    EventBus.getDefault().post(new FolderCreatedEvent());
                }
            }

            @Override
            public void onData(Object obj) {
                handleDeleted((Void) obj);
            }
        };
        UserLessonsItem deleteFolderTask = new UserLessonsItem(courseDeleteCallback);
        deleteFolderTask.setUserId(folder.getId());
        deleteFolderTask.startLoading();
    }
}
