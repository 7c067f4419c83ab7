package com.pelteno.insider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view of one card parsed from server JSON. The JSONObject it was built from is kept
 * as-is and returned by toJSONObject.
 */
public final class InsiderAppCard extends AppCardModel {
    private final JSONObject json;

    private final List<InsiderAppCardImage> images;
    private final InsiderAppCardContent content;
    private final InsiderAppCardDeeplinkAction action;
    private final List<InsiderAppCardButton> buttons;

    private final String id;
    private final String type;
    private final boolean read;

    public InsiderAppCard(JSONObject json) throws JSONException {
        this.json = json;

        // id, type and read are required. A missing key or wrong type throws JSONException out of
        // the constructor, so the whole card fails to parse.
        id = json.getString("id");
        type = json.getString("type");
        read = json.getBoolean("read");

        // images is null when the key is absent or JSON null, and a list (possibly empty)
        // otherwise. Entries that fail to parse are reported and skipped, so the list can be
        // shorter than the array.
        if (!json.has("images") || json.isNull("images")) {
            images = null;
        } else {
            images = new ArrayList();

            JSONArray jsonArray = json.getJSONArray("images");
            for(int i = 0; i < jsonArray.length(); ++i) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    images.add(new InsiderAppCardImage(object));
                } catch (JSONException e) {
                    Insider.Instance.putException(e);
                }
            }
        }

        // optJSONObject gives null for a missing or non-object value, so content and action may
        // each be null. A present content object missing title or description throws, and the card
        // fails.
        JSONObject contentJson = json.optJSONObject("content");
        content = contentJson != null ?
                new InsiderAppCardContent(contentJson) : null;

        JSONObject actionJson = json.optJSONObject("action");
        action = actionJson != null ?
                new InsiderAppCardDeeplinkAction(actionJson) : null;

        if (!json.has("buttons") || json.isNull("buttons")) {
            buttons = null;
        } else {
            buttons = new ArrayList();

            JSONArray jsonArray = json.getJSONArray("buttons");
            for(int i = 0; i < jsonArray.length(); ++i) {
                try {
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each button gets this card's id so that a button click is logged against its
                    // card.
                    buttons.add(new InsiderAppCardButton(id, object));
                } catch (JSONException e) {
                    Insider.Instance.putException(e);
                }
            }
        }
    }

    /** Logs an impression of this InsiderAppCard.
     */
    public void view() {
        InsiderCore.getInstance().getAppCards().view(this);
    }

    /** Logs a click on this InsiderAppCard.
     *
     * <p> This method also runs the InsiderAppCard's action, if it has one.</p>
     */
    public void click() {
        InsiderCore.getInstance().getAppCards().click(this);
    }

    /** Returns the action of this InsiderAppCard.
     *
     * @return The action as an InsiderAppCardDeeplinkAction object, or null if the card has none.
     */
    public InsiderAppCardDeeplinkAction getAction() {
        return action;
    }

    /** Returns the InsiderAppCardButtons as a List object.
     *
     * <p>An InsiderAppCard can have multiple InsiderAppCardButtons.
     * Returns null if the card has no buttons.</p>
     */
    public List<InsiderAppCardButton> getButtons() {
        return buttons;
    }

    public InsiderAppCardContent getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public List<InsiderAppCardImage> getImages() {
        return images;
    }

    @Deprecated
    public JSONObject getCouponSettings() {
        // Always returns null.
        return null;
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Marks the Insider App Card item as read.
     */
    public void markAsRead(AppCardsMarkAsReadCallback callback) {
        // The single id is wrapped in an array. If it is blank or already being marked read,
        // nothing is sent and the callback gets null.
        InsiderCore.getInstance().getAppCards().markAsRead(new String[]{ this.id }, callback);
    }

    /**
     * Marks the Insider App Card item as unread.
     */
    public void markAsUnread(AppCardsMarkAsReadCallback callback) {
        InsiderCore.getInstance().getAppCards().markAsUnread(new String[]{ this.id }, callback);
    }

    /**
     * Returns the InsiderAppCard information as a JSONObject.
     */
    public JSONObject toJSONObject() {
        return json;
    }

    /**
     * Deletes this App Card on the remote server.
     *
     * <p> The operation is asynchronous. The provided {@link AppCardsDeleteCallback} is invoked
     * on the <strong>main (UI) thread</strong> upon completion or failure.
     *
     * @param callback Callback to be notified of success or error.
     *                 If it is null, nothing is done.
     */
    public void delete(AppCardsDeleteCallback callback) {
        InsiderCore.getInstance().getAppCards().delete(new String[]{ this.id }, callback);
    }
}
