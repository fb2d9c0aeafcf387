/*
 * Shows one Play subscription SKU as a selectable card and turns its micro amounts into displayed
 * prices. The constructor stores the SKU and discount flag, applies the enabled state, then
 * inflates and binds the layout. setup fills the views, laying out monthly and yearly periods
 * differently and pricing a discounted card from the introductory amount. getDiscount supplies the
 * saved percentage, and setChecked recolors the card on selection.
 */
package pl.milerio.view.purchase;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.card.MaterialCardView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;

import pl.milerio.R;
import pl.milerio.utils.PriceUtils;

public class SubscriptionItemView extends RelativeLayout {

    @BindView(R.id.tv_access)
    TextView tvAccess;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_bestseller)
    TextView tvBestseller;
    @BindView(R.id.card_view_wrapper)
    MaterialCardView cardView;
    @BindView(R.id.tv_next_year_price)
    TextView tvNextYearPrice;
    @BindView(R.id.tv_saved)
    TextView tvSaved;
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    private final SkuDetails skuDetails;
    private final boolean discounted;

    public SubscriptionItemView(Context context, SkuDetails skuDetails, boolean enabled, boolean discounted) {
        super(context);
        this.skuDetails = skuDetails;
        this.discounted = discounted;
        // setEnabled must run before setup, because setup reads isEnabled to dim a disabled card
        // to 40% opacity.
        setEnabled(enabled);
        setup(context);
    }

    private void setup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.list_item_purchase_subscription, this, true);
        if (!isEnabled()) {
            view.setAlpha(0.4f);
        }
        // Fills the @BindView fields from the inflated view; every text set below depends on this.
        ButterKnife.bind(this, view);
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance());

        // Converts micros to units, e.g. 29,990,000 becomes 29.99. currentPrice is the
        // introductory amount and is read even when the card is not discounted.
        double basePrice = (double) skuDetails.getPriceAmountMicros() / 1000000d;

        double currentPrice = (double) skuDetails.getIntroductoryPriceAmountMicros() / 1000000d;

        String currency = skuDetails.getPriceCurrencyCode();

        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The cast truncates, so 39.6 shows as 39, and a NaN from getDiscount becomes 0.
        tvSaved.setText(context.getString(R.string.subscription_item_view_saved, (int) getDiscount()));
        String basePriceRounded = PriceUtils.formatPrice(basePrice, currency);
        String currentPriceRounded = PriceUtils.formatPrice(currentPrice, currency);
        String oldPriceRounded = PriceUtils.formatPrice(PriceUtils.roundPrice(basePrice), currency);

        // Matches ISO 8601 period strings; any period other than one month or one year leaves the
        // access and per-month texts as inflated.
        switch (skuDetails.getSubscriptionPeriod()) {
            case "P1M":
                tvAccess.setText(R.string.subscription_item_view_month);
                tvFree.setText(basePriceRounded);
                tvBestseller.setText("");
                tvBestseller.setText(R.string.subscription_item_bestseller);
                break;
            case "P1Y":
                tvAccess.setText(R.string.subscription_item_view_year);
                if (discounted) {
                    // Shows the yearly price per month: 119.88 / 12 shows as 9.99 followed by the
                    // currency code, formatted with the default locale.
                    tvFree.setText(String.format("%.2f %s", currentPrice / 12, currency));
                    tvNextYearPrice.setText(String.format(getContext().getString(R.string.subscription_item_annual_price), basePriceRounded));
                    tvNextYearPrice.setVisibility(View.VISIBLE);
                } else {
                    tvNextYearPrice.setVisibility(View.GONE);
                    tvFree.setText(String.format("%.2f %s", basePrice / 12, currency));
                }
                tvBestseller.setText(R.string.subscription_item_best_value);
                tvBestseller.setVisibility(View.VISIBLE);
                break;
        }
        // The main price follows the same discount choice as the yearly per-month text, while the
        // struck-through price is always the rounded base price.
        if (discounted) {
            tvPrice.setText(currentPriceRounded);
        } else {
            tvPrice.setText(basePriceRounded);
        }
        tvOldPrice.setText(oldPriceRounded);
    }

    public boolean isDiscounted() {
        return discounted;
    }

    /**
     * Both amounts are divided by an extra 100 before rounding. A 60,000,000 intro and 100,000,000
     * base micros compare 0.6 with 1.0 if roundPrice leaves 1.0 unchanged, giving |0.6 - 1.0| /
     * 1.0 * 100 = 40. Without a discount both sides come from the same price, so the result is
     * only the gap that rounding makes.
     */
    public double getDiscount() {
        double nowPriceRounded = (isDiscounted() ? skuDetails.getIntroductoryPriceAmountMicros() : skuDetails.getPriceAmountMicros()) / 1000000d / 100d;
        double priceRoundedBase;
        if (discounted) {
            priceRoundedBase = PriceUtils.roundPrice((double) skuDetails.getPriceAmountMicros() / 100000000d);
        } else {
            priceRoundedBase = PriceUtils.roundPrice(nowPriceRounded);
        }
        return Math.abs((nowPriceRounded - priceRoundedBase) / priceRoundedBase * 100d);
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    /**
     * Selected cards take the selected border and background colors; unselected cards use the
     * plain background color for both stroke and fill.
     */
    public void setChecked(boolean checked) {
        cardView.setStrokeColor(checked ? ContextCompat.getColor(getContext(), R.color.shopping_card_border_selected) : ContextCompat.getColor(getContext(), R.color.shopping_card_background));
        cardView.setCardBackgroundColor(checked ? ContextCompat.getColor(getContext(), R.color.shopping_card_background_selected) : ContextCompat.getColor(getContext(), R.color.shopping_card_background));
    }

}
