/*
 * Displays the premium offer with loading, error and content states, which the presenter switches
 * between through PremiumView callbacks. createPresenter reads the standalone argument. initViews
 * sets edge-to-edge window flags, starts billing through the presenter and wires the optional
 * collapsing toolbar. showPremiumData stores the offer model and the product list, fills the
 * description rows and chooses button and confetti visibility from the offer and the user's
 * current premium. The get-access button then opens Google Play subscription management or starts
 * PurchaseActivity with those stored values. EventBus registration happens in onViewCreated and
 * ends in onDestroy, and a purchase event finishes the host.
 */
package pl.milerio.view.premium;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import app.ui.PresenterFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import navigation.ItemClickListener;

import navigation.PageNavigator;

import pl.milerio.view.premium.PremiumView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.component.CountDownView;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.Product;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.PriceUtils;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.ErrorMessages;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.component.DescriptionView;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.purchase.PurchaseActivity;

import events.BuyPremiumEvent;
import events.TypedEvent;

public class PremiumFragment extends PresenterFragment<PremiumPresenter>
    implements PremiumView, ItemClickListener {

  /**
   * These views are optional in the layout, and binding leaves them null when absent.
   */
  @BindView(R.id.app_bar_layout) @Nullable AppBarLayout appBarLayout;
  @BindView(R.id.collapsing_toolbar) @Nullable CollapsingToolbarLayout collapsingToolbar;
  @BindView(R.id.toolbar) @Nullable Toolbar toolbar;

  @BindView(R.id.bt_get_access) AppCompatButton btnPremiumSecondary;
  @BindView(R.id.bt_close) Button btClose;
  @BindView(R.id.cl_error) ConstraintLayout clError;
  @BindView(R.id.cl_loading) ConstraintLayout clLoading;
  @BindView(R.id.cl_premium) ConstraintLayout clPremium;
  @BindView(R.id.iv_crown) ImageView ivCrown;
  @BindView(R.id.iv_parrot) ImageView ivParrot;
  @BindView(R.id.iv_thumb) @Nullable ImageView ivThumb;
  @BindView(R.id.iv_confetti) @Nullable ImageView ivConfetti;
  @BindView(R.id.ll_description) LinearLayout llDescription;
  @BindView(R.id.scroll_view) NestedScrollView scrollView;
  @BindView(R.id.space_bottom) Space spaceBottom;

  @BindView(R.id.tv_progress) TextView tvBadge;
  @BindView(R.id.tv_loading) TextView tvLoading;
  @BindView(R.id.tv_error) TextView tvError;
  @BindView(R.id.tv_premium_account) TextView tvPremiumAccount;
  @BindView(R.id.tv_subtitle) TextView tvSubtitle;

  @BindView(R.id.group_countdown) Group groupCountDown;
  @BindView(R.id.countdown_view) CountDownView countDownView;

  @BindViews({R.id.bt_get_access}) List<View> secondaryPremiumViewsGroup;

  private boolean standalone;
  /**
   * Holds the raw product list from the last showPremiumData call. buyPremium passes it unchanged
   * into the Product it builds.
   */
  private List productList;
  /**
   * Re-read from user settings on every showPremiumData. buyPremium forwards its validTo only
   * while it is valid.
   */
  private PremiumModel currentPremium;
  /**
   * Stays null until showPremiumData runs; the click handlers treat null as no offer loaded.
   */
  private PremiumsModel premiumsModel;
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

  /**
   * Shows the collapsed title once the app bar has scrolled at least a third of its height. For
   * example, height 300 gives a threshold of 100, so offset -120 shows the title and -60 clears
   * it. Integer division truncates the threshold.
   */
  private void updateTitleVisibility(AppBarLayout appBarLayout, int verticalOffset) {
    if (Math.abs(verticalOffset) >= (appBarLayout.getHeight() / 3)) {
      collapsingToolbar.setTitle(getString(2131952469));
    } else {
      collapsingToolbar.setTitle("");
    }
  }

  /**
   * The flag is kept in arguments so it survives recreation, and createPresenter reads it back
   * under the same key.
   */
  public static PremiumFragment newInstance(boolean standalone) {
    Bundle args = new Bundle();
    args.putBoolean("KEY_STANDALONE", standalone);
    PremiumFragment fragment = new PremiumFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void applyFlags(boolean[] flags) {
  }

  /**
   * This is the lifetime-premium path: it hides the get-access button and, if the layout has it,
   * the confetti.
   */
  private void hideSecondaryAndConfetti() {
    btnPremiumSecondary.setVisibility(View.GONE);
    if (ivConfetti != null) {
      ivConfetti.setVisibility(View.GONE);
    }
  }

  @Override
  public void refreshToolbar() {
    // Only layouts with a toolbar take this path, and the cast requires the host to be
    // MainActivity. invalidateOptionsMenu rebuilds the menu for the new action bar.
    if (toolbar != null) {
      ((MainActivity) getActivity()).setSupportActionBar(toolbar);
      toolbar.setTitle("");
      getActivity().invalidateOptionsMenu();
    }
  }

  @Override
  protected PremiumPresenter createPresenter() {
    // This requires the arguments set by newInstance, because a fragment built without them has
    // null arguments here.
    standalone = getArguments().getBoolean("KEY_STANDALONE");
    return new PremiumPresenter(this, standalone, getContext());
  }

  @Override public void handleEvent(int eventType) {

  }

  @Override
  public void showError(Exception e) {
    // Does nothing once the fragment is detached or the host is destroyed. Otherwise it shows only
    // the error panel, with a message derived from the exception.
    if (getActivity() != null && !getActivity().isDestroyed()) {
      scrollView.setVisibility(View.GONE);
      clLoading.setVisibility(View.GONE);
      clError.setVisibility(View.VISIBLE);
      tvError.setText(ErrorMessages.getDefaultErrorMessage(e, MilerioApplication.getInstance()));
    }
  }

  @Override
  public void showContent() {
    // Any exception from these visibility changes is printed and sent to analytics instead of
    // reaching the caller.
    try {
      clError.setVisibility(View.GONE);
      clLoading.setVisibility(View.GONE);
      scrollView.setVisibility(View.VISIBLE);

    } catch (Exception e) {
      e.printStackTrace();
      AnalyticsTracker.logException(e);
    }
  }

  @Override
  public void showActivePremium(boolean isActivePremium) {
    // Only true changes the views; false leaves the layout as it was.
    if (isActivePremium) {
      clPremium.setBackgroundResource(2131230940);
      ivConfetti.setImageResource(2131231189);
      ivParrot.setImageResource(2131231299);
      groupCountDown.setVisibility(View.VISIBLE);
      tvSubtitle.setText(2131952638);
      // The remaining promotion time in milliseconds is the end date minus now. For example, an
      // end 90,000 ms away starts a 90-second countdown, and a past end date gives a negative
      // value.
      long millis = FirebaseUtils.getInstance().getPromotionEndDate().getTime() - new Date().getTime();
      countDownView.startCountdown(millis);
      // A shadow with radius 4, no horizontal shift and a downward shift of 4 is drawn under the
      // premium account text.
      tvPremiumAccount.setShadowLayer(4.0f, 0.0f, 4.0f, ContextCompat.getColor(getContext(), 2131100570));
      ivCrown.setVisibility(View.VISIBLE);
      btnPremiumSecondary.setText(2131952634);
      ViewUtils.setFirstWordBold(getContext(), tvBadge, getText(2131952636).toString());
    }
  }

  @OnClick(R.id.bt_close)
  public void btCloseClick() {
    getActivity().finish();
  }

  @OnClick(R.id.bt_get_access)
  public void btGetAccessOnClick() {
    // An existing subscription takes precedence over login state: the button then opens the Google
    // Play subscription management page instead of a purchase.
    if (premiumsModel != null && premiumsModel.hasSubscription()) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
      return;
    }
    // Logged-in users go to the purchase flow, and others are told that login is required.
    if (MilerioApplication.getInstance().getUserSettings().isLoggedIn()) {
      buyPremium();
    } else {
      showLoginRequired();
    }
  }

  @OnClick(R.id.bt_tryAgain)
  public void btnTryAgainClick() {
    getPresenter().reload();
  }

  @Override
  public boolean isPromo() {
    // True only when the host intent carries the int extra promo equal to 1. A missing extra
    // defaults to 0, which gives false.
    return getActivity() != null && getActivity().getIntent().getIntExtra("promo", 0) == 1;
  }

  @Override
  public void showLoading(int resId) {
    // Takes a string resource id for the loading text and shows only the loading panel.
    tvLoading.setText(resId);
    scrollView.setVisibility(View.GONE);
    clError.setVisibility(View.GONE);
    clLoading.setVisibility(View.VISIBLE);
  }

  @Override
  public int getLayoutResId() {
    return 2131558604;
  }

  @Override
  public void showPremiumData(List products, PremiumsModel premiumsModel, Double price, String priceCurrency) {
    // The result is dropped when the fragment is detached or has no view. Nothing is stored in
    // that case, so later clicks still see the previous offer.
    if (getActivity() == null || getContext() == null || getView() == null) {
      return;
    }
    btClose.setVisibility(View.VISIBLE);
    boolean[] flags = new boolean[] {false};
    this.premiumsModel = premiumsModel;
    this.productList = products;

    // Description rows are rebuilt only when the model has a list; a null list leaves any earlier
    // rows in place.
    if (premiumsModel.getDescList() != null) {
      llDescription.removeAllViews();
      for (String desc : premiumsModel.getDescList()) {
        DescriptionView descView = new DescriptionView(getContext(), desc, -1, -1, 2131296273);
        llDescription.addView(descView);
      }
    }
    currentPremium = MilerioApplication.getInstance().getUserSettings().getUserPremium();

    // Lifetime premium stops here: the button and confetti are hidden, and both the price and the
    // subscription logic below are skipped.
    if (premiumsModel.isForever()) {
      hideSecondaryAndConfetti();
      return;
    }
    String currentPriceString ;
    // A valid premium with an end date gets the confetti and a different button label. Otherwise a
    // known price builds the price text.
    if (currentPremium != null && currentPremium.isValid() && currentPremium.getValidTo() != null) {
      if (ivConfetti != null) {
        ivConfetti.setVisibility(View.VISIBLE);
      }
      btnPremiumSecondary.setText(2131952630);
    } else if (price != null) {
      // The price is split into twelve parts, with the standard figure twice the discounted one,
      // and both are rounded up. For example, price 100 gives 16.67, rounded to 17 standard, and
      // 8.33, rounded to 9 discounted.
      double standardPrice = (2 * price / 12.0D);
      double discountedPrice = price / 12.0D;

      standardPrice = Math.ceil(standardPrice);
      discountedPrice = Math.ceil(discountedPrice);

      String standardPriceString = PriceUtils.formatPrice(standardPrice, priceCurrency);
      currentPriceString = PriceUtils.formatPrice(discountedPrice, priceCurrency);

      String fullString = getString(2131952661, standardPriceString, currentPriceString);
      SpannableString spannableString = new SpannableString(fullString);

      // The standard price is struck through where it appears in the formatted text. An index of
      // -1 (not found) or 0 (at the very start) leaves the text unstyled.
      int startIndex = fullString.indexOf(standardPriceString);
      int endIndex = startIndex + standardPriceString.length();
      if (startIndex > 0) {
        spannableString.setSpan(new StrikethroughSpan(), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      }
    }

    // With a subscription the button is always shown, and this label replaces any set above. A
    // click then leads to subscription management.
    if (premiumsModel.hasSubscription()) {
      btnPremiumSecondary.setText(2131952922);
      btnPremiumSecondary.setVisibility(View.VISIBLE);
      if (ivConfetti != null) {
        ivConfetti.setVisibility(View.VISIBLE);
      }
      flags[0] = true;
    } else {
      // A school premium hides the button and confetti with INVISIBLE, which keeps their space in
      // the layout.
      btnPremiumSecondary.setVisibility(currentPremium != null && currentPremium.isSchool() ? View.INVISIBLE : View.VISIBLE);
      if (ivConfetti != null) {
        ivConfetti.setVisibility(currentPremium != null && currentPremium.isSchool() ? View.INVISIBLE : View.VISIBLE);
      }
      flags[0] = currentPremium != null && currentPremium.isSchool() || premiumsModel.isForever() ? false : true;
    }
    applyFlags(flags);
  }

  @Override
  public void initViews(View view, Bundle savedInstanceState) {
    // Layout-fullscreen lets content draw behind the status bar, layout-stable keeps insets
    // steady, and light-status-bar switches to dark status icons.
    ViewUtils.setTransparentStatusBar(getActivity(), true, true);
    getActivity().getWindow().getDecorView()
        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    getPresenter().connectBilling(getContext());
    // Collapsing-toolbar layouts only: the collapsed title is white (-1 as an ARGB int) and the
    // expanded title is fully transparent. This branch expects the thumb view in the same layout.
    if (collapsingToolbar != null) {
      collapsingToolbar.setCollapsedTitleTextColor(-1);
      collapsingToolbar.setExpandedTitleColor(0);

      ivThumb.setColorFilter(ContextCompat.getColor(getContext(), 2131099891));
      if (appBarLayout != null) {
        // The app bar is hidden, but the offset listener is still attached for when it scrolls.
        appBarLayout.setVisibility(View.GONE);
        appBarLayout.addOnOffsetChangedListener(this::updateTitleVisibility);
      }
    }

    // Keeps the bottom space at least as tall as the navigation bar inset
    spaceBottom.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
      @Override
      public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // A zero inset leaves the current minimum height unchanged. The insets are returned
        // unconsumed, so other views still receive them.
        if (insets.getSystemWindowInsetBottom() > 0) {
          v.setMinimumHeight(insets.getSystemWindowInsetBottom());
        }
        return insets;
      }
    });
    // Asks for a new layout pass after the window flags and listeners change.
    view.requestLayout();
  }

  @Override
  public void clearState() {

  }

  /**
   * ThreadMode.MAIN delivers the event on the main thread. Finishing the host closes the premium
   * screen once a purchase is reported.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyPremiumEvent(BuyPremiumEvent event) {
    getActivity().finish();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TypedEvent event) {
    handleEvent(event.getType());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The view can be created more than once during the fragment's life, and EventBus throws if
    // the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // When the host is a PageNavigator, this selects the professional-flashcards page.
    if (getActivity() instanceof PageNavigator) {
      ((PageNavigator) getActivity()).showPage(MainTab.PROFESSIONAL_FLASHCARDS.getMenuId());
    }
  }

  public void buyPremium() {
    // Does nothing before showPremiumData stores a model. The Product carries the offer's id, name
    // and JnId along with the stored product list. The purchase screen receives the premium's end
    // date only when the current premium is valid, and null otherwise.
    if (premiumsModel != null) {
      Product selectedProduct = new Product(null, premiumsModel.getId(),
          premiumsModel.getName(), "premium", premiumsModel.getJnId(), productList);
      Intent purchaseIntent = new PurchaseActivity.PurchaseIntent(selectedProduct,
          currentPremium != null && currentPremium.isValid() ? currentPremium.getValidTo() : null,
          false, AnalyticsTracker.EventCategory.PREMIUM, getActivity());
      startActivity(purchaseIntent);
      // The click is tracked under the premium category after the purchase screen starts.
      AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.PREMIUM, AnalyticsTracker.EventAction.CLICK,
          "Buy", "premium_click_buy", null);
    }
  }
}
