/*
 * Holds an id, answers and timing values and writes them as a hand-built JSON string.
 */
package org.torranor.poll

class AnswerRecord {
    var workTime: Long = 0L
    var id: String = ""
    var answers = mutableListOf<Any>()
    var answerTime: Long = 0L
    var resetTime: Long = 0L
    var stopTime: Long = 0L
    var timer: Timer? = null
    fun toJson(): String {
        // Only string answers are quoted and escaped; timer must be non-null or this throws.
        return "{\"workTime\":$workTime,\"id\":\"$id\",\"answers\":${answers.joinToString(",", "[", "]") { if (it is String) "\"" + it.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" else it.toString() }},\"d\":$answerTime," +
            "\"rst\":$resetTime,\"st\":$stopTime,\"duration\":${timer!!.elapsed()}}"
    }
}
