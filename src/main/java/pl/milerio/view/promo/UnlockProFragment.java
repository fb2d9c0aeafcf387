/*
 * Offers two ways to premium: buying, which opens the premium purchase screen, or watching a
 * rewarded ad, which ends the host activity with RESULT_OK. Tapping unlock swaps the button for a
 * progress bar and loads an ad. The ad is shown as soon as it loads, and the full-screen callback
 * brings the button back once the ad is on screen. A failed load and an earned reward both finish
 * the activity with RESULT_OK.
 */
package pl.milerio.view.promo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import offer.UnlockProPresenter;
import offer.UnlockProView;

import pl.milerio.R;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.DisplayUtils;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.premium.PremiumActivity;

public class UnlockProFragment extends OfferFragment<UnlockProPresenter> implements UnlockProView {

    /**
     * Log tag for ad load failures.
     */
    private static final String TAG = UnlockProFragment.class.getSimpleName();

    @BindView(R.id.btBuy)
    public Button btBuy;
    @BindView(R.id.btUnlock)
    public Button btUnlock;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvPromo)
    TextView tvPromo;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.btClose)
    ImageButton btClose;
    @BindView(R.id.spaceTop)
    Space spaceTop;

    /**
     * The reward-based video ad.
     */
    private RewardedAd rewardedAd;

    public static UnlockProFragment newInstance() {
        Bundle args = new Bundle();
        UnlockProFragment fragment = new UnlockProFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_unlock_pro;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        ViewUtils.setInsetsListener(rootView, spaceTop);
        // The base class picks the accent from the language setting.
        ivLangAccent.setImageResource(getLangAccentResId());
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.UNLOCK_PREMIUM, AnalyticsTracker.EventAction.SHOW, "Unlock premium", "unlock_premium_show_unlock_premium", null);
        String offer = getString(R.string.unlock_with_watching_ad);
        String premium = getString(R.string.premium_name);
        // If the premium name is empty, tvPromo keeps its layout text. Otherwise the text becomes
        // the offer string, a space and the premium name, with only the tail tinted orange.
        if (premium.length() > 0) {
            SpannableString ss = new SpannableString(offer + " " + premium);
            // The span runs from offer.length(), which is the index of the space, to the end. With
            // a 10-character offer and a 7-character name, the string has 18 characters and the
            // span covers indices 10 to 18: the space and the name.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.orange)), offer.length(), ss.length(), 0);
            tvPromo.setText(ss);
        }
    }

    /**
     * Loads a rewarded ad.
     */
    private void loadRewardedAd() {
        // Created before loading so it can be attached to the ad as soon as the ad arrives.
        final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // The null checks cover the case where the views were unbound before this callback
                // fires.
                if(progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
                if(btUnlock != null)
                    btUnlock.setVisibility(View.VISIBLE);
            }
        };
        // The arguments are the context, the ad unit string from DisplayUtils, a default request
        // and the load callback.
        RewardedAd.load(getContext(),
                DisplayUtils.getSecondText(getContext()),
                new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // getActivity is null once the fragment is detached, and then the failure
                        // is dropped. Otherwise the user sees a toast, and the activity still ends
                        // with RESULT_OK, the same result as a watched ad.
                        if(getActivity() != null) {
                            Log.e(TAG, "Ad failed to load:" + loadAdError.getMessage() + " response info:" + loadAdError.getResponseInfo());
                            Toast.makeText(getContext(), R.string.ad_no_data, Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        super.onAdLoaded(ad);
                        rewardedAd = ad;
                        // Set before show so that the show and dismiss events reach the callback.
                        ad.setFullScreenContentCallback(fullScreenCallback);
                        // The ad is shown immediately on load, with no further tap from the user.
                        rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem reward) {
                                if(getActivity() != null) {
                                    // Earning the reward sets RESULT_OK and closes the screen;
                                    // rewardedAd is cleared separately when the ad is dismissed.
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    protected UnlockProPresenter createPresenter() {
        return new UnlockProPresenter(this);
    }

    @OnClick(R.id.btBuy)
    public void onClickBtBuy(View v) {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.UNLOCK_PREMIUM, AnalyticsTracker.EventAction.CLICK, "Buy premium", "unlock_premium_click_buy_premium", null);
        // Finishing after starting the purchase screen keeps this screen off the back stack.
        startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
        getActivity().finish();
    }

    @OnClick(R.id.btClose)
    public void onClickBtClose(View v) {
        // Closing here sets no result, unlike the ad paths.
        getActivity().finish();
    }

    @OnClick(R.id.btUnlock)
    public void onClickBtUnlock(View v) {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.UNLOCK_PREMIUM, AnalyticsTracker.EventAction.CLICK, "Watch ad", "unlock_premium_click_watch_ad", null);
        // The button is hidden while loading so repeated taps cannot start several loads; it comes
        // back once the ad is shown.
        progressBar.setVisibility(View.VISIBLE);
        btUnlock.setVisibility(View.INVISIBLE);
        loadRewardedAd();
    }

}
