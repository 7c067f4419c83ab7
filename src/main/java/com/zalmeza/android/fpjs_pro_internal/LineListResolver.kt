/*
 * Turns an outcome holding a list of lines into a MappedResult named by a StringTable entry. A
 * successful list is normalized first. A failure, whether in the input or during normalization,
 * becomes an ErrorResult of the Fallback type with no detail.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LineListResolver {
    private val scratchB: String = StringTable.LineListName.readTableEntry()

    @JvmStatic
    fun resolve(component: Outcome<List<String>, Throwable>): MappedResult<List<String>> {
        val parsed = when (component) {
            is Success -> normalizeLines(component.value)
            is Failure -> component
        }
        return when (parsed) {
            is Success -> MappedResult.ValueResult(scratchB, parsed.value)
            is Failure -> MappedResult.ErrorResult(scratchB, null, ErrorCodes.ErrorType.Fallback)
        }
    }

    private fun normalizeLines(lines: List<String>): Outcome<List<String>, Throwable> {
        return try {
            // Each entry has its pattern matches replaced, is split into lines with blank ones
            // dropped, and is rejoined with the separator; distinct then removes repeats in
            // first-seen order.
            val combined = lines.map { value ->
                value.replace(StringTable.RegexPattern.readTableEntry().toRegex(), StringTable.ReplacementText.readTableEntry())
                    .lines()
                    .filter { it.isNotBlank() }
                    .joinToString(StringTable.JoinSeparator.readTableEntry())
            }.distinct()
            Success(combined)
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
