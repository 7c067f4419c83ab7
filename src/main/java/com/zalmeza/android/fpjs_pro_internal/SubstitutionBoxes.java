// Stand-in for the cipher's four substitution tables (AesUtil.subWord): their data is in no file and is not recreated, so DEFAULT's tables are empty and a look-up fails.
package com.zalmeza.android.fpjs_pro_internal;

public enum SubstitutionBoxes {
    DEFAULT(new int[4][0]);

    public final int[][] tables;

    SubstitutionBoxes(int[][] tables) {
        this.tables = tables;
    }
}
