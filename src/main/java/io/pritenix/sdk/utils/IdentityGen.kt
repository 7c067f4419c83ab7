package io.pritenix.sdk.utils

import io.pritenix.sdk.randomUUID

object IdentityGen {
    fun genId(): String = randomUUID()
}
