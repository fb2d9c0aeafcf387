/*
 * Builds one selectable price card for a PriceModel: the constructor stores the model and an
 * optional start date, then initView inflates view_price_item into this layout and binds the views
 * with ButterKnife. initView fills the full and monthly prices and the saving percentage, then
 * switches on the model's period string to choose the access label and, for lifetime and yearly
 * offers, a struck-through old price and the bestseller badge. getDiscount supplies the saving
 * figure, and setChecked restyles the card when the caller selects or deselects it.
 */
package pl.milerio.view.megapacks.detail;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pl.milerio.R;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.utils.PriceUtils;

public class PriceItemView extends RelativeLayout {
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
    @BindView(R.id.rl_year)
    ViewGroup rlYear;
    @BindView(R.id.tv_period)
    TextView tvPeriod;
    @BindView(R.id.tv_saved)
    TextView tvSaved;
    @BindView(R.id.cardView)
    MaterialCardView cardView;
    /**
     * Set up here but never read by any method shown.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * May be null, and then the calendar in initView starts from the current time.
     */
    private final Date date;
    private final PriceModel priceModel;

    public PriceItemView(Context context, PriceModel priceModel, Date date) {
        super(context);
        this.priceModel = priceModel;
        this.date = date;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        priceModel.isForeverPeriod();
        int layoutId = R.layout.view_price_item;
        // Passing true attaches the inflated layout straight to this view, so root is this view
        // and ButterKnife binds against it.
        View root = inflater.inflate(layoutId, this, true);
        ButterKnife.bind(this, root);

        // Prices arrive in minor units: a price of 4999 is shown here as 49.99 followed by the
        // currency symbol.
        tvFree.setText(context.getString(R.string.d_liquid_price, priceModel.getPrice() / 100f, priceModel.getCurrencySymbol()));

        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.50 becomes "12.5" and
        // 12.00 becomes "12"; the separator comes from the default locale.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance());

        String monthlyPrice = df.format(priceModel.calculateMonthlyPrice());
        tvPrice.setText(String.format("%s %s", monthlyPrice, priceModel.getCurrencySymbol()));

        Calendar calendar = Calendar.getInstance();

        if (date != null)
            calendar.setTime(date);

        // Promo offers are shown against twice the monthly price
        if (priceModel.isPromoPeriod()) {
            // The old monthly price is stored in minor units: a monthly price of 10.5 gives 10.5 *
            // 100 * 2 = 2100.
            priceModel.setOldMonthPrice((int) (priceModel.calculateMonthlyPrice() * 100 * 2));
        }
        // The double is truncated, so 18.9 shows as 18; NaN turns into 0.
        tvSaved.setText(context.getString(R.string.save_d, (int) getDiscount()));
        // Switching on a String throws NullPointerException when the period is null, and an
        // unknown period matches no case, so the layout's default texts and visibility stay.
        switch (priceModel.getPeriod()) {
            case "forever":
                tvAccess.setText(R.string.access_lifetime);
                tvFree.setVisibility(View.INVISIBLE);
                tvPeriod.setVisibility(View.INVISIBLE);
                // For lifetime offers this replaces the monthly price set above with the full
                // price, since spreading it over months has no meaning.
                tvPrice.setText(PriceUtils.formatPrice(priceModel.getPrice() / 100d, priceModel.getCurrency()));

                // The old price is the rounded full price, struck through by OR-ing the flag so
                // that existing paint flags are kept.
                tvOldPrice.setText(PriceUtils.formatPrice(PriceUtils.roundPrice((priceModel.getPrice() / 100d)), priceModel.getCurrency()));
                tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvOldPrice.setVisibility(VISIBLE);
                tvBestseller.setVisibility(VISIBLE);

                break;
            case "2years":
                // Each timed case moves the calendar forward from the start date by the offer's
                // length.
                calendar.add(Calendar.YEAR, 2);
                tvAccess.setText(R.string.access_2years);
                break;
            case "year":
                calendar.add(Calendar.YEAR, 1);
                tvAccess.setText(R.string.access_1year);
                tvBestseller.setVisibility(VISIBLE);
                // The struck-through old price is shown only when the stored old monthly price
                // divided by 100 is above zero.
                if(priceModel.getOldMonthPrice() / 100 > 0) {
                    // The old price is rounded up to whole units: 2150 gives 21.5, which is shown
                    // as 22.
                    tvOldPrice.setText(String.format(Locale.getDefault(), "%d %s", (int) Math.ceil(priceModel.getOldMonthPrice() / 100f), priceModel.getCurrencySymbol()));
                    tvOldPrice.setVisibility(VISIBLE);
                    tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                break;
            case "quarter":
                calendar.add(Calendar.MONTH, 3);
                tvAccess.setText(R.string.access_3months);
                break;
            case "half":
                calendar.add(Calendar.MONTH, 6);
                tvAccess.setText(R.string.access_6months);
                break;
            case "month":
                calendar.add(Calendar.MONTH, 1);
                tvAccess.setText(R.string.access_1month);
                break;
        }
    }

    /**
     * Returns how far the price is from its rounded value, as a percentage of the rounded value;
     * if roundPrice turned 49.99 into 50, the result would be |−0.01 / 50| * 100 = 0.02. A rounded
     * value of 0 makes the division give NaN or infinity.
     */
    public double getDiscount() {
        double full = priceModel.getPrice() / 100d;
        double discount = PriceUtils.roundPrice((priceModel.getPrice() / 100d));
        double diff = full - discount;
        diff = diff / discount;
        diff = diff * 100;
        return Math.abs(diff);
    }

    public PriceModel getPriceModel() {
        return priceModel;
    }

    /**
     * The checked card gets a primary stroke on a light primary fill, while the unchecked card
     * uses grayF0 for both, so its border blends into its background.
     */
    public void setChecked(boolean isChecked) {
        cardView.setStrokeColor(isChecked ? ContextCompat.getColor(getContext(), R.color.primary) : ContextCompat.getColor(getContext(), R.color.grayF0));
        cardView.setCardBackgroundColor(isChecked ? ContextCompat.getColor(getContext(), R.color.primaryExtraLight) : ContextCompat.getColor(getContext(), R.color.grayF0));
    }
}
