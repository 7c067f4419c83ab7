// Stand-in for the Mux Data SDK's LogPriority.
package com.mux.stats.sdk.muxstats;

public enum LogPriority { VERBOSE, DEBUG, INFO, WARN, ERROR }
