package com.amazon.mediatailorsdk

import com.amazon.mediatailorsdk.network.NetworkClient
import com.amazon.mediatailorsdk.threading.ThreadingScope
import com.amazon.mediatailorsdk.threading.ThreadingScopeImp

/**
 * Multithreading.
 */
val threading: ThreadingScope by lazy { ThreadingScopeImp() }

/**
 * HTTP network client.
 */
val network: NetworkClient by lazy { NetworkClient() }
