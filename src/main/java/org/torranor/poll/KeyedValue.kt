/*
 * Abstract id-tagged value, handed with zero to the ConfigStore2 constructor.
 */
package org.torranor.poll

abstract class KeyedValue(
    val id: String,
    var value: String,
) : ConfigStore2(value, 0)
