package io.pritenix.sdk.data.memory

import io.pritenix.sdk.model.AppConfigImp

// Builds a new AppConfigImp from this config's data with the given sampling result applied.
internal fun AppConfigImp.withSamplingResult(omittedSubConfigIds: Set<String>?): AppConfigImp =
    AppConfigImp(config).also { it.applySamplingResult(omittedSubConfigIds) }
