/*
 * Shows a checkout screen for one product, lists Google Play subscriptions and a one-time price as
 * selectable rows, and starts the purchase for the row the user picks. createPresenter builds the
 * presenter from the fragment arguments. initViews then asks it to start billing, and it answers
 * through the PurchaseView methods such as showProducts, launchBillingFlow,
 * onPremiumPurchaseSuccess and showPurchaseError. The current choice is held in selectedSkuDetails
 * and selectedPriceModel. selectItem sets them, onPurchaseClick reads them, and the presenter
 * reads them through getSelectedSku and getSelectedPriceModel. A shared progress dialog, analytics
 * events and finishing the host activity follow the billing and web-payment results.
 */
package pl.milerio.view.purchase;

import static pl.milerio.utils.AnalyticsTracker.EventAction.CLICK;
import static pl.milerio.utils.AnalyticsTracker.EventAction.SHOW;
import static pl.milerio.utils.AnalyticsTracker.EventCategory.PURCHASE;

import org.parceler.Parcels;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ui.BaseActivity;
import app.ui.PresenterFragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.BillingFlowParams;

import dialogs.ConfirmationDialogFragment;
import dialogs.DialogFactory;
import dialogs.HtmlDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.milerio.view.purchase.PurchaseView;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.Product;
import pl.milerio.connection.model.PurchasedItem;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AnalyticsTracker.EventCategory;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.PromotionUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.megapacks.detail.PriceItemView;
import pl.milerio.view.premium.BuyPremiumSuccessfulActivity;
import pl.milerio.view.webview.CustomWebViewFragment;

import display.StatusBarUtils;

/**
 * The presenter is kept as the base type and cast to PurchasePresenter at each use.
 * ConfirmationListener lets onYes and onNo from confirmation dialogs close the screen.
 */
public class PurchaseFragment extends PresenterFragment<PurchasePresenter> implements ConfirmationDialogFragment.ConfirmationListener, PurchaseView {

	public static final String TAG = PurchaseFragment.class.getSimpleName();

	/**
	 * The bound fields below are filled when PurchaseFragment_ViewBinding is constructed and set
	 * back to null by its unbind, so they may only be used between those two points.
	 */
	@BindView(R.id.ll_prices)
	LinearLayout llPrices;
	@BindView(R.id.rg_purchase_type)
	RadioGroup rgPurchaseType;
	@BindView(R.id.rb_google_play)
	RadioButton rbGooglePlay;
	@BindView(R.id.rb_paypal)
	RadioButton rbPaypal;
	@BindView(R.id.rb_payu)
	RadioButton rbPayU;
	@BindView(R.id.ll_purchase)
	LinearLayout llPurchase;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tv_discount)
	TextView tvDiscount;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tv_price_info)
	TextView tvPriceInfo;
	@BindView(R.id.ll_payment_types)
	LinearLayout llPaymentTypes;

	private final int offerType = 3;
	private final String period = "year";
	private final int unused = 0;

	/**
	 * Created lazily in initViews or showProgressDialog and shared by every purchase path, so a
	 * dismiss from one path hides a dialog shown by another.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Rows built by showProducts; clearSelection walks both lists to uncheck every row before a
	 * new one is checked.
	 */
	private final List<PriceItemView> priceItemViews = new ArrayList<>();
	private final List<SubscriptionItemView> subscriptionItemViews = new ArrayList<>();
	/**
	 * Set in initViews only when KEY_VALID_TO is positive; passed to each PriceItemView and used
	 * by showProduct to choose the activity title.
	 */
	private Date validTo;
	/**
	 * selectItem sets one of these two. clearSelection resets only selectedSkuDetails, and
	 * onPurchaseClick tests selectedSkuDetails first, so a subscription choice wins over an
	 * earlier one-time choice.
	 */
	private PriceModel selectedPriceModel;
	private SkuDetails selectedSkuDetails;

	/**
	 * Unwrapped from the arguments in createPresenter and replaced whenever showProduct is called.
	 */
	private Product product;

	private EventCategory source;

	/**
	 * Appends a heading row, then a subtitle only when the product has an id, then at most one
	 * forever-period price row.
	 */
	private void addOneTimePriceItem(List<PriceModel> priceModels) {
		View headingItem = View.inflate(getContext(), R.layout.brick_single_line, null);
		TextView tvTitle = headingItem.findViewById(R.id.tv_price_item_name);
		tvTitle.setText(R.string.purchase_one_time_payment_title);
		if (product != null &&
				product.getId() != null) {
			TextView tvSubtitle = headingItem.findViewById(R.id.tv_price_item_description);
			tvSubtitle.setText(R.string.purchase_forever_leftovers);
		}
		llPrices.addView(headingItem);

		if (priceModels != null) {
			// Sorts the caller's list in place, ascending by price. For example, 50, 20 (monthly)
			// and 30 (forever) become 20, 30, 50, and only the 30 row is added.
			Collections.sort(priceModels, (o1, o2) -> comparePrices(o1, o2));
			// Only the cheapest lifetime option is shown.
			for (PriceModel priceModel : priceModels) {
				if (priceModel.isForeverPeriod()) {
					PriceItemView priceItemView = new PriceItemView(getContext(), priceModel, validTo);
					priceItemView.setOnClickListener(itemClickListener);
					// Added unchecked; showProducts may check it afterwards when no subscription
					// was pre-selected.
					priceItemView.setChecked(false);
					priceItemViews.add(priceItemView);
					llPrices.addView(priceItemView);
					break;
				}
			}
		}
	}

	/**
	 * Returns whether the caller still has to select something. The incoming selectItem is
	 * returned unchanged unless an available P1Y row was checked here, in which case it returns
	 * false. When isAdminPurchase is true nothing is added and the flag passes straight through.
	 */
	private boolean addSubscriptionItems(List<SkuDetails> skuDetails, boolean availableForPurchase, boolean isAdminPurchase, boolean selectItem) {
		if (!isAdminPurchase) {
			final View headingItem = View.inflate(getContext(), R.layout.brick_single_line, null);

			TextView tvTitle = headingItem.findViewById(R.id.tv_price_item_name);
			tvTitle.setText(R.string.purchase_subscription_title);

			if (availableForPurchase) {
				headingItem.setAlpha(1f);
			} else {
				// Dims the heading when subscriptions cannot be bought; the rows are still added
				// but get no click listener.
				headingItem.setAlpha(0.4f);
			}

			// The heading is added only when there are SKUs, while the spacer below is added in
			// every non-admin case.
			if (skuDetails != null && !skuDetails.isEmpty()) {
				llPrices.addView(headingItem);
				for (SkuDetails skuDetail : skuDetails) {
					// A yearly SKU is shown as promoted only while PromotionUtils reports access.
					boolean isPromoted = skuDetail.getSubscriptionPeriod().equals("P1Y") && PromotionUtils.hasAnyAccess();
					SubscriptionItemView subscriptionItemView = new SubscriptionItemView(getContext(), skuDetail, availableForPurchase, isPromoted);
					if (skuDetail.getSubscriptionPeriod().equals("P1Y")) {
						if (availableForPurchase) {
							// Checks the yearly row and stores its SKU, so the one-time fallback
							// in showProducts is skipped.
							selectItem(subscriptionItemView);
							selectItem = false;
						}
					} else {
						skuDetail.getSubscriptionPeriod().equals("P1M");
					}
					if (availableForPurchase) {
						subscriptionItemView.setOnClickListener(itemClickListener);
					}
					subscriptionItemViews.add(subscriptionItemView);
					llPrices.addView(subscriptionItemView);
				}
			}

			final View margin = new View(getContext());
			// A spacer 1 px wide and 10 dp tall separates the subscription block from the one-time
			// block.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, StatusBarUtils.dpToPx(10));
			margin.setLayoutParams(params);
			llPrices.addView(margin);
		}
		return selectItem;
	}

	/**
	 * Used for a one-time item: the presenter is flagged as non-subscription before the billing
	 * sheet opens, whereas startBillingFlow flags it as a subscription.
	 */
	@Override
	public void launchBillingFlow(BillingFlowParams params, SkuDetails skuDetails) {
		((PurchasePresenter) getPresenter()).sendBuyingEvent(skuDetails.getSku());
		((PurchasePresenter) getPresenter()).setSubscription(false);
		((PurchasePresenter) getPresenter()).getBillingClient().launchBillingFlow(getActivity(), params);
	}

	/**
	 * Rebuilds the list from scratch on each call. The presenter's isAdminPurchase value is passed
	 * as availableForPurchase, and the KEY_PREVIEW argument decides whether subscription rows are
	 * added at all.
	 */
	@Override
	public void showProducts(List<SkuDetails> skuDetailsList, List<PriceModel> priceModels, boolean isAdminPurchase) {
		boolean mShowAdminRegisterPurchase = getArguments().getBoolean("KEY_PREVIEW");

		priceItemViews.clear();
		llPrices.removeAllViews();
		boolean selectItem = addSubscriptionItems(skuDetailsList, isAdminPurchase, mShowAdminRegisterPurchase, true);
		addOneTimePriceItem(priceModels);

		// No yearly subscription was pre-selected, so the first enabled one-time row is checked
		// instead.
		if (selectItem) {
			if (priceItemViews.size() > 0) {
				for (PriceItemView view : priceItemViews) {
					if (view.isEnabled()) {
						selectItem(view);
						break;
					}
				}
			}
		}
		llPurchase.setVisibility(View.VISIBLE);
		// Scans every child for the largest discount, cast to int. For example, rows at 10 and 25
		// give 25. Heading and spacer views count as 0, so the label reads 0 when no row has a
		// discount.
		int maxDiscount = 0;
		for (int i = 0; i < llPrices.getChildCount(); i++) {
			int discount;
			if (llPrices.getChildAt(i) instanceof PriceItemView) {
				discount = (int) ((PriceItemView) llPrices.getChildAt(i)).getDiscount();
			} else if (llPrices.getChildAt(i) instanceof SubscriptionItemView) {
				discount = (int) ((SubscriptionItemView) llPrices.getChildAt(i)).getDiscount();
			} else {
				discount = 0;
			}
			if (discount > maxDiscount) {
				maxDiscount = discount;
			}
		}
		tvDiscount.setVisibility(View.VISIBLE);
		tvDiscount.setText(getString(R.string.purchase_discount, maxDiscount));
	}

	@Override
	public void onPremiumPurchaseSuccess() {
		// Finishing the activity after starting the success screen keeps Back from returning to
		// checkout.
		dismissProgressDialog();
		startActivity(new BuyPremiumSuccessfulActivity.BuyPremiumSuccessfulIntentBuilder(getContext()));
		getActivity().finish();
	}

	/**
	 * Stores the product, sets the titles and sends the show events. initViews calls it only when
	 * savedInstanceState is null, so recreation does not send the events again.
	 */
	@Override
	public void showProduct(Product product) {
		this.product = product;

		if (product.getName() != null) {
			tvTitle.setText(product.getName());
		}

		// Titles are tried in order: an extension (validTo set) of a non-course product, then a
		// premium product, then the generic purchase title.
		if (validTo != null && !this.product.isCourse()) {
			getActivity().setTitle(R.string.purchase_extago);
		} else if (product.isPremium()) {
			getActivity().setTitle(getString(R.string.premium_purchase_title));
		} else {
			getActivity().setTitle(R.string.purchase_activity_title);
		}

		AnalyticsTracker.trackEventWithText(AnalyticsTracker.EventCategory.SALES_SCREEN_CHECKOUT, AnalyticsTracker.EventAction.SHOW, product.getCategory(), "checkkout_sales_screens",
				product.getCategory());
		AnalyticsTracker.trackEventWithValue(PURCHASE, SHOW, "Any", "purchase_show_show_purchase", null);

		// Categories other than the three cases below send only the two generic events above.
		switch (product.getCategory()) {
			case "premium":
				AnalyticsTracker.trackEventWithValue(PURCHASE, SHOW, "Show purchase premium", "purchase_show_show_purchase_premium", null);
				AnalyticsTracker.logFacebookEvent("fb_mobile_initiated_checkout");
				break;

			case "megapack":
				AnalyticsTracker.trackEventWithValue(PURCHASE, SHOW, "Show purchase megapack", "purchase_show_show_purchase_megapack", null);
				AnalyticsTracker.logFacebookEvent("fb_mobile_initiated_checkout");
				break;

			case "package":
				AnalyticsTracker.trackEventWithValue(PURCHASE, SHOW, "Show purchase pro course", "purchase_show_show_purchase_pro_course", null);
				AnalyticsTracker.logFacebookEvent("fb_mobile_initiated_checkout");
				break;
		}
	}

	/**
	 * Orders two price models ascending by the natural ordering of getPrice.
	 */
	private static int comparePrices(PriceModel priceModel, PriceModel priceModel2) {
		return priceModel.getPrice().compareTo(priceModel2.getPrice());
	}

	/**
	 * A null validTo is stored as 0, and initViews treats 0 as "no date". source lives in a field,
	 * not in the arguments, so it is null after the system recreates the fragment.
	 */
	public static PurchaseFragment newInstance(Product product, Product subProduct, Date validTo, boolean isAdmin, EventCategory source) {
		Bundle arguments = new Bundle();
		arguments.putParcelable("KEY_PRODUCT", Parcels.wrap(product));
		arguments.putParcelable("KEY_SUBS_PRODUCT", Parcels.wrap(subProduct));
		arguments.putLong("KEY_VALID_TO", validTo == null ? 0 : validTo.getTime());
		// KEY_PREVIEW carries isAdmin; showProducts reads it to leave out the subscription rows.
		arguments.putBoolean("KEY_PREVIEW", isAdmin);
		PurchaseFragment fragment = new PurchaseFragment();
		fragment.setArguments(arguments);
		fragment.setSource(source);
		return fragment;
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		// A payment mode of 1 from FirebaseUtils hides the whole payment-method chooser.
		if (FirebaseUtils.getInstance().getPaymentMode() == 1) {
			llPaymentTypes.setVisibility(View.GONE);
		}
		if (progressDialog == null) {
			progressDialog = DialogFactory.progressDialogFromMessageId(R.string.processing, false, getContext());
		}

		// When source is null, the toolbar falls back to the generic purchase title.
		if (source == EventCategory.PREMIUM) {
			toolbar.setTitle(R.string.premium_fiszkoteki);
		} else {
			toolbar.setTitle(R.string.purchase_title);
		}

		((BaseActivity) getActivity()).setSupportActionBar(toolbar);
		ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		ViewUtils.tintNavigationIcon(toolbar, ContextCompat.getColor(getContext(), R.color.gray_navigation_back));

		// Bundle.getInt returns 0 for an absent key, as it is in arguments built by newInstance,
		// so the radio group then stays visible.
		if (getArguments().getInt("KEY_OFFER_TYPE") == 1) {
			rgPurchaseType.setVisibility(View.GONE);
		}

		// Must run before showProduct below, whose title choice depends on validTo.
		if (getArguments().getLong("KEY_VALID_TO") > 0) {
			validTo = new Date(getArguments().getLong("KEY_VALID_TO"));
		}

		// Starts billing for the product unwrapped in createPresenter; the available options come
		// back through showProducts.
		loadPurchaseOptions();

		if (savedInstanceState == null) {
			// Only the first three checkout views are counted and reported.
			if (MilerioApplication.getInstance().getUserSettings().getCheckoutCount() < 3) {
				MilerioApplication.getInstance().getUserSettings().incrementCheckoutCount();
				AnalyticsTracker.logFacebookEvent("fb_mobile_add_to_wishlist");
				AnalyticsTracker.trackEventWithValue(PURCHASE, SHOW, "Checkout 3 x", "purchase_show_checkout_3x", null);
			}
			if (product != null) {
				showProduct(product);
			}
		}
	}

	private void loadPurchaseOptions() {
		((PurchasePresenter) getPresenter()).startBilling(getContext(), product);
	}

	@Override
	public void setPaymentMethodsVisible(boolean isGooglePlayMethodVisible, boolean isPaypalMethodVisible, boolean isPayUMethodVisible) {
		rbGooglePlay.setVisibility(isGooglePlayMethodVisible ? View.VISIBLE : View.GONE);
		rbPayU.setVisibility(isPayUMethodVisible ? View.VISIBLE : View.GONE);
		rbPaypal.setVisibility(isPaypalMethodVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public SkuDetails getSelectedSku() {
		return selectedSkuDetails;
	}

	@Override
	public PriceModel getSelectedPriceModel() {
		return selectedPriceModel;
	}

	@Override
	public void showProgressDialog() {
		// Returns early if the dialog is already up, and does nothing while the fragment has no
		// context.
		if (progressDialog != null && progressDialog.isShowing()) {
			return;
		}
		if (getContext() != null) {
			if (progressDialog == null) {
				progressDialog = DialogFactory.progressDialogFromMessageId(R.string.processing, false, getContext());
			}
			progressDialog.show();
		}
	}

	@Override
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Handles successful returns from the web payment screens. 10002 reports a PayU purchase with
	 * the session id from the result intent, 10003 reports a PayPal one, and both finish the
	 * activity. Other codes and non-OK results are ignored. Both branches read selectedPriceModel,
	 * so it must still be set.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 10002 || requestCode == 10003) && resultCode == Activity.RESULT_OK) {
			if (requestCode == 10002) {
				// Prices are in hundredths: 12300 gives 123.0 including VAT, and 123.0 / 1.23
				// gives 100.0 excluding it.
				double sumInclVAT = selectedPriceModel.getPrice() / 100.0;
				double sumExclVAT = sumInclVAT / 1.23;
				AnalyticsTracker.trackEcommercePurchase("professional_course_show_pay_success_pu", product.getIdToTrack(), product.getName(), product.getCategory(), sumExclVAT,
						data.getStringExtra(CustomWebViewFragment.PAYU_SESSION_ID_EXTRA), "PLN", null);
			} else {
				if (requestCode == 10003) {
					AnalyticsTracker.trackEcommercePurchase("professional_course_show_pay_success_pp", product.getIdToTrack(), product.getName(), product.getCategory(), selectedPriceModel.getPrice() / 100,
							"PayPal", "PLN", null);
				}
			}
			getActivity().finish();
		}
	}

	/**
	 * The handler fires for both the unchecked and the newly checked button when the group
	 * switches. Only the checked one forwards its method to the presenter.
	 */
	@OnCheckedChanged({R.id.rb_google_play, R.id.rb_paypal, R.id.rb_payu})
	public void onPaymentChanged(CompoundButton button, boolean checked) {
		if (checked) {
			if (button.getId() == rbGooglePlay.getId()) {
				((PurchasePresenter) getPresenter()).showPaymentMethod(PurchasePresenter.PaymentMethod.GOOGLE_PLAY);
			} else {
				if (button.getId() == rbPaypal.getId()) {
					((PurchasePresenter) getPresenter()).showPaymentMethod(PurchasePresenter.PaymentMethod.PAYPAL);
				} else {
					if (button.getId() == rbPayU.getId()) {
						((PurchasePresenter) getPresenter()).showPaymentMethod(PurchasePresenter.PaymentMethod.PAYU);
					}
				}
			}
		}
	}

	/**
	 * A chosen subscription goes straight to Google Play billing. Otherwise a chosen one-time
	 * price goes through purchaseWithGooglePlay. With nothing selected, the select-an-option toast
	 * appears only when the billing client reports not ready.
	 */
	@OnClick(R.id.tv_purchase)
	public void onPurchaseClick() {
		rgPurchaseType.getCheckedRadioButtonId();

		if (selectedSkuDetails != null) {
			startBillingFlow();
		} else {
			if (selectedPriceModel != null) {
				// purchaseWithGooglePlay shows the dialog again, and the isShowing check in
				// showProgressDialog turns that second call into a no-op.
				showProgressDialog();
				purchaseWithGooglePlay();
			} else if (!((PurchasePresenter) getPresenter()).getBillingClient().isReady()) {
				MessageUtils.showToastResource(requireActivity(), R.string.purchase_select_opinion, Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Hands the SKU to the presenter, logs the buying event and flags a subscription before
	 * opening the billing sheet for the current activity.
	 */
	private void startBillingFlow() {
		if (selectedSkuDetails != null) {
			((PurchasePresenter) getPresenter()).setSkuDetails(selectedSkuDetails);

			final BillingFlowParams params = BillingFlowParams.newBuilder()
					.setSkuDetails(selectedSkuDetails)
					.build();
			((PurchasePresenter) getPresenter()).sendBuyingEvent(selectedSkuDetails.getSku());
			((PurchasePresenter) getPresenter()).setSubscription(true);
			((PurchasePresenter) getPresenter()).getBillingClient().launchBillingFlow(getActivity(), params);
		}
	}

	/**
	 * Handles the one-time price path. If user settings already hold a purchased item for this
	 * item id and price id, the presenter verifies it and the dialog stays up. Otherwise the
	 * presenter queries the SKU named item_<itemId>_<priceId>, for example item_42_7, and the
	 * dialog is dismissed.
	 */
	public void purchaseWithGooglePlay() {

		if (selectedPriceModel != null) {
			showProgressDialog();
			// The click event depends on source; a null source or any category other than these
			// three logs nothing.
			if (source != null) {
				if (source == EventCategory.PREMIUM) {
					AnalyticsTracker.trackEventWithValue(source, CLICK, "Pay:Google Play", "premium_click_pay_google_play", null);
				} else if (source == EventCategory.MEGAPACK) {
					AnalyticsTracker.trackEventWithValue(source, CLICK, "Pay:Google Play", "megapack_click_pay_google_play", null);
				} else if (source == EventCategory.PROFESSIONAL_COURSE) {
					AnalyticsTracker.trackEventWithValue(source, CLICK, "Pay:Google Play", "professional_course_click_pay_google", null);
				}
			}
			try {
				PurchasedItem productItem =
						MilerioApplication.getInstance().getUserSettings().findPurchasedItem(product.getItemId(), selectedPriceModel.getId());
				if (productItem == null) {
					((PurchasePresenter) getPresenter()).queryItemSku("item_" + product.getItemId() + "_" + selectedPriceModel.getId());
					dismissProgressDialog();
				} else {
					((PurchasePresenter) getPresenter()).verifyPurchase(productItem, false, product.getItemId());
				}
			} catch (IllegalStateException e) {
				// An IllegalStateException from the lookup or the presenter call becomes a generic
				// error toast and closes the dialog.
				MessageUtils.showToastResource(getActivity(), R.string.purchase_error, Toast.LENGTH_SHORT);
				dismissProgressDialog();
				Log.v(TAG, "Error launching purchase flow.");
			}
		}

	}

	@Override
	public void showErrorMessage(@StringRes int resourceId, int duration) {
		MessageUtils.showToastResource(getActivity(), resourceId, duration);
	}

	@Override
	public void showPurchaseError() {
		dismissProgressDialog();
		MessageUtils.showToastResource(getActivity(), R.string.purchase_error, Toast.LENGTH_SHORT);
	}

	@OnClick(R.id.tv_guarantee)
	public void tvGuaranteeClick() {
		AnalyticsTracker.trackEventWithValue(PURCHASE, SHOW, "Guarantee", "purchase_show_guarantee", null);
		// Opens the guarantee text in an HTML dialog and logs the view.
		HtmlDialogFragment.newInstance().show(getFragmentManager(), HtmlDialogFragment.class.getSimpleName());
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_purchase;
	}

	@Override
	protected PurchasePresenter createPresenter() {
		// Also restores the product field from the arguments. The offer type passed on is 0 when
		// KEY_OFFER_TYPE is absent.
		product = Parcels.unwrap(getArguments().getParcelable("KEY_PRODUCT"));
		Product subProduct = Parcels.unwrap(getArguments().getParcelable("KEY_SUBS_PRODUCT"));
		return new PurchasePresenter(this, getArguments().getInt("KEY_OFFER_TYPE"), product, subProduct);
	}

	@Override
	public void closeScreen() {
		getActivity().finish();
	}

	@Override
	protected boolean useOptionsMenu() {
		return false;
	}

	@Override
	public void onLoadingComplete() {

	}

	@Override
	public void onYes(int id) {
		// A yes answer closes the screen whatever the dialog id.
		getActivity().finish();
	}

	@Override
	public void onNo(int id) {
		// Only dialog id 10004 reacts to no: it opens an email to the administration address and
		// then closes the screen. Other ids leave the screen open.
		if (id == 10004) {
			sendSupportEmail();
			getActivity().finish();
		}
	}

	private void sendSupportEmail() {
		String title = getString(R.string.purchase_dialog_message_one);
		Uri uri = Uri.fromParts("mailto", getString(R.string.administration_email), null);
		// ACTION_SENDTO with a mailto URI offers only apps that handle email in the chooser.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		startActivity(Intent.createChooser(emailIntent, getString(R.string.purchase_dialog_message_title)));
	}

	public void setSource(EventCategory source) {
		this.source = source;
	}

	/**
	 * One shared listener for every clickable row: it unchecks everything, then checks and records
	 * the tapped row.
	 */
	View.OnClickListener itemClickListener = v -> {
		clearSelection();
		selectItem(v);
	};

	private void clearSelection() {
		// Only the subscription choice is reset here; selectedPriceModel keeps its last value
		// while the rows are unchecked.
		selectedSkuDetails = null;
		if (priceItemViews != null) {
			for (PriceItemView itemView : priceItemViews) {
				itemView.setChecked(false);
			}
		}
		if (subscriptionItemViews != null) {
			for (SubscriptionItemView subscriptionItemView : subscriptionItemViews) {
				subscriptionItemView.setChecked(false);
			}
		}
	}

	/**
	 * Views that are neither row type are ignored and leave both selections untouched.
	 */
	private void selectItem(View v) {
		if (v instanceof SubscriptionItemView) {
			SubscriptionItemView itemView = (SubscriptionItemView) v;
			itemView.setChecked(true);
			selectedSkuDetails = itemView.getSkuDetails();
		} else if (v instanceof PriceItemView) {
			PriceItemView itemView = (PriceItemView) v;
			itemView.setChecked(true);
			selectedPriceModel = itemView.getPriceModel();
		}
	}
}
