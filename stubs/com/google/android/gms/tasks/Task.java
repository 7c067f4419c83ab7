// Stand-in for Google Play services' tasks (com.google.android.gms.tasks): a result that comes later.
// Its listeners run on the main thread, as Play services' own do.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return whenComplete(() -> { if (exception == null) listener.onSuccess(result); });
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        return whenComplete(() -> { if (exception != null) listener.onFailure(exception); });
    }

    private Task<T> whenComplete(Runnable action) {
        if (complete) main.post(action); else waiting.add(action);
        return this;
    }

    synchronized void complete(T result, Exception exception) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable action : waiting) main.post(action);
        waiting.clear();
    }
}
