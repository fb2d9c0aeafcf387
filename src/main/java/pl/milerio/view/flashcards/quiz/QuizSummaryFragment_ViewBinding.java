/*
 * Binds the views of the summary fragment's layout into its fields and wires four buttons to its
 * click methods. The constructor looks up each view in the given root and fails when a required
 * view is missing or has the wrong type. It keeps the clickable views in fields so unbind can
 * detach their listeners, and unbind then clears everything it set on the fragment.
 */
package pl.milerio.view.flashcards.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;
import pl.milerio.R;

/**
 * Holds the fragment until unbind, which may run only once.
 */
public class QuizSummaryFragment_ViewBinding implements Unbinder {
  private QuizSummaryFragment target;

  private View viewBtnClose;

  private View viewBtnInstallApp;

  private View viewBtnContinueLearning;

  private View viewBtnContinueLearningWidget;

  /**
   * Binds the fields in order. btnNextRound and btnNextFlashcards get no listener here, because
   * the fragment sets their listeners in its own code depending on the summary shown.
   */
  @UiThread
  public QuizSummaryFragment_ViewBinding(final QuizSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.clBase = Utils.findRequiredViewAsType(source, R.id.cl_base, "field 'clBase'", ConstraintLayout.class);
    target.tvSummaryTitle = Utils.findRequiredViewAsType(source, R.id.tv_summary_title, "field 'tvSummaryTitle'", TextView.class);
    target.tvSummaryDesc = Utils.findRequiredViewAsType(source, R.id.tv_summary_desc, "field 'tvSummaryDesc'", TextView.class);
    target.tvSummaryPercentage = Utils.findRequiredViewAsType(source, R.id.tv_summary_percentage, "field 'tvSummaryPercentage'", TextView.class);
    target.llRoundResultsContainer = Utils.findRequiredViewAsType(source, R.id.ll_round_results_container, "field 'llRoundResultsContainer'", LinearLayout.class);
    target.btnNextRound = Utils.findRequiredViewAsType(source, R.id.btn_next_round, "field 'btnNextRound'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pbNextFlashcards = Utils.findRequiredViewAsType(source, R.id.pb_next_flashcards, "field 'pbNextFlashcards'", ProgressBar.class);
    target.btnNextFlashcards = Utils.findRequiredViewAsType(source, R.id.btn_next_flashcards, "field 'btnNextFlashcards'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'btnCloseOnClick'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", Button.class);
    viewBtnClose = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap runs btnCloseOnClick once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnCloseOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_install_app, "field 'btnInstallApp' and method 'btnInstallApp'");
    target.btnInstallApp = Utils.castView(view, R.id.btn_install_app, "field 'btnInstallApp'", Button.class);
    viewBtnInstallApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnInstallApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_learning, "field 'btnContinueLearning' and method 'btnContinueLearning'");
    target.btnContinueLearning = Utils.castView(view, R.id.btn_continue_learning, "field 'btnContinueLearning'", Button.class);
    viewBtnContinueLearning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnContinueLearning();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue_learning_widget, "field 'btnContinueLearningWidget' and method 'btnContinueLearningWidget'");
    target.btnContinueLearningWidget = Utils.castView(view, R.id.btn_continue_learning_widget, "field 'btnContinueLearningWidget'", Button.class);
    viewBtnContinueLearningWidget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnContinueLearningWidget();
      }
    });
  }

  /**
   * A second call throws, because target is already null by then. The fields are nulled so the
   * fragment holds no views once its view is gone, and the listeners are removed so the views no
   * longer reach the fragment through them.
   */
  @Override
  public void unbind() {
    QuizSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clBase = null;
    target.tvSummaryTitle = null;
    target.tvSummaryDesc = null;
    target.tvSummaryPercentage = null;
    target.llRoundResultsContainer = null;
    target.btnNextRound = null;
    target.toolbar = null;
    target.pbNextFlashcards = null;
    target.btnNextFlashcards = null;
    target.btnClose = null;
    target.btnInstallApp = null;
    target.btnContinueLearning = null;
    target.btnContinueLearningWidget = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnInstallApp.setOnClickListener(null);
    viewBtnInstallApp = null;
    viewBtnContinueLearning.setOnClickListener(null);
    viewBtnContinueLearning = null;
    viewBtnContinueLearningWidget.setOnClickListener(null);
    viewBtnContinueLearningWidget = null;
  }
}
