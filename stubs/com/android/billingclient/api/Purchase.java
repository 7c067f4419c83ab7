// Stand-in for Google Play Billing Library 8: a purchase that a paid flow gives.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final List<String> products;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;

    Purchase(List<String> products, String purchaseToken, AccountIdentifiers accountIdentifiers) {
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.accountIdentifiers = accountIdentifiers;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }
}
