package com.pelteno.insider;

import org.json.JSONException;
import org.json.JSONObject;

public final class InsiderAppCardImage extends AppCardModel {
    private final JSONObject json;

    private final String url;

    InsiderAppCardImage(JSONObject json) throws JSONException {
        this.json = json;

        // url is required. An image without it throws, and InsiderAppCard reports and skips that
        // image.
        url = json.getString("url");
    }

    /**
     * Returns the URL of the InsiderAppCard card image.
     *
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns the InsiderAppCard image information as a JSONObject.
     */
    public JSONObject toJSONObject() {
        return json;
    }
}
