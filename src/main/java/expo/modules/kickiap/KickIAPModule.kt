/*
 * Exposes Google Play Billing to JavaScript as the Expo module KickIAP. When JavaScript starts
 * observing onPurchaseUpdated, PurchaseManager's listener is routed to sendEvent and
 * BillingClientManager is initialized with the React context. getProductsAsync and purchaseAsync
 * both turn a JS type string into a billing product type, query ProductRepository, and reshape the
 * callback result into a map. In the shown code every function settles its promise through resolve
 * with a success flag, so callers check that flag instead of catching errors.
 */
package expo.modules.kickiap

import android.util.Log
import com.android.billingclient.api.BillingClient
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class KickIAPModule : Module() {

    /**
     * Matching is case-insensitive and exact, so "Subscription" gives SUBS while "subs" or
     * "subscriptions" fall through to INAPP.
     */
    private fun getRealProductType(productType: String): String {
        return if (productType.lowercase() == "subscription") BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
    }

    override fun definition() = ModuleDefinition {
        Name("KickIAP")

        // Definir los eventos que este módulo puede emitir
        Events("onPurchaseUpdated")

        OnStartObserving("onPurchaseUpdated") {
            // Each start of observation installs a new listener, and each name and body pair
            // PurchaseManager reports is forwarded unchanged to JavaScript.
            PurchaseManager.setEventListener{ name, body ->
                sendEvent(name, body)
            }

            Log.d("KickIAP", "Started observing onPurchaseUpdated")
            // Inicializamos el cliente de facturación.
            val context = appContext.reactContext
            if (context != null) {
                // This is the only place in the module that calls initBillingClient, so the
                // billing client is set up only after JavaScript subscribes to onPurchaseUpdated.
                BillingClientManager.initBillingClient(context, PurchaseManager)
            } else {
                Log.e("KickIAP", "Could not initialize Billing Client: Context is not an instance of Android Context.")
            }
        }

        // Función para obtener productos.
        AsyncFunction("getProductsAsync") { productIds: List<String>, productTypeRaw: String, promise: Promise ->
            val realProductType = getRealProductType(productTypeRaw)

            // The promise resolves with success true and whatever products came back, so an empty
            // result reaches JavaScript as an empty list.
            ProductRepository.getProducts(productIds, realProductType) { products, errorMessage ->
                // Mapeamos la lista de ProductDetails a una lista de mapas amigables para JS.
                val formattedProducts = products.map {
                    // Prices come in micros and are divided by one million, so 1990000 becomes
                    // 1.99; a product without a one-time offer reports "N/A" and 0.0.
                    if (realProductType == BillingClient.ProductType.INAPP) {
                        val offer = it.oneTimePurchaseOfferDetails
                        mapOf(
                            "id" to it.productId,
                            "displayPrice" to (offer?.formattedPrice ?: "N/A"),
                            "price" to (offer?.priceAmountMicros?.div(1_000_000.0) ?: 0.0)

                        )
                    } else if (realProductType == BillingClient.ProductType.SUBS) {
                        // Only the first offer's first pricing phase is read, so if that phase is
                        // a free trial or introductory price, that is the price JavaScript sees.
                        val offer = it.subscriptionOfferDetails?.firstOrNull()
                        val pricingPhase = offer?.pricingPhases?.pricingPhaseList?.firstOrNull()
                        mapOf(
                            "id" to it.productId,
                            "displayPrice" to (pricingPhase?.formattedPrice ?: "N/A"),
                            "price" to (pricingPhase?.priceAmountMicros?.div(1_000_000.0) ?: 0.0)

                        )
                    } else {
                        emptyMap<String, Any>()
                    }
                }
                promise.resolve(
                    mapOf(
                        "success" to true,
                        "products" to formattedProducts
                    )
                )
            }
        }

        // Función para iniciar una compra.
        AsyncFunction("purchaseAsync") { productId: String, productTypeRaw: String, uuid: String, promise: Promise ->

            val activity = appContext.currentActivity

            // Launching the billing flow needs an activity, so without one the function resolves a
            // failure and returns before any product query.
            if (activity == null) {
                promise.resolve(
                    mapOf(
                        "success" to false,
                        "error" to "purchaseManagerNotInitialized"
                    )
                )
                return@AsyncFunction
            }

            val productType = getRealProductType(productTypeRaw)

            // Product details are fetched again here because startPurchase takes a ProductDetails
            // object rather than an id.
            ProductRepository.getProducts(listOf(productId), productType) { products, errorMessage ->
                val productDetails = products.firstOrNull()

                // An empty error string is treated the same as no error, so a found product with
                // "" still proceeds to purchase.
                if (productDetails != null && (errorMessage == null || errorMessage == "")) {
                    PurchaseManager.startPurchase(activity, productDetails, uuid) { billingResult, purchaseErrorMessage ->
                        when (billingResult.responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                promise.resolve(
                                    mapOf(
                                        "success" to true,
                                        "transactionId" to "no_implemented_yet"
                                    )
                                )
                            }
                            // Cancellation gets its own fixed code so JavaScript can tell it apart
                            // from real failures.
                            BillingClient.BillingResponseCode.USER_CANCELED -> {
                                promise.resolve(
                                    mapOf(
                                        "success" to false,
                                        "error" to "userCancelled"
                                    )
                                )
                            }
                            else -> {
                                // Any other response code passes through the message from
                                // PurchaseManager as the error.
                                promise.resolve(
                                    mapOf(
                                        "success" to false,
                                        "error" to purchaseErrorMessage
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // If no product matched and there was no error message, the error field is
                    // null or empty rather than a descriptive code.
                    promise.resolve(
                        mapOf(
                            "success" to false,
                            "error" to errorMessage
                        )
                    )
                }
            }
        }

        // Función para finalizar una compra.
        AsyncFunction("finalizePurchaseAsync") { token: String, promise: Promise ->
            promise.resolve(mapOf("success" to false, "error" to "Not implemented."))
        }
    }
}
