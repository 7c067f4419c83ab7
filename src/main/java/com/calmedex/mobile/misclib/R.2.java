package com.calmedex.mobile.misclib;

public final class R {
    private R() {}
}
