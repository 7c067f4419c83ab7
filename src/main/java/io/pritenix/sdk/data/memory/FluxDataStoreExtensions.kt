/*
 * Lets `type to value` build a FluxData from that type and any non-null value.
 */
package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.FluxData

infix fun FluxData.Type.to(that: Any) = FluxData(this, that)
