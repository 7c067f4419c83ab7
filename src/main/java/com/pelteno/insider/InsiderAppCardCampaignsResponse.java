package com.pelteno.insider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InsiderAppCardCampaignsResponse extends AppCardModel {
    private final JSONObject json;

    private final List<InsiderAppCard> appCards;

    /**
     * appCards is never null: an absent or null "items" key gives an empty list. A non-array
     * "items" value throws.
     */
    InsiderAppCardCampaignsResponse(JSONObject json) throws JSONException {
        this.json = json;

        this.appCards = new ArrayList<>();
        if (json.has("items") && !json.isNull("items")) {
            JSONArray itemsArray = json.getJSONArray("items");
            for(int i = 0; i < itemsArray.length(); ++i) {
                // Cards that fail to parse are dropped without being reported, unlike bad images
                // or buttons inside a card.
                try {
                    JSONObject object = itemsArray.getJSONObject(i);
                    appCards.add(new InsiderAppCard(object));
                } catch (JSONException ignored) {
                    // Cards that fail to parse are skipped.
                }
            }
        }
    }

    /**
     * Returns the App Card campaigns as a List object.
     */
    public List<InsiderAppCard> getAppCards() {
        return appCards;
    }

    /**
     * Returns the inner JSONObject of the App Card campaigns response.
     */
    public JSONObject toJSONObject() {
        return json;
    }
}
