// Stand-in for Google's PAL SDK (com.google.ads.interactivemedia.pal): makes nonce managers.
// The nonce is the request's values (and the consent) encoded, so each request gets its own.
package com.google.ads.interactivemedia.pal;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class NonceLoader {
    private final ConsentSettings consentSettings;
    private boolean released;

    public NonceLoader(Context context, ConsentSettings consentSettings) {
        this.consentSettings = consentSettings;
    }

    public Task<NonceManager> loadNonceManager(NonceRequest request) {
        TaskCompletionSource<NonceManager> source = new TaskCompletionSource<>();
        if (released) {
            source.setException(new IllegalStateException("NonceLoader was released"));
            return source.getTask();
        }
        StringBuilder query = new StringBuilder("child=").append(consentSettings.directedForChildOrUnknownAge);
        for (Map.Entry<String, String> value : request.values.entrySet()) {
            query.append('&').append(value.getKey()).append('=').append(value.getValue());
        }
        String nonce = "pal." + Base64.getUrlEncoder().withoutPadding()
            .encodeToString(query.toString().getBytes(StandardCharsets.UTF_8));
        Integer limit = request.nonceLengthLimit;
        if (limit != null && nonce.length() > limit) {
            source.setException(new IllegalArgumentException("Nonce is longer than " + limit));
        } else {
            source.setResult(new NonceManager(nonce));
        }
        return source.getTask();
    }

    public void release() {
        released = true;
    }
}
