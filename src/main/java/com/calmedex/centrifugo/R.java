package com.calmedex.centrifugo;

public final class R {
    private R() {}
}
