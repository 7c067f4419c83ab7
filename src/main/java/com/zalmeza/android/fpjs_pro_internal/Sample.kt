package com.zalmeza.android.fpjs_pro_internal

// Stands for one sample record as ListResultMapper.mapList reads it: a value list and a text
// through dispatch, a label and a value through accessors.
internal class Sample(
    private val values: List<*>?,
    private val label: String?,
    private val text: String?,
    private val value: Any?
) {
    fun label(): String? = label

    fun value(): Any? = value

    companion object {
        // The sum of the two keys picks the field of args[0]; the other arguments are noise.
        @JvmStatic
        fun dispatch(noise1: Int, noise2: Int, noise3: Int, noise4: Int, args: Array<Any?>, keyA: Int, keyB: Int): Any? {
            val sample = args[0] as Sample
            return when (keyA + keyB) {
                1 -> sample.values
                0 -> sample.text
                else -> throw IllegalArgumentException()
            }
        }
    }
}
