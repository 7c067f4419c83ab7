package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Charsets;

import org.json.JSONObject;

/**
 * Runs the bytes through the codec and parses the result as JSON. It builds a payload whose
 * snapshot takes each value from the response or, when the response lacks it, from the given
 * snapshot.
 */
public final class ResponseDecoderImpl implements ResponseDecoder2 {
    private final ByteCipher codec;

    public ResponseDecoderImpl(ByteCipher byteCodec) {
        this.codec = byteCodec;
    }

    @Override
    public final Outcome<ResponseDecoder2.Payload, Throwable> decode(byte[] bytes, SignalSnapshot snapshot) {
        Outcome result;
        try {
            // The codec's encrypt method is the one applied to the incoming bytes. Anything it
            // throws is caught and returned as a Failure.
            byte[] decoded = this.codec.encrypt(bytes);
            result = (Outcome) new Success<>(decoded);
        } catch (Throwable th) {
            result = (Outcome) new Failure<>(th);
        }
        // Only a Success goes on to parsing, and a Failure is returned unchanged.
        if (result instanceof Success) {
            return parseResponse((byte[]) ((Success) result).value, snapshot);
        }
        if (result instanceof Failure) {
            return result;
        }
        // Raised for any Outcome that is neither Success nor Failure.
        throw new NoWhenBranchMatchedException();
    }

    private final Outcome<ResponseDecoder2.Payload, Throwable> parseResponse(byte[] bytes, SignalSnapshot snapshot) {
        try {
            // The bytes are read as UTF-8. Malformed JSON throws inside the try and becomes a
            // Failure.
            String text = new String(bytes, Charsets.UTF_8);
            JSONObject json = new JSONObject(text);
            // The exclusion-rects string is read from the top level of the response, not from the
            // snapshot object.
            String stringSafe = JsonSafeGetter.getStringSafe(json, StringTable.ExclusionRects.INSTANCE.readTableEntry());
            ResponseMeta.Companion unused = ResponseMeta.Companion;
            ResponseMeta parse = ResponseMeta.Companion.parse(stringSafe);
            // optJSONObject gives null when the key is absent or not an object. In that case every
            // override stays null and the whole snapshot is copied from the argument.
            JSONObject overrides = json.optJSONObject(StringTable.Snapshot.INSTANCE.readTableEntry());
            Boolean sixthFlag = null;
            Boolean firstFlag;
            // A null from any getter keeps the snapshot's own value for that field. The fourteen
            // constructor arguments are positional and must match SignalSnapshot's parameter
            // order.
            if (overrides != null) {
                firstFlag = JsonSafeGetter.getBooleanSafe(overrides, StringTable.FirstFlag.INSTANCE.readTableEntry());
            } else {
                firstFlag = null;
            }
            Number firstLong;
            if (overrides != null) {
                firstLong = JsonSafeGetter.getLongSafe(overrides, StringTable.FirstLong.INSTANCE.readTableEntry());
            } else {
                firstLong = null;
            }
            Number firstInt;
            if (overrides != null) {
                firstInt = JsonSafeGetter.getIntSafe(overrides, StringTable.FirstInt.INSTANCE.readTableEntry());
            } else {
                firstInt = null;
            }
            Number secondInt;
            if (overrides != null) {
                secondInt = JsonSafeGetter.getIntSafe(overrides, StringTable.SecondInt.INSTANCE.readTableEntry());
            } else {
                secondInt = null;
            }
            Boolean secondFlag;
            if (overrides != null) {
                secondFlag = JsonSafeGetter.getBooleanSafe(overrides, StringTable.SecondFlag.INSTANCE.readTableEntry());
            } else {
                secondFlag = null;
            }
            Number secondLong;
            if (overrides != null) {
                secondLong = JsonSafeGetter.getLongSafe(overrides, StringTable.SecondLong.INSTANCE.readTableEntry());
            } else {
                secondLong = null;
            }
            Number thirdInt;
            if (overrides != null) {
                thirdInt = JsonSafeGetter.getIntSafe(overrides, StringTable.ThirdInt.INSTANCE.readTableEntry());
            } else {
                thirdInt = null;
            }
            Number fourthInt;
            if (overrides != null) {
                fourthInt = JsonSafeGetter.getIntSafe(overrides, StringTable.FourthInt.INSTANCE.readTableEntry());
            } else {
                fourthInt = null;
            }
            Boolean thirdFlag;
            if (overrides != null) {
                thirdFlag = JsonSafeGetter.getBooleanSafe(overrides, StringTable.ThirdFlag.INSTANCE.readTableEntry());
            } else {
                thirdFlag = null;
            }
            Boolean fourthFlag;
            if (overrides != null) {
                fourthFlag = JsonSafeGetter.getBooleanSafe(overrides, StringTable.FourthFlag.INSTANCE.readTableEntry());
            } else {
                fourthFlag = null;
            }
            Number thirdLong;
            if (overrides != null) {
                thirdLong = JsonSafeGetter.getLongSafe(overrides, StringTable.ThirdLong.INSTANCE.readTableEntry());
            } else {
                thirdLong = null;
            }
            Number fifthInt;
            if (overrides != null) {
                fifthInt = JsonSafeGetter.getIntSafe(overrides, StringTable.FifthInt.INSTANCE.readTableEntry());
            } else {
                fifthInt = null;
            }
            Boolean fifthFlag;
            if (overrides != null) {
                fifthFlag = JsonSafeGetter.getBooleanSafe(overrides, StringTable.FifthFlag.INSTANCE.readTableEntry());
            } else {
                fifthFlag = null;
            }
            if (overrides != null) {
                sixthFlag = JsonSafeGetter.getBooleanSafe(overrides, StringTable.SixthFlag.INSTANCE.readTableEntry());
            }
            // Values missing from the response fall back to the given snapshot.
            ResponseDecoder2.Payload payload = new ResponseDecoder2.Payload(new SignalSnapshot(
                    firstFlag != null ? firstFlag.booleanValue() : snapshot.isFirstFlag(),
                    firstLong != null ? firstLong.longValue() : snapshot.getFirstLong(),
                    firstInt != null ? firstInt.intValue() : snapshot.getFirstInt(),
                    secondInt != null ? secondInt.intValue() : snapshot.getSecondInt(),
                    secondFlag != null ? secondFlag.booleanValue() : snapshot.isSecondFlag(),
                    secondLong != null ? secondLong.longValue() : snapshot.getSecondLong(),
                    thirdInt != null ? thirdInt.intValue() : snapshot.getThirdInt(),
                    fourthInt != null ? fourthInt.intValue() : snapshot.getFourthInt(),
                    thirdFlag != null ? thirdFlag.booleanValue() : snapshot.isThirdFlag(),
                    fourthFlag != null ? fourthFlag.booleanValue() : snapshot.isFourthFlag(),
                    thirdLong != null ? thirdLong.longValue() : snapshot.getThirdLong(),
                    fifthInt != null ? fifthInt.intValue() : snapshot.getFifthInt(),
                    fifthFlag != null ? fifthFlag.booleanValue() : snapshot.isFifthFlag(),
                    sixthFlag != null ? sixthFlag.booleanValue() : snapshot.isSixthFlag()), parse);
            return (Outcome) new Success<>(payload);
        } catch (Throwable th) {
            // Any throwable from parsing, including one from ResponseMeta.parse, is returned as a
            // Failure instead of propagating.
            return (Outcome) new Failure<>(th);
        }
    }
}
