/*
 * Builds value wrappers and parsers from eight collaborators that the constructor stores in final
 * fields. Some factory methods construct their result directly from a collaborator's getter. Six
 * others pack this instance into a one-element array and go through the static dispatch, whose
 * code pair picks the branch that builds the result. Every path also rewrites the static
 * stateCounter and stateValue from each other, so every instance and every call shares them.
 */
package com.zalmeza.android.fpjs_pro_internal;

public final class ComponentFactory {

    /**
     * Source of the settings for CpuInfoParser (case 3), the name for FreeMemoryProbe and the id
     * for IntegerValue.
     */
    private final DeviceDetails deviceDetails;
    /**
     * Its start feeds createTimestampValue and its end feeds createLongValue.
     */
    private final TimeRange secondaryCollector;
    private final GroupListProvider tertiaryCollector;
    private final ItemListProvider itemListProvider;
    /**
     * Its value feeds StringValue through stringStep, and its name feeds TokenValue through
     * createIntegerValue.
     */
    private final NamedValue namedValue;
    /**
     * Supplies the item list that itemsStep wraps in a ListValue.
     */
    private final ItemsHolder senaryCollector;
    /**
     * Supplies the label that decoderStep wraps in a StringDecoder.
     */
    private final LabelSource septenaryCollector;
    private final IdentifierSource identifierSource;
    /**
     * Together with stateValue this is a static pair that each method writes from the other,
     * always modulo 128. They start at 1 and 0 and only grow by positive constants, so both stay
     * within 0..127.
     */
    private static int stateCounter = 1;
    private static int stateValue;

    // Derives a selector from the two codes (the random arguments cancel out) and builds the matching value.
    public static Object dispatch(Object[] args, int mixA, int mixB, int codeA, int mixC, int codeB, int mixD) {
        int notCodeA = ~codeA;
        int notMixC = ~mixC;
        // noneSet has a bit set only where mixC, codeB and codeA all have that bit clear.
        int noneSet = ~(mixC | (codeB | codeA));
        // By De Morgan, the first two terms are codeB & codeA and codeA & mixC, and both are OR-ed
        // with noneSet.
        int combined = ~(~codeB | notCodeA) | ~(notCodeA | notMixC) | noneSet;
        int partial = notMixC | codeB;
        // Java int arithmetic wraps modulo 2^32, so all the products and squares here stay well
        // defined however large the mixing inputs are.
        int sum = codeB + codeA + mixA + 112060874 * mixD + -1891258303 * mixB;
        int sumSquared = sum * sum;
        int first = codeB * -1669307009 - 1771304782 + codeA * -1669307009 + combined * 564 + noneSet * -1128
                + partial * 564 + mixA * -1669306445 + mixD * -1582645698 + mixB * -198941581
                + sumSquared * -203030528;
        int selector = codeB * 1286644997 + 1783103488 + 1286644997 * codeA + combined * -1821943044
                + -651081208 * noneSet + -1821943044 * partial + -535298048 * mixA + -1427111936 * mixD
                + 1712848896 * mixB + 159514624 * sumSquared + first * first * -2008154112;
        // Traced from the callers, the code pairs sum to 1 for createNamedValue, 2 for
        // createListValue, 3 for createCpuInfoParser, 4 for createItemsListValue and 5 for
        // createMemoryStringValue, and each caller's cast matches what its case returns.
        switch (selector) {
            case 1: {
                return ComponentFactory.stringStep(args);
            }
            case 2: {
                return ComponentFactory.decoderStep(args);
            }
            case 3: {
                // Case 3 builds the CpuInfoParser inline from deviceDetails' settings rather than
                // through a helper.
                ComponentFactory componentFactory = (ComponentFactory) args[0];
                int n = 2 % 2;
                CpuInfoParser cpuInfoParser = new CpuInfoParser(componentFactory.deviceDetails.getSettings());
                int counter = stateCounter;
                // (a & b) + (a | b) always equals a + b, so this is counter + 119; with the
                // initial counter of 1 it gives 120, which is stored as stateValue.
                int next = (counter & 0x77) + (counter | 0x77);
                stateValue = next % 128;
                int parity = next % 2;
                return cpuInfoParser;
            }
            case 4: {
                return ComponentFactory.itemsStep(args);
            }
            case 5: {
                return ComponentFactory.memoryStringStep(args);
            }
            // Only createNamedStringValue reaches this branch (its codes sum to 0). It wraps
            // identifierSource's fallback id, while case 5 wraps the same source's device id.
            default: {
                ComponentFactory componentFactory = (ComponentFactory) args[0];
                int n = 2 % 2;
                NamedStringValue namedStringValue = new NamedStringValue(componentFactory.identifierSource.getFallbackId());
                int next = stateCounter + 49;
                stateValue = next % 128;
                int parity = next % 2;
                return namedStringValue;
            }
        }
    }

    /**
     * Case 1 wraps namedValue's value in a StringValue, then sets stateCounter to stateValue + 39
     * modulo 128.
     */
    private static Object stringStep(Object[] objectArray) {
        ComponentFactory componentFactory = (ComponentFactory) objectArray[0];
        int n = 2 % 2;
        StringValue stringValue = new StringValue(componentFactory.namedValue.getValue());
        int value = stateValue;
        int next = (value & 0x27) + (value | 0x27);
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int n2 = 35 / 0;
        }
        return stringValue;
    }

    /**
     * Case 4 wraps senaryCollector's items in a ListValue; for example, stateValue 120 gives 237 %
     * 128 = 109 for stateCounter.
     */
    private static Object itemsStep(Object[] objectArray) {
        ComponentFactory componentFactory = (ComponentFactory) objectArray[0];
        int n = 2 % 2;
        ListValue listValue = new ListValue(componentFactory.senaryCollector.getItems());
        int next = stateValue + 117;
        stateCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return listValue;
    }

    /**
     * Case 5 wraps identifierSource's device id in a MemoryStringValue.
     */
    private static Object memoryStringStep(Object[] objectArray) {
        ComponentFactory componentFactory = (ComponentFactory) objectArray[0];
        int n = 2 % 2;
        MemoryStringValue memoryStringValue = new MemoryStringValue(componentFactory.identifierSource.getDeviceId());
        int counter = stateCounter;
        // The XOR gives the sum without carries and the shifted AND adds the carries, so this is
        // counter + 33; counter 1 gives 32 + 2 = 34.
        int next = (counter ^ 0x21) + ((counter & 0x21) << 1);
        stateValue = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return memoryStringValue;
    }

    /**
     * Case 2 wraps septenaryCollector's label in a StringDecoder and sets stateValue to
     * stateCounter + 41 modulo 128.
     */
    private static Object decoderStep(Object[] objectArray) {
        ComponentFactory componentFactory = (ComponentFactory) objectArray[0];
        int n = 2 % 2;
        StringDecoder stringDecoder = new StringDecoder(componentFactory.septenaryCollector.getLabel());
        int next = stateCounter + 41;
        stateValue = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return stringDecoder;
    }

    /**
     * Builds a TokenValue from namedValue's name directly, without dispatch; (value ^ 0x31) +
     * ((value & 0x31) << 1) is value + 49.
     */
    public final TokenValue createIntegerValue() {
        int n = 2 % 2;
        TokenValue tokenValue = new TokenValue(namedValue.getName());
        int value = stateValue;
        int next = (value ^ 0x31) + ((value & 0x31) << 1);
        stateCounter = next % 128;
        if (next % 2 == 0) {
            int n2 = 4 / 0;
        }
        return tokenValue;
    }

    /**
     * Stores the collaborators as given and checks none of them here. A null one surfaces only
     * when a factory method calls its getter and a NullPointerException results.
     */
    public ComponentFactory(DeviceDetails deviceDetails, TimeRange timeRange, GroupListProvider groupListProvider, ItemListProvider itemListProvider, NamedValue namedValue, ItemsHolder itemsHolder, LabelSource labelSource, IdentifierSource identifierSource) {
        this.deviceDetails = deviceDetails;
        this.secondaryCollector = timeRange;
        this.tertiaryCollector = groupListProvider;
        this.itemListProvider = itemListProvider;
        this.namedValue = namedValue;
        this.senaryCollector = itemsHolder;
        this.septenaryCollector = labelSource;
        this.identifierSource = identifierSource;
    }

    /**
     * Wraps the time range's start; stateValue becomes stateCounter + 69 modulo 128, so 1 gives
     * 70.
     */
    public final TimestampValue createTimestampValue() {
        int n = 2 % 2;
        TimestampValue timestampValue = new TimestampValue(secondaryCollector.getStart());
        int next = stateCounter + 69;
        stateValue = next % 128;
        int parity = next % 2;
        return timestampValue;
    }

    /**
     * Wraps the time range's end; the and-plus-or identity makes this value + 63.
     */
    public final LongValue createLongValue() {
        int n = 2 % 2;
        LongValue longValue = new LongValue(secondaryCollector.getEnd());
        int value = stateValue;
        int next = (value & 0x3F) + (value | 0x3F);
        stateCounter = next % 128;
        int parity = next % 2;
        return longValue;
    }

    /**
     * Wraps the group list; the same identity with 1 makes this counter + 1.
     */
    public final GroupListValue createGroupListValue() {
        int n = 2 % 2;
        GroupListValue groupListValue = new GroupListValue(tertiaryCollector.getGroups());
        int counter = stateCounter;
        int next = (counter & 1) + (counter | 1);
        stateValue = next % 128;
        int parity = next % 2;
        return groupListValue;
    }

    /**
     * Wraps the item list in a FreeMemoryListValue; the XOR-plus-carries form makes this counter +
     * 95.
     */
    public final FreeMemoryListValue createFreeMemoryListValue() {
        int n = 2 % 2;
        FreeMemoryListValue freeMemoryListValue = new FreeMemoryListValue(itemListProvider.getItems());
        int counter = stateCounter;
        int next = (counter ^ 0x5F) + ((counter & 0x5F) << 1);
        stateValue = next % 128;
        if (next % 2 != 0) {
            int n2 = 15 / 0;
        }
        return freeMemoryListValue;
    }

    /**
     * Returns a FreeMemoryProbe built from deviceDetails' name; the update is counter + 123.
     */
    public final FreeMemoryProbe createStringValue() {
        int n = 2 % 2;
        FreeMemoryProbe freeMemoryProbe = new FreeMemoryProbe(deviceDetails.getName());
        int counter = stateCounter;
        int next = (counter & 0x7B) + (counter | 0x7B);
        stateValue = next % 128;
        int parity = next % 2;
        return freeMemoryProbe;
    }

    public final IntegerValue createNumberValue() {
        int n = 2 % 2;
        IntegerValue integerValue = new IntegerValue(deviceDetails.getId());
        int counter = stateCounter;
        // 2(a | b) - (a ^ b) equals a + b, so this is counter + 39; counter 1 gives 78 - 38 = 40.
        int next = ((counter | 0x27) << 1) - (counter ^ 0x27);
        stateValue = next % 128;
        int parity = next % 2;
        return integerValue;
    }

    /**
     * Four FreeMemoryProbe.getFreeMemory readings fill the mixing arguments in a shuffled order;
     * the two codes 1895614374 and -1895614371 sum to 3, which selects case 3.
     */
    public final CpuInfoParser createCpuInfoParser() {
        Object[] objectArray = new Object[]{this};
        int n = FreeMemoryProbe.getFreeMemory();
        int n2 = FreeMemoryProbe.getFreeMemory();
        int n3 = FreeMemoryProbe.getFreeMemory();
        return (CpuInfoParser) ComponentFactory.dispatch(objectArray, n2, FreeMemoryProbe.getFreeMemory(), 1895614374, n, -1895614371, n3);
    }

    public final NamedStringValue createNamedStringValue() {
        Object[] objectArray = new Object[]{this};
        int n = FreeMemoryProbe.getFreeMemory();
        int n2 = FreeMemoryProbe.getFreeMemory();
        int n3 = FreeMemoryProbe.getFreeMemory();
        // The cast succeeds because the default branch is the only one that returns a
        // NamedStringValue.
        return (NamedStringValue) ComponentFactory.dispatch(objectArray, n2, FreeMemoryProbe.getFreeMemory(), 1997620795, n, -1997620795, n3);
    }

    public final MemoryStringValue createMemoryStringValue() {
        Object[] objectArray = new Object[]{this};
        int n = FreeMemoryProbe.getFreeMemory();
        int n2 = FreeMemoryProbe.getFreeMemory();
        int n3 = FreeMemoryProbe.getFreeMemory();
        // The codes sum to 5, so memoryStringStep builds the MemoryStringValue.
        return (MemoryStringValue) ComponentFactory.dispatch(objectArray, n2, FreeMemoryProbe.getFreeMemory(), -1009609241, n, 1009609246, n3);
    }

    public final ListValue createItemsListValue() {
        Object[] objectArray = new Object[]{this};
        int n = FreeMemoryProbe.getFreeMemory();
        int n2 = FreeMemoryProbe.getFreeMemory();
        int n3 = FreeMemoryProbe.getFreeMemory();
        // The codes sum to 4, so itemsStep builds the ListValue.
        return (ListValue) ComponentFactory.dispatch(objectArray, n2, FreeMemoryProbe.getFreeMemory(), 138533401, n, -138533397, n3);
    }

    public final StringValue createNamedValue() {
        Object[] objectArray = new Object[]{this};
        int n = FreeMemoryProbe.getFreeMemory();
        int n2 = FreeMemoryProbe.getFreeMemory();
        int n3 = FreeMemoryProbe.getFreeMemory();
        // The codes sum to 1, so stringStep wraps namedValue's value.
        return (StringValue) ComponentFactory.dispatch(objectArray, n2, FreeMemoryProbe.getFreeMemory(), -1463112382, n, 1463112383, n3);
    }

    public final StringDecoder createListValue() {
        Object[] objectArray = new Object[]{this};
        int n = FreeMemoryProbe.getFreeMemory();
        int n2 = FreeMemoryProbe.getFreeMemory();
        int n3 = FreeMemoryProbe.getFreeMemory();
        // The codes sum to 2, so decoderStep builds the StringDecoder from the label.
        return (StringDecoder) ComponentFactory.dispatch(objectArray, n2, FreeMemoryProbe.getFreeMemory(), -663226120, n, 663226122, n3);
    }

}
