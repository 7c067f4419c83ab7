package com.zalmeza.android.fpjs_pro_internal

// Stands for the payload no file holds; only its nullable int value is named (by IndexMapOutcomeConverter).
internal class Payload(val intValue: Int?)
