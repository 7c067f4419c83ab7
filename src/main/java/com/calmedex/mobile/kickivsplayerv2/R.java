package com.calmedex.mobile.kickivsplayerv2;

public final class R {
    private R() {}
}
