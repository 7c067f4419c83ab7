package org.torranor.poll

/**
 * Base for components that read and write through the PreferencesHolder given at construction.
 */
abstract class StorageBackedComponent internal constructor(
    internal val storageAccess: PreferencesHolder
)
