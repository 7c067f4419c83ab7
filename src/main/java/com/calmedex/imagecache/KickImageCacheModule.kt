package com.calmedex.imagecache

/**
 * These names are file-private top-level constants, so other files cannot see them.
 */
private const val BASE_FOLDER_NAME = "ImageCacheV3"
private const val AB_STORAGE_KEY = "ABCacheId"

private const val TAG = "KickImageCache"
