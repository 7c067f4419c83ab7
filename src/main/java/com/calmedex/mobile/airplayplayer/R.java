package com.calmedex.mobile.airplayplayer;

public final class R {
    private R() {}
}
