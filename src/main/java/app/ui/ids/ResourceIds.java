/*
 * Holds fixed integer tables: each STYLEABLE_n array is an ordered set of ids, and each
 * STYLEABLE_n_INDEX_k constant is a position inside its own array, so
 * STYLEABLE_n[STYLEABLE_n_INDEX_k] yields one id. The class has no methods and no state beyond
 * these constants, so no call order applies; callers must pair an array only with index constants
 * that carry its own prefix. Every index constant equals the k in its name and is below its
 * array's length. Because positions come purely from array order, reordering or inserting a value
 * in an array changes what every later index constant of that set selects.
 */
package app.ui.ids;

/**
 * Attribute id sets (STYLEABLE_n) and the positions of single attributes
 * within them (STYLEABLE_n_INDEX_k).
 */
public final class ResourceIds {
    /**
     * Index constants of different sets are interleaved, and declaration order says nothing about
     * position; find a set's names by their STYLEABLE_n prefix. Here STYLEABLE_4[5], the sixth
     * value, is 2130968668.
     */
    public static final int STYLEABLE_4_INDEX_5 = 5;
    /**
     * STYLEABLE_5 has 42 entries, so 41 is its last valid position and selects 2130969488; any
     * larger index would throw ArrayIndexOutOfBoundsException.
     */
    public static final int STYLEABLE_5_INDEX_41 = 41;
    public static final int STYLEABLE_12_INDEX_10 = 10;
    public static final int STYLEABLE_20_INDEX_2 = 2;
    /**
     * The same number names different slots in different sets: STYLEABLE_30[7] is 2130969202,
     * while STYLEABLE_34[7] on the next line is 2130968685.
     */
    public static final int STYLEABLE_30_INDEX_7 = 7;
    public static final int STYLEABLE_34_INDEX_7 = 7;
    /**
     * STYLEABLE_34_INDEX_61 selects 2130969391. The constants for STYLEABLE_34 cover positions 0
     * to 54 and 57 to 64 of its 65 entries.
     */
    public static final int STYLEABLE_34_INDEX_61 = 61;
    public static final int STYLEABLE_4_INDEX_6 = 6;
    /**
     * STYLEABLE_12 has 17 entries, and its constants cover positions 0 to 12, 15 and 16; positions
     * 13 and 14 hold 2130969356 and 2130969359 and have no constant.
     */
    public static final int STYLEABLE_12_INDEX_11 = 11;
    public static final int STYLEABLE_20_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_8 = 8;
    public static final int STYLEABLE_34_INDEX_62 = 62;
    public static final int STYLEABLE_4_INDEX_7 = 7;
    public static final int STYLEABLE_6_INDEX_0 = 0;
    public static final int STYLEABLE_12_INDEX_12 = 12;
    public static final int STYLEABLE_20_INDEX_4 = 4;
    public static final int STYLEABLE_31_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_9 = 9;
    public static final int STYLEABLE_34_INDEX_63 = 63;
    public static final int STYLEABLE_4_INDEX_8 = 8;
    public static final int STYLEABLE_6_INDEX_1 = 1;
    /**
     * Jumps from 12 to 15, past the two unnamed slots, and selects 2130969365; counting constants
     * therefore does not give a set's length.
     */
    public static final int STYLEABLE_12_INDEX_15 = 15;
    public static final int STYLEABLE_20_INDEX_5 = 5;
    public static final int STYLEABLE_31_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_10 = 10;
    public static final int STYLEABLE_34_INDEX_64 = 64;
    public static final int STYLEABLE_4_INDEX_9 = 9;
    public static final int STYLEABLE_6_INDEX_2 = 2;
    public static final int STYLEABLE_12_INDEX_16 = 16;
    public static final int STYLEABLE_20_INDEX_6 = 6;
    public static final int STYLEABLE_31_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_11 = 11;
    public static final int STYLEABLE_4_INDEX_10 = 10;
    public static final int STYLEABLE_6_INDEX_3 = 3;
    public static final int STYLEABLE_20_INDEX_7 = 7;
    public static final int STYLEABLE_31_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_12 = 12;
    /**
     * STYLEABLE_35 has three entries, and its constants 0 to 2 cover every one of them.
     */
    public static final int STYLEABLE_35_INDEX_0 = 0;
    public static final int STYLEABLE_4_INDEX_11 = 11;
    public static final int STYLEABLE_6_INDEX_4 = 4;
    /**
     * STYLEABLE_13 holds a single value, so 0 is its only valid index.
     */
    public static final int STYLEABLE_13_INDEX_0 = 0;
    public static final int STYLEABLE_20_INDEX_8 = 8;
    public static final int STYLEABLE_31_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_13 = 13;
    public static final int STYLEABLE_35_INDEX_1 = 1;
    public static final int STYLEABLE_4_INDEX_12 = 12;
    public static final int STYLEABLE_6_INDEX_5 = 5;
    public static final int STYLEABLE_20_INDEX_9 = 9;
    public static final int STYLEABLE_31_INDEX_5 = 5;
    public static final int STYLEABLE_34_INDEX_14 = 14;
    public static final int STYLEABLE_35_INDEX_2 = 2;
    public static final int STYLEABLE_4_INDEX_13 = 13;
    public static final int STYLEABLE_6_INDEX_6 = 6;
    public static final int STYLEABLE_14_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_6 = 6;
    public static final int STYLEABLE_34_INDEX_15 = 15;
    public static final int STYLEABLE_4_INDEX_14 = 14;
    public static final int STYLEABLE_14_INDEX_1 = 1;
    /**
     * STYLEABLE_21 and STYLEABLE_22 hold the same two values in the same order, so
     * STYLEABLE_21_INDEX_0 and STYLEABLE_22_INDEX_0 pick equal ids. The arrays are still separate
     * objects, and editing one does not change the other.
     */
    public static final int STYLEABLE_21_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_7 = 7;
    public static final int STYLEABLE_34_INDEX_16 = 16;
    public static final int STYLEABLE_4_INDEX_15 = 15;
    public static final int STYLEABLE_7_INDEX_0 = 0;
    public static final int STYLEABLE_21_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_8 = 8;
    public static final int STYLEABLE_34_INDEX_17 = 17;
    public static final int STYLEABLE_7_INDEX_1 = 1;
    public static final int STYLEABLE_15_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_9 = 9;
    public static final int STYLEABLE_34_INDEX_18 = 18;
    /**
     * STYLEABLE_5 constants begin at 0 and run through 37, skip 38, and resume at 39 to 41.
     */
    public static final int STYLEABLE_5_INDEX_0 = 0;
    public static final int STYLEABLE_15_INDEX_1 = 1;
    public static final int STYLEABLE_22_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_10 = 10;
    public static final int STYLEABLE_34_INDEX_19 = 19;
    public static final int STYLEABLE_5_INDEX_1 = 1;
    public static final int STYLEABLE_8_INDEX_0 = 0;
    public static final int STYLEABLE_15_INDEX_2 = 2;
    public static final int STYLEABLE_22_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_11 = 11;
    public static final int STYLEABLE_34_INDEX_20 = 20;
    public static final int STYLEABLE_5_INDEX_2 = 2;
    public static final int STYLEABLE_8_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_12 = 12;
    public static final int STYLEABLE_34_INDEX_21 = 21;
    public static final int STYLEABLE_5_INDEX_3 = 3;
    public static final int STYLEABLE_8_INDEX_2 = 2;
    public static final int STYLEABLE_16_INDEX_0 = 0;
    public static final int STYLEABLE_23_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_13 = 13;
    public static final int STYLEABLE_34_INDEX_22 = 22;
    public static final int STYLEABLE_5_INDEX_4 = 4;
    public static final int STYLEABLE_23_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_14 = 14;
    public static final int STYLEABLE_34_INDEX_23 = 23;
    public static final int STYLEABLE_5_INDEX_5 = 5;
    public static final int STYLEABLE_9_INDEX_0 = 0;
    public static final int STYLEABLE_17_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_15 = 15;
    public static final int STYLEABLE_34_INDEX_24 = 24;
    public static final int STYLEABLE_5_INDEX_6 = 6;
    public static final int STYLEABLE_9_INDEX_1 = 1;
    public static final int STYLEABLE_17_INDEX_1 = 1;
    public static final int STYLEABLE_24_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_16 = 16;
    public static final int STYLEABLE_34_INDEX_25 = 25;
    public static final int STYLEABLE_5_INDEX_7 = 7;
    public static final int STYLEABLE_9_INDEX_2 = 2;
    public static final int STYLEABLE_17_INDEX_2 = 2;
    public static final int STYLEABLE_24_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_17 = 17;
    public static final int STYLEABLE_34_INDEX_26 = 26;
    public static final int STYLEABLE_5_INDEX_8 = 8;
    public static final int STYLEABLE_9_INDEX_3 = 3;
    public static final int STYLEABLE_17_INDEX_3 = 3;
    public static final int STYLEABLE_24_INDEX_2 = 2;
    public static final int STYLEABLE_31_INDEX_18 = 18;
    public static final int STYLEABLE_34_INDEX_27 = 27;
    public static final int STYLEABLE_5_INDEX_9 = 9;
    public static final int STYLEABLE_9_INDEX_4 = 4;
    public static final int STYLEABLE_17_INDEX_4 = 4;
    public static final int STYLEABLE_31_INDEX_19 = 19;
    public static final int STYLEABLE_34_INDEX_28 = 28;
    public static final int STYLEABLE_5_INDEX_10 = 10;
    public static final int STYLEABLE_9_INDEX_5 = 5;
    public static final int STYLEABLE_17_INDEX_5 = 5;
    public static final int STYLEABLE_25_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_20 = 20;
    public static final int STYLEABLE_34_INDEX_29 = 29;
    public static final int STYLEABLE_5_INDEX_11 = 11;
    public static final int STYLEABLE_9_INDEX_6 = 6;
    public static final int STYLEABLE_17_INDEX_6 = 6;
    public static final int STYLEABLE_25_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_21 = 21;
    public static final int STYLEABLE_34_INDEX_30 = 30;
    public static final int STYLEABLE_5_INDEX_12 = 12;
    public static final int STYLEABLE_9_INDEX_7 = 7;
    public static final int STYLEABLE_17_INDEX_7 = 7;
    public static final int STYLEABLE_25_INDEX_2 = 2;
    public static final int STYLEABLE_31_INDEX_22 = 22;
    public static final int STYLEABLE_34_INDEX_31 = 31;
    public static final int STYLEABLE_5_INDEX_13 = 13;
    public static final int STYLEABLE_9_INDEX_8 = 8;
    public static final int STYLEABLE_17_INDEX_8 = 8;
    public static final int STYLEABLE_31_INDEX_23 = 23;
    public static final int STYLEABLE_34_INDEX_32 = 32;
    public static final int STYLEABLE_5_INDEX_14 = 14;
    public static final int STYLEABLE_9_INDEX_9 = 9;
    public static final int STYLEABLE_17_INDEX_9 = 9;
    public static final int STYLEABLE_26_INDEX_0 = 0;
    public static final int STYLEABLE_31_INDEX_24 = 24;
    public static final int STYLEABLE_34_INDEX_33 = 33;
    /**
     * STYLEABLE_1 has eight entries, and its constants 0 to 7 cover every position.
     */
    public static final int STYLEABLE_1_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_15 = 15;
    public static final int STYLEABLE_9_INDEX_10 = 10;
    public static final int STYLEABLE_17_INDEX_10 = 10;
    public static final int STYLEABLE_26_INDEX_1 = 1;
    public static final int STYLEABLE_31_INDEX_25 = 25;
    public static final int STYLEABLE_34_INDEX_34 = 34;
    public static final int STYLEABLE_1_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_16 = 16;
    public static final int STYLEABLE_9_INDEX_11 = 11;
    public static final int STYLEABLE_17_INDEX_11 = 11;
    public static final int STYLEABLE_26_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_35 = 35;
    public static final int STYLEABLE_1_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_17 = 17;
    public static final int STYLEABLE_9_INDEX_12 = 12;
    public static final int STYLEABLE_17_INDEX_12 = 12;
    /**
     * STYLEABLE_32 positions 0 to 10 are named in order; after that only 12 and 14 have constants.
     */
    public static final int STYLEABLE_32_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_36 = 36;
    public static final int STYLEABLE_1_INDEX_3 = 3;
    public static final int STYLEABLE_5_INDEX_18 = 18;
    public static final int STYLEABLE_9_INDEX_13 = 13;
    public static final int STYLEABLE_17_INDEX_13 = 13;
    public static final int STYLEABLE_27_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_37 = 37;
    public static final int STYLEABLE_1_INDEX_4 = 4;
    public static final int STYLEABLE_5_INDEX_19 = 19;
    public static final int STYLEABLE_9_INDEX_14 = 14;
    public static final int STYLEABLE_17_INDEX_14 = 14;
    public static final int STYLEABLE_32_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_38 = 38;
    public static final int STYLEABLE_1_INDEX_5 = 5;
    public static final int STYLEABLE_5_INDEX_20 = 20;
    public static final int STYLEABLE_9_INDEX_15 = 15;
    public static final int STYLEABLE_17_INDEX_15 = 15;
    public static final int STYLEABLE_28_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_39 = 39;
    public static final int STYLEABLE_1_INDEX_6 = 6;
    public static final int STYLEABLE_5_INDEX_21 = 21;
    public static final int STYLEABLE_9_INDEX_16 = 16;
    public static final int STYLEABLE_17_INDEX_16 = 16;
    public static final int STYLEABLE_32_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_40 = 40;
    public static final int STYLEABLE_1_INDEX_7 = 7;
    public static final int STYLEABLE_5_INDEX_22 = 22;
    public static final int STYLEABLE_9_INDEX_17 = 17;
    /**
     * Follows STYLEABLE_17_INDEX_16 with no constant for 17 or 18; those positions hold 2130969356
     * and 2130969359, and 19 selects 2130969401.
     */
    public static final int STYLEABLE_17_INDEX_19 = 19;
    public static final int STYLEABLE_29_INDEX_0 = 0;
    public static final int STYLEABLE_32_INDEX_5 = 5;
    public static final int STYLEABLE_34_INDEX_41 = 41;
    public static final int STYLEABLE_5_INDEX_23 = 23;
    public static final int STYLEABLE_17_INDEX_20 = 20;
    public static final int STYLEABLE_29_INDEX_1 = 1;
    public static final int STYLEABLE_32_INDEX_6 = 6;
    public static final int STYLEABLE_34_INDEX_42 = 42;
    /**
     * STYLEABLE_2 has two entries, so only 0 and 1 are valid.
     */
    public static final int STYLEABLE_2_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_24 = 24;
    public static final int STYLEABLE_10_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_2 = 2;
    public static final int STYLEABLE_32_INDEX_7 = 7;
    public static final int STYLEABLE_34_INDEX_43 = 43;
    public static final int STYLEABLE_2_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_25 = 25;
    public static final int STYLEABLE_10_INDEX_1 = 1;
    public static final int STYLEABLE_18_INDEX_0 = 0;
    public static final int STYLEABLE_29_INDEX_3 = 3;
    public static final int STYLEABLE_32_INDEX_8 = 8;
    public static final int STYLEABLE_34_INDEX_44 = 44;
    public static final int STYLEABLE_5_INDEX_26 = 26;
    public static final int STYLEABLE_18_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_4 = 4;
    public static final int STYLEABLE_32_INDEX_9 = 9;
    public static final int STYLEABLE_34_INDEX_45 = 45;
    public static final int STYLEABLE_3_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_27 = 27;
    public static final int STYLEABLE_11_INDEX_0 = 0;
    public static final int STYLEABLE_18_INDEX_2 = 2;
    public static final int STYLEABLE_29_INDEX_5 = 5;
    public static final int STYLEABLE_32_INDEX_10 = 10;
    public static final int STYLEABLE_34_INDEX_46 = 46;
    public static final int STYLEABLE_3_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_28 = 28;
    public static final int STYLEABLE_11_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_6 = 6;
    /**
     * Skips position 11 (16844165) and selects 2130968976; position 13 (2130969449) and the last
     * position, 15 (2130969483), are also unnamed.
     */
    public static final int STYLEABLE_32_INDEX_12 = 12;
    public static final int STYLEABLE_34_INDEX_47 = 47;
    public static final int STYLEABLE_3_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_29 = 29;
    /**
     * No constant exists for STYLEABLE_19 position 0 (16843277) or position 5 (2130969264); its
     * ten entries are otherwise named from 1 to 9.
     */
    public static final int STYLEABLE_19_INDEX_1 = 1;
    public static final int STYLEABLE_29_INDEX_7 = 7;
    public static final int STYLEABLE_32_INDEX_14 = 14;
    public static final int STYLEABLE_34_INDEX_48 = 48;
    public static final int STYLEABLE_3_INDEX_3 = 3;
    public static final int STYLEABLE_5_INDEX_30 = 30;
    public static final int STYLEABLE_12_INDEX_0 = 0;
    public static final int STYLEABLE_19_INDEX_2 = 2;
    public static final int STYLEABLE_29_INDEX_8 = 8;
    public static final int STYLEABLE_34_INDEX_49 = 49;
    public static final int STYLEABLE_3_INDEX_4 = 4;
    public static final int STYLEABLE_5_INDEX_31 = 31;
    public static final int STYLEABLE_12_INDEX_1 = 1;
    public static final int STYLEABLE_19_INDEX_3 = 3;
    public static final int STYLEABLE_29_INDEX_9 = 9;
    /**
     * STYLEABLE_33 is a one-element set, so 0 is its only valid index.
     */
    public static final int STYLEABLE_33_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_50 = 50;
    public static final int STYLEABLE_3_INDEX_5 = 5;
    public static final int STYLEABLE_5_INDEX_32 = 32;
    public static final int STYLEABLE_12_INDEX_2 = 2;
    public static final int STYLEABLE_19_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_51 = 51;
    public static final int STYLEABLE_3_INDEX_6 = 6;
    public static final int STYLEABLE_5_INDEX_33 = 33;
    public static final int STYLEABLE_12_INDEX_3 = 3;
    public static final int STYLEABLE_19_INDEX_6 = 6;
    public static final int STYLEABLE_30_INDEX_0 = 0;
    /**
     * STYLEABLE_34_INDEX_0 is declared far below INDEX_7, confirming that declaration order is not
     * position order.
     */
    public static final int STYLEABLE_34_INDEX_0 = 0;
    public static final int STYLEABLE_34_INDEX_52 = 52;
    public static final int STYLEABLE_5_INDEX_34 = 34;
    public static final int STYLEABLE_12_INDEX_4 = 4;
    public static final int STYLEABLE_19_INDEX_7 = 7;
    public static final int STYLEABLE_30_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_1 = 1;
    public static final int STYLEABLE_34_INDEX_53 = 53;
    public static final int STYLEABLE_4_INDEX_0 = 0;
    public static final int STYLEABLE_5_INDEX_35 = 35;
    public static final int STYLEABLE_12_INDEX_5 = 5;
    public static final int STYLEABLE_19_INDEX_8 = 8;
    public static final int STYLEABLE_30_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_2 = 2;
    public static final int STYLEABLE_34_INDEX_54 = 54;
    public static final int STYLEABLE_4_INDEX_1 = 1;
    public static final int STYLEABLE_5_INDEX_36 = 36;
    public static final int STYLEABLE_12_INDEX_6 = 6;
    public static final int STYLEABLE_19_INDEX_9 = 9;
    public static final int STYLEABLE_30_INDEX_3 = 3;
    public static final int STYLEABLE_34_INDEX_3 = 3;
    /**
     * Resumes STYLEABLE_34 after INDEX_54; positions 55 and 56 hold 2130969356 and 2130969359 and
     * have no constant. INDEX_57 selects 2130969387.
     */
    public static final int STYLEABLE_34_INDEX_57 = 57;
    public static final int STYLEABLE_4_INDEX_2 = 2;
    public static final int STYLEABLE_5_INDEX_37 = 37;
    public static final int STYLEABLE_12_INDEX_7 = 7;
    public static final int STYLEABLE_30_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_4 = 4;
    public static final int STYLEABLE_34_INDEX_58 = 58;
    public static final int STYLEABLE_4_INDEX_3 = 3;
    /**
     * Follows STYLEABLE_5_INDEX_37 (2130969356) and skips 38, which holds 2130969359, so 39
     * selects 2130969365.
     */
    public static final int STYLEABLE_5_INDEX_39 = 39;
    public static final int STYLEABLE_12_INDEX_8 = 8;
    public static final int STYLEABLE_20_INDEX_0 = 0;
    public static final int STYLEABLE_30_INDEX_5 = 5;
    public static final int STYLEABLE_34_INDEX_5 = 5;
    public static final int STYLEABLE_34_INDEX_59 = 59;
    public static final int STYLEABLE_4_INDEX_4 = 4;
    public static final int STYLEABLE_5_INDEX_40 = 40;
    public static final int STYLEABLE_12_INDEX_9 = 9;
    public static final int STYLEABLE_20_INDEX_1 = 1;
    public static final int STYLEABLE_30_INDEX_6 = 6;
    public static final int STYLEABLE_34_INDEX_6 = 6;
    public static final int STYLEABLE_34_INDEX_60 = 60;
    /**
     * Within every array, values appear in ascending numeric order. An id may occur in several
     * arrays at different positions: 2130968910 is STYLEABLE_1[3], STYLEABLE_12[4],
     * STYLEABLE_17[9] and STYLEABLE_30[6]. An index is therefore meaningful only against its own
     * array.
     */
    public static final int[] STYLEABLE_1 = {16842964, 16843919, 16844096, 2130968910, 2130968931, 2130969148, 2130969149, 2130969399};
    public static final int[] STYLEABLE_2 = {2130969145, 2130969146};
    /**
     * STYLEABLE_3 has seven entries, named 0 to 6; they rise from 2130968646 to 2130969584.
     */
    public static final int[] STYLEABLE_3 = {2130968646, 2130968656, 2130968658, 2130969010, 2130969204, 2130969265, 2130969584};
    /**
     * STYLEABLE_4 has 17 entries, and its constants cover 0 to 15; the last slot, 16, holds
     * 2130969359 and has no constant. Bounds come from the array length, not from the constants.
     */
    public static final int[] STYLEABLE_4 = {
            16843840, 2130968654, 2130968665, 2130968666, 2130968667, 2130968668, 2130968669, 2130968671,
            2130968672, 2130968673, 2130968990, 2130969277, 2130969279, 2130969280, 2130969283, 2130969356,
            2130969359
    };
    /**
     * STYLEABLE_5 has 42 entries laid out nine on the first row and eight per row after that.
     * 2130969356 sits at 37 here but at 15 in STYLEABLE_4, 13 in STYLEABLE_12, 17 in STYLEABLE_17,
     * 0 in STYLEABLE_23 and 55 in STYLEABLE_34.
     */
    public static final int[] STYLEABLE_5 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968738, 2130968739,
            2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968749, 2130968750, 2130968751,
            2130968752, 2130968753, 2130968754, 2130968755, 2130968760, 2130968761, 2130968762, 2130968764,
            2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968922,
            2130969001, 2130969013, 2130969017, 2130969338, 2130969356, 2130969359, 2130969365, 2130969479,
            2130969488
    };
    /**
     * STYLEABLE_6 has seven entries named 0 to 6. Its last two values, 2130969371 and 2130969372,
     * are not adjacent to the earlier run of 2130968756 to 2130968758.
     */
    public static final int[] STYLEABLE_6 = {2130968737, 2130968756, 2130968757, 2130968758, 2130969353, 2130969371, 2130969372};
    public static final int[] STYLEABLE_7 = {2130968775, 2130968778};
    public static final int[] STYLEABLE_8 = {2130968776, 2130969196, 2130969354};
    /**
     * STYLEABLE_9 has 18 entries, and its constants 0 to 17 cover them all; positions 3 to 9 hold
     * the consecutive run 2130968933 to 2130968939.
     */
    public static final int[] STYLEABLE_9 = {
            2130968790, 2130968791, 2130968838, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937,
            2130968938, 2130968939, 2130969207, 2130969344, 2130969346, 2130969400, 2130969514, 2130969516,
            2130969517, 2130969527
    };
    public static final int[] STYLEABLE_10 = {2130969083, 2130969084};
    public static final int[] STYLEABLE_11 = {2130968663, 2130968664};
    /**
     * Inserting a value into STYLEABLE_12 to keep it sorted shifts every later slot. For example,
     * a value placed before 2130969314 would move it from 11 to 12, so STYLEABLE_12_INDEX_11 and
     * all higher constants of this set would need raising by one.
     */
    public static final int[] STYLEABLE_12 = {
            16842766, 2130968654, 2130968655, 2130968677, 2130968910, 2130968922, 2130968947, 2130968948,
            2130969001, 2130969011, 2130969206, 2130969314, 2130969338, 2130969356, 2130969359, 2130969365,
            2130969580
    };
    /**
     * Its single value 2130968663 is also STYLEABLE_11[0], so the two sets share an id at the same
     * position but remain distinct arrays.
     */
    public static final int[] STYLEABLE_13 = {2130968663};
    public static final int[] STYLEABLE_14 = {2130969058, 2130969152};
    public static final int[] STYLEABLE_15 = {16843017, 16843264, 2130968987};
    public static final int[] STYLEABLE_16 = {16843296};
    /**
     * STYLEABLE_17 has 21 entries laid out as 9, 8 and 4 per row; positions 17 and 18 are the
     * unnamed pair.
     */
    public static final int[] STYLEABLE_17 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968654, 2130968655, 2130968847,
            2130968910, 2130969012, 2130969014, 2130969015, 2130969016, 2130969018, 2130969019, 2130969338,
            2130969356, 2130969359, 2130969401, 2130969402
    };
    public static final int[] STYLEABLE_18 = {2130968736, 2130969353, 2130969372};
    public static final int[] STYLEABLE_19 = {16843277, 2130968872, 2130968873, 2130968874, 2130968875, 2130969264, 2130969324, 2130969609, 2130969610, 2130969611};
    /**
     * The first four values, 16843191 to 16843194, equal STYLEABLE_17 positions 1 to 4. So
     * STYLEABLE_20_INDEX_0 and STYLEABLE_17_INDEX_1 select the same id, though the numbers differ.
     */
    public static final int[] STYLEABLE_20 = {16843191, 16843192, 16843193, 16843194, 2130969042, 2130969051, 2130969052, 2130969059, 2130969060, 2130969064};
    public static final int[] STYLEABLE_21 = {2130968707, 2130969581};
    public static final int[] STYLEABLE_22 = {2130968707, 2130969581};
    public static final int[] STYLEABLE_23 = {2130969356, 2130969359};
    /**
     * STYLEABLE_24 and STYLEABLE_25 differ only at position 0; positions 1 and 2 hold the same
     * values, 16844159 and 2130969151, in both.
     */
    public static final int[] STYLEABLE_24 = {16843958, 16844159, 2130969151};
    public static final int[] STYLEABLE_25 = {16842804, 16844159, 2130969151};
    public static final int[] STYLEABLE_26 = {2130969259, 2130969406, 2130969515};
    public static final int[] STYLEABLE_27 = {2130969196};
    public static final int[] STYLEABLE_28 = {2130968670};
    /**
     * STYLEABLE_29 holds ten values and skips 2130968847 between positions 4 and 5. A position
     * therefore cannot be found by subtracting the first value: 2130968848 is at 5, not 6.
     */
    public static final int[] STYLEABLE_29 = {2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852};
    public static final int[] STYLEABLE_30 = {16843039, 2130968613, 2130968630, 2130968651, 2130968654, 2130968655, 2130968910, 2130969202};
    /**
     * STYLEABLE_31 has 26 entries, and all are named. The values run consecutively up to
     * 2130969440 at position 22, then skip to 2130969442 at 23. The rule value minus 2130969418
     * gives the position only up to 22; at 23 it would give 24.
     */
    public static final int[] STYLEABLE_31 = {
            2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425,
            2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433,
            2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969442,
            2130969443, 2130969444
    };
    /**
     * STYLEABLE_32 has 16 entries, laid out as nine and seven per row; positions 11, 13 and 15
     * have no constant.
     */
    public static final int[] STYLEABLE_32 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130968976, 2130968985, 2130969449, 2130969483
    };
    public static final int[] STYLEABLE_33 = {2130969481};
    /**
     * STYLEABLE_34 is the largest set, with 65 entries (nine, then eight per row), so its valid
     * positions run from 0 to 64.
     */
    public static final int[] STYLEABLE_34 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 2130968683, 2130968684, 2130968685, 2130968686,
            2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968853,
            2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968914, 2130968915, 2130968916,
            2130968917, 2130968918, 2130968919, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
            2130968928, 2130968929, 2130968932, 2130968996, 2130968997, 2130968998, 2130968999, 2130969004,
            2130969005, 2130969006, 2130969007, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969301, 2130969302, 2130969303, 2130969310, 2130969311, 2130969312, 2130969356, 2130969359,
            2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969410, 2130969411, 2130969412
    };
    /**
     * STYLEABLE_35 starts with 16842804, the same value found at position 0 of STYLEABLE_5 and
     * STYLEABLE_25.
     */
    public static final int[] STYLEABLE_35 = {16842804, 2130968920, 2130968921};
}
