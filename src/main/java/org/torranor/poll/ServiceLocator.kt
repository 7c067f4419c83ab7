package org.torranor.poll

import kotlinx.coroutines.Dispatchers

class ServiceLocator {
    /**
     * Creates the shared MetricsBatcher on Dispatchers.IO on first use and returns the same
     * instance afterwards.
     */
    fun getDispatcherInstance(): MetricsBatcher = synchronized(ServiceLocator::class.java) {
        if (MetricsBatcher.instance == null) {
            MetricsBatcher.instance = MetricsBatcher(Dispatchers.IO, BatchAnalyser())
        }
        MetricsBatcher.instance!!
    }
}
