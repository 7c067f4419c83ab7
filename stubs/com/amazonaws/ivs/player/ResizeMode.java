// Stand-in for the IVS player SDK's ResizeMode.
package com.amazonaws.ivs.player;

public enum ResizeMode { FIT, FILL, ZOOM }
