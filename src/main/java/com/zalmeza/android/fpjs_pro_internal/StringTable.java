/*
 * Holds ten strings, each made once by an EncodedString object's decode call during class
 * initialisation, and hands them out through getters. Most getters also update two shared static
 * counters, primaryCounter and secondaryCounter, with add-and-mod-128 steps. Several of them throw
 * depending on the parity of that result, so whether a call returns or throws depends on the calls
 * made before it. The ninth, sixth, fifth, third and first strings are reached indirectly: their
 * getters pass a base, an offset and NoiseSource values to dispatch, which computes a selector and
 * routes to a private reader. The counters are plain statics with no synchronisation.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class StringTable {
    // Counters mixed into the opaque branch conditions below.
    private static int primaryCounter = 1;
    /**
     * Starts at 0, while primaryCounter starts at 1, and the first-call traces below use these
     * starting values.
     */
    private static int secondaryCounter;
    private static int initSeed = 1;
    /**
     * Static initialisers run in textual order, so the counters above are set before any decode
     * call. The static block that sets initCounter runs only after all ten strings exist.
     */
    private static final String firstString = EncodedString.First.INSTANCE.decode();
    private static final String secondString = EncodedString.Second.INSTANCE.decode();
    private static final String thirdString = EncodedString.Third.INSTANCE.decode();
    private static final String fourthString = EncodedString.Fourth.INSTANCE.decode();
    private static final String fifthString = EncodedString.Fifth.INSTANCE.decode();
    private static final String sixthString = EncodedString.Sixth.INSTANCE.decode();
    private static final String seventhString = EncodedString.Seventh.INSTANCE.decode();
    private static final String eighthString = EncodedString.Eighth.INSTANCE.decode();
    private static final String ninthString = EncodedString.Ninth.INSTANCE.decode();
    private static final String tenthString = EncodedString.Tenth.INSTANCE.decode();
    private static int initCounter;

    static {
        // (a & b) + (a | b) always equals a + b. With initSeed 1 this gives 1 + 81 = 82, so
        // initCounter becomes 82.
        int seed = StringTable.initSeed;
        int next = (seed & 0x51) + (seed | 0x51);
        initCounter = next % 128;
        // 82 is even, so initialisation completes. An odd value would throw here and fail class
        // initialisation with an ExceptionInInitializerError.
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // The mixed selector reduces to selectorBase + selectorOffset; the noise arguments cancel out.
    public static Object dispatch(int selectorBase, int firstNoise, int secondNoise, Object[] args, int selectorOffset,
            int thirdNoise, int fourthNoise) {
        int notOffsetOrNoise = ~(selectorOffset | fourthNoise);
        int notBaseOrNotNoise = ~selectorBase | ~fourthNoise;
        int maskedOffset = ~notBaseOrNotNoise | selectorOffset;
        int mixedMask = ~(fourthNoise | selectorBase) | ~(~selectorOffset | selectorBase)
                | ~(notBaseOrNotNoise | selectorOffset);
        int sum = selectorBase + selectorOffset + thirdNoise + -101282902 * firstNoise + -829309908 * secondNoise;
        int sumSquared = sum * sum;
        int partial = selectorBase * 1745018779 + 1790267665 + selectorOffset * 1745018779 + notOffsetOrNoise * -58
                + maskedOffset * -116 + mixedMask * 58 + thirdNoise * 1745018721 + firstNoise * -1587019414
                + secondNoise * -1871011668 + sumSquared * 1017511936;
        int selector = selectorBase * 42798203 - 224002048 + 42798203 * selectorOffset + -1233194106 * notOffsetOrNoise
                + 1828579084 * maskedOffset + 1233194106 * mixedMask + -1190395904 * thirdNoise
                + 1710751744 * firstNoise + -1643118592 * secondNoise + -1134166016 * sumSquared
                + partial * partial * -1139146752;
        // Selector 1 reads the ninth string, 2 the fifth, 3 the third (inline) and 4 the sixth;
        // any other value reads the first.
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    if (selector != 4) {
                        return readFirstString(args);
                    }
                    return readSixthString(args);
                }
                int ignored = 2 % 2;
                int counter = primaryCounter;
                // ((c | k) << 1) - (c ^ k) equals c + k, so next is counter + 109. No parity is
                // acted on, and this branch never throws.
                int next = ((counter | 0x6d) << 1) - (counter ^ 0x6d);
                secondaryCounter = next % 128;
                int parity = next % 2;
                String value = StringTable.thirdString;
                int following = counter + 85;
                secondaryCounter = following % 128;
                int followingParity = following % 2;
                return value;
            }
            return readFifthString(args);
        }
        return readNinthString(args);
    }

    private static Object readFirstString(Object[] args) {
        int ignored = 2 % 2;
        int counter = StringTable.secondaryCounter;
        int next = counter + 73;
        primaryCounter = next % 128;
        int parity = next % 2;
        String value = StringTable.firstString;
        // The sum is counter + 103. From the starting secondaryCounter of 0 that gives 103, which
        // is odd, so the string is returned.
        int following = (counter & 0x67) + (counter | 0x67);
        primaryCounter = following % 128;
        // An even sum reaches 70 / 0, which throws ArithmeticException instead of returning.
        if (following % 2 == 0) {
            int trap = 70 / 0;
        }
        return value;
    }

    public static final String getSecondString() {
        int ignored = 2 % 2;
        int next = primaryCounter + 53;
        secondaryCounter = next % 128;
        // From the starting primaryCounter of 1, next is 54, which is even, so the first call
        // returns. An odd sum throws NullPointerException.
        if (next % 2 != 0) {
            throw null;
        }
        return secondString;
    }

    public static final String getFourthString() {
        int ignored = 2 % 2;
        int counter = primaryCounter;
        int next = (counter & 0x35) + (counter | 0x35);
        int reduced = next % 128;
        secondaryCounter = reduced;
        int parity = next % 2;
        String value = StringTable.fourthString;
        // (r ^ 0x5d) + ((r & 0x5d) << 1) is r + 93. From primaryCounter 1 the steps give 54 and
        // then 147, which is odd, so there is no throw and primaryCounter becomes 19.
        int following = (reduced ^ 0x5d) + ((reduced & 0x5d) << 1);
        primaryCounter = following % 128;
        if (following % 2 == 0) {
            int trap = 1 / 0;
        }
        return value;
    }

    private static Object readFifthString(Object[] args) {
        int ignored = 2 % 2;
        int next = secondaryCounter + 37;
        int reduced = next % 128;
        primaryCounter = reduced;
        int parity = next % 2;
        String value = StringTable.fifthString;
        // By the same identity this adds 33. From secondaryCounter 0 the steps give 37 and then
        // 70, which is even, so the value is returned; an odd sum throws.
        int following = (reduced ^ 0x21) + ((reduced & 0x21) << 1);
        secondaryCounter = following % 128;
        if (following % 2 != 0) {
            throw null;
        }
        return value;
    }

    private static Object readSixthString(Object[] args) {
        int ignored = 2 % 2;
        int firstNoise = NoiseSource.nextValue();
        int firstMasked = ~(~firstNoise | 0xa7ab8c56);
        int firstInverted = ~firstNoise;
        int firstInvertedMasked = ~(firstInverted & 0x8b84212f | 0x8b84212f ^ firstInverted);
        int secondNoise = NoiseSource.nextValue();
        int secondInverted = ~secondNoise;
        int secondInvertedAgain = ~secondNoise;
        int secondMasked = ~(0xf5bf0c7d & secondInvertedAgain | 0xf5bf0c7d ^ secondInvertedAgain);
        int rightPartial = -261203362 - ~-(-((secondInverted & 0x552b0c1d | secondInverted ^ 0x552b0c1d) * -192))
                + (secondMasked & 0x380 | 0x380 ^ secondMasked) * -384;
        int secondLowBits = ~(~0x380 & secondNoise | 0xfffffc7f ^ secondNoise);
        int secondHighBits = ~(secondInvertedAgain | 0xf5bf0ffd);
        int rightRemainder = (~(secondNoise | 0x5f6bff9f)
                | (secondHighBits & secondLowBits | secondLowBits ^ secondHighBits)) * 192;
        // Both sides come only from fresh NoiseSource values, so whether this throws depends on
        // what NoiseSource returns. The counters are neither read nor changed in this reader.
        if (1401188102 + (firstMasked & 0x8042129 | firstMasked ^ 0x8042129) * -160
                - ~((firstInvertedMasked & 0xa7ab8c56 | 0xa7ab8c56 ^ firstInvertedMasked) * 160) - 1
                > (rightPartial & rightRemainder) + (rightRemainder | rightPartial)) {
            ((Object) null).hashCode();
            throw null;
        }
        return sixthString;
    }

    public static final String getSeventhString() {
        int ignored = 2 % 2;
        // Both NoiseSource results are discarded, and this getter has no throwing branch.
        NoiseSource.nextValue();
        NoiseSource.nextValue();
        String value = seventhString;
        int counter = StringTable.secondaryCounter;
        int next = (counter & 0x63) + (counter | 0x63);
        primaryCounter = next % 128;
        int parity = next % 2;
        return value;
    }

    public static final String getEighthString() {
        int ignored = 2 % 2;
        int next = primaryCounter + 3;
        // The chained assignment stores next % 128 in secondaryCounter and keeps it in reduced for
        // the second step, which adds 61. No path throws.
        int reduced = secondaryCounter = next % 128;
        int parity = next % 2;
        String value = StringTable.eighthString;
        int following = reduced + 61;
        primaryCounter = following % 128;
        int followingParity = following % 2;
        return value;
    }

    private static Object readNinthString(Object[] args) {
        int ignored = 2 % 2;
        int counter = StringTable.secondaryCounter;
        // Each step adds 81. From secondaryCounter 0 the steps give 81 and then 162, which is
        // even, so the value is returned and secondaryCounter ends at 34.
        int next = (counter ^ 0x51) + ((counter & 0x51) << 1);
        int reduced = next % 128;
        primaryCounter = reduced;
        int parity = next % 2;
        String value = StringTable.ninthString;
        int following = (reduced ^ 0x51) + ((reduced & 0x51) << 1);
        StringTable.secondaryCounter = following % 128;
        if (following % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return value;
    }

    public static final String getTenthString() {
        int ignored = 2 % 2;
        int counter = primaryCounter;
        // Adds 13 and then 101. From primaryCounter 1 this gives 14 and 115, which is odd, so the
        // first call returns; an even sum throws.
        int next = ((counter | 0xd) << 1) - (counter ^ 0xd);
        int reduced = next % 128;
        secondaryCounter = reduced;
        int parity = next % 2;
        String value = StringTable.tenthString;
        int following = (reduced & 0x65) + (reduced | 0x65);
        primaryCounter = following % 128;
        if (following % 2 == 0) {
            throw null;
        }
        return value;
    }

    public static final String getNinthString() {
        // args travels through dispatch to the reader, which does not use it.
        Object[] args = new Object[0];
        int fourthNoise = NoiseSource.nextValue();
        int thirdNoise = NoiseSource.nextValue();
        // Base plus offset is 1, which dispatch routes to readNinthString. The noise values are
        // drawn in this order: fourth, third, then first and second as the arguments are
        // evaluated.
        return (String) dispatch(-1317335133, NoiseSource.nextValue(), NoiseSource.nextValue(), args, 1317335134,
                thirdNoise, fourthNoise);
    }

    public static final String getSixthString() {
        Object[] args = new Object[0];
        int fourthNoise = NoiseSource.nextValue();
        int thirdNoise = NoiseSource.nextValue();
        // Base plus offset is 4, the readSixthString case.
        return (String) dispatch(-1909126847, NoiseSource.nextValue(), NoiseSource.nextValue(), args, 1909126851,
                thirdNoise, fourthNoise);
    }

    public static final String getFifthString() {
        Object[] args = new Object[0];
        int fourthNoise = NoiseSource.nextValue();
        int thirdNoise = NoiseSource.nextValue();
        // The sum is 2, which selects readFifthString.
        return (String) dispatch(-615653885, NoiseSource.nextValue(), NoiseSource.nextValue(), args, 615653887,
                thirdNoise, fourthNoise);
    }

    public static final String getThirdString() {
        Object[] args = new Object[0];
        int fourthNoise = NoiseSource.nextValue();
        int thirdNoise = NoiseSource.nextValue();
        // The sum is 3, which selects the inline branch returning thirdString.
        return (String) dispatch(-375031790, NoiseSource.nextValue(), NoiseSource.nextValue(), args, 375031793,
                thirdNoise, fourthNoise);
    }

    public static final String getFirstString() {
        Object[] args = new Object[0];
        int fourthNoise = NoiseSource.nextValue();
        int thirdNoise = NoiseSource.nextValue();
        // Base and offset cancel to 0, which matches no numbered case and falls to
        // readFirstString.
        return (String) dispatch(-1990862196, NoiseSource.nextValue(), NoiseSource.nextValue(), args, 1990862196,
                thirdNoise, fourthNoise);
    }
}
