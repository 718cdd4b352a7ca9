/*
 * Defines a fixed catalog of pet species, each with an id, a name string resource, two ARGB
 * colours and small integer codes for ear shape, tail and markings. The table is built once in a
 * static array, and lookup by id scans it in order.
 */
package com.norvazo.beenlovememory.couplewalk;

import com.norvazo.beenlovememory.R;

/**
 * The pet catalog: each species with its name, colours, ears, tail and markings.
 */
public final class PetType {

    /**
     * Ear shape codes; `ears` holds one of these.
     */
    static final int EARS_POINTY = 0;
    static final int EARS_LONG = 1;
    static final int EARS_FLOPPY = 2;
    static final int EARS_ROUND = 3;

    /**
     * Marking codes; `marks` holds one of these, and one code can serve several species (the shiba
     * code is used by the shiba, corgi, fox and bear).
     */
    static final int MARKS_NONE = 0;
    static final int MARKS_SHIBA = 1;
    static final int MARKS_TABBY = 2;
    static final int MARKS_PANDA = 3;
    static final int MARKS_HAMSTER = 4;
    static final int MARKS_PIG = 5;

    /**
     * Tail codes; `tail` holds one of these.
     */
    static final int TAIL_CURL = 0;
    static final int TAIL_LONG = 1;
    static final int TAIL_PUFF = 2;
    static final int TAIL_WAG = 3;
    static final int TAIL_STUB = 4;
    static final int TAIL_BUSHY = 5;
    static final int TAIL_PIG = 6;

    /**
     * Key that `find` matches with exact, case-sensitive `equals`.
     */
    final String id;
    /**
     * Android string resource id for the display name, resolved elsewhere.
     */
    final int nameRes;
    /** Colours as 0xAARRGGBB. */
    final int fur, detail;
    /**
     * Codes are not range-checked here, so any int is stored as given.
     */
    final int ears, tail, marks;
    /** Free species are available without unlocking. */
    final boolean free;

    /**
     * Private, so the entries of `ALL` are the only instances.
     */
    private PetType(String id, int nameRes, int fur, int detail, int ears, int tail,
                    int marks, boolean free) {
        this.free = free;
        this.id = id;
        this.nameRes = nameRes;
        this.fur = fur;
        this.detail = detail;
        this.ears = ears;
        this.tail = tail;
        this.marks = marks;
    }

    /**
     * Eleven species, and only the first three are marked free.
     */
    static final PetType[] ALL = {
        //                 id               name                                   fur         detail      ears         tail        marks          free
            new PetType("pet_shiba",  R.string.couplewalk_pet_shiba,  0xFFE9A15B, 0xFFFFF4E6, EARS_POINTY, TAIL_CURL,  MARKS_SHIBA,   true),
            new PetType("pet_cat",    R.string.couplewalk_pet_cat,    0xFFF6B86E, 0xFFD9822B, EARS_POINTY, TAIL_LONG,  MARKS_TABBY,   true),
            new PetType("pet_bunny",  R.string.couplewalk_pet_bunny,  0xFFFFFFFF, 0xFFFFB3C6, EARS_LONG,   TAIL_PUFF,  MARKS_NONE,    true),
            new PetType("pet_puppy",  R.string.couplewalk_pet_puppy,  0xFFF5E6D0, 0xFFC9A27A, EARS_FLOPPY, TAIL_WAG,   MARKS_NONE,    false),
            new PetType("pet_panda",  R.string.couplewalk_pet_panda,  0xFFFFFFFF, 0xFF2E2E2E, EARS_ROUND,  TAIL_STUB,  MARKS_PANDA,   false),
            new PetType("pet_hamster",R.string.couplewalk_pet_hamster,0xFFF2B36B, 0xFFFFF4E6, EARS_ROUND,  TAIL_STUB,  MARKS_HAMSTER, false),
            new PetType("pet_corgi",  R.string.couplewalk_pet_corgi,  0xFFE59A4E, 0xFFFFF8EE, EARS_POINTY, TAIL_PUFF,  MARKS_SHIBA,   false),
            new PetType("pet_black_cat", R.string.couplewalk_pet_black_cat, 0xFF3A3A3F, 0xFF2A2A2E, EARS_POINTY, TAIL_LONG, MARKS_NONE, false),
            new PetType("pet_fox",    R.string.couplewalk_pet_fox,    0xFFF57C3A, 0xFFFFF6EE, EARS_POINTY, TAIL_BUSHY, MARKS_SHIBA,   false),
            new PetType("pet_bear",   R.string.couplewalk_pet_bear,   0xFFA1785C, 0xFFE8CFB5, EARS_ROUND,  TAIL_STUB,  MARKS_SHIBA,   false),
            new PetType("pet_pig",    R.string.couplewalk_pet_pig,    0xFFFFC1CC, 0xFFF48FB1, EARS_FLOPPY, TAIL_PIG,   MARKS_PIG,     false),
    };

    /** Returns the species with the given id, or null if there is none. */
    public static PetType find(String id) {
        // A null id finds nothing, because `equals(null)` is false, so null is returned; on a
        // duplicate id the earlier entry would win.
        for (PetType p : ALL) if (p.id.equals(id)) return p;
        return null;
    }
}
