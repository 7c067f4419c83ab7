package io.pritenix.sdk.openmeasurement

data class OmVendor(val name: String, val version: String)

data class OmAdVerification(val vendor: String?, val javaScriptResource: String?, val verificationParameters: String?)

data class OMVastProperties(val autoStart: Boolean, val skipOffset: Float, val skipAble: Boolean, val position: String)
