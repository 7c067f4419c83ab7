package expo.modules.kickiap

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Launches purchase flows and receives their purchase updates: each update is sent as
 * "onPurchaseUpdated" and answers the flow that is waiting for it.
 */
object PurchaseManager : PurchasesUpdatedListener {
    private var eventListener: ((String, Map<String, Any?>) -> Unit)? = null
    private var pendingPurchase: ((BillingResult, String?) -> Unit)? = null

    fun setEventListener(listener: (String, Map<String, Any?>) -> Unit) {
        eventListener = listener
    }

    fun startPurchase(activity: Activity, productDetails: ProductDetails, uuid: String, callback: (BillingResult, String?) -> Unit) {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        // A subscription is bought through its first offer.
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }

        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .setObfuscatedAccountId(uuid)
            .build()

        pendingPurchase = callback
        val launchResult = BillingClientManager.billingClient.launchBillingFlow(activity, flowParams)
        if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
            pendingPurchase = null
            callback(launchResult, getResponseCode(launchResult.responseCode))
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        eventListener?.invoke(
            "onPurchaseUpdated",
            mapOf(
                "responseCode" to getResponseCode(billingResult.responseCode),
                "debugMessage" to billingResult.debugMessage,
                "purchases" to purchases.orEmpty().map {
                    mapOf(
                        "productIds" to it.products,
                        "purchaseToken" to it.purchaseToken,
                        "accountId" to it.accountIdentifiers?.obfuscatedAccountId
                    )
                }
            )
        )

        val callback = pendingPurchase
        pendingPurchase = null
        callback?.invoke(billingResult, getResponseCode(billingResult.responseCode))
    }
}
