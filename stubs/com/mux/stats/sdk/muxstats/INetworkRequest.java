// Stand-in for the Mux Data SDK's INetworkRequest: the host's HTTP client that MuxStats posts beacons through.
package com.mux.stats.sdk.muxstats;

import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public interface INetworkRequest {
    interface IMuxNetworkRequestsCompletion {
        void onComplete(boolean result);
    }

    interface IMuxNetworkRequestsCompletion2 {
        void onComplete(boolean result, Map<String, List<String>> headers);
    }

    void get(URL url);

    void post(URL url, JSONObject body, Hashtable<String, String> headers);

    void postWithCompletion(String domain, String envKey, String body, Hashtable<String, String> headers,
        IMuxNetworkRequestsCompletion callback);

    void postWithCompletion(String domain, String envKey, String body, Hashtable<String, String> headers,
        IMuxNetworkRequestsCompletion2 callback);
}
