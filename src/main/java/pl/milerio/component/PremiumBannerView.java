/*
 * A banner offering premium that is hidden for premium accounts and whose text and style depend on
 * promotions, remote config and an XML banner type. init inflates the layout, picks the click
 * target from a remote flag, binds the views, reads the attributes, then sets visibility, text
 * and, when a promotion or update is active, the guarantee style. Clicks open either the purchase
 * screen or the premium screen.
 */
package pl.milerio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.FirebaseUtils;
import pl.milerio.utils.PromotionUtils;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.purchase.PurchaseActivity;

public class PremiumBannerView extends RelativeLayout {

    private BannerType bannerType;

    @BindView(R.id.tv_premium_banner)
    TextView tvPremiumBanner;
    @BindView(R.id.iv_premium_banner_crown)
    ImageView ivPremiumBannerCrown;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_guarantee)
    TextView tvGuarantee;

    public PremiumBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PremiumBannerView, 0, 0);
        float leftPadding = 0;
        try {
            leftPadding = attributeArray.getDimension(1, 0);
            // Index 1 holds the left padding and index 0 the banner type; a missing type defaults
            // to OTHER's value.
            bannerType = BannerType.fromValue(attributeArray.getInteger(0, BannerType.toValue(BannerType.OTHER)));
        } finally {
            attributeArray.recycle();
        }
        // The padding is applied as the title's left margin, so tvPremiumBanner must already be
        // bound when this runs.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvPremiumBanner.getLayoutParams();
        layoutParams.leftMargin = (int) leftPadding;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.component_premium_banner_view, this,true);
        // The remote flag is read once at inflation, so a later change in remote config does not
        // affect an existing banner.
        if (FirebaseUtils.getInstance().getPremiumBannerOpenCheckout())
            view.setOnClickListener(PremiumBannerView.this::onPurchaseClick);
        else
            view.setOnClickListener(PremiumBannerView.this::onPremiumClick);
        ButterKnife.bind(this, view);
        // Runs after binding because readAttributes writes to tvPremiumBanner's layout params, and
        // before updateBannerText because that switch reads bannerType.
        readAttributes(context, attrs);
        // A premium account only hides the banner; the text and style below are still applied.
        setVisibility(MilerioApplication.getInstance().getUserSettings().hasPremiumAccount() ? GONE : VISIBLE);
        updateBannerText();
        if (PromotionUtils.hasPromotionOrUpdate()) {
            applyGuaranteeStyle();
        }
    }

    private void onPurchaseClick(View view) {
        getContext().startActivity(new PurchaseActivity.PurchaseIntent(null, null,false, AnalyticsTracker.EventCategory.PREMIUM,getContext()));
    }

    private void onPremiumClick(View view) {
        getContext().startActivity(new PremiumActivity.PremiumIntentBuilder(getContext()));
    }

    private void applyGuaranteeStyle() {
        ivPremiumBannerCrown.setImageResource(R.drawable.laurel_vector);
        ivArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_brand_orange_dark1));
        tvGuarantee.setVisibility(VISIBLE);
    }

    private enum BannerType {
        MY_COURSE(0),
        COURSE(1),
        PROFILE(2),
        PRO_COURSES(3),
        OTHER(4);

        private int value;

        BannerType(int value) {
            this.value = value;
        }

        /**
         * Any unknown integer maps to OTHER, which later falls back to the default title.
         */
        static BannerType fromValue(int value) {
            for (BannerType type : BannerType.values()) {
                if (type.value == value)
                    return type;
            }
            return OTHER;
        }

        static int toValue(BannerType type) {
            return type.value;
        }
    }

    private void updateBannerText() {
        String text = "";

        // An active promotion or update overrides the banner type and takes its text from
        // PromotionUtils instead of remote config.
        if (PromotionUtils.hasPromotionOrUpdate()) {
            text = PromotionUtils.getPromotionBannerUrl(getContext());
        } else {
            switch (bannerType) {
                case MY_COURSE:
                    text = FirebaseUtils.getInstance().getPremiumBannerMyCourseTitle();
                    break;
                case COURSE:
                    text = FirebaseUtils.getInstance().getPremiumBannerSingleCourseTitle();
                    break;
                case PROFILE:
                    text = FirebaseUtils.getInstance().getPremiumBannerProfileTitle();
                    break;
                case PRO_COURSES:
                    text = FirebaseUtils.getInstance().getPremiumBannerCoursesProTitle();
                    break;
            }
            // OTHER matches no case and keeps the empty string, so it always lands on the default
            // title here, as does any type whose remote value is empty.
            if (TextUtils.isEmpty(text))
                text = MilerioApplication.getInstance().getString(R.string.PREMIUM_BANNER_TITLE);
        }
        // The text is parsed as HTML, so remote values and the fallback string may carry markup.
        tvPremiumBanner.setText(Html.fromHtml(text));
    }
}
