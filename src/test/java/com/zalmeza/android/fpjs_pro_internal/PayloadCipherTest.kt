package com.zalmeza.android.fpjs_pro_internal

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class PayloadCipherTest {
  private val payload = "{\"visitorId\":\"v1\"}".toByteArray()
  private val reverse = Transform { Success(it.reversedArray()) }
  private val unreverse = ResponseDecoder { Success(it.reversedArray()) }

  @Test
  fun packedPayloadUnpacksToItselfWithAndWithoutTheTransform() {
    for (encrypted in listOf(false, true)) {
      val cipher = PayloadCipher(reverse, unreverse, encrypted)
      val packed = cipher.decrypt(payload)
      assertEquals(if (encrypted) 10 else 7, (packed[2] - packed[0]) and 0xff)
      assertArrayEquals(payload, cipher.encrypt(packed))
    }
  }

  @Test
  fun packetWithAWrongHeaderUnpacksToNothing() {
    val packed = PayloadCipher(reverse, unreverse, false).decrypt(payload)
    packed[1] = (packed[0] + 4).toByte()
    assertEquals(0, PayloadCipher(reverse, unreverse, false).encrypt(packed).size)
  }
}
