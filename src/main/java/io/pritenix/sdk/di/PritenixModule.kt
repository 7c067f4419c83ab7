/*
 * Declares the Koin dependency graph for the SDK as two modules. appModule holds one shared
 * instance per type or qualifier. shortLiveScope builds a new object on every lookup, but those
 * objects are wired to appModule's shared stores, network client and session manager. Some
 * definitions need types from the other module, so both modules must be loaded together before
 * anything is resolved.
 */
package io.pritenix.sdk.di

import io.pritenix.sdk.data.memory.ConfigStore
import io.pritenix.sdk.data.memory.ConfigStoreImp
import io.pritenix.sdk.data.memory.FlagsPersistence
import io.pritenix.sdk.data.memory.FlagsPersistenceImp
import io.pritenix.sdk.data.memory.FluxDataStore
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.PreferenceStore
import io.pritenix.sdk.data.memory.SamplingPersistence
import io.pritenix.sdk.data.memory.SamplingPersistenceImp
import io.pritenix.sdk.domain.EventManager
import io.pritenix.sdk.domain.SessionManager
import io.pritenix.sdk.domain.usecases.AppInfoUseCase
import io.pritenix.sdk.domain.usecases.GetDeviceInfoUseCase
import io.pritenix.sdk.domain.usecases.GetNetworkInfoUseCase
import io.pritenix.sdk.network.NetworkClient
import io.pritenix.sdk.network.config.GetConfigUseCase
import io.pritenix.sdk.network.config.GetSamplingUseCase
import io.pritenix.sdk.network.events.SendEventUseCase
import io.pritenix.sdk.network.events.SendEventUseCaseImp
import io.pritenix.sdk.threading.ThreadingScope
import io.pritenix.sdk.threading.ThreadingScopeImp
import io.pritenix.sdk.utils.SafeList
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.named
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Application-wide singletons.
val appModule =
  module {
    single<ConfigStore> { ConfigStoreImp() }
    // The dispatcher comes from the ThreadingScope singleton declared further down. Koin resolves
    // a definition only when it is first requested, so the order of declarations inside the block
    // does not matter.
    single<FlagsPersistence> { FlagsPersistenceImp(get<ThreadingScope>().dispatcher) }
    single<SamplingPersistence> { SamplingPersistenceImp() }
    // Lookups must pass the same qualifier string; a lookup of FluxDataStore without it will not
    // match this definition.
    singleOf(::FluxDataStore) { named("GLOBAL_FLUX_STORE") }
    singleOf(::PreferenceStore) { named("GLOBAL_PREF_MANAGER") }
    single<SessionManager>(named("APP_SESSION_MANAGER")) { SessionManager(1200000) }
    single<MetaDataStore> { MetaDataStore() }
    // EventManager's sender use case is a factory from shortLiveScope. Because EventManager is a
    // singleton, it keeps the one sender instance created when EventManager was first built. Its
    // two SafeList queues are likewise created only once.
    single<EventManager> {
      // Order of get calls should be considered according to EventManager constructor.
      EventManager(
        flagManager = get(),
        eventSenderUseCase = get(),
        metadataStore = get(),
        fluxDataStore = get(named("GLOBAL_FLUX_STORE")),
        configStore = get(),
        sessionManager = get(named("APP_SESSION_MANAGER")),
        messageQueue = SafeList(),
        pendingMessageQueue = SafeList(),
        threading = get()
      )
    }
    single<ThreadingScope> { ThreadingScopeImp() }
    single<NetworkClient> { NetworkClient() }
  }

// Definitions created anew on every request.
val shortLiveScope =
  module {
    factory<SendEventUseCase> {
      SendEventUseCaseImp(get<NetworkClient>())
    }
    factory<GetConfigUseCase> {
      // Each GetConfigUseCase receives its own new GetSamplingUseCase, while both share the
      // APP_SESSION_MANAGER singleton.
      GetConfigUseCase(
        network = get(),
        eventManager = get(),
        configStore = get(),
        flagsPersistence = get(),
        metaDataStore = get(),
        getSamplingUseCase = get(),
        sessionManager = get(named("APP_SESSION_MANAGER"))
      )
    }

    factory<GetSamplingUseCase> {
      GetSamplingUseCase(
        network = get(),
        configStore = get(),
        flagsPersistence = get(),
        sessionManager = get(named("APP_SESSION_MANAGER")),
        samplingPersistence = get(),
        metaDataStore = get(),
        eventManager = get()
      )
    }
    // The qualifier decides the lifetime: GLOBAL_PREF_MANAGER returns the shared PreferenceStore,
    // and this one returns a new instance on every lookup.
    factoryOf(::PreferenceStore) { named("ADAPTER_PREF_MANAGER") }

    factory<GetDeviceInfoUseCase> { GetDeviceInfoUseCase(get()) }

    factory<GetNetworkInfoUseCase> { GetNetworkInfoUseCase(get()) }

    factory<AppInfoUseCase> { AppInfoUseCase(get()) }

    // The session timeout is resolved from the injection parameters.
    factoryOf(::SessionManager) { named("PLAYER_SESSION_MANAGER") }

    // Same constructor as the player manager, but a separate instance on each request, kept apart
    // from it and from APP_SESSION_MANAGER by the qualifier.
    factoryOf(::SessionManager) { named("PLAYER_AD_SESSION_MANAGER") }
  }
