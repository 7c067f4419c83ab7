package io.pritenix.sdk.mediatailor

data class PartnerInfo(val name: String, val version: String)
