/*
 * Runs a flashcard editor screen. It holds the question and answer language codes, the card's
 * image (a local URI, or a remote URL with a flag marking it as user-chosen), and whether each
 * text field is filled, and it pushes results to the view. Text edits arrive through
 * onQuestionChanged and onAnswerChanged, which cancel running searches and then start a
 * translation, an example lookup or an image search; the callbacks write back into the view and
 * may start further searches. Images from a URI, URL or bitmap are compressed to JPEG and sent to
 * a service that can generate empty texts. Image state is saved and restored through the
 * instance-state Bundle, and onDestroy cancels outstanding work.
 */
package pl.milerio.view.flashcards;

import editor.ExampleSearch;
import pl.milerio.view.flashcards.FlashcardEditorView;
import editor.ImageSearch;
import editor.TranslationSearch;

import lists.ListLoader;

import lessoncreation.CreateLessonLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import api.EnrichApi;
import api.ImageApi;

import app.ui.DataCallback;
import app.ui.EmptyDataCallback;

import mvp.BasePresenter;

import retrofit2.Call;

import network.ApiCallback;
import network.ApiFactory;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.exception.MilerioResponseException;
import pl.milerio.connection.model.Example;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.connection.model.TranslationModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.ImageUtils;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.UserSettings;

/**
 * Subclasses supply the suggestion data source, load an image for a draft and receive the uploaded
 * file name. The constructor never calls initSuggestions, so a subclass must call it before the
 * suggestions field is used.
 */
public abstract class FlashcardEditorPresenter extends BasePresenter<FlashcardEditorView> {

    /**
     * Stays null until initSuggestions runs.
     */
    protected CreateLessonLoader suggestions;
    /**
     * This flag and the next one are set by the change handlers and the setFilled setters. They
     * decide whether an edit starts a translation or an example lookup, and uploadImage only asks
     * for generated text while both are false.
     */
    protected boolean hasQuestionText;
    protected boolean hasAnswerText;
    public final UserSettings settings;
    protected List<LessonModel> lessons;
    /**
     * True when the user chose the image (URI, URL or file upload) and false when it came from the
     * automatic image search. While it is true, saveTranslationsToCache starts no image search, so
     * a search result cannot replace the user's image.
     */
    protected boolean hasPendingImage;

    /**
     * Holds only the latest upload request, because each upload overwrites it;
     * cancelPendingRequest can therefore reach only that one.
     */
    private Call pendingRequest;
    private int lessonId;
    private String questionLanguageCode;
    private String answerLanguageCode;
    private LanguagesAssistant languages;
    private Uri imageUri;
    private String imageUrl;
    private final ImageSearch imageSearch;
    private final ExampleSearch exampleSearch;
    private final TranslationSearch questionTranslation;
    private final TranslationSearch answerTranslation;
    /**
     * When true, setQuestionLanguage does not retranslate the answer text.
     */
    private boolean answerLocked;
    private ListLoader listLoader;
    /**
     * When true, setAnswerLanguage does not retranslate the question text.
     */
    private boolean translationSkipped;
    private boolean loading = false;
    /**
     * Lets closeCamera skip hiding a camera view that was never shown.
     */
    private boolean cameraOpen;

    /**
     * The two translators run in opposite directions: question into answer language, and answer
     * into question language. updateTranslationLanguages keeps that mirror after every language
     * change. The codes are stored here but reach the view only when onViewCreated calls
     * restoreLanguages.
     */
    protected FlashcardEditorPresenter(int lessonId, String questionLanguageCode, String answerLanguageCode, FlashcardEditorView view) {
        super(view);
        this.lessonId = lessonId;

        this.questionLanguageCode = questionLanguageCode;
        this.answerLanguageCode = answerLanguageCode;

        imageSearch = new ImageSearch(new ImageSearchCallback(), questionLanguageCode, answerLanguageCode, 1);
        exampleSearch = new ExampleSearch(new ExampleSearchCallback(), questionLanguageCode, answerLanguageCode);

        questionTranslation = new TranslationSearch(new QuestionTranslationCallback(), questionLanguageCode, answerLanguageCode);
        answerTranslation = new TranslationSearch(new AnswerTranslationCallback(), answerLanguageCode, questionLanguageCode);

        listLoader = new ListLoader(new LessonItemsCallback());

        settings = MilerioApplication.getInstance().getUserSettings();
        lessons = new ArrayList<>();
        languages = MilerioApplication.getInstance().getLanguagesAssistant();
    }

    protected abstract DataCallback createDataSource();

    /**
     * Runs before every text change, so a result computed for older text cannot overwrite what the
     * user has just typed. onDestroy also calls it.
     */
    private void cancelSearches() {
        exampleSearch.cancel();
        imageSearch.cancel();
        questionTranslation.cancel();
        answerTranslation.cancel();
    }

    private void cancelPendingRequest() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
    }

    /**
     * Example: a 4000x3000 photo has 12,000,000 pixels, which exceeds 1920*1080 = 2,073,600; it is
     * wider than tall, so fitBitmap(bitmap, 1080, 1920) is chosen. A 1920x1080 image equals the
     * limit and is compressed unscaled. JPEG quality is 90.
     */
    private byte[] compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // Images larger than Full HD are scaled down before compression
        if (bitmap.getWidth() * bitmap.getHeight() > 1920 * 1080) {
            bitmap = bitmap.getWidth() > bitmap.getHeight() ?
                    ImageUtils.fitBitmap(bitmap, 1080, 1920) :
                    ImageUtils.fitBitmap(bitmap, 1920, 1080);
        }

        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        return stream.toByteArray();
    }

    // Lets the server fill in the empty question and answer from the photo
    private void uploadImage(final byte[] b) {
        // The request goes out only when both texts are empty and both language codes are set.
        // Otherwise the bytes are dropped with no progress or message. For example, once a
        // question has been typed, no text is generated from the photo.
        if (!hasQuestionText && !hasAnswerText && !(TextUtils.isEmpty(questionLanguageCode) || TextUtils.isEmpty(answerLanguageCode))) {
            getView().showProgress(R.string.create_flashcard_progress_generating);

            pendingRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(
                    new ApiCallback<EnrichApi, FlashcardModel>() {
                        @Override
                        public Call createCall(EnrichApi api) {
                            // The JPEG is sent as Base64 text with the DEFAULT flag, which inserts
                            // line breaks, along with the current language codes read when the
                            // call is created.
                            return api.createFlashcardFromPhoto(
                                    Base64.encodeToString(b, Base64.DEFAULT),
                                    "jpeg",
                                    getQuestionLanguageCode(),
                                    getAnswerLanguageCode()
                            );
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            getView().showError(e);
                            getView().hideProgress();
                        }

                        @Override
                        public void onSuccess(FlashcardModel data) {
                            handleFlashcard(data);
                        }

                        public void handleFlashcard(FlashcardModel m) {
                            // The filled flags are read again when the response arrives, so text
                            // typed while the request was running is kept rather than overwritten.
                            if (!hasAnswerText && !m.getAnswers().isEmpty()) {
                                // Only the first answer is used. An empty answers list leaves the
                                // answer as it is, and an item that is not a PageModel fails the cast.
                                getView().setAnswerText(((PageModel) m.getAnswers().get(0)).getText());
                            }
                            if (!hasQuestionText) {
                                getView().setQuestionText(m.getQuestion().getText());
                            }
                            getView().hideProgress();
                        }

                        @Override
                        public void onCancel() {
                            if (getView() != null) {
                                getView().hideProgress();
                            }
                        }
                    },
                    EnrichApi.class
            );
        }
    }

    /**
     * Uploads the file at the current imageUri as the multipart part "file", not anything from the
     * draft, so imageUri must be set first. On success the returned name becomes imageUrl with
     * pending set to true and no view refresh. The draft is then passed unchanged to onImageSaved.
     */
    protected void loadImageFile(final FlashcardDraft draft, final Context context) {
        pendingRequest = MilerioApplication.getInstance().getEventBus().createCallbackService(
                new ApiCallback<ImageApi, ImageModel>() {
                    @Override
                    public Call createCall(ImageApi api) {
                        return api.uploadImage(ApiFactory.toFilePart("file", imageUri, context));
                    }

                    @Override
                    public void onCancel() {
                        if (getView() != null) {
                            getView().hideProgress();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        getView().hideProgress();
                        getView().showError(e);
                    }

                    @Override
                    public void onSuccess(ImageModel data) {
                        handleImage(data);
                    }

                    public void handleImage(ImageModel image) {
                        setImageUrl(image.getImage(), false, true);
                        onImageSaved(draft, image.getImage());
                    }
                },
                ImageApi.class
        );
        getView().showProgress(2131951928);
    }

    /**
     * Re-running the setters pushes the stored codes to the view and re-applies the premium check.
     * If a stored code has since become unavailable, the code is kept but the view shows the
     * unavailable message.
     */
    private void restoreLanguages() {
        setQuestionLanguageCode(questionLanguageCode);
        setAnswerLanguageCode(answerLanguageCode);
    }

    /**
     * A no-premium response logs an analytics event and shows a server-derived message. Every
     * other exception goes to the view's generic error display.
     */
    protected void handleError(Exception exception) {
        if (isLimitExceeded(exception)) {
            AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM_RESTRICTION, AnalyticsTracker.EventAction.SHOW, "Flashcard limit", "no_premium_show_flashcards_limit", null);
            showErrorMessage(exception);
        } else {
            getView().showError(exception);
        }
    }

    private boolean isLimitExceeded(Exception exception) {
        if (exception instanceof MilerioResponseException) {
            return ((MilerioResponseException) exception).isNoPremium();
        }
        return false;
    }

    /**
     * Starts an image search from whichever texts are present. Both texts present: it searches
     * with both. Only the answer: the answer is sent as the question text in the answer language,
     * with the answer side cleared. Only the question: it is sent alone. Both empty: nothing runs
     * and the current image stays. The method returns early while a user image is pending or auto
     * sync is off.
     */
    private void saveTranslationsToCache(String question, String answer) {
        if (hasPendingImage || !settings.getLearningLanguage().isAutoSync()) return;

        if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer)) {
            imageSearch.setQuestionText(question);
            imageSearch.setQuestionLanguage(questionLanguageCode);
            imageSearch.setAnswerText(answer);
            imageSearch.setAnswerLanguage(answerLanguageCode);
            imageSearch.search();
        } else if (TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer)) {
            imageSearch.setQuestionText(answer);
            imageSearch.setQuestionLanguage(answerLanguageCode);
            imageSearch.setAnswerText(null);
            imageSearch.setAnswerLanguage(null);
            imageSearch.search();
        } else if (!TextUtils.isEmpty(question)) {
            imageSearch.setQuestionText(question);
            imageSearch.setQuestionLanguage(questionLanguageCode);
            imageSearch.setAnswerText(null);
            imageSearch.setAnswerLanguage(null);
            imageSearch.search();
        }
    }

    /**
     * Called after any code change, so the next translation uses the new language pair in both
     * directions.
     */
    private void updateTranslationLanguages() {
        answerTranslation.setSourceLanguage(answerLanguageCode);
        answerTranslation.setTargetLanguage(questionLanguageCode);

        questionTranslation.setSourceLanguage(questionLanguageCode);
        questionTranslation.setTargetLanguage(answerLanguageCode);
    }

    private void showErrorMessage(Exception exception) {
        getView().showErrorMessage(ErrorMessages.getResponseErrorText(exception));
    }

    protected Uri getImageUri() {
        return imageUri;
    }

    /**
     * Returns "" instead of null, which lets hasImageOrUrl test emptiness only.
     */
    protected String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    protected String getAnswerLanguageCode() {
        return answerLanguageCode;
    }

    protected String getQuestionLanguageCode() {
        return questionLanguageCode;
    }

    /**
     * Scans the loaded lessons in list order and returns the first whose codes both match. It
     * returns null when nothing matches, including before loadItems has delivered a list.
     */
    public LessonModel findLesson(String qLang, String aLang) {
        for (final Object object : lessons) {
            final LessonModel m = (LessonModel) object;
            if (m.getqLang().equals(qLang) && m.getaLang().equals(aLang)) return m;
        }
        return null;
    }

    /**
     * A linear scan like findLesson, matching on id; returns null when no lesson has that id.
     */
    public LessonModel findLessonById(int id) {
        for (final Object object : lessons) {
            final LessonModel m = (LessonModel) object;
            if (m.getId() == id) return m;
        }
        return null;
    }

    public int getLessonId() {
        return lessonId;
    }

    public boolean isImageChosen() {
        return hasPendingImage;
    }

    /**
     * Clears the same image state as clearImage but leaves the view untouched.
     */
    public void reset() {
        imageUri = null;
        imageUrl = null;
        hasPendingImage = false;
    }

    public boolean isTranslationSkipped() {
        return translationSkipped;
    }

    public void setTranslationSkipped(boolean translationSkipped) {
        this.translationSkipped = translationSkipped;
    }

    public boolean isAnswerLocked() {
        return answerLocked;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAnswerLocked(boolean answerLocked) {
        this.answerLocked = answerLocked;
    }

    public void refreshImageButton() {
        getView().setImageRemovable(hasImageOrUrl());
    }

    /**
     * True when either a URI or a non-empty URL is set, which is what makes the image button
     * removable.
     */
    protected boolean hasImageOrUrl() {
        return getImageUri() != null || !TextUtils.isEmpty(getImageUrl());
    }

    /**
     * The flag is updated before branching. If a question already exists, the example and image
     * searches run for the pair. If not and reverse order is on, the answer is translated, and
     * AnswerTranslationCallback fills the question. Otherwise only an image search runs, from the
     * answer alone.
     */
    void onAnswerChanged(String answer, String question) {
        cancelSearches();
        this.hasAnswerText = !TextUtils.isEmpty(answer);

        if (hasQuestionText) {
            updateExampleFor(question, answer);
            saveTranslationsToCache(question, answer);
        } else if (settings.getLearningLanguage().isReverseOrder()) {
            answerTranslation.setText(answer);
            answerTranslation.search();
        } else {
            saveTranslationsToCache(question, answer);
        }
    }

    /**
     * Mirrors onAnswerChanged with the roles swapped. With reverse order on and no answer yet,
     * QuestionTranslationCallback later fills the answer.
     */
    void onQuestionChanged(String question, String answer) {
        cancelSearches();
        this.hasQuestionText = !TextUtils.isEmpty(question);

        if (hasAnswerText) {
            updateExampleFor(question, answer);
            saveTranslationsToCache(question, answer);
        } else if (settings.getLearningLanguage().isReverseOrder()) {
            questionTranslation.setText(question);
            questionTranslation.search();
        } else {
            saveTranslationsToCache(question, answer);
        }
    }

    /**
     * Looks up examples only while the compact-view preference is set, reading a fresh preference
     * snapshot on each call. Otherwise the example shown earlier stays unchanged.
     */
    public void updateExampleFor(String question, String answer) {
        if (AppPreferences.loadPreferenceSnapshot(MilerioApplication.getInstance()).isCompactView()) {
            exampleSearch.setQuestion(question);
            exampleSearch.setAnswer(answer);
            exampleSearch.search();
        }
    }

    /**
     * Builds a new loader on each call. The languages are copied at call time, so later language
     * changes do not reach it.
     */
    protected void initSuggestions() {
        suggestions = new CreateLessonLoader(createDataSource());
        suggestions.setQuestionLanguage(getQuestionLanguageCode());
        suggestions.setAnswerLanguage(getAnswerLanguageCode());
        suggestions.startLoading();
    }

    /**
     * With premium restriction on and a known but unavailable language, the stored code stays and
     * the view re-shows the current answer language before the unavailable message. A code not
     * found by the assistant is accepted without updating the view. Unlike setAnswerLanguage, this
     * does not retranslate.
     */
    public void setAnswerLanguageCode(String answerLanguageCode) {
        final LanguageModel model = languages.findLanguageByCode(answerLanguageCode);
        if (FeatureFlags.isPremiumRestricted() && model != null && !model.isAvailable()) {
            if (FeatureFlags.isPremiumRestricted()) {
                final LanguageModel m = languages.findLanguageByCode(this.answerLanguageCode);
                if (m != null) {
                    getView().showAnswerLanguage(m);
                }
            }
            getView().showLanguageUnavailable();
        } else {
            this.answerLanguageCode = answerLanguageCode;
            updateTranslationLanguages();
            if (model != null) {
                getView().showAnswerLanguage(model);
            }
        }
    }

    /**
     * The language must be non-null. After switching, the question text is translated into the new
     * answer language unless translation was skipped or the question is empty.
     */
    public void setAnswerLanguage(LanguageModel language) {
        if (!FeatureFlags.isPremiumRestricted() || language.isAvailable()) {
            answerLanguageCode = language.getCode();
            updateTranslationLanguages();
            getView().showAnswerLanguage(language);
            if (!TextUtils.isEmpty(getView().getQuestionText()) && !isTranslationSkipped()) {
                questionTranslation.setText(getView().getQuestionText());
                questionTranslation.search();
            }
        } else {
            getView().showLanguageUnavailable();
        }
    }

    /**
     * Unlike reset, this also hides the image in the view.
     */
    public void clearImage() {
        imageUri = null;
        imageUrl = null;
        hasPendingImage = false;
        getView().hideImage();
    }

    /**
     * Restores the three image values under the keys used by onSaveInstanceState. The view is not
     * refreshed here.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (state != null) {
            imageUri = state.getParcelable("IMAGE_URI");
            imageUrl = state.getString("IMAGE_URL");
            hasPendingImage = state.getBoolean("IMAGE_PENDING");
        }
    }

    /**
     * Only shows the image and marks it pending; nothing is uploaded, unlike setImageUriAndUpload.
     */
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        this.imageUrl = null;
        getView().showImage(imageUri);
        hasPendingImage = true;
    }

    public void loadItems() {
        listLoader.load();
    }

    /**
     * Cancels the upload request and all four searches after the base presenter's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelPendingRequest();
        cancelSearches();
    }

    protected abstract void loadImage(FlashcardDraft draft, boolean usePlaceholder, Context context);

    /**
     * State and view change before the file is read, so a read failure leaves the image shown but
     * not sent. The exception is only printed.
     */
    public void setImageUriAndUpload(Uri imageUri) {
        this.imageUri = imageUri;
        this.imageUrl = null;

        getView().showImage(imageUri);
        hasPendingImage = true;

        try {
            uploadImage(ImageUtils.loadUriAsJpegBytes(MilerioApplication.getInstance(), imageUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pending is passed false by the image search callback, so a later text edit may replace that
     * image. loadImageFile passes true after a file upload. Only updateImage controls whether the
     * view is refreshed.
     */
    public void setImageUrl(String url, boolean updateImage, boolean pending) {
        this.imageUrl = url;
        this.hasPendingImage = pending;
        if (updateImage) {
            getView().showImageUrl(url);
        }
    }

    /**
     * Shows the URL at once and marks it as the user's image. Picasso then downloads the bitmap,
     * which is compressed and passed to uploadImage; that still acts only while both texts are
     * empty. A download failure leaves the URL shown with no generated text.
     */
    public void loadImageFromUrl(String url) {
        this.imageUri = null;
        this.imageUrl = url;

        getView().showImageUrl(url);
        hasPendingImage = true;

        Picasso.get().load(url).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                final byte[] b = compressToJpeg(bitmap);
                uploadImage(b);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    /**
     * Writes the keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putParcelable("IMAGE_URI", imageUri);
        state.putString("IMAGE_URL", imageUrl);
        state.putBoolean("IMAGE_PENDING", hasPendingImage);
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * Fetches the languages assistant again on each call. An unavailable language leaves the code
     * unchanged and only shows the message; unlike the answer setter, the current language is not
     * re-shown.
     */
    public void setQuestionLanguageCode(String questionLanguageCode) {
        this.languages = MilerioApplication.getInstance().getLanguagesAssistant();
        final LanguageModel model = languages.findLanguageByCode(questionLanguageCode);
        if (FeatureFlags.isPremiumRestricted() && model != null && !model.isAvailable()) {
            getView().showLanguageUnavailable();
        } else {
            this.questionLanguageCode = questionLanguageCode;
            updateTranslationLanguages();
            if (model != null) {
                getView().showQuestionLanguage(model);
            }
        }
    }

    /**
     * Pushes the stored languages once a view exists, and enables playback from the show-hints
     * setting.
     */
    @Override
    public void onViewCreated(Bundle state) {
        super.onViewCreated(state);

        restoreLanguages();
        getView().setPlaybackEnabled(settings.getLearningLanguage().isShowHints());
    }

    /**
     * After switching, the answer text is translated into the new question language unless the
     * answer is locked or empty.
     */
    public void setQuestionLanguage(LanguageModel language) {
        if (!FeatureFlags.isPremiumRestricted() || language.isAvailable()) {
            questionLanguageCode = language.getCode();
            updateTranslationLanguages();
            getView().showQuestionLanguage(language);
            if (!TextUtils.isEmpty(getView().getAnswerText()) && !isAnswerLocked()) {
                answerTranslation.setText(getView().getAnswerText());
                answerTranslation.search();
            }
        } else {
            getView().showLanguageUnavailable();
        }
    }

    /**
     * Both target languages are checked before anything changes, so under premium restriction the
     * swap happens fully or not at all; a code the assistant does not know also blocks it.
     * Example: question en, answer pl becomes question pl, answer en, and the two texts trade
     * places.
     */
    public void swapLanguages() {
        final String question = getQuestionLanguageCode();
        final String answer = getAnswerLanguageCode();
        final String questionText = getView().getQuestionText();
        final String answerText = getView().getAnswerText();

        languages = MilerioApplication.getInstance().getLanguagesAssistant();
        final LanguageModel questionModel = languages.findLanguageByCode(answer);
        final LanguageModel answerModel = languages.findLanguageByCode(question);

        if (FeatureFlags.isPremiumRestricted() &&
                ((questionModel == null || !questionModel.isAvailable()) ||
                        (answerModel == null || !answerModel.isAvailable()))) {
            getView().showLanguageUnavailable();
        } else {
            setQuestionLanguageCode(answer);
            setAnswerLanguageCode(question);

            getView().setQuestionText(answerText);
            getView().setAnswerText(questionText);
        }
    }

    /**
     * The bitmap is only used for text generation; it is not stored as the card's URI or URL.
     */
    public void setImageBitmap(Bitmap bitmap) {
        stopLoading();
        uploadImage(compressToJpeg(bitmap));
    }

    /**
     * The loading flag tracks the indicator shown by the view and is read through isLoading.
     */
    public void stopLoading() {
        loading = false;
        getView().hideLoading();
    }

    public void startLoading() {
        loading = true;
        getView().showLoading();
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public void openCamera() {
        cameraOpen = true;
        getView().showCamera();
    }

    /**
     * Does nothing while the camera is closed, so showing an image does not touch the camera view.
     */
    public void closeCamera() {
        if (cameraOpen) {
            cameraOpen = false;
            getView().hideCamera();
        }
    }

    /**
     * Lets the caller set the flags directly, without the searches the change handlers start.
     */
    public void setQuestionFilled(boolean filled) {
        hasQuestionText = filled;
    }

    public void setAnswerFilled(boolean filled) {
        hasAnswerText = filled;
    }

    /**
     * Called only after a loadImageFile upload succeeds, with the draft given there and the
     * returned image name.
     */
    protected abstract void onImageSaved(FlashcardDraft data, String fileName);

    /**
     * A plain value holder; this class passes it from loadImageFile to onImageSaved without
     * reading it.
     */
    public static class FlashcardDraft {

        public String questionText;
        public String answerText;
        public String questionLanguage;
        public String answerLanguage;
        public String exampleSentence;
        public boolean automatic;
        public String imageUrl;
    }

    /**
     * Uses only the first result and stores it as a non-pending URL, so later text edits can
     * replace it. An empty result clears the image.
     */
    private class ImageSearchCallback extends EmptyDataCallback<List> {

        @Override
        public void onData(List images) {
            onImagesFound(images);
        }

        public void onImagesFound(List images) {
            if (!images.isEmpty()) {
                final ImageModel image = (ImageModel) images.get(0);
                setImageUrl(image.getImage(), true, false);
            } else {
                // clearImage resets the URI, the URL and the pending flag.
                clearImage();
            }
        }
    }

    /**
     * Shows the first example's question and answer; an empty result clears both example fields.
     */
    private class ExampleSearchCallback extends EmptyDataCallback<List> {

        @Override
        public void onData(List examples) {
            onExamplesFound(examples);
        }

        public void onExamplesFound(List examples) {
            if (!examples.isEmpty()) {
                final Example example = (Example) examples.get(0);
                getView().setExampleQuestion(example.getQuestion());
                getView().setExampleAnswer(example.getAnswer());
            } else {
                getView().setExampleQuestion(null);
                getView().setExampleAnswer(null);
            }
        }
    }

    /**
     * Reads the text the search ran with from the translator, not from the view. The first
     * translation becomes the answer; an empty result clears the answer and hides the image
     * without clearing image state. Clearing hasAnswerText afterwards routes a later question edit
     * back to translation when reverse order is on.
     */
    private class QuestionTranslationCallback extends EmptyDataCallback<List> {

        @Override
        public void onData(List answers) {
            onQuestionTranslated(answers);
        }

        public void onQuestionTranslated(List answers) {
            final String question = questionTranslation.getText();
            final String answer;

            if (!answers.isEmpty()) {
                answer = ((TranslationModel) answers.get(0)).getText();
                getView().setAnswerText(answer);
                updateExampleFor(question, answer);
            } else {
                getView().setAnswerText(null);
                getView().hideImage();
                answer = null;
            }

            saveTranslationsToCache(question, answer);
            hasAnswerText = false;
        }
    }

    /**
     * Mirrors QuestionTranslationCallback: the first translation becomes the question text, and
     * hasQuestionText is cleared afterwards.
     */
    private class AnswerTranslationCallback extends EmptyDataCallback<List> {

        @Override
        public void onData(List questions) {
            onAnswerTranslated(questions);
        }

        public void onAnswerTranslated(List questions) {
            final String answer = answerTranslation.getText();
            final String question;

            if (!questions.isEmpty()) {
                question = ((TranslationModel) questions.get(0)).getText();
                getView().setQuestionText(question);
                updateExampleFor(question, answer);
            } else {
                getView().setQuestionText(null);
                getView().hideImage();
                question = null;
            }

            saveTranslationsToCache(question, answer);
            hasQuestionText = false;
        }
    }

    /**
     * Replaces the lessons list that findLesson and findLessonById scan. The view is updated and
     * errors shown only while a view is attached.
     */
    private class LessonItemsCallback extends EmptyDataCallback<ListContainerModel> {

        @Override
        public void onStart() {

        }

        @Override
        public void onData(ListContainerModel lessons) {
            onLessonsLoaded(lessons);
        }

        public void onLessonsLoaded(ListContainerModel lessons) {
            FlashcardEditorPresenter.this.lessons = lessons.getItems();
            if (getView() != null) {
                getView().showLessons(lessons.getItems());
            }
        }

        @Override
        public void onError(Exception exception) {
            if (getView() != null) {
                getView().showError(exception);
            }
        }
    }
}
