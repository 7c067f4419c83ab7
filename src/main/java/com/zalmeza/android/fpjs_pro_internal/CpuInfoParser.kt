/*
 * Filters a CpuInfo once, at construction. It drops the processor field from the common fields and
 * removes bogomips and cpu mhz from each per-processor group, and getValue returns that filtered
 * copy.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class CpuInfoParser(cpuInfo: CpuInfo) : ValueHolder<CpuInfo>() {

    private val cpuInfo = cpuInfo.run {
        val filteredFields = commonInfo
            .filterNot { field -> ignoredKeys.contains(field.first.lowercase()) }
        val filteredGroups = perProcessorInfo.map { group ->
            group.filterNot { field -> ignoredSubKeys.contains(field.first.lowercase()) }
        }
        CpuInfo.create(filteredFields, filteredGroups)
    }

    override fun getValue(): CpuInfo {
        return getCpuInfo()
    }

    private fun getCpuInfo(): CpuInfo {
        return cpuInfo
    }

    companion object {
        private val ignoredKeys = setOf( "processor")
        private val ignoredSubKeys = setOf("bogomips", "cpu mhz")
    }
}
