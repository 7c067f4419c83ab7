/*
 * Runs an unbound Android service that keeps audio playback in the foreground behind a silent,
 * low-priority, ongoing notification. Callers use the companion's start and stop. onCreate and
 * each onStartCommand try to promote the service, and the service stops itself if promotion
 * throws. A shared volatile flag records whether promotion succeeded: start skips the call while
 * it is set, and stop, failed promotion and onDestroy clear it.
 */
package com.calmedex.mobile.kickivsplayerv2

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

class AudioService : Service() {
    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        // Promotes the service as soon as it exists; on failure the service asks to stop itself.
        if (!promoteToForeground()) {
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!promoteToForeground()) {
            stopSelf(startId)
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    private fun promoteToForeground(): Boolean {
        return try {
            // From API 34 the media-playback service type is passed explicitly; older versions use
            // the untyped overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ServiceCompat.startForeground(
                    this,
                    NOTIFICATION_ID,
                    buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            } else {
                startForeground(NOTIFICATION_ID, buildNotification())
            }
            // Set only after startForeground returns without throwing.
            isForegroundStarted = true
            true
        } catch (error: Exception) {
            isForegroundStarted = false
            logForegroundServiceException("Failed to promote audio service", error)
            false
        }
    }

    override fun onDestroy() {
        // Removes the notification only if promotion succeeded; clearing the flag lets a later
        // start launch the service again.
        if (isForegroundStarted) {
            isForegroundStarted = false
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // When the app's task is removed, the manager is told before the service stops itself.
        KickIvsPlayerV2Manager.onTaskRemoved(applicationContext)
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun buildNotification(): Notification {
        // Looks up the launcher mipmap by name; getIdentifier returns 0 when it is absent, which
        // selects the platform play icon.
        val iconResId = resources.getIdentifier(
            "ic_launcher_foreground",
            "mipmap",
            packageName
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(KickIvsPlayerV2Manager.title?.takeIf { it.isNotBlank() } ?: "Kick")
            .setContentText(KickIvsPlayerV2Manager.subtitle?.takeIf { it.isNotBlank() } ?: "Audio playing")
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setSmallIcon(
                if (iconResId != 0) {
                    iconResId
                } else {
                    android.R.drawable.ic_media_play
                }
            )
            .setOngoing(true)
            .setSilent(true)
            .setContentIntent(buildContentIntent())
            .build()
    }

    private fun buildContentIntent(): PendingIntent? {
        // Null when the package has no launcher activity; the notification then has no tap action.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            return null
        }

        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val updateCurrentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        // Combined with FLAG_UPDATE_CURRENT on request code 0, so rebuilding the notification
        // refreshes a single PendingIntent.
        val mutableFlag = PendingIntent.FLAG_IMMUTABLE

        launchIntent.addFlags(flags)
        return PendingIntent.getActivity(
            this,
            0,
            launchIntent,
            updateCurrentFlags or mutableFlag
        )
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; older versions skip creation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val channel = NotificationChannel(
            CHANNEL_ID,
            "IVS Audio Playback",
            NotificationManager.IMPORTANCE_LOW
        )
        // Together with IMPORTANCE_LOW, this keeps the channel free of sound, lights and
        // vibration.
        channel.setSound(null, null)
        channel.enableLights(false)
        channel.enableVibration(false)

        val manager = getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(channel)
    }

    companion object {
        private const val TAG = "KickIvsPlayer"
        private const val CHANNEL_ID = "ivs_audio_channel"
        private const val NOTIFICATION_ID = 1
        @Volatile
        private var isForegroundStarted = false

        fun start(context: Context) {
            // Skips the start request while the service is already promoted.
            if (isForegroundStarted) {
                return
            }
            try {
                val applicationContext = context.applicationContext
                applicationContext.startService(
                    Intent(applicationContext, AudioService::class.java)
                )
            } catch (error: Exception) {
                // startService can throw, for example under background-start limits; the error is
                // logged, not rethrown.
                logForegroundServiceException("Failed to start audio service", error)
            }
        }

        fun stop(context: Context) {
            // Cleared before stopService so the next start call is not skipped.
            isForegroundStarted = false
            val applicationContext = context.applicationContext
            applicationContext.stopService(
                Intent(applicationContext, AudioService::class.java)
            )
        }

        private fun logForegroundServiceException(message: String, error: Exception) {
            // This exception type exists from API 31; for it only the message is logged, without a
            // stack trace.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                error is ForegroundServiceStartNotAllowedException
            ) {
                Log.e(TAG, "ForegroundServiceStartNotAllowedException: ${error.message}")
            } else {
                Log.e(TAG, "$message: ${error.message}", error)
            }
        }
    }
}
