package com.zalmeza.android.fpjs_pro_internal

internal object ResultMapper {

    /**
     * Key under which the result is reported.
     */
    private val label = StringTable.StringListKey.readTableEntry()

    /**
     * Maps a string-list result into a [ResultState].
     */
    fun mapResult(outcome: Outcome<List<String>, Throwable>): ResultState<List<String>> = when (outcome) {
        is Success -> ResultState.Loaded(label, outcome.value)
        is Failure -> {
            val throwable = outcome.payload
            // Only the throwable itself and its direct cause are checked; a LibraryException
            // nested any deeper still yields RetryableError.
            val isUserError = throwable is LibraryException || throwable.cause is LibraryException
            ResultState.Error(
                label,
                null,
                if (isUserError) ErrorType.UnspecifiedError else ErrorType.RetryableError
            )
        }
    }
}
