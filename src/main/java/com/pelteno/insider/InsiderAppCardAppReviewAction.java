package com.pelteno.insider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action for the "feedback" button type. It holds only its type and its raw JSON.
 */
public final class InsiderAppCardAppReviewAction extends InsiderAppCardAction {
    private final JSONObject json;

    private final String type;

    public InsiderAppCardAppReviewAction(JSONObject json) throws JSONException {
        this.json = json;

        // A missing "type" throws, and the button that owns this action fails to parse.
        type = json.getString("type");
    }

    /** Returns the action type as String
     */
    @Override
    public String getType() {
        return type;
    }

    /** Runs the action of the related InsiderAppCardAppReviewAction object.
     */
    @Override
    public void runAction() {
        ActionRunner.run(this);
    }

    /** Returns the inner JSONObject of the InsiderAppCardAppReviewAction.
     */
    public JSONObject toJSONObject() {
        return json;
    }
}
