package org.torranor.poll

/**
 * Represents a measured execution span.
 *
 * @property label      Name of the measured operation.
 * @property durationMs Duration in milliseconds.
 * @property metadata   Additional span data, if any.
 * @property tag        Optional category assigned to the span.
 */
data class Span(
    val label: String,
    val durationMs: Long,
    val metadata: Any? = null,
) {
    /**
     * Declared in the body, so tag is left out of equals, hashCode, toString and copy.
     */
    var tag: String? = null
}
