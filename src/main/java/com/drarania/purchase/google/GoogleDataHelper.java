/*
 * Static converters from Play Billing objects to the SDK's ProductData and PurchaseData. For
 * products, the Play type decides SUBSCRIPTION; other products become CONSUMABLE or ENTITLED
 * depending on whether their id is in consumableProducts, which GoogleDispatcher.init and
 * PurchaseManager.addProducts fill.
 */
package com.drarania.purchase.google;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.drarania.purchase.ProductData;
import com.drarania.purchase.PurchaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts Play Billing objects into the SDK's data; the original object stays as sourceData.
 */
public class GoogleDataHelper {
    /** Product ids configured as consumable; other in-app products are entitlements. */
    public static final List<String> consumableProducts = new ArrayList<>();

    public static PurchaseData generate(Purchase purchase) {
        List<String> products = purchase.getProducts();
        // Only the first product id of the purchase is kept; with a null or empty product list the
        // id is null.
        String productId = products == null || products.isEmpty() ? null : products.get(0);
        return new PurchaseData(productId, purchase.getOrderId(), purchase.getPurchaseToken(), purchase.getPurchaseTime(), purchase);
    }

    public static List<PurchaseData> generate(List<Purchase> purchases) {
        List<PurchaseData> list = new ArrayList<>();
        // A null list gives an empty result rather than null.
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                list.add(generate(purchase));
            }
        }
        return list;
    }

    public static ProductData generate(ProductDetails details) {
        if (BillingClient.ProductType.SUBS.equals(details.getProductType())) {
            String price = "";
            long micros = 0;
            String currency = "";
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            // Price comes from the first pricing phase of the first offer; if there is no offer,
            // or that offer has no phases, the product keeps an empty price, 0 micros and an empty
            // currency.
            if (offers != null && !offers.isEmpty() && !offers.get(0).getPricingPhases().getPricingPhaseList().isEmpty()) {
                ProductDetails.PricingPhase phase = offers.get(0).getPricingPhases().getPricingPhaseList().get(0);
                price = phase.getFormattedPrice();
                micros = phase.getPriceAmountMicros();
                currency = phase.getPriceCurrencyCode();
            }
            return new ProductData(details.getProductId(), ProductData.ProductType.SUBSCRIPTION, price, micros, currency, details);
        }
        ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
        // Checked at conversion time, so an id added to consumableProducts later does not retype a
        // ProductData already built.
        ProductData.ProductType type = consumableProducts.contains(details.getProductId())
                ? ProductData.ProductType.CONSUMABLE : ProductData.ProductType.ENTITLED;
        // A product without one-time offer details still converts, with empty price and currency
        // and 0 micros.
        return new ProductData(details.getProductId(), type, offer == null ? "" : offer.getFormattedPrice(),
                offer == null ? 0 : offer.getPriceAmountMicros(), offer == null ? "" : offer.getPriceCurrencyCode(), details);
    }
}
