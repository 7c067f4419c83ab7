package io.pritenix.sdk.model
