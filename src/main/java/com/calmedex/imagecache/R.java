package com.calmedex.imagecache;

public final class R {
    private R() {}
}
