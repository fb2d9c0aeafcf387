/*
 * Connects the views of a flashcard editing screen to fields and handler methods of a
 * BaseFlashcardFragment through ButterKnife, and later undoes that. The constructor looks up each
 * view by resource id in the given root view and stores it in a fragment field. It attaches click,
 * text-change or checked-change listeners that forward to the fragment's methods. It keeps its own
 * reference to every view that got a listener, so that unbind can remove those listeners.
 * Construction must come first, and unbind may then run exactly once; a second call throws.
 */
package pl.milerio.view.flashcards;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.otaliastudios.cameraview.CameraView;

import pl.milerio.R;
import pl.milerio.component.DelayEditText;
import pl.milerio.component.ExpandableButton;
import pl.milerio.component.NDSpinner;

/**
 * One instance serves one fragment and one inflated layout. The private View fields exist only so
 * unbind can reach the views whose listeners it must remove, because the fragment's own fields for
 * them are cleared first.
 */
public class BaseFlashcardFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, so a null value marks an instance that has
   * already been unbound.
   */
  private BaseFlashcardFragment fragment;

  /**
   * Kept because unbind sets fragment.ivImage to null before it detaches the click listener, so it
   * needs a second reference to this view.
   */
  private View addImageView;

  /**
   * The text watchers are stored so unbind can remove the same instances. A new watcher object
   * would not match the one registered with the field.
   */
  private TextWatcher questionTextWatcher;

  private View questionEditView;

  private View questionFlagView;

  private TextWatcher answerTextWatcher;

  private View answerEditView;

  private View answerFlagView;

  private View questionExampleTipView;

  private View answerExampleTipView;

  private View questionHintTipView;

  private View answerHintTipView;

  private View stayOnScreenSwitchView;

  private View toggleCameraView;

  private View closeCameraView;

  private View saveView;

  private View createPhotoView;

  private View createChoosePhotoView;

  private View createRecordView;

  private View promoView;

  private View questionSpeechView;

  private View answerSpeechView;

  private View galleryView;

  private View databaseGalleryView;

  /**
   * Runs on the UI thread with the fragment and the root of its inflated layout. Any required id
   * that is absent, or whose view has the wrong class, makes the ButterKnife helpers throw during
   * construction, so the fragment is never left half bound without an error.
   */
  @UiThread
  public BaseFlashcardFragment_ViewBinding(BaseFlashcardFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // The description string only feeds the exception message when the id is missing. It names
    // both the field and the handler that depend on this view.
    view = Utils.findRequiredView(source, R.id.iv_flashcard_image, "field 'ivImage' and method 'onAddImageClicked'");
    fragment.ivImage = Utils.castView(view, R.id.iv_flashcard_image, "field 'ivImage'", ImageView.class);
    addImageView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before it calls doClick.
    // Every click binding below relies on this, except the stay-on-screen switch, which uses a
    // checked-change listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onAddImageClicked();
      }
    });
    fragment.tvAddPhoto = Utils.findRequiredViewAsType(source, R.id.tv_fragment_flashcard_add_photo, "field 'tvAddPhoto'", TextView.class);
    fragment.rlFlashcardImage = Utils.findRequiredViewAsType(source, R.id.rl_fragment_flashcard_image, "field 'rlFlashcardImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_flashcard_question, "field 'etFlashcardQuestion' and method 'etFlashcardQuestionTextChanged'");
    fragment.etFlashcardQuestion = Utils.castView(view, R.id.et_flashcard_question, "field 'etFlashcardQuestion'", DelayEditText.class);
    questionEditView = view;
    // Of the three TextWatcher callbacks, only beforeTextChanged is forwarded. The fragment
    // therefore receives the text as it was before each edit, with start, count and after
    // describing the coming replacement. The other two callbacks do nothing.
    questionTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // For example, typing one character at the end of "cat" calls this with text "cat", start
        // 3, count 0 and after 1.
        fragment.etFlashcardQuestionTextChanged(text, start, count, after);
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(questionTextWatcher);
    // The flag image becomes a fragment field and also gets a click handler, so the same view is
    // both read by the fragment and reacts to taps.
    view = Utils.findRequiredView(source, R.id.iv_question_language_flag, "field 'ivQuestionLanguageFlag' and method 'onQuestionFlagClick'");
    fragment.ivQuestionLanguageFlag = Utils.castView(view, R.id.iv_question_language_flag, "field 'ivQuestionLanguageFlag'", ImageView.class);
    questionFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onQuestionFlagClick();
      }
    });
    // The answer editor is bound like the question editor above, with its own watcher, which
    // forwards only beforeTextChanged to etFlashcardAnswerTextChanged.
    view = Utils.findRequiredView(source, R.id.et_flashcard_answer, "field 'etFlashcardAnswer' and method 'etFlashcardAnswerTextChanged'");
    fragment.etFlashcardAnswer = Utils.castView(view, R.id.et_flashcard_answer, "field 'etFlashcardAnswer'", DelayEditText.class);
    answerEditView = view;
    answerTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        fragment.etFlashcardAnswerTextChanged(text, start, count, after);
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(answerTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_answer_language_flag, "field 'ivAnswerLanguageFlag' and method 'onAnswerFlagClick'");
    fragment.ivAnswerLanguageFlag = Utils.castView(view, R.id.iv_answer_language_flag, "field 'ivAnswerLanguageFlag'", ImageView.class);
    answerFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onAnswerFlagClick();
      }
    });
    // These plain lookups bind fields only. No listener is attached, so unbind just clears the
    // fragment fields and keeps no extra reference.
    fragment.etFlashcardQuestionExample = Utils.findRequiredViewAsType(source, R.id.et_flashcard_question_example, "field 'etFlashcardQuestionExample'", EditText.class);
    fragment.etFlashcardAnswerExample = Utils.findRequiredViewAsType(source, R.id.et_flashcard_answer_example, "field 'etFlashcardAnswerExample'", EditText.class);
    fragment.etFlashcardQuestionHint = Utils.findRequiredViewAsType(source, R.id.et_flashcard_question_hint, "field 'etFlashcardQuestionHint'", EditText.class);
    fragment.etFlashcardAnswerHint = Utils.findRequiredViewAsType(source, R.id.et_flashcard_answer_hint, "field 'etFlashcardAnswerHint'", EditText.class);
    fragment.clMoreQuestion = Utils.findRequiredViewAsType(source, R.id.cl_fragment_flashcard_more_question, "field 'clMoreQuestion'", ConstraintLayout.class);
    fragment.clMoreAnswer = Utils.findRequiredViewAsType(source, R.id.cl_fragment_flashcard_more_answer, "field 'clMoreAnswer'", ConstraintLayout.class);
    fragment.btnMoreQuestion = Utils.findRequiredViewAsType(source, R.id.btn_fragment_flashcard_more_question, "field 'btnMoreQuestion'", ExpandableButton.class);
    fragment.btnMoreAnswer = Utils.findRequiredViewAsType(source, R.id.btn_fragment_flashcard_more_answer, "field 'btnMoreAnswer'", ExpandableButton.class);
    // Each of the four tip buttons is bound the same way: a field, a stored view reference and a
    // debounced click forwarded to its own handler.
    view = Utils.findRequiredView(source, R.id.ib_question_example_tip, "field 'ibQuestionExampleTip' and method 'onQuestionExampleTipClicked'");
    fragment.ibQuestionExampleTip = Utils.castView(view, R.id.ib_question_example_tip, "field 'ibQuestionExampleTip'", ImageButton.class);
    questionExampleTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onQuestionExampleTipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_answer_example_tip, "field 'ibAnswerExampleTip' and method 'onAnswerExampleTipClicked'");
    fragment.ibAnswerExampleTip = Utils.castView(view, R.id.ib_answer_example_tip, "field 'ibAnswerExampleTip'", ImageButton.class);
    answerExampleTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onAnswerExampleTipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_question_hint_tip, "field 'ibQuestionHintTip' and method 'onQuestionHintTipClicked'");
    fragment.ibQuestionHintTip = Utils.castView(view, R.id.ib_question_hint_tip, "field 'ibQuestionHintTip'", ImageButton.class);
    questionHintTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onQuestionHintTipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_answer_hint_tip, "field 'ibAnswerHintTip' and method 'onAnswerHintTipClicked'");
    fragment.ibAnswerHintTip = Utils.castView(view, R.id.ib_answer_hint_tip, "field 'ibAnswerHintTip'", ImageButton.class);
    answerHintTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onAnswerHintTipClicked();
      }
    });
    fragment.spinnerLessons = Utils.findRequiredViewAsType(source, R.id.spinner_lessons, "field 'spinnerLessons'", NDSpinner.class);
    // Found as a plain View and then cast, because the listener below is registered through the
    // CompoundButton interface, not through the SwitchCompat field type.
    view = Utils.findRequiredView(source, R.id.switch_fragment_stay_on_screen, "field 'switchStayOnScreen'");
    fragment.switchStayOnScreen = Utils.castView(view, R.id.switch_fragment_stay_on_screen, "field 'switchStayOnScreen'", SwitchCompat.class);
    stayOnScreenSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards only the new checked state. This fires for taps, and through the standard
        // CompoundButton behaviour also when the checked state is changed from code.
        fragment.switchStayOnScreenChanged(isChecked);
      }
    });
    fragment.tvStayOnScreen = Utils.findRequiredViewAsType(source, R.id.tv_fragment_flashcard_stay_on_screen, "field 'tvStayOnScreen'", TextView.class);
    // The camera view is bound as a field only. The fragment controls it through its own methods,
    // with no listener from this class.
    fragment.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.ib_toogle_camera, "field 'ibToggleCamera'");
    fragment.ibToggleCamera = Utils.castView(view, R.id.ib_toogle_camera, "field 'ibToggleCamera'", ImageButton.class);
    toggleCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The two camera buttons forward to onIbToogleCameraClick and onIbCloseCameraClick,
        // although their description strings name only the fields.
        fragment.onIbToogleCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close_camera, "field 'ibCloseCamera'");
    fragment.ibCloseCamera = Utils.castView(view, R.id.ib_close_camera, "field 'ibCloseCamera'", ImageButton.class);
    closeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onIbCloseCameraClick();
      }
    });
    fragment.tvFlashcardQuestionExample = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_question_example, "field 'tvFlashcardQuestionExample'", TextView.class);
    fragment.tvFlashcardAnswerExample = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_answer_example, "field 'tvFlashcardAnswerExample'", TextView.class);
    fragment.tvFlashcardQuestionHint = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_question_hint, "field 'tvFlashcardQuestionHint'", TextView.class);
    fragment.tvFlashcardAnswerHint = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_answer_hint, "field 'tvFlashcardAnswerHint'", TextView.class);
    fragment.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_question, "field 'tvFlashcardQuestion'", TextView.class);
    fragment.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, R.id.tv_flashcard_answer, "field 'tvFlashcardAnswer'", TextView.class);
    fragment.clPromo = Utils.findRequiredViewAsType(source, R.id.cl_fragment_flashcard_promo, "field 'clPromo'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_fragment_flashcard_save, "field 'btnSave' and method 'btnSaveOnClick'");
    fragment.btnSave = Utils.castView(view, R.id.btn_fragment_flashcard_save, "field 'btnSave'", MaterialButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.btnSaveOnClick();
      }
    });
    // These views have no fragment field. The stored reference here is the only link to them, and
    // unbind uses it to detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_fragment_flashcard_photo, "method 'llCreateFlashcardPhoto'");
    createPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.llCreateFlashcardPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_flashcard_choose_photo, "method 'llCreateFlashcardChoosePhoto'");
    createChoosePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.llCreateFlashcardChoosePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fragment_flashcard_record, "method 'llCreateFlashcardRecord'");
    createRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.llCreateFlashcardRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_fragment_flashcard_promo, "method 'mcPromoOnClick'");
    promoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.mcPromoOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_question_speech, "method 'onQuestionSpeechClicked'");
    questionSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onQuestionSpeechClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_answer_speech, "method 'onAnswerSpeechClicked'");
    answerSpeechView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onAnswerSpeechClicked();
      }
    });
    // Unlike every other lookup, the two gallery buttons are optional. A plain findViewById
    // returns null when the layout lacks the id, and in that case no listener is set and the
    // stored reference stays null.
    view = source.findViewById(R.id.ib_gallery);
    if (view != null) {
      galleryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          fragment.onIbGalleryClick();
        }
      });
    }
    view = source.findViewById(R.id.ib_database_gallery);
    if (view != null) {
      databaseGalleryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          fragment.onIbDatabaseGalleryClick();
        }
      });
    }
  }

  /**
   * This must be called at most once after the constructor. It clears every fragment field first
   * and then detaches each listener this class added, so the handlers can no longer reach the
   * fragment through these views.
   */
  @Override
  public void unbind() {
    BaseFlashcardFragment fragment = this.fragment;
    // A null fragment means unbind already ran, so a repeated call fails loudly instead of
    // dereferencing the already cleared view references below.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other work so that any later call to unbind hits the check above.
    this.fragment = null;

    // Only fields that were bound are reset. Views bound only for a method, such as the photo and
    // record rows, have no fragment field to clear.
    fragment.ivImage = null;
    fragment.tvAddPhoto = null;
    fragment.rlFlashcardImage = null;
    fragment.etFlashcardQuestion = null;
    fragment.ivQuestionLanguageFlag = null;
    fragment.etFlashcardAnswer = null;
    fragment.ivAnswerLanguageFlag = null;
    fragment.etFlashcardQuestionExample = null;
    fragment.etFlashcardAnswerExample = null;
    fragment.etFlashcardQuestionHint = null;
    fragment.etFlashcardAnswerHint = null;
    fragment.clMoreQuestion = null;
    fragment.clMoreAnswer = null;
    fragment.btnMoreQuestion = null;
    fragment.btnMoreAnswer = null;
    fragment.ibQuestionExampleTip = null;
    fragment.ibAnswerExampleTip = null;
    fragment.ibQuestionHintTip = null;
    fragment.ibAnswerHintTip = null;
    fragment.spinnerLessons = null;
    fragment.switchStayOnScreen = null;
    fragment.tvStayOnScreen = null;
    fragment.camera = null;
    fragment.ibToggleCamera = null;
    fragment.ibCloseCamera = null;
    fragment.tvFlashcardQuestionExample = null;
    fragment.tvFlashcardAnswerExample = null;
    fragment.tvFlashcardQuestionHint = null;
    fragment.tvFlashcardAnswerHint = null;
    fragment.tvFlashcardQuestion = null;
    fragment.tvFlashcardAnswer = null;
    fragment.clPromo = null;
    fragment.btnSave = null;

    // Each listener is detached before its reference is dropped. Both edit texts have their stored
    // watcher removed rather than a click listener.
    addImageView.setOnClickListener(null);
    addImageView = null;
    ((TextView) questionEditView).removeTextChangedListener(questionTextWatcher);
    questionTextWatcher = null;
    questionEditView = null;
    questionFlagView.setOnClickListener(null);
    questionFlagView = null;
    ((TextView) answerEditView).removeTextChangedListener(answerTextWatcher);
    answerTextWatcher = null;
    answerEditView = null;
    answerFlagView.setOnClickListener(null);
    answerFlagView = null;
    questionExampleTipView.setOnClickListener(null);
    questionExampleTipView = null;
    answerExampleTipView.setOnClickListener(null);
    answerExampleTipView = null;
    questionHintTipView.setOnClickListener(null);
    questionHintTipView = null;
    answerHintTipView.setOnClickListener(null);
    answerHintTipView = null;
    ((CompoundButton) stayOnScreenSwitchView).setOnCheckedChangeListener(null);
    // The switch's listener is removed through the CompoundButton interface, the same one used to
    // register it, so its reference can be dropped afterwards.
    stayOnScreenSwitchView = null;
    toggleCameraView.setOnClickListener(null);
    toggleCameraView = null;
    closeCameraView.setOnClickListener(null);
    closeCameraView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    createPhotoView.setOnClickListener(null);
    createPhotoView = null;
    createChoosePhotoView.setOnClickListener(null);
    createChoosePhotoView = null;
    createRecordView.setOnClickListener(null);
    createRecordView = null;
    promoView.setOnClickListener(null);
    promoView = null;
    questionSpeechView.setOnClickListener(null);
    questionSpeechView = null;
    answerSpeechView.setOnClickListener(null);
    answerSpeechView = null;
    // The null checks match the optional lookups in the constructor. When the layout had no
    // gallery button, the reference was never set and there is nothing to detach.
    if (galleryView != null) {
      galleryView.setOnClickListener(null);
      galleryView = null;
    }
    if (databaseGalleryView != null) {
      databaseGalleryView.setOnClickListener(null);
      databaseGalleryView = null;
    }
  }
}
