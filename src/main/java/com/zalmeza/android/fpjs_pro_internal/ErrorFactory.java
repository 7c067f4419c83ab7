/*
 * Turns a server error code, an optional message and a reference into one of the typed Error
 * subclasses from com.lanmelix.android. The code string picks the subclass in two steps: a switch
 * on its hash, then an exact equals check. A null message is replaced by a fixed default text for
 * that code, and the reference is handed through unchanged. The codes "failed" and "wrong_region"
 * always use their own fixed text and ignore the message. Any code the switch does not match
 * yields an UnknownError with the text "Unknown error.", so the method never returns null.
 */
package com.zalmeza.android.fpjs_pro_internal;

import com.lanmelix.android.ApiKeyNotFound;
import com.lanmelix.android.ApiKeyRequired;
import com.lanmelix.android.EnvironmentRestricted;
import com.lanmelix.android.Error;
import com.lanmelix.android.Failed;
import com.lanmelix.android.FeatureNotEnabled;
import com.lanmelix.android.InstallationMethodRestricted;
import com.lanmelix.android.InvalidProxyIntegrationHeaders;
import com.lanmelix.android.InvalidProxyIntegrationSecret;
import com.lanmelix.android.MissingModule;
import com.lanmelix.android.PayloadTooLarge;
import com.lanmelix.android.ProxyIntegrationSecretEnvironmentMismatch;
import com.lanmelix.android.RequestCannotBeParsed;
import com.lanmelix.android.RequestNotFound;
import com.lanmelix.android.RequestTimeout;
import com.lanmelix.android.RulesetNotFound;
import com.lanmelix.android.SecretApiKeyNotFound;
import com.lanmelix.android.SecretApiKeyRequired;
import com.lanmelix.android.ServiceUnavailable;
import com.lanmelix.android.StateNotReady;
import com.lanmelix.android.SubscriptionNotActive;
import com.lanmelix.android.SubscriptionNotFound;
import com.lanmelix.android.SubscriptionRestricted;
import com.lanmelix.android.TooManyRequest;
import com.lanmelix.android.UnknownError;
import com.lanmelix.android.VisitorNotFound;
import com.lanmelix.android.WrongRegion;

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
public final class ErrorFactory implements ErrorCreator {
    /**
     * code must not be null, because its hashCode is called first and would throw
     * NullPointerException. message may be null and is then defaulted, while reference is
     * forwarded without any check.
     */
    @Override // com.zalmeza.android.fpjs_pro_internal.ErrorCreator
    public final Error createError(String code, String message, String reference) {
        // Switching on hashCode and then comparing with equals does the same job as a string
        // switch. The hash only narrows the choice, and the equals check rules out another string
        // that happens to share the same hash. A new code must go under the case for its own
        // String.hashCode value.
        switch (code.hashCode()) {
            // Each case has the same shape: an exact match, then a default message if it is null,
            // then the typed error; a mismatch under the same hash falls to UnknownError. For
            // example, "public_api_key_not_found" with a null message gives ApiKeyNotFound
            // carrying "API key not found".
            case -2089602181:
                if (code.equals("public_api_key_not_found")) {
                    // Only null triggers the default; any non-null message the caller passes,
                    // whatever its content, is kept as is.
                    if (message == null) {
                        message = "API key not found";
                    }
                    // The class name drops the "public_" prefix of the code, and ApiKeyRequired
                    // further down does the same.
                    return new ApiKeyNotFound(reference, message);
                }
                // Reached only when a different string shares this hash. The caller's message is
                // dropped in favour of the fixed text.
                return new UnknownError(reference, "Unknown error.");
            case -2005971340:
                if (code.equals("subscription_not_found")) {
                    if (message == null) {
                        message = "Subscription not found";
                    }
                    return new SubscriptionNotFound(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -1894571843:
                if (code.equals("subscription_restricted")) {
                    if (message == null) {
                        message = "Subscription is restricted";
                    }
                    return new SubscriptionRestricted(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -1337791486:
                // The secret-key codes map to SecretApiKeyNotFound and SecretApiKeyRequired, which
                // keeps them apart from the public-key errors.
                if (code.equals("secret_api_key_not_found")) {
                    if (message == null) {
                        message = "No fingerprint workspace found for specified secret API key";
                    }
                    return new SecretApiKeyNotFound(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -1281977283:
                if (code.equals("failed")) {
                    // Any message passed in is ignored, so every Failed built here reports
                    // "Request failed".
                    return new Failed(reference, "Request failed");
                }
                return new UnknownError(reference, "Unknown error.");
            case -1249918467:
                if (code.equals("ruleset_not_found")) {
                    if (message == null) {
                        message = "Ruleset not found";
                    }
                    return new RulesetNotFound(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -1208194618:
                if (code.equals("wrong_region")) {
                    // This case also ignores the message, so every WrongRegion built here carries
                    // "Wrong region".
                    return new WrongRegion(reference, "Wrong region");
                }
                return new UnknownError(reference, "Unknown error.");
            case -1045388307:
                if (code.equals("proxy_integration_secret_environment_mismatch")) {
                    if (message == null) {
                        message = "Proxy integration secret environment mismatch";
                    }
                    return new ProxyIntegrationSecretEnvironmentMismatch(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -756246783:
                if (code.equals("request_cannot_be_parsed")) {
                    if (message == null) {
                        message = "Request cannot be parsed";
                    }
                    return new RequestCannotBeParsed(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -693070394:
                if (code.equals("service_unavailable")) {
                    if (message == null) {
                        message = "Service unavailable";
                    }
                    return new ServiceUnavailable(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -626954957:
                if (code.equals("secret_api_key_required")) {
                    if (message == null) {
                        message = "Secret API key in header is missing or empty";
                    }
                    return new SecretApiKeyRequired(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -480575358:
                // Bad headers and a bad secret for the proxy integration are two separate codes
                // with two separate classes.
                if (code.equals("invalid_proxy_integration_headers")) {
                    if (message == null) {
                        message = "Invalid proxy integration headers";
                    }
                    return new InvalidProxyIntegrationHeaders(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -116150732:
                if (code.equals("invalid_proxy_integration_secret")) {
                    if (message == null) {
                        message = "Invalid proxy integration secret";
                    }
                    return new InvalidProxyIntegrationSecret(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case -105777671:
                // The code is the plural "too_many_requests", while the class is TooManyRequest,
                // so a search by either name alone misses the other.
                if (code.equals("too_many_requests")) {
                    if (message == null) {
                        message = "Too many requests, rate limit exceeded";
                    }
                    return new TooManyRequest(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 129085288:
                // "request_read_timeout" maps to RequestTimeout, and its default text reports a
                // server-side timeout.
                if (code.equals("request_read_timeout")) {
                    if (message == null) {
                        message = "Server-side timeout";
                    }
                    return new RequestTimeout(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 318624410:
                if (code.equals("public_api_key_required")) {
                    if (message == null) {
                        message = "API key required";
                    }
                    return new ApiKeyRequired(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 575566348:
                if (code.equals("feature_not_enabled")) {
                    if (message == null) {
                        message = "Feature not enabled for this workspace";
                    }
                    return new FeatureNotEnabled(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 586470324:
                if (code.equals("installation_method_restricted")) {
                    if (message == null) {
                        message = "The installation method of the agent is not allowed for the customer";
                    }
                    return new InstallationMethodRestricted(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 1451635207:
                if (code.equals("environment_restricted")) {
                    if (message == null) {
                        message = "Environment restricted";
                    }
                    return new EnvironmentRestricted(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 1486830345:
                if (code.equals("state_not_ready")) {
                    if (message == null) {
                        message = "Resource is not mutable yet, try again";
                    }
                    return new StateNotReady(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 1804723045:
                if (code.equals("missing_module")) {
                    if (message == null) {
                        message = "Missing module";
                    }
                    return new MissingModule(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 1936849029:
                if (code.equals("visitor_not_found")) {
                    if (message == null) {
                        message = "Visitor not found";
                    }
                    return new VisitorNotFound(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 1996451761:
                // The code is "event_not_found", but the error type built is RequestNotFound.
                if (code.equals("event_not_found")) {
                    if (message == null) {
                        message = "Event not found";
                    }
                    return new RequestNotFound(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 2085049119:
                if (code.equals("payload_too_large")) {
                    if (message == null) {
                        message = "Payload too large";
                    }
                    return new PayloadTooLarge(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            case 2085135956:
                // The three subscription codes (not found, restricted and not active) each keep
                // their own class, so callers can tell them apart.
                if (code.equals("subscription_not_active")) {
                    if (message == null) {
                        message = "Subscription is not active";
                    }
                    return new SubscriptionNotActive(reference, message);
                }
                return new UnknownError(reference, "Unknown error.");
            // Any hash not listed above lands here. The caller's message is discarded, and the
            // text is always "Unknown error.".
            default:
                return new UnknownError(reference, "Unknown error.");
        }
    }
}
