package com.calmedex.mobile.capacitorauthmigrator;

public final class R {
    private R() {}
}
