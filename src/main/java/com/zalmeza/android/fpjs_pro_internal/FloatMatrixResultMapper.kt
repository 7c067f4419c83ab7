package com.zalmeza.android.fpjs_pro_internal

internal object FloatMatrixResultMapper {

    private val tag = StringTable.FloatMatrix.readTableEntry()

    /**
     * Maps the float matrix of [source] to a [MappedResult]; an empty matrix is a failure
     * @param source holder of the matrix to be mapped
     * @return mapped payload of type [MappedResult]
     */
    fun map(source: FloatMatrixPair): MappedResult<List<List<Float>>> {

        val data = source.first
        // Only the outer list is checked, so a matrix made of empty rows still maps to success.
        return if (data.isNotEmpty()) {
            MappedResult.ValueResult(tag, data)
        } else {
            MappedResult.ErrorResult(tag, null, errorType = ErrorCodes.ErrorType.Generic)
        }
    }

}
