/*
 * Converts lists of RecordEntry to and from a UTF-8 JSON array of objects. Each object has ten
 * members, whose key names are fetched lazily from StringTable. Writing and reading use the same
 * ten lazy keys, which is what lets bytes from toJsonBytes load back through fromJsonBytes. Both
 * directions catch every Throwable and return it as a Failure instead of throwing.
 */
package com.zalmeza.android.fpjs_pro_internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordJsonCodec {
    /**
     * Each key name is resolved on first use per instance and then reused. Changing which
     * StringTable entry a key uses alters both the written and the expected JSON, so bytes already
     * written would no longer read back.
     */
    private final Lazy keyFirst = LazyKt.lazy(RecordJsonCodec::resolveKeyFirst);
    private final Lazy keySecond = LazyKt.lazy(RecordJsonCodec::resolveKeySecond);
    private final Lazy keyThird = LazyKt.lazy(RecordJsonCodec::resolveKeyThird);
    private final Lazy keyFourth = LazyKt.lazy(RecordJsonCodec::resolveKeyFourth);
    private final Lazy keyFifth = LazyKt.lazy(RecordJsonCodec::resolveKeyFifth);
    private final Lazy keySixth = LazyKt.lazy(RecordJsonCodec::resolveKeySixth);
    private final Lazy keySeventh = LazyKt.lazy(RecordJsonCodec::resolveKeySeventh);
    private final Lazy keyEighth = LazyKt.lazy(RecordJsonCodec::resolveKeyEighth);
    private final Lazy keyNinth = LazyKt.lazy(RecordJsonCodec::resolveKeyNinth);
    private final Lazy keyTenth = LazyKt.lazy(RecordJsonCodec::resolveKeyTenth);

    /**
     * Each record becomes a ten-entry map, the maps are wrapped in a JSONArray, and its text is
     * encoded as UTF-8. An empty list gives the bytes of "[]". A null list or any failure while
     * building is returned as a Failure.
     */
    public final Outcome<byte[], Throwable> toJsonBytes(List<RecordEntry> records) {
        Outcome result;
        try {
            Result.Companion companion = Result.Companion;
            // Pre-sizes to the record count; when records is not a Collection,
            // collectionSizeOrDefault falls back to 10.
            List arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));
            Iterator it = records.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RecordEntry recording = (RecordEntry) it.next();
                List arrayList2 = arrayList;
                Pair pair = TuplesKt.to((String) keyFirst.getValue(), recording.label);
                Pair pair2 = TuplesKt.to((String) keySecond.getValue(), recording.source);
                Pair pair3 = TuplesKt.to((String) keyThird.getValue(), recording.bucket);
                Pair pair4 = TuplesKt.to((String) keyFourth.getValue(), recording.startTime);
                Pair pair5 = TuplesKt.to((String) keyFifth.getValue(), recording.tag);
                Pair pair6 = TuplesKt.to((String) keySixth.getValue(), recording.firstSeen);
                Pair pair7 = TuplesKt.to((String) keySeventh.getValue(), recording.unit);
                Pair pair8 = TuplesKt.to((String) keyEighth.getValue(), recording.sentAt);
                // count is taken through getCount() and boxed, while every other member is stored
                // as the field holds it, nulls included.
                Pair pair9 = TuplesKt.to((String) keyNinth.getValue(), Integer.valueOf(recording.getCount()));
                Pair pair10 = TuplesKt.to((String) keyTenth.getValue(), recording.endTime);
                arrayList2.add(MapsKt.mapOf(pair, pair2, pair3, pair4, pair5, pair6, pair7, pair8, pair9, pair10));
                arrayList = arrayList2;
            }
            result = new Success<>(new JSONArray(arrayList).toString().getBytes(Charsets.UTF_8));
        } catch (Throwable e) {
            Result.Companion companion2 = Result.Companion;
            result = new Failure<>(e);
        }
        return result;
    }

    /**
     * Parses the bytes as a UTF-8 JSON array and rebuilds one RecordEntry per element. A non-array
     * text, or an element that is not an object, makes getJSONObject or the parse throw, and the
     * whole call becomes a Failure rather than skipping that element.
     */
    public final Outcome<List<RecordEntry>, Throwable> fromJsonBytes(byte[] source) {
        Outcome result;
        try {
            Result.Companion companion = Result.Companion;
            JSONArray jSONArray = new JSONArray(new String(source, Charsets.UTF_8));
            Iterable<Integer> until = (Iterable) RangesKt.until(0, jSONArray.length());
            Collection arrayList = new ArrayList();
            Iterator<Integer> indices = until.iterator();
            while (indices.hasNext()) {
                JSONObject jSONObject = jSONArray.getJSONObject(((IntIterator) indices).nextInt());
                if (jSONObject != null) {
                    arrayList.add(jSONObject);
                }
            }
            Iterable<JSONObject> iterable = (Iterable) arrayList;
            Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable<?>) iterable, 10));
            for (JSONObject it : iterable) {
                String keyFirst2 = (String) this.keyFirst.getValue();
                // Arguments follow the constructor's parameter order, not the key numbering. The
                // third key is read as an int, the fourth to eighth and tenth keys as longs, and a
                // literal 0 fills the fourth parameter. Reordering these arguments silently swaps
                // fields.
                RecordEntry recording = new RecordEntry(JsonSafeGetter.getStringSafe(it, keyFirst2), JsonSafeGetter.getStringSafe(it, (String) this.keySecond.getValue()), JsonSafeGetter.getIntSafe(it, (String) this.keyThird.getValue()), 0, JsonSafeGetter.getLongSafe(it, (String) this.keyFourth.getValue()), JsonSafeGetter.getLongSafe(it, (String) this.keyFifth.getValue()), JsonSafeGetter.getLongSafe(it, (String) this.keySixth.getValue()), JsonSafeGetter.getLongSafe(it, (String) this.keySeventh.getValue()), JsonSafeGetter.getLongSafe(it, (String) this.keyEighth.getValue()), JsonSafeGetter.getLongSafe(it, (String) this.keyTenth.getValue()));
                // count is applied after construction and only when present, so a missing or
                // unreadable count leaves whatever the constructor set.
                Integer intSafe = JsonSafeGetter.getIntSafe(it, (String) this.keyNinth.getValue());
                if (intSafe != null) {
                    recording.setCount(intSafe.intValue());
                }
                arrayList2.add(recording);
            }
            result = new Success<>((List) arrayList2);
        } catch (Throwable e) {
            Result.Companion companion2 = Result.Companion;
            result = new Failure<>(e);
        }
        return result;
    }

    /**
     * Each resolver returns one fixed StringTable entry and runs at most once per instance,
     * through its Lazy field.
     */
    private static final String resolveKeyFirst() {
        return StringTable.LabelKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeySecond() {
        return StringTable.SourceKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeyThird() {
        return StringTable.BucketKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeyFourth() {
        return StringTable.StartTimeKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeyFifth() {
        return StringTable.TagKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeySixth() {
        return StringTable.FirstSeenKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeySeventh() {
        return StringTable.UnitKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeyEighth() {
        return StringTable.SentAtKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeyNinth() {
        return StringTable.CountKey.INSTANCE.readTableEntry();
    }

    private static final String resolveKeyTenth() {
        return StringTable.EndTimeKey.INSTANCE.readTableEntry();
    }
}
