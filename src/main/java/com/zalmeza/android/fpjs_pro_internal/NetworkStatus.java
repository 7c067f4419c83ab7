/*
 * Decides whether the device has a usable internet connection through ConnectivityManager. A null
 * manager, a context whose connectivity service is not a ConnectivityManager, or any thrown error
 * all count as usable. With a context, the active network must have both INTERNET and VALIDATED
 * capabilities; when it is a VPN, the answer instead depends on finding another non-VPN network
 * with both.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class NetworkStatus {
    public static final boolean hasUsableNetwork(ConnectivityManager connectivityManager, Context context) {
        try {
            ConnectivityManager cm = connectivityManager;
            // Without a manager the state cannot be checked, so the answer defaults to true.
            if (cm == null) return true;
            // Without a context only the passed manager is used, and any active network counts,
            // validated or not.
            if (context == null) return cm.getActiveNetwork() != null;

            // From here on the manager from the context, not the parameter, answers every query.
            Object managerObj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager managerTyped = managerObj instanceof ConnectivityManager ? (ConnectivityManager) managerObj : null;
            if (managerTyped == null) return true;

            Network active = managerTyped.getActiveNetwork();
            if (active == null) return false;

            NetworkCapabilities caps = managerTyped.getNetworkCapabilities(active);
            if (caps == null) return false;

            // For a VPN the active network's own capabilities are not used; the result is true
            // only when some non-VPN network has both INTERNET and VALIDATED.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                Network[] nets = managerTyped.getAllNetworks();
                // A null list becomes empty, so the loop runs zero times and the method returns
                // false.
                if (nets == null) nets = new Network[0];
                for (Network n : nets) {
                    if (n == null) continue;
                    NetworkCapabilities c = managerTyped.getNetworkCapabilities(n);
                    if (c != null &&
                            !c.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                            c.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            c.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        return true;
                    }
                }
                return false;
            }

            // Both are required: a network with INTERNET but not VALIDATED gives false.
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);

        } catch (Throwable t) {
            // Any failure, such as a SecurityException when the network-state permission is
            // missing, counts as usable.
            return true;
        }
    }
}
