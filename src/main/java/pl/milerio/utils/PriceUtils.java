/*
 * Price helpers for premium products that share no state. roundPrice doubles an amount and raises
 * a final 8 to 9. filterPremiumPrices joins a container's items to its prices by id for one
 * premium. formatPrice renders an amount with a currency sign. The two builders turn selected
 * prices into "item_<jnId>_<priceId>" ids, once wrapped as Play Billing subscription queries and
 * once as plain strings.
 */
package pl.milerio.utils;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceItemModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.PricesContainerModel;

public abstract class PriceUtils {

    /**
     * Zwraca podwojona cene; gdy ostatnia niezerowa cyfra kwoty w groszach to 8 (a kwota bez zer
     * koncowych przekracza 10), zamienia ja na 9.
     * */
    public static double roundPrice(double priceRaw) {
        double price = priceRaw;

        // Works in whole cents of the doubled price, rounding half up. Example: 4.49 gives 898.5
        // after adding 0.5, and the cast truncates that to 898.
        int intPrice = (int) (100*price*2 + 0.5);

        int factor = 0;

        // Strips trailing zeros and counts them in factor, so the check below sees the last
        // non-zero digit. The zero test stops the loop from running forever on a price of 0.
        while(intPrice!=0 && intPrice % 10 == 0) {
            factor++;
            intPrice = intPrice/10;
        }

        // Example: 898 ends in 8 and exceeds 10, so it becomes 899 and the result is 8.99. For
        // 4.40, 880 becomes 88 with factor 1, then 89, and 890 after the zeros are restored, so
        // the result is 8.9. A lone 8 (0.04) stays as it is.
        if(intPrice > 10 && intPrice % 10 == 8 ) {
            intPrice += 1;
        }

        while(factor>0) {
            factor--;
            intPrice = intPrice*10;
        }

        // Divides by 100 as a double to turn cents back into currency units.
        return intPrice/(double)100;
    }

    /**
     * For every item whose jnId matches the premium, scans all prices for the item's priceId, so
     * the cost is items times prices. A duplicate item adds its price twice. Full price keeps
     * promo subscriptions, monthly subscriptions and forever prices; otherwise it keeps any
     * subscription or forever price.
     */
    public static List filterPremiumPrices(PricesContainerModel priceModel, PremiumsModel premium, boolean isFullPrice)
    {
        List<PriceModel> selectedPricesModels = new ArrayList<PriceModel>();

        final List<PriceItemModel> pricesItems = priceModel.getItems();
        final int pricessCount = pricesItems.size();

        for( int t=0; t < pricessCount; ++t)
        {
            PriceItemModel pricesItem = pricesItems.get(t);

            if(pricesItem.getJnId() ==  premium.getJnId()) {
                int priceId = pricesItem.getPriceId();

                final List<PriceModel> prices = priceModel.getPrices();
                final int pricesCount = prices.size();

                for (int i = 0; i < pricesCount; ++i) {
                    PriceModel price = prices.get(i);

                    if (price.getId() == priceId) {
                        if(isFullPrice) {
                            if (price.isPromoSubscription() || (price.isSubscription() && price.getPeriod().equals("month")) || price.isForeverPeriod()) {
                                selectedPricesModels.add(price);
                            }
                        } else {
                            if (price.isSubscription() || price.isForeverPeriod()) {
                                selectedPricesModels.add(price);
                            }
                        }
                    }
                }
            }
        }

        return selectedPricesModels;
    }

    public static String formatPrice(double price, String currency) {
        // "#.##" prints at most two decimals and drops trailing zeros, using the default locale's
        // symbols. For example, 8.9 prints as "8,9" under a comma-decimal locale.
        NumberFormat localizedFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance());
        String outputPrice;

        // Matched case-insensitively: "PLN" gives "8,9 zł". An unknown code is appended after a
        // space exactly as it was passed in.
        switch(currency.toLowerCase()) {
            case "pln":
                outputPrice = String.format("%s %s", localizedFormat.format(price), "zł");
                break;
            case "eur":
                outputPrice = String.format("%s%s", localizedFormat.format(price), "€");
                break;
            case "usd":
                outputPrice = String.format("%s%s", "$", localizedFormat.format(price));
                break;
            case "gbp":
                outputPrice = String.format("%s%s", "£", localizedFormat.format(price));
                break;
            default:
                outputPrice = String.format("%s %s", localizedFormat.format(price), currency);
                break;
        }

        return outputPrice;
    }

    /**
     * A price counts once even when both conditions match. Every product is built with type
     * "subs", and the ids follow the same order as buildItemIds, so the two lists line up.
     */
    public static ArrayList buildSubscriptionSkus(int jnId, List<PriceModel> prices,
                                                  boolean includeSubs, boolean includeInapp) {
        ArrayList skuInfos = new ArrayList();

        for(PriceModel price: prices) {
            boolean mustAdd = false;

            if (includeInapp && price.getType().equals("LIFETIME")) {
                mustAdd = true;
            }

            if (includeSubs && (price.isSubscription() || price.isPromoSubscription())) {
                mustAdd = true;
            }

            if(mustAdd) {
                String sku = "item_" + jnId + "_" + price.getId();
                QueryProductDetailsParams.Product info = QueryProductDetailsParams.Product.newBuilder()
                        .setProductType("subs").setProductId(sku).build();
                skuInfos.add(info);
            }
        }
        return skuInfos;
    }

    /**
     * Applies the same selection and id format as buildSubscriptionSkus, but returns the bare id
     * strings.
     */
    public static ArrayList buildItemIds(int jnId, List<PriceModel> prices,
                                         boolean includeSubs, boolean includeInapp) {
        ArrayList skuInfos = new ArrayList();

        for(PriceModel price: prices) {
            boolean mustAdd = false;

            if (includeInapp && price.getType().equals("LIFETIME")) {
                mustAdd = true;
            }

            if (includeSubs && (price.isSubscription() || price.isPromoSubscription())) {
                mustAdd = true;
            }

            if(mustAdd) {
                String sku = "item_" + jnId + "_" + price.getId();

                skuInfos.add(sku);
            }
        }
        return skuInfos;
    }
}
