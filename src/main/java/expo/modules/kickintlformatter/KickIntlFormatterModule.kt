/*
 * Exposes number, language-name and date formatting to JavaScript as an Expo module. Each exported
 * function hands its arguments to a private method of the same purpose. The date functions first
 * parse an ISO-8601 string with getDateFromString. They then either format it with a DateFormat
 * chosen by style and locale, or measure elapsed time against the clock and pick a localized
 * plural string resource. Four plain HashMap caches, keyed by strings, keep formatters, parsers
 * and localized contexts so that repeated calls with the same locale reuse the same objects. A
 * date that fails to parse yields the literal "Invalid date".
 */
package expo.modules.kickintlformatter

import android.content.Context
import android.content.res.Configuration
import android.icu.number.LocalizedNumberFormatter
import android.icu.number.Notation
import android.icu.number.NumberFormatter
import android.icu.text.CompactDecimalFormat
import android.icu.text.NumberFormat
import android.os.Build

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

class KickIntlFormatterModule : Module() {
    /**
     * Values are either a NumberFormat (compact or legacy) or an ICU LocalizedNumberFormatter, so
     * the type is Any and formatNumber dispatches on it.
     */
    private val numberFormatterCache = HashMap<String, Any>()
    private val dateFormatterCache = HashMap<String, DateFormat>()
    private val isoParserCache = HashMap<String, SimpleDateFormat>()
    private val localizedContextCache = HashMap<String, Context>()
    /**
     * Captures a fractional-seconds part and the zone suffix at the end of a string, e.g.
     * ".123456" and "Z" in "2024-01-01T10:00:00.123456Z".
     */
    private val fractionalSecondsRegex = Regex("\\.(\\d+)(Z|[+-]\\d{2}:\\d{2})$")

    override fun definition() = ModuleDefinition {
        Name("KickIntlFormatter")

        Function("formatNumber") { number: Double, locale: String, compact: Boolean? ->
            formatNumber(number, locale, compact)
        }

        Function("getLocalizedLanguageName") { language: String, locale: String ->
            getTranslatedLanguageName(language, locale)
        }

        Function("getRelativeTime") { dateString: String, locale: String ->
            val context = requireNotNull(appContext.reactContext) { "React context is null" }
            getRelativeTime(context, dateString, locale)
        }

        Function("getShortTime") { dateString: String, locale: String ->
            getShortTime(dateString, locale)
        }

        Function("getLongDate") { dateString: String, locale: String ->
            getLongDate(dateString, locale)
        }

        Function("getLongDateTime") { dateString: String, locale: String ->
            getLongDateTime(dateString, locale)
        }

        Function("getLongDateTimeWithWeekday") { dateString: String, locale: String ->
            getLongDateTimeWithWeekday(dateString, locale)
        }
    }

    fun formatNumber(number: Double, locale: String, compact: Boolean? = false): String {
        // Anything other than an explicit false (including null) selects the compact format
        val cacheKey = "$locale|${compact != false}"
        // A key looks like "en-US|true", so each locale gets at most two formatters: one compact
        // and one plain.
        val formatter = numberFormatterCache.getOrPut(cacheKey) {
            val jLocale = Locale.forLanguageTag(locale)
            if (compact != false) {
                // Short compact style with at most one fraction digit, so 1234 in "en" renders as
                // "1.2K".
                val nf = CompactDecimalFormat.getInstance(jLocale, CompactDecimalFormat.CompactStyle.SHORT)
                nf.maximumFractionDigits = 1
                nf
            } else {
                // The android.icu.number API is used from API 30 (R); older devices fall back to
                // the classic NumberFormat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    NumberFormatter.with().notation(Notation.simple()).locale(jLocale)
                } else {
                    NumberFormat.getInstance(jLocale)
                }
            }
        }
        // CompactDecimalFormat is a NumberFormat subclass, so the first branch covers both the
        // compact and the pre-R formatters.
        return when (formatter) {
            is NumberFormat -> formatter.format(number)
            else -> (formatter as LocalizedNumberFormatter).format(number).toString()
        }
    }

    private fun getTranslatedLanguageName(language: String, locale: String): String {
        return try {
            val languageLocale = Locale.forLanguageTag(language)
            val displayLocale = Locale.forLanguageTag(locale)
            val name = languageLocale.getDisplayName(displayLocale)
            if (name.isNotEmpty()) {
                // Uppercases only the first character, using the casing rules of the named
                // language, e.g. "français" becomes "Français".
                name[0].toString().uppercase(languageLocale) + name.substring(1)
            } else {
                name
            }
        } catch (e: Exception) {
            // If any step throws, the raw input tag is returned in upper case.
            language.uppercase(Locale.ROOT)
        }
    }

    private fun getDateFromString(dateString: String): Date? {
        return try {
            // SSS expects exactly three digits, so the fraction is padded or truncated: ".5Z"
            // becomes ".500Z" and ".123456+02:00" becomes ".123+02:00".
            val normalizedDateString = fractionalSecondsRegex.replace(dateString) { matchResult ->
                val digits = matchResult.groupValues[1]
                val timezone = matchResult.groupValues[2]
                ".${digits.padEnd(3, '0').take(3)}$timezone"
            }
            
            val hasDecimals = normalizedDateString.contains(".")
            
            // X parses a literal "Z", while XXX parses an offset such as "+02:00"; the millisecond
            // variants are chosen whenever a dot is present.
            val pattern = when {
                normalizedDateString.endsWith("Z") && hasDecimals -> "yyyy-MM-dd'T'HH:mm:ss.SSSX"
                normalizedDateString.endsWith("Z") -> "yyyy-MM-dd'T'HH:mm:ssX"
                hasDecimals -> "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
                else -> "yyyy-MM-dd'T'HH:mm:ssXXX"
            }

            // The parser is built with the default locale, so the key includes it and a changed
            // default gets its own parser.
            val localeKey = Locale.getDefault().toLanguageTag()
            val cacheKey = "$pattern|$localeKey"

            isoParserCache.getOrPut(cacheKey) {
                val format = SimpleDateFormat(pattern, Locale.getDefault())
                // The offset in the string fixes the instant; UTC is only the parser's own zone.
                format.timeZone = TimeZone.getTimeZone("UTC") 
                format
            }.parse(normalizedDateString)
        } catch (e: Exception) {
            null
        }
    }

    private fun getLocalizedContext(context: Context, locale: Locale): Context {
        // One context per locale tag, derived from a copy of the current configuration, so
        // getString resolves resources in the requested language whatever the device locale is.
        return localizedContextCache.getOrPut(locale.toLanguageTag()) {
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            context.createConfigurationContext(config)
        }
    }

    private fun getRelativeTime(context: Context, dateString: String, locale: String): String {
        val date = getDateFromString(dateString) ?: return "Invalid date"
        val now = Date()
        
        // A future date gives a negative difference, which lands in the "just now" branch because
        // seconds is then below 60.
        val diffInMillis = now.time - date.time
        val seconds = diffInMillis / 1000
        // Integer division truncates each unit; months count as 30 days and years as 365.
        val minutes = diffInMillis / (1000 * 60)
        val hours = diffInMillis / (1000 * 60 * 60)
        val days = diffInMillis / (1000 * 60 * 60 * 24)
        val weeks = days / 7
        val months = days / 30
        val years = days / 365

        val jLocale = Locale.forLanguageTag(locale)
        val localizedContext = getLocalizedContext(context, jLocale)

        // Example: 90 minutes gives hours = 1 and the singular hour string; 45 days gives months =
        // 1 and the singular month string.
        return when {
            seconds < 60 -> localizedContext.getString(R.string.time_just_now)
            minutes < 60 -> 
                pluralize(localizedContext, minutes, R.string.time_minute_singular, R.string.time_minute_plural)
            hours < 24 -> 
                pluralize(localizedContext, hours, R.string.time_hour_singular, R.string.time_hour_plural)
            days < 7 -> 
                pluralize(localizedContext, days, R.string.time_day_singular, R.string.time_day_plural)
            days < 30 -> 
                pluralize(localizedContext, weeks, R.string.time_week_singular, R.string.time_week_plural)
            // For 360 to 364 days, months is 12 but years is still 0, so maxOf reports it as 1
            // year.
            months < 12 -> 
                pluralize(localizedContext, months, R.string.time_month_singular, R.string.time_month_plural)
            else -> 
                pluralize(localizedContext, maxOf(years, 1L), R.string.time_year_singular, R.string.time_year_plural)
        }
    }

    private fun pluralize(context: Context, count: Long, singularResId: Int, pluralResId: Int): String {
        // Only a count of exactly 1 takes the singular resource, and the count is passed as the
        // format argument.
        val resId = if (count == 1L) singularResId else pluralResId
        return context.getString(resId, count)
    }

    private fun getCachedDateFormatter(style: String, locale: String): DateFormat {
        val key = "$style|$locale"
        return dateFormatterCache.getOrPut(key) {
            val jLocale = Locale.forLanguageTag(locale)
            // Long date with short time is also the fallback for any unrecognized style.
            val format: DateFormat = when (style) {
                "short-time" -> SimpleDateFormat.getTimeInstance(DateFormat.SHORT, jLocale)
                "long-date" -> SimpleDateFormat.getDateInstance(DateFormat.LONG, jLocale)
                "long-date-time" -> SimpleDateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, jLocale)
                "long-date-time-weekday" -> SimpleDateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, jLocale)
                else -> SimpleDateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, jLocale)
            }
            format
        }
    }

    private fun getShortTime(dateString: String, locale: String): String {
        val date = getDateFromString(dateString) ?: return "Invalid date"
        // Factory DateFormat instances use the device default time zone, so output is local time
        // even though parsing used UTC.
        return getCachedDateFormatter("short-time", locale).format(date)
    }

    private fun getLongDate(dateString: String, locale: String): String {
        val date = getDateFromString(dateString) ?: return "Invalid date"
        return getCachedDateFormatter("long-date", locale).format(date)
    }

    private fun getLongDateTime(dateString: String, locale: String): String {
        val date = getDateFromString(dateString) ?: return "Invalid date"
        return getCachedDateFormatter("long-date-time", locale).format(date)
    }

    private fun getLongDateTimeWithWeekday(dateString: String, locale: String): String {
        val date = getDateFromString(dateString) ?: return "Invalid date"
        return getCachedDateFormatter("long-date-time-weekday", locale).format(date)
    }
}
