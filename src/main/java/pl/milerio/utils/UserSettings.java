/*
 * Keeps the signed-in user's settings, session credentials, counters, flags and per-lesson choices
 * in shared preferences, using the get and put helpers inherited from PreferencesStore. Many
 * values are mirrored in nullable fields. A getter fills its field from storage on the first read,
 * and a setter writes the field and the stored value together, so the two stay in step only when
 * both change. Purchases, trial ids, pending answers and per-lesson maps are stored as Gson JSON
 * strings, and every change reads, edits and rewrites the whole string. clearUserData removes the
 * session and most per-user keys at logout, but the generated UUID stays and is appended to every
 * authorization value.
 */
package pl.milerio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import audio.AudioConfig;
import network.AuthInterceptor;
import org.greenrobot.eventbus.EventBus;
import events.CoursesSelectedEvent;
import events.SettingsChangedEvent;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PurchasedItem;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.view.flashcards.quiz.QuizPresenter;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.importflashcards.ImportMode;

/**
 * Several methods reach the settings through the application singleton's getUserSettings instead
 * of this, including isEvenBucket and setUserPremium. The cached fields therefore agree with what
 * those methods read only when the singleton returns this same instance.
 */
public class UserSettings extends PreferencesStore {


    /**
     * These are the names of the stored preference keys. Renaming one leaves any value already
     * saved under the old name unreadable on existing installs.
     */
    public static final String PURCHASES_JSON = "PurchasesJSON";
    public static final String LAST_LEARNING_MODE = "LastLearningMode";
    public static final String LAST_LEARNING_MODE_MAP = "LastLearningModeMap";
    public static final String LAST_USED_FOLDER = "LastUsedFolder";
    public static final String FIREBASE_TOKEN = "FirebaseToken";
    public static final String USER_EMAIL_OR_NAME = "UserEmailOrName";
    public static final String USER_PASSWORD = "UserPassword";
    public static final String USER_SIGN_IN_TOKEN = "UserSignInToken";
    public static final String USER_LOGIN_METHOD = "UserLoginMethod";
    public static final String USER_TOKEN = "UserToken";
    public static final String USER_TOKEN_EXPIRES = "UserTokenExpires";
    public static final String USER_TOKEN_UUID = "UserTokenUuid";
    public static final String USER_ID = "UserId";
    public static final String USER_PROFILE = "UserProfile";
    public static final String USER_PREMIUM = "UserPremium";
    public static final String USER_PREMIUMS = "UserPremiums";
    public static final String INTRO_SHOWN = "IntroShown";
    public static final String LEARNING_DAYS = "LearningDays";
    public static final String LAST_APP_OPEN_DATE = "LastAppOpenDate";
    public static final String LAST_APP_OPEN_COUNT = "LastAppOpenCount";
    public static final String FIRST_APP_OPEN_DATE = "FirstAppOpenDate";
    public static final String LAST_LEARNING_DATE = "LastLearningDate";
    public static final String HAS_CREATED_LESSONS = "HasCreatedLessons";
    public static final String LAST_USED_ADD_LESSON_METHOD = "LastUsedAddLessonMethod";
    public static final String LAST_USED_IS_LESSON_PUBLIC = "LastUsedIsLessonPublic";
    public static final String REMAINING_ANSWERS_JSON = "RemainingAnswersJSON";
    public static final String WRONG_ANSWERS_FOR_CLEANING_ROUNDS = "WrongAnswersForCleaningRounds";
    public static final String GENERATED_UUID = "GeneratedUUID";
    public static final String RATED = "Rated";
    public static final String LOGIN_DATE = "LoginDate";
    public static final String LAST_USER_MODEL_LOAD = "LastUserModelLoad";
    public static final String HUAWEI_BATTERY_SAVER_CHECKED = "IsHuaweiBatterySaverChecked";
    public static final String MIUI_PERMISSIONS_CHECKED = "IsMiuiPermissionsChecked";
    public static final String MIUI_AUTOSTART_CHECKED = "IsMiuiAutostartChecked";
    public static final String FINISHED_FIRST_LEARNING = "FinishedFirstLearning";
    public static final String FINISHED_FIRST_ROUND = "FinishedFirstRound";
    public static final String FINISHED_FIRST_LEARNING_WIDGET = "FinishedFirstLearningWidget";
    public static final String DISMISSED_WIDGET_DIALOG = "DismissedWidgetDialog";
    public static final String DISMISSED_RATE_DIALOG = "DismissedRateDialog";
    public static final String SENT_UUID_TO_FIREBASE = "SentUUIDToFirebase";
    public static final String SENT_RAM_TO_FIREBASE = "SentRAMToFirebase";
    public static final String SENT_ADL_RATE_EVENT = "SentAdlRateEvent";
    public static final String STARTED_TRIALS_IDS = "StartedTrialsIds";
    public static final String FINISHED_TRIALS_IDS = "FinishedTrialsIds";
    public static final String CHECKOUT_COUNT = "CheckoutCount";
    public static final String SUBSCRIPTION_OFFER_REJECTIONS_COUNT =
            "SubscriptionOfferRejectionsCount";
    public static final String SUBSCRIPTION_CHECKED_CHANGE_PRICE = "SubscriptionCheckedChangePrice";
    public static final String PREMIUM_TAB_TAP_COUNT = "PremiumTabTapCount";
    public static final String ADD_FLASHCARD_MORE_ANSWER_EXPANDED = "AddFlashcardMoreAnswerExpanded";
    public static final String ADD_FLASHCARD_MORE_QUESTION_EXPANDED =
            "AddFlashcardMoreQuestionExpanded";
    public static final String LAST_LEARNBOX_PLAYBACK_SPEED = "LastLearnboxPlaybackSpeed";
    public static final String LAST_LEARNBOX_RANDOM_ORDER_MAP = "LastLearnboxRandomOrderMap";
    public static final String LAST_LEARNBOX_RANDOM_ORDER = "LastLearnboxRandomOrder";
    public static final String LAST_LEARNBOX_SWITCH_FLASHCARD_SIDE_MAP = "LastLearnboxSwitchFlashcardSideMap";
    public static final String LAST_LEARNBOX_SWITCH_FLASHCARD_SIDE = "LastLearnboxSwitchFlashcardSide";
    public static final String LAST_LEARNBOX_SOUND_ENABLED_MAP = "LastLearnboxSoundEnabledMap";
    public static final String LAST_LEARNBOX_SOUND_ENABLED = "LastLearnboxSoundEnabled";
    public static final String GUEST = "Guest";
    public static final String CAN_SHOW_SHARE_PROPOSAL = "CAN_SHOW_SHARE_PROPOSAL";
    public static final String IS_PROSPECT_V1_SENT = "ProspectV1Sent";
    public static final String IS_PROSPECT_V2_SENT = "ProspectV2Sent";
    public static final String LAST_7_FREE_DAYS_OFFER_DATE = "Last7FreeDaysOfferDate";
    public static final String VOCAPP_BANNER_DISMISSED_DATE = "VocappBannerDismissedDate";
    public static final String LAST_DROPS_SENT_DATE = "LastDropsSentDate";
    public static final String FLASHCARDS_CREATED_COUNT = "FlashcardsCreatedCount";
    public static final String SHOULD_REFRESH_MEGAPACKS = "ShouldRefreshMegapacks";
    public static final String DISMISSED_PROMO_FIREBASE_TEXT = "DismissedPromoFirebaseText";
    public static final String DISMISSED_PROMO_FIREBASE_DATE = "DismissedPromoFirebaseDate";
    public static final String DISMISSED_PROMO_SERVER_TEXT = "DismissedPromoServerText";
    public static final String DISMISSED_PROMO_SERVER_DATE = "DismissedPromoServerDate";
    public static final String STAY_ON_CREATE_FLASHCARDS_SCREEN = "StayOnCreateFlashcardsScreen";
    public static final String LAST_PREMIUM_LOAD = "LastPremiumLoad";
    public static final String SHOW_NOTIFICATION_PERMISSION_DIALOG =
            "ShowNotificationPermissionDialog";
    /**
     * This is the fallback count that getWrongAnswersForCleaningRounds returns when no value is
     * stored.
     */
    public static final int DEFAULT_PAUSE_WRONG_ANSWERS = 20;
    public static final String QUESTION_LANG = "QuestionLang";
    public static final String ANSWER_LANG = "AnswerLang";
    public static final String AUDIO_PLAYER_SHUFFLE = "AudioPlayerShuffle";
    public static final String AUDIO_PLAYER_LOOP = "AudioPlayerLoop";
    public static final String AUDIO_PLAYER_ADVANCED_CONFIG_EXPANDED =
            "AudioPlayerAdvancedConfigExpanded";
    public static final String FLASHCARD_SUGGESTION_EXPANDED = "FlashcardSuggestionExpanded";
    public static final String RATED_POSITIVELY = "RatedPositively";
    public static final String FINAL_SUMMARY_QUIZ_SHOW_COUNT = "FinalSummaryQuizShowCount";
    /**
     * Per-place audio keys are built by appending the numeric place id. For example,
     * AUDIO_PLAYER_SPEED with id 3 becomes "AudioPlayerSpeed_3", so each place keeps its own
     * speed, repeat and pause.
     */
    private final static String AUDIO_PLAYER_SPEED = "AudioPlayerSpeed_";
    private final static String AUDIO_PLAYER_REPEAT = "AudioPlayerRepeat_";
    private final static String AUDIO_PLAYER_PAUSE_FLOAT = "AudioPlayerPauseFloat_";

    /**
     * Holds the tutorial types marked as shown. It is filled once in the constructor from each
     * type's own boolean key and extended by markTutorialShown. hasShownTutorial reads only this
     * list, never storage.
     */
    private final List<TutorialDialogFragment.TutorialType> shownTutorials = new ArrayList<>();

    /**
     * Lazy caches, where null means the value has not yet been read from storage. A write made
     * directly through the inherited put methods, or through markFlagTrue, skips these fields, and
     * the matching getter then keeps returning the value it cached earlier.
     */
    private String generatedUuid;
    private String userToken;
    private String userTokenUuid;
    private String firebaseToken;
    private Integer learningDays;
    private Boolean hasCreatedLessons;
    private ImportMode lastUsedAddLessonMethod;
    private Boolean lastUsedIsLessonPrivate;
    private Boolean rated;
    private Integer subscriptionOfferRejectionsCount;
    private Boolean subscriptionCheckedChangePrice;
    private Date last7FreeDaysOfferDate;
    private Boolean prospectV2Sent;
    private Boolean prospectV1Sent;
    private Date vocappBannerDismissedDate;
    private Boolean showNotificationPermissionDialog;
    private FolderModel lastUsedFolder;
    private Date firstAppOpenDate;
    private Date lastAppOpenDate;
    private Integer lastAppOpenCount;
    private Date lastLearningDate;
    private Boolean guest;
    private Integer wrongAnswersForCleaningRounds;
    private Boolean isHuaweiBatterySaverChecked;
    private Boolean isMiuiPermissionsChecked;
    private Boolean isMiuiAutostartChecked;
    private Boolean shouldRefreshMegapacks;
    private String dismissedPromoFirebaseText;
    private Date dismissedPromoFirebaseDate;
    private String dismissedPromoServerText;
    private Date dismissedPromoServerDate;
    private Boolean audioPlayerLoop;
    private Boolean audioPlayerShuffle;
    private Boolean audioPlayerAdvancedConfigExpanded;
    private Boolean flashcardSuggestionExpanded;
    private Boolean ratedPositively;


    public UserSettings(Context context) {
        super(context);

        // Checks every TutorialType at construction so hasShownTutorial can answer from memory
        // without reading storage. A type whose key reads false is left out of the list.
        for (TutorialDialogFragment.TutorialType tutorialType :
        TutorialDialogFragment.TutorialType.values()) {
            if (getBoolean(tutorialType.getPreferenceKey()))
                shownTutorials.add(tutorialType);
        }
    }


    // Splits users into two buckets by hashing the token UUID together with the seed
    public static boolean isEvenBucket(String seed) {
        // Appends the seed to the token UUID. The same UUID and seed always give the same bucket,
        // and a different seed splits users independently of the first split.
        String userTokenUuidAndSeed =
                MilerioApplication.getInstance().getUserSettings().getUserTokenUuid() + seed;

        if (TextUtils.isEmpty(userTokenUuidAndSeed)) return false;

        int bucket;
        try {
            // Reads the hex digest as a base-16 int. If that throws, because the value does not
            // fit in an int or no SHA-256 provider exists, the String hashCode is used instead.
            bucket = Integer.parseInt(ViewUtils.sha256Hex(userTokenUuidAndSeed), 16);
        } catch (NumberFormatException | NoSuchAlgorithmException e) {
            bucket = userTokenUuidAndSeed.hashCode();
        }

        // Java's remainder keeps the sign of its operand. A negative fallback hash such as -7
        // gives -1, so it is treated as odd, and only a remainder of exactly 0 puts the user in
        // the even bucket.
        return bucket % 2 == 0;
    }

    //region User data
    public String getUserEmailOrName() {
        return getString(USER_EMAIL_OR_NAME);
    }

    /**
     * commit writes synchronously, so the value is already on disk when this method returns.
     */
    public void setUserEmailOrName(String userEmailOrName) {
        SharedPreferences.Editor editor = edit();
        editor.putString(USER_EMAIL_OR_NAME, userEmailOrName);
        editor.commit();
    }

    public Integer getUserId() {
        int userId = getInt(USER_ID);
        // A stored -1 means there is no id, and callers get null instead of that sentinel value.
        return userId == -1 ? null : userId;
    }

    public void setUserId(int id) {
        putInt(USER_ID, id);
    }

    public String getUserPassword() {
        return getString(USER_PASSWORD);
    }

    /**
     * Saves the name, the password and the email login method in one commit, so the three keys are
     * always updated together.
     */
    public void saveLoginCredentials(String userEmailOrName, String userPassword) {
        SharedPreferences.Editor editor = edit();
        editor.putString(USER_EMAIL_OR_NAME, userEmailOrName);
        editor.putString(USER_PASSWORD, userPassword);
        editor.putString(USER_LOGIN_METHOD, AuthInterceptor.AuthMethod.AUTH_METHOD_EMAIL.toString());
        editor.commit();
    }

    public String getUserSignInToken() {
        return getString(USER_SIGN_IN_TOKEN);
    }

    /**
     * Used for token-based sign-in. It does not touch USER_EMAIL_OR_NAME, and isLoggedIn depends
     * only on that key.
     */
    public void saveSignInToken(String userSignInToken, AuthInterceptor.AuthMethod loginMethod) {
        SharedPreferences.Editor editor = edit();
        editor.putString(USER_SIGN_IN_TOKEN, userSignInToken);
        editor.putString(USER_LOGIN_METHOD, loginMethod.toString());
        editor.commit();
    }

    public AuthInterceptor.AuthMethod getUserLoginMethod() {
        // Turns the stored method name back into an enum through AuthMethod.fromName, which
        // decides what a missing name becomes.
        return AuthInterceptor.AuthMethod.fromName(getString(USER_LOGIN_METHOD));
    }

    /**
     * Logout path. It removes the session keys, the premium model, per-user flags, tutorial keys,
     * dates, promo dismissals and the guest flag in one commit. It also nulls the matching cached
     * fields so their getters reload from storage. Keys not listed here survive an account switch,
     * for example the generated UUID, purchases, trial ids, learning days and LOGIN_DATE.
     */
    public void clearUserData() {
        SharedPreferences.Editor editor = edit();
        editor.remove(USER_EMAIL_OR_NAME);
        editor.remove(USER_PASSWORD);
        editor.remove(USER_SIGN_IN_TOKEN);
        editor.remove(USER_LOGIN_METHOD);
        editor.remove(USER_TOKEN);
        editor.remove(USER_TOKEN_EXPIRES);
        editor.remove(USER_TOKEN_UUID);
        // Nulls the cached token fields so that getUserToken and getUserTokenUuid read the
        // now-removed keys again.
        userToken = null;
        userTokenUuid = null;
        editor.remove(USER_ID);
        editor.remove(USER_PREMIUM);
        lastUsedAddLessonMethod = null;
        editor.remove(LAST_USED_ADD_LESSON_METHOD);
        lastUsedIsLessonPrivate = null;
        editor.remove(LAST_USED_IS_LESSON_PUBLIC);
        editor.remove(REMAINING_ANSWERS_JSON);
        // Each tutorial has its own key, so all of them are removed by going through the
        // TutorialType values.
        for (TutorialDialogFragment.TutorialType tutorialType :
        TutorialDialogFragment.TutorialType.values()) {
            editor.remove(tutorialType.getPreferenceKey());
        }
        editor.remove(HAS_CREATED_LESSONS);
        lastLearningDate = null;
        editor.remove(LAST_LEARNING_DATE);
        editor.remove(LAST_APP_OPEN_DATE);
        editor.remove(LAST_APP_OPEN_COUNT);
        wrongAnswersForCleaningRounds = null;
        editor.remove(WRONG_ANSWERS_FOR_CLEANING_ROUNDS);
        editor.remove(AUDIO_PLAYER_LOOP);
        editor.remove(FLASHCARD_SUGGESTION_EXPANDED);
        editor.remove(QUESTION_LANG);
        editor.remove(ANSWER_LANG);
        editor.remove(SENT_UUID_TO_FIREBASE);
        editor.remove(DISMISSED_PROMO_FIREBASE_TEXT);
        dismissedPromoFirebaseText = null;
        editor.remove(DISMISSED_PROMO_FIREBASE_DATE);
        dismissedPromoFirebaseDate = null;
        editor.remove(DISMISSED_PROMO_SERVER_TEXT);
        dismissedPromoServerText = null;
        editor.remove(DISMISSED_PROMO_SERVER_DATE);
        dismissedPromoServerDate = null;
        editor.remove(LAST_7_FREE_DAYS_OFFER_DATE);
        editor.remove(GUEST);
        editor.remove(DISMISSED_WIDGET_DIALOG);
        editor.remove(MIUI_PERMISSIONS_CHECKED);
        guest = null;
        editor.commit();

        // Runs after the commit because the last-used folder and the language preferences are
        // written through their own separate paths.
        setLastUsedFolder(null);
        MilerioApplication.getInstance().getLanguagesAssistant().clearLanguagePrefs();
    }

    /**
     * Reads storage only while the cache is null. saveToken and clearUserData keep the cache in
     * step with the stored key.
     */
    public String getUserToken() {
        if (userToken == null) {
            userToken = getString(USER_TOKEN);
        }
        return userToken;
    }

    /**
     * Login state comes only from USER_EMAIL_OR_NAME being present. The token is not checked.
     */
    public boolean isLoggedIn() {
        return getUserEmailOrName() != null;
    }

    /**
     * Sets the cached token and UUID before committing, so the getters return the new values at
     * once. The expiry is saved next to them as a long.
     */
    public void saveToken(TokenModel token) {
        userToken = token.getToken();
        userTokenUuid = token.getUuid();
        SharedPreferences.Editor editor = edit();
        editor.putString(USER_TOKEN, token.getToken());
        editor.putLong(USER_TOKEN_EXPIRES, token.getExpires());
        editor.putString(USER_TOKEN_UUID, userTokenUuid);
        editor.commit();
    }

    /**
     * The token UUID is the input to isEvenBucket, so a new token with a different UUID can move
     * the user into the other bucket.
     */
    public String getUserTokenUuid() {
        if (userTokenUuid == null) {
            userTokenUuid = getString(USER_TOKEN_UUID, null);
        }

        return userTokenUuid;
    }

    public void setSuggestedExpanded(boolean flashcardSuggestionExpanded) {
        this.flashcardSuggestionExpanded = flashcardSuggestionExpanded;
        putBoolean(FLASHCARD_SUGGESTION_EXPANDED, flashcardSuggestionExpanded);
    }

    public void setAudioPlayerLoop(boolean audioPlayerLoop) {
        this.audioPlayerLoop = audioPlayerLoop;
        putBoolean(AUDIO_PLAYER_LOOP, audioPlayerLoop);
    }

    public void setCleaningRounds(int wrongAnswersForCleaningRounds) {
        this.wrongAnswersForCleaningRounds = wrongAnswersForCleaningRounds;
        putInt(WRONG_ANSWERS_FOR_CLEANING_ROUNDS, wrongAnswersForCleaningRounds);
    }

    public void setAudioPlayerShuffle(boolean audioPlayerShuffle) {
        this.audioPlayerShuffle = audioPlayerShuffle;
        putBoolean(AUDIO_PLAYER_SHUFFLE, audioPlayerShuffle);
    }

    public UserProfileModel getUserProfile() {
        return getObject(USER_PROFILE, UserProfileModel.class);
    }

    public void saveProfile(UserProfileModel userProfileModel) {
        putObject(USER_PROFILE, userProfileModel);
    }

    /**
     * Deserialised from JSON on every call, because no copy is cached.
     */
    public PremiumModel getUserPremium() {
        return getObject(USER_PREMIUM, PremiumModel.class);
    }

    /**
     * Posts CoursesSelectedEvent only when a premium is already stored and its courses-to-select
     * value differs from the new one. The very first premium saved posts nothing. The event is
     * posted before the new model is stored, so a synchronous subscriber that calls getUserPremium
     * still gets the previous model.
     */
    public void setUserPremium(PremiumModel userPremium) {
        final PremiumModel currentPremium =
        MilerioApplication.getInstance().getUserSettings().getUserPremium();
        if (currentPremium != null && currentPremium.getCoursesToSelect() !=
        userPremium.getCoursesToSelect()) {
            EventBus.getDefault().post(new CoursesSelectedEvent(userPremium.getCoursesToSelect()));
        }
        putObject(USER_PREMIUM, userPremium);
    }

    public PremiumsModel getUserPremiums() {
        return getObject(USER_PREMIUMS, PremiumsModel.class);
    }

    public void setPremiums(PremiumsModel userPremiums) {
        putObject(USER_PREMIUMS, userPremiums);
    }

    /**
     * Returns false both when no premium is stored and when the stored model reports no premium
     * account.
     */
    public boolean hasPremiumAccount() {
        PremiumModel userPremium = getUserPremium();
        return userPremium != null && userPremium.hasPremiumAccount();
    }

    //region user settings
    public void setDismissedRateDialog(boolean dismissedRateDialog) {
        putBoolean(DISMISSED_RATE_DIALOG, dismissedRateDialog);
    }

    public void setDismissedWidgetDialog(boolean dismissedWidgetDialog) {
        putBoolean(DISMISSED_WIDGET_DIALOG, dismissedWidgetDialog);
    }

    public boolean isDismissedRateDialog() {
        return getBoolean(DISMISSED_RATE_DIALOG);
    }

    public boolean isDismissedWidgetDialog() {
        return getBoolean(DISMISSED_WIDGET_DIALOG);
    }

    public void setCanShowRateDialog(boolean canShowRateDialog) {
        // Writes under a literal key instead of one of the named constants.
        putBoolean("CanShowRateDialog", canShowRateDialog);
    }

    /**
     * Starts from getLearningDays, which reports a stored -1 as 0, so the first call stores 1.
     * From the second day on, a positive rating with no rate event sent yet tracks one analytics
     * event and marks it sent, so later days skip it. SettingsChangedEvent is posted on every
     * call.
     */
    public void incrementLearningDays() {
        learningDays = getLearningDays() + 1;
        putInt(LEARNING_DAYS, learningDays);

        if (learningDays > 1 && isRatedPositively() && !hasSentAdlRateEvent()) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.QUIZ_SUMMARY,
            AnalyticsTracker.EventAction.SHOW, "rate_adl",
            "learnbox_summary_show_adl_rate_banner", null);
            markSentAdlRateEvent();
        }

        EventBus.getDefault().post(new SettingsChangedEvent());
    }

    public void setLastLearningDate(Date lastLearningDate) {
        this.lastLearningDate = lastLearningDate;
        putDate(LAST_LEARNING_DATE, lastLearningDate);
    }

    public String getQuestionLang() {
        return getString(QUESTION_LANG);
    }

    public void setLastQuestionLanguage(String questionLang) {
        putString(QUESTION_LANG, questionLang);
    }

    public String getAnswerLang() {
        return getString(ANSWER_LANG);
    }

    public void setLastAnswerLanguage(String answerLang) {
        putString(ANSWER_LANG, answerLang);
    }

    /**
     * For ids above 0, the mode goes into a JSON map keyed by the id and uuid joined as text. For
     * example, id 12 with uuid "ab" gives the key "12ab". Ids of 0 or below all share the single
     * LAST_LEARNING_MODE key and never touch the map.
     */
    public void setLastLearningMode(int id, String uuid, QuizPresenter.LearningMode learningMode) {
        final String json = getString(LAST_LEARNING_MODE_MAP);

        if (id <= 0) {
            putString(LAST_LEARNING_MODE, learningMode.toString());
            return;
        }
        final Map<String, String> map;
        if (json == null) {
            map = new HashMap<>();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            map = gson.fromJson(json, type);
        }
        // Reusing the same id and uuid overwrites the earlier mode. The whole map is then
        // serialised back under one key.
        map.put(id + uuid, learningMode.toString());

        putObject(LAST_LEARNING_MODE_MAP, map);
    }

    /**
     * Mirrors setLastLearningMode. For ids above 0, a lesson with no saved entry gets a default
     * from a remote config value: 1 selects writing mode, and 0 or any other number selects the
     * know/don't-know mode.
     */
    public QuizPresenter.LearningMode getLastLearningMode(int id, String uuid) {
        final String json = getString(LAST_LEARNING_MODE_MAP);

        if (id <= 0) {
            return QuizPresenter.LearningMode.fromName(getString(LAST_LEARNING_MODE));
        }

        final QuizPresenter.LearningMode defaultMode;
        switch (FirebaseUtils.getInstance().getQuizDefaultLearningMode().intValue()) {
            case 0:
                defaultMode = QuizPresenter.LearningMode.MODE_KNOW_DONTKNOW;
                break;
            case 1:
                defaultMode = QuizPresenter.LearningMode.MODE_WRITING;
                break;
            default:
                defaultMode = QuizPresenter.LearningMode.MODE_KNOW_DONTKNOW;
        }

        final Map<String, String> map;
        // A missing or empty map returns the remote default without any parsing.
        if (TextUtils.isEmpty(json)) {
            return defaultMode;
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            map = gson.fromJson(json, type);
        }

        // Example: with the key "12ab" stored as writing mode, id 12 and uuid "ab" return writing
        // mode. Any other pair returns the default.
        return map.containsKey(id + uuid) ? QuizPresenter.LearningMode.fromName(map.get(id + uuid)) : defaultMode;
    }

    public void setStayOnScreen(boolean stay) {
        putBoolean(STAY_ON_CREATE_FLASHCARDS_SCREEN, stay);
    }

    /**
     * Deserialised once, then served from the cache until setLastUsedFolder replaces it.
     */
    public FolderModel getLastUsedFolder() {
        if (lastUsedFolder == null) {
            lastUsedFolder = getObject(LAST_USED_FOLDER, FolderModel.class);
        }
        return lastUsedFolder;
    }

    /**
     * Null removes the key instead of storing a null object, so a later reload from storage also
     * yields null.
     */
    public void setLastUsedFolder(FolderModel lastUsedFolder) {
        this.lastUsedFolder = lastUsedFolder;
        if (lastUsedFolder == null)
            remove(LAST_USED_FOLDER);
        else
            putObject(LAST_USED_FOLDER, lastUsedFolder);
    }

    /**
     * Returns the raw stored long. incrementFlashcardCount treats -1 as meaning no count yet.
     */
    public Long getFlashcardCount() {
        return getLong(FLASHCARDS_CREATED_COUNT);
    }

    public void incrementFlashcardCount() {
        final long count = getLong(FLASHCARDS_CREATED_COUNT);
        // A stored -1 counts as no count yet, so the first increment stores 1. Otherwise the
        // stored count grows by one, for example 4 becomes 5.
        putLong(FLASHCARDS_CREATED_COUNT, count != -1 ? count + 1 : 1);
    }

    public void incrementFinalSummaryQuizShowCount() {
        // Reads with a default of 0, so the first call stores 1.
        final int count = getInt(FINAL_SUMMARY_QUIZ_SHOW_COUNT, 0);
        putInt(FINAL_SUMMARY_QUIZ_SHOW_COUNT, count + 1);
    }

    public int getFinalSummaryQuizShowCount() {
        return getInt(FINAL_SUMMARY_QUIZ_SHOW_COUNT, 0);
    }

    public void setHasCreatedLessons(boolean hasCreatedLessons) {
        this.hasCreatedLessons = hasCreatedLessons;
        putBoolean(HAS_CREATED_LESSONS, hasCreatedLessons);
    }

    /**
     * Stored by enum name. Passing null throws on name() after the cache has already been set.
     */
    public void setImportMode(ImportMode lastUsedAddLessonMethod) {
        this.lastUsedAddLessonMethod = lastUsedAddLessonMethod;
        putString(LAST_USED_ADD_LESSON_METHOD, lastUsedAddLessonMethod.name());
    }

    /**
     * Written here and read by getLastUsedIsLessonPrivate under the same
     * LAST_USED_IS_LESSON_PUBLIC key, so the value comes back exactly as it was given.
     */
    public void setLastUsedIsLessonPrivate(boolean lastUsedIsLessonPrivate) {
        this.lastUsedIsLessonPrivate = lastUsedIsLessonPrivate;
        putBoolean(LAST_USED_IS_LESSON_PUBLIC, lastUsedIsLessonPrivate);
    }

    /**
     * Loads the JSON list and appends the id only if it is absent, so the list never holds
     * duplicates. The list is rewritten on every call, even when nothing was added.
     */
    public void addStartedTrialId(Integer trialId) {
        final ArrayList<Integer> startedTrialsIds = getStartedTrialsIds();
        if (!startedTrialsIds.contains(trialId)) {
            startedTrialsIds.add(trialId);
        }
        putString(STARTED_TRIALS_IDS, new Gson().toJson(startedTrialsIds));
    }

    /**
     * Same dedup-and-rewrite pattern as addStartedTrialId, applied to the finished-trials list.
     */
    public void addFinishedTrialId(Integer trialId) {
        final ArrayList<Integer> finishedTrialsIds = getFinishedTrialsIds();
        if (!finishedTrialsIds.contains(trialId)) {
            finishedTrialsIds.add(trialId);
        }
        putString(FINISHED_TRIALS_IDS, new Gson().toJson(finishedTrialsIds));
    }

    /**
     * Defaults to true, so the dialog stays eligible until setShowNotificationPermissionDialog
     * stores false.
     */
    public boolean shouldShowNotificationPermissionDialog() {
        if (showNotificationPermissionDialog == null)
            showNotificationPermissionDialog = getBoolean(SHOW_NOTIFICATION_PERMISSION_DIALOG, true);
        return showNotificationPermissionDialog;
    }

    public void setShowNotificationPermissionDialog(boolean showNotificationPermissionDialog) {
        this.showNotificationPermissionDialog = showNotificationPermissionDialog;
        putBoolean(SHOW_NOTIFICATION_PERMISSION_DIALOG, showNotificationPermissionDialog);
    }

    /**
     * A missing or empty string gives a fresh empty list. Otherwise Gson builds a new list on each
     * call, so changes to the result are not saved until the caller writes the list back.
     */
    public ArrayList<Integer> getStartedTrialsIds() {
        final String startedTrialsIds = getString(STARTED_TRIALS_IDS);
        return TextUtils.isEmpty(startedTrialsIds) ? new ArrayList<>() : new Gson().fromJson(startedTrialsIds,
        new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    public ArrayList<Integer> getFinishedTrialsIds() {
        final String finishedTrialsIds = getString(FINISHED_TRIALS_IDS);
        return TextUtils.isEmpty(finishedTrialsIds) ? new ArrayList<>() : new Gson().fromJson(finishedTrialsIds,
        new TypeToken<ArrayList<Integer>>() {
        }.getType());
    }

    /**
     * Read-modify-write of the whole pending-answers JSON, so every added answer parses and
     * re-serialises the full list.
     */
    public void addAnswer(AnswerModel answer) {
        final List<AnswerModel> remainingAnswers = getRemainingAnswers();
        remainingAnswers.add(answer);
        setRemainingAnswersJson(new Gson().toJson(remainingAnswers));
    }

    public void setRemainingAnswersJson(String remainingAnswersJson) {
        putString(REMAINING_ANSWERS_JSON, remainingAnswersJson);
    }

    public void setFirebaseToken(String firebaseToken) {
        SharedPreferences.Editor editor = edit();
        editor.putString(FIREBASE_TOKEN, firebaseToken);
        editor.commit();
    }

    /**
     * Served from the cache once a non-null value has been read.
     */
    public String getFirebaseToken() {
        if (this.firebaseToken == null) this.firebaseToken = getString(FIREBASE_TOKEN);
        return firebaseToken;
    }

    /**
     * Returns the stored flag boxed as a Boolean.
     */
    public Boolean isFinishedFirstLearning() {
        return getBoolean(FINISHED_FIRST_LEARNING);
    }

    public void setFinishedFirstLearning() {
        putBoolean(FINISHED_FIRST_LEARNING, true);
    }

    public Boolean isFinishedFirstRound() {
        return getBoolean(FINISHED_FIRST_ROUND);
    }

    public void setFinishedFirstRound() {
        putBoolean(FINISHED_FIRST_ROUND, true);
    }

    public Boolean isFinishedFirstLearningWidget() {
        return getBoolean(FINISHED_FIRST_LEARNING_WIDGET);
    }

    public void setFinishedFirstLearningWidget() {
        putBoolean(FINISHED_FIRST_LEARNING_WIDGET, true);
    }

    public void markIntroShown() {
        SharedPreferences.Editor editor = edit();
        editor.putBoolean(INTRO_SHOWN, true);
        editor.commit();
    }

    /**
     * Updates the in-memory list, without adding duplicates, and commits the type's key.
     * hasShownTutorial sees the change at once, and the constructor reloads it on the next start.
     */
    public void markTutorialShown(TutorialDialogFragment.TutorialType tutorialType) {
        if (!shownTutorials.contains(tutorialType))
            shownTutorials.add(tutorialType);
        SharedPreferences.Editor editor = edit();
        editor.putBoolean(tutorialType.getPreferenceKey(), true);
        editor.commit();
    }

    public boolean isIntroShown() {
        return getBoolean(INTRO_SHOWN);
    }

    public boolean hasShownTutorial(TutorialDialogFragment.TutorialType tutorialType) {
        return shownTutorials.contains(tutorialType);
    }

    /**
     * Created on first use, saved, and then served from the cache. clearUserData never removes
     * GENERATED_UUID, so the value stays the same across logouts and account switches.
     */
    public String getGeneratedUuid() {
        if (generatedUuid == null) {
            generatedUuid = getString(GENERATED_UUID);
            if (generatedUuid == null) {
                generatedUuid = UUID.randomUUID().toString();
                putString(GENERATED_UUID, generatedUuid);
            }
        }
        return generatedUuid;
    }

    /**
     * Builds the user token, then "+g", then the generated UUID. With no token but a stored
     * password, the token part is empty and the result is just "+g" plus the UUID. With neither a
     * token nor a password, MissingCredentialsException is thrown.
     */
    public String getAuthorizationToken() throws MissingCredentialsException {
        String userToken = getUserToken();
        if (userToken == null) {
            if (getUserPassword() != null) {
                userToken = "";
            } else {
                throw new MissingCredentialsException();
            }
        }
        return userToken + "+g" + getGeneratedUuid();
    }

    /**
     * Returns the same suffix that getAuthorizationToken appends, without the token in front.
     */
    public String getAuthSuffix() {
        return "+g" + getGeneratedUuid();
    }

    /**
     * Per-lesson random order goes through putIndexedBoolean. Ids of 0 or below share the single
     * LAST_LEARNBOX_RANDOM_ORDER key.
     */
    public void setLastLearnboxRandomOrder(int id, String uuid, boolean random) {
        putIndexedBoolean(id, random, uuid, LAST_LEARNBOX_RANDOM_ORDER_MAP,
        LAST_LEARNBOX_RANDOM_ORDER);
    }

    public boolean isRandomOrderEnabled(int id, String uuid) {
        return readIndexedBoolean(id, uuid, LAST_LEARNBOX_RANDOM_ORDER_MAP,
        LAST_LEARNBOX_RANDOM_ORDER);
    }

    /**
     * Same scheme as putIndexedBoolean. Ids of 0 or below write the global key, and larger ids set
     * a map entry keyed by the id and uuid joined as text.
     */
    public void setLastLearnboxSwitchFlashcardSide(int id, boolean switchFlashcardSide, String uuid) {
        final String json = getString(LAST_LEARNBOX_SWITCH_FLASHCARD_SIDE_MAP);

        if (id <= 0) {
            putBoolean(LAST_LEARNBOX_SWITCH_FLASHCARD_SIDE, switchFlashcardSide);
            return;
        }

        final Map<String, Boolean> map;
        if (json == null) {
            map = new HashMap<>();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            map = gson.fromJson(json, type);
        }

        map.put(id + uuid, switchFlashcardSide);

        putObject(LAST_LEARNBOX_SWITCH_FLASHCARD_SIDE_MAP, map);
    }

    /**
     * A missing map or a missing entry reads as false, and the global key also falls back to
     * false.
     */
    public boolean isLastLearnboxSwitchFlashcardSide(int id, String uuid) {
        final String json = getString(LAST_LEARNBOX_SWITCH_FLASHCARD_SIDE_MAP);

        if (id <= 0) {
            return getBoolean(LAST_LEARNBOX_SWITCH_FLASHCARD_SIDE, false);
        }

        if (TextUtils.isEmpty(json)) return false;

        final Map<String, Boolean> map = new Gson().fromJson(json,
        new TypeToken<HashMap<String, Boolean>>() {
        }.getType());
        return map.containsKey(id + uuid) ? map.get(id + uuid) : false;
    }

    public void setLastLearnboxSoundEnabled(int id, String uuid, boolean soundEnabled) {
        putIndexedBoolean(id, soundEnabled, uuid, LAST_LEARNBOX_SOUND_ENABLED_MAP,
        LAST_LEARNBOX_SOUND_ENABLED);
    }

    /**
     * Sound defaults to on: a missing global key, a missing map or a missing entry all return
     * true.
     */
    public boolean isLastLearnboxSoundEnabled(int id, String uuid) {
        return readIndexedBooleanOr(id, uuid, LAST_LEARNBOX_SOUND_ENABLED_MAP,
        LAST_LEARNBOX_SOUND_ENABLED, true);
    }

    /**
     * With nothing stored for a place id, the defaults are speed 1.0, repeat 1 and pause 1.0.
     */
    public float getAudioPlayerSpeed(int id) {
        return getFloat(AUDIO_PLAYER_SPEED + id, 1.0f);
    }

    public void setAudioPlayerSpeed(int id, float audioPlayerSpeed) {
        putFloat(AUDIO_PLAYER_SPEED + id, audioPlayerSpeed);
    }

    public int getAudioPlayerRepeat(int id) {
        return getInt(AUDIO_PLAYER_REPEAT + id, 1);
    }

    public void setAudioPlayerRepeat(int id, int audioPlayerRepeat) {
        putInt(AUDIO_PLAYER_REPEAT + id, audioPlayerRepeat);
    }

    public float getAudioPlayerPauseFloat(int id) {
        return getFloat(AUDIO_PLAYER_PAUSE_FLOAT + id, 1.0f);
    }

    public void setAudioPlayerPauseFloat(int id, float audioPlayerPauseFloat) {
        putFloat(AUDIO_PLAYER_PAUSE_FLOAT + id, audioPlayerPauseFloat);
    }

    public void clearAudioPlayerSettings() {
        // Clears only the ids listed in AudioConfig.AUDIO_PLACE_IDS, so values saved under any
        // other id remain. The cast requires that collection to hold Integers.
        for (int id : (List<Integer>) AudioConfig.AUDIO_PLACE_IDS) {
            remove(AUDIO_PLAYER_PAUSE_FLOAT + id);
            remove(AUDIO_PLAYER_REPEAT + id);
            remove(AUDIO_PLAYER_SPEED + id);
        }
    }

    public String getRemainingAnswersJson() {
        return getString(REMAINING_ANSWERS_JSON);
    }

    public List<AnswerModel> getRemainingAnswers() {
        final String remainingAnswersJSON = getRemainingAnswersJson();
        // Null JSON gives an empty mutable list, which lets addAnswer append the first answer.
        if (remainingAnswersJSON == null) return new ArrayList<>();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AnswerModel>>() {
        }.getType();
        return gson.fromJson(remainingAnswersJSON, type);
    }

    public void markSentUuidToFirebase() {
        putBoolean(SENT_UUID_TO_FIREBASE, true);
    }

    public boolean hasSentUuidToFirebase() {
        return getBoolean(SENT_UUID_TO_FIREBASE);
    }

    public boolean hasSentRamToFirebase() {
        return getBoolean(SENT_RAM_TO_FIREBASE);
    }

    public void markSentRamToFirebase() {
        putBoolean(SENT_RAM_TO_FIREBASE, true);
    }

    /**
     * Appends without checking for an existing order id, so adding the same purchase twice stores
     * it twice. removePurchase then deletes both copies.
     */
    public void addPurchase(PurchasedItem purchasedItem) {
        final List<PurchasedItem> purchases = getPurchases();
        purchases.add(purchasedItem);
        putString(PURCHASES_JSON, new Gson().toJson(purchases));
    }

    /**
     * Collects the matches first and removes them afterwards, because removing during the loop
     * would throw ConcurrentModificationException. Every entry with the same order id is removed,
     * and storage is rewritten only if at least one matched.
     */
    public void removePurchase(PurchasedItem purchasedItem) {
        final List<PurchasedItem> purchases = getPurchases();
        final List<PurchasedItem> purchasesToRemove = new ArrayList<>();
        for (PurchasedItem purchase :
        purchases) {
            if (purchasedItem.getOrderId().equals(purchase.getOrderId())) purchasesToRemove.add(purchase);
        }
        if (!purchasesToRemove.isEmpty()) {
            purchases.removeAll(purchasesToRemove);
            putString(PURCHASES_JSON, new Gson().toJson(purchases));
        }
    }

    /**
     * Returns the first stored purchase whose item id and price id both match, or null if none
     * does.
     */
    public PurchasedItem findPurchasedItem(int itemId, int priceId) {
        final List<PurchasedItem> purchases = getPurchases();

        for (PurchasedItem purchase : purchases) {
            if (purchase.getItemId() == itemId && purchase.getPriceId() == priceId)
                return purchase;
        }

        return null;
    }

    /**
     * Returns a raw List. The JSON is parsed into PurchasedItem entries, and a missing key gives
     * an empty list.
     */
    public List getPurchases() {
        final String json = getString(PURCHASES_JSON);
        if (json == null) return new ArrayList<>();
        final Gson gson = new Gson();
        final Type listType = new TypeToken<ArrayList<PurchasedItem>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }

    public void markSentAdlRateEvent() {
        putBoolean(SENT_ADL_RATE_EVENT, true);
    }

    public boolean hasSentAdlRateEvent() {
        return getBoolean(SENT_ADL_RATE_EVENT);
    }

    public void incrementCheckoutCount() {
        // Reads with a default of 0, so the first checkout stores 1.
        int checkoutCount = getInt(CHECKOUT_COUNT, 0);
        checkoutCount++;
        putInt(CHECKOUT_COUNT, checkoutCount);
    }

    public int getCheckoutCount() {
        return getInt(CHECKOUT_COUNT, 0);
    }

    /**
     * Cached after the first read, with 0 when nothing is stored.
     */
    public int getSubscriptionOfferRejectionsCount() {
        if (subscriptionOfferRejectionsCount == null) {
            subscriptionOfferRejectionsCount = getInt(SUBSCRIPTION_OFFER_REJECTIONS_COUNT, 0);
        }
        return subscriptionOfferRejectionsCount;
    }

    public void setSubscriptionOfferCloseCount(int subscriptionOfferRejectionsCount) {
        this.subscriptionOfferRejectionsCount = subscriptionOfferRejectionsCount;
        putInt(SUBSCRIPTION_OFFER_REJECTIONS_COUNT, subscriptionOfferRejectionsCount);
    }

    public boolean isSubscriptionCheckedChangePrice() {
        if (subscriptionCheckedChangePrice == null)
            subscriptionCheckedChangePrice = getBoolean(SUBSCRIPTION_CHECKED_CHANGE_PRICE);
        return subscriptionCheckedChangePrice;
    }

    public void setSubscriptionCheckedChangePrice(boolean subscriptionCheckedChangePrice) {
        this.subscriptionCheckedChangePrice = subscriptionCheckedChangePrice;
        putBoolean(SUBSCRIPTION_CHECKED_CHANGE_PRICE, subscriptionCheckedChangePrice);
    }

    /**
     * Pre-increments before storing, then reads the stored value back, so the first tap returns 1.
     */
    public int incrementPremiumTabTapCount() {
        int premiumTabTapCount = getInt(PREMIUM_TAB_TAP_COUNT, 0);
        putInt(PREMIUM_TAB_TAP_COUNT, ++premiumTabTapCount);
        return getInt(PREMIUM_TAB_TAP_COUNT);
    }

    public int getLearningDays() {
        if (learningDays == null) {
            learningDays = getInt(LEARNING_DAYS);
        }
        // A stored -1 is reported as 0. The raw value stays in the cache, so this mapping runs on
        // every call.
        return learningDays == -1 ? 0 : learningDays;
    }

    public boolean isStayOnScreen() {
        return getBoolean(STAY_ON_CREATE_FLASHCARDS_SCREEN);
    }

    public boolean isGuest() {
        // Defaults to false when no value is stored.
        if (this.guest == null) this.guest = getBoolean(GUEST, false);
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
        putBoolean(GUEST, guest);
    }

    public Date getLastDropsSentDate() {
        return getDate(LAST_DROPS_SENT_DATE);
    }

    public void setLastDropsSentDate(Date lastDropsSentDate) {
        putDate(LAST_DROPS_SENT_DATE, lastDropsSentDate);
    }

    /**
     * Sets any key to true by name, but updates no cached field. A key that has a cache in this
     * class keeps its old cached value until the object is rebuilt.
     */
    public void markFlagTrue(String flag) {
        putBoolean(flag, true);
    }

    public void setCanShowShareProposal(boolean canShow) {
        putBoolean(CAN_SHOW_SHARE_PROPOSAL, canShow);
    }

    public boolean canShowShareProposal() {
        // Defaults to true, so the proposal can be shown until it is explicitly turned off.
        return getBoolean(CAN_SHOW_SHARE_PROPOSAL, true);
    }

    /**
     * Requires a native language and learning languages in the languages assistant. On top of
     * that, either the question or answer language must still be unset, or the feature flag must
     * be on.
     */
    public boolean isEligibleForProspectV1() {
        return MilerioApplication.getInstance().getLanguagesAssistant().hasNativeLanguage()
        && MilerioApplication.getInstance().getLanguagesAssistant().hasLearningLanguages()
        && (getQuestionLang() == null || getAnswerLang() == null || FeatureFlags.isEnabled());
    }

    /**
     * Requires both remote subscription switches to be on. It also needs either no offer date or
     * at least the configured number of days since the last offer, so a 7-day frequency with an
     * offer 5 days ago fails. A max-rejections value of 0 means no limit; otherwise the count must
     * be below it, so a max of 3 allows counts 0 to 2.
     */
    public boolean isEligibleForProspectV2() {
        return FirebaseUtils.getInstance().getSubscriptionEnabled()
        && FirebaseUtils.getInstance().getSubscriptionOfferEnabled() &&
        (getLast7FreeDaysOfferDate() == null || ViewUtils.daysBetween(getLast7FreeDaysOfferDate(), new Date()) >=
        FirebaseUtils.getInstance().getSubscriptionOfferFrequencyDays()) && (FirebaseUtils.getInstance().getSubscriptionOfferMaxRejections() == 0 || getSubscriptionOfferRejectionsCount() < FirebaseUtils.getInstance().getSubscriptionOfferMaxRejections());
    }

    public boolean isProspectV1Sent() {
        // Cached after the first read, with false as the default.
        if (this.prospectV1Sent == null) this.prospectV1Sent = getBoolean(IS_PROSPECT_V1_SENT,
        false);
        return this.prospectV1Sent;
    }

    public void setProspectV1Sent(boolean isSent) {
        this.prospectV1Sent = isSent;
        putBoolean(IS_PROSPECT_V1_SENT, isSent);
    }

    public boolean isProspectV2Sent() {
        if (this.prospectV2Sent == null) this.prospectV2Sent = getBoolean(IS_PROSPECT_V2_SENT,
        false);
        return this.prospectV2Sent;
    }

    public void setProspectV2Sent(boolean isSent) {
        this.prospectV2Sent = isSent;
        putBoolean(IS_PROSPECT_V2_SENT, isSent);
    }

    /**
     * Cached offer date, written through setSubscriptionOfferShowDate under the same key. It is
     * the date isEligibleForProspectV2 measures from.
     */
    public Date getLast7FreeDaysOfferDate() {
        if (this.last7FreeDaysOfferDate == null)
            this.last7FreeDaysOfferDate = getDate(LAST_7_FREE_DAYS_OFFER_DATE);
        return this.last7FreeDaysOfferDate;
    }

    public void setSubscriptionOfferShowDate(Date date) {
        this.last7FreeDaysOfferDate = date;
        putDate(LAST_7_FREE_DAYS_OFFER_DATE, date);
    }

    public Date getVocappBannerHiddenDate() {
        if (this.vocappBannerDismissedDate == null)
            this.vocappBannerDismissedDate = getDate(VOCAPP_BANNER_DISMISSED_DATE);
        return this.vocappBannerDismissedDate;
    }

    public void setVocappBannerHiddenDate(Date date) {
        this.vocappBannerDismissedDate = date;
        putDate(VOCAPP_BANNER_DISMISSED_DATE, date);
    }

    /**
     * Cached device-check flag, written through its setter. Unlike the two flags handled by
     * resetMiuiChecks, it has no reset method in this class.
     */
    public boolean isHuaweiBatterySaverChecked() {
        if (isHuaweiBatterySaverChecked == null)
            isHuaweiBatterySaverChecked = getBoolean(HUAWEI_BATTERY_SAVER_CHECKED);
        return isHuaweiBatterySaverChecked;
    }

    public void setHuaweiBatterySaverChecked(boolean isHuaweiBatterySaverChecked) {
        this.isHuaweiBatterySaverChecked = isHuaweiBatterySaverChecked;
        putBoolean(HUAWEI_BATTERY_SAVER_CHECKED, isHuaweiBatterySaverChecked);
    }

    public boolean isMiuiAutostartChecked() {
        if (isMiuiAutostartChecked == null)
            isMiuiAutostartChecked = getBoolean(MIUI_AUTOSTART_CHECKED);
        return isMiuiAutostartChecked;
    }

    public void setMiuiAutostartChecked(boolean isMiuiAutostartChecked) {
        this.isMiuiAutostartChecked = isMiuiAutostartChecked;
        putBoolean(MIUI_AUTOSTART_CHECKED, isMiuiAutostartChecked);
    }

    public boolean isMiuiPermissionsChecked() {
        if (isMiuiPermissionsChecked == null)
            isMiuiPermissionsChecked = getBoolean(MIUI_PERMISSIONS_CHECKED);
        return isMiuiPermissionsChecked;
    }

    public void setMiuiPermissionsChecked(boolean isMiuiPermissionsChecked) {
        this.isMiuiPermissionsChecked = isMiuiPermissionsChecked;
        putBoolean(MIUI_PERMISSIONS_CHECKED, isMiuiPermissionsChecked);
    }

    /**
     * Reads the stored count with a default of 0, not the cached field, then stores and caches
     * that count plus one.
     */
    public void incrementLastAppOpenCount() {
        lastAppOpenCount = getLastAppOpenCount() + 1;
        putInt(LAST_APP_OPEN_COUNT, lastAppOpenCount);
    }

    /**
     * Writes SHOULD_REFRESH_MEGAPACKS and its cached field together.
     */
    public void setOffersShown(boolean shouldRefreshMegapacks) {
        this.shouldRefreshMegapacks = shouldRefreshMegapacks;
        putBoolean(SHOULD_REFRESH_MEGAPACKS, shouldRefreshMegapacks);
    }

    /**
     * The promo dismissal texts and dates are cached. clearUserData nulls both the fields and the
     * keys, so a newly signed-in account starts with no dismissals.
     */
    public String getDismissedPromoFirebaseText() {
        if (this.dismissedPromoFirebaseText == null) {
            this.dismissedPromoFirebaseText = getString(DISMISSED_PROMO_FIREBASE_TEXT);
        }
        return dismissedPromoFirebaseText;
    }

    public Date getDismissedPromoFirebaseDate() {
        if (this.dismissedPromoFirebaseDate == null) {
            this.dismissedPromoFirebaseDate = getDate(DISMISSED_PROMO_FIREBASE_DATE);
        }
        return dismissedPromoFirebaseDate;
    }

    public Date getDismissedPromoServerDate() {
        if (this.dismissedPromoServerDate == null) {
            this.dismissedPromoServerDate = getDate(DISMISSED_PROMO_SERVER_DATE);
        }
        return dismissedPromoServerDate;
    }

    public String getDismissedPromoServerText() {
        if (this.dismissedPromoServerText == null) {
            this.dismissedPromoServerText = getString(DISMISSED_PROMO_SERVER_TEXT);
        }
        return dismissedPromoServerText;
    }

    /**
     * When the remote tutorial switch is off, every tip counts as enabled. Only when it is on does
     * the stored flag for the key decide.
     */
    public boolean isTipEnabled(String key) {
        if (FirebaseUtils.getInstance().getTutorialEnabled()) {
            return getBoolean(key);
        }
        return true;
    }

    /**
     * Delegates to AppPreferences with this store's context and reads none of this class's keys.
     */
    public AppPreferences.PreferenceSnapshot getLearningLanguage() {
        return AppPreferences.loadPreferenceSnapshot(getContext());
    }

    public boolean isAudioPlayerLoop() {
        if (this.audioPlayerLoop == null) this.audioPlayerLoop = getBoolean(AUDIO_PLAYER_LOOP);
        return this.audioPlayerLoop;
    }

    public boolean isAudioPlayerShuffle() {
        if (this.audioPlayerShuffle == null) this.audioPlayerShuffle =
        getBoolean(AUDIO_PLAYER_SHUFFLE);
        return this.audioPlayerShuffle;
    }

    public boolean isAudioPlayerAdvancedConfigExpanded() {
        // Defaults to expanded when nothing is stored.
        if (this.audioPlayerAdvancedConfigExpanded == null)
            this.audioPlayerAdvancedConfigExpanded = getBoolean(AUDIO_PLAYER_ADVANCED_CONFIG_EXPANDED, true);
        return this.audioPlayerAdvancedConfigExpanded;
    }

    public void setAudioPlayerAdvancedConfigExpanded(boolean expanded) {
        this.audioPlayerAdvancedConfigExpanded = expanded;
        putBoolean(AUDIO_PLAYER_ADVANCED_CONFIG_EXPANDED, expanded);
    }

    public boolean isSuggestedExpanded() {
        // Defaults to expanded when nothing is stored.
        if (this.flashcardSuggestionExpanded == null)
            this.flashcardSuggestionExpanded = getBoolean(FLASHCARD_SUGGESTION_EXPANDED, true);
        return this.flashcardSuggestionExpanded;
    }

    /**
     * Removes both keys and nulls their caches, so the next getter calls reload from storage
     * instead of returning the old cached values.
     */
    public void resetMiuiChecks() {
        remove(MIUI_PERMISSIONS_CHECKED);
        isMiuiPermissionsChecked = null;
        remove(MIUI_AUTOSTART_CHECKED);
        isMiuiAutostartChecked = null;
    }

    public float getLastLearnboxPlaybackSpeed() {
        // Defaults to normal speed, 1.0, when nothing is stored.
        return getFloat(LAST_LEARNBOX_PLAYBACK_SPEED, 1.0f);
    }

    public void setLastLearnboxPlaybackSpeed(float lastLearnboxPlaybackSpeed) {
        putFloat(LAST_LEARNBOX_PLAYBACK_SPEED, lastLearnboxPlaybackSpeed);
    }

    public boolean isAddFlashcardMoreAnswerExpanded() {
        return getBoolean(ADD_FLASHCARD_MORE_ANSWER_EXPANDED);
    }

    public void setAddFlashcardMoreAnswerExpanded(boolean addFlashcardMoreAnswerExpanded) {
        putBoolean(ADD_FLASHCARD_MORE_ANSWER_EXPANDED, addFlashcardMoreAnswerExpanded);
    }

    public boolean isAddFlashcardMoreQuestionExpanded() {
        return getBoolean(ADD_FLASHCARD_MORE_QUESTION_EXPANDED);
    }

    public void setAddFlashcardMoreQuestionExpanded(boolean addFlashcardMoreQuestionExpanded) {
        putBoolean(ADD_FLASHCARD_MORE_QUESTION_EXPANDED, addFlashcardMoreQuestionExpanded);
    }

    public Date getFirstAppOpenDate() {
        if (firstAppOpenDate == null) {
            firstAppOpenDate = getDate(FIRST_APP_OPEN_DATE);
        }
        return firstAppOpenDate;
    }

    public void setFirstAppOpenDate(Date firstAppOpenDate) {
        this.firstAppOpenDate = firstAppOpenDate;
        putDate(FIRST_APP_OPEN_DATE, firstAppOpenDate);
    }

    public Date getLastAppOpenDate() {
        if (lastAppOpenDate == null) {
            lastAppOpenDate = getDate(LAST_APP_OPEN_DATE);
        }
        return lastAppOpenDate;
    }

    public void setLastAppOpenDate(Date lastAppOpenDate) {
        this.lastAppOpenDate = lastAppOpenDate;
        putDate(LAST_APP_OPEN_DATE, lastAppOpenDate);
    }

    public int getLastAppOpenCount() {
        // Reads storage with a default of 0 and does not use the cached lastAppOpenCount field.
        return getInt(LAST_APP_OPEN_COUNT, 0);
    }

    public void setLastAppOpenCount(int lastAppOpenCount) {
        this.lastAppOpenCount = lastAppOpenCount;
        putInt(LAST_APP_OPEN_COUNT, lastAppOpenCount);
    }

    public void setDismissedPromoFirebaseText(String dismissedPromoFirebaseText) {
        this.dismissedPromoFirebaseText = dismissedPromoFirebaseText;
        putString(DISMISSED_PROMO_FIREBASE_TEXT, dismissedPromoFirebaseText);
    }

    public void setDismissedPromoFirebaseDate(Date dismissedPromoFirebaseDate) {
        this.dismissedPromoFirebaseDate = dismissedPromoFirebaseDate;
        putDate(DISMISSED_PROMO_FIREBASE_DATE, dismissedPromoFirebaseDate);
    }

    public void setDismissedPromoServerDate(Date dismissedPromoServerDate) {
        this.dismissedPromoServerDate = dismissedPromoServerDate;
        putDate(DISMISSED_PROMO_SERVER_DATE, dismissedPromoServerDate);
    }

    public void setDismissedPromoServerText(String dismissedPromoServerText) {
        this.dismissedPromoServerText = dismissedPromoServerText;
        putString(DISMISSED_PROMO_SERVER_TEXT, dismissedPromoServerText);
    }

    /**
     * Returns LOGIN_DATE, which refresh sets once and which clearUserData does not remove.
     */
    public Date getDropsStartDate() {
        return getDate(LOGIN_DATE);
    }

    /**
     * Writes the date only when none exists yet, so repeated calls keep the date of the first one.
     */
    public void refresh() {
        Date loginDate = getDate(LOGIN_DATE);
        if (loginDate == null) {
            putDate(LOGIN_DATE, new Date());
        }
    }

    public Date getLastUserModelLoad() {
        return getDate(LAST_USER_MODEL_LOAD);
    }

    /**
     * Stamps the current time.
     */
    public void setLastUserModelLoad() {
        putDate(LAST_USER_MODEL_LOAD, new Date());
    }

    public Date getLastLearningDate() {
        if (lastLearningDate == null) {
            lastLearningDate = getDate(LAST_LEARNING_DATE);
        }
        return lastLearningDate;
    }

    public boolean isLearnedToday() {
        // Delegates the same-day check to ViewUtils with the cached last learning date.
        return ViewUtils.isToday(getLastLearningDate());
    }

    /**
     * Returns the cached flag boxed as a Boolean, loading it from LAST_USED_IS_LESSON_PUBLIC on
     * the first call.
     */
    public Boolean getLastUsedIsLessonPrivate() {
        if (lastUsedIsLessonPrivate == null) {
            lastUsedIsLessonPrivate = getBoolean(LAST_USED_IS_LESSON_PUBLIC);
        }
        return lastUsedIsLessonPrivate;
    }

    public int getWrongAnswersForCleaningRounds() {
        // Falls back to DEFAULT_PAUSE_WRONG_ANSWERS, which is 20, when nothing is stored.
        // clearUserData nulls this cache, so the fallback applies again after logout.
        if (this.wrongAnswersForCleaningRounds == null) {
            this.wrongAnswersForCleaningRounds = getInt(WRONG_ANSWERS_FOR_CLEANING_ROUNDS,
            DEFAULT_PAUSE_WRONG_ANSWERS);
        }
        return wrongAnswersForCleaningRounds;
    }

    public void setRated(boolean rated) {
        this.rated = rated;
        putBoolean(RATED, rated);
    }

    public boolean isRatedPositively() {
        // Defaults to false. setRatedPositively only ever sets it to true, and nothing in this
        // class sets it back to false.
        if (this.ratedPositively == null) this.ratedPositively = getBoolean(RATED_POSITIVELY,
        false);
        return this.ratedPositively;
    }

    public void setRatedPositively() {
        this.ratedPositively = true;
        putBoolean(RATED_POSITIVELY, true);
    }


    public void setLastPremiumLoad() {
        putDate(LAST_PREMIUM_LOAD, new Date());
    }

    public Date getLastPremiumLoad() {
        final Date date = getDate(LAST_PREMIUM_LOAD);
        return date;
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing UserSettings. In this class
     * only getAuthorizationToken throws it.
     */
    public class MissingCredentialsException extends Exception {
        public MissingCredentialsException() {
            super("Missing credentials information in SharedPrefs");
        }
    }

    /**
     * Shared writer for per-lesson flags. Ids of 0 or below write the single global key and skip
     * the map. Otherwise it loads or creates the JSON map under mapKey, sets the entry keyed by
     * the id and uuid joined as text, and writes the whole map back.
     */
    private void putIndexedBoolean(int id, boolean value, String uuid, String mapKey, String singleKey) {
        if (id <= 0) {
            putBoolean(singleKey, value);
            return;
        }

        final String json = getString(mapKey);
        final Map<String, Boolean> map;
        if (json == null) {
            map = new HashMap<>();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();
            map = gson.fromJson(json, type);
        }

        map.put(id + uuid, value);
        putObject(mapKey, map);
    }

    private boolean readIndexedBoolean(int id, String uuid, String mapKey, String singleKey) {
        // Same lookup as readIndexedBooleanOr, with false as the fallback.
        return readIndexedBooleanOr(id, uuid, mapKey, singleKey, false);
    }

    /**
     * Lookup order: ids of 0 or below read the global key with the fallback. After that, a missing
     * or empty map returns the fallback, and finally the map entry is used, or the fallback if it
     * is absent. For example, id 7 with uuid "x" looks up "7x".
     */
    private boolean readIndexedBooleanOr(int id, String uuid, String mapKey, String singleKey, boolean fallback) {
        final String json = getString(mapKey);

        if (id <= 0) {
            return getBoolean(singleKey, fallback);
        }

        if (TextUtils.isEmpty(json)) return fallback;

        final Map<String, Boolean> map = new Gson().fromJson(json, new TypeToken<HashMap<String, Boolean>>() {
        }.getType());
        return map.containsKey(id + uuid) ? map.get(id + uuid) : fallback;
    }

    /**
     * True until a question and an answer language have been used, so the post-login chain loads
     * the server's default pair.
     */
    public boolean needsDefaultLanguages() {
        return getQuestionLang() == null || getAnswerLang() == null;
    }
}
