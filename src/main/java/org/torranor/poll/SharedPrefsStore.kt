package org.torranor.poll

import android.content.SharedPreferences

/**
 * Wraps the given preferences in a PreferencesHolder before passing them to the base class.
 */
class SharedPrefsStore(sharedPreferences: SharedPreferences) : StorageBackedComponent(PreferencesHolder(sharedPreferences))
