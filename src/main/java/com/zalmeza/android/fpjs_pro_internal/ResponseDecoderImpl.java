package com.zalmeza.android.fpjs_pro_internal;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.Charsets;

import org.json.JSONObject;

/**
 * Runs the bytes through the codec and parses the result as JSON. It builds a payload whose
 * snapshot takes each value from the response or, when the response lacks it, from the given
 * snapshot.
 */
public final class ResponseDecoderImpl implements ResponseDecoder {
    private final ByteCodec codec;

    public ResponseDecoderImpl(ByteCodec byteCodec) {
        this.codec = byteCodec;
    }

    @Override
    public final Result<ResponseDecoder.Payload, Throwable> decode(byte[] bytes, SignalSnapshot snapshot) {
        Result result;
        try {
            // The codec's encrypt method is the one applied to the incoming bytes. Anything it
            // throws is caught and returned as a Failure.
            byte[] decoded = this.codec.encrypt(bytes);
            result = (Result) new Success<>(decoded);
        } catch (Throwable th) {
            result = (Result) new Failure<>(th);
        }
        // Only a Success goes on to parsing, and a Failure is returned unchanged.
        if (result instanceof Success) {
            return parseResponse((byte[]) ((Success) result).value, snapshot);
        }
        if (result instanceof Failure) {
            return result;
        }
        // Raised for any Result that is neither Success nor Failure.
        throw new NoWhenBranchMatchedException();
    }

    private final Result<ResponseDecoder.Payload, Throwable> parseResponse(byte[] bytes, SignalSnapshot snapshot) {
        try {
            // The bytes are read as UTF-8. Malformed JSON throws inside the try and becomes a
            // Failure.
            String text = new String(bytes, Charsets.UTF_8);
            JSONObject json = new JSONObject(text);
            // The exclusion-rects string is read from the top level of the response, not from the
            // snapshot object.
            String stringSafe = JsonSafeGetter.getStringSafe(json, JsonKey.ExclusionRects.INSTANCE.key());
            ExclusionRectParser.Companion unused = ExclusionRectParser.Companion;
            ExclusionRectParser parse = ExclusionRectParser.Companion.parse(stringSafe);
            // optJSONObject gives null when the key is absent or not an object. In that case every
            // override stays null and the whole snapshot is copied from the argument.
            JSONObject overrides = json.optJSONObject(JsonKey.Snapshot.INSTANCE.key());
            Boolean sixthFlag = null;
            Boolean firstFlag;
            // A null from any getter keeps the snapshot's own value for that field. The fourteen
            // constructor arguments are positional and must match SignalSnapshot's parameter
            // order.
            if (overrides != null) {
                firstFlag = JsonSafeGetter.getBooleanSafe(overrides, JsonKey.FirstFlag.INSTANCE.key());
            } else {
                firstFlag = null;
            }
            Number firstLong;
            if (overrides != null) {
                firstLong = JsonSafeGetter.getLongSafe(overrides, JsonKey.FirstLong.INSTANCE.key());
            } else {
                firstLong = null;
            }
            Number firstInt;
            if (overrides != null) {
                firstInt = JsonSafeGetter.getIntSafe(overrides, JsonKey.FirstInt.INSTANCE.key());
            } else {
                firstInt = null;
            }
            Number secondInt;
            if (overrides != null) {
                secondInt = JsonSafeGetter.getIntSafe(overrides, JsonKey.SecondInt.INSTANCE.key());
            } else {
                secondInt = null;
            }
            Boolean secondFlag;
            if (overrides != null) {
                secondFlag = JsonSafeGetter.getBooleanSafe(overrides, JsonKey.SecondFlag.INSTANCE.key());
            } else {
                secondFlag = null;
            }
            Number secondLong;
            if (overrides != null) {
                secondLong = JsonSafeGetter.getLongSafe(overrides, JsonKey.SecondLong.INSTANCE.key());
            } else {
                secondLong = null;
            }
            Number thirdInt;
            if (overrides != null) {
                thirdInt = JsonSafeGetter.getIntSafe(overrides, JsonKey.ThirdInt.INSTANCE.key());
            } else {
                thirdInt = null;
            }
            Number fourthInt;
            if (overrides != null) {
                fourthInt = JsonSafeGetter.getIntSafe(overrides, JsonKey.FourthInt.INSTANCE.key());
            } else {
                fourthInt = null;
            }
            Boolean thirdFlag;
            if (overrides != null) {
                thirdFlag = JsonSafeGetter.getBooleanSafe(overrides, JsonKey.ThirdFlag.INSTANCE.key());
            } else {
                thirdFlag = null;
            }
            Boolean fourthFlag;
            if (overrides != null) {
                fourthFlag = JsonSafeGetter.getBooleanSafe(overrides, JsonKey.FourthFlag.INSTANCE.key());
            } else {
                fourthFlag = null;
            }
            Number thirdLong;
            if (overrides != null) {
                thirdLong = JsonSafeGetter.getLongSafe(overrides, JsonKey.ThirdLong.INSTANCE.key());
            } else {
                thirdLong = null;
            }
            Number fifthInt;
            if (overrides != null) {
                fifthInt = JsonSafeGetter.getIntSafe(overrides, JsonKey.FifthInt.INSTANCE.key());
            } else {
                fifthInt = null;
            }
            Boolean fifthFlag;
            if (overrides != null) {
                fifthFlag = JsonSafeGetter.getBooleanSafe(overrides, JsonKey.FifthFlag.INSTANCE.key());
            } else {
                fifthFlag = null;
            }
            if (overrides != null) {
                sixthFlag = JsonSafeGetter.getBooleanSafe(overrides, JsonKey.SixthFlag.INSTANCE.key());
            }
            // Values missing from the response fall back to the given snapshot.
            ResponseDecoder.Payload payload = new ResponseDecoder.Payload(new SignalSnapshot(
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
            return (Result) new Success<>(payload);
        } catch (Throwable th) {
            // Any throwable from parsing, including one from ExclusionRectParser, is returned as a
            // Failure instead of propagating.
            return (Result) new Failure<>(th);
        }
    }
}
