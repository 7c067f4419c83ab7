package expo.modules.kickintlformatter

import com.calmedex.mobile.Calls
import com.calmedex.mobile.MainActivity
import com.calmedex.mobile.MainApplication
import java.time.Instant
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KickIntlFormatterTest {
  private val app = RuntimeEnvironment.getApplication() as MainApplication
  private val calls = Calls(app, Robolectric.buildActivity(MainActivity::class.java).setup().get()) {}
  private val zone = TimeZone.getDefault()

  @Before fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
  @After fun restore() = TimeZone.setDefault(zone)

  private fun fmt(function: String, vararg args: Any?) =
    (calls.call("KickIntlFormatter", function, *args).value as String).replace('\u202f', ' ')

  private fun ago(ms: Long) = Instant.ofEpochMilli(System.currentTimeMillis() - ms).toString()

  @Test
  fun formatNumberIsCompactUnlessFalse() {
    assertEquals("1.2K", fmt("formatNumber", 1234, "en", null))
    assertEquals("1,234.5", fmt("formatNumber", 1234.5, "en", false))
  }

  @Test
  fun languageNameInTheLocaleWithCapital() {
    assertEquals("Français", fmt("getLocalizedLanguageName", "fr", "fr"))
  }

  @Test
  fun relativeTimeFromTheStringResources() {
    assertEquals("just now", fmt("getRelativeTime", ago(10_000), "en"))
    assertEquals("3 days ago", fmt("getRelativeTime", ago(3 * 86_400_000L + 60_000), "fr"))
    assertEquals("1 year ago", fmt("getRelativeTime", ago(362 * 86_400_000L), "en"))
  }

  @Test
  fun singularOnlyForExactlyOne() {
    assertEquals("1 hour ago", fmt("getRelativeTime", ago(90 * 60_000L), "en"))
    assertEquals("2 hours ago", fmt("getRelativeTime", ago(120 * 60_000L + 1000), "en"))
  }

  @Test
  fun shortFractionIsPaddedToMilliseconds() {
    // 60.02 to 60.7 s ago at whole seconds: ".9" read as 900 ms is under a minute, as 9 ms is not.
    while (System.currentTimeMillis() % 1000 !in 20..700) Thread.sleep(5)
    val second = Instant.ofEpochSecond(System.currentTimeMillis() / 1000 - 60).toString()
    assertEquals("just now", fmt("getRelativeTime", second.replace("Z", ".9Z"), "en"))
  }

  @Test
  fun longFractionIsCutToMilliseconds() {
    assertEquals("2:07 PM", fmt("getShortTime", "2024-03-05T14:07:59.999999Z", "en"))
  }

  @Test
  fun longDateInTheLocale() {
    assertEquals("6 mars 2024", fmt("getLongDate", "2024-03-05T23:30:00.5-02:00", "fr"))
  }

  @Test
  fun longDateTimeInTheLocale() {
    assertEquals("5. März 2024, 14:07", fmt("getLongDateTime", "2024-03-05T14:07:09Z", "de"))
    assertEquals("Tuesday, March 5, 2024, 2:07 PM", fmt("getLongDateTimeWithWeekday", "2024-03-05T14:07:09Z", "en"))
  }

  @Test
  fun unparsableDateIsInvalidInEachDateFunction() {
    for (f in listOf("getRelativeTime", "getShortTime", "getLongDate", "getLongDateTime", "getLongDateTimeWithWeekday"))
      assertEquals(f, "Invalid date", fmt(f, "2024-03-05T14:07:09", "en"))
  }
}
