/*
 * Connects UserProfileFragment to its inflated profile layout and removes that wiring again. The
 * constructor looks up each id in the source view, assigns typed views into the fragment's fields,
 * and attaches debounced click listeners or text watchers that call fragment methods. Views that
 * receive a listener are also kept in private fields here, along with the two watcher instances,
 * so unbind can detach exactly what was attached. unbind first nulls the fragment's view fields,
 * then removes the listeners and drops its own references; it may run only once.
 */
package pl.milerio.view.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.R;
import pl.milerio.component.SimpleLineChart;

public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private UserProfileFragment target;

  /**
   * Each of these holds a view that got a click listener or watcher, so unbind can reach it again
   * without another lookup.
   */
  private View clBaseView;
  /**
   * The watcher instances are kept because removeTextChangedListener only removes the exact object
   * that was added.
   */
  private TextWatcher usernameWatcher;
  private View etUsernameView;
  private TextWatcher emailWatcher;
  private View etUserEmailView;
  private View ivUserImageView;
  private View mcPromoView;
  private View ivGritHelpView;
  private View ibCancelView;
  private View ibAcceptView;
  private View ibEditProfileView;
  private View overlayView;
  private View ivAkuHelpView;
  private View bt7daysPremiumView;
  private View btCreateAccountView;
  private View btSignInView;
  private View llPremiumView;
  private View selectFromCameraView;
  private View selectFromGalleryView;
  private View removeView;

  /**
   * Runs on the UI thread with the already inflated layout as source; every lookup is required, so
   * one missing id aborts the whole binding.
   */
  @UiThread public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    // Reused for views that need both a field and a listener: each is found once, cast separately,
    // and the same reference is saved for unbind.
    View view;
    // findRequiredView throws if the id is absent, and castView throws on a wrong type; the quoted
    // description only shapes those error messages.
    view = Utils.findRequiredView(source, R.id.cl_base, "field 'clBase' and method 'onClBaseClick'");
    target.clBase = Utils.castView(view, R.id.cl_base, "field 'clBase'", ConstraintLayout.class);
    clBaseView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so fast double taps do not call
    // the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The anonymous listener captures target, so it keeps the fragment reachable until unbind
        // clears the listener.
        target.onClBaseClick();
      }
    });
    // Views without handlers use findRequiredViewAsType, which looks up and casts in one step;
    // unbind only has to null their fragment fields.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_user_image, "field 'ivUserImage' and method 'onIvUserImageClick'");
    target.ivUserImage = Utils.castView(view, R.id.iv_user_image, "field 'ivUserImage'", ImageView.class);
    ivUserImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onIvUserImageClick();
      }
    });
    // et_username gets a TextWatcher instead of a click listener; its reference is still saved so
    // that the watcher can be removed from it later.
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'onEtUsernameChanged'");
    target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
    etUsernameView = view;
    // Only onTextChanged forwards, passing the whole current text rather than the changed range;
    // it fires on every edit, including text set from code. The watcher is added to the same view
    // saved in etUsernameView.
    usernameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the view's live text at the moment of the change, so its content can differ if it
        // is read later.
        target.onEtUsernameChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_email, "field 'etUserEmail' and method 'onEtUserEmailChanged'");
    target.etUserEmail = Utils.castView(view, R.id.et_user_email, "field 'etUserEmail'", EditText.class);
    etUserEmailView = view;
    // Same pattern for the email field: only onTextChanged forwards, with the full current text,
    // and the instance is kept for removal.
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onEtUserEmailChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    // The id tv_promo_influence is bound to the field tvPromoTitle; because the names differ,
    // search by id when changing the layout.
    target.tvPromoTitle = Utils.findRequiredViewAsType(source, R.id.tv_promo_influence, "field 'tvPromoTitle'", TextView.class);
    target.clInfluencePromo = Utils.findRequiredViewAsType(source, R.id.cl_influence_promo, "field 'clInfluencePromo'", ConstraintLayout.class);
    target.groupGuest = Utils.findRequiredViewAsType(source, R.id.group_guest, "field 'groupGuest'", Group.class);
    target.groupRegistered = Utils.findRequiredViewAsType(source, R.id.group_registered, "field 'groupRegistered'", Group.class);
    target.groupPremium = Utils.findRequiredViewAsType(source, R.id.group_premium, "field 'groupPremium'", Group.class);
    // mc_promo and bt_7_days_premium both call btnOpenPremiumClick, each through its own listener
    // and saved view.
    view = Utils.findRequiredView(source, R.id.mc_promo, "field 'mcPromo' and method 'btnOpenPremiumClick'");
    target.mcPromo = Utils.castView(view, R.id.mc_promo, "field 'mcPromo'", MaterialCardView.class);
    mcPromoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnOpenPremiumClick();
      }
    });
    // Only the RecyclerView reference is assigned; the binding sets no adapter or layout manager
    // on it.
    target.rvGrit = Utils.findRequiredViewAsType(source, R.id.rv_grit, "field 'rvGrit'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_grit_help, "field 'ivGritHelp' and method 'ivGritHelpClick'");
    target.ivGritHelp = Utils.castView(view, R.id.iv_grit_help, "field 'ivGritHelp'", ImageView.class);
    ivGritHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivGritHelpClick();
      }
    });
    // These are display-only views; binding fails at construction if any of these ids is missing
    // from the layout or has another type.
    target.tvLearningDays = Utils.findRequiredViewAsType(source, R.id.tv_learning_days, "field 'tvLearningDays'", TextView.class);
    target.tvPerseveranceBubble = Utils.findRequiredViewAsType(source, R.id.tv_perseverance_bubble, "field 'tvPerseveranceBubble'", TextView.class);
    target.tvKnowledgeBubble = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_bubble, "field 'tvKnowledgeBubble'", TextView.class);
    target.tvRankToday = Utils.findRequiredViewAsType(source, R.id.tv_rank_today, "field 'tvRankToday'", TextView.class);
    target.tvRankWeek = Utils.findRequiredViewAsType(source, R.id.tv_rank_week, "field 'tvRankWeek'", TextView.class);
    target.tvRankGlobal = Utils.findRequiredViewAsType(source, R.id.tv_rank_global, "field 'tvRankGlobal'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", TextView.class);
    target.tvFollowers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'tvFollowers'", TextView.class);
    target.tvFollowersLabel = Utils.findRequiredViewAsType(source, R.id.tv_followers_label, "field 'tvFollowersLabel'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    target.tvFollowingBadge = Utils.findRequiredViewAsType(source, R.id.tv_following_badge, "field 'tvFollowingBadge'", TextView.class);
    target.tvFollowersBadge = Utils.findRequiredViewAsType(source, R.id.tv_followers_badge, "field 'tvFollowersBadge'", TextView.class);
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tv_guest, "field 'tvGuest'", TextView.class);
    target.rvAchievements = Utils.findRequiredViewAsType(source, R.id.rv_achievements, "field 'rvAchievements'", RecyclerView.class);
    // The cancel, accept and edit-profile buttons each get their own listener and saved view,
    // which unbind clears separately.
    view = Utils.findRequiredView(source, R.id.ib_cancel, "field 'ibCancel' and method 'onIbCancelClick'");
    target.ibCancel = Utils.castView(view, R.id.ib_cancel, "field 'ibCancel'", ImageButton.class);
    ibCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onIbCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_accept, "field 'ibAccept' and method 'onIbAcceptClick'");
    target.ibAccept = Utils.castView(view, R.id.ib_accept, "field 'ibAccept'", ImageButton.class);
    ibAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onIbAcceptClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_edit_profile, "field 'ibEditProfile' and method 'onIbEditProfileClick'");
    target.ibEditProfile = Utils.castView(view, R.id.ib_edit_profile, "field 'ibEditProfile'", ImageButton.class);
    ibEditProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onIbEditProfileClick();
      }
    });
    // overlay is assigned as a plain View, so only the lookup can fail here, not a cast.
    view = Utils.findRequiredView(source, R.id.overlay, "field 'overlay' and method 'overlayClick'");
    target.overlay = view;
    overlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.overlayClick();
      }
    });
    // bottom_sheet must be a LinearLayoutCompat in the layout; any other container type makes the
    // typed lookup throw.
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", LinearLayoutCompat.class);
    target.tvCreatedFlashcards = Utils.findRequiredViewAsType(source, R.id.tv_created_flashcards, "field 'tvCreatedFlashcards'", TextView.class);
    target.tvCreatedFlashcardsLimit = Utils.findRequiredViewAsType(source, R.id.tv_created_flashcards_limit, "field 'tvCreatedFlashcardsLimit'", TextView.class);
    target.clInfluence = Utils.findRequiredViewAsType(source, R.id.cl_influence, "field 'clInfluence'", ConstraintLayout.class);
    target.tvCreatedFlashcardsLabel = Utils.findRequiredViewAsType(source, R.id.tv_created_flashcards_label, "field 'tvCreatedFlashcardsLabel'", TextView.class);
    target.tvAku = Utils.findRequiredViewAsType(source, R.id.tv_aku, "field 'tvAku'", TextView.class);
    // slc_aku must be the app's SimpleLineChart component, not a generic view.
    target.slcAku = Utils.findRequiredViewAsType(source, R.id.slc_aku, "field 'slcAku'", SimpleLineChart.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // iv_aku_help has its own handler, separate from the ivGritHelpClick used by iv_grit_help.
    view = Utils.findRequiredView(source, R.id.iv_aku_help, "field 'ivAkuHelp' and method 'ivAkuHelpClick'");
    target.ivAkuHelp = Utils.castView(view, R.id.iv_aku_help, "field 'ivAkuHelp'", ImageView.class);
    ivAkuHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.ivAkuHelpClick();
      }
    });
    // This is a second route to btnOpenPremiumClick, matching the mc_promo card.
    view = Utils.findRequiredView(source, R.id.bt_7_days_premium, "field 'bt7daysPremium' and method 'btnOpenPremiumClick'");
    target.bt7daysPremium = Utils.castView(view, R.id.bt_7_days_premium, "field 'bt7daysPremium'", AppCompatButton.class);
    bt7daysPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnOpenPremiumClick();
      }
    });
    // The account creation and sign-in buttons forward to their own fragment methods.
    view = Utils.findRequiredView(source, R.id.bt_create_account, "field 'btCreateAccount' and method 'btCreateAccountClick'");
    target.btCreateAccount = Utils.castView(view, R.id.bt_create_account, "field 'btCreateAccount'", Button.class);
    btCreateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btCreateAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'btSignIn' and method 'btSignInClick'");
    target.btSignIn = Utils.castView(view, R.id.bt_sign_in, "field 'btSignIn'", Button.class);
    btSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btSignInClick();
      }
    });
    // nsvContent and swipeRefreshLayout get no listeners from the binding; only their references
    // are assigned.
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    // ll_premium and the three option views below have handlers but no fragment field, so
    // findRequiredView alone suffices; these views are referenced only here and in unbind.
    view = Utils.findRequiredView(source, R.id.ll_premium, "method 'llPremiumOnClick'");
    llPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.llPremiumOnClick();
      }
    });
    // The camera, gallery and remove options each forward to a separate fragment method.
    view = Utils.findRequiredView(source, R.id.tv_select_from_camera, "method 'onTvSelectFromCameraClick'");
    selectFromCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTvSelectFromCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_from_gallery, "method 'onTvSelectFromGallery'");
    selectFromGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTvSelectFromGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onTvRemoveClick'");
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTvRemoveClick();
      }
    });
  }

  /**
   * Copies target into a local before clearing the field, so the remaining steps can still null
   * the fragment's fields.
   */
  @Override public void unbind() {
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first so the fragment holds no views once its layout is gone;
    // views without fields are not touched here.
    target.clBase = null;
    target.toolbar = null;
    target.llContent = null;
    target.progressBar = null;
    target.ivUserImage = null;
    target.etUsername = null;
    target.etUserEmail = null;
    target.tvPromoTitle = null;
    target.clInfluencePromo = null;
    target.groupGuest = null;
    target.groupRegistered = null;
    target.groupPremium = null;
    target.mcPromo = null;
    target.rvGrit = null;
    target.ivGritHelp = null;
    target.tvLearningDays = null;
    target.tvPerseveranceBubble = null;
    target.tvKnowledgeBubble = null;
    target.tvRankToday = null;
    target.tvRankWeek = null;
    target.tvRankGlobal = null;
    target.tvPoints = null;
    target.tvFollowers = null;
    target.tvFollowersLabel = null;
    target.tvFollowing = null;
    target.tvFollowingBadge = null;
    target.tvFollowersBadge = null;
    target.tvGuest = null;
    target.rvAchievements = null;
    target.ibCancel = null;
    target.ibAccept = null;
    target.ibEditProfile = null;
    // overlay is nulled as a field here, and separately its saved view has its click listener
    // removed below.
    target.overlay = null;
    target.bottom_sheet = null;
    target.tvCreatedFlashcards = null;
    target.tvCreatedFlashcardsLimit = null;
    target.clInfluence = null;
    target.tvCreatedFlashcardsLabel = null;
    target.tvAku = null;
    target.slcAku = null;
    target.swipeRefreshLayout = null;
    target.ivAkuHelp = null;
    target.bt7daysPremium = null;
    target.btCreateAccount = null;
    target.btSignIn = null;
    target.nsvContent = null;

    // Each listener is removed from its saved view before the reference is dropped; left attached,
    // the anonymous listeners would keep the fragment reachable from the views.
    clBaseView.setOnClickListener(null);
    clBaseView = null;
    ((TextView) etUsernameView).removeTextChangedListener(usernameWatcher);
    // The watcher is set to null only after the removal above, which needs this same instance to
    // take effect.
    usernameWatcher = null;
    etUsernameView = null;
    ((TextView) etUserEmailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    etUserEmailView = null;
    // Unlike the watchers, click listeners are cleared with setOnClickListener(null), which
    // removes whatever click listener the view has, not only this binding's.
    ivUserImageView.setOnClickListener(null);
    ivUserImageView = null;
    mcPromoView.setOnClickListener(null);
    mcPromoView = null;
    ivGritHelpView.setOnClickListener(null);
    ivGritHelpView = null;
    ibCancelView.setOnClickListener(null);
    ibCancelView = null;
    ibAcceptView.setOnClickListener(null);
    ibAcceptView = null;
    ibEditProfileView.setOnClickListener(null);
    ibEditProfileView = null;
    overlayView.setOnClickListener(null);
    overlayView = null;
    ivAkuHelpView.setOnClickListener(null);
    ivAkuHelpView = null;
    bt7daysPremiumView.setOnClickListener(null);
    bt7daysPremiumView = null;
    btCreateAccountView.setOnClickListener(null);
    btCreateAccountView = null;
    btSignInView.setOnClickListener(null);
    btSignInView = null;
    // Views that had handlers but no fragment field are detached last; their saved references are
    // the only way to reach them here.
    llPremiumView.setOnClickListener(null);
    llPremiumView = null;
    selectFromCameraView.setOnClickListener(null);
    selectFromCameraView = null;
    selectFromGalleryView.setOnClickListener(null);
    selectFromGalleryView = null;
    // After the last listener is removed, the binding holds no views and no fragment, and calling
    // unbind again will only throw.
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
