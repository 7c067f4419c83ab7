package expo.modules.kickiap

import com.android.billingclient.api.BillingClient
import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KickIAPTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}

  private fun connect(withStore: Boolean = true) {
    if (withStore) {
      val catalogue = File.createTempFile("catalogue", ".json").apply { deleteOnExit() }
      catalogue.writeText(
        """[{"id":"coins_100","type":"inapp","formattedPrice":"$0.99","priceMicros":990000},
           {"id":"premium_monthly","type":"subs","formattedPrice":"$4.99","priceMicros":4990000}]"""
      )
      System.setProperty("billing.catalogue", catalogue.path)
    }
    calls.line("""{"module":"KickIAP","observe":"onPurchaseUpdated"}""")
    calls.waitFor(50)
  }

  @After
  fun unpaidStoreAgain() {
    BillingClient.testPaid = false
    System.clearProperty("billing.catalogue")
    calls.close()
  }

  @Test
  fun productsComeFromTheStoreOnceObserving() {
    connect()
    val answer = calls.call("KickIAP", "getProductsAsync", listOf("coins_100", "not_in_store"), "inapp").value
    assertEquals(mapOf("success" to true, "products" to listOf(mapOf("id" to "coins_100", "displayPrice" to "$0.99", "price" to 0.99))), answer)
  }

  @Test
  fun subscriptionPriceIsItsPricingPhase() {
    connect()
    val products = (calls.call("KickIAP", "getProductsAsync", listOf("premium_monthly"), "subscription").value as Map<*, *>)["products"]
    assertEquals(listOf(mapOf("id" to "premium_monthly", "displayPrice" to "$4.99", "price" to 4.99)), products)
  }

  @Test
  fun beforeTheClientIsReadyPurchaseAnswersNotInitialized() {
    connect(withStore = false)
    val answer = calls.call("KickIAP", "purchaseAsync", "coins_100", "inapp", "user-1").value
    assertEquals(mapOf("success" to false, "error" to "billingClientNotInitialized"), answer)
  }

  @Test
  fun unpaidStoreCancelsThePurchaseAndSendsTheUpdate() {
    connect()
    val answer = calls.call("KickIAP", "purchaseAsync", "premium_monthly", "subscription", "user-1").value
    assertEquals(mapOf("success" to false, "error" to "userCancelled"), answer)
    val update = calls.events.single { it.second == "onPurchaseUpdated" }.third!!
    assertEquals("USER_CANCELED", update["responseCode"])
    assertEquals(emptyList<Any>(), update["purchases"])
  }

  @Test
  fun paidPurchaseSucceedsForTheGivenAccount() {
    connect()
    BillingClient.testPaid = true
    val answer = calls.call("KickIAP", "purchaseAsync", "coins_100", "inapp", "user-1").value
    assertEquals(mapOf("success" to true, "transactionId" to "no_implemented_yet"), answer)
    val purchase = (calls.events.single { it.second == "onPurchaseUpdated" }.third!!["purchases"] as List<*>).single() as Map<*, *>
    assertEquals(listOf("coins_100"), purchase["productIds"])
    assertEquals("user-1", purchase["accountId"])
  }

  @Test
  fun purchaseWithoutActivityAnswersPurchaseManagerNotInitialized() {
    val noActivity = Calls(app, null) {}
    val answer = noActivity.call("KickIAP", "purchaseAsync", "coins_100", "inapp", "user-1").value
    assertEquals(mapOf("success" to false, "error" to "purchaseManagerNotInitialized"), answer)
    noActivity.close()
  }

  @Test
  fun unknownProductIsNotPurchased() {
    connect()
    val answer = calls.call("KickIAP", "purchaseAsync", "not_in_store", "inapp", "user-1").value
    assertEquals(mapOf("success" to false, "error" to ""), answer)
    assertEquals(0, calls.events.size)
  }

  @Test
  fun finalizePurchaseIsNotImplemented() {
    assertEquals(mapOf("success" to false, "error" to "Not implemented."), calls.call("KickIAP", "finalizePurchaseAsync", "token").value)
  }
}
