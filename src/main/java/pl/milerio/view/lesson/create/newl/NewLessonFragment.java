/*
 * Lets the user create a lesson: they pick question and answer languages through a language list
 * screen, then save, and the save action goes to the presenter in a way chosen by the import
 * method and image URI passed in the fragment arguments. The presenter answers through the
 * NewLessonView callbacks here. These show the chosen languages and progress dialogs, and they end
 * the flow by opening the lesson or flashcard editor, returning the new lesson id to the caller,
 * or starting a background service for photo imports. Arguments written by newInstance are read
 * later by createPresenter and btnSaveOnClick. Each started activity's request code selects its
 * branch in onActivityResult.
 */
package pl.milerio.view.lesson.create.newl;

import org.parceler.Parcels;
import pl.milerio.view.importflashcards.ImportMode;
import events.FolderCreatedEvent;
import org.greenrobot.eventbus.EventBus;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.BaseActivity;

import java.util.ArrayList;

import dialogs.AlertDialogFragment;
import dialogs.DialogFactory;

import pl.milerio.R;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.utils.AppStoreLauncher;
import pl.milerio.utils.FeatureFlags;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.PhotoFileManager;
import pl.milerio.utils.SpeechIntentFactory;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.lesson.base.BaseLessonFragment;
import pl.milerio.view.lesson.details.LessonTabActivity;

public class NewLessonFragment extends BaseLessonFragment<NewLessonPresenter> implements NewLessonView, AlertDialogFragment.ConfirmListener {
    /**
     * Its stored photo path is cleared after every activity result, whatever the request or result
     * code.
     */
    private final PhotoFileManager resultGuard = new PhotoFileManager();

    @BindView(R.id.iv_question_language_flag)
    ImageView ivQuestionLanguageFlag;
    @BindView(R.id.tv_question_language)
    TextView tvQuestionLanguage;
    @BindView(R.id.iv_answer_language_flag)
    ImageView ivAnswerLanguageFlag;
    @BindView(R.id.tv_answer_language)
    TextView tvAnswerLanguage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set only while a progress dialog is up; hideProgress sets it back to null, so updateProgress
     * and isProgressDialogShowing do nothing until a new dialog is shown.
     */
    private ProgressDialog progressDialog;

    private boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public void onNothingSelected(final AdapterView parent) {
        // no action required
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_new_lesson;
    }

    @Override
    protected boolean useOptionsMenu() {
        return true;
    }

    @Override
    public void initViews(final View view, final Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(view, toolbar);

        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_default);
    }

    public static Fragment newInstance(final FolderModel folder, final boolean createLessonForResult, final String uri, final String text, final String method) {
        // The capacity is only a size hint; the bundle grows to hold all the entries put below.
        final Bundle arguments = new Bundle(1);
        // The folder key is left out when there is no folder, so createPresenter unwraps whatever
        // the bundle holds under that key.
        if (folder != null) {
            arguments.putParcelable("PARAM_FOLDER", Parcels.wrap(folder));
        }
        arguments.putBoolean("PARAM_CREATE_LESSON_FOR_RESULT", createLessonForResult);
        arguments.putString("PARAM_URI", uri);
        arguments.putString("PARAM_METHOD", method);
        arguments.putString("PARAM_TEXT", text);

        final Fragment fragment = new NewLessonFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1111 and 2222 are the request codes used by the question and answer language pickers
            // below. With the swap flag set, the picked language is ignored and the presenter
            // restores the languages instead.
            if (requestCode == 1111) {
                LanguageModel language = Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY"));
                final boolean isSwapSwitched = data.getBooleanExtra("SWAP_LANGUAGES_KEY", false);
                if (isSwapSwitched) {
                    getPresenter().restoreLanguages();
                } else {
                    getPresenter().setQuestionLanguage(language);
                }
            } else if (requestCode == 2222) {
                if (data.getBooleanExtra("SWAP_LANGUAGES_KEY", false)) {
                    getPresenter().restoreLanguages();
                } else {
                    LanguageModel language = Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY"));
                    getPresenter().setAnswerLanguage(language);
                }
            } else if (requestCode == 6666) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (!matches.isEmpty()) {
                    getPresenter().setQuestionText(matches.get(0));
                }
            }
        }
        // Runs for every result, including cancelled ones and request codes not handled above.
        resultGuard.clearPhotoPath();
    }

    @Override
    public void showAnswerLanguage(final LanguageModel language) {
        // When the flag is on and the language is not available, the app store opens instead, and
        // the flag and name views keep whatever they showed before.
        if (FeatureFlags.isEnabled() && !language.isAvailable()){
            AppStoreLauncher.openAppStore(getContext());
        } else {
            com.squareup.picasso.Picasso.get()
                    .load(language.getCircleImage256())
                    .into(ivAnswerLanguageFlag);
            tvAnswerLanguage.setText(language.getName());
        }
    }

    @Override
    public void showQuestionLanguage(final LanguageModel language) {
        if (FeatureFlags.isEnabled() && !language.isAvailable()){
            AppStoreLauncher.openAppStore(getContext());
        } else {
            com.squareup.picasso.Picasso.get()
                    .load(language.getCircleImage256())
                    .into(ivQuestionLanguageFlag);
            tvQuestionLanguage.setText(language.getName());
        }
    }

    @OnClick(R.id.question_language_container)
    void onQuestionLanguageClicked() {
        startActivityForResult(new LanguagesListActivity.IntentBuilder(getActivity(), true, false, null, false), 1111);
    }

    @OnClick(R.id.answer_language_container)
    void onAnswerLanguageClicked() {
        startActivityForResult(new LanguagesListActivity.IntentBuilder(getActivity(), true, false, null, false), 2222);
    }

    @Override
    public void onConfirm(final int requestId) {
        // From API 33 (TIRAMISU), image access needs READ_MEDIA_IMAGES; older versions ask for
        // READ_EXTERNAL_STORAGE. Both use request 5555, which onRequestPermissionsResult checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 5555);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5555);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5555) {
            // An empty grantResults array counts as a denial. On a grant, the save runs again from
            // the start, title check included.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                btnSaveOnClick();
            } else {
                MessageUtils.showToastResource(getActivity(), R.string.requires_storage_permission, Toast.LENGTH_SHORT);
            }
        }
    }

    @OnClick(R.id.btn_save)
    public void btnSaveOnClick() {
        // Nothing is sent to the presenter unless the title passes the base class check.
        if (!validateTitle()) {
            return;
        }
        final ImportMode mode;
        // The method argument must spell an ImportMode constant exactly, because valueOf throws
        // IllegalArgumentException for any other non-empty name.
        if (TextUtils.isEmpty(getArguments().getString("PARAM_METHOD"))) mode = null;
        else mode = ImportMode.valueOf(getArguments().getString("PARAM_METHOD"));
        String uri = getArguments().getString("PARAM_URI");

        // With an image URI, only TAKE_A_TEXT_PHOTO and FROM_PHOTO start a creation; other modes
        // do nothing. For example, PARAM_METHOD "FROM_PHOTO" with a content URI calls
        // createFromPhoto on the parsed URI.
        if (!TextUtils.isEmpty(uri)) {
            switch (mode) {
                case TAKE_A_TEXT_PHOTO:
                    getPresenter().createFromTextPhoto(Uri.parse(uri));
                    break;
                case FROM_PHOTO:
                    getPresenter().createFromPhoto(Uri.parse(uri));
                    break;
            }
        } else {
            // With no URI and no method, the lesson defaults to manual input. With "BY_TEXT", the
            // text argument given to newInstance is used to create the lesson.
            if (mode == null) {
                getPresenter().setInputType(ImportMode.TYPE_MANUALLY);
            } else {
                switch (mode) {
                    case TYPE_MANUALLY:
                        getPresenter().setInputType(ImportMode.TYPE_MANUALLY);
                        break;
                    case BY_VOICE:
                        getPresenter().setInputType(ImportMode.BY_VOICE);
                        break;
                    case BY_TEXT:
                        getPresenter().createFromText(getArguments().getString("PARAM_TEXT"));
                        break;
                }
            }
        }
    }

    @Override
    public void hideProgress() {
        // Only a dialog that exists is hidden, so calling this twice is harmless.
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog = null;
        }
    }

    @Override
    public void showErrorMessage(int stringResId) {
        // Builds a new percentage dialog from 0 to 100 on every call, so updateProgress can move
        // it; any earlier dialog reference is replaced.
        progressDialog = DialogFactory.progressDialogFromMessage(stringResId, false, getContext());
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    public void showHintMessage(int stringResId) {
        // Unlike showErrorMessage, this dialog gets no progress range set here.
        progressDialog = DialogFactory.progressDialogFromMessageId(stringResId, false, getContext());
        progressDialog.show();
    }

    @Override
    public void updateProgress(final int progress, final String message) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
            progressDialog.setMessage(message);
        }
    }

    @Override
    public void clearQuestionLanguage() {
        tvQuestionLanguage.setText("");
        ivQuestionLanguageFlag.setImageDrawable(null);
    }

    @Override
    public void clearAnswerLanguage() {
        tvAnswerLanguage.setText("");
        ivAnswerLanguageFlag.setImageDrawable(null);
    }

    @Override
    public void refreshFolder() {
        resetSpinnerSelection();
    }

    @Override
    public void openLesson(final int lessonId, final String lessonName, final String questionLanguage) {
        // The event is posted before the activity finishes, so subscribers learn of the new lesson
        // even though this screen is closing.
        EventBus.getDefault().post(new FolderCreatedEvent());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        startActivityForResult(new LessonTabActivity.IntentBuilder(lessonId, lessonName, questionLanguage, true, true, getActivity()), 7777);
    }

    @Override
    public void openManualEditor(int id, String name, String text, String questionLanguage, String answerLanguage) {
        EventBus.getDefault().post(new FolderCreatedEvent());
        // The editor is started from the activity rather than the fragment, with request code
        // 8888.
        finishActivity();
        final AddFlashcardActivity.Builder addFlashcardActivityBuilder = new AddFlashcardActivity.Builder(id, name, questionLanguage, answerLanguage, true, true, text, true, false, false, getActivity());
        getActivity().startActivityForResult(addFlashcardActivityBuilder, 8888);
    }

    @Override
    public void showVoiceInput(String questionLanguageCode) {
        try {
            // If no app can handle speech recognition, the ActivityNotFoundException is passed to
            // showError instead of being thrown.
            Intent intent = SpeechIntentFactory.create(questionLanguageCode);
            startActivityForResult(intent, 6666);
        } catch (ActivityNotFoundException exception) {
            showError(exception);
        }
    }

    @Override
    public void returnLessonId(int lessonId) {
        final Intent returnIntent = new Intent();
        // The caller that asked for a result reads the new lesson id under PARAM_LESSON_ID.
        returnIntent.putExtra("PARAM_LESSON_ID", lessonId);
        EventBus.getDefault().post(new FolderCreatedEvent());
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @Override
    public void openPhotoEditor(final Uri uri, final String name, final boolean isPrivate, final String questionLanguage, final String answerLanguage) {
        // The lesson is built by a started service, so the work does not depend on this fragment
        // staying alive. openTextPhoto sends the same extras to the OCR service.
        final Intent i = new Intent(getActivity(), CreateLessonFromPhotoService.class);
        i.putExtra("PARAM_LESSON_NAME", name);
        i.putExtra("PARAM_IMAGE_URI", uri);
        i.putExtra("PARAM_LESSON_PRIVATE", isPrivate);
        i.putExtra("PARAM_QUESTION_LANG", questionLanguage);
        i.putExtra("PARAM_ANSWER_LANG", answerLanguage);
        getActivity().startService(i);
    }

    @Override
    public void openTextPhoto(final Uri uri, final String name, final boolean isPrivate, final String questionLanguage, final String answerLanguage) {
        final Intent i = new Intent(getActivity(), CreateLessonOCRService.class);
        i.putExtra("PARAM_IMAGE_URI", uri);
        i.putExtra("PARAM_LESSON_NAME", name);
        i.putExtra("PARAM_LESSON_PRIVATE", isPrivate);
        i.putExtra("PARAM_QUESTION_LANG", questionLanguage);
        i.putExtra("PARAM_ANSWER_LANG", answerLanguage);
        getActivity().startService(i);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only while a dialog is showing. Its presence is what makes
        // onViewCreated show the dialog again.
        if (isProgressDialogShowing()) {
            outState.putLong("DIALOG_PROGRESS_VALUE", progressDialog.getProgress());
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation, a saved key reopens the progress dialog with the photo-loading
        // message.
        if (savedInstanceState != null && savedInstanceState.containsKey("DIALOG_PROGRESS_VALUE")) {
            showErrorMessage(R.string.progress_loading_lesson_from_photo);
        }
        getActivity().setTitle(R.string.title_lesson_create);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also closes this fragment's own progress dialog, along with the base class loading
        // state.
        hideProgress();
    }

    @Override
    protected NewLessonPresenter createPresenter() {
        // Reads the arguments stored by newInstance. A missing boolean reads as false.
        final boolean createLessonForResult = getArguments().getBoolean("PARAM_CREATE_LESSON_FOR_RESULT");
        final FolderModel folder = Parcels.unwrap(getArguments().getParcelable("PARAM_FOLDER"));
        return new NewLessonPresenter(createLessonForResult, folder, this);
    }
}
