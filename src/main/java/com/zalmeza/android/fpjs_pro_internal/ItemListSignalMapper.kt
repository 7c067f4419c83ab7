/*
 * Converts an Outcome carrying a camera list into a MappedResult stored under one key, read from
 * StringTable once when the object is first used. Each CameraInfo becomes a map of its name, type
 * and orientation under three further StringTable keys; a failure carries no value, with
 * Unsupported for Error.Unsupported and NotAvailable for every other payload.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ItemListSignalMapper {
    private val key = StringTable.ItemsHolder.readTableEntry()

    @JvmStatic
    fun fromResult(
        component: Outcome<List<CameraInfo>, Error>
    ): MappedResult<List<Map<String, Any?>>> {
        return when (component) {
            is Success -> {
                // An empty camera list still gives a ValueResult holding an empty list rather than
                // an error.
                val keywords = component.value.map {
                    mapOf(
                        StringTable.ItemKeyHolder.readTableEntry() to it.cameraName,
                        StringTable.ItemValueHolder.readTableEntry() to it.cameraType,
                        StringTable.ItemExtraHolder.readTableEntry() to it.cameraOrientation
                    )
                }

                MappedResult.ValueResult(
                    key,
                    keywords
                )
            }

            is Failure ->
                when (component.payload) {
                    is Error.Unsupported ->
                        MappedResult.ErrorResult(
                            key,
                            null,
                            ErrorCodes.ErrorType.Unsupported
                        )

                    else ->
                        MappedResult.ErrorResult(
                            key,
                            null,
                            ErrorCodes.ErrorType.NotAvailable
                        )
                }
        }
    }

    // The failure kinds of the camera list, named only by fromResult.
    sealed class Error {
        object Unsupported : Error()
    }
}
