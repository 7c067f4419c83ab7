package com.calmedex.mobile.kickappupdates;

public final class R {
    private R() {}
}
