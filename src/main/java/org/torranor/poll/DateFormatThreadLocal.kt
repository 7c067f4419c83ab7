package org.torranor.poll

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The log's date format, one per thread.
 */
class DateFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
}
