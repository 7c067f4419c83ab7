/*
 * A WorkManager job that restarts AudioService as a foreground service when the shared
 * KickIvsPlayerV2Manager.isPlaying flag says playback is on but the service is not running.
 */
package com.calmedex.mobile.kickivsplayerv2

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

class AudioServiceWorker(context: Context, params: WorkerParameters): Worker(context, params) {
    override fun doWork(): Result {
        try {
            // When nothing is playing, the job reports success without starting anything.
            if(!KickIvsPlayerV2Manager.isPlaying) {
                return Result.success()
            }

            // Nothing to do if the audio service is already running
            val manager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for(it in manager.getRunningServices(Integer.MAX_VALUE)) {
                // Matches by fully qualified class name against each running service.
                if(AudioService::class.java.getName().equals(it.service.className))
                    return Result.success()
            }

            val audioServiceIntent = Intent(applicationContext, AudioService::class.java)
            ContextCompat.startForegroundService(applicationContext, audioServiceIntent)
            return Result.success()
        } catch(exception: Exception) {
            // Any exception ends the job as failed rather than retried.
            return Result.failure()
        }
    }
}
