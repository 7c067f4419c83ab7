/*
 * Counts down ProtectionInterceptor's shared ready latch once each time it is invoked.
 */
package org.torranor.poll

object CountDownAction : () -> Unit {
    override fun invoke() {
        ProtectionInterceptor.readyLatch.countDown()
    }
}
