/*
 * Connects SplashFragment's view fields and click handlers to the inflated layout. The constructor
 * finds each view by id, stores it in the fragment, and wires each handler through a debouncing
 * listener. unbind reverses this. Required lookups throw when an id is missing, naming the field
 * or method from the description string, while iv_bubble and iv_speaker may be absent.
 */
package pl.milerio.view.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;

import pl.milerio.R;

public class SplashFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks bindings as already released.
   */
  private SplashFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners after the fragment's
   * references are cleared.
   */
  private View viewLogin;

  private View viewRegister;

  private View viewUseFacebook;

  private View viewUseGoogle;

  private View viewRegisterGuest;

  private View viewSpeaker;

  private View viewTryAgain;

  private View viewLogout;

  @UiThread
  public SplashFragment_ViewBinding(final SplashFragment target, View source) {
    this.target = target;

    View view;
    // The typed lookup also checks that the view has the expected class, so a layout change to
    // another widget type fails at bind time rather than later.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.pbLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_loading_progress, "field 'pbLoadingProgress'", ProgressBar.class);
    // The description names both the field and the handler, so an error message points at both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", MaterialButton.class);
    viewLogin = view;
    // The debouncing listener drops clicks that arrive before the previous click's reset runs, so
    // a fast double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onRegisterClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", AppCompatButton.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegisterClick();
      }
    });
    // The group under id btn_logged_also_as becomes groupButtons, the group whose referenced ids
    // setupButtons rewrites.
    target.groupButtons = Utils.findRequiredViewAsType(source, R.id.btn_logged_also_as, "field 'groupButtons'", Group.class);
    view = Utils.findRequiredView(source, R.id.btn_use_facebook, "field 'btnUseFacebook' and method 'onFacebookClick'");
    target.btnUseFacebook = Utils.castView(view, R.id.btn_use_facebook, "field 'btnUseFacebook'", AppCompatButton.class);
    viewUseFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_google, "field 'btnUseGoogle' and method 'onGoogleClick'");
    target.btnUseGoogle = Utils.castView(view, R.id.btn_use_google, "field 'btnUseGoogle'", AppCompatButton.class);
    viewUseGoogle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGoogleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_guest, "field 'btnRegisterGuest' and method 'onRegisterUserClick'");
    target.btnRegisterGuest = Utils.castView(view, R.id.btn_register_guest, "field 'btnRegisterGuest'", AppCompatButton.class);
    viewRegisterGuest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRegisterUserClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSplashPrimaryTitle = Utils.findRequiredViewAsType(source, R.id.tvSplashPrimaryTitle, "field 'tvSplashPrimaryTitle'", TextView.class);
    target.logoVocappDedicatedGroup = Utils.findRequiredViewAsType(source, R.id.logoVocappDedicatedGroup, "field 'logoVocappDedicatedGroup'", Group.class);
    target.groupTryAgain = Utils.findRequiredViewAsType(source, R.id.group_try_again, "field 'groupTryAgain'", Group.class);
    // The optional lookup leaves the field null when the id is absent, which matches its @Nullable
    // declaration.
    target.ivBubble = Utils.findOptionalViewAsType(source, R.id.iv_bubble, "field 'ivBubble'", ImageView.class);
    target.ivLangAccent = Utils.findRequiredViewAsType(source, R.id.iv_lang_accent, "field 'ivLangAccent'", ImageView.class);
    // The speaker view is optional and may be missing from the layout
    view = source.findViewById(R.id.iv_speaker);
    if (view != null) {
      viewSpeaker = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.ivSpeakerOnClick();
        }
      });
    }
    // Bound only for its click, because the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_try_again, "method 'btnTryAgainClick'");
    viewTryAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnTryAgainClick();
      }
    });
    // The logout button is likewise bound only for its handler.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'btnLogoutClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.btnLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SplashFragment target = this.target;
    // Calling unbind a second time throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the destroyed view tree be released even while
    // the fragment itself lives on.
    target.ivLogo = null;
    target.pbLoadingProgress = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.groupButtons = null;
    target.btnUseFacebook = null;
    target.btnUseGoogle = null;
    target.btnRegisterGuest = null;
    target.toolbar = null;
    target.tvSplashPrimaryTitle = null;
    target.logoVocappDedicatedGroup = null;
    target.groupTryAgain = null;
    target.ivBubble = null;
    target.ivLangAccent = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewUseFacebook.setOnClickListener(null);
    viewUseFacebook = null;
    viewUseGoogle.setOnClickListener(null);
    viewUseGoogle = null;
    viewRegisterGuest.setOnClickListener(null);
    viewRegisterGuest = null;
    // The speaker listener exists only if the layout had that view, hence the null check before
    // detaching it.
    if (viewSpeaker != null) {
      viewSpeaker.setOnClickListener(null);
      viewSpeaker = null;
    }
    viewTryAgain.setOnClickListener(null);
    viewTryAgain = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
