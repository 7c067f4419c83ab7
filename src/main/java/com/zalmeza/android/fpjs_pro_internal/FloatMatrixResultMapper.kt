package com.zalmeza.android.fpjs_pro_internal

object FloatMatrixResultMapper {

    private val tag = StringTable.FloatMatrix.key()

    /**
     * Maps the float matrix of [source] to a [ResultOutcome]; an empty matrix is a failure
     * @param source holder of the matrix to be mapped
     * @return mapped payload of type [ResultOutcome]
     */
    fun map(source: FloatMatrixPair): ResultOutcome<List<List<Float>>> {

        val data = source.matrix()
        // Only the outer list is checked, so a matrix made of empty rows still maps to success.
        return if (data.isNotEmpty()) {
            ResultOutcome.Success(tag, data)
        } else {
            ResultOutcome.Failure(tag, null, type = ErrorCodes.ErrorType.Generic)
        }
    }

}
