/*
 * Drives a flashcard quiz screen: it walks a list of cards held in the shared QuizViewModel, tells
 * the view which card, side, choices and progress to show, plays and pre-caches card audio through
 * ExoPlayer, and records each answer. User actions arrive as EventBus events (answer checked,
 * answer clicked, card edited or deleted, course bought) and as direct calls from the screen, and
 * all of them move through showFlashcard, which sets currentIndex, currentFlashcard and
 * currentPage. Changes to card status go to the server through ApiCallback services and are then
 * broadcast as RefreshEvent. The presenter registers on EventBus in its constructor, unregisters
 * in onStop and registers again in onResume, and onCreate must run before any audio call because
 * it sets audioCache.
 */
package pl.milerio.view.flashcards.quiz;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioExecuteException;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.AudioCacheUtils;
import pl.milerio.utils.UserSettings;
import pl.milerio.view.flashcards.quiz.QuizActivity.LaunchSource;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment.TutorialType;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;
import pl.milerio.view.flashcards.quiz.modes.CopyOrWriteModesFragment;
import pl.milerio.view.flashcards.quiz.modes.KnowDontKnowModeFragment;
import pl.milerio.view.flashcards.quiz.modes.LookupModeFragment;
import pl.milerio.view.flashcards.quiz.modes.OneFromManyModeFragment;

import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;

import com.google.android.exoplayer2.upstream.DataSpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AnswerCheckedEvent;
import events.AnswerClickedEvent;
import events.CourseEvent;
import events.FlashcardSavedEvent;
import events.FlashcardUpdatedEvent;
import events.RefreshEvent;

import api.CourseApi;
import api.FlashcardApi;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import pl.milerio.view.flashcards.quiz.modes.BaseModeFragment;

import mvp.BasePresenter2;

import network.ApiCallback;
import network.AuthInterceptor;

import retrofit2.Call;

public class QuizPresenter extends BasePresenter2 {

    private static final String TAG = "n";

    /**
     * Each mode carries the code written into every AnswerModel, analytics labels, the mode
     * fragment factory and its display resources; isAnswerRequired decides whether a wrong checked
     * answer can end the quiz in the AnswerCheckedEvent handler.
     */
    public enum LearningMode {

        MODE_KNOW_DONTKNOW("IFKNOW") {
            @Override
            public String getTitle() {
                return "Know/Don't know";
            }

            @Override
            public String getChoiceKey() {
                return "learnbox_choice_learning_mode_know_nt";
            }

            // Only the isNew and isTutorial arguments are used here; the other modes take
            // different subsets of the same argument list.
            @Override
            public BaseModeFragment createModeFragment(PageModel targetPage, ArrayList choices, int currentIndex, int flashSize, boolean isNew, boolean isTutorial) {
                return KnowDontKnowModeFragment.newInstance(isNew, isTutorial);
            }

            @Override
            public ModeResources getModeResources() {
                return new ModeResources(R.drawable.ic_lock, R.string.quiz_learning_mode_know_nt, R.string.quiz_learning_mode_know_nt_desc);
            }

            @Override
            public boolean isAnswerRequired() {
                return false;
            }
        },
        MODE_WRITING("TEXT") {
            @Override
            public String getTitle() {
                return "Writing";
            }

            @Override
            public String getChoiceKey() {
                return "learnbox_choice_learning_mode_writing";
            }

            @Override
            public boolean isAnswerRequired() {
                return true;
            }

            @Override
            public BaseModeFragment createModeFragment(PageModel targetPage, ArrayList choices, int currentIndex, int flashSize, boolean isNew, boolean isTutorial) {
                return CopyOrWriteModesFragment.newInstance(targetPage);
            }

            @Override
            public ModeResources getModeResources() {
                return new ModeResources(R.drawable.ic_write, R.string.quiz_learning_mode_writing, R.string.quiz_learning_mode_writing_desc);
            }
        },
        MODE_ONE_FROM_MANY("CHOOSE") {
            @Override
            public String getTitle() {
                return "One From Many";
            }

            @Override
            public String getChoiceKey() {
                return "learnbox_choice_learning_mode_one_many";
            }

            @Override
            public BaseModeFragment createModeFragment(PageModel targetPage, ArrayList choices, int currentIndex, int flashSize, boolean isNew, boolean isTutorial) {
                return OneFromManyModeFragment.newInstance(targetPage, choices);
            }

            @Override
            public boolean isAnswerRequired() {
                return true;
            }

            @Override
            public ModeResources getModeResources() {
                return new ModeResources(R.drawable.ic_baseline_swap_vertical_circle_24px, R.string.quiz_learning_mode_one_many, R.string.quiz_learning_mode_one_many_desc);
            }
        },
        MODE_LOOKUP("LOOKIN") {
            @Override
            public String getTitle() {
                return "Lookup";
            }

            @Override
            public String getChoiceKey() {
                return "learnbox_choice_learning_mode_lookup";
            }

            @Override
            public boolean isAnswerRequired() {
                return false;
            }

            @Override
            public BaseModeFragment createModeFragment(PageModel targetPage, ArrayList choices, int currentIndex, int flashSize, boolean isNew, boolean isTutorial) {
                return LookupModeFragment.newInstance(currentIndex, flashSize);
            }

            @Override
            public ModeResources getModeResources() {
                return new ModeResources(R.drawable.ic_baseline_search_24px, R.string.quiz_learning_mode_lookup, R.string.quiz_learning_mode_lookup_desc);
            }
        };

        /**
         * Short code sent to the server as the answer mode, separate from the enum constant name
         * that fromName parses.
         */
        private final String code;

        LearningMode(String code) {
            this.code = code;
        }

        /**
         * Any failure to parse, including a null or unknown name since valueOf throws for both,
         * falls back to MODE_KNOW_DONTKNOW, so callers always get a usable mode.
         */
        public static LearningMode fromName(String name) {
            try {
                return LearningMode.valueOf(name);
            } catch (Exception e) {
                return MODE_KNOW_DONTKNOW;
            }
        }

        public String getCode() {
            return this.code;
        }

        public abstract String getTitle();

        public abstract String getChoiceKey();

        public abstract boolean isAnswerRequired();

        public abstract BaseModeFragment createModeFragment(PageModel targetPage, ArrayList choices, int currentIndex, int flashSize, boolean isNew, boolean isTutorial);

        public abstract ModeResources getModeResources();
    }

    /**
     * Drawable and string resource ids for a mode's icon, title and description, grouped so each
     * mode can return them in one object.
     */
    static class ModeResources {
        int iconRes;
        int titleRes;
        int descRes;

        ModeResources(int iconRes, int titleRes, int descRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.descRes = descRes;
        }
    }


    /**
     * Position of the shown card in quizState.getPages(); saved and restored through the
     * instance-state bundle.
     */
    private int currentIndex;

    /**
     * Epoch milliseconds when the current card appeared; buildAnswerModel subtracts it to get the
     * thinking time.
     */
    private long answerStartTime;

    /**
     * Pending reload request, kept so onStop can cancel it before the view goes away.
     */
    private Call flashcardLoad;

    private final QuizViewModel quizState;

    private final UserSettings settings;

    private final AppPreferences.PreferenceSnapshot prefs;

    private final QuizView2 view;

    private FlashcardModel previousFlashcard;

    private ExoPlayer audioPlayer;

    private PageModel currentPage;

    /**
     * True while the front of the current card is shown; the AnswerCheckedEvent handler clears it
     * and toggleSides flips it.
     */
    private boolean showingQuestion = true;

    /**
     * Which side of the previous card the feedback area shows; it also selects which audio
     * playPreviousAudio plays.
     */
    private boolean showingAnswerSide = true;

    /**
     * Set once the answer has been checked and cleared on the next answer click; toggleSides does
     * nothing while it is false.
     */
    private boolean sidesSwitched;

    private SimpleCache audioCache;

    private final Integer courseId;

    private final boolean readOnly;

    private final int learnboxId;

    private final boolean suppressTutorial;

    private final TutorialType tutorialStep;

    private final LaunchSource source;

    private FlashcardModel currentFlashcard;

    /**
     * Id of a card deleted while this screen was not in front; onResume removes it. Only the
     * latest id is kept.
     */
    private Long pendingDeletedId;

    QuizPresenter(
            int learnboxId,
            boolean readOnly,
            UserSettings settings,
            TutorialType tutorialStep,
            LaunchSource source,
            final QuizView2 view,
            QuizViewModel quizState,
            Integer courseId,
            boolean suppressTutorial
    ) {
        this.readOnly = readOnly;
        this.quizState = quizState;
        this.settings = settings;
        this.prefs = settings.getLearningLanguage();
        this.view = view;
        this.tutorialStep = tutorialStep;
        this.source = source;
        currentIndex = 0;
        answerStartTime = new Date().getTime();
        this.learnboxId = learnboxId;
        this.courseId = courseId;
        this.suppressTutorial = suppressTutorial;
        // Registration here is undone in onStop; onResume checks isRegistered first because
        // EventBus throws when the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches a fresh copy of an edited card, copies it into the matching page object in place so
     * every list holding that object sees the change, then redraws the current index.
     */
    private void reloadFlashcard(final long flashcardId) {
        // Submit is marked busy for the length of the request and set back on both success and
        // error.
        view.setSubmitEnabled(true);
        flashcardLoad = MilerioApplication.getInstance().getEventBus()
            .createCallbackService(new ApiCallback<FlashcardApi, FlashcardModel>() {
                @Override
                public Call createCall(FlashcardApi api) {
                    return api.getFlashcard(flashcardId);
                }

                @Override
                public void onSuccess(FlashcardModel data) {
                    view.setSubmitEnabled(false);
                    for (FlashcardModel pageModel : quizState.getPages()) {
                        if (pageModel.getId() == data.getId()) {
                            pageModel.copy(data);
                            showFlashcard(currentIndex);
                            break;
                        }
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(Exception e) {
                    view.setSubmitEnabled(false);
                    Log.e(TAG, "Failed to load updated flashcard", e);
                }
            }, FlashcardApi.class);
    }

    /**
     * Thinking time is in milliseconds while the answer timestamp is in whole seconds; for example
     * a card shown at 10,000 ms and answered at 14,500 ms gives thinking 4,500. In read-only mode
     * the answer is still returned for the local history but not stored in settings.
     */
    private AnswerModel buildAnswerModel(boolean known) {
        long duration = new Date().getTime() - answerStartTime;
        AnswerModel answer = new AnswerModel();
        answer.setId(currentFlashcard.getId());
        answer.setNote(known ? 1 : 0);
        answer.setMode(quizState.getStatus().getLearningMode().getCode());
        answer.setTime(System.currentTimeMillis() / 1000);
        answer.setThinking(duration);
        if (isWidget()) {
            answer.setWhere("widget");
        } else {
            answer.setWhere("app");
        }
        if (!readOnly) {
            settings.addAnswer(answer);
        }
        return answer;
    }

    /**
     * History comes first and lookup-mode answers after it; the list is sized for both so no
     * resize happens.
     */
    private List getAllFlashcards() {
        List output = new ArrayList(quizState.getHistory().size() + quizState.getAnsweredCards().size());
        output.addAll(quizState.getHistory());
        output.addAll(quizState.getAnsweredCards());
        return output;
    }

    /**
     * Only the first matching card is removed from each list, and the total count is reset from
     * the pages list so showFlashcard's bound check stays in step.
     */
    private void removeFlashcard(long id) {
        removeById(quizState.getPages(), id);
        removeById(quizState.getQuestions(), id);
        quizState.getStatus().setTotalFlashcardsCount(quizState.getPages() != null ? quizState.getPages().size() : 0);
        this.view.showPages(quizState.getQuestions());
        showFlashcard(currentIndex);
    }

    /**
     * Builds the next round from the cards answered wrongly, shuffled; with randomOrder the cards
     * still ahead of the current one are appended, so a round cut short does not lose them.
     */
    private void startNextRound(boolean randomOrder) {
        List roundFlashcards = quizState.getSkippedPages();
        Collections.shuffle(roundFlashcards);
        if (randomOrder) {
            roundFlashcards.addAll(quizState.getPages().subList(currentIndex + 1, quizState.getPages().size()));
        }

        QuizRoundResultDto roundResult = new QuizRoundResultDto();
        roundResult.setFailedFlashcards(quizState.getSkippedPages().size());
        roundResult.setTotalFlashcards(quizState.getPages() != null ? quizState.getPages().size() : 0);
        this.quizState.getStatus().setRound(this.quizState.getStatus().getRound() + 1);
        this.quizState.getStatus().setTotalFlashcardsCount(roundFlashcards.size());

        view.showRoundResults(roundFlashcards, roundResult, quizState.getStatus());

        // New lists are assigned instead of clearing the old ones, so the round list just handed
        // to the view keeps its contents.
        quizState.setHistory(new ArrayList());
        quizState.setAnsweredCards(new ArrayList());
        quizState.setSkippedPages(new ArrayList());
    }

    /**
     * Picks up to three wrong options from the other questions, using the side that is currently
     * the target; when three or fewer remain, all are used in order.
     */
    private ArrayList buildChoices() {
        ArrayList choices = new ArrayList(3);
        List availableQuestions = new ArrayList(quizState.getQuestions());
        availableQuestions.remove(currentFlashcard);
        if (availableQuestions.size() <= 3) {
            for (int i = 0; i < availableQuestions.size(); i++) {
                choices.add(quizState.getStatus().isQuestionToAnswer() ? ((FlashcardModel)availableQuestions.get(i)).getAnswers().get(0).getText() : ((FlashcardModel)availableQuestions.get(i)).getQuestion().getText());
            }
        } else {
            // Picks three random entries, removing each picked one from the pool only while the
            // pool still holds four or more.
            for (int i = 0; i < 3; i++) {
                int index = new Random().nextInt(availableQuestions.size());
                choices.add(quizState.getStatus().isQuestionToAnswer() ? ((FlashcardModel)availableQuestions.get(index)).getAnswers().get(0).getText() : ((FlashcardModel)availableQuestions.get(index)).getQuestion().getText());
                if (availableQuestions.size() >= 4) {
                    availableQuestions.remove(index);
                }
            }
        }
        return choices;
    }

    /**
     * The target is the side the learner must produce: the first answer when going question to
     * answer, otherwise the question.
     */
    private PageModel getTargetPage() {
        PageModel targetPage;
        if (quizState.getStatus().isQuestionToAnswer()) {
            targetPage = currentFlashcard.getAnswers().get(0);
        } else {
            targetPage = currentFlashcard.getQuestion();
        }
        return targetPage;
    }

    /**
     * With enable true, the end of text audio starts the example audio when prefs.isDarkMode() is
     * true; any playback error is logged and the player is released.
     */
    private Player.Listener createPlayerListener(final boolean enable) {
        return new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // 4: playback ended
                if (playbackState == 4 && enable) {
                    // Read through the outer instance each time so the current snapshot is used
                    // when the callback fires.
                    AppPreferences.PreferenceSnapshot prefs = QuizPresenter.this.prefs;
                    if (prefs.isDarkMode()) {
                        playCurrentAudio(false);
                    }
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                AnalyticsTracker.logException(error);
                releasePlayer();
            }
        };
    }

    /**
     * Counterpart of getTargetPage. When the answer side is the front and has no image, the
     * question image is copied onto the answer page object itself, so the change persists on that
     * card.
     */
    private PageModel getFrontPage() {
        PageModel frontPage = null;
        PageModel questionPage = currentFlashcard.getQuestion();
        if (quizState.getStatus().isQuestionToAnswer()) {
            frontPage = questionPage;
        } else {
            frontPage = currentFlashcard.getAnswers().get(0);
            if (frontPage.getImage() == null && questionPage.getImage() != null) {
                frontPage.setImage(questionPage.getImage());
            }
        }
        return frontPage;
    }

    /**
     * Blocking download of one audio URL into audioCache with the same auth headers as playback;
     * preloadAudio runs it on its own thread, and failures are only printed.
     */
    private void cacheAudio(String audioUrl) {
        DataSpec pget = new DataSpec(Uri.parse(audioUrl));
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent("exoplayer");
        httpFactory.setDefaultRequestProperties(AuthInterceptor.buildAuthHeaders(settings));

        CacheDataSource.Factory cacheDataSource = new CacheDataSource.Factory()
            .setCache(audioCache)
            .setUpstreamDataSourceFactory(httpFactory);

        CacheKeyFactory cacher = CacheKeyFactory.DEFAULT;
        try {
            new CacheWriter(cacheDataSource.createDataSource(), pget, null, null).cache();
        } catch (Exception i) {
            i.printStackTrace();
        }
    }

    /**
     * Plays only when sound is on for this quiz, the platform-specific flag allows it, the page's
     * audio is allowed and the quiz is not read-only. With prependText true the text audio plays,
     * falling back to the example audio when there is none; with false the example plays only if
     * prefs.isDarkMode() is true, else the null URL just stops the player.
     */
    private void playCurrentAudio(boolean prependText) {
        boolean isEnabled = isWidget() ? AppPreferences.isAdsDisabled(view.getContext3()) : prefs.isLargeText();
        if (quizState.getStatus().isSoundEnabled() && isEnabled && canPlayAudio(currentPage) && !readOnly) {
            String url;
            if (prependText) {
                url = this.currentPage.getAudioText();
            } else if (prefs.isDarkMode()) {
                url = this.currentPage.getAudioExample();
            } else {
                url = null;
            }

            if (url == null && prependText) {
                prependText = false;
                url = this.currentPage.getAudioExample();
            }

            // The listener chains to the example audio only when text audio was chosen, so the
            // example never loops onto itself.
            startPlayback(url, createPlayerListener(prependText));
        }
    }

    private void playTextAudio(boolean playText) {
        String url = playText ? currentPage.getAudioText() : currentPage.getAudioExample();
        startPlayback(url, createPlayerListener(false));
    }

    /**
     * Uses whichever side of the previous card the feedback area currently shows.
     */
    private void playPreviousAudio(boolean playText) {
        if (previousFlashcard != null) {
            String previousUrl;
            if (playText) {
                previousUrl = showingAnswerSide ? previousFlashcard.getAnswers().get(0).getAudioText() : previousFlashcard.getQuestion().getAudioText();
            } else {
                previousUrl = showingAnswerSide ? previousFlashcard.getAnswers().get(0).getAudioExample() : previousFlashcard.getQuestion().getAudioExample();
            }
            startPlayback(previousUrl, createPlayerListener(false));
        }
    }

    /**
     * Called before currentIndex is incremented, so leaving card 0 preloads card 3; cards 0 to 2
     * were already preloaded by preloadFirstCards, which keeps the cache three cards ahead.
     */
    private void preloadNext() {
        int preloadIndex = currentIndex + 3;
        if (preloadIndex >= quizState.getPages().size()) {
            return;
        }
        preloadCard(preloadIndex);
    }

    /**
     * Skips the download when the URL is already cached, so repeated preloads of the same card
     * cost no network traffic.
     */
    private void preloadAudio(final String url) {
        if (!AudioCacheUtils.isCached2(view.getContext3(), url)) {
            new Thread(() -> cacheAudio(url)).start();
        }
    }

    /**
     * Hands the question image URL to view.showError and queues the text and example audio of both
     * sides, skipping sides whose audio canPlayAudio refuses.
     */
    private void preloadCard(int index) {
        FlashcardModel pageModel = quizState.getPages().get(index);

        String imageUrl = pageModel.getQuestion().getImage();
        if (imageUrl != null) {
            view.showError(imageUrl);
        }

        PageModel question = pageModel.getQuestion();
        if (canPlayAudio(question)) {
            if (question.getAudioText() != null) {
                preloadAudio(question.getAudioText());
            }
            if (question.getAudioExample() != null) {
                preloadAudio(question.getAudioExample());
            }
        }

        PageModel answer = pageModel.getAnswers().get(0);
        if (canPlayAudio(answer)) {
            if (answer.getAudioText() != null) {
                preloadAudio(answer.getAudioText());
            }
            if (answer.getAudioExample() != null) {
                preloadAudio(answer.getAudioExample());
            }
        }
    }

    private void preloadFirstCards() {
        int limit = Math.min(3, this.quizState.getPages().size());
        for (int i = 0; i < limit; i++) {
            preloadCard(i);
        }
    }

    /**
     * Shows the card at index if it is below the total count; otherwise, outside lookup mode, the
     * round ends. The previous card's answer feedback, timing, choices, progress and audio or
     * first-time tutorial all follow from this call.
     */
    private void showFlashcard(int index) {
        this.view.setProgressVisible(false);
        showingQuestion = true;

        final int maxIndex = quizState.getStatus().getTotalFlashcardsCount();
        if (index < maxIndex) {
            currentIndex = index;
            // The first card has no predecessor, so feedback is only shown from index 1 on.
            if (currentIndex > 0) {
                previousFlashcard = quizState.getPages().get(currentIndex - 1);
                view.showAnswerFeedback(
                    previousFlashcard.getAnswers().get(0),
                    previousFlashcard.getQuestion().getImage(),
                    prefs.isShowHints()
                );
            }

            // Restarting the timer here makes each answer's thinking time cover only its own card.
            answerStartTime = new Date().getTime();

            currentFlashcard = quizState.getPages().get(index);
            currentPage = getFrontPage();

            PageModel target = getTargetPage();

            view.showFlashcard(currentPage, currentFlashcard, true);

            ArrayList choices = buildChoices();

            view.showPage(target, choices, currentFlashcard.isNew());

            if (prefs.isShowHints()) {
                view.showMessage(currentPage.getImage());
            }
            view.showPageProgress(currentIndex, maxIndex, quizState.getHistory());

            // A pending tutorial replaces the audio; once marked shown, later cards play audio.
            if (tutorialStep == null || settings.hasShownTutorial(tutorialStep)) {
                playCurrentAudio(true);
            } else {
                settings.markTutorialShown(tutorialStep);
                view.showTutorialOption(tutorialStep);
            }

        } else if (quizState.getStatus().getLearningMode() != LearningMode.MODE_LOOKUP) {
            this.view.showPageProgress(currentIndex, maxIndex, quizState.getHistory());
            startNextRound(false);
        }

        // Starts the course trial once a second card is reached; the started-trial list is checked
        // again when the server replies.
        if (currentIndex >= 1 && courseId != null && courseId > 0 && !MilerioApplication.getInstance().getUserSettings().getStartedTrialsIds().contains(courseId)) {
            this.startCourseTrial(courseId);
        }

        if (currentIndex == 1 && quizState.getFlashcards().size() == 0) {
            AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.QUIZ,
                AnalyticsTracker.EventAction.SHOW,
                "Start learning",
                "learnbox_show_start_learning",
                null
            );
        }

    }

    /**
     * Stops at the first match; a null list is ignored.
     */
    private void removeById(List<FlashcardModel> collection, long id) {
        if (collection != null) {
            for (Iterator<FlashcardModel> iterator = collection.iterator(); iterator.hasNext(); ) {
                FlashcardModel flashcard = iterator.next();
                if (flashcard.getId() == id) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Redraws the current card without resetting the side or timer, keeping showingQuestion as it
     * was, which is what a restored screen needs.
     */
    private void refreshView(boolean showAnswer, boolean enableAudio) {
        currentFlashcard = quizState.getPages().get(currentIndex);
        if (currentIndex > 0) {
            previousFlashcard = quizState.getPages().get(currentIndex - 1);
            this.view.showAnswerFeedback(
                previousFlashcard.getAnswers().get(0),
                previousFlashcard.getQuestion().getImage(),
                prefs.isShowHints()
            );
        }

        if (showingQuestion) {
            currentPage = getFrontPage();
        } else {
            currentPage = getTargetPage();
        }

        if (prefs.isShowHints()) {
            view.showMessage(getFrontPage().getImage());
        }

        view.showPageProgress(currentIndex, quizState.getStatus().getTotalFlashcardsCount(), quizState.getHistory());
        view.showFlashcard(currentPage, currentFlashcard, showAnswer);

        if (tutorialStep == null || settings.hasShownTutorial(tutorialStep)) {
            if (enableAudio) {
                playCurrentAudio(true);
            }
        } else {
            settings.markTutorialShown(tutorialStep);
            view.showTutorialOption(tutorialStep);
        }
    }

    /**
     * Every call tears down the previous player first, so a null URL acts as a stop. Audio is read
     * through audioCache with the authenticated HTTP source behind it.
     */
    private void startPlayback(String url, Player.EventListener listener) {
        if (audioPlayer != null) {
            releasePlayer();
        }

        if (url == null) return;

        try {
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent("exoplayer");
            httpFactory.setDefaultRequestProperties(AuthInterceptor.buildAuthHeaders(settings));

            CacheDataSource.Factory cacheDataSource = new CacheDataSource.Factory()
                    .setCache(audioCache)
                    .setUpstreamDataSourceFactory(httpFactory);

            audioPlayer = new SimpleExoPlayer.Builder(view.getContext3()).build();
            if (listener != null) audioPlayer.addListener(listener);
            audioPlayer.setPlayWhenReady(true);

            // A speed the player rejects is reported and playback goes on at the default speed.
            if (quizState.getStatus() != null) {
                try {
                    audioPlayer.setPlaybackParameters(new PlaybackParameters(quizState.getStatus().getPlaybackSpeed(), 1f));
                } catch (IllegalArgumentException e) {
                    AnalyticsTracker.logException(
                            new MilerioExecuteException("Can't set playback speed value " + quizState.getStatus().getPlaybackSpeed())
                    );
                }
            }
            audioPlayer.prepare(new ProgressiveMediaSource.Factory(cacheDataSource).createMediaSource(MediaItem.fromUri(Uri.parse(url))));

        } catch (IllegalStateException e) {
            Log.e(TAG, "Failed to initialize Media Player.", e);
            AnalyticsTracker.logException(e);
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to initialize Media Player.", e);
            AnalyticsTracker.logException(e);
        }
    }

    /**
     * Nulling the field makes the next startPlayback build a new player.
     */
    private void releasePlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Shuffles the cards from the current one to the end, current included, leaving answered cards
     * in place; nothing happens with one card or none left.
     */
    private void shuffleRemaining() {
        if (quizState.getPages().size() - currentIndex > 1) {
            List beforeSelected = quizState.getPages().subList(0, currentIndex);
            List afterSelected = quizState.getPages().subList(currentIndex, quizState.getPages().size());
            Collections.shuffle(afterSelected);

            // The shuffled views write through to the old list, so both halves are copied into a
            // new list before it is shown.
            quizState.setPages(new ArrayList());
            quizState.getPages().addAll(beforeSelected);
            quizState.getPages().addAll(afterSelected);

            view.showFlashcards(quizState.getPages());
        }
    }

    /**
     * Available only after the answer has been checked; it swaps between target and front and logs
     * the side being left.
     */
    void toggleSides() {
        if (sidesSwitched) {
            if (showingQuestion) {
                currentPage = getTargetPage();
            } else {
                currentPage = getFrontPage();
            }

            if (isWidget()) {
                AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.WIDGET_QUIZ,
                    AnalyticsTracker.EventAction.CLICK,
                    "Switch flashcard side:" + !showingQuestion,
                    showingQuestion ? "widget_learnbox_click_switch_flash_true" : "widget_learnbox_click_switch_flas_false",
                    null
                );
            } else {
                AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.QUIZ,
                    AnalyticsTracker.EventAction.CLICK,
                    "Switch flashcard side:" + !showingQuestion,
                    showingQuestion ? "learnbox_click_switch_flash_side_true" : "learnbox_click_switch_flash_side_false",
                    null
                );
            }

            showingQuestion = !showingQuestion;

            view.showPageDetails(currentPage);
        }
    }

    /**
     * Resumes what the tutorial interrupted: answer tutorials redraw the card that the answer
     * click had already advanced to, and the launch and show-answer tutorials start the audio they
     * replaced.
     */
    void onTutorialAction(TutorialType action) {
        switch (action) {
            case POSITIVE_ANSWER:
            case NEGATIVE_ANSWER:
                showFlashcard(currentIndex);
                break;
            case NEW_FLASHCARDS_LAUNCH:
            case RETRY_FLASHCARDS_LAUNCH:
            case SHOW_ANSWER:
                playCurrentAudio(true);
                break;
        }
    }

    boolean isEditable() {
        return settings.isLoggedIn() && currentFlashcard != null && currentFlashcard.isCanEdit();
    }

    /**
     * Sets the current card's status to 1 on the server; on success the card leaves the local
     * lists, on error the quiz restarts so local and server state match again.
     */
    public void hideFlashcard() {
        // The id is captured now because currentFlashcard may change before the reply arrives.
        final long flashcardId = currentFlashcard.getId();
        MilerioApplication.getInstance().getEventBus()
            .createCallbackService(new ApiCallback<FlashcardApi, Void>() {
                @Override
                public Call createCall(FlashcardApi api) {
                    return api.updateStatus(flashcardId, 1);
                }

                @Override
                public void onSuccess(Void data) {
                    EventBus.getDefault().post(new RefreshEvent());
                    if (view != null) {
                        removeFlashcard(flashcardId);
                        view.updateTimer(1, flashcardId);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Exception e) {
                    EventBus.getDefault().post(new RefreshEvent());

                    if (view != null) {
                        view.restartQuiz();
                    }
                }
            }, FlashcardApi.class);
    }

    public FlashcardModel getCurrentFlashcard() {
        return currentFlashcard;
    }

    Long getCurrentFlashcardId() {
        return currentFlashcard != null ? currentFlashcard.getId() : null;
    }

    public FlashcardModel getPreviousFlashcard() {
        return previousFlashcard;
    }

    QuizStatusDto getQuizStatus() {
        return quizState.getStatus();
    }

    boolean isWidget() {
        return source == LaunchSource.WIDGET;
    }

    /**
     * Loads the course with or without auth and records the trial start once per course; the check
     * is repeated in onSuccess because several requests can be in flight before the first reply.
     */
    public void startCourseTrial(final int courseId) {
        MilerioApplication.getInstance().getEventBus()
            .createCallbackService(new ApiCallback<CourseApi, CourseModel>() {
                @Override
                public Call createCall(CourseApi api) {
                    if (settings.isLoggedIn()) {
                        return api.getCourse(courseId, ImageSizesModel.SIZE_256);
                    } else {
                        return api.getCourseNoAuth(courseId, ImageSizesModel.SIZE_256);
                    }
                }

                @Override
                public void onSuccess(CourseModel data) {
                    if (!MilerioApplication.getInstance().getUserSettings().getStartedTrialsIds().contains(QuizPresenter.this.courseId)) {
                        MilerioApplication.getInstance().getUserSettings().addStartedTrialId(QuizPresenter.this.courseId);
                        Bundle bundle = new Bundle();
                        bundle.putString("Język", data.getNativeLang() + "_" + data.getLearnLang());
                        bundle.putInt("Kurs", QuizPresenter.this.courseId);
                        AnalyticsTracker.trackEventWithBundle(AnalyticsTracker.EventCategory.COURSE, AnalyticsTracker.EventAction.CLICK, "Start Trial",
                            bundle, "course_click_trial_start");
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Exception e) {

                }
            }, CourseApi.class);
    }

    /**
     * Acts only when the current question has a link: it leaves the screen and logs the click.
     */
    void buyImage() {
        if (currentFlashcard != null && currentFlashcard.getQuestion().getLink() != null) {
            view.navigateBack();
            if (isWidget()) {
                AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.WIDGET_QUIZ,
                    AnalyticsTracker.EventAction.CLICK,
                    "Buy:Image",
                    "widget_learnbox_click_buy_image",
                    null
                );
            } else {
                AnalyticsTracker.trackEventWithValue(
                    AnalyticsTracker.EventCategory.QUIZ,
                    AnalyticsTracker.EventAction.CLICK,
                    "Buy:Image",
                    "learnbox_click_buy_image",
                    null
                );
            }
        }
    }

    void playAudio(boolean enableText) {
        if (!readOnly) {
            playTextAudio(enableText);
        }
    }

    /**
     * The keys must match those written in onSaveInstanceState; a null bundle means a fresh start,
     * which is logged as a screen view.
     */
    @Override
    public void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        if (outState != null) {
            currentIndex = outState.getInt("StateIndex");
            answerStartTime = outState.getLong("StateAnswerThinkingStartTime");
            showingQuestion = outState.getBoolean("STATE_DISPLAYING_QUESTION");
            sidesSwitched = outState.getBoolean("STATE_SIDES_SWITCHED");
        } else {
            AnalyticsTracker.trackScreenView(
                isWidget() ? "Widget:Learnbox" : "Learnbox"
            );
        }
    }

    void playPreviousAudioIfAllowed(boolean enableText) {
        if (!readOnly) {
            playPreviousAudio(enableText);
        }
    }

    /**
     * Cancels any pending reload and shows the summary of history and lookup answers before
     * leaving EventBus.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (flashcardLoad != null) {
            flashcardLoad.cancel();
        }
        if (quizState.getHistory() != null && quizState.getAnsweredCards() != null) {
            view.showSummary(getAllFlashcards());
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the card's status back to 0 on the server; only a refresh is posted, the local lists
     * are not changed.
     */
    public void restoreFlashcard(final long flashcardId) {
        MilerioApplication.getInstance().getEventBus()
            .createCallbackService(new ApiCallback<FlashcardApi, Void>() {
                @Override
                public Call createCall(FlashcardApi api) {
                    return api.updateStatus(flashcardId, 0);
                }

                @Override
                public void onSuccess(Void data) {
                    EventBus.getDefault().post(new RefreshEvent());
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Exception e) {
                    EventBus.getDefault().post(new RefreshEvent());

                    if (view != null) {
                        view.restartQuiz();
                    }
                }
            }, FlashcardApi.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyCourse(CourseEvent event) {
        view.showScore(event.getCourseId());
    }

    /**
     * When the only remaining card is deleted the progress view is hidden; otherwise removal is
     * deferred to onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashcardDeleted(FlashcardSavedEvent event) {
        if (this.quizState.getPages().size() == 1 && this.quizState.getPages().get(0).getId() == event.getFlashcardId()) {
            view.hideProgress();
        } else {
            pendingDeletedId = event.getFlashcardId();
        }
    }

    /**
     * Reloads only when the edited card is the current or previous one, since only those are on
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlashcardEdited(FlashcardUpdatedEvent event) {
        if ((this.currentFlashcard != null && this.currentFlashcard.getId() == event.getFlashcardId())
            || (this.previousFlashcard != null && this.previousFlashcard.getId() == event.getFlashcardId())
        ) {
            reloadFlashcard(event.getFlashcardId());
        }
    }

    /**
     * Reveals the target side and allows toggleSides. In know/don't know mode the first check
     * shows the show-answer tutorial instead of audio, unless in a widget or suppressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnswerCheckedEvent answerCheckedEvent) {
        this.view.setProgressVisible(true);
        showingQuestion = false;
        sidesSwitched = true;

        currentPage = getTargetPage();
        if (!LearningMode.MODE_KNOW_DONTKNOW.equals(quizState.getStatus().getLearningMode())) {
            playCurrentAudio(true);
        } else if (!settings.hasShownTutorial(TutorialType.SHOW_ANSWER) && !isWidget() && !suppressTutorial) {
            settings.markTutorialShown(TutorialType.SHOW_ANSWER);
            view.showTutorialOption(TutorialType.SHOW_ANSWER);

        } else {
            playCurrentAudio(true);
        }

        // In modes needing typed or chosen answers, a wrong answer finishes the quiz when
        // prefs.isVibrate() is true.
        if (quizState.getStatus().getLearningMode().isAnswerRequired()) {
            if (prefs.isVibrate() && !answerCheckedEvent.isCorrect()) {
                view.finishQuiz();
            }
        }

        view.showPageDetails(getTargetPage());
    }

    /**
     * Stops audio so it does not play while the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    /**
     * Choosing the current mode does nothing. Leaving lookup jumps to the card after the last one
     * answered outside lookup, since history only counts those answers.
     */
    void changeLearningMode(LearningMode mode) {
        LearningMode oldMode = quizState.getStatus().getLearningMode();
        if (oldMode == mode) {
            return;
        }

        settings.setLastLearningMode(learnboxId, quizState.getUserAnswer(), mode);
        if (LearningMode.MODE_LOOKUP == oldMode) {
            showFlashcard(quizState.getHistory().size());
        }

        quizState.getStatus().setLearningMode(mode);

        view.showResult(
            mode.createModeFragment(getTargetPage(), buildChoices(), currentIndex, quizState.getStatus().getTotalFlashcardsCount(), currentFlashcard.isNew(), readOnly),
            mode,
            true
        );

        AnalyticsTracker.trackEventWithValue(
            isWidget() ? AnalyticsTracker.EventCategory.WIDGET_QUIZ : AnalyticsTracker.EventCategory.QUIZ,
            AnalyticsTracker.EventAction.CHOICE,
            "Learning Mode:" + mode.getTitle(),
            mode.getChoiceKey(),
            null
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (pendingDeletedId != null) {
            removeFlashcard(pendingDeletedId);
            pendingDeletedId = null;
        }
    }

    /**
     * Sending the card's current status again resets it to 0, so the same action toggles;
     * createCall and onSuccess both compare against the old status because it is only updated on
     * success. For example status 2 sent to a card at 2 stores 0.
     */
    public void setFlashcardStatus(final int status) {
        // Captured so the reply updates the card that was shown when the request started.
        final FlashcardModel flashcard = currentFlashcard;
        MilerioApplication.getInstance().getEventBus()
            .createCallbackService(new ApiCallback<FlashcardApi, Void>() {
                @Override
                public Call createCall(FlashcardApi api) {
                    if (status == flashcard.getStatus()) {
                        return api.updateStatus(flashcard.getId(), 0);
                    } else {
                        return api.updateStatus(flashcard.getId(), status);
                    }
                }

                @Override
                public void onSuccess(Void data) {
                    EventBus.getDefault().post(new RefreshEvent());
                    int newStatus;
                    if (status == flashcard.getStatus()) {
                        newStatus = 0;
                    } else {
                        newStatus = status;
                    }
                    flashcard.setStatus(newStatus);
                    if (view != null) {
                        view.updateTimer(newStatus, flashcard.getId());
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(Exception e) {
                    EventBus.getDefault().post(new RefreshEvent());

                    if (view != null) {
                        view.restartQuiz();
                    }
                }
            }, FlashcardApi.class);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("StateIndex", currentIndex);
        outState.putLong("StateAnswerThinkingStartTime", answerStartTime);
        outState.putBoolean("STATE_DISPLAYING_QUESTION", showingQuestion);
        outState.putBoolean("STATE_SIDES_SWITCHED", sidesSwitched);
    }

    void setPlaybackSpeed(float speed) {
        quizState.getStatus().setPlaybackSpeed(view.getContext3(), speed);
        settings.setLastLearnboxPlaybackSpeed(speed);
    }

    /**
     * Persists the inverse flag as the switch-side setting, then redraws the current card from its
     * new front.
     */
    void setQuestionToAnswer(boolean answerFirst) {
        quizState.getStatus().setQuestionToAnswer(view.getContext3(), answerFirst);
        settings.setLastLearnboxSwitchFlashcardSide(learnboxId, !answerFirst, quizState.getUserAnswer());
        showFlashcard(currentIndex);
    }

    /**
     * Turning random order on reshuffles the rest and redraws the current position; turning it off
     * leaves the order as it is.
     */
    void setRandomOrder(boolean random) {
        quizState.getStatus().setRandomOrder(random);
        settings.setLastLearnboxRandomOrder(learnboxId, quizState.getUserAnswer(), random);

        if (isWidget()) {
            AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.WIDGET_QUIZ,
                AnalyticsTracker.EventAction.CLICK,
                "Random order:" + random,
                random ? "widget_learnbox_click_random_order_true" : "widget_learnbox_click_random_order_false",
                null
            );
        } else {
            AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.QUIZ,
                AnalyticsTracker.EventAction.CLICK,
                "Random order:" + random,
                random ? "learnbox_click_random_order_true" : "learnbox_click_random_order_false",
                null
            );
        }

        if (random) {
            shuffleRemaining();
            showFlashcard(currentIndex);
        }
    }

    /**
     * audioCache must be set before preloading or playing. Audio starts only on a fresh start, and
     * the mode fragment and round header are shown only then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        audioCache = AudioCacheUtils.getSimpleCache(view.getContext3());
        preloadFirstCards();
        refreshView(!sidesSwitched, savedInstanceState == null);

        if (currentFlashcard != null) {
            if (savedInstanceState == null) {
                view.showResult(
                    quizState.getStatus().getLearningMode().createModeFragment(getTargetPage(), buildChoices(), currentIndex, quizState.getStatus().getTotalFlashcardsCount(), currentFlashcard.isNew(), readOnly),
                    quizState.getStatus().getLearningMode(),
                    source.hasTutorial() && quizState.getStatus().getRound() == 1
                );
                view.showRound(quizState.getStatus().getRound());
            }
        } else {
            AnalyticsTracker.logException(
                new MilerioExecuteException("Can't initiate flashcard. currentFlashcard == null. currentIndex == " + currentIndex + " flashcards.size() == " + quizState.getPages().size())
            );
        }

    }

    /**
     * Disabling releases the player at once so any current audio stops.
     */
    void setSoundEnabled(boolean enableSound) {
        if (!enableSound) {
            releasePlayer();
        }
        quizState.getStatus().setSoundEnabled(enableSound);
        settings.setLastLearnboxSoundEnabled(learnboxId, quizState.getUserAnswer(), enableSound);

        if (isWidget()) {
            AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.WIDGET_QUIZ,
                AnalyticsTracker.EventAction.CLICK,
                "Sound:" + enableSound,
                enableSound ? "widget_learnbox_click_sound_true" : "widget_learnbox_click_sound_false",
                null
            );
        } else {
            AnalyticsTracker.trackEventWithValue(
                AnalyticsTracker.EventCategory.QUIZ,
                AnalyticsTracker.EventAction.CLICK,
                "Sound:" + enableSound,
                enableSound ? "learnbox_click_sound_true" : "learnbox_click_sound_false",
                null
            );
        }
    }

    /**
     * Audio is refused only for pages marked native-language while the sound preference is off; a
     * page with no meta counts as not native.
     */
    public boolean canPlayAudio(PageModel page) {
        boolean isNative;
        if (page.getMeta() != null) {
            isNative = page.getMeta().isNativeLanguage();
        } else {
            isNative = false;
        }

        boolean isEnabled;
        AppPreferences.PreferenceSnapshot p = prefs;
        if (p.isSoundEnabled()) {
            isEnabled = true;
        } else {
            isEnabled = false;
        }

        if (isNative && !isEnabled) {
            return false;
        }
        return true;
    }

    /**
     * Flips the feedback between the previous card's answer and question, always with the question
     * image.
     */
    void toggleAnswerSide() {
        if (previousFlashcard == null) return;

        showingAnswerSide = !showingAnswerSide;
        if (showingAnswerSide) {
            view.showAnswerFeedback(
                previousFlashcard.getAnswers().get(0),
                previousFlashcard.getQuestion().getImage(),
                prefs.isShowHints()
            );
        } else {
            view.showAnswerFeedback(
                previousFlashcard.getQuestion(),
                previousFlashcard.getQuestion().getImage(),
                prefs.isShowHints()
            );
        }
    }


    /**
     * Records the answer, then either ends the round, moves forward or back, or stops for a
     * first-time answer tutorial.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AnswerClickedEvent answerClicked) {
        releasePlayer();

        sidesSwitched = false;

        // Lookup answers go to a separate list and never mark cards for the next round.
        if (LearningMode.MODE_LOOKUP == quizState.getStatus().getLearningMode()) {
            quizState.getAnsweredCards().add(buildAnswerModel(answerClicked.isKnown()));
        } else {
            quizState.getHistory().add(buildAnswerModel(answerClicked.isKnown()));
            if (!answerClicked.isKnown()) {
                quizState.getSkippedPages().add(currentFlashcard);
            }
        }

        // For example with a setting of 5, the fifth wrong answer ends the round at once and the
        // cards ahead are carried into it.
        if (quizState.getSkippedPages().size() == settings.getWrongAnswersForCleaningRounds()) {

            startNextRound(true);
            return;

        } else if (answerClicked.isNext()) {
            preloadNext();
            currentIndex++;
        } else {
            currentIndex--;
        }

        // The index is already moved, so onTutorialAction can show the next card once the tutorial
        // closes.
        if (LearningMode.MODE_LOOKUP != quizState.getStatus().getLearningMode()) {
            if (!isWidget() && !readOnly && !suppressTutorial) {
                if (!settings.hasShownTutorial(TutorialType.NEGATIVE_ANSWER) && !answerClicked.isKnown()) {
                    settings.markTutorialShown(TutorialType.NEGATIVE_ANSWER);
                    view.showTutorialOption(TutorialType.NEGATIVE_ANSWER);

                    return;
                } else if (!settings.hasShownTutorial(TutorialType.POSITIVE_ANSWER) && answerClicked.isKnown()) {
                    settings.markTutorialShown(TutorialType.POSITIVE_ANSWER);
                    view.showTutorialOption(TutorialType.POSITIVE_ANSWER);

                    return;
                }
            }
        }

        showFlashcard(currentIndex);

        // Counts a learning day at most once per day by setting the last learning date right
        // after.
        if (!settings.isLearnedToday()) {
            settings.incrementLearningDays();
            settings.setLastLearningDate(Calendar.getInstance().getTime());
        }

    }
}
