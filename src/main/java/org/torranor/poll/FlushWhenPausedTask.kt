/*
 * Resumes paused sending when the resume flag is on and requests are pending; failures are logged,
 * not thrown.
 */
package org.torranor.poll

class FlushWhenPausedTask(private val sender: ShieldInterfaceImpl) : () -> Unit {
    override fun invoke() {
        if (FeatureFlag.OkhttpResumeWhenPaused.enabled && ProtectionInterceptor.pendingRequests.get() > 0) {
            try { sender.resumePaused() } catch (e: Exception) {
                AppLogger.log(ErrorCode.OkhttpResume, ExceptionLogger.describeException(e))
            }
        }
    }
}
