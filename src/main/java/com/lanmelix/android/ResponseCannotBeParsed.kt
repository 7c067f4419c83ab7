/*
 * Failure for an unparsable response; only the event id is required, since the description has a
 * default.
 */
package com.lanmelix.android

internal class ResponseCannotBeParsed(
  eventId: String,
  errorDescription: String = "Response cannot be parsed",
) : Error(eventId = eventId, description = errorDescription)
