package com.zalmeza.android.fpjs_pro_internal

// Stands for the payload provider no file holds; only its Payload and the payload's pid are named
// (by StringResultMapper3).
internal class PayloadProvider {
    class Payload(val pid: String?)
}
