/*
 * Describes an encrypted request. The URL gets two query parameters: one built by UrlPathBuilder
 * from the request type, and one holding the client id. The headers hold one fixed entry. The body
 * map collects the client id, status maps for three optional identifiers, an optional tag, extra
 * params and integration pairs, and then the provider's params. Keys are read from StringTable.
 * Provider params are written last, so one whose name matches an earlier key replaces that value.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri

internal class RequestData(
    private val url: String,
    private val clientId: String,
    private val visitorId: String?,
    private val requestId: String?,
    private val sessionId: String?,
    private val paramsProvider: (ReflectionInvoker2) -> List<BodyParam<*>>,
    private val extraParams: Map<String, Any>,
    private val requestType: String,
    private val pairs: List<Pair<String, String>>,
    private val requestTag: String
) : RequestSpec {

    override fun getMode(): Mode = Mode.Encrypted

    override fun getUrl(): String {
        // Uri.parse and buildUpon keep any query already present in url, and the two parameters
        // below are appended after it.
        val builder = Uri.parse(url).buildUpon()

        builder.appendQueryParameter(StringTable.PageCount.readTableEntry(), UrlPathBuilder.buildPath(requestType))
        builder.appendQueryParameter(StringTable.NumClusters.readTableEntry(), clientId)

        return builder.build().toString()
    }

    override fun getHeaders(): Map<String, String> {
        return mapOf(StringTable.SessionToken.readTableEntry() to StringTable.FormatDescription.readTableEntry())
    }

    override fun getParams(invoker: ReflectionInvoker2): Map<String, Any> {
        val dataMap = HashMap<String, Any>()

        run {
            dataMap[StringTable.ClientIdKey.readTableEntry()] = clientId
        }

        // Optional values are sent with status 0 and the value, or status -1 when missing.
        if (visitorId.isNullOrEmpty()) {
            dataMap[StringTable.VisitorIdKey.readTableEntry()] =
                mapOf(StringTable.LineHeight.readTableEntry() to -1)
        } else {
            dataMap[StringTable.VisitorIdKey.readTableEntry()] = mapOf(
                StringTable.LineHeight.readTableEntry() to 0,
                StringTable.Format.readTableEntry() to visitorId
            )
        }

        if (requestId.isNullOrEmpty()) {
            dataMap[StringTable.RequestIdKey.readTableEntry()] =
                mapOf(StringTable.LineHeight.readTableEntry() to -1)
        } else {
            dataMap[StringTable.RequestIdKey.readTableEntry()] = mapOf(
                StringTable.LineHeight.readTableEntry() to 0,
                StringTable.Format.readTableEntry() to requestId
            )
        }

        if (sessionId.isNullOrEmpty()) {
            dataMap[StringTable.SessionIdKey.readTableEntry()] =
                mapOf(StringTable.LineHeight.readTableEntry() to -1)
        } else {
            dataMap[StringTable.SessionIdKey.readTableEntry()] =
                mapOf(
                    StringTable.LineHeight.readTableEntry() to 0,
                    StringTable.Format.readTableEntry() to sessionId
                )
        }

        // An empty tag is left out of the map entirely, unlike the three identifiers above, which
        // always get an entry.
        if (requestTag.length > 0) {
            dataMap[StringTable.RequestTagKey.readTableEntry()] = requestTag
        }

        if (!extraParams.isEmpty()) {
            dataMap[StringTable.ExtraParamsKey.readTableEntry()] = extraParams
        }

        if(pairs.isNotEmpty()) {
            // Each pair is joined with a slash, so ("a", "1") becomes "a/1", and the list keeps
            // the input order.
            dataMap.put(StringTable.IntegrationPairsKey.readTableEntry(), pairs.map { "${it.first}/${it.second}" })
        }

        // The provider is invoked on every getParams call with the given invoker, and duplicate
        // names among its params keep the last value.
        for (param in paramsProvider(invoker)) {
            dataMap[param.name()] = param.value()
        }

        return dataMap
    }
}
