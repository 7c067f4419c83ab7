package com.zalmeza.android.fpjs_pro_internal

import org.junit.Assert.assertEquals
import org.junit.Test

class BracketPairParserTest {
  @Test
  fun readsKeyValuePairsSkipsAKeyWithoutValueAndStopsAtAnUnclosedValue() {
    val outcome = BracketPairParser().parse("[ro.a]: [1]\n[x][ro.b] : [two]\n[ro.c]: [open")
    assertEquals(listOf(StringPair2("ro.a", "1"), StringPair2("ro.b", "two")), (outcome as Success).value)
  }
}
