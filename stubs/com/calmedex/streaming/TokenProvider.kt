// Stand-in for the other app's token content provider (content://com.calmedex.streaming.tokenprovider/token):
// its call "getToken" answers a Bundle with "token", the token that it was given.
package com.calmedex.streaming

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle

class TokenProvider : ContentProvider() {
  var token: String? = null

  override fun onCreate() = true

  override fun call(method: String, arg: String?, extras: Bundle?): Bundle? =
    if (method == "getToken") Bundle().apply { putString("token", token) } else null

  override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
    MatrixCursor(arrayOf("token")).apply { addRow(arrayOf(token)) }

  override fun getType(uri: Uri): String? = null

  override fun insert(uri: Uri, values: ContentValues?): Uri? = null

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

  companion object {
    const val AUTHORITY = "com.calmedex.streaming.tokenprovider"
  }
}
