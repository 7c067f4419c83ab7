package io.pritenix.sdk.domain.usecases

import android.os.Build
import io.pritenix.sdk.BASE_SDK_NAME
import io.pritenix.sdk.BASE_SDK_VERSION
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.to
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.networkInfo

/** Stores the device's make, model and OS for the events' device details. */
internal class GetDeviceInfoUseCase(private val metaDataStore: MetaDataStore) {
    operator fun invoke() {
        metaDataStore.put(to(MetaData.Type.DEVICE_MANUFACTURER, Build.MANUFACTURER))
        metaDataStore.put(to(MetaData.Type.DEVICE_MODEL, Build.MODEL))
        metaDataStore.put(to(MetaData.Type.OS_NAME, "Android"))
        metaDataStore.put(to(MetaData.Type.OS_VERSION, Build.VERSION.RELEASE))
    }
}

/** Stores the user agent the SDK's requests carry, for the events' network details. */
internal class GetNetworkInfoUseCase(private val metaDataStore: MetaDataStore) {
    operator fun invoke() {
        metaDataStore.put(to(MetaData.Type.USER_AGENT, networkInfo.userAgent))
    }
}

/** Stores the SDK's own name and version. */
internal class AppInfoUseCase(private val metaDataStore: MetaDataStore) {
    operator fun invoke() {
        metaDataStore.put(to(MetaData.Type.SDK_NAME, BASE_SDK_NAME))
        metaDataStore.put(to(MetaData.Type.SDK_VERSION, BASE_SDK_VERSION))
    }
}
