/*
 * Wraps SharedPreferences in a PreferencesHolder for StorageAccessHolder's constructor.
 */
package org.torranor.poll

import android.content.SharedPreferences

class PrefsBackedStore(sharedPreferences: SharedPreferences) : StorageAccessHolder(PreferencesHolder(sharedPreferences))
