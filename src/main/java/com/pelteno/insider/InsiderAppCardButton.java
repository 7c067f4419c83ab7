package com.pelteno.insider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One button of a card. It keeps its card's id so that clicks are logged against the card.
 */
public final class InsiderAppCardButton extends AppCardModel {
    private final JSONObject json;

    private String cardId;

    //Button properties
    private final String id;
    private final String text;

    //Button action
    private final InsiderAppCardAction action;

    /**
     * id and text are required. An action object without "type" also throws, and any of these
     * failures drops the whole button.
     */
    public InsiderAppCardButton(String cardId, JSONObject json) throws JSONException {
        this.json = json;

        //Setups the card id
        this.cardId = cardId;

        //Setups button properties
        this.id = json.getString("id");
        this.text = json.getString("text");

        JSONObject actionObject = json.optJSONObject("action");

        if (actionObject == null) {
            this.action = null;
        } else {
            String actionType = actionObject.getString("type");
            // The action type selects the class. Any type other than these three gives a null
            // action rather than an error.
            switch (actionType) {
                case "feedback":
                    this.action = new InsiderAppCardAppReviewAction(actionObject);
                    break;
                case "open_settings":
                    this.action = new InsiderAppCardAppSettingsAction(actionObject);
                    break;
                case "deep_link":
                    this.action = new InsiderAppCardDeeplinkAction(actionObject);
                    break;
                default:
                    this.action = null;
                    break;
            }
        }
    }

    /**
     * Package-private. InsiderAppCards.clickButton uses it as the id to log under.
     */
    String getCardId() {
        return cardId;
    }

    /** Logs a click on the InsiderAppCardButton.
     *
     * <p> This method also runs the InsiderAppCardButton's action, if it has one.</p>
     */
    public void click() {
        InsiderCore.getInstance().getAppCards().clickButton(this);
    }

    /**
     * Returns the action of the button.
     *
     * <p> This returns button-specific action. The action could be
     * {@code InsiderAppCardAppReviewAction, InsiderAppCardAppSettingsAction, InsiderAppCardDeeplinkAction},
     * or null if the button has none.
     * </p>
     */
    public InsiderAppCardAction getAction() {
        return action;
    }

    /**
     * Return the unique identifier of the button.
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the button text.
     *
     */
    public String getText() {
        return text;
    }

    /**
     * Returns the InsiderAppCardButton information as a JSONObject.
     */
    public JSONObject toJSONObject() {
        return json;
    }
}
