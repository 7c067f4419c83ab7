/*
 * Parses a deep-link action's JSON into a type, three candidate URLs, an optional map built from a
 * nested JSON string, and an optional list of one-pair key/value maps. getUrl and
 * getDeeplinkURLType use the same precedence (URL scheme, then internal browser, then external
 * browser), so the type names the field whose URL getUrl returns, or is "unknown" when getUrl
 * returns null. The raw JSONObject is kept for toJSONObject, and runAction hands the object to
 * ActionRunner.
 */
package com.pelteno.insider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InsiderAppCardDeeplinkAction extends InsiderAppCardAction {
    private final JSONObject json;

    private final String type;

    private final String urlScheme;
    private final String internalBrowserUrl;
    private final String externalBrowserUrl;
    private final HashMap<String, Object> json2;
    private final List<HashMap<String, String>> keysAndValues;

    public InsiderAppCardDeeplinkAction(JSONObject json) throws JSONException {
        this.json = json;

        type = json.getString("type");

        // optString yields an empty string when a key is absent, which the isEmpty checks in
        // getUrl and getDeeplinkURLType treat the same as a missing URL.
        urlScheme = json.optString("url_scheme");
        internalBrowserUrl = json.optString("internal_browser_url");
        externalBrowserUrl = json.optString("external_browser_url");

        if (!json.has("json") || json.isNull("json")) {
            json2 = null;
        } else {
            json2 = new HashMap();

            // The "json" entry is read as a string and parsed a second time, so it must hold JSON
            // text; a parse failure here throws out of the constructor, while a failure reading
            // one key is recorded through putException and only that key is left out.
            JSONObject rootObject = new JSONObject(json.getString("json"));
            rootObject.keys().forEachRemaining(key -> {
                try {
                    json2.put(key, rootObject.get(key));
                } catch (JSONException e) {
                    Insider.Instance.putException(e);
                }
            });
        }

        if (!json.has("key_value") || json.isNull("key_value")) {
            keysAndValues = null;
        } else {
            keysAndValues = new ArrayList<HashMap<String, String>>();
            JSONArray jsonArray = json.getJSONArray("key_value");
            for(int i = 0; i < jsonArray.length(); ++i) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // An entry lacking "key" or "value" is dropped silently; a non-object entry is
                    // recorded through putException and skipped. Each kept entry becomes its own
                    // one-entry map, so {"key":"color","value":"red"} becomes {color=red}, and
                    // order and repeated keys are preserved.
                    if (object.has("key") && object.has("value")) {
                        String key = object.getString("key");
                        String value = object.getString("value");

                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(key, value);
                        keysAndValues.add(hashMap);
                    }
                } catch (JSONException e) {
                    Insider.Instance.putException(e);
                }
            }
        }
    }

    /** Returns which kind of URL the action holds, checked in the order
     * URL scheme, internal browser URL, external browser URL.
     */
    public String getDeeplinkURLType() {
        if (urlScheme != null && !urlScheme.isEmpty()) {
            return "url_scheme";
        } else if (internalBrowserUrl != null && !internalBrowserUrl.isEmpty()) {
            return "internal";
        } else if (externalBrowserUrl != null && !externalBrowserUrl.isEmpty()) {
            return "external";
        } else {
            return "unknown";
        }
    }

    /** Returns the HashMap wanted to be delivered to the App.
     */
    public HashMap<String, Object> getJson() {
        return json2;
    }

    public List<HashMap<String, String>> getKeysAndValues() {
        return keysAndValues;
    }

    /** Returns the action type as String
     */
    @Override
    public String getType() {
        return type;
    }

    /** Returns URL of the related InsiderAppCardDeeplinkAction object,
     * or null if it has none.
     */
    public String getUrl() {
        if (urlScheme != null && !urlScheme.isEmpty()) {
            return urlScheme;
        } else if (internalBrowserUrl != null && !internalBrowserUrl.isEmpty()) {
            return internalBrowserUrl;
        } else if (externalBrowserUrl != null && !externalBrowserUrl.isEmpty()) {
            return externalBrowserUrl;
        } else {
            return null;
        }
    }

    /** Runs the action of the related InsiderAppCardDeeplinkAction object.
     */
    @Override
    public void runAction() {
        ActionRunner.run(this);
    }

    /** Returns the inner JSONObject of the InsiderAppCardDeeplinkAction.
     */
    public JSONObject toJSONObject() {
        return json;
    }
}
