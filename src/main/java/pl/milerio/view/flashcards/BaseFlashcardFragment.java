/*
 * Drives the shared flashcard editor screen: it binds the question, answer, example and hint
 * fields, the lesson spinner, an image area with an embedded camera, and speech input, and passes
 * each user action to a FlashcardEditorPresenter obtained through getPresenter(). The presenter
 * answers through the FlashcardEditorView methods (showLessons, showImage, showCamera,
 * setQuestionText and others) to update the widgets. Actions that need another activity or a
 * runtime permission leave with fixed request codes and return through onRequestPermissionsResult
 * and onActivityResult, which finish the pending step. initViews expects the bound view fields and
 * calls the subclass's initPresenter before anything there reads presenter state. A
 * PhotoFileManager keeps the camera-photo path between launching the capture app and reading its
 * result, and that path is carried through the saved instance state.
 */
package pl.milerio.view.flashcards;

import app.ui.BaseFragment;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.gesture.Gesture;
import image.RoundedCornersTransform;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;
import app.ui.BaseActivity;
import app.ui.Constants;
import pl.milerio.view.flashcards.FlashcardEditorView;
import pl.milerio.view.flashcards.SuggestionAdapter;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.squareup.picasso.Picasso;

import dialogs.AlertDialogFragment;
import dialogs.PremiumPromptDialogFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.DelayEditText;
import pl.milerio.component.ExpandableButton;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FlashcardQASuggestionModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppStoreLauncher;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.LanguagesAssistant;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.PhotoFileManager;
import pl.milerio.utils.SpeechIntentFactory;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.add.AddFlashcardAdapter;
import pl.milerio.view.flashcards.add.AddFlashcardFragment;
import pl.milerio.view.flashcards.gallery.ImagesGalleryActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.premium.PremiumActivity;

/**
 * Generic over the presenter type so subclasses can supply their own FlashcardEditorPresenter,
 * though the code here still casts getPresenter() at each use. The fragment is also the listener
 * for the image popup menu, for the rationale dialog's confirm button and for the lesson spinner.
 */
public abstract class BaseFlashcardFragment<P extends FlashcardEditorPresenter> extends BaseFragment<P> implements PopupMenu.OnMenuItemClickListener, FlashcardEditorView, AlertDialogFragment.ConfirmListener, AdapterView.OnItemSelectedListener {

    /**
     * Log tag used when creating the camera-photo file fails in takePhoto.
     */
    private static final String TAG = BaseFlashcardFragment.class.getSimpleName();
    private final int maxTextLength = 255;

    /**
     * The two expandable buttons reveal clMoreAnswer and clMoreQuestion; whether either one is
     * expanded also sets the automatic flag of the draft built in saveFlashcard.
     */
    @BindView(R.id.btnMoreAnswer)
    protected ExpandableButton btnMoreAnswer;
    @BindView(R.id.btnMoreQuestion)
    protected ExpandableButton btnMoreQuestion;
    /**
     * DelayEditText fields report typed text through a delayed OnTextChangedListener
     * (AnswerWatcher and QuestionWatcher) and also host the suggestion dropdown adapters.
     */
    @BindView(R.id.fragment_flashcard_etAnswer)
    protected DelayEditText etFlashcardAnswer;
    @BindView(R.id.fragment_flashcard_etQuestion)
    protected DelayEditText etFlashcardQuestion;
    /**
     * Selecting position 0 launches NewLessonActivity (see onItemSelected); positions above 0 are
     * read as LessonModel items from lessonAdapter.
     */
    @BindView(R.id.spinner_functional)
    protected NDSpinner spinnerLessons;
    @BindView(R.id.switch_stay_on_screen)
    protected SwitchCompat switchStayOnScreen;
    /**
     * Shows the chosen or captured image and is the anchor of the image popup menu.
     */
    @BindView(R.id.fragment_flashcard_ivImage)
    protected ImageView ivImage;
    @BindView(R.id.fragment_flashcard_tvAddPhoto)
    protected TextView tvAddPhoto;
    @BindView(R.id.cl_flashcard_promo)
    protected ConstraintLayout clPromo;
    @BindView(R.id.btn_flashcard_save)
    protected MaterialButton btnSave;
    @BindView(R.id.fragment_flashcard_tvStayOnScreen)
    protected TextView tvStayOnScreen;
    @BindView(R.id.fragment_flashcard_tvAnswer)
    TextView tvFlashcardAnswer;
    @BindView(R.id.fragment_flashcard_tvQuestion)
    TextView tvFlashcardQuestion;
    @BindView(R.id.fragment_flashcard_etAnswerExample)
    EditText etFlashcardAnswerExample;

    @BindView(R.id.fragment_flashcard_tvAnswerHint)
    TextView tvFlashcardAnswerExample;
    @BindView(R.id.fragment_flashcard_etQuestionExample)
    EditText etFlashcardQuestionExample;
    @BindView(R.id.fragment_flashcard_tvQuestionHint)
    TextView tvFlashcardQuestionExample;
    @BindView(R.id.fragment_flashcard_etAnswerHint)
    EditText etFlashcardAnswerHint;
    @BindView(R.id.fragment_flashcard_tvAnswerExample)
    TextView tvFlashcardAnswerHint;
    @BindView(R.id.fragment_flashcard_etQuestionHint)
    EditText etFlashcardQuestionHint;
    @BindView(R.id.fragment_flashcard_tvQuestionExample)
    TextView tvFlashcardQuestionHint;
    @BindView(R.id.fragment_flashcard_ibQuestionExample)
    ImageButton ibQuestionExampleTip;
    @BindView(R.id.fragment_flashcard_ibAnswerExample)
    ImageButton ibAnswerExampleTip;
    @BindView(R.id.fragment_flashcard_ibQuestionHint)
    ImageButton ibQuestionHintTip;
    @BindView(R.id.fragment_flashcard_ibAnswerHint)
    ImageButton ibAnswerHintTip;
    @BindView(R.id.cl_more_answer)
    ConstraintLayout clMoreAnswer;
    @BindView(R.id.cl_more_question)
    ConstraintLayout clMoreQuestion;
    @BindView(R.id.iv_question_language_flag)
    ImageView ivQuestionLanguageFlag;
    @BindView(R.id.iv_answer_language_flag)
    ImageView ivAnswerLanguageFlag;
    @BindView(R.id.rl_flashcard_image)
    RelativeLayout rlFlashcardImage;
    /**
     * Embedded camera preview; most uses are null-checked because a layout may lack it. Whether it
     * counts as open is tracked by the presenter's isCameraOpen, not by this field.
     */
    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.ib_toggle_camera)
    ImageButton ibToggleCamera;
    @BindView(R.id.ib_close_camera)
    ImageButton ibCloseCamera;


    /**
     * Rebuilt on every showLessons call; showLessons and onItemSelected read LessonModel items
     * from it by spinner position.
     */
    protected AddFlashcardAdapter lessonAdapter;
    /**
     * Toolbar item whose action view animateActionHint fades; while it is null the animation is
     * skipped.
     */
    protected MenuItem actionMenuItem;
    /**
     * Minimum gap between two accepted save clicks, in milliseconds.
     */
    private final long saveDebounceMs = 1000L;
    /**
     * Chooses how showLessons picks the initial lesson: while true it preselects from the
     * presenter's lesson id or the first lesson; when false it looks up the lesson matching the
     * PARAM_QUESTION_LANG and PARAM_ANSWER_LANG arguments once and sets itself back to true.
     */
    protected boolean langSelectionPending = true;
    /**
     * Kept as single instances so setQuestionText and setAnswerText can detach and reattach the
     * same watcher object.
     */
    private final QuestionWatcher questionWatcher = new QuestionWatcher();
    private final AnswerWatcher answerWatcher = new AnswerWatcher();
    /**
     * Set once the action hint has played, so it plays at most once per fragment instance.
     */
    private boolean hintAnimationShown = false;
    /**
     * Time of the last accepted save click; starting at 0 lets the first click through.
     */
    private long lastSaveClickTime = 0L;

    /**
     * Holds the file path of a pending camera photo; the path is written to and restored from the
     * instance state under PHOTO_PATH and cleared after every activity result.
     */
    private final PhotoFileManager photoManager = new PhotoFileManager();

    /**
     * Called from initViews before the suggestion adapters are built, since those read the
     * presenter's language codes.
     */
    protected abstract void initPresenter();

    /**
     * When the answer gains focus, hasFocus arrives in checkEmptyFields as isQAffected, which
     * skips the answer branch there.
     */
    private void onAnswerFocusChanged(View view, boolean hasFocus) {
        checkEmptyFields(hasFocus, false);
    }

    private void onQuestionFocusChanged(View view, boolean hasFocus) {
        checkEmptyFields(false, hasFocus);
    }

    /**
     * Done on the keyboard accepts the first suggestion: when the adapter holds at least one item,
     * its text replaces the field, the cursor moves to the end, the dropdown closes and the
     * keyboard hides, and true consumes the action. With no suggestions, false lets the default
     * handling run.
     */
    private boolean onQuestionEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && etFlashcardQuestion.getAdapter().getCount() > 0) {
            etFlashcardQuestion.setText(((FlashcardQASuggestionModel) etFlashcardQuestion.getAdapter().getItem(0)).getText());
            etFlashcardQuestion.setSelection(etFlashcardQuestion.getText().length());
            etFlashcardQuestion.dismissDropDown();
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Same as onQuestionEditorAction, for the answer field and its adapter.
     */
    private boolean onAnswerEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && etFlashcardAnswer.getAdapter().getCount() > 0) {
            etFlashcardAnswer.setText(((FlashcardQASuggestionModel) etFlashcardAnswer.getAdapter().getItem(0)).getText());
            etFlashcardAnswer.setSelection(etFlashcardAnswer.getText().length());
            etFlashcardAnswer.dismissDropDown();
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Tapping either language flag only shows a toast; the language stays as it is.
     */
    @OnClick(R.id.iv_question_language_flag)
    void onQuestionFlagClick() {
        MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.flashcard_speech_not_supported), Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.iv_answer_language_flag)
    void onAnswerFlagClick() {
        MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.flashcard_speech_not_supported), Toast.LENGTH_SHORT);
    }

    /**
     * Delegates to the presenter, which owns the image state and decides what the image area
     * offers.
     */
    @OnClick(R.id.iv_flashcard_image)
    void onAddImageClicked() {
        ((FlashcardEditorPresenter) getPresenter()).refreshImageButton();
    }

    /**
     * Starts recognition in the presenter's question language; request code 7777 makes
     * onActivityResult put the text into the question field.
     */
    @OnClick(R.id.ib_question_speech)
    void onQuestionSpeechClicked() {
        startSpeechRecognition(((FlashcardEditorPresenter) getPresenter()).getQuestionLanguageCode(), 7777);
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Speech Recognition:Question", "flashcard_speech_recognition_question", null);
    }

    /**
     * Request code 8888 makes onActivityResult put the recognized text into the answer field.
     */
    @OnClick(R.id.ib_answer_speech)
    void onAnswerSpeechClicked() {
        startSpeechRecognition(((FlashcardEditorPresenter) getPresenter()).getAnswerLanguageCode(), 8888);
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Speech Recognition:Answer", "flashcard_speech_recognition_answer", null);
    }

    /**
     * Each tip button shows its own tooltip text and logs one analytics event.
     */
    @OnClick(R.id.ib_question_example_tip)
    void onQuestionExampleTipClicked() {
        showHintTooltip(ibQuestionExampleTip, R.string.tip_question_example);
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Hint:Example of use", "flashcard_click_hint_example_of_use", null);
    }

    @OnClick(R.id.ib_question_hint_tip)
    void onQuestionHintTipClicked() {
        showHintTooltip(ibQuestionHintTip, R.string.tip_question_hint);
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Hint:Disambiguation", "flashcard_click_hint_disambiguation", null);

    }

    @OnClick(R.id.ib_answer_example_tip)
    void onAnswerExampleTipClicked() {
        showHintTooltip(ibAnswerExampleTip, R.string.tip_answer_example);
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Hint:Example of translation", "flashcard_hint_example_of_translation", null);
    }

    @OnClick(R.id.ib_answer_hint_tip)
    void onAnswerHintTipClicked() {
        showHintTooltip(ibAnswerHintTip, R.string.tip_answer_hint);
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Hint:Explanation", "flashcard_click_hint_explanation", null);
    }

    /**
     * Target of camera.post in showCamera.
     */
    private void openCamera() {
        camera.open();
    }

    /**
     * Builds a FlashcardDraft from the current field contents and hands it, with isSavedAutomatic
     * and the context, to the presenter's loadImage. Question and answer go through
     * getQuestionText and getAnswerText and so are trimmed; the four extra fields are taken as
     * typed. isSavedAutomatic is passed on unchanged and is separate from draft.automatic.
     */
    private void saveFlashcard(boolean isSavedAutomatic) {
        FlashcardEditorPresenter.FlashcardDraft draft = new FlashcardEditorPresenter.FlashcardDraft();
        draft.questionText = getQuestionText();
        draft.answerText = getAnswerText();
        draft.questionLanguage = getQuestionExample();
        draft.answerLanguage = getAnswerExample();
        draft.exampleSentence = getQuestionHint();
        draft.imageUrl = getAnswerHint();
        // True when at least one more section is open; for example question section expanded and
        // answer collapsed gives true.
        draft.automatic = btnMoreAnswer.isExpanded() || btnMoreQuestion.isExpanded();

        ((FlashcardEditorPresenter) getPresenter()).loadImage(draft, isSavedAutomatic, getContext());
    }

    /**
     * Runs the check for both fields, suppressing neither.
     */
    private void refreshFieldStates() {
        checkEmptyFields(false, false);
    }

    /**
     * Looks only at a field that neither has focus nor was flagged as affected, and does nothing
     * unless both fields are bound.
     */
    private void checkEmptyFields(boolean isQAffected, boolean isAAffected) {
        if (etFlashcardAnswer != null && etFlashcardQuestion != null) {
            if (!isQAffected && !etFlashcardAnswer.hasFocus()) {
                TextUtils.isEmpty(etFlashcardAnswer.getText().toString());
            }
            if (!isAAffected && !etFlashcardQuestion.hasFocus()) {
                TextUtils.isEmpty(etFlashcardQuestion.getText().toString());
            }
        }
    }

    /**
     * Gives all six text fields single-line text input with a Next key. It runs at the end of
     * initViews, so for the question and answer fields this IME_ACTION_NEXT replaces the
     * IME_ACTION_DONE set earlier there.
     */
    private void configureInputs() {

        etFlashcardQuestion.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardQuestion.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFlashcardQuestionExample.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardQuestionExample.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFlashcardQuestionHint.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardQuestionHint.setRawInputType(InputType.TYPE_CLASS_TEXT);


        etFlashcardAnswer.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardAnswer.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFlashcardAnswerExample.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardAnswerExample.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFlashcardAnswerHint.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardAnswerHint.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void setFieldText(String text, EditText editText, TextInputLayout inputLayout) {
        editText.setText(text);
    }

    /**
     * Returned as typed, without trimming, unlike getQuestionText.
     */
    protected String getQuestionExample() {
        return etFlashcardQuestionExample.getText().toString();
    }

    protected String getAnswerExample() {
        return etFlashcardAnswerExample.getText().toString();
    }


    protected String getQuestionHint() {
        return etFlashcardQuestionHint.getText().toString();
    }

    protected String getAnswerHint() {
        return etFlashcardAnswerHint.getText().toString();
    }

    protected void setAnswerHint(String hint) {
        setFieldText(hint, etFlashcardAnswerHint, null);
    }

    protected void setQuestionHint(String hint) {
        setFieldText(hint, etFlashcardQuestionHint, null);
    }

    /**
     * Finishes the host activity, so the whole screen closes, not only this fragment.
     */
    @Override
    public void close() {
        getActivity().finish();
    }

    /**
     * Builds and at once shows a new image popup menu anchored to ivImage on each call; the
     * argument toggles only the delete entry. The choice comes back to onMenuItemClick.
     */
    @Override
    public void setImageRemovable(boolean isDeleteItemVisible) {
        PopupMenu popupMenu = new PopupMenu(getContext(), ivImage);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.menu_fiszka_image);
        popupMenu.getMenu().findItem(R.id.mp_fiszka_img_delete).setVisible(isDeleteItemVisible);
        popupMenu.show();
    }

    /**
     * Switches the area to image mode: closes the camera through the presenter, turns the frame
     * and camera backgrounds white, loads the remote image asynchronously with rounded corners,
     * applies the primary-color filter and hides the add-photo label.
     */
    @Override
    public void showImageUrl(String imgUrl) {
        ((FlashcardEditorPresenter) getPresenter()).closeCamera();
        // White background for a filled image area; resetImageView and hideImage set it back to
        // grey.
        rlFlashcardImage.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));

        if (camera != null) {
            camera.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        }
        Picasso.get()
                .load(imgUrl)
                .transform(new RoundedCornersTransform(20, 0))
                .into(ivImage);

        ivImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_primary));
        tvAddPhoto.setVisibility(View.GONE);
    }

    /**
     * Hides the image, shows the close button and the camera view, and tints the toggle button
     * half-transparent. Opening is deferred with post so it runs on a later turn of the UI thread,
     * after the view has been made visible.
     */
    @Override
    public void showCamera() {
        ibToggleCamera.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_half_transparent_background)));
        ivImage.setVisibility(View.GONE);
        ibCloseCamera.setVisibility(View.VISIBLE);
        camera.setVisibility(View.VISIBLE);
        camera.post(this::openCamera);
    }

    /**
     * Takes a picture rather than closing anything; the picture arrives in the CameraListener
     * registered in initViews.
     */
    public void stopCamera(){
        camera.takePicture();
    }

    /**
     * Reverse of showCamera: white toggle tint, image visible, close button invisible but still
     * taking space, camera view gone and closed.
     */
    @Override
    public void hideCamera() {
        ibToggleCamera.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.md_white_1000)));
        ivImage.setVisibility(View.VISIBLE);
        ibCloseCamera.setVisibility(View.INVISIBLE);
        camera.setVisibility(View.GONE);
        camera.close();
    }

    /**
     * The presenter receives the lesson id before the draft is built and passed on.
     */
    @Override
    public void saveToLesson(int lessonId, boolean isSavedAutomatic) {
        ((FlashcardEditorPresenter) getPresenter()).setLessonId(lessonId);
        saveFlashcard(isSavedAutomatic);
    }


    /**
     * Programmatic set: the watcher is removed first so this text does not reach the presenter
     * through AnswerWatcher, then reattached. Callers that need the presenter informed call
     * onAnswerChanged themselves, as the speech result does.
     */
    @Override
    public void setAnswerText(String answer) {
        etFlashcardAnswer.clearTextChangedListener();
        setFieldText(answer, etFlashcardAnswer, null);
        refreshFieldStates();
        etFlashcardAnswer.setTextChangedListener(answerWatcher);
    }

    /**
     * Picks the spinner selection for a freshly loaded lesson list and copies the chosen lesson's
     * id and languages into the presenter. The list is filtered in place first, so the caller's
     * list also loses lessons with unavailable languages.
     */
    @Override
    public void showLessons(List lessons) {
        filterAvailableLessons(lessons);

        // A copy of the filtered list backs the adapter.
        lessonAdapter = new AddFlashcardAdapter(getContext(), R.layout.l_fragment_spinner_item, new ArrayList(lessons));
        spinnerLessons.setAdapter(lessonAdapter);

        // True only on the first load, while no item listener is attached yet.
        if (spinnerLessons.getOnItemSelectedListener() == null) {
            spinnerLessons.setSelection(0, false);
        }

        // Three cases: lessons present and selection pending gives the lesson with the presenter's
        // id, or position 1 when no id is set; a cleared flag gives the lesson matching the
        // language arguments, whatever the list holds; an empty list while pending gives position
        // 0 and languages from the settings.
        if (!lessons.isEmpty() && langSelectionPending) {

            // Example: presenter lesson id 42 leads to findLessonById(42), and the spinner jumps
            // to that model's adapter position without animation.
            if (((FlashcardEditorPresenter) getPresenter()).getLessonId() > 0) {
                LessonModel model = ((FlashcardEditorPresenter) getPresenter()).findLessonById(((FlashcardEditorPresenter) getPresenter()).getLessonId());
                spinnerLessons.setSelection(lessonAdapter.getPosition(model), false);
            } else if (lessons.size() > 0) {
                spinnerLessons.setSelection(1);
            }
        } else if (!langSelectionPending) {
            // Reset so only this load uses the arguments; later loads go back to the first branch.
            langSelectionPending = true;
            String paramQuestionLang = getArguments().getString("PARAM_QUESTION_LANG");
            String paramAnswerLang = getArguments().getString("PARAM_ANSWER_LANG");
            LessonModel model = ((FlashcardEditorPresenter) getPresenter()).findLesson(paramQuestionLang, paramAnswerLang);
            spinnerLessons.setSelection(lessonAdapter.getPosition(model), false);
        } else {
            spinnerLessons.setSelection(0, false);

            // No lesson to take languages from, so the languages stored in the settings are used.
            String qlang = ((FlashcardEditorPresenter) getPresenter()).settings.getQuestionLang();
            String alang = ((FlashcardEditorPresenter) getPresenter()).settings.getAnswerLang();

            // With the feature flag on, a missing code or one whose language is unavailable falls
            // back to Constants.KEY_NAME; with it off the settings values pass through as they
            // are, null included.
            if (FeatureFlags.isEnabled()) {
                if (qlang == null || !MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(qlang).isAvailable()) {
                    qlang = Constants.KEY_NAME;
                }
                if (alang == null || !MilerioApplication.getInstance().getLanguagesAssistant().findLanguageByCode(alang).isAvailable()) {
                    alang = Constants.KEY_NAME;
                }
            }

            ((FlashcardEditorPresenter) getPresenter()).setQuestionLanguageCode(qlang);
            ((FlashcardEditorPresenter) getPresenter()).setAnswerLanguageCode(alang);
        }

        // Whatever the branches above chose, a lesson position (above 0) sets the presenter's
        // lesson id and both language codes from that lesson.
        int selectedPosition = spinnerLessons.getSelectedItemPosition();
        if (selectedPosition > 0) {
            ((FlashcardEditorPresenter) getPresenter()).setLessonId(((LessonModel) lessonAdapter.getItem(selectedPosition)).getId());
            ((FlashcardEditorPresenter) getPresenter()).setQuestionLanguageCode(((LessonModel) lessonAdapter.getItem(selectedPosition)).getqLang());
            ((FlashcardEditorPresenter) getPresenter()).setAnswerLanguageCode(((LessonModel) lessonAdapter.getItem(selectedPosition)).getaLang());
        }

        // Attached after all setSelection calls above; onItemSelected still returns early until
        // the activity reports user interaction.
        spinnerLessons.setOnItemSelectedListener(this);
        spinnerLessons.setFocusOnFirstPositionEnabled(true);
    }

    /**
     * Loads the flag image and tells both suggestion adapters: the question adapter gets the code
     * as its language, the answer adapter as its target language. showAnswerLanguage does the
     * mirror image.
     */
    @Override
    public void showQuestionLanguage(LanguageModel languageModel) {
        Picasso.get().load(languageModel.getCircleImage90()).into(ivQuestionLanguageFlag);
        ((SuggestionAdapter) etFlashcardQuestion.getAdapter()).setLanguage(languageModel.getCode());
        ((SuggestionAdapter) etFlashcardAnswer.getAdapter()).setTargetLanguage(languageModel.getCode());
    }

    /**
     * Same steps as showImageUrl, for a local or content Uri.
     */
    @Override
    public void showImage(Uri imgUri) {
        ((FlashcardEditorPresenter) getPresenter()).closeCamera();
        rlFlashcardImage.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));

        if (camera != null) {
            camera.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        }

        Picasso.get()
                .load(imgUri)
                .transform(new RoundedCornersTransform(20, 0))
                .into(ivImage);

        ivImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_primary));
        tvAddPhoto.setVisibility(View.GONE);

    }

    /**
     * Trimmed text, so a field holding only spaces reads as empty.
     */
    @Override
    public String getAnswerText() {
        return etFlashcardAnswer.getText().toString().trim();
    }

    @Override
    public String getQuestionText() {
        return etFlashcardQuestion.getText().toString().trim();
    }

    @Override
    public void setQuestionText(String question) {
        etFlashcardQuestion.clearTextChangedListener();
        setFieldText(question, etFlashcardQuestion, null);
        refreshFieldStates();
        etFlashcardQuestion.setTextChangedListener(questionWatcher);
    }

    @OnClick(R.id.btn_fragment_flashcard_save)
    public void btnSaveOnClick() {
        // Debounce example with 1000 ms: clicks at 5000 ms and 5600 ms save once, because 600 is
        // not above 1000; a click at 6100 ms saves again (1100 > 1000). Button saves are never
        // automatic.
        if (System.currentTimeMillis() - lastSaveClickTime > saveDebounceMs) {
            lastSaveClickTime = System.currentTimeMillis();
            saveFlashcard(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_flashcard;
    }

    /**
     * Plays the action hint only when the other field already has text, so typing into the second
     * field can trigger it.
     */
    @OnTextChanged(R.id.fragment_flashcard_etAnswer)
    public void etFlashcardAnswerTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(etFlashcardQuestion.getText().toString())) {
            animateActionHint(start, before, count);
        }
    }

    @OnTextChanged(R.id.fragment_flashcard_etQuestion)
    public void etFlashcardQuestionTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(etFlashcardAnswer.getText().toString())) {
            animateActionHint(start, before, count);
        }
    }

    @Override
    public void setExampleQuestion(String hint) {
        setFieldText(hint, etFlashcardQuestionExample, null);
    }


    /**
     * Shows the premium prompt with the given params under the tag no_premium_dialog.
     */
    @Override
    public void showPremiumDialog(String params) {
        PremiumPromptDialogFragment premiumPromptDialogFragment = PremiumPromptDialogFragment.newInstance(params);
        premiumPromptDialogFragment.show(getFragmentManager(), "no_premium_dialog");
    }

    /**
     * Code 5588 ties the camera permission to takePhoto; the toggle button uses 9999 so a grant
     * opens the embedded camera instead.
     */
    private boolean checkCameraPermission() {
        return checkPermission(Manifest.permission.CAMERA, R.string.permission_camera_denied, 5588);
    }

    private boolean checkCameraPermissionForToggle() {
        return checkPermission(Manifest.permission.CAMERA, R.string.permission_camera_denied, 9999);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts the request
     * and returns false: if a rationale is due, an error dialog explains first and onConfirm
     * issues the request, else the request goes out at once. Either way the answer reaches
     * onRequestPermissionsResult with permissionCode, which resumes the action.
     */
    private boolean checkPermission(String permission, int rationaleMessage, int permissionCode) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                showErrorDialog(rationaleMessage, permissionCode);
            } else {
                requestPermissions(new String[]{permission}, permissionCode);
            }
            return false;
        }

        return true;
    }

    //==============================================================================================
    //  Dialogs
    //==============================================================================================
    private void showErrorDialog(int message, int requestCode) {
        // The dialog targets this fragment with the same code, so its confirm reaches onConfirm
        // carrying the permission code.
        AlertDialogFragment errorFragment = AlertDialogFragment.newInstanceWithRequest(R.string.dialog_title_error, getString(message), requestCode);
        errorFragment.setTargetFragment(this, requestCode);
        errorFragment.show(getFragmentManager(), "DIALOG_ERROR");
    }

    //==============================================================================================
    //  Actions
    //==============================================================================================
    @Override
    public void openAppStore() {
        AppStoreLauncher.installVocApp(getContext());
    }

    @Override
    public void setExampleAnswer(String hint) {
        setFieldText(hint, etFlashcardAnswerExample, null);
    }

    @Override
    public void showError(Exception e) {
        // Toast text comes from ErrorMessages for the given exception; used here when no activity
        // handles an intent.
        MessageUtils.showActivityToastAsync(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    /**
     * Confirming a rationale dialog repeats the permission request with the same code; codes not
     * listed are ignored.
     */
    @Override
    public void onConfirm(int requestCode) {
        switch (requestCode) {
            case 5588:
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 5588);
                break;
            case 9999:
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 9999);
                break;
            case 5555:
                // From Android 13 (TIRAMISU) image reading needs READ_MEDIA_IMAGES instead of
                // READ_EXTERNAL_STORAGE, the same split as in checkStoragePermission.
                String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        ? Manifest.permission.READ_MEDIA_IMAGES
                        : Manifest.permission.READ_EXTERNAL_STORAGE;
                requestPermissions(new String[]{permission}, 5555);
                break;
        }
    }

    /**
     * Wires the screen in order: camera listener, presenter, focus and editor listeners with
     * suggestion adapters, expandable sections, restored photo path, stay-on-screen switch, input
     * options and length counters. Because initPresenter runs before the adapters are created,
     * they start with the presenter's current language codes.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        if (camera != null) {
            // Cleared first so calling initViews again does not stack a second picture listener; a
            // tap on the preview takes a picture.
            camera.clearCameraListeners();
            camera.mapGesture(Gesture.TAP, GestureAction.TAKE_PICTURE);

            camera.addCameraListener(new CameraListener() {
                @Override
                public void onPictureTaken(PictureResult result) {
                    super.onPictureTaken(result);

                    // Conversion to a bitmap is asynchronous; the bitmap is saved to a local file,
                    // and both the resulting Uri and the bitmap go to the presenter while the
                    // image view shows it at once.
                    result.toBitmap(bitmap -> {
                        Uri localUri = photoManager.saveBitmap(bitmap);
                        ((FlashcardEditorPresenter) getPresenter()).setImageUri(localUri);
                        ivImage.setImageBitmap(bitmap);
                        ((FlashcardEditorPresenter) getPresenter()).setImageBitmap(bitmap);
                    });
                }
            });
        }

        initPresenter();
        etFlashcardAnswer.setOnFocusChangeListener((v, hasFocus) -> {
            onAnswerFocusChanged(v, hasFocus);
        });
        etFlashcardQuestion.setOnFocusChangeListener((v, hasFocus) -> {
            onQuestionFocusChanged(v, hasFocus);
        });


        // Each suggestion adapter is built with both language codes; the order of the two
        // arguments is swapped between the question and answer adapters.
        etFlashcardQuestion.setTextChangedListener(questionWatcher);
        etFlashcardQuestion.setAdapter(new SuggestionAdapter(getActivity(), ((FlashcardEditorPresenter) getPresenter()).getAnswerLanguageCode(), ((FlashcardEditorPresenter) getPresenter()).getQuestionLanguageCode()));
        etFlashcardQuestion.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFlashcardQuestion.setOnEditorActionListener((v, actionId, event) ->
                onQuestionEditorAction(v, actionId, event)
        );


        etFlashcardAnswer.setTextChangedListener(answerWatcher);
        etFlashcardAnswer.setAdapter(new SuggestionAdapter(getActivity(), ((FlashcardEditorPresenter) getPresenter()).getQuestionLanguageCode(), ((FlashcardEditorPresenter) getPresenter()).getAnswerLanguageCode()));
        etFlashcardAnswer.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFlashcardAnswer.setOnEditorActionListener((v, actionId, event) ->
                onAnswerEditorAction(v, actionId, event)
        );

        // Both more buttons are null-checked for layouts without them. For AddFlashcardFragment
        // each change is written to the settings and the stored state is applied here, so it
        // carries over between screens; other subclasses keep the button's default.
        if (btnMoreQuestion != null) {

            btnMoreQuestion.setTextVisibility(View.GONE);
            btnMoreQuestion.setExpandableLayout(clMoreQuestion);
            btnMoreQuestion.setOnExpandableStateChangedListener(
                    new ExpandableButton.OnExpandableStateChangedListener() {
                        @Override
                        public void onStateChanged(boolean expanded) {
                            // BaseFlashcardFragment.this is needed because a bare this would be
                            // the anonymous listener.
                            if (BaseFlashcardFragment.this instanceof AddFlashcardFragment) {
                                ((FlashcardEditorPresenter) getPresenter()).settings.setAddFlashcardMoreQuestionExpanded(expanded);
                            }

                            if (expanded) {
                                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "More", "flashcard_click_more", null);
                            } else {
                                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Less", "flashcard_click_less", null);
                            }
                        }
                    });


            if (this instanceof AddFlashcardFragment) {
                btnMoreQuestion.setExpanded(((FlashcardEditorPresenter) getPresenter()).settings.isAddFlashcardMoreQuestionExpanded());
            }

        }


        if (btnMoreAnswer != null) {

            btnMoreAnswer.setTextVisibility(View.GONE);
            btnMoreAnswer.setExpandableLayout(clMoreAnswer);
            btnMoreAnswer.setOnExpandableStateChangedListener(
                    new ExpandableButton.OnExpandableStateChangedListener() {
                        @Override
                        public void onStateChanged(boolean expanded) {
                            if (BaseFlashcardFragment.this instanceof AddFlashcardFragment) {
                                ((FlashcardEditorPresenter) getPresenter()).settings.setAddFlashcardMoreAnswerExpanded(expanded);
                            }

                            if (expanded) {
                                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "More", "flashcard_click_more", null);
                            } else {
                                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Less", "flashcard_click_less", null);
                            }
                        }
                    });


            if (this instanceof AddFlashcardFragment) {
                btnMoreAnswer.setExpanded(((FlashcardEditorPresenter) getPresenter()).settings.isAddFlashcardMoreAnswerExpanded());
            }

        }

        // Restores the pending camera-photo path saved in onSaveInstanceState, so a capture result
        // still finds its file after the fragment is recreated.
        if (savedInstanceState != null) {
            photoManager.setPhotoPath(savedInstanceState.getString("PHOTO_PATH"));
        }

        // Initial state from the user settings; changes go back through switchStayOnScreenChanged.
        if (switchStayOnScreen != null) {
            switchStayOnScreen.setChecked(MilerioApplication.getInstance().getUserSettings().isStayOnScreen());
        }

        configureInputs();

        // All six fields get a 255-character counter; question and answer use their own color
        // resource, the other four the hint color.
        addLengthCounter(etFlashcardQuestion, tvFlashcardQuestion, null, 255, R.string.flashcard_question, 2131100708);
        addLengthCounter(etFlashcardAnswer, tvFlashcardAnswer, null, 255, R.string.flashcard_answer, 2131100708);

        addLengthCounter(etFlashcardQuestionExample, tvFlashcardQuestionExample, null, 255, R.string.flashcard_explanation, R.color.color_text_hint);

        addLengthCounter(etFlashcardAnswerExample, tvFlashcardAnswerExample, null, 255, R.string.flashcard_explanation, R.color.color_text_hint);

        addLengthCounter(etFlashcardQuestionHint, tvFlashcardQuestionHint, null, 255, R.string.flashcard_disambiguation, R.color.color_text_hint);

        addLengthCounter(etFlashcardAnswerHint, tvFlashcardAnswerHint, null, 255, R.string.flashcard_short_hint, R.color.color_text_hint);
    }

    /**
     * On each text change rewrites the label: up to half of maxLength (255 / 2 = 127 in integer
     * division) only the label shows; from 128 characters it reads, for example, Question
     * (128/255). Above maxLength the label turns the error color and a given TextInputLayout
     * switches to the error hint style; at or below it the normal color returns. Nothing happens
     * when the label view, label id or color id is missing.
     */
    private void addLengthCounter(EditText et, TextView tv, TextInputLayout textInputLayout, int maxLength, int labelResId, int colorResId) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (tv != null && labelResId != 0 && colorResId != 0) {
                    if (s.length() > (maxLength / 2)) {
                        tv.setText(String.format(Locale.getDefault(),
                                "%s (%d/%d)",
                                getString(labelResId),
                                s.length(),
                                maxLength
                        ));
                    } else {
                        tv.setText(getString(labelResId));
                    }

                    if (s.length() > maxLength) {
                        tv.setTextColor(getResources().getColor(R.color.color_error));

                        if (textInputLayout != null) {
                            textInputLayout.setHintTextAppearance(R.style.TextInputLayout_Milerio_Error);
                            textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.color_error)));
                        }
                    } else {
                        if (textInputLayout != null) {
                            textInputLayout.setDefaultHintTextColor(textInputLayout.getDefaultHintTextColor());
                            textInputLayout.setHintTextAppearance(R.style.TextInputLayout_Milerio);
                        }

                        tv.setTextColor(getResources().getColor(colorResId));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Optional
    @OnClick(R.id.ib_gallery)
    public void onIbGalleryClick() {
        if (checkStoragePermission()) {
            openGallery();
        }
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Image:Choose from gallery", "flashcard_image_choose_from_gallery", null);
    }

    /**
     * Code 5555 routes a later grant to openGallery.
     */
    private boolean checkStoragePermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return checkPermission(Manifest.permission.READ_MEDIA_IMAGES, R.string.permission_storage_denied, 5555);
        } else {
            return checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage_denied, 5555);
        }
    }

    /**
     * One button with two roles: while the presenter reports the camera open it takes a picture;
     * otherwise, with camera permission, it asks the presenter to open the camera. Without
     * permission, code 9999 resumes the open after a grant.
     */
    @Optional
    @OnClick(R.id.ib_toogle_camera)
    public void onIbToogleCameraClick() {
        if (((FlashcardEditorPresenter) getPresenter()).isCameraOpen()) {
            stopCamera();
        } else if (checkCameraPermissionForToggle()) {
            ((FlashcardEditorPresenter) getPresenter()).openCamera();
        }
     }

    @Optional
    @OnClick(R.id.ib_close_camera)
    public void onIbCloseCameraClick() {
        ((FlashcardEditorPresenter) getPresenter()).closeCamera();
    }

    @Optional
    @OnClick(R.id.ib_database_gallery)
    public void onIbDatabaseGalleryClick() {
        openDatabaseGallery();
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Image:Choose from database", "flashcard_image_choose_from_database", null);
    }

    /**
     * Opens the image search activity with both texts and their languages; the pick returns under
     * request code 6666 as an IMAGE_URL extra.
     */
    private void openDatabaseGallery() {
        String qLang = ((FlashcardEditorPresenter) getPresenter()).getQuestionLanguageCode();
        String aLang = ((FlashcardEditorPresenter) getPresenter()).getAnswerLanguageCode();
        String question = getQuestionText();
        String answer = getAnswerText();

        // When only one side is filled in, search with that side's text and language.
        if (ViewUtils.isBlank(question) && !ViewUtils.isBlank(answer)) {
            question = answer.trim();
            answer = answer.trim();
            qLang = aLang;
            aLang = qLang;
        } else if (ViewUtils.isBlank(answer) && !ViewUtils.isBlank(question)) {
            // Example: question cat and an empty answer give cat on both sides and the question
            // language for both codes.
            answer = question.trim();
            question = question.trim();
            aLang = qLang;
        }

        startActivityForResult(
                new ImagesGalleryActivity.IntentBuilder(question, qLang, answer, aLang, getActivity()),
                6666
        );
    }

    @OnClick(R.id.ll_fragment_flashcard_photo)
    public void llCreateFlashcardPhoto() {
        Toast.makeText(getContext(), "photo", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens PremiumActivity from the promo card.
     */
    @OnClick(R.id.mc_fragment_flashcard_promo)
    public void mcPromoOnClick() {
        startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
    }

    /**
     * Picks an image from the media store; the chosen Uri returns under request code 4444. When no
     * app handles the pick, the error is shown as a toast instead.
     */
    private void openGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            startActivityForResult(pickPhoto, 4444);
        } catch (ActivityNotFoundException e) {
            showError(e);
        }
    }

    /**
     * The intent comes from SpeechIntentFactory; the request code tells onActivityResult which
     * field receives the text.
     */
    private void startSpeechRecognition(String languageCode, int requestCode) {
        try {
            startActivityForResult(SpeechIntentFactory.createRecognitionIntent(languageCode), requestCode);
        } catch (ActivityNotFoundException e) {
            showError(e);
        }
    }

    // FUNCTIONALITY SPINNER

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Returns early while the activity's hasUserInteracted is false. After that, position 0
        // opens NewLessonActivity with request code 9999, and any other position copies that
        // lesson's id and both languages into the presenter.
        Log.d("myApp","item selected: "+position);
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null && !activity.hasUserInteracted()) {
                return;
            }
            if (position == 0) {
                Intent intent = new NewLessonActivity.IntentBuilder(getContext(), true);
                startActivityForResult(intent, 9999);
            } else if (position > 0) {
                ((FlashcardEditorPresenter) getPresenter()).setLessonId(
                        ((LessonModel) lessonAdapter.getItem(position)).getId()
                );

                ((FlashcardEditorPresenter) getPresenter()).setQuestionLanguageCode(
                        ((LessonModel) lessonAdapter.getItem(position)).getqLang()
                );

                ((FlashcardEditorPresenter) getPresenter()).setAnswerLanguageCode(
                        ((LessonModel) lessonAdapter.getItem(position)).getaLang()
                );
            }

    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    /**
     * Finishes the action that asked for the permission: 5555 opens the gallery, 9999 opens the
     * embedded camera through the presenter, 5588 starts the capture app. A denial, or an empty
     * result array as after an interrupted request, shows a toast instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5555) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                MessageUtils.showToastResource(getActivity(), R.string.permission_storage_denied, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == 9999) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ((FlashcardEditorPresenter) getPresenter()).openCamera();
            } else {
                MessageUtils.showToastResource(getActivity(), R.string.permission_camera_denied, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == 5588) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                MessageUtils.showToastResource(getActivity(), R.string.permission_camera_denied, Toast.LENGTH_SHORT);
            }
        }
    }

    @OnClick(R.id.ll_fragment_flashcard_choose_photo)
    public void llCreateFlashcardChoosePhoto() {
        Toast.makeText(getContext(), "choose photo", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.ll_fragment_flashcard_record)
    public void llCreateFlashcardRecord() {
        Toast.makeText(getContext(), "record", Toast.LENGTH_SHORT).show();
    }

    /**
     * Launches an external camera app that writes into a file from photoManager. The Uri is
     * created first, and an IOException there ends with a toast and no launch; write and read
     * access is granted to each activity that can handle the capture intent, since that app writes
     * to a Uri it does not own. The result arrives under code 3333, where photoManager gives back
     * the Uri.
     */
    private void takePhoto() {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            Uri photoURI = photoManager.createContentUri(getContext());
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

            List<ResolveInfo> resInfoList = getContext()
                    .getPackageManager()
                    .queryIntentActivities(takePicture, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            startActivityForResult(takePicture, 3333);

        } catch (IOException ex) {
            Log.e(TAG, "Creating file failed", ex);
            MessageUtils.showToastResource(getActivity(), R.string.photo_create_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handles the menu built in setImageRemovable. Photo and gallery go through their permission
     * checks, search needs none, and delete clears the view and resets the presenter. Each handled
     * item logs analytics and returns true; other ids return false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mp_fiszka_img_photo:
                if (checkCameraPermission()) {
                    takePhoto();
                }
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Image:Take a photo", "flashcard_click_image_take_a_photo", null);
                return true;
            case R.id.mp_fiszka_img_gallery:
                if (checkStoragePermission()) {
                    openGallery();
                }
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Image:Choose from gallery", "flashcard_image_choose_from_gallery", null);
                return true;
            case R.id.mp_fiszka_img_search:
                openDatabaseGallery();
                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Image:Choose from database", "flashcard_image_choose_from_database", null);
                return true;
            case R.id.mp_fiszka_img_delete:
                resetImageView();
                ((FlashcardEditorPresenter) getPresenter()).reset();

                AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.FLASHCARD, AnalyticsTracker.EventAction.CLICK, "Image:Delete", "flashcard_click_image_take_a_photo", null);
                return true;
            default:
                return false;
        }
    }

    /**
     * Back to the empty state: add-photo label visible, image cleared, frame and camera tinted
     * grey.
     */
    protected void resetImageView() {
        tvAddPhoto.setVisibility(View.VISIBLE);
        ivImage.setImageResource(0);
        rlFlashcardImage.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.md_grey_100)));

        if (camera != null) {
            camera.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.md_grey_100)));
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The preview follows the lifecycle only while the presenter reports it open: reopened
        // here and closed in onPause, so a paused screen does not keep the camera.
        if (camera != null)

            if (((FlashcardEditorPresenter) getPresenter()).isCameraOpen()) {
                camera.open();
            }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (camera != null)

            if (((FlashcardEditorPresenter) getPresenter()).isCameraOpen()) {
                camera.close();
            }
    }

    /**
     * Releases the camera view only when the presenter still reports it open, before the base
     * class tears down.
     */
    @Override
    public void onDestroy() {

        if (((FlashcardEditorPresenter) getPresenter()).isCameraOpen()) {

            if (camera != null) {
                camera.destroy();
            }
        }

        super.onDestroy();
    }


    /**
     * Routes results by request code: 4444 gallery Uri, 3333 captured photo, 6666 image URL from
     * the image search, 7777 and 8888 speech into question or answer, 9999 new lesson id and a
     * reload. Only RESULT_OK is handled, while the photo path is cleared in every case, cancel
     * included.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4444:
                    if (data.getData() != null) {
                        ((FlashcardEditorPresenter) getPresenter()).setImageUri(data.getData());
                    }
                    break;
                case 3333:
                    Uri photoUri = photoManager.getPhotoUri();
                    // Read before clearPhotoPath runs at the end of this method.
                    if (photoUri != null) {
                        ((FlashcardEditorPresenter) getPresenter()).setImageUri(photoUri);
                    }
                    break;
                case 6666:
                    ((FlashcardEditorPresenter) getPresenter()).loadImageFromUrl(data.getStringExtra("IMAGE_URL"));
                    break;
                case 7777:
                    // Recognizer candidates come best first and only the first is used.
                    // setQuestionText silences the watcher, so the presenter is told directly.
                    ArrayList<String> questions = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!questions.isEmpty()) {
                        String text = questions.get(0);
                        setQuestionText(text);
                        ((FlashcardEditorPresenter) getPresenter()).onQuestionChanged(text, getAnswerText());
                    }
                    break;
                case 8888:
                    ArrayList<String> answers = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!answers.isEmpty()) {
                        String answer = answers.get(0);
                        setAnswerText(answer);
                        ((FlashcardEditorPresenter) getPresenter()).onAnswerChanged(answer, getQuestionText());
                    }
                    break;
                // A missing PARAM_LESSON_ID yields 0 before the presenter reloads its items.
                case 9999:
                    ((FlashcardEditorPresenter) getPresenter()).setLessonId(data.getIntExtra("PARAM_LESSON_ID", 0));
                    ((FlashcardEditorPresenter) getPresenter()).loadItems();
                    break;
            }
        }

        // Cleared after each result so an old path is not reused by a later capture.
        photoManager.clearPhotoPath();
    }

    @Override
    public void showLanguageUnavailable() {
        MessageUtils.showActivityToastAsync(getActivity(), getString(R.string.flashcard_wrong_language), Toast.LENGTH_SHORT);
    }

    /**
     * Mirror of showQuestionLanguage: the answer adapter's language and the question adapter's
     * target language.
     */
    @Override
    public void showAnswerLanguage(LanguageModel languageModel) {
        Picasso.get().load(languageModel.getCircleImage90()).into(ivAnswerLanguageFlag);
        ((SuggestionAdapter) etFlashcardAnswer.getAdapter()).setLanguage(languageModel.getCode());
        ((SuggestionAdapter) etFlashcardQuestion.getAdapter()).setTargetLanguage(languageModel.getCode());
    }

    /**
     * Clears the image only when the presenter has neither an image nor a URL; it closes the
     * camera and greys the frame but, unlike resetImageView, leaves the add-photo label as it is.
     */
    @Override
    public void hideImage() {
        if (!((FlashcardEditorPresenter) getPresenter()).hasImageOrUrl()) {
            ((FlashcardEditorPresenter) getPresenter()).closeCamera();
            ivImage.setImageResource(0);
            rlFlashcardImage.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.md_grey_100)));

            if (camera != null) {
                camera.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), R.color.md_grey_100)));
            }

        }
    }

    /**
     * Keeps the pending photo path when the fragment is recreated while the capture app is in
     * front; initViews reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PHOTO_PATH", photoManager.getPhotoPath());
    }

    /**
     * Writes the switch value to the user settings on every change.
     */
    @Optional
    @OnCheckedChanged(R.id.switch_stay_on_screen)
    public void switchStayOnScreenChanged(boolean value) {
        MilerioApplication.getInstance()
                .getUserSettings()
                .setStayOnScreen(value);
    }

    //sprawdzanie czy wprowadzony jezyk jest w wybranej lekcji
    private class QuestionWatcher implements DelayEditText.OnTextChangedListener {
        /**
         * Called by DelayEditText with the question text. Feeds the trimmed question to the answer
         * adapter as its source text, then gives the presenter both sides and whether the question
         * is non-empty. Returns early when the answer field is not bound.
         */
        @Override
        public void onTextEntered(String text) {
            if (etFlashcardAnswer == null) {
                return;
            }

            ((SuggestionAdapter) etFlashcardAnswer.getAdapter()).setSourceText(text.trim());
            ((FlashcardEditorPresenter) getPresenter()).onQuestionChanged(text.trim(), getAnswerText());
            ((FlashcardEditorPresenter) getPresenter()).setQuestionFilled(text.length() != 0);
        }
    }

    //sprawdzanie czy wprowadzony jezyk jest w wybranej lekcji
    private class AnswerWatcher implements DelayEditText.OnTextChangedListener {
        /**
         * Same flow for the answer: the presenter gets the trimmed answer, the current question
         * and the filled flag. Returns early when the question field is not bound.
         */
        @Override
        public void onTextEntered(String text) {
            if (etFlashcardQuestion == null) {
                return;
            }

            ((FlashcardEditorPresenter) getPresenter()).onAnswerChanged(text.trim(), getQuestionText());
            ((FlashcardEditorPresenter) getPresenter()).setAnswerFilled(text.length() != 0);
        }
    }

    /***
     * Fades the toolbar action view out and back in, once per fragment.
     *
     */
    private void animateActionHint(int start, int before, int count) {
        // Runs only once, and only for an insertion at position 0 that replaced nothing, as when
        // the first character goes into an empty field. The action view fades from full to half
        // opacity in 300 ms, and the end listener starts the 300 ms fade back, 600 ms in all.
        if (actionMenuItem != null && !hintAnimationShown && start == 0 && before == 0 && count >= 0) {
            hintAnimationShown = true;

            final View actionView = actionMenuItem.getActionView();

            Animation fadeOut = new AlphaAnimation(1, 0.5f);
            fadeOut.setDuration(300);

            AlphaAnimation fadeIn = new AlphaAnimation(0.5f, 1);
            fadeIn.setDuration(300);

            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    actionView.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            actionView.startAnimation(fadeOut);
        }
    }

    /**
     * Inflates the tooltip layout, gives its text view a 55 dp end margin, and shows a modal
     * tooltip without an arrow, anchored to the tapped button and closed by any touch.
     */
    private void showHintTooltip(View view, int message) {

        View lay = LayoutInflater.from(getContext()).inflate(R.layout.message_tooltip_fragment_layout, null, false);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) lay.findViewById(R.id.message_tooltip_fragment_layout_tvText).getLayoutParams();
        params.setMarginEnd((int) ViewUtils.dpToPx(55, getContext()));

        new SimpleTooltip.Builder(getContext())
                .anchorView(view)
                .showArrow(false)
                .backgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary_dark))
                .contentView(lay, 2131363102)
                .margin(0f)
                .padding(0f)
                .text(message)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .modal(true)
                .build().show();
    }

    /**
     * Removes in place, only while the feature flag is on, lessons whose question or answer
     * language is unavailable. Walking from the end keeps indices valid: with three lessons and
     * index 1 removed, index 0 is still the next one visited.
     */
    private void filterAvailableLessons(List lessons) {
        if (FeatureFlags.isEnabled()) {
            for (int i = lessons.size() - 1; i >= 0; i--) {
                String alang = ((LessonModel) lessons.get(i)).getaLang();
                String qlang = ((LessonModel) lessons.get(i)).getqLang();
                LanguagesAssistant languagesAssistant = MilerioApplication.getInstance().getLanguagesAssistant();
                if (!languagesAssistant.findLanguageByCode(alang).isAvailable()
                        || !languagesAssistant.findLanguageByCode(qlang).isAvailable()) {
                    lessons.remove(i);
                }
            }
        }
    }

    /**
     * Generic loading text; showLoading(int) takes another message.
     */
    @Override
    public void showLoading() {
        showProgress(R.string.loading);
    }

    /**
     * Ends both the image loading and a saving progress started with showLoading(int): they share
     * the one progress dialog of BaseFragment.
     */
    @Override
    public void hideLoading() {
        hideProgress();
    }

    public void showLoading(int messageResId) {
        showProgress(messageResId);
    }

    /**
     * Shows or hides both speech buttons together; it uses getView, so it works only while the
     * view exists.
     */
    @Override
    public void setPlaybackEnabled(boolean enabled) {
        getView().findViewById(R.id.ib_question_speech).setVisibility(enabled ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.ib_answer_speech).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The presenter sends here the server's text for a flashcard limit reached without premium.
     */
    @Override
    public void showErrorMessage(String message) {
        showPremiumDialog(message);
    }
}
