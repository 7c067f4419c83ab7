// Stand-in for the IVS player SDK's Cue: timed metadata of a stream.
package com.amazonaws.ivs.player;

public abstract class Cue {
    public final long startTime;
    public final long endTime;

    protected Cue(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }
}
