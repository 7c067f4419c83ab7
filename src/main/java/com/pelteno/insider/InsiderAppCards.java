/*
 * Handles app card traffic with the backend. Click, button-click and view events go to
 * Insider.Instance.logAppCard, while fetching campaigns, marking cards read or unread and deleting
 * are sent as JSON requests through three ApiClient instances. Each request method posts its
 * result to the caller's callback on the main thread through mainHandler and does its SDK logging
 * on the shared scheduled executor. Read, unread and delete track their in-flight IDs in separate
 * sets, so an ID already being sent is skipped until its response comes back. The no-argument
 * constructor builds a disabled instance whose methods either do nothing or report notInitialized.
 */
package com.pelteno.insider;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

public final class InsiderAppCards {
    /**
     * Set in both constructors, so even a disabled instance can deliver notInitialized errors on
     * the main thread.
     */
    private final Handler mainHandler;
    private final ScheduledExecutorService executor;

    /**
     * Checked by every public method before it touches the clients, executor or sets, which are
     * null in the disabled instance.
     */
    private final boolean enabled;
    private final String baseUrl;
    /**
     * campaignsClient gets its response parser set on each getCampaigns call; the read-state and
     * delete callbacks never look at their data argument.
     */
    private final ApiClient campaignsClient;
    private final ApiClient readStateClient;
    private final ApiClient deleteClient;
    /**
     * IDs with a mark-as-read request in flight. Access is synchronized on the set itself, because
     * the send callback also removes entries from it.
     */
    private final Set<String> readIds;
    /**
     * Kept apart from readIds, so the same ID can have a read request and an unread request in
     * flight at once.
     */
    private final Set<String> unreadIds;
    /**
     * IDs are added before a delete is sent and removed when its response arrives or sending
     * throws.
     */
    private final Set<String> pendingDeleteIds;

    /**
     * Disabled instance: only mainHandler is usable, and enabled=false keeps every method away
     * from the null fields.
     */
    InsiderAppCards() {
        this.enabled = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.baseUrl = null;
        this.campaignsClient = null;
        this.readStateClient = null;
        this.deleteClient = null;
        this.executor = null;
        this.readIds = null;
        this.unreadIds = null;
        this.pendingDeleteIds = null;
    }

    /**
     * All three clients share the one HttpTransport; the executor comes from ExecutorPool rather
     * than being created here.
     */
    InsiderAppCards(HttpTransport httpClient, String baseUrl) {
        this.enabled = true;
        this.campaignsClient = new ApiClient(httpClient);
        this.readStateClient = new ApiClient(httpClient);
        this.deleteClient = new ApiClient(httpClient);
        this.baseUrl = baseUrl;
        this.executor = (ScheduledExecutorService) ExecutorPool.SCHEDULED.get();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.readIds = new HashSet<>();
        this.unreadIds = new HashSet<>();
        this.pendingDeleteIds = new HashSet<>();
    }

    /**
     * Runs the card's action, if any, and logs a click on the InsiderAppCard.
     *
     * @param card The InsiderAppCard instance to be clicked.
     */
    public void click(InsiderAppCard card) {
        if (enabled && card != null) {
            // The action runs first; a card with no action still has its click logged.
            if (card.getAction() != null) {
                card.getAction().runAction();
            }

            // The log entry is keyed by card ID and holds one CLICK interaction stamped by
            // JsonMapper.getTimestamp.
            Insider.Instance.logAppCard(card.getId(), new AppCardLog().add(
                    new AppCardLog.CardInteraction(
                            AppCardLog.CardInteraction.Type.CLICK,
                            JsonMapper.getTimestamp()
                    )
            ));
        }
    }

    /**
     * Runs the button's action, if any, and logs a click on the InsiderAppCardButton.
     *
     * @param button The InsiderAppCardButton instance to be clicked.
     */
    public void clickButton(InsiderAppCardButton button) {
        if (enabled && button != null) {
            if (button.getAction() != null) {
                button.getAction().runAction();
            }

            // Button clicks are logged against the owning card's ID, which was stored when the
            // button was parsed, with the button's own ID inside the ButtonClick entry.
            Insider.Instance.logAppCard(button.getCardId(), new AppCardLog().add(
                    new AppCardLog.ButtonClick(
                            button.getId(),
                            JsonMapper.getTimestamp()
                    )
            ));
        }
    }

    /**
     * Logs an impression of the InsiderAppCard.
     *
     * @param card The InsiderAppCard instance to be viewed.
     */
    public void view(InsiderAppCard card) {
        if (enabled && card != null) {
            Insider.Instance.logAppCard(card.getId(), new AppCardLog().add(
                    new AppCardLog.CardInteraction(
                            AppCardLog.CardInteraction.Type.VIEW,
                            JsonMapper.getTimestamp()
                    )
            ));
        }
    }

    /**
     * Retrieves the App Card campaigns for the current user.
     *
     * <p> The request is asynchronous. The provided {@link AppCardsCampaignsCallback} is invoked
     * on the <strong>main (UI) thread</strong> upon completion or failure.
     *
     * @param callback Callback to be notified of success or error.
     *                 If it is null, nothing is done.
     */
    public void getCampaigns(AppCardsCampaignsCallback callback) {
        // A null callback returns before the enabled check, so no request is made when nobody
        // would receive the result.
        if (callback == null) { return; }

        if (!enabled) {
            mainHandler.post(() -> callback.onComplete(null, AppCardsException.notInitialized()));
            return;
        }

        try {
            JSONObject payload = new JSONObject();
            // The payload identifies the current user by Insider ID and UDID; the device time zone
            // ID goes in a header.
            payload.put("insider_id", Insider.Instance.getCurrentUser().getInsiderID())
                    .put("udid", Insider.Instance.getCurrentUser().getUDID());
            ApiRequestBuilder requestBuilder = new ApiRequestBuilder(baseUrl)
                    .path("/api/v1/psinoza/messages")
                    .header("X-Timezone", TimeZone.getDefault().getID());
            // The parser turns the response JSON into InsiderAppCardCampaignsResponse, which the
            // instanceof check below depends on.
            campaignsClient.setResponseParser(new ResponseParser(InsiderAppCardCampaignsResponse::new));
            ApiRequest req = requestBuilder.build();

            // Logging runs on the executor so it never blocks the caller, and it may run before or
            // after the request goes out.
            executor.execute(
                    () -> {
                        SdkLogger.log("app_cards", "Get campaigns request is sending.", payload, "InsiderAppCards-getCampaigns");
                        Debugger.putLog(DebuggingTag.appCardsGetCampaigns,  4, payload.toString());
                    });

            campaignsClient.send(req, payload, (resp, data, error) -> {
                if (error != null) {
                    executor.execute(
                            () -> SdkLogger.log("app_cards", "Get campaigns request failed.", payload, "InsiderAppCards-getCampaigns"));

                    mainHandler.post(() -> {
                        callback.onComplete(null, AppCardsException.fromException(error));
                    });

                    return;
                }

                // Any other data, including null, is reported as PARSE_ERROR even though no
                // transport error occurred.
                if (data instanceof InsiderAppCardCampaignsResponse) {
                    InsiderAppCardCampaignsResponse appCardCampaignsResponse =
                            (InsiderAppCardCampaignsResponse) data;

                    // The callback is posted before the success log is queued, so the caller does
                    // not wait on logging.
                    mainHandler.post(() -> {
                        callback.onComplete(appCardCampaignsResponse, null);
                    });

                    executor.execute(() -> {
                        JSONObject responseJson = appCardCampaignsResponse.toJSONObject();

                        SdkLogger.log("app_cards", "Successfully received campaigns response.", responseJson, "InsiderAppCards-getCampaigns");
                        Debugger.putLog(DebuggingTag.appCardsGetCampaignsResponse, 4, responseJson.toString());
                    });
                } else {
                    executor.execute(
                            () -> SdkLogger.log("app_cards", "An unexpected response was returned for the Get campaigns response.", payload, "InsiderAppCards-getCampaigns"));

                    mainHandler.post(() -> {
                        callback.onComplete(null, new AppCardsException(
                                AppCardsException.AppCardsExceptionCode.PARSE_ERROR,
                                "Server returned an unexpected response format."));
                    });
                }
            });
        } catch (Exception ex) {
            // Errors while building the payload or request, or thrown by send itself, reach the
            // caller the same way as a failed response.
            mainHandler.post(() -> {
                callback.onComplete(null, AppCardsException.fromException(ex));
            });
        }
    }

    /**
     * Sends a request to mark the given App Cards as read.
     *
     * @param appCardIDs The IDs of the InsiderAppCard to be read.
     * @param callback   The callback to be executed after the request.
     */
    public void markAsRead(String[] appCardIDs, AppCardsMarkAsReadCallback callback) {
        // Goes through the shared read-state path with readIds as the in-flight set.
        sendReadState(appCardIDs, readIds, true, callback);
    }

    /**
     * Sends a request to mark the given App Cards as unread.
     *
     * @param appCardIDs The IDs of the InsiderAppCard to be unread.
     * @param callback   The callback to be executed after the request.
     */
    public void markAsUnread(String[] appCardIDs, AppCardsMarkAsReadCallback callback) {
        // Same path as markAsRead, but uses unreadIds and the unread endpoint.
        sendReadState(appCardIDs, unreadIds, false, callback);
    }

    /**
     * Deletes one or more App Cards on the remote server.
     *
     * <p> The operation is asynchronous. The provided {@link AppCardsDeleteCallback} is invoked
     * on the <strong>main (UI) thread</strong> upon completion or failure.
     * IDs that are blank or already being deleted are skipped.
     *
     * @param appCardIDs The IDs of the App Cards to be deleted.
     * @param callback   Callback to be notified of success or error.
     *                   If it is null, nothing is done.
     */
    public void delete(String[] appCardIDs, AppCardsDeleteCallback callback) {
        // The checks run in order: a null callback returns silently, a disabled instance reports
        // notInitialized, and a null or empty array reports INVALID_PARAMETER. Only after these
        // are the IDs filtered.
        if (callback == null) {
            return;
        }

        if (!enabled) {
            mainHandler.post(() -> callback.onComplete(AppCardsException.notInitialized()));
            return;
        }

        if (appCardIDs == null || appCardIDs.length == 0) {
            mainHandler.post(() ->
                    callback.onComplete(
                            new AppCardsException(
                                    AppCardsException.AppCardsExceptionCode.INVALID_PARAMETER,
                                    "App card IDs must not be null or empty.")));

            return;
        }

        List<String> validIds = new ArrayList<>();
        // Checking and claiming IDs in one synchronized block means two concurrent deletes cannot
        // both send the same ID. Example: ["a", " ", null, "b"] with "b" pending sends only ["a"].
        // An ID repeated within one array is kept twice, because contains sees the set as it was
        // before this call.
        synchronized (pendingDeleteIds) {
            for (String appCardID : appCardIDs) {
                if (appCardID == null || appCardID.trim().isEmpty()) {
                    continue;
                }

                if (pendingDeleteIds.contains(appCardID)) {
                    continue;
                }

                validIds.add(appCardID);
            }
            pendingDeleteIds.addAll(validIds);
        }

        // If every ID was blank or already pending, the call counts as success: the callback gets
        // null and no request is sent.
        if (validIds.isEmpty()) {
            mainHandler.post(() -> callback.onComplete(null));
            return;
        }

        // Fixed before the try, so both the response callback and the catch release exactly the
        // IDs this call claimed.
        String[] requestIds = validIds.toArray(new String[0]);

        try {
            // Body is {"items":[...ids]}, sent with PATCH.
            JSONObject payload = new JSONObject().put("items", new JSONArray(requestIds));

            ApiRequest req = new ApiRequestBuilder(baseUrl)
                    .path("/api/v1/psinoza/delete")
                    .header("X-Timezone", TimeZone.getDefault().getID())
                    .method("PATCH")
                    .build();

            executor.execute(
                    () -> {
                        SdkLogger.log("app_cards", "Delete cards request is sending.", payload, "InsiderAppCards-delete");
                        Debugger.putLog(DebuggingTag.appCardsDelete, 4, payload.toString());
                    });

            deleteClient.send(req, payload, (resp, data, error) -> {
                // IDs are released before the callback is posted, so a retry made from inside the
                // callback is not filtered out as pending.
                synchronized (pendingDeleteIds) {
                    for (String appCardID : requestIds) {
                        pendingDeleteIds.remove(appCardID);
                    }
                }

                if (error != null) {
                    mainHandler.post(() -> callback.onComplete(AppCardsException.fromException(error)));

                    executor.execute(() ->
                            SdkLogger.log("app_cards", "Delete cards request failed.", payload, "InsiderAppCards-delete"));

                    return;
                }

                mainHandler.post(() -> callback.onComplete(null));

                executor.execute(() -> {
                    SdkLogger.log("app_cards", "Successfully received Delete cards response.", payload, "InsiderAppCards-delete");
                    Debugger.putLog(DebuggingTag.appCardsDeleteResponse, 4, payload.toString());
                });
            });
        } catch (Exception ex) {
            // Without this release, IDs claimed by a request that never went out would stay
            // blocked from any later delete.
            synchronized (pendingDeleteIds) {
                for (String appCardID : requestIds) {
                    pendingDeleteIds.remove(appCardID);
                }
            }

            mainHandler.post(() -> callback.onComplete(AppCardsException.fromException(ex)));
        }
    }

    /**
     * Shared body of markAsRead and markAsUnread. inFlightIds is readIds or unreadIds, and read
     * picks the endpoint, debug tags and log wording. The order of checks, claiming and releasing
     * matches delete.
     */
    private void sendReadState(
            String[] appCardIDs,
            Set<String> inFlightIds,
            boolean read,
            AppCardsMarkAsReadCallback callback) {

        if (callback == null) { return; }

        if (!enabled) {
            mainHandler.post(() -> callback.onComplete(AppCardsException.notInitialized()));
            return;
        }

        if (appCardIDs == null || appCardIDs.length == 0) {
            mainHandler.post(() ->
                    callback.onComplete(
                            new AppCardsException(
                                    AppCardsException.AppCardsExceptionCode.INVALID_PARAMETER,
                                    "App card IDs must not be null or empty.")));

            return;
        }

        List<String> filteredIds = new ArrayList<>();
        // The check and claim happen under one lock for the same reason as in delete. For example,
        // ["x","x"] with nothing in flight sends both copies.
        synchronized (inFlightIds) {
            for (String appCardID : appCardIDs) {
                if (appCardID == null || appCardID.trim().isEmpty()) {
                    continue;
                }

                if (inFlightIds.contains(appCardID)) {
                    continue;
                }

                filteredIds.add(appCardID);
            }
            inFlightIds.addAll(filteredIds);
        }

        // Nothing is left to send, so the call is reported as success with no request made.
        if (filteredIds.isEmpty()) {
            mainHandler.post(() -> callback.onComplete(null));
            return;
        }

        String[] requestIds = filteredIds.toArray(new String[0]);
        // read=true gives /api/v1/psinoza/read with log tag InsiderAppCards-markAsRead; read=false
        // gives /api/v1/psinoza/unread with InsiderAppCards-markAsUnRead.
        String urlPath = read ? "/api/v1/psinoza/read" : "/api/v1/psinoza/unread";
        DebuggingTag requestDebugTag = read ? DebuggingTag.appCardsMarkAsRead : DebuggingTag.appCardsMarkAsUnRead;
        DebuggingTag responseDebugTag = read ? DebuggingTag.appCardsMarkAsReadResponse : DebuggingTag.appCardsMarkAsUnReadResponse;
        String typeInLog = read ? "read" : "unread";
        String tagInLog = "InsiderAppCards-markAs" + (read ? "Read" : "UnRead");

        try {
            JSONObject payload = new JSONObject().put("items", new JSONArray(requestIds));

            ApiRequest req = new ApiRequestBuilder(baseUrl)
                    .path(urlPath)
                    .header("X-Timezone", TimeZone.getDefault().getID())
                    .method("PATCH")
                    .build();

            executor.execute(
                    () -> {
                        SdkLogger.log("app_cards", "Mark as " + typeInLog + " request is sending.", payload, tagInLog);
                        Debugger.putLog(requestDebugTag, 4, payload.toString());
                    });

            readStateClient.send(req, payload, (resp, data, error) -> {
                // Released before the callback runs, so the caller can immediately resend the same
                // IDs.
                synchronized (inFlightIds) {
                    for (String appCardID : requestIds) {
                        inFlightIds.remove(appCardID);
                    }
                }

                if (error != null) {
                    executor.execute(
                            () -> SdkLogger.log("app_cards", "Mark as " + typeInLog + " request failed.", payload, tagInLog));

                    mainHandler.post(() -> callback.onComplete(AppCardsException.fromException(error)));
                    return;
                }

                mainHandler.post(() -> callback.onComplete(null));

                executor.execute(() -> {
                    SdkLogger.log("app_cards", "Successfully received Mark as " + typeInLog + " response.", payload, tagInLog);
                    Debugger.putLog(responseDebugTag, 4, payload.toString());
                });
            });
        } catch (Exception ex) {
            // Releases the claimed IDs when building or sending fails before any response arrives.
            synchronized (inFlightIds) {
                for (String appCardID : requestIds) {
                    inFlightIds.remove(appCardID);
                }
            }

            mainHandler.post(() -> callback.onComplete(AppCardsException.fromException(ex)));
        }
    }
}
