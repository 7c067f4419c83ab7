/*
 * Registers an Expo module named KickAirplayPlayer whose calls do no playback or routing:
 * getStatus and the three async functions return the text NOT_IMPLEMENTED, play and pause do
 * nothing, and this code sends none of its declared events.
 */
package com.calmedex.mobile.airplayplayer

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class KickAirplayPlayerModule : Module() {
    override fun definition() = ModuleDefinition {
        Name("KickAirplayPlayer")
        Events("onCloseRoutePicker", "onCastingRouteChange", "onOpenRoutePicker", "onProgressChange")

        Function("getStatus") {
            "NOT_IMPLEMENTED"
        }

        Function("play") {
            // no-op
        }

        Function("pause") {
            // no-op
        }

        // The string argument is ignored, and the promise always resolves rather than rejects.
        AsyncFunction("load") { _: String, promise: Promise ->
            promise.resolve("NOT_IMPLEMENTED")
        }

        AsyncFunction("unload") { promise: Promise ->
            promise.resolve("NOT_IMPLEMENTED")
        }

        AsyncFunction("showRoutePicker") { promise: Promise ->
            promise.resolve("NOT_IMPLEMENTED")
        }
    }
}
