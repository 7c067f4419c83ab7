// Stand-in for the IVS player SDK's Quality: one rendition of a stream.
package com.amazonaws.ivs.player;

public final class Quality {
    private final String name;
    private final String codecs;
    private final int bitrate;
    private final float framerate;
    private final int width;
    private final int height;

    public Quality(String name, String codecs, int bitrate, float framerate, int width, int height) {
        this.name = name;
        this.codecs = codecs;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.width = width;
        this.height = height;
    }

    public String getName() { return name; }

    public String getCodecs() { return codecs; }

    public int getBitrate() { return bitrate; }

    public float getFramerate() { return framerate; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @Override
    public String toString() { return name; }
}
