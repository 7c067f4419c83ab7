package com.amazonaws.ivs.player;

/**
 * A group of sources identified by a name.
 */
public final class SourceGroup {

    private final String name;

    /**
     * The constructor is private, so no code outside this class can create a group.
     */
    private SourceGroup(String id) {
        this.name = id;
    }

    /**
     * The name of the group.
     */
    public String getName() {
        return name;
    }
}
