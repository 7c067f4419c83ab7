/*
 * Lists every sensor reported by the SensorManager as a ReflectionInvoker built from its name and
 * vendor, falling back to an empty list through ResultUtils.valueOrDefault.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Sensor
import android.hardware.SensorManager

internal class SensorInfoProvider(private val sensorManager: SensorManager) :
    GroupListProvider {
    override fun getGroups(): List<ReflectionInvoker> {
        return ResultUtils.valueOrDefault(SafeCalls.safeWithTimeout { readSensorGroups() }, emptyList())
    }

    private fun readSensorGroups(): List<ReflectionInvoker> {
        // TYPE_ALL asks for sensors of every type rather than one category.
        return sensorManager.getSensorList(Sensor.TYPE_ALL).map {
            ReflectionInvoker(it.name, it.vendor)
        }
    }
}
