package com.zalmeza.android.fpjs_pro_internal

class CpuInfoParser(cpuInfo: DeviceInfo) : ValueHolder<DeviceInfo>() {

    /**
     * Filtering runs once, at construction. Top-level "processor" keys and per-group "bogomips"
     * and "cpu mhz" keys are dropped. Keys are lowercased before matching, so "BogoMIPS" also
     * goes.
     */
    private val cpuInfo = cpuInfo.run {
        val filteredFields = getFields()
            .filterNot { field -> ignoredKeys.contains(field.first.lowercase()) }
        val filteredGroups = getGroups().map { group ->
            group.filterNot { field -> ignoredSubKeys.contains(field.first.lowercase()) }
        }
        DeviceInfo.fromParts(filteredFields, filteredGroups)
    }

    override fun getValue(): DeviceInfo {
        return getCpuInfo()
    }

    private fun getCpuInfo(): DeviceInfo {
        return cpuInfo
    }

    companion object {
        private val ignoredKeys = setOf( "processor")
        private val ignoredSubKeys = setOf("bogomips", "cpu mhz")
    }
}
