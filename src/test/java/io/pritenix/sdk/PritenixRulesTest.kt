package io.pritenix.sdk

import io.pritenix.sdk.data.memory.ConfigStoreImp
import io.pritenix.sdk.data.memory.FlagsPersistenceImp
import io.pritenix.sdk.data.memory.FluxDataStore
import io.pritenix.sdk.data.memory.MetaDataStore
import io.pritenix.sdk.data.memory.PreferenceStore
import io.pritenix.sdk.data.memory.ServerTimeOffsetPersistence
import io.pritenix.sdk.data.memory.allowedFD
import io.pritenix.sdk.data.memory.allowedMD
import io.pritenix.sdk.data.memory.to
import io.pritenix.sdk.domain.EventManager
import io.pritenix.sdk.domain.SessionManager
import io.pritenix.sdk.domain.StateTransitionProcessor
import io.pritenix.sdk.domain.heartbeat.HeartBeat
import io.pritenix.sdk.domain.milestones.MilestoneImp
import io.pritenix.sdk.model.AppConfigImp
import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.EventTriggerWithSubConfigIds
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.PendingFlag
import io.pritenix.sdk.model.toEvent
import io.pritenix.sdk.network.Resource
import io.pritenix.sdk.network.config.MetaDataSamplingConditionEvaluator
import io.pritenix.sdk.network.config.applyDzExtra
import io.pritenix.sdk.network.config.computeOmittedSubConfigIds
import io.pritenix.sdk.network.config.model.ConfigDto
import io.pritenix.sdk.network.config.requiresSamplingRequest
import io.pritenix.sdk.network.config.samplingSkipReason
import io.pritenix.sdk.network.events.SendEventUseCase
import io.pritenix.sdk.network.events.model.EventDto
import io.pritenix.sdk.network.events.model.EventResponse
import io.pritenix.sdk.stateMachine.NoMappingException
import io.pritenix.sdk.stateMachine.StateMachineImp
import io.pritenix.sdk.stateMachine.adPlayingStateTime
import io.pritenix.sdk.stateMachine.defineAndProcessStates
import io.pritenix.sdk.stateMachine.timeSync.model.State
import io.pritenix.sdk.threading.ThreadingScopeImp
import java.util.Base64
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PritenixRulesTest {
    private val json = Json { ignoreUnknownKeys = true }

    private fun config(text: String) = json.decodeFromString<ConfigDto>(text)

    private fun sub(id: String, rules: String = "", events: String = "", metadata: String = "", ids: String = "\"d-$id\"") =
        """{"dpid":"$id","ids":[$ids],"sampling":{"rules":[$rules]},
           "datapoints":{"events":[$events],"metadata":[$metadata],"flux_data":["event_count"]}}"""

    @After
    fun resetClock() = ServerTimeOffsetPersistence.setServerTimeOffset(0, 0, 0)

    @Test
    fun dzExtraHeaderGivesGeoNetworkClientIpAndServerTimeOffset() {
        val extra = """{"country_code":"US","city":"Springfield","client_ip":"10.0.0.7","asn":"AS1","time_sync":"5000","latitude":"x"}"""
        val header = Base64.getEncoder().encodeToString(extra.toByteArray())
        val store = MetaDataStore()
        val response = Resource.success(ConfigDto(), 1000, 1200, mapOf("Dz-Extra" to listOf(header)))
        assertTrue(response.applyDzExtra(store))
        assertEquals("US", store.get<String>(MetaData.Type.COUNTRY_CODE))
        assertEquals("10.0.0.7", store.get<String>(MetaData.Type.CLIENT_IP))
        assertEquals("AS1", store.get<String>(MetaData.Type.ASN))
        // A coordinate that is no number is left out; the rest still arrives.
        assertEquals(null, store.get<Double>(MetaData.Type.LATITUDE))
        // Server time less the response time plus half the round trip.
        assertEquals(5000L - 1200 + 100, ServerTimeOffsetPersistence.serverTimeOffset)

        val broken = Resource.success(ConfigDto(), 0, 0, mapOf("dz-extra" to listOf("not base64 json")))
        assertFalse(broken.applyDzExtra(MetaDataStore()))
        assertFalse(Resource.success(ConfigDto(), 0, 0).applyDzExtra(MetaDataStore()))
    }

    @Test
    fun configParsesIntoSortedTriggersWithTheirSubConfigsAndSessionTimeout() {
        val dto = config("""{"app_session_timeout_mins":0,"sub_configs":[
            {"dpid":"a","content_milestone_percent":[50,25],"heartbeat_interval_ms":1000},
            {"dpid":"b","content_milestone_percent":[50],"heartbeat_interval_ms":1000},
            {"content_milestone_percent":[10]}]}""")
        val app = AppConfigImp(dto)
        assertEquals(listOf(25.0 to setOf("a"), 50.0 to setOf("a", "b")),
            app.getContentMilestonesAggregated().map { it.trigger to it.subConfigIds })
        assertEquals(listOf(1000.0 to setOf("a", "b")), app.getHeartbeatIntervalMsAggregated().map { it.trigger to it.subConfigIds })
        // A timeout that is not positive falls back to 20 minutes.
        assertEquals(1_200_000, app.getAppSessionInactivityMs())
    }

    @Test
    fun samplingOmitsSubConfigsWhoseMatchingRulesAllFallBelowTheThreshold() {
        val store = MetaDataStore().apply { put(to(MetaData.Type.COUNTRY_CODE, "us")) }
        val us = "{\"cond\":\"country == \\\"US\\\"\",\"rate\":%s}"
        val dto = config("""{"sub_configs":[${sub("kept", us.format("0.2") + "," + us.format("0.5"))},
            ${sub("omitted", us.format("0.2") + "," + us.format("null"))},
            ${sub("other", "{\"cond\":\"country == \\\"FR\\\"\",\"rate\":0.0}")}]}""")
        val evaluator = MetaDataSamplingConditionEvaluator(store)
        assertTrue(dto.requiresSamplingRequest(evaluator))
        assertEquals(setOf("omitted"), dto.computeOmittedSubConfigIds(0.5, evaluator))

        val elsewhere = MetaDataSamplingConditionEvaluator(MetaDataStore().apply { put(to(MetaData.Type.COUNTRY_CODE, "DE")) })
        assertFalse(dto.requiresSamplingRequest(elsewhere))
        assertEquals("sampling rules present but none applicable", dto.samplingSkipReason())
    }

    @Test
    fun eventsAndFieldsAreFilteredBySubConfigMediaTypeAndSampling() {
        val dto = config("""{"sub_configs":[
            ${sub("a", events = """{"name":"playing","media_types":["content"]}""", metadata = "\"title\"")},
            ${sub("b", events = """{"name":"playing","media_types":["na"]}""", metadata = "\"media_type\"")},
            ${sub("v", events = """{"name":"playing"}""", ids = "\"vst\"")}]}""")
        val store = ConfigStoreImp().apply { save(dto) }
        val app = store.get()!!
        assertEquals(listOf("a", "b"), app.enabledSubConfigIdsForEvent("playing", "CONTENT", false))
        assertEquals(listOf("b"), app.enabledSubConfigIdsForEvent("playing", "AD", false))
        assertEquals(listOf("v"), app.enabledSubConfigIdsForEvent("playing", "AD", true))
        assertEquals(null, app.enabledSubConfigIdsForEvent("pause", "CONTENT", false))

        val fields = hashMapOf<String, Any?>("title" to "News", "media_type" to "CONTENT", "custom_show" to 1, "source" to "x", "city" to null)
        assertEquals(mapOf("title" to "News", "custom_show" to 1), app.allowedMD(HashMap(fields), setOf("a")))
        assertEquals(mapOf("event_count" to 3), app.allowedFD(hashMapOf<String, Any?>("event_count" to 3, "bitrate" to 9), setOf("b")))

        store.applySamplingResult(setOf("a"))
        assertEquals(listOf("b"), store.get()!!.enabledSubConfigIdsForEvent("playing", "CONTENT", false))
    }

    @Test
    fun eventsWaitForTheConfigAndGoOnlyToTheirEnabledTargetedSubConfigs() {
        val batches = java.util.concurrent.LinkedBlockingQueue<List<EventDto>>()
        val sender = object : SendEventUseCase {
            override suspend fun invoke(list: List<EventDto>?): Resource<EventResponse> {
                batches.put(list.orEmpty())
                return Resource.success(EventResponse(), 0, 0)
            }
        }
        val flags = FlagsPersistenceImp()
        val configStore = ConfigStoreImp()
        val manager = EventManager(flags, sender, MetaDataStore(), FluxDataStore(), configStore, SessionManager(), threading = ThreadingScopeImp())
        manager.addAndDispatch(Event.Type.Heartbeat.toEvent(metadata = hashMapOf("heartbeat_count" to 1, "title" to "x"), targetSubConfigIds = setOf("b")))
        manager.addAndDispatch(Event.Type.Milestone.toEvent(targetSubConfigIds = setOf("c")))
        // CONFIG is pending from the start: nothing goes out before the config arrives.
        assertEquals(null, batches.poll(300, java.util.concurrent.TimeUnit.MILLISECONDS))

        configStore.save(config("""{"customer_code":"cc","sub_configs":[
            ${sub("a", events = """{"name":"heartbeat","media_types":["na"]}""", metadata = "\"title\"")},
            ${sub("b", events = """{"name":"heartbeat","media_types":["na"]}, {"name":"milestone","media_types":["na"]}""", metadata = "\"heartbeat_count\"")}]}"""))
        configStore.applySamplingResult(null)
        flags.removeFlag(PendingFlag.CONFIG)
        kotlinx.coroutines.runBlocking { manager.configArrived() }
        val sent = batches.poll(5, java.util.concurrent.TimeUnit.SECONDS)!!
        // The milestone targets only "c", for which nothing is enabled; the heartbeat goes to "b" alone.
        assertEquals(listOf("heartbeat"), sent.map { it.event.type })
        assertEquals(mapOf("heartbeat_count" to 1), sent.single().event.metaData)
        assertEquals(mapOf("d-b" to 1), sent.single().opsMetadata["subs"])
    }

    private fun processor() = StateTransitionProcessor(
        SessionManager(), SessionManager(), SessionManager(), PreferenceStore(), PreferenceStore(), ConfigStoreImp(),
        FluxDataStore(), FluxDataStore(), MetaDataStore(), null, null, null, null, null, null, null
    )

    @Test
    fun stateTransitionsBecomeEvents() {
        val sent = mutableListOf<String>()
        val machine = StateMachineImp()
        machine.defineAndProcessStates(processor()) { sent += it.name }
        fun step(state: State): List<String> {
            sent.clear()
            machine.setState(state)
            return sent.toList()
        }
        assertEquals(listOf("media_request"), step(State.Content.REQUESTED))
        assertEquals(listOf("buffer_start"), step(State.Content.BUFFERING))
        assertEquals(listOf("buffer_end", "media_loaded", "playback_start", "playing"), step(State.Content.PLAYING))
        assertEquals(listOf("stall_start", "buffer_start"), step(State.Content.BUFFERING))
        assertEquals(listOf("buffer_end", "stall_end", "playing"), step(State.Content.PLAYING))
        assertEquals(listOf("pause"), step(State.Content.PAUSED))
        assertEquals(listOf("playing", "resume"), step(State.Content.PLAYING))
        // A transition the mappings do not list sends nothing and leaves the state.
        assertEquals(emptyList<String>(), step(State.Content.IDLE))
        assertTrue(machine.errors.replayCache.single() is NoMappingException)
        assertEquals(State.Content.PLAYING, machine.currentState)
        assertEquals(listOf("stop"), step(State.Content.STOPPED))
        assertEquals(listOf("media_request"), step(State.Content.REQUESTED))
    }

    @Test
    fun adPlayTimeLeavesOutThePausedTime() {
        val machine = StateMachineImp()
        machine.defineAndProcessStates(processor()) {}
        listOf(State.Content.REQUESTED, State.Content.BUFFERING, State.Content.PLAYING, State.Ad.PLAYING).forEach(machine::setState)
        Thread.sleep(150)
        machine.setState(State.Ad.PAUSED)
        Thread.sleep(300)
        machine.setState(State.Ad.PLAYING)
        Thread.sleep(150)
        machine.setState(State.Ad.COMPLETED)
        assertEquals(State.Ad.COMPLETED, machine.currentState)
        val played = machine.adPlayingStateTime()
        assertTrue("$played ms", played in 300L..440L)
    }

    @Test
    fun heartbeatFiresOnlyWhilePlaybackGoesOn() {
        var beats = 0
        val heartbeat = HeartBeat({ beats++ }, 50, { false }, { true })
        heartbeat.onPlayHeadUpdate()
        Thread.sleep(70)
        heartbeat.checkHeartbeat()
        assertEquals(1, beats)
        // No play-head update since that beat: the next check stops the schedule instead of firing.
        Thread.sleep(70)
        heartbeat.checkHeartbeat()
        heartbeat.onPlayHeadUpdate()
        heartbeat.checkHeartbeat()
        assertEquals(1, beats)
    }

    @Test
    fun milestonesFireOncePerPercentReached() {
        val milestone = MilestoneImp()
        milestone.setTarget(listOf(EventTriggerWithSubConfigIds(25.0, setOf("a")), EventTriggerWithSubConfigIds(50.0, setOf("b"))))
        milestone.updateProgress(30.0, 0.0)
        assertEquals(0.0, milestone.stateUpdate.value.trigger, 0.0)
        milestone.updateProgress(30.0, 100.0)
        assertEquals(25.0, milestone.stateUpdate.value.trigger, 0.0)
        milestone.updateProgress(60.0, 100.0)
        assertEquals(setOf("b"), milestone.stateUpdate.value.subConfigIds)
    }
}
