package com.zalmeza.android.fpjs_pro_internal

/**
 * The server's signal settings, in the positional order ResponseDecoderImpl builds them; a value
 * the response omits is copied from the previous snapshot.
 */
data class SignalSnapshot(
    val isFirstFlag: Boolean,
    val firstLong: Long,
    val firstInt: Int,
    val secondInt: Int,
    val isSecondFlag: Boolean,
    val secondLong: Long,
    val thirdInt: Int,
    val fourthInt: Int,
    val isThirdFlag: Boolean,
    val isFourthFlag: Boolean,
    val thirdLong: Long,
    val fifthInt: Int,
    val isFifthFlag: Boolean,
    val isSixthFlag: Boolean
)
