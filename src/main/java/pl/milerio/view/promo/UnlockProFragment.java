package pl.milerio.view.promo;

import R1.g_2;
import R1.k_2;
import R1.l_2;
import R1.o_2;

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
    private l2.c_2 rewardedAd;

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
    public void setupViews(View rootView, Bundle savedInstanceState) {
        ViewUtils.fitTopSpace(rootView, spaceTop);
        ivLangAccent.setImageResource(getLangAccentResId());
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.UNLOCK_PREMIUM, AnalyticsTracker.EventAction.SHOW, "Unlock premium", "unlock_premium_show_unlock_premium", null);
        String offer = getString(R.string.unlock_with_watching_ad);
        String premium = getString(R.string.premium_name);
        if (premium.length() > 0) {
            SpannableString ss = new SpannableString(offer + " " + premium);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.orange)), offer.length(), ss.length(), 0);
            tvPromo.setText(ss);
        }
    }

    /**
     * Loads a rewarded ad.
     */
    private void loadRewardedAd() {
        final k_2 fullScreenCallback = new k_2() {
            @Override
            public void b() {
                rewardedAd = null;
            }

            @Override
            public void e() {
                if(progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
                if(btUnlock != null)
                    btUnlock.setVisibility(View.VISIBLE);
            }
        };
        l2.c_2.b(getContext(),
                DisplayUtils.getSecondText(getContext()),
                new g_2.a_2().g(),
                new l2.d_2() {
                    @Override
                    public void a(l_2 loadAdError) {
                        super.a(loadAdError);
                        if(getActivity() != null) {
                            Log.e(TAG, "Ad failed to load:" + loadAdError.c() + " response info:" + loadAdError.a());
                            Toast.makeText(getContext(), R.string.ad_no_data, Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void b(Object ad) {
                        onAdLoaded((l2.c_2) ad);
                    }

                    public void onAdLoaded(l2.c_2 ad) {
                        super.b(ad);
                        rewardedAd = ad;
                        ad.c(fullScreenCallback);
                        rewardedAd.d(getActivity(), new o_2() {
                            @Override
                            public void a(l2.b_2 reward) {
                                if(getActivity() != null) {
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
        startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
        getActivity().finish();
    }

    @OnClick(R.id.btClose)
    public void onClickBtClose(View v) {
        getActivity().finish();
    }

    @OnClick(R.id.btUnlock)
    public void onClickBtUnlock(View v) {
        AnalyticsTracker.trackEventWithValue(AnalyticsTracker.EventCategory.UNLOCK_PREMIUM, AnalyticsTracker.EventAction.CLICK, "Watch ad", "unlock_premium_click_watch_ad", null);
        progressBar.setVisibility(View.VISIBLE);
        btUnlock.setVisibility(View.INVISIBLE);
        loadRewardedAd();
    }

}
