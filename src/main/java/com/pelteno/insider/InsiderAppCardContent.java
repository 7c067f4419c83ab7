/*
 * Parses the title and description text of an app card from its content JSON; both fields are
 * required.
 */
package com.pelteno.insider;

import org.json.JSONException;
import org.json.JSONObject;

public final class InsiderAppCardContent extends AppCardModel {
    private final JSONObject json;

    private final String title;
    private final String description;

    /**
     * getString throws if either key is missing, and that exception aborts building the enclosing
     * InsiderAppCard.
     */
    InsiderAppCardContent(JSONObject json) throws JSONException {
        this.json = json;

        title = json.getString("title");
        description = json.getString("description");
    }

    /**
     * Returns the description of the InsiderAppCard.
     *
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the title of the InsiderAppCard.
     *
     */
    public String getTitle() {
        return title;
    }
}
