/*
 * Enumerates the device's network interfaces and groups each interface's IPv4 and IPv6 host
 * addresses under its name. collect() guards the whole enumeration: a null interface list yields a
 * Generic failure, and a throw yields a Specific failure. Interfaces whose per-interface
 * collection fails are dropped, so they do not fail the whole list. The companion's nextRandom
 * keeps its call counter and cached thread id in two static fields shared by all callers.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Collections

internal class NetworkInfoCollector {

    /**
     * Collects and maps network interfaces payload
     * @return payload as a list of [NetworkInfo]s
     */
    fun collect(): Outcome<List<NetworkInfo>, NetworkErrorKind> {
        // The lambda returns an Outcome itself, so a null enumeration ends as
        // Success(Failure(Generic)) and survives the later mapping, which only replaces an outer
        // failure.
        val outcome: Outcome<Outcome<List<NetworkInfo>, NetworkErrorKind>, Throwable> = ResultUtils2.fromResult(runCatching {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
                ?: return@runCatching Failure(NetworkErrorKind.Generic)

            networkInterfaces.toList()
                .filterNotNull()
                .mapNotNull { networkInterface ->
                    ResultUtils.valueOrNull(collect(networkInterface))
                }.let {
                    Success(it)
                }
        })
        // Any failure of the guarded call itself is reported as a specific error
        val mapped: Outcome<Outcome<List<NetworkInfo>, NetworkErrorKind>, NetworkErrorKind> = when (outcome) {
            is Success -> outcome
            is Failure -> Failure(NetworkErrorKind.Specific)
        }
        return ResultUtils2.flatten(mapped)
    }

    /**
     * Holder class to represent payload model in the system
     */
    class NetworkInfo(
        val name: String,
        val ipv4Addresses: List<String>,
        val ipv6Addresses: List<String>
    ) {
        companion object {
            @JvmField
            var stateX: Int = 0

            @JvmField
            var stateY: Int = 0

            /**
             * Returns the current thread id, read anew only once every 8903024 calls.
             */
            @JvmStatic
            fun nextRandom(): Int {
                val counterSnapshot = stateX
                // Example: calls made while stateX is 0, 8903024 or 17806048 read the thread id,
                // and every call in between returns the stored stateY.
                val shouldGenerateNewValue = counterSnapshot % 8903024 == 0

                stateX = counterSnapshot + 1

                return if (shouldGenerateNewValue) {
                    val newValue = android.os.Process.myTid()
                    stateY = newValue
                    newValue
                } else {
                    stateY
                }
            }
        }
    }

    /**
     * Represents network info collector failure kind
     */
    sealed class NetworkErrorKind {
        /**
         * No network interfaces are available
         */
        object Generic : NetworkErrorKind()

        /**
         * Collecting the network interfaces failed
         */
        object Specific : NetworkErrorKind()
    }
}

/**
 * Per-interface helper: any exception while reading addresses becomes a Failure instead of
 * propagating.
 */
private fun collect(networkInterface: NetworkInterface): Outcome<NetworkInfoCollector.NetworkInfo, Throwable> {
    return try {
        Collections.list(networkInterface.inetAddresses).toList()
            .mapNotNull { address ->

                val host = address.hostAddress?.split('%')?.get(0)
                    ?: return@mapNotNull null

                when (address) {
                    is Inet4Address -> Pair(host, 4)
                    is Inet6Address -> Pair(host, 6)
                    else -> null
                }
            }
            .fold(Pair<List<String>, List<String>>(listOf(), listOf())) { acc: Pair<List<String>, List<String>>,
                    next ->
                when (next.second) {
                    // The accumulator holds IPv6 addresses first and IPv4 second, the reverse of
                    // NetworkInfo's parameter order, which the named arguments below undo.
                    6 -> Pair(acc.first + next.first, acc.second)
                    4 -> Pair(acc.first, acc.second + next.first)
                    else -> acc
                }
            }
            .let { addresses ->
                Success(
                    NetworkInfoCollector.NetworkInfo(
                        name = networkInterface.name,
                        ipv6Addresses = addresses.first,
                        ipv4Addresses = addresses.second
                    )
                )
            }
    } catch (throwable: Throwable) {
        Failure(throwable)
    }
}
