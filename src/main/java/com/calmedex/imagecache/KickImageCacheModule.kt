/*
 * Downloads images into app-private storage and keeps two alternating cache folders under
 * filesDir, switching between them each time the module is created. A lazily read preference picks
 * folder 1 or 2, OnCreate writes that choice back so the next creation derives the other one, and
 * JavaScript learns the active name through the CACHE_FOLDER constant. cacheImage saves each
 * response as a new randomly named file in the active folder, deleteFromPath removes paths only
 * inside either cache folder, and removePreviousCache wipes the inactive folder. File and network
 * work runs on the IO dispatcher.
 */
package com.calmedex.imagecache

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

import kotlin.io.copyTo
import kotlin.io.deleteRecursively
import kotlin.io.use

private const val BASE_FOLDER_NAME = "ImageCacheV3"
private const val AB_STORAGE_KEY = "ABCacheId"

private const val TAG = "KickImageCache"

class KickImageCacheModule() : Module() {
    /**
     * Throws IllegalArgumentException when the React context is gone, so storage access fails
     * instead of continuing without a context.
     */
    private val context: Context
        get() = appContext.reactContext ?: throw kotlin.IllegalArgumentException("Required value was null.")

    /**
     * Computed once per module instance from the stored value: stored 1 gives 2, stored 2 gives 1,
     * and an absent key defaults to 0, giving 1. For the values this module writes, the result is
     * 1 or 2.
     */
    private val abFolderId : Int by lazy {
        val abCachePreferences: SharedPreferences = context.getSharedPreferences("ABCacheId", Context.MODE_PRIVATE)
        abCachePreferences.getInt("ABCacheId", 0) % 2 + 1
    }
    
    /**
     * The prefix with the A/B id appended, e.g. ImageCacheV31 for folder 1.
     */
    private val cacheFolder: String
        get() = "ImageCacheV3$abFolderId"

    /**
     * Canonicalizes the target to resolve .. segments and links, then accepts it only if it equals
     * or lies beneath folder 1 or folder 2. Kotlin's File.startsWith compares whole path
     * components, so ImageCacheV310 does not match ImageCacheV31. A canonicalization failure
     * counts as outside.
     */
    private fun isInsideCacheFolders(file: File): Boolean {
        val target = try { file.canonicalFile } catch (e: Exception) { return false }
        return listOf(1, 2).any { id ->
            val base = File(context.filesDir, "ImageCacheV3$id").canonicalFile
            target == base || target.startsWith(base)
        }
    }

    override fun definition() = ModuleDefinition {
        Name("KickImageCache")

        Constant("CACHE_FOLDER") {
            cacheFolder
        }

        OnCreate {
            Log.d(
                    "KickImageCache",
                    "[KickImageCache] Initializing Image Cache Module. Cache folder ID: $abFolderId"
            )

            // persist the current ID so that the next launch switches to the other folder
            val cacheIdPrefs = context.getSharedPreferences("ABCacheId", Context.MODE_PRIVATE).edit()
            // apply writes asynchronously; the lazy id is already fixed, so this instance keeps
            // using the same folder until it is recreated.
            cacheIdPrefs.putInt("ABCacheId", abFolderId).apply()
        }

        // Any failure to parse the string becomes BadUrlException; only status 200 is accepted,
        // and anything else, e.g. 404, rejects with BadServerResponseException carrying that code.
        AsyncFunction("cacheImage") Coroutine { url: String ->
            return@Coroutine withContext(Dispatchers.IO) {
                var imageUrl: URL
                try {
                    imageUrl = URL(url)
                } catch (e: Exception) {
                    throw BadUrlException(url)
                }

                val connection = imageUrl.openConnection() as HttpURLConnection

                try {
                    // Reading responseCode sends the request and waits for the status line.
                    val responseCode = connection.responseCode
                    if (responseCode != 200) {
                        throw BadServerResponseException(responseCode)
                    }
    
                    var cacheFolder = File(context.filesDir, cacheFolder)
                    if (!cacheFolder.exists()) {
                        // mkdir creates just this one level under filesDir; its result is
                        // unchecked, so a failure surfaces when the output stream opens.
                        cacheFolder.mkdir()
                    }
                    // A fresh UUID per call means downloading the same URL twice yields two
                    // separate files, which callers remove through deleteFromPath.
                    val file = File(cacheFolder, UUID.randomUUID().toString())
                    connection.inputStream.use { input ->
                        file.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    // The absolute path lies inside the active folder, so deleteFromPath later
                    // accepts it.
                    mapOf("localPath" to file.absolutePath)
                } finally {
                    // Runs on success and on every thrown error, releasing the connection either
                    // way.
                    connection.disconnect()
                }
            }
        }

        // Resolves with no value only when the path exists, lies inside one of the two cache
        // folders and is fully deleted; any other case, including a missing file, rejects with
        // FileDeletionFailedException. deleteRecursively also removes directories, so passing a
        // cache folder itself clears it.
        AsyncFunction("deleteFromPath") Coroutine { localPath: String ->
            return@Coroutine withContext(Dispatchers.IO) {
                val file = File(localPath)
                if (file.exists() && isInsideCacheFolders(file)) {
                    if (file.deleteRecursively()) {
                        return@withContext
                    }
                }
                throw FileDeletionFailedException(localPath)
            }
        }
        
        AsyncFunction("removePreviousCache") Coroutine { ->
            return@Coroutine withContext(Dispatchers.IO) {
                // Picks the folder not in use: active 1 gives 2, active 2 gives 1. A missing
                // folder resolves quietly; only a failed deletion rejects.
                val oldFolder = "ImageCacheV3${abFolderId % 2 + 1}"
                val existingCacheFolder = File(context.filesDir, oldFolder)
                if (existingCacheFolder.exists()) {
                    if (existingCacheFolder.deleteRecursively()) {
                        return@withContext
                    }
                    throw FileDeletionFailedException(existingCacheFolder.absolutePath)
                }
            }
        }
        // Resolves immediately without touching any files.
        AsyncFunction("removeOldLibCache") { promise: Promise ->
            promise.resolve()
        }
    }
}
