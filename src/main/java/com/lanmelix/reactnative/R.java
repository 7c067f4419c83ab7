package com.lanmelix.reactnative;

public final class R {
    private R() {
    }
}
