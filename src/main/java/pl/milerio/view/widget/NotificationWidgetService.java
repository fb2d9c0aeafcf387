/*
 * Runs a background service that quizzes the user with flashcards inside a notification, driven by
 * screen events and by the notification's own buttons. When the screen turns off and no card is
 * left, loadData fetches a list from WidgetApi and LoadDataTask hands it back through
 * onDataLoaded; when the screen turns on and shouldNotify allows it, showQuestion posts the
 * current card. The buttons broadcast actions back to actionReceiver, which reveals the answer,
 * records know or don't-know through recordAnswer and advances currentIndex until the round ends
 * in showRoundResult. Every view is posted under notification id 77, so each step replaces the one
 * before, and the cards missed in a round become the next round's list.
 */
package pl.milerio.view.widget;

import retrofit2.Call;

import org.apache.commons.collections4.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import air.biz.krokodyl.Milerio.AppEntry;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import network.ApiCallback;

import api.WidgetApi;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.connection.model.WidgetExtraModel;
import pl.milerio.connection.model.WidgetListContainerModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AnalyticsTracker.EventAction;
import pl.milerio.utils.AnalyticsTracker.EventCategory;
import pl.milerio.utils.AudioCacheUtils;
import pl.milerio.utils.NotificationHelper;
import pl.milerio.utils.ReminderAlarms;
import pl.milerio.utils.UserSettings;
import pl.milerio.utils.AppPreferences;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.flashcards.quiz.QuizPresenter;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.settings.SettingsActivity;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class NotificationWidgetService extends Service implements LoadDataTask.Listener {
    /**
     * Holds at most one player at a time; playAudio releases the old one before building a new
     * one, and onDestroy releases the last.
     */
    private SimpleExoPlayer audioPlayer;
    /**
     * Extra data delivered with the card list; showRoundResult reads its folder id to build the
     * intent that reopens the course.
     */
    private WidgetExtraModel widgetExtraModel;
    /**
     * Cards of the current round, replaced whole by onDataLoaded and refilled in place by
     * showRoundResult with the missed cards; null until the first load finishes.
     */
    private List<FlashcardModel> flashcards;
    private NotificationManager notificationManager;
    private UserSettings userSettings;
    /**
     * Moment the current question was posted, in epoch milliseconds, kept only in memory;
     * recordAnswer subtracts it to get thinking time. The interval gate in shouldNotify uses a
     * separate value stored in AppPreferences.
     */
    private long lastShownTime;
    /**
     * Position of the card on screen within flashcards; hasFlashcard and the bound checks treat a
     * value equal to flashcards.size() as "round finished".
     */
    private int currentIndex = 0;
    private NotificationHelper.NotificationChannelType notificationChannel;
    private final long refreshDelay = 1000L;

    /**
     * Only cards answered "don't know" are added here, so its size is the number of misses in the
     * round and its contents become the next round.
     */
    private List<FlashcardModel> answeredCards = new ArrayList<>();
    /**
     * Set by showQuestion and cleared on cancel or swipe-away, so shouldNotify does not post a new
     * question over one still on screen.
     */
    private boolean notificationShown = false;

    @Override
    public void onDataLoaded(List<FlashcardModel> flashcards, WidgetExtraModel widgetExtraModel) {
        currentIndex = 0;
        answeredCards = new ArrayList<>();
        this.flashcards = flashcards;
        this.widgetExtraModel = widgetExtraModel;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and lives only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which is harmless because the intent is never read.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // EventBus throws when an object with no @Subscribe method is registered, so the
        // onUploadAnswers handler below keeps this call valid.
        EventBus.getDefault().register(this);

        userSettings = MilerioApplication.getInstance().getUserSettings();
        notificationChannel = NotificationHelper.NotificationChannelType.WIDGET;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on; checking for an existing channel first avoids
        // recreating it, and the low importance keeps the card from making a sound on arrival.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(notificationChannel.channelId) == null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(notificationChannel.channelId, getString(notificationChannel.channelNameResId),
                            NotificationManager.IMPORTANCE_LOW));
        }

        // One filter covers both system screen and power events and the custom actions that the
        // notification buttons broadcast back to this service.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction("ACTION_ANSWER_NEGATIVE");
        filter.addAction("ACTION_DELETE_NOTIFICATION");
        filter.addAction("ACTION_ANSWER_POSITIVE");
        filter.addAction("ACTION_ANSWER_SHOW");
        filter.addAction("ACTION_NEXT_ROUND");
        filter.addAction("ACTION_CLOSE");
        filter.addAction("ACTION_OPEN");
        filter.addAction("ACTION_PLAY");

        // Registered as not exported, so the custom actions are accepted from this app's own
        // PendingIntents only; the receiver stays registered until onDestroy.
        registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Undoes each registration from onCreate and removes the notification so nothing is left
        // pointing at a dead service.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(actionReceiver);
        cancelNotification();
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onDestroy();
    }

    public void cancelNotification() {
        // Id 77 is the single notification id used everywhere in this class, so this removes
        // whatever stage of the quiz is showing.
        notificationManager.cancel(77);
        notificationShown = false;
    }

    /**
     * Posts the back of the current card (its first answer) with know and don't-know buttons; if
     * no card is left, the notification is removed instead.
     */
    public void showAnswer() {
        FlashcardModel flashcardModel = null;
        if (flashcards != null && currentIndex < flashcards.size()) {
            flashcardModel = flashcards.get(currentIndex);
        }
        if (flashcardModel == null) {
            cancelNotification();
        } else {
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.widget_notification_view_small);
            RemoteViews contentViewBig = new RemoteViews(getPackageName(), R.layout.widget_notification_view_big);

            // State 2 makes bindNotificationViews fill the answer text, show the two answer
            // buttons and hide the show button.
            bindNotificationViews(2, flashcardModel, contentView, contentViewBig);

            // The first setCustomContentView call is overwritten on the next statement, so the
            // collapsed view ends up as the small layout and the expanded view as the big one.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannel.channelId)
                    .setStyle(new NotificationCompat.BigPictureStyle())
                    .setCustomContentView(contentViewBig)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.f_logo_status_bar)
                    .setSound(null)
                    .setContentIntent(PendingIntent.getActivity(this, 77, new Intent(this, MainActivity.class),
                            PendingIntent.FLAG_IMMUTABLE))
                    .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("ACTION_DELETE_NOTIFICATION"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            builder.setCustomContentView(contentView)
                    .setCustomBigContentView(contentViewBig);

            // The notification is built before the images load because Picasso needs it, plus id
            // 77, to repost it once each image arrives.
            Notification notification = builder.build();

            loadImage(flashcardModel.getQuestion().getImage(), contentView, contentViewBig, notification);
            bindCircleImages(flashcardModel, contentView, contentViewBig, notification);

            // Only the first answer's audio is played, matching the text shown, and only when
            // shouldPlayAudio allows it.
            if (shouldPlayAudio(flashcardModel.getAnswers().get(0))) {
                playAudio(flashcardModel.getAnswers().get(0).getAudioText());
            }
            // Posts the text at once; the images requested above fill in later through Picasso's
            // own updates of notification 77.
            notificationManager.notify(77, notification);
        }
    }

    /**
     * Posts the front of the current card and stamps lastShownTime so recordAnswer can measure how
     * long the user thought before answering.
     */
    public void showQuestion() {
        // Set even when no card is left; cancelNotification then clears it again straight away.
        notificationShown = true;
        FlashcardModel flashcardModel = null;
        if (flashcards != null && currentIndex < flashcards.size()) {
            flashcardModel = flashcards.get(currentIndex);
        }
        if (flashcardModel == null) {
            cancelNotification();
        } else {
            lastShownTime = new Date().getTime();
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.widget_notification_view_small);
            RemoteViews contentViewBig = new RemoteViews(getPackageName(), R.layout.widget_notification_view_big);

            // State 1 fills the question text, shows only the show button and hides the two answer
            // buttons.
            bindNotificationViews(1, flashcardModel, contentView, contentViewBig);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannel.channelId)
                    .setStyle(new NotificationCompat.BigPictureStyle())
                    .setCustomContentView(contentViewBig)
                    .setSmallIcon(R.drawable.f_logo_status_bar)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSound(null)
                    .setContentIntent(PendingIntent.getActivity(this, 77, new Intent(this, MainActivity.class),
                            PendingIntent.FLAG_IMMUTABLE))
                    .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("ACTION_DELETE_NOTIFICATION"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            builder.setCustomContentView(contentView)
                    .setCustomBigContentView(contentViewBig);

            Notification notification = builder.build();

            loadImage(flashcardModel.getQuestion().getImage(), contentView, contentViewBig, notification);
            bindCircleImages(flashcardModel, contentView, contentViewBig, notification);

            // The question's audio starts automatically when shouldPlayAudio allows it, separately
            // from the play button, which replays it on demand.
            if (shouldPlayAudio(flashcardModel.getQuestion())) {
                playAudio(flashcardModel.getQuestion().getAudioText());
            }
            notificationManager.notify(77, notification);
        }
    }

    /**
     * Audio plays only while ads are disabled, and for a page marked as the user's native language
     * it also needs speech enabled. Example: ads disabled, native page, speech off gives false; a
     * page with no meta counts as non-native, so ads disabled alone gives true.
     */
    private boolean shouldPlayAudio(PageModel pageModel) {
        boolean isNative = false;
        if (pageModel.getMeta() != null) {
            isNative = pageModel.getMeta().isNativeLanguage();
        }
        return AppPreferences.isAdsDisabled(this) && (!isNative || AppPreferences.isSpeechEnabled(this));
    }

    /**
     * Keeps this object a valid EventBus subscriber; the upload result needs no handling here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAnswers(UploadAnswersService.UploadFinishedEvent event) {
    }

    /**
     * Fetches a new card list sized by the daily goal; on success the list goes through
     * LoadDataTask, whose onDataLoaded callback replaces flashcards.
     */
    private void loadData() {
        MilerioApplication.getInstance().getEventBus().createCallbackService(new ApiCallback
                <WidgetApi, WidgetListContainerModel>() {

                    @Override
                    public Call createCall(WidgetApi service) {
                        // Goal and token are read when the call is created, not when loadData is
                        // invoked, so the latest stored values are sent.
                        final int dailyGoal = AppPreferences.getDailyGoal(getApplicationContext());
                        final String token = AppPreferences.getAuthToken(getApplicationContext());
                        return service.getWidgetFlashcards(
                                ImageSizesModel.getFlashcardAppropriateSize(), dailyGoal, token);
                    }

                    @Override
                    public void onError(Exception error) {
                    }

                    @Override
                    public void onSuccess(WidgetListContainerModel data) {
                        // An empty result removes any notification still on screen, and the empty
                        // list is still passed to LoadDataTask afterwards.
                        if (CollectionUtils.isEmpty(data.getItems())) {
                            cancelNotification();
                        }

                        new LoadDataTask(NotificationWidgetService.this, data.getItems(), data.getWidgetExtraModel(), NotificationWidgetService.this)
                                .execute();
                    }

                    @Override
                    public void onCancel() {
                    }
                }, WidgetApi.class);
    }

    /**
     * Decides on screen-on whether a new question may be posted: nothing may be on screen already,
     * ReminderAlarms.isWithinActiveHours must return false, isInterruptionFiltered must return
     * false, and the reminder interval must have elapsed.
     */
    private boolean shouldNotify() {
        final int reminderInterval = AppPreferences.getReminderInterval(this).getMinutes();
        final long lastShown = AppPreferences.getLastShownTime(this);
        final long difference = Calendar.getInstance().getTimeInMillis() - lastShown;
        // Show right away if never shown before or the reminder interval has passed
        final boolean safe = lastShown == 0 || difference > reminderInterval * 60 * 1000;
        final boolean activeHours = ReminderAlarms.isWithinActiveHours(Calendar.getInstance(), this);

        return !notificationShown && !activeHours && !isInterruptionFiltered(this) && safe;
    }

    private void playAudio(String url) {
        // Any clip still playing is stopped, and its player released, so two clips never overlap.
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = new SimpleExoPlayer.Builder(this).build();

        // With play-when-ready set before preparing, playback starts on its own once enough of the
        // clip is buffered.
        audioPlayer.setPlayWhenReady(true);
        // The data source comes from AudioCacheUtils, so repeated plays of the same clip can be
        // served from its cache.
        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(AudioCacheUtils.createDataSourceFactory(this)).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        // The true argument resets the playback position, so each clip starts from its beginning.
        audioPlayer.setMediaSource(audioSource, true);
        audioPlayer.prepare();
    }

    /**
     * Returns true when Do Not Disturb filters interruptions, meaning the current filter is
     * anything but INTERRUPTION_FILTER_ALL. The check runs only on Android M and later and only
     * after AppPreferences.isRateDialogShown returns true; otherwise the answer is false.
     */
    private boolean isInterruptionFiltered(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else if (!AppPreferences.isRateDialogShown(context)) {
            return false;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        return (notificationManager != null) && (notificationManager.getCurrentInterruptionFilter() != NotificationManager.INTERRUPTION_FILTER_ALL);
    }

    /**
     * Both layouts load into the same view id, so each needs its own Picasso request; with no
     * image URL a bundled placeholder is shown instead.
     */
    private void loadImage(String imageUrl, RemoteViews contentView, RemoteViews contentViewBig, Notification notification) {
        if (imageUrl != null) {
            Picasso.get().load(imageUrl)
                    .into(contentViewBig, R.id.img_notification_view_big_body_picture, 77, notification);
            Picasso.get().load(imageUrl)
                    .into(contentView, R.id.img_notification_view_big_body_picture, 77, notification);
        } else {
            Picasso.get().load(R.drawable.icon_placeholder_thumb_01)
                    .into(contentViewBig, R.id.img_notification_view_big_body_picture, 77, notification);
            Picasso.get().load(R.drawable.icon_placeholder_thumb_01)
                    .into(contentView, R.id.img_notification_view_big_body_picture, 77, notification);
        }
    }

    /**
     * State 1 binds the question side and state 2 the answer side; any other value skips the text
     * and leaves audioText null. The click targets and the always-visible icons below are bound
     * for every state.
     */
    private void bindNotificationViews(int state, FlashcardModel flashcardModel, RemoteViews contentView, RemoteViews contentViewBig) {
        String audioText = null;
        if (state == 1) {
            contentView.setTextViewText(R.id.txt_notification_view_body_title, flashcardModel.getQuestion().getText());
            contentViewBig.setTextViewText(R.id.txt_notification_view_body_title, flashcardModel.getQuestion().getText());
            contentView.setTextViewText(R.id.btn_notification_view_show, getString(R.string.word_show));
            contentViewBig.setTextViewText(R.id.btn_notification_view_show, getString(R.string.word_show));
            contentViewBig.setViewVisibility(R.id.btn_notification_view_positive_answer, View.GONE);
            contentViewBig.setViewVisibility(R.id.btn_notification_view_negative_answer, View.GONE);
            contentViewBig.setViewVisibility(R.id.btn_notification_view_show, View.VISIBLE);

            audioText = flashcardModel.getQuestion().getAudioText();
        } else if (state == 2) {
            contentView.setTextViewText(R.id.txt_notification_view_body_title, flashcardModel.getAnswers().get(0).getText());
            contentViewBig.setTextViewText(R.id.txt_notification_view_body_title, flashcardModel.getAnswers().get(0).getText());
            contentView.setTextViewText(R.id.btn_notification_view_positive_answer, getString(R.string.word_know));
            contentView.setTextViewText(R.id.btn_notification_view_negative_answer, getString(R.string.word_dontknow));
            contentViewBig.setTextViewText(R.id.btn_notification_view_positive_answer, getString(R.string.word_know));
            contentViewBig.setTextViewText(R.id.btn_notification_view_negative_answer, getString(R.string.word_dontknow));
            contentViewBig.setViewVisibility(R.id.btn_notification_view_positive_answer, View.VISIBLE);
            contentViewBig.setViewVisibility(R.id.btn_notification_view_negative_answer, View.VISIBLE);
            contentViewBig.setViewVisibility(R.id.btn_notification_view_show, View.GONE);

            audioText = flashcardModel.getAnswers().get(0).getAudioText();
        }

        // All broadcasts share request code 0, yet Android still treats them as separate
        // PendingIntents because their actions differ.
        PendingIntent positivePendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_ANSWER_POSITIVE"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent negativePendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_ANSWER_NEGATIVE"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent showPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_ANSWER_SHOW"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent settingsIntent = PendingIntent.getActivity(this, 77, new SettingsActivity
                .SettingsIntent(this, getString(R.string.label_app_name), ""), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The URL travels as an extra; FLAG_UPDATE_CURRENT replaces the extras of the existing
        // PendingIntent, so the play button always carries the audio of the card now shown.
        Intent playIntent = new Intent("ACTION_PLAY");
        playIntent.putExtra("KEY_URL", audioText);

        PendingIntent playIntentPendingIntent = PendingIntent.getBroadcast(this, 0, playIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Only the big layout gets the answer, show and settings buttons wired; the small layout
        // wires only the play icon.
        contentViewBig.setOnClickPendingIntent(R.id.btn_notification_view_positive_answer, positivePendingIntent);
        contentViewBig.setOnClickPendingIntent(R.id.btn_notification_view_negative_answer, negativePendingIntent);
        contentViewBig.setOnClickPendingIntent(R.id.btn_notification_view_show, showPendingIntent);
        contentViewBig.setOnClickPendingIntent(R.id.img_notification_view_play_speech, playIntentPendingIntent);
        contentViewBig.setOnClickPendingIntent(R.id.img_notification_view_settings, settingsIntent);

        contentView.setOnClickPendingIntent(R.id.img_notification_view_play_speech, playIntentPendingIntent);

        contentViewBig.setViewVisibility(R.id.img_notification_view_settings, View.VISIBLE);
        contentViewBig.setViewVisibility(R.id.img_notification_view_play_speech, View.VISIBLE);
        contentViewBig.setViewVisibility(R.id.img_notification_view_logo, View.VISIBLE);
        contentView.setViewVisibility(R.id.img_notification_view_settings, View.VISIBLE);
        contentView.setViewVisibility(R.id.img_notification_view_play_speech, View.VISIBLE);
    }

    /**
     * Adds the language badges on the left and right: each side's language code is looked up and
     * its 32-pixel circle image loaded, and a side whose language is not found keeps the layout's
     * default.
     */
    private void bindCircleImages(FlashcardModel flashcardModel, RemoteViews contentView, RemoteViews contentViewBig, Notification notification) {
        ImageSizesModel questionImages = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(flashcardModel.getQuestion().getMeta().getLang());
        ImageSizesModel answerImages = MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(flashcardModel.getAnswers().get(0).getMeta().getLang());

        if (questionImages != null) {
            Picasso.get().load(questionImages.getCircleImage32())
                    .into(contentView, R.id.img_notification_view_circle_left, 77, notification);
            Picasso.get().load(questionImages.getCircleImage32())
                    .into(contentViewBig, R.id.img_notification_view_circle_left, 77, notification);
        }

        if (answerImages != null) {
            Picasso.get().load(answerImages.getCircleImage32())
                    .into(contentView, R.id.img_notification_view_circle_right, 77, notification);
            Picasso.get().load(answerImages.getCircleImage32())
                    .into(contentViewBig, R.id.img_notification_view_circle_right, 77, notification);
        }
    }

    /**
     * Handles both the system screen and power events and the actions broadcast by the
     * notification buttons, running each on the main thread where it shares state with the rest of
     * the service. Actions in the filter that have no case, such as power-connected and
     * user-present, are ignored.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();

                switch (action) {
                    case "ACTION_ANSWER_NEGATIVE":
                        recordAnswer(false);
                        // The index resets to 0 at the start of every round, so this event fires
                        // for the first card of each round, not only the first round.
                        if (currentIndex == 0)
                            AnalyticsTracker.trackEventWithValue(EventCategory.WIDGET, EventAction.CLICK,
                                    "First answer round", "widget_click_first_answer_round", null);

                        // Example: with 3 cards, answering the card at index 2 moves the index to
                        // 3, which reaches the size, so answers are uploaded and the round result
                        // is shown; otherwise the next question replaces the current one.
                        currentIndex++;
                        if (flashcards != null && currentIndex >= flashcards.size()) {
                            uploadAnswers();
                            showRoundResult();
                        } else {
                            showQuestion();
                        }
                        break;

                    case "ACTION_ANSWER_POSITIVE":
                        recordAnswer(true);
                        if (currentIndex == 0)
                            AnalyticsTracker.trackEventWithValue(EventCategory.WIDGET, EventAction.CLICK,
                                    "First answer round", "widget_click_first_answer_round", null);

                        currentIndex++;
                        if (flashcards != null && currentIndex >= flashcards.size()) {
                            uploadAnswers();
                            showRoundResult();
                        } else {
                            showQuestion();
                        }
                        break;

                    // Reveals the answer side of the same card without moving the index.
                    case "ACTION_ANSWER_SHOW":
                        showAnswer();
                        break;
                    case "ACTION_PLAY":
                        AnalyticsTracker.trackEventWithValue(EventCategory.WIDGET, EventAction.CLICK,
                                "Play sound", "widget_click_play_sound", null);

                        String url = intent.getStringExtra("KEY_URL");
                        // The extra is null when the bound card had no audio text, and then
                        // nothing plays.
                        if (url != null)
                            playAudio(url);
                        break;
                    case "ACTION_OPEN":
                        startActivity(new Intent(NotificationWidgetService.this, AppEntry.class));
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        // The stored show time is updated before posting so the reminder interval
                        // is measured from this showing.
                        if (hasFlashcard() && shouldNotify()) {
                            AppPreferences.setLastShownTime(NotificationWidgetService.this);
                            showQuestion();
                        }
                        break;
                    case Intent.ACTION_SCREEN_OFF:
                        // A new list is fetched only once the current one is used up, while the
                        // screen is off, so it is ready by the next screen-on.
                        if (!hasFlashcard()) {
                            loadData();
                        }
                        break;
                    case "ACTION_DELETE_NOTIFICATION":
                        // Runs when the user swipes the card away: the answers recorded so far are
                        // uploaded and the flag cleared so a later screen-on may show the
                        // notification again, resuming at the same index.
                        uploadAnswers();
                        notificationShown = false;
                        break;
                    case "ACTION_CLOSE":
                        cancelNotification();
                        break;
                    // Reached only from the button showRoundResult adds, after the missed cards
                    // have become the list; shuffling changes their order before the next round
                    // starts at index 0.
                    case "ACTION_NEXT_ROUND":
                        AnalyticsTracker.trackEventWithValue(EventCategory.WIDGET, EventAction.CLICK,
                                "Next round", "widget_click_next_round", null);

                        if (flashcards != null)
                            Collections.shuffle(flashcards);
                        showQuestion();
                        break;
                }
            }
        }
    };

    /**
     * Turns the click into an AnswerModel stored via userSettings.addAnswer: note 1 for know and 0
     * for don't-know, mode know/don't-know, time in epoch seconds and thinking time in
     * milliseconds since the question was posted.
     */
    private void recordAnswer(boolean knows) {
        FlashcardModel flashcard = null;
        if (flashcards != null && currentIndex < flashcards.size()) {
            flashcard = flashcards.get(currentIndex);
        }

        if (flashcard != null) {
            if (!knows) {
                answeredCards.add(flashcard);
            }

            final long currentTime = new Date().getTime();
            // Uses lastShownTime from showQuestion; if the answer side was opened first, the time
            // spent reading it is included.
            final long thinking = currentTime - lastShownTime;

            AnswerModel answer = new AnswerModel();
            answer.setId(flashcards.get(currentIndex).getId());
            answer.setNote(knows ? 1 : 0);
            answer.setMode(QuizPresenter.LearningMode.MODE_KNOW_DONTKNOW.getCode());
            answer.setTime(System.currentTimeMillis() / 1000);
            answer.setThinking(thinking);
            userSettings.addAnswer(answer);
        }
    }

    /**
     * Ends a round: the share of known cards picks a quote set, and missed cards either start
     * another round or the session ends.
     */
    private void showRoundResult() {
        // Example: 10 cards with 3 missed gives (10 - 3) / 10 = 0.7, which is above 0.3 and under
        // 0.75, so the top quotes are used; 8 or more known reaches the topper set.
        float ratio = (float) (flashcards.size() - answeredCards.size()) / flashcards.size();
        int resId = ratio <= 0.3f ? R.array.good_learning_quotes :
                ratio < 0.75f ? R.array.top_learning_quotes : R.array.topper_learning_quotes;

        String[] quotes = getResources().getStringArray(resId);
        String randomQuote = quotes[new Random().nextInt(quotes.length)];


        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.widget_notification_view_small);
        RemoteViews contentViewBig = new RemoteViews(getPackageName(), R.layout.widget_notification_view_big);
        contentViewBig.setViewVisibility(R.id.img_notification_view_settings, View.VISIBLE);
        contentViewBig.setViewVisibility(R.id.btn_notification_view_positive_answer, View.GONE);
        contentViewBig.setViewVisibility(R.id.btn_notification_view_negative_answer, View.GONE);
        contentViewBig.setViewVisibility(R.id.img_notification_view_play_speech, View.GONE);
        contentViewBig.setViewVisibility(R.id.img_notification_view_logo, View.GONE);
        contentView.setViewVisibility(R.id.img_notification_view_play_speech, View.GONE);

        contentViewBig.setOnClickPendingIntent(R.id.img_notification_view_settings, PendingIntent.getActivity(this, 77,
                new SettingsActivity.SettingsIntent(this, getString(R.string.label_app_name), ""), PendingIntent
                .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Missed cards remain, so they replace the list for a next round that starts at index 0
        // once the Next round button is pressed.
        if(answeredCards.size() > 0) {
            AnalyticsTracker.trackEventWithValue(EventCategory.WIDGET, EventAction.SHOW,
                    "Finished round", "widget_show_finished_round", null);

            StringBuilder sb = new StringBuilder();
            String result = String.format(getResources().getQuantityString(R.plurals.word_results_count, answeredCards.size()), answeredCards.size());
            sb.append(randomQuote).append("\n").append(result);

            contentView.setTextViewText(R.id.txt_notification_view_body_title, sb.toString());
            contentViewBig.setTextViewText(R.id.txt_notification_view_body_title, sb.toString());

            currentIndex = 0;
            // The list is changed in place, and this must happen after the text above, which needs
            // the miss count before answeredCards is cleared.
            flashcards.clear();
            flashcards.addAll(answeredCards);
            answeredCards.clear();

            contentView.setViewVisibility(R.id.btn_notification_view_show, View.VISIBLE);
            contentView.setTextViewText(R.id.btn_notification_view_show, getString(R.string.label_next_round));
            contentViewBig.setViewVisibility(R.id.btn_notification_view_show, View.VISIBLE);
            contentViewBig.setTextViewText(R.id.btn_notification_view_show, getString(R.string.label_next_round));

            PendingIntent showPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_NEXT_ROUND"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            contentViewBig.setOnClickPendingIntent(R.id.btn_notification_view_show, showPendingIntent);
        } else {
            AnalyticsTracker.trackEventWithValue(EventCategory.WIDGET, EventAction.SHOW,
                    "Finished learning", "widget_show_finished_learning", null);

            contentView.setTextViewText(R.id.txt_notification_view_body_title, randomQuote);
            contentView.setViewVisibility(R.id.btn_notification_view_show, View.GONE);
            contentViewBig.setTextViewText(R.id.txt_notification_view_body_title, randomQuote);
            contentViewBig.setViewVisibility(R.id.btn_notification_view_show, View.GONE);
            contentViewBig.setViewVisibility(R.id.btn_notification_view_positive_answer, View.VISIBLE);
            contentViewBig.setViewVisibility(R.id.btn_notification_view_negative_answer, View.VISIBLE);
            contentViewBig.setTextViewText(R.id.btn_notification_view_positive_answer, getString(R.string.button_repeat));
            contentViewBig.setTextViewText(R.id.btn_notification_view_negative_answer, getString(R.string.button_close));
            contentViewBig.setTextColor(R.id.btn_notification_view_negative_answer, ContextCompat.getColor(this, R.color.color_notification_body));

            PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("ACTION_CLOSE"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            FolderModel folder = new FolderModel();
            // widgetExtraModel comes from the last onDataLoaded and supplies the folder the repeat
            // button opens.
            folder.setId(widgetExtraModel.getFolderId());
            PendingIntent openPendingIntent = PendingIntent.getActivity(this, 77, new CourseTabActivity.IntentBuilder(this, folder, true),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            contentViewBig.setOnClickPendingIntent(R.id.btn_notification_view_negative_answer, closePendingIntent);
            contentViewBig.setOnClickPendingIntent(R.id.btn_notification_view_positive_answer, openPendingIntent);

            // Dismiss the notification shortly after learning is finished
            new Handler().postDelayed(this::cancelNotification, 5000);
        }

        // Posted under id 77 like the question and answer views, replacing the last card with the
        // result.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannel.channelId)
                .setStyle(new NotificationCompat.BigPictureStyle())
                .setSmallIcon(R.drawable.f_logo_status_bar)
                .setCustomContentView(contentViewBig)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(null)
                .setContentIntent(PendingIntent.getActivity(this, 77, new Intent(this, MainActivity.class),
                        PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent("ACTION_DELETE_NOTIFICATION"),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setCustomContentView(contentView)
                .setCustomBigContentView(contentViewBig);

        Notification notification = builder.build();
        notificationManager.notify(77, notification);
    }

    /**
     * Same bound check as the card lookups above; false when nothing is loaded yet or the round is
     * used up.
     */
    private boolean hasFlashcard() {
        return flashcards != null && currentIndex < flashcards.size();
    }

    /**
     * Starts UploadAnswersService with ReloadKey set to false; it runs both at the end of a round
     * and when the notification is swiped away.
     */
    private void uploadAnswers() {
        Intent uploadIntent = new Intent(NotificationWidgetService.this, UploadAnswersService.class);
        uploadIntent.putExtra("ReloadKey", false);
        startService(uploadIntent);
    }
}
