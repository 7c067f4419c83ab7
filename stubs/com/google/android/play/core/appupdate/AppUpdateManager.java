// Stand-in for Play's in-app update service (com.google.android.play.core.appupdate): the store's
// answer about this app. The store is not here: system property store.versionCode is its latest
// version code (absent: no update), and store.error, when set, fails the lookup with that message.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class AppUpdateManager {
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        TaskCompletionSource<AppUpdateInfo> source = new TaskCompletionSource<>();
        String error = System.getProperty("store.error");
        String latest = System.getProperty("store.versionCode");
        try {
            if (error != null) throw new Exception(error);
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            int code = latest == null ? 0 : Integer.parseInt(latest.trim());
            source.setResult(new AppUpdateInfo(code, latest != null && code > installed
                ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
