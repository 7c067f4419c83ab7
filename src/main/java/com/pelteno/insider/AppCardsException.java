/*
 * A checked exception that carries a category code alongside its message. fromException sorts a
 * caught failure into a code by its type and, for server failures, by HTTP status or a JSON parse
 * cause, keeping the original as the cause.
 */
package com.pelteno.insider;

import java.io.IOException;

import org.json.JSONException;

public final class AppCardsException extends Exception {

    public enum AppCardsExceptionCode {
        /** SDK is not initialized, frozen, or not GDPR compliant */
        SDK_NOT_INITIALIZED,
        /** A required parameter was invalid */
        INVALID_PARAMETER,
        /** A network error occurred */
        NETWORK_ERROR,
        /** Server returned an HTTP error (e.g. 404, 500) or unexpected response structure */
        SERVER_ERROR,
        /** Response data could not be parsed */
        PARSE_ERROR,
        /** An unrecognized exception that cannot be classified into any other category */
        UNKNOWN
    }

    private final AppCardsExceptionCode code;

    public AppCardsExceptionCode getCode() { return code; }

    /**
     * Both constructors are package-private, so only code in this package creates instances,
     * through these constructors or the two static factories.
     */
    AppCardsException(AppCardsExceptionCode code, String message) {
        super(message);
        this.code = code;
    }

    AppCardsException(AppCardsExceptionCode code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    static AppCardsException notInitialized() {
        return new AppCardsException(AppCardsExceptionCode.SDK_NOT_INITIALIZED,
                "Insider SDK is not initialized, frozen, or not GDPR compliant.");
    }

    /**
     * Tests run in a fixed order: IOException first, then ServerResponseException, and any other
     * type becomes UNKNOWN. Moving a test would change which code a subclass of both kinds
     * receives.
     */
    static AppCardsException fromException(Exception e) {
        if (e instanceof IOException) {
            return new AppCardsException(AppCardsExceptionCode.NETWORK_ERROR,
                    "A network error occurred.", e);
        }
        if (e instanceof ServerResponseException) {
            ServerResponseException sre = (ServerResponseException) e;
            if (sre.getResponse() != null) {
                int statusCode = sre.getResponse().getStatusCode();
                // Statuses are tested from the highest: 503 gives "Server returned an error (HTTP
                // 503).", 404 gives "User not found", and 401 falls to "Request failed".
                if (statusCode >= 500) {
                    return new AppCardsException(AppCardsExceptionCode.SERVER_ERROR,
                            "Server returned an error (HTTP " + statusCode + ").", e);
                }
                if (statusCode == 404) {
                    return new AppCardsException(AppCardsExceptionCode.SERVER_ERROR,
                            "User not found (HTTP " + statusCode + ").", e);
                }
                if (statusCode >= 400) {
                    return new AppCardsException(AppCardsExceptionCode.SERVER_ERROR,
                            "Request failed (HTTP " + statusCode + ").", e);
                }
            }
            // Reached when there is no response or the status is below 400. The cause then decides
            // between PARSE_ERROR and SERVER_ERROR.
            if (sre.getCause() instanceof JSONException) {
                return new AppCardsException(AppCardsExceptionCode.PARSE_ERROR,
                        "Failed to parse server response.", e);
            }
            return new AppCardsException(AppCardsExceptionCode.SERVER_ERROR,
                    "Server returned an unexpected response.", e);
        }
        return new AppCardsException(AppCardsExceptionCode.UNKNOWN,
                "An unexpected error occurred.", e);
    }
}
