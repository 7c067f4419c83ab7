/*
 * Holds a formatted protocol string, an HTTP method, a domain, a port and a list of endpoint
 * paths, and matches paths against wildcard patterns. Instances come from the companion's create
 * overloads, which fill in HTTPS and port -1 when they are left out. Internal endpoint configs
 * borrow domain and port from a parent. isMatch splits the pattern into tokens, scans the path
 * from left to right, and backtracks through a stack of saved positions.
 */
package io.norvomex.sdk.config

import java.io.Serializable
import java.util.Stack
import org.torranor.poll.InternalPath
import org.torranor.poll.StringUtils

/**
 * Protocol is not kept as a field; only its formatted string survives construction.
 */
open class Config(
    protocol: Protocol = Protocol.HTTPS,
    val type: Method,
    val domain: String,
    val port: Int,
    vararg endpoints: String
):Serializable {

    companion object {
        @JvmStatic
        fun create(
            protocol: Protocol,
            type: Method,
            domain: String,
            port: Int,
            vararg endpoints: String,
        ): Config {
            // The spread operator passes each endpoint as its own vararg element rather than as
            // one nested array.
            return Config(protocol, type, domain, port, *endpoints)
        }

        // -1 means no explicit port
        @JvmStatic
        fun create(
            protocol: Protocol,
            type: Method,
            domain: String,
            vararg endpoints: String,
        ): Config {
            return create(protocol, type, domain, -1, *endpoints)
        }

        @JvmStatic
        fun create(type: Method, domain: String, vararg endpoints: String): Config {
            return create(Protocol.HTTPS, type, domain, -1, *endpoints)
        }

        /**
         * The result always uses HTTPS, whatever the parent was built with, and holds exactly one
         * endpoint.
         */
        internal fun createConfigForInternalEndpoints(config: Config, internalPath: InternalPath): Config {
            // only the type and endpoint come from the internal path, everything else
            // is taken from the parent config
            return create(
                Protocol.HTTPS,
                internalPath.method,
                config.domain,
                config.port,
                internalPath.endpoint
            )
        }

        /**
         * Kotlin places this as a static field on Config for Java serialization, so changing it
         * breaks deserializing older instances.
         */
        private const val serialVersionUID: Long = 1
    }

    val endpoints = ArrayList<String>()
    val formattedProtocol: String = protocol.formatted()

    /**
     * Inside init, endpoints names the vararg constructor parameter, which shadows the property,
     * so this. is needed to reach the list.
     */
    init {
        // copy the supplied endpoints into the list
        for (e in endpoints) {
            this.endpoints.add(e)
        }
    }

    /**
     * Returns true when path fits the pattern checkWith, where ? skips one character and * skips
     * any run, including none. Example: path abcabc with *bc finds bc at 1 and stops at 3, short
     * of 6. It then retries the saved occurrence at 4 and ends at 6.
     */
    fun isMatch(path: String, checkWith: String): Boolean {
        // normalise both
        val pattern = StringUtils.normalizeCase(path, false)
        var match = StringUtils.normalizeCase(checkWith, false)
        val querySet = Stack<IntArray>()
        // Without wildcards the whole pattern is one literal token, which must start at 0 and end
        // exactly at the path's end.
        val srcArray: Array<String> = if ((match.indexOf("?") == -1) && (match.indexOf("*") == -1)) {
            arrayOf(match)
        } else {
            val chars = match.toCharArray()
            var sPartCount = 0
            val results: MutableList<String> = arrayListOf()
            val sb = StringBuffer()
            for (c in chars) {
                if ((c == '?') || (c == '*')) {
                    if (sb.isNotEmpty()) {
                        results.add(sb.toString())
                        sb.setLength(0)
                    }
                    if (c == '?') {
                        results.add("?")
                    } else {
                        // Adjacent stars collapse into one token, so a**b becomes a, *, b;
                        // sPartCount counts the characters already read.
                        if (results.isEmpty() || (sPartCount > 0) && !"*".equals(
                                results.get(
                                    results.size - 1
                                )
                            )
                        ) {
                            results.add("*")
                        }
                    }
                } else {
                    sb.append(c)
                }
                sPartCount++
            }
            if (sb.isNotEmpty()) {
                results.add(sb.toString())
            }
            results.toTypedArray()
        }
        var af = false
        var si = 0
        var pi = 0
        // The first pass starts at token 0 and path index 0; each later pass resumes from one
        // saved state.
        do {
            if (querySet.isNotEmpty()) {
                // we have a previous search state that can be backtracked
                val state = querySet.pop()
                pi = state[0]
                si = state[1]
                // Setting af makes the literal search use indexOf from the saved index, which
                // finds that next occurrence again.
                af = true
            }
            while (pi < srcArray.size) {
                if ("?" == srcArray[pi]) {
                    // A star before the question mark still spans any text after it.
                    si++
                } else if ("*" == srcArray[pi]) {
                    // trailing wildcard consumes the rest
                    if (pi == srcArray.size - 1) {
                        // A final star accepts whatever remains by jumping straight to the end of
                        // the path.
                        si = pattern.length
                    }
                    af = true
                } else {
                    val matched: Boolean
                    if (af) {
                        // After a star the literal may start anywhere from si onward, and its
                        // following occurrence is saved as a fallback.
                        si = pattern.indexOf(srcArray[pi], si)
                        if (si != -1) {
                            val index = pattern.indexOf(srcArray[pi], si + 1)
                            if (index >= 0) {
                                // remember the next occurrence so we can backtrack to it
                                querySet.push(intArrayOf(pi, index))
                            }
                        }
                        matched = si != -1
                    } else {
                        // Without a preceding star, the literal must sit exactly at si.
                        matched = pattern.startsWith(srcArray[pi], si)
                    }
                    if (!matched) {
                        break
                    }
                    si += srcArray[pi].length
                    af = false
                }
                pi++
            }
            // All tokens must be used and the path fully consumed; a ? that stepped past the end
            // leaves si above the length and fails.
            if (pi == srcArray.size && (si == pattern.length || af && si < pattern.length)) {
                return true
            }
        } while (querySet.isNotEmpty())

        // Reached once the first pass and every saved alternative have failed.
        return false
    }

}
