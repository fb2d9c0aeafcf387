/*
 * Connects a QuizFragment to the views of its inflated layout. The constructor looks up each view
 * by resource id under the given root, stores it in the fragment's matching field, and attaches
 * debounced click listeners that call the fragment's handler methods. Views looked up as required
 * make the constructor throw if they are absent. Optional ones may leave their field null and then
 * get no listener. The private View fields keep each view that received a listener so that unbind
 * can detach it later. After one unbind call the fragment's view fields are null, and a second
 * call throws.
 */
package pl.milerio.view.flashcards.quiz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import pl.milerio.R;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.view.flashcards.quiz.components.QuizProgressView;

public class QuizFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind nulls it first and treats an already-null
   * value as a repeated call.
   */
  private QuizFragment target;

  /**
   * Each private View field below holds a view only while a click listener set by the constructor
   * is attached to it. Fields for optional lookups stay null when the layout lacks that id.
   */
  private View ivFlashcardImageView;

  private View tvFlashcardView;

  private View tvFlashcardHintView;

  private View tvFlashcardExamplesView;

  private View flLearningModeContainerView;

  private View rlFlashcardImageContainerView;

  private View rlPreviousFlashcardImageContainerView;

  private View ivPreviousFlashcardImageView;

  private View tvPreviousFlashcardView;

  private View tvPreviousFlashcardHintView;

  private View tvPreviousFlashcardExamplesView;

  private View btnInstallAppView;

  private View llFlashcardsContainerView;

  private View clPreviousFlashcardExamplesView;

  private View btnShowCurrrentFlashcardView;

  private View btChangeSideView;

  private View clFlashcardExamplesView;

  private View btFavouriteView;

  private View clFlashcardView;

  private View previousAudioTextPlayView;

  private View switchSidesView;

  private View alternateSwitchSidesView;

  private View previousSwitchSidesView;

  /**
   * Must run on the main thread, as the annotation declares, because it reads views and sets their
   * listeners. source is the root searched for every id, so it must already be inflated. If a
   * required view is missing partway through, IllegalStateException is thrown after the earlier
   * fields and listeners have already been set.
   */
  @UiThread
  public QuizFragment_ViewBinding(final QuizFragment target, View source) {
    this.target = target;

    // Reused for every lookup that also needs a listener, and reassigned before each use.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent. It also throws when the view found is not a TextView.
    target.tvTitle = (TextView) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvFlashcardsCount = (TextView) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    // Optional lookup: findViewById returns null when the layout lacks this id. castView passes
    // null through, so ivFlashcardImage may be null and then gets no listener.
    view = source.findViewById(R.id.ivFlashcardImage);
    target.ivFlashcardImage = (ImageView) butterknife.internal.Utils.castView(view, R.id.ivFlashcardImage, "field 'ivFlashcardImage'", ImageView.class);
    if (view != null) {
      ivFlashcardImageView = view;
      // DebouncingOnClickListener drops clicks that arrive before its shared re-enable step runs.
      // A rapid double tap on this view, or a tap here followed at once by a tap on another
      // debounced view, triggers only the first handler call.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Both handlers run on one tap, in this order: the card side switches first, then the
          // image handler runs.
          target.onSwitchSidesClick();
          target.onFlashcardImageClicked();
        }
      });
    }
    // The quoted description is used only in the exception message when the view is missing. It
    // lists both the field and the handler this view feeds.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvFlashcard, "field 'tvFlashcard' and method 'onAudioTextPlayClick'");
    target.tvFlashcard = (TextView) butterknife.internal.Utils.castView(view, R.id.tvFlashcard, "field 'tvFlashcard'", TextView.class);
    // Stored so unbind can remove the listener. It is never null here, because findRequiredView
    // would have thrown instead.
    tvFlashcardView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioTextPlayClick();
      }
    });
    // Tapping the hint calls the same handler as tapping the main text. tvFlashcard,
    // tvFlashcardHint and clFlashcard all route to onAudioTextPlayClick.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvFlashcardHint, "field 'tvFlashcardHint' and method 'onAudioTextPlayClick'");
    target.tvFlashcardHint = (TextView) butterknife.internal.Utils.castView(view, R.id.tvFlashcardHint, "field 'tvFlashcardHint'", TextView.class);
    tvFlashcardHintView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioTextPlayClick();
      }
    });
    // The examples text and its clFlashcardExamples container both route to
    // onAudioExamplePlayClick.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvFlashcardExamples, "field 'tvFlashcardExamples' and method 'onAudioExamplePlayClick'");
    target.tvFlashcardExamples = (TextView) butterknife.internal.Utils.castView(view, R.id.tvFlashcardExamples, "field 'tvFlashcardExamples'", TextView.class);
    tvFlashcardExamplesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioExamplePlayClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.flLearningModeContainer, "field 'flLearningModeContainer'");
    target.flLearningModeContainer = (FrameLayout) butterknife.internal.Utils.castView(view, R.id.flLearningModeContainer, "field 'flLearningModeContainer'", FrameLayout.class);
    flLearningModeContainerView = view;
    // Tapping the learning-mode container flips the current card. It uses the same handler as
    // btChangeSide, the image views and the containers looked up below.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchSidesClick();
      }
    });
    // Checked as a QuizProgressView, so a different view type under this id throws.
    target.qpvQuizProgress = (QuizProgressView) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.qpvQuizProgress, "field 'qpvQuizProgress'", QuizProgressView.class);
    // Optional like the image view above. When present, tapping the image container flips the
    // current card.
    view = source.findViewById(R.id.rlFlashcardImageContainer);
    target.rlFlashcardImageContainer = (RelativeLayout) butterknife.internal.Utils.castView(view, R.id.rlFlashcardImageContainer, "field 'rlFlashcardImageContainer'", RelativeLayout.class);
    if (view != null) {
      rlFlashcardImageContainerView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSwitchSidesClick();
        }
      });
    }
    // Optional. When present, this container calls the previous-card flip handler, not the
    // current-card one.
    view = source.findViewById(R.id.rlPreviousFlashcardImageContainer);
    target.rlPreviousFlashcardImageContainer = (RelativeLayout) butterknife.internal.Utils.castView(view, R.id.rlPreviousFlashcardImageContainer, "field 'rlPreviousFlashcardImageContainer'", RelativeLayout.class);
    if (view != null) {
      rlPreviousFlashcardImageContainerView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPreviousFlashhcardSwitchSidesClick();
        }
      });
    }
    // Required views that only fill fields and get no listener.
    target.pbLoading = (ProgressBar) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = (Toolbar) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findOptionalViewAsType returns null instead of throwing when the id is absent, so
    // svFlashcardContainer may be null. A present view of the wrong type still throws.
    target.svFlashcardContainer = (ScrollView) butterknife.internal.Utils.findOptionalViewAsType(source, R.id.svFlashcardContainer, "field 'svFlashcardContainer'", ScrollView.class);
    // Both swipe layouts are required and are checked against the project's SwipeRevealLayout
    // type.
    target.srlFlashcard = (SwipeRevealLayout) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srlFlashcard, "field 'srlFlashcard'", SwipeRevealLayout.class);
    target.srlLearningMode = (SwipeRevealLayout) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.srlLearningMode, "field 'srlLearningMode'", SwipeRevealLayout.class);
    // Optional. When present, the previous card's image also calls the previous-card flip handler.
    view = source.findViewById(R.id.ivPreviousFlashcardImage);
    target.ivPreviousFlashcardImage = (ImageView) butterknife.internal.Utils.castView(view, R.id.ivPreviousFlashcardImage, "field 'ivPreviousFlashcardImage'", ImageView.class);
    if (view != null) {
      ivPreviousFlashcardImageView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPreviousFlashhcardSwitchSidesClick();
        }
      });
    }
    // Previous-card text and hint both route to onPreviousFlashcardAudioTextPlayClick, mirroring
    // the current card's wiring.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPreviousFlashcard, "field 'tvPreviousFlashcard' and method 'onPreviousFlashcardAudioTextPlayClick'");
    target.tvPreviousFlashcard = (TextView) butterknife.internal.Utils.castView(view, R.id.tvPreviousFlashcard, "field 'tvPreviousFlashcard'", TextView.class);
    tvPreviousFlashcardView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousFlashcardAudioTextPlayClick();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPreviousFlashcardHint, "field 'tvPreviousFlashcardHint' and method 'onPreviousFlashcardAudioTextPlayClick'");
    target.tvPreviousFlashcardHint = (TextView) butterknife.internal.Utils.castView(view, R.id.tvPreviousFlashcardHint, "field 'tvPreviousFlashcardHint'", TextView.class);
    tvPreviousFlashcardHintView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousFlashcardAudioTextPlayClick();
      }
    });
    // The previous card's examples text and clPreviousFlashcardExamples both call
    // onPreviousFlashcardAudioExamplePlayClick.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tvPreviousFlashcardExamples, "field 'tvPreviousFlashcardExamples' and method 'onPreviousFlashcardAudioExamplePlayClick'");
    target.tvPreviousFlashcardExamples = (TextView) butterknife.internal.Utils.castView(view, R.id.tvPreviousFlashcardExamples, "field 'tvPreviousFlashcardExamples'", TextView.class);
    tvPreviousFlashcardExamplesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousFlashcardAudioExamplePlayClick();
      }
    });
    // Required, so any layout bound here must contain btnInstallApp or construction fails.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnInstallApp, "field 'btnInstallApp' and method 'onClickBtnInstallApp'");
    target.btnInstallApp = (AppCompatButton) butterknife.internal.Utils.castView(view, R.id.btnInstallApp, "field 'btnInstallApp'", AppCompatButton.class);
    btnInstallAppView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnInstallApp();
      }
    });
    // Plain findViewById with no cast or check. The field takes any View, is null when the id is
    // absent, and gets no listener.
    target.viewSpacerPreviousFlashcard = source.findViewById(R.id.viewSpacerPreviousFlashcard);
    // Optional. When present, tapping the whole container flips the current card.
    view = source.findViewById(R.id.llFlashcardsContainer);
    target.llFlashcardsContainer = (ConstraintLayout) butterknife.internal.Utils.castView(view, R.id.llFlashcardsContainer, "field 'llFlashcardsContainer'", ConstraintLayout.class);
    if (view != null) {
      llFlashcardsContainerView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSwitchSidesClick();
        }
      });
    }
    // Optional with no listener. It stays null when the layout lacks this id.
    target.clFlashcardsContainer = (ConstraintLayout) butterknife.internal.Utils.findOptionalViewAsType(source, R.id.clFlashcardsContainer, "field 'clFlashcardsContainer'", ConstraintLayout.class);
    target.rlQuiz = (RelativeLayout) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlQuiz, "field 'rlQuiz'", RelativeLayout.class);
    // A required container whose only handler is the previous card's example audio.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.clPreviousFlashcardExamples, "field 'clPreviousFlashcardExamples' and method 'onPreviousFlashcardAudioExamplePlayClick'");
    target.clPreviousFlashcardExamples = (ConstraintLayout) butterknife.internal.Utils.castView(view, R.id.clPreviousFlashcardExamples, "field 'clPreviousFlashcardExamples'", ConstraintLayout.class);
    clPreviousFlashcardExamplesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousFlashcardAudioExamplePlayClick();
      }
    });
    // Required button whose tap calls btnShowCurrrentFlashcardClick. The name is kept exactly as
    // the fragment declares it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btnShowCurrrentFlashcard, "field 'btnShowCurrrentFlashcard' and method 'btnShowCurrrentFlashcardClick'");
    target.btnShowCurrrentFlashcard = (AppCompatButton) butterknife.internal.Utils.castView(view, R.id.btnShowCurrrentFlashcard, "field 'btnShowCurrrentFlashcard'", AppCompatButton.class);
    btnShowCurrrentFlashcardView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnShowCurrrentFlashcardClick();
      }
    });
    // Required image button that flips the current card. Its description names no method, which
    // only affects the exception text.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btChangeSide, "field 'btChangeSide'");
    target.btChangeSide = (AppCompatImageButton) butterknife.internal.Utils.castView(view, R.id.btChangeSide, "field 'btChangeSide'", AppCompatImageButton.class);
    btChangeSideView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchSidesClick();
      }
    });
    // Speaker icons are bound as required fields but get no listener here.
    target.ivFlashcardSpeaker = (ImageView) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivFlashcardSpeaker, "field 'ivFlashcardSpeaker'", ImageView.class);
    target.ivExampleFlashcardSpeaker = (ImageView) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivExampleFlashcardSpeaker, "field 'ivExampleFlashcardSpeaker'", ImageView.class);
    // Container around the current card's examples. It calls the same handler as
    // tvFlashcardExamples.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.clFlashcardExamples, "field 'clFlashcardExamples' and method 'onAudioExamplePlayClick'");
    target.clFlashcardExamples = (ConstraintLayout) butterknife.internal.Utils.castView(view, R.id.clFlashcardExamples, "field 'clFlashcardExamples'", ConstraintLayout.class);
    clFlashcardExamplesView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioExamplePlayClick();
      }
    });
    // Optional and without a listener, like clFlashcardsContainer.
    target.clPreviousFlashcardsContainer = (ConstraintLayout) butterknife.internal.Utils.findOptionalViewAsType(source, R.id.clPreviousFlashcardsContainer, "field 'clPreviousFlashcardsContainer'", ConstraintLayout.class);
    target.ivPreviousFlashcardSpeaker = (ImageView) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivPreviousFlashcardSpeaker, "field 'ivPreviousFlashcardSpeaker'", ImageView.class);
    target.ivPreviousExampleFlashcardSpeaker = (ImageView) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ivPreviousExampleFlashcardSpeaker, "field 'ivPreviousExampleFlashcardSpeaker'", ImageView.class);
    // Required button whose only handler is onClickBtFavourite.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btFavourite, "field 'btFavourite' and method 'onClickBtFavourite'");
    target.btFavourite = (AppCompatImageButton) butterknife.internal.Utils.castView(view, R.id.btFavourite, "field 'btFavourite'", AppCompatImageButton.class);
    btFavouriteView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtFavourite();
      }
    });
    // Container for the current card. Its tap plays text audio like tvFlashcard and
    // tvFlashcardHint, rather than flipping the card.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.clFlashcard, "field 'clFlashcard' and method 'onAudioTextPlayClick'");
    target.clFlashcard = (ConstraintLayout) butterknife.internal.Utils.castView(view, R.id.clFlashcard, "field 'clFlashcard'", ConstraintLayout.class);
    clFlashcardView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioTextPlayClick();
      }
    });
    // Last field binding. The lookups that follow set listeners only.
    target.cvFlashcards = (CardView) butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cvFlashcards, "field 'cvFlashcards'", CardView.class);
    // Views below only carry click handlers and are not bound to fields.
    view = butterknife.internal.Utils.findRequiredView(source, 2131362151, "method 'onPreviousFlashcardAudioTextPlayClick'");
    // Required view given by a numeric resource id. It throws if absent, and its only use is this
    // listener for the previous card's text audio.
    previousAudioTextPlayView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousFlashcardAudioTextPlayClick();
      }
    });
    // Optional view given by a numeric id. If it exists it flips the current card; otherwise the
    // field stays null and unbind skips it.
    view = source.findViewById(2131362652);
    if (view != null) {
      switchSidesView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSwitchSidesClick();
        }
      });
    }
    // Second optional numeric-id view with the same current-card flip handler. The two are
    // independent, so either, both or neither may be bound.
    view = source.findViewById(2131362138);
    if (view != null) {
      alternateSwitchSidesView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSwitchSidesClick();
        }
      });
    }
    // Optional numeric-id view that flips the previous card.
    view = source.findViewById(2131362662);
    if (view != null) {
      previousSwitchSidesView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onPreviousFlashhcardSwitchSidesClick();
        }
      });
    }
  }

  /**
   * Releases what the constructor set. It clears target first so a second call fails with
   * IllegalStateException, then nulls each view field on the fragment, then removes each stored
   * listener.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is nulled before the fragment's fields are cleared.
    QuizFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Optional fields that were already null are simply assigned null again. After this the
    // fragment must not read any of these fields.
    target.tvTitle = null;
    target.tvFlashcardsCount = null;
    target.ivFlashcardImage = null;
    target.tvFlashcard = null;
    target.tvFlashcardHint = null;
    target.tvFlashcardExamples = null;
    target.flLearningModeContainer = null;
    target.qpvQuizProgress = null;
    target.rlFlashcardImageContainer = null;
    target.rlPreviousFlashcardImageContainer = null;
    target.pbLoading = null;
    target.toolbar = null;
    target.svFlashcardContainer = null;
    target.srlFlashcard = null;
    target.srlLearningMode = null;
    target.ivPreviousFlashcardImage = null;
    target.tvPreviousFlashcard = null;
    target.tvPreviousFlashcardHint = null;
    target.tvPreviousFlashcardExamples = null;
    target.btnInstallApp = null;
    target.viewSpacerPreviousFlashcard = null;
    target.llFlashcardsContainer = null;
    target.clFlashcardsContainer = null;
    target.rlQuiz = null;
    target.clPreviousFlashcardExamples = null;
    target.btnShowCurrrentFlashcard = null;
    target.btChangeSide = null;
    target.ivFlashcardSpeaker = null;
    target.ivExampleFlashcardSpeaker = null;
    target.clFlashcardExamples = null;
    target.clPreviousFlashcardsContainer = null;
    target.ivPreviousFlashcardSpeaker = null;
    target.ivPreviousExampleFlashcardSpeaker = null;
    target.btFavourite = null;
    target.clFlashcard = null;
    target.cvFlashcards = null;

    // Optional views are null-checked because the constructor stored only those that existed.
    if (ivFlashcardImageView != null) {
      // Removing the listener drops the anonymous listener and its captured reference to the
      // fragment.
      ivFlashcardImageView.setOnClickListener(null);
      ivFlashcardImageView = null;
    }
    // Required views are dereferenced directly. They are always set, because the constructor
    // cannot finish without them.
    tvFlashcardView.setOnClickListener(null);
    tvFlashcardView = null;
    tvFlashcardHintView.setOnClickListener(null);
    tvFlashcardHintView = null;
    tvFlashcardExamplesView.setOnClickListener(null);
    tvFlashcardExamplesView = null;
    flLearningModeContainerView.setOnClickListener(null);
    flLearningModeContainerView = null;
    if (rlFlashcardImageContainerView != null) {
      rlFlashcardImageContainerView.setOnClickListener(null);
      rlFlashcardImageContainerView = null;
    }
    if (rlPreviousFlashcardImageContainerView != null) {
      rlPreviousFlashcardImageContainerView.setOnClickListener(null);
      rlPreviousFlashcardImageContainerView = null;
    }
    if (ivPreviousFlashcardImageView != null) {
      ivPreviousFlashcardImageView.setOnClickListener(null);
      ivPreviousFlashcardImageView = null;
    }
    // Previous-card text, hint and examples views are required, so no checks are needed.
    tvPreviousFlashcardView.setOnClickListener(null);
    tvPreviousFlashcardView = null;
    tvPreviousFlashcardHintView.setOnClickListener(null);
    tvPreviousFlashcardHintView = null;
    tvPreviousFlashcardExamplesView.setOnClickListener(null);
    tvPreviousFlashcardExamplesView = null;
    btnInstallAppView.setOnClickListener(null);
    btnInstallAppView = null;
    if (llFlashcardsContainerView != null) {
      llFlashcardsContainerView.setOnClickListener(null);
      llFlashcardsContainerView = null;
    }
    clPreviousFlashcardExamplesView.setOnClickListener(null);
    clPreviousFlashcardExamplesView = null;
    btnShowCurrrentFlashcardView.setOnClickListener(null);
    btnShowCurrrentFlashcardView = null;
    btChangeSideView.setOnClickListener(null);
    btChangeSideView = null;
    clFlashcardExamplesView.setOnClickListener(null);
    clFlashcardExamplesView = null;
    btFavouriteView.setOnClickListener(null);
    btFavouriteView = null;
    clFlashcardView.setOnClickListener(null);
    clFlashcardView = null;
    // Required numeric-id view, released without a null check like the other required views.
    previousAudioTextPlayView.setOnClickListener(null);
    previousAudioTextPlayView = null;
    // The three optional numeric-id views are each checked on their own, matching how the
    // constructor stored them.
    if (switchSidesView != null) {
      switchSidesView.setOnClickListener(null);
      switchSidesView = null;
    }
    if (alternateSwitchSidesView != null) {
      alternateSwitchSidesView.setOnClickListener(null);
      alternateSwitchSidesView = null;
    }
    if (previousSwitchSidesView != null) {
      previousSwitchSidesView.setOnClickListener(null);
      previousSwitchSidesView = null;
    }
  }
}
