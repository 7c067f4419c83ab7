/*
 * Looks up Play Billing product details for a list of product IDs of a single type and passes the
 * result to a callback as a details list plus an error string, where an empty string means no
 * error. It reads the shared billing client from BillingClientManager, refuses the query unless
 * that client is ready, and then runs the query asynchronously.
 */
package expo.modules.kickiap

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

object ProductRepository {
    fun getProducts(skuList: List<String>, productType: String, callback: (List<ProductDetails>, String) -> Unit) {
        if (!BillingClientManager.billingClient.isReady) {
            Log.e("KickIAP", "Billing Client not ready.")
            // Function is not supported before billing client is initialized.
            callback(emptyList(), "billingClientNotInitialized")
            return
        }

        Log.d("KickIAP", "Getting products for $skuList and type $productType")

        // Each ID becomes one product entry, and every entry uses the same product type.
        val productList = skuList.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(productType)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        // The callback runs later, when the billing client delivers the result, and not before
        // getProducts returns.
        BillingClientManager.billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsResult.productDetailsList.isNotEmpty()) {
                callback(productDetailsResult.productDetailsList, "")
            } else {
                Log.e("KickIAP", "Could not retrieve products.")
                // A non-OK response is turned into a string by getResponseCode; an OK response
                // with no products returns an empty list and an empty error string.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    callback(emptyList(),getResponseCode(billingResult.responseCode))
                } else {
                    callback(emptyList(),"")
                }
            }
        }
    }
}
