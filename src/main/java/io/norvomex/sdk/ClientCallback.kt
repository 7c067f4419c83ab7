package io.norvomex.sdk

import java.net.HttpURLConnection

/**
 * Told when protect has put the headers on a connection, or why it could not.
 */
interface ClientCallback {
  fun onError(error: String)

  fun onComplete(urlConnection: HttpURLConnection)
}
