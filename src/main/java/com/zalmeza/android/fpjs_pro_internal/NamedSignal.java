package com.zalmeza.android.fpjs_pro_internal;

import java.util.List;

/**
 * Holds names, an enabled flag, a label and a long value. All fields are final and set only in the
 * constructor.
 */
public final class NamedSignal {
    private static int flowState;
    private static int flowParity = 1;
    private final List<String> names;
    private final boolean enabled;
    private final String label;
    private final long value;

    public NamedSignal(List<String> list, boolean z, String str, long j) {
        this.names = list;
        this.enabled = z;
        this.label = str;
        this.value = j;
    }

    /**
     * The key pair selects the label branch in dispatch. Using getNames' pair here would return
     * the list and fail the String cast.
     */
    public final String getLabel() {
        Object[] args = {this};
        int nextSeed = PermissionReader.nextSeed();
        int nextSeed2 = PermissionReader.nextSeed();
        int nextSeed3 = PermissionReader.nextSeed();
        return (String) dispatch(PermissionReader.nextSeed(), nextSeed2, nextSeed3, nextSeed, args, 532179020, -532179020);
    }

    /**
     * The key pair selects the names branch in dispatch, and the result is cast to List.
     */
    public final List<String> getNames() {
        Object[] args = {this};
        int nextSeed = PermissionReader.nextSeed();
        int nextSeed2 = PermissionReader.nextSeed();
        int nextSeed3 = PermissionReader.nextSeed();
        return (List) dispatch(PermissionReader.nextSeed(), nextSeed2, nextSeed3, nextSeed, args, -1624081091, 1624081092);
    }

    public final boolean isEnabled() {
        int i = 2 % 2;
        int i1 = flowParity + 41;
        int i2 = flowState = i1 % 128;
        int i3 = i1 % 2;
        // The stored flag is returned as given to the constructor.
        boolean enabled = this.enabled;
        int i4 = i2 + 13;
        flowParity = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 36 / 0;
        }
        return enabled;
    }

    public final long getValue() {
        int i = 2 % 2;
        int i1 = flowState + 125;
        int i2 = i1 % 128;
        flowParity = i2;
        int i3 = i1 % 2;
        // The stored long is returned as given to the constructor.
        long value = this.value;
        int i4 = (i2 ^ 0x13) + ((i2 & 0x13) << 1);
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return value;
    }

    // Returns the label or the names depending on the key pair in the last two arguments.
    public static Object dispatch(int i, int i1, int i2, int i3, Object[] args, int i4, int i5) {
        int i6 = ~i5;
        int i7 = ~(i3 | i6);
        int i8 = i4 | i7;
        int i9 = ~i4;
        int i10 = i7 | ~(i6 | i9);
        int i11 = ~(i6 | i4) | ~(i9 | i5);
        int i12 = i5 + i4 + i1 + 513088896 * i2 + -1342203445 * i;
        int i13 = i12 * i12;
        int i14 = i5 * -363642324 - 614971735 + i4 * -363641282 + i8 * -1042 + i10 * 1042 + i11 * 521 + i1 * -363641803
                + i2 * -2127225984 + i * -1080704249 + i13 * -1523187712;
        if (665020156 * i5 + 661520384 + 1303681286 * i4 + -638661130 * i8 + 638661130 * i10 + 319330565 * i11
                + 984350720 * i1 + -771751936 * i2 + 1382285312 * i + -350355456 * i13 + i14 * i14 * -227409920 != 1) {
            // args[0] must be a NamedSignal; any other type throws ClassCastException.
            NamedSignal signal = (NamedSignal) args[0];
            int i15 = 2 % 2;
            int i16 = flowState;
            int i17 = i16 + 37;
            flowParity = i17 % 128;
            int i18 = i17 % 2;
            String label = signal.label;
            int i19 = ((i16 | 0x4d) << 1) - (i16 ^ 0x4d);
            flowParity = i19 % 128;
            int i20 = i19 % 2;
            return label;
        }
        NamedSignal signal = (NamedSignal) args[0];
        int i15 = 2 % 2;
        int i16 = flowState;
        int i17 = (i16 & 0x35) + (i16 | 0x35);
        int i18 = flowParity = i17 % 128;
        int i19 = i17 % 2;
        List<String> names = signal.names;
        int i20 = i18 + 41;
        flowState = i20 % 128;
        int i21 = i20 % 2;
        return names;
    }
}
