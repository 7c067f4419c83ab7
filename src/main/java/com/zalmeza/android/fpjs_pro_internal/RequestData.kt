package com.zalmeza.android.fpjs_pro_internal

import android.net.Uri

class RequestData(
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

    override fun loadResultType(): Mode = Mode.Encrypted

    override fun getUrl(): String {
        // Parameters are appended after any query the url already has; Uri.Builder encodes the
        // values.
        val builder = Uri.parse(url).buildUpon()

        builder.appendQueryParameter(ParamKeys.PageCount.value(), UrlPathBuilder.build(requestType))
        builder.appendQueryParameter(ParamKeys.NumClusters.value(), clientId)

        return builder.build().toString()
    }

    override fun getHeaders(): Map<String, String> {
        return mapOf(ParamKeys.SessionToken.value() to ParamKeys.FormatDescription.value())
    }

    override fun getBody(invoker: ReflectionInvoker2): Map<String, Any> {
        val dataMap = HashMap<String, Any>()

        run {
            // n1 and n2 are drawn before the two inline next() calls and passed last in swapped
            // order; keep this call order when editing.
            val n1 = IntSource.next()
            val n2 = IntSource.next()
            dataMap[StringTable.resolve(-1990862196, IntSource.next(), IntSource.next(), arrayOfNulls<Any>(0),
                1990862196, n2, n1) as String] = clientId
        }

        // Optional values are sent with status 0 and the value, or status -1 when missing.
        if (visitorId.isNullOrEmpty()) {
            // An empty visitorId counts as missing, the same as null.
            val n1 = IntSource.next()
            val n2 = IntSource.next()
            dataMap[StringTable.resolve(-375031790, IntSource.next(), IntSource.next(), arrayOfNulls<Any>(0),
                375031793, n2, n1) as String] =
                mapOf(ParamKeys.LineHeight.value() to -1)
        } else {
            val n1 = IntSource.next()
            val n2 = IntSource.next()
            dataMap[StringTable.resolve(-375031790, IntSource.next(), IntSource.next(), arrayOfNulls<Any>(0),
                375031793, n2, n1) as String] = mapOf(
                ParamKeys.LineHeight.value() to 0,
                ParamKeys.Format.value() to visitorId
            )
        }

        if (requestId.isNullOrEmpty()) {
            val n1 = IntSource.next()
            val n2 = IntSource.next()
            dataMap[StringTable.resolve(-615653885, IntSource.next(), IntSource.next(), arrayOfNulls<Any>(0),
                615653887, n2, n1) as String] =
                mapOf(ParamKeys.LineHeight.value() to -1)
        } else {
            val n1 = IntSource.next()
            val n2 = IntSource.next()
            dataMap[StringTable.resolve(-615653885, IntSource.next(), IntSource.next(), arrayOfNulls<Any>(0),
                615653887, n2, n1) as String] = mapOf(
                ParamKeys.LineHeight.value() to 0,
                ParamKeys.Format.value() to requestId
            )
        }

        if (sessionId.isNullOrEmpty()) {
            dataMap[StringTable.componentValue()] =
                mapOf(ParamKeys.LineHeight.value() to -1)
        } else {
            dataMap[StringTable.componentValue()] =
                mapOf(
                    ParamKeys.LineHeight.value() to 0,
                    ParamKeys.Format.value() to sessionId
                )
        }

        // Unlike the ids, the tag gets no entry at all when empty.
        if (requestTag.length > 0) {
            val n1 = IntSource.next()
            val n2 = IntSource.next()
            dataMap[StringTable.resolve(-1909126847, IntSource.next(), IntSource.next(), arrayOfNulls<Any>(0),
                1909126851, n2, n1) as String] = requestTag
        }

        if (!extraParams.isEmpty()) {
            // The whole map is stored as one nested value, not merged into the top level.
            dataMap[StringTable.returnType()] = extraParams
        }

        if(pairs.isNotEmpty()) {
            // Each pair becomes one "first/second" string, e.g. ("a", "b") gives "a/b"; the key is
            // left out when there are none.
            dataMap.put(StringTable.getFocusedRange(), pairs.map { "${it.first}/${it.second}" })
        }

        // Provider params go in last, so one whose name matches an earlier key replaces that
        // entry.
        for (param in paramsProvider(invoker)) {
            dataMap[param.name()] = param.value()
        }

        return dataMap
    }
}
