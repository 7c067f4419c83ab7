// Stand-in for Google Play Billing Library 8 (com.android.billingclient.api): the client of the Play store.
// It answers unpaid: its products come from the catalogue file that the system property "billing.catalogue"
// names (README says how), and every purchase flow ends without payment (USER_CANCELED). Only tests set testPaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public class BillingClient {
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    /** Set by tests only: purchase flows then end paid (OK, with the purchase). */
    public static volatile boolean testPaid;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile List<ProductDetails> catalogue;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pending;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            pending = params;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (pending == null) throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return catalogue != null;
    }

    /** Connects to the store: the catalogue file is read; without one, billing is unavailable. */
    public void startConnection(BillingClientStateListener stateListener) {
        String file = System.getProperty("billing.catalogue");
        BillingResult result;
        List<ProductDetails> products = null;
        if (file == null) {
            result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No store: billing.catalogue is not set.");
        } else {
            try {
                products = read(file);
                result = new BillingResult(BillingResponseCode.OK, "");
            } catch (Exception e) {
                result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Catalogue " + file + ": " + e);
            }
        }
        List<ProductDetails> connected = products;
        BillingResult answer = result;
        main.post(() -> {
            catalogue = connected;
            stateListener.onBillingSetupFinished(answer);
        });
    }

    private static List<ProductDetails> read(String file) throws Exception {
        JSONArray items = new JSONArray(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
        List<ProductDetails> products = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            products.add(new ProductDetails(item.getString("id"), item.getString("type"),
                    item.getString("formattedPrice"), item.getLong("priceMicros")));
        }
        return products;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> products = catalogue;
        if (products == null) {
            main.post(() -> responseListener.onProductDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected."),
                    new QueryProductDetailsResult(Collections.emptyList())));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product wanted : params.products) {
            for (ProductDetails product : products) {
                if (product.getProductId().equals(wanted.productId) && product.productType.equals(wanted.productType)) {
                    found.add(product);
                }
            }
        }
        main.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""),
                new QueryProductDetailsResult(found)));
    }

    /** Shows the purchase flow; the unpaid store's flow ends cancelled, with no purchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected.");
        ProductDetails product = params.products.get(0).productDetails;
        if (testPaid) {
            Purchase purchase = new Purchase(Collections.singletonList(product.getProductId()),
                    UUID.randomUUID().toString(), new AccountIdentifiers(params.obfuscatedAccountId));
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""),
                    Collections.singletonList(purchase)));
        } else {
            main.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
