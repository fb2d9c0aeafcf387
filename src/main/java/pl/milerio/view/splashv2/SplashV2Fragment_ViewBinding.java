/*
 * Connects a splash fragment's fields to views found in its inflated layout and routes button
 * clicks to the fragment's handler methods, then undoes all of it in unbind. The constructor runs
 * on the UI thread with the fragment's root view. Views looked up as required make it throw if
 * they are absent or of the wrong type, while ivBubble, viewButtons, bottomAnimation, ivSpeaker
 * and btnPrivacyPolicy may be missing and stay null. Clickable views are also kept in this
 * binder's own fields, so unbind can detach their listeners after the fragment's references are
 * cleared.
 */
package pl.milerio.view.splashv2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import pl.milerio.R;

public class SplashV2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null and uses that to detect a second call.
   */
  private SplashV2Fragment target;

  /**
   * Set only when the layout contains ivSpeaker; unbind skips listener removal while it is null.
   */
  private View viewIvSpeaker;

  /**
   * Set only when the layout contains btnPrivacyPolicy.
   */
  private View viewBtnPrivacyPolicy;

  /**
   * Click targets from required lookups, so never null between construction and unbind.
   */
  private View viewBtnRetryLogin;

  private View viewBtnStart;

  private View viewBtnLogin;

  private View viewBtnLogout;

  @UiThread
  public SplashV2Fragment_ViewBinding(final SplashV2Fragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.llButtons = Utils.findRequiredViewAsType(source, R.id.llButtons, "field 'llButtons'", LinearLayout.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", AppCompatImageView.class);
    target.tvSplashPrimaryTitle = Utils.findRequiredViewAsType(source, R.id.tvSplashPrimaryTitle, "field 'tvSplashPrimaryTitle'", TextView.class);
    // The description names both the field and the click method, so the error for a missing view
    // points at both; the same view is then cast, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.btnRetryLogin, "field 'btnRetryLogin' and method 'btnRetryLogin'");
    target.btnRetryLogin = Utils.castView(view, R.id.btnRetryLogin, "field 'btnRetryLogin'", MaterialButton.class);
    viewBtnRetryLogin = view;
    // DebouncingOnClickListener forwards to doClick while suppressing rapid repeat clicks, so one
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnRetryLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'btnStartClick'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", AppCompatButton.class);
    viewBtnStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'btnLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", MaterialButton.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogout, "field 'btnLogout' and method 'btnLogout'");
    target.btnLogout = Utils.castView(view, R.id.btnLogout, "field 'btnLogout'", MaterialButton.class);
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLogout();
      }
    });
    // Optional lookup: the field gets null instead of an exception when the layout has no
    // ivBubble.
    target.ivBubble = Utils.findOptionalViewAsType(source, R.id.ivBubble, "field 'ivBubble'", ImageView.class);
    target.ivLangAccent = Utils.findRequiredViewAsType(source, R.id.ivLangAccent, "field 'ivLangAccent'", ImageView.class);
    // Both sets of five flag images, plain and with the 1 suffix, are required.
    target.ivFlagFr = Utils.findRequiredViewAsType(source, R.id.ivFlagFr, "field 'ivFlagFr'", ImageView.class);
    target.ivFlagDe = Utils.findRequiredViewAsType(source, R.id.ivFlagDe, "field 'ivFlagDe'", ImageView.class);
    target.ivFlagEs = Utils.findRequiredViewAsType(source, R.id.ivFlagEs, "field 'ivFlagEs'", ImageView.class);
    target.ivFlagGb = Utils.findRequiredViewAsType(source, R.id.ivFlagGb, "field 'ivFlagGb'", ImageView.class);
    target.ivFlagIt = Utils.findRequiredViewAsType(source, R.id.ivFlagIt, "field 'ivFlagIt'", ImageView.class);
    target.ivFlagFr1 = Utils.findRequiredViewAsType(source, R.id.ivFlagFr1, "field 'ivFlagFr1'", ImageView.class);
    target.ivFlagDe1 = Utils.findRequiredViewAsType(source, R.id.ivFlagDe1, "field 'ivFlagDe1'", ImageView.class);
    target.ivFlagEs1 = Utils.findRequiredViewAsType(source, R.id.ivFlagEs1, "field 'ivFlagEs1'", ImageView.class);
    target.ivFlagGb1 = Utils.findRequiredViewAsType(source, R.id.ivFlagGb1, "field 'ivFlagGb1'", ImageView.class);
    target.ivFlagIt1 = Utils.findRequiredViewAsType(source, R.id.ivFlagIt1, "field 'ivFlagIt1'", ImageView.class);
    // Plain findViewById calls: these fields receive null when the layout lacks the view.
    target.viewButtons = source.findViewById(R.id.viewButtons);
    target.bottomAnimation = source.findViewById(R.id.bottomAnimation);
    target.oval = Utils.findRequiredViewAsType(source, R.id.oval, "field 'oval'", ImageView.class);
    // The speaker icon and the privacy button get listeners only if present, leaving their binder
    // fields null otherwise.
    view = source.findViewById(R.id.ivSpeaker);
    if (view != null) {
      viewIvSpeaker = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.ivSpeakerOnClick();
        }
      });
    }
    view = source.findViewById(R.id.btnPrivacyPolicy);
    if (view != null) {
      viewBtnPrivacyPolicy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.btnPrivacyPolicy();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Reads target and nulls it before clearing anything, so a repeated unbind fails with the
    // IllegalStateException instead of clearing again.
    SplashV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the view hierarchy; any fragment code reading these
    // fields afterwards gets null.
    target.progressBar = null;
    target.llButtons = null;
    target.ivBackground = null;
    target.tvSplashPrimaryTitle = null;
    target.btnRetryLogin = null;
    target.btnStart = null;
    target.btnLogin = null;
    target.btnLogout = null;
    target.ivBubble = null;
    target.ivLangAccent = null;
    target.ivFlagFr = null;
    target.ivFlagDe = null;
    target.ivFlagEs = null;
    target.ivFlagGb = null;
    target.ivFlagIt = null;
    target.ivFlagFr1 = null;
    target.ivFlagDe1 = null;
    target.ivFlagEs1 = null;
    target.ivFlagGb1 = null;
    target.ivFlagIt1 = null;
    target.viewButtons = null;
    target.bottomAnimation = null;
    target.oval = null;

    // Required click views are dereferenced without checks because the constructor could not have
    // finished without them.
    viewBtnRetryLogin.setOnClickListener(null);
    viewBtnRetryLogin = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    // Optional click views are detached only if the constructor found them.
    if (viewIvSpeaker != null) {
      viewIvSpeaker.setOnClickListener(null);
      viewIvSpeaker = null;
    }
    if (viewBtnPrivacyPolicy != null) {
      viewBtnPrivacyPolicy.setOnClickListener(null);
      viewBtnPrivacyPolicy = null;
    }
  }
}
