/*
 * Shows the subscription offer screen. Its texts come from FirebaseUtils, the price and trial
 * length come from the store's SkuDetails, and buying goes through PremiumPurchasePresenter.
 * initViews fills the static texts, records the show date and asks the presenter to load the
 * product. The presenter then answers through the SubscriptionOfferView callbacks here
 * (showSkuDetails, showProgress, onUnavailable, onLoadFailed, onPurchaseVerified). Closing updates
 * a stored counter and finishes the host activity.
 */
package pl.milerio.view.promo;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;

import java.util.Calendar;
import java.util.Date;

import com.google.common.base.Strings;
import offer.SubscriptionOfferView;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.ViewUtils;

public class SubscriptionOfferFragment extends OfferFragment<PremiumPurchasePresenter> implements SubscriptionOfferView {

	/**
	 * Serves as the intent extra key in the activity and as the fragment argument key, so the flag
	 * travels from the intent to the arguments to the presenter.
	 */
	static final String PARAM_EXTRA_ENABLE_PROMO = "PARAM_EXTRA_ENABLE_PROMO";

	@BindView(R.id.tvInfo)
	TextView tvInfo;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvPromo)
	TextView tvPromo;
	@BindView(R.id.btBuy)
	Button btBuy;
	@BindView(R.id.ivLogo)
	ImageView ivLogo;
	@BindView(R.id.btClose)
	ImageButton btClose;
	@BindView(R.id.progressBarSubscriptionOffer)
	ProgressBar progressBarSubscriptionOffer;
	@BindView(R.id.spaceTop)
	Space spaceTop;

	/**
	 * Adds the trial length in days to today and formats the result with the device's locale date
	 * format; for example, "P7D" on the first of a month gives the eighth.
	 */
	private String getFormattedTrialEnd(String priceText) {
		int days = parseTrialDays(priceText);
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, days);
		return DateFormat.getDateFormat(getContext()).format(cal.getTime());
	}

	public static SubscriptionOfferFragment newInstance(boolean enablePromo) {
		SubscriptionOfferFragment fragment = new SubscriptionOfferFragment();
		Bundle args = new Bundle();
		args.putBoolean(PARAM_EXTRA_ENABLE_PROMO, enablePromo);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Removes every "P" and "D" and parses what is left, so "P14D" becomes 14. Anything else
	 * throws and falls back to 7 days, for example "P1W" (which leaves "1W"), an empty string or
	 * null.
	 */
	private int parseTrialDays(String isoDuration) {
		try {
			return Integer.parseInt(isoDuration.replace("P", "").replace("D", ""));
		} catch (Exception e) {
			return 7;
		}
	}

	private void startPurchase() {
		// A loaded product and a non-null result from launchBillingFlow are both required;
		// otherwise a generic error toast is shown. After a launch, the product is reloaded only
		// if no load is already running.
		if (getPresenter().getPremium() != null && getPresenter().launchBillingFlow(getActivity()) != null) {
			if(!getPresenter().isLoading())
				getPresenter().loadPremium(getContext());
		} else {
			MessageUtils.showToastResource(getActivity(), R.string.error_default, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void showSkuDetails(SkuDetails memberSkuDetails) {
		String trialEnd = getFormattedTrialEnd(memberSkuDetails.getFreeTrialPeriod());
		// FirebaseUtils' formatter merges the trial end date and the price into the info text.
		tvInfo.setText(FirebaseUtils.getInstance().formatSubscriptionOffer(requireContext(), trialEnd, memberSkuDetails.getPrice()));
	}

	@Override
	public void onPurchaseVerified() {
		progressBarSubscriptionOffer.setVisibility(View.GONE);
		MessageUtils.showToastResource(getActivity(), R.string.error_default, Toast.LENGTH_LONG);
	}

	@Override
	public void onLoadFailed(Exception e) {
		showError();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_promo_subscription;
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		// The insets listener sizes spaceTop, because the host activity made the status bar
		// transparent.
		ViewUtils.setInsetsListener(rootView, spaceTop);
		ivLangAccent.setImageResource(getLangAccentResId());
		AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.OFFER_7_DAYS, AnalyticsTracker.EventAction.SHOW, "Offer", "offer_7_days_show_offer", null);
		// Stores the moment the offer was shown, before any product data arrives.
		MilerioApplication.getInstance().getUserSettings().setSubscriptionOfferShowDate(new Date());
		// A missing or empty remote title hides the title view instead of leaving a blank line.
		if(Strings.isNullOrEmpty(FirebaseUtils.getInstance().getSubscriptionOfferTitle()))
			tvTitle.setVisibility(View.GONE);
		else {
			tvTitle.setText(HtmlCompat.fromHtml(Strings.nullToEmpty(FirebaseUtils.getInstance().getSubscriptionOfferTitle()), HtmlCompat.FROM_HTML_MODE_LEGACY));
			tvTitle.setVisibility(View.VISIBLE);
		}
		tvPromo.setText(HtmlCompat.fromHtml(Strings.nullToEmpty(FirebaseUtils.getInstance().getSubscriptionOfferText()), HtmlCompat.FROM_HTML_MODE_LEGACY));
		btBuy.setText(Strings.nullToEmpty(FirebaseUtils.getInstance().getSubscriptionOfferButton()));
		// Starts the asynchronous load, whose result arrives in showSkuDetails or onLoadFailed.
		getPresenter().loadPremium(getContext());
	}

	@Override
	protected PremiumPurchasePresenter createPresenter() {
		// Needs the arguments that newInstance sets; a fragment created without them fails here.
		return new PremiumPurchasePresenter(this, getArguments().getBoolean(PARAM_EXTRA_ENABLE_PROMO));
	}

	@OnClick(R.id.btBuy)
	public void onClickBtBuy(View v) {
		AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.OFFER_7_DAYS, AnalyticsTracker.EventAction.CLICK, "Buy subscription", "offer_7_days_click_buy_subscription", null);
		startPurchase();
	}

	@OnClick({R.id.btClose, R.id.closeOverlay})
	public void onClickBtClose(View v) {
		// Applies the same counter update as the activity's back handling, so each way out of the
		// screen counts.
		MilerioApplication.getInstance().getUserSettings().setSubscriptionOfferCloseCount( MilerioApplication.getInstance().getUserSettings().getSubscriptionOfferRejectionsCount() + 1 );
		getActivity().finish();
	}

	@Override
	public void onUnavailable() {
		progressBarSubscriptionOffer.setVisibility(View.GONE);
		// A connectivity problem shows a toast and then ends the offer screen.
		MessageUtils.showToastResource(getActivity(), R.string.error_no_connection, Toast.LENGTH_SHORT);
		getActivity().finish();
	}

	@Override
	public void showProgress() {
		progressBarSubscriptionOffer.setVisibility(View.VISIBLE);
		MessageUtils.showToastResource(getActivity(), R.string.dialog_wait_message, Toast.LENGTH_SHORT);
	}
}
