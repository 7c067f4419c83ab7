/*
 * Performs a GET to the tracking URL with each map entry as a query parameter, then wraps the
 * outcome in a Resource: the parsed body plus request and response timestamps on success, or an
 * error for failed statuses and thrown exceptions.
 */
package com.amazon.mediatailorsdk.network.tracking

import com.amazon.mediatailorsdk.network.NetworkClient
import com.amazon.mediatailorsdk.network.Resource
import com.amazon.mediatailorsdk.network.timeout
import com.amazon.mediatailorsdk.network.retry
import com.amazon.mediatailorsdk.network.tracking.model.AdTrackingResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import io.ktor.http.userAgent

class AdTrackingUseCase(private val network: NetworkClient) {

     suspend operator fun invoke(trackingUrl:String, params: HashMap<String, Any>):Resource<AdTrackingResponse> {
        val client = network.httpClient
        val agent = NetworkClient.userAgent
        return try {
            val response: HttpResponse = client.get(trackingUrl) {
                params.forEach{ (key, value) ->
                    parameter( key, value )
                }
                timeout(30000)
                retry(7)
                userAgent(agent)
            }

             // Statuses outside 200–299 return a generic error before the body is read, so
             // deserialization never runs on them.
             if(!response.status.isSuccess()){
                 return Resource.error(Throwable("Something went wrong"))
             }

            return Resource.success(
                data = response.body<AdTrackingResponse?>(),
                request = response.requestTime.timestamp,
                response = response.responseTime.timestamp
            )
        }catch (ex: Throwable){
            // Host-lookup failures are recognized only by message text, case-insensitively; a null
            // message falls to the else branch, returning the original exception.
            if(ex.message?.contains("unable to resolve host", ignoreCase = true) == true){
                Resource.error(Throwable("Unreachable Server"))
            }else{
                 Resource.error(ex)
            }
        }
    }

}
