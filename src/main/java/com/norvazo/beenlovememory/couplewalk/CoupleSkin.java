/*
 * Defines the wardrobe of looks a walking boy or girl character can wear, and answers which look
 * an id names and whether it is free. Each look is a bundle of int codes and ARGB colors. Private
 * fluent setters fill these in while the static BOYS and GIRLS arrays are built, so every instance
 * comes from those catalogs. find, standard and isFree all walk the array picked by the girl flag,
 * and they depend on its order: the VIP selfie look comes first, and the non-VIP looks follow in
 * the order that decides which ones are free.
 */
package com.norvazo.beenlovememory.couplewalk;

import com.norvazo.beenlovememory.R;

/**
 * A look a walking character can wear: hair, outfit, extras and a theme.
 * The first FREE_LOOKS non-VIP looks of each character are free.
 */
public final class CoupleSkin {

    /**
     * Hair codes stored in hairStyle. The catalog passes them to hair() as bare numbers (0 to 5)
     * rather than by name, so renumbering these changes the catalog looks without any compile
     * error.
     */
    static final int HAIR_SPIKY = 0;
    static final int HAIR_NEAT = 1;   // slicked back (boys)
    static final int HAIR_CAP = 2;    // cap (boys)
    static final int HAIR_LONG = 3;   // long with a fringe (girls)
    static final int HAIR_BOB = 4;    // short bob (girls)
    static final int HAIR_TWINTAILS = 5;

    /**
     * Outfit codes stored in outfit. As with hair, the catalog passes them to outfit() as literal
     * numbers 0 to 5, so the values here must stay in step with those calls.
     */
    static final int OUTFIT_TEE = 0;   // t-shirt + shorts
    static final int OUTFIT_SCHOOL = 1;// vest + white shirt + bow tie + trousers
    static final int OUTFIT_SUIT = 2;  // suit + tie + trousers
    static final int OUTFIT_DRESS = 3; // dress
    static final int OUTFIT_GOWN = 4;  // long gown
    static final int OUTFIT_AODAI = 5; // ao dai

    /**
     * Accessory codes stored in accessory. ACC_NONE is also the field's initial value, so a look
     * that never calls accessory() carries no accessory code.
     */
    static final int ACC_NONE = 0;
    static final int ACC_BOW = 1;        // hair bow
    static final int ACC_FLOWER = 2;     // hair flower
    static final int ACC_VEIL = 3;       // wedding veil (girls)
    static final int ACC_WITCH_HAT = 4;  // halloween
    static final int ACC_SANTA_HAT = 5;  // christmas
    static final int ACC_ELF_HAT = 6;    // christmas
    static final int ACC_PUMPKIN_HAT = 7;// halloween (boys)
    static final int ACC_HEART_BAND = 8; // valentine headband
    static final int ACC_HEART_CLIP = 9; // valentine hair clip
    static final int ACC_CROWN = 10;     // crown
    static final int ACC_SCARF = 11;     // scarf
    static final int ACC_BOWTIE = 12;    // bow tie
    static final int ACC_CHEF_HAT = 13;  // chef hat
    static final int ACC_SAILOR_HAT = 14;// sailor cap
    static final int ACC_BERET = 15;     // painter beret
    static final int ACC_TIARA = 16;     // princess tiara (girls)
    static final int ACC_SPACE_HELMET = 17; // astronaut helmet
    static final int ACC_HEADBAND = 18;     // ninja headband
    static final int ACC_COWBOY_HAT = 19;   // cowboy hat / stetson
    static final int ACC_HEADPHONES = 20;   // music headphones
    static final int ACC_NURSE_CAP = 21;    // nurse cap

    /**
     * Back-piece codes stored in back. The field has no initializer, so looks that never call
     * back() get 0, the same value as BACK_NONE.
     */
    static final int BACK_NONE = 0;
    static final int BACK_CAPE = 1;
    static final int BACK_WINGS = 2;
    static final int BACK_TAIL = 3;
    static final int BACK_CAT_TAIL = 4;
    static final int BACK_FOX_TAIL = 5;
    static final int BACK_CURL_TAIL = 6;
    static final int BACK_PIG_TAIL = 7;

    /**
     * Theme codes stored in theme, mapped to a badge by themeBadge(). mochiLook and snackLook set
     * THEME_MOCHI and THEME_SNACK themselves, and only the selfie entries use THEME_VIP.
     */
    static final int THEME_EVERYDAY = 0;  // plain
    static final int THEME_HALLOWEEN = 1;
    static final int THEME_VALENTINE = 2;
    static final int THEME_CHRISTMAS = 3;
    static final int THEME_VIP = 4;       // VIP look
    static final int THEME_MOCHI = 5;     // mochi looks
    static final int THEME_SNACK = 6;     // snack looks

    /**
     * Shared ARGB colors, written as 0xAARRGGBB with a full alpha byte. SKIN is used as a leg
     * color on the girl looks so the legs appear bare.
     */
    private static final int SKIN = 0xFFFFDCC2;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int PINK = 0xFFFF4081;
    private static final int GOLD = 0xFFFFC107;

    /** Body styles of the avatar. */
    static final int STYLE_CHIBI = 0;
    /**
     * Chosen only by mochiLook and snackLook; every other look keeps the STYLE_CHIBI default from
     * the field initializer.
     */
    static final int STYLE_MOCHI = 1;
    static final int STYLE_SNACK = 2;

    /** Ear styles. */
    static final int EARS_NONE = 0;
    /**
     * The plain codes (cat through antlers) appear on regular looks, and the EARS_M_ codes appear
     * only on mochi looks in the catalog.
     */
    static final int EARS_CAT = 1;
    static final int EARS_BEAR = 2;
    static final int EARS_BUNNY = 3;
    static final int EARS_HORNS = 4;
    static final int EARS_ANTLERS = 5;
    static final int EARS_M_CAT = 6;
    static final int EARS_M_FOX = 7;
    static final int EARS_M_DOG = 8;
    static final int EARS_M_BUNNY = 9;
    static final int EARS_M_BUNNY_FLOP = 10;
    static final int EARS_M_FLOP = 11;
    static final int EARS_M_ROUND = 12;
    static final int EARS_M_PIG = 13;
    static final int EARS_M_FROG = 14;

    /**
     * Pattern bits: each value is a distinct power of two, so several can be OR-ed into the single
     * pattern field. For example, PAT_BELLY | PAT_STRIPES = 1 | 8 = 9. The twelve flags use bits 0
     * to 11.
     */
    static final int PAT_BELLY = 1;
    static final int PAT_MUZZLE = 2;
    static final int PAT_PENGUIN = 4;
    static final int PAT_STRIPES = 8;
    static final int PAT_LEAF = 16;
    static final int PAT_RED_DOT = 32;
    static final int PAT_SPRINKLES = 64;
    static final int PAT_CHIPS = 128;
    static final int PAT_CHERRY = 256;
    static final int PAT_EYE_PATCH = 512;
    static final int PAT_CHEEKS = 1024;
    static final int PAT_TUFT = 2048;

    /**
     * Face codes stored in face. FACE_PLAIN is the field default, and the catalog sets the others
     * through face().
     */
    static final int FACE_PLAIN = 0;
    static final int FACE_FANGS = 1;
    static final int FACE_RED_NOSE = 2;
    static final int FACE_BEAK = 3;
    static final int FACE_CAT_MOUTH = 4;
    static final int FACE_SNOUT = 5;
    static final int FACE_GLASSES = 6;

    /** Food a snack look is made of. */
    static final int FOOD_AVOCADO = 0;
    /**
     * Food codes stored in food. Only snackLook writes that field.
     */
    static final int FOOD_BOBA = 1;
    static final int FOOD_BAO = 2;
    static final int FOOD_DONUT = 3;
    static final int FOOD_ICE_CREAM = 4;
    static final int FOOD_STRAWBERRY = 5;
    static final int FOOD_CUPCAKE = 6;
    static final int FOOD_ONIGIRI = 7;
    static final int FOOD_MACARON = 8;
    static final int FOOD_FLAN = 9;

    /** How many non-VIP looks of each character are free. */
    static final int FREE_LOOKS = 10;

    // Printed details on the outfit.
    static final int PRINT_HEART = 0;
    /**
     * PRINT_HEART is 0 and is the default of the print field. A look that wants no print must set
     * PRINT_NONE (2) on purpose, as the santa looks do.
     */
    static final int PRINT_PUMPKIN = 1;
    static final int PRINT_NONE = 2;
    static final int PRINT_STRIPES = 3;
    static final int PRINT_SAILOR = 4;
    static final int PRINT_CHEF = 5;
    static final int PRINT_DOCTOR = 6;
    static final int PRINT_SPACE = 7;
    static final int PRINT_BANDANA = 8;
    static final int PRINT_SASH = 9;

    /**
     * Lookup key matched by find with equals. Ids are repeated across BOYS and GIRLS only behind
     * different prefixes, and each array is searched on its own.
     */
    final String id;             // unique key, e.g. "girl_kitty"
    /**
     * Boy and girl looks with the same role share a resource. The exception is the girl santa
     * look, whose id is girl_santa but whose resource is couplewalk_skin_santa_girl.
     */
    final int nameRes;           // string resource for the character/outfit name
    /**
     * Chooses which catalog array isFree, find and standard search. Every catalog entry's flag
     * matches the array it sits in.
     */
    final boolean girl;          // which character it belongs to
    /**
     * Filled from the literal numbers passed to hair(). Mochi and snack looks never set it, so it
     * stays 0.
     */
    int hairStyle;               // HAIR_*
    /**
     * On mochi looks this carries the hairColor argument of mochiLook. On snack looks it carries
     * the food's filling color.
     */
    int hairColor;
    int outfit;                  // OUTFIT_*
    /**
     * On mochi looks this holds the fur color, and on snack looks the outer shell color, so its
     * meaning depends on style.
     */
    int topColor;                // dress / blazer / shirt / tee
    /**
     * Holds the belly color on mochi looks and the crumb color on snack looks. Some regular looks
     * pass 0 here, such as the doctor and astronaut looks.
     */
    int detailColor;             // vest / trim / bowtie / stripe
    /**
     * Written by both legs() and paws(), so whichever is called last wins. Mochi looks leave it at
     * 0 unless paws() is called, as on the panda looks.
     */
    int legColor;                // legs
    int shoeColor;
    int accessory = ACC_NONE;    // ACC_*
    int accessoryColor;          // how the accessory is tinted
    int earColor;                // ear color
    int ears = EARS_NONE;        // EARS_*
    int backColor;               // color of the cape / wings / tail
    int back;                    // BACK_*
    /**
     * Set by accent() on regular looks and by the highlight argument of snackLook. Several snack
     * looks pass 0 here.
     */
    int accentColor;             // extra accent color
    /**
     * Holds an OR of PAT_* bits. pattern() replaces the whole value rather than adding to it, so
     * all flags must be passed in one call.
     */
    int pattern;                 // PAT_* flags packed as bit flags
    int face = FACE_PLAIN;       // FACE_*
    int print = PRINT_HEART;     // PRINT_* decorative chest/detail marks
    int theme = THEME_EVERYDAY;  // THEME_*
    int style = STYLE_CHIBI;     // STYLE_*
    /**
     * Only snackLook writes this field. Every other look keeps 0, which equals FOOD_AVOCADO, so
     * food by itself cannot mark a snack look; style does.
     */
    int food;                    // FOOD_* of a snack look
    boolean trim;                // contrast edging around garments
    /**
     * Set only through selfie(), which also sets vip.
     */
    boolean selfie;              // selfie look
    /**
     * Read by standard (skipped as a fallback) and by isFree (never free, and not counted toward
     * the free positions). In the catalog only selfie() sets it.
     */
    boolean vip;                 // true = VIP look, never free

    /**
     * Private, so only the declarations in this class create looks. The identity fields are fixed
     * here, and everything else starts at its initializer or zero until the builders run.
     */
    private CoupleSkin(String id, int nameRes, boolean girl) {
        this.id = id;
        this.nameRes = nameRes;
        this.girl = girl;
    }

    // ---- fluent builders used to declare the wardrobe catalog ----

    private CoupleSkin hair(int style, int color) {
        // Each builder changes this same instance and returns it, so a chain applies its calls
        // left to right. When two calls touch the same field, the later one wins.
        this.hairStyle = style; this.hairColor = color; return this;
    }

    /**
     * Sets the outfit code together with the two garment colors. The catalog passes the code as a
     * literal number.
     */
    private CoupleSkin outfit(int outfit, int topColor, int detailColor) {
        this.outfit = outfit; this.topColor = topColor; this.detailColor = detailColor; return this;
    }

    private CoupleSkin legs(int legColor, int shoeColor) {
        this.legColor = legColor; this.shoeColor = shoeColor; return this;
    }

    /**
     * Replaces any earlier accessory. The catalog sometimes passes 0 as a color argument to other
     * builders, such as ears().
     */
    private CoupleSkin accessory(int accessory, int color) {
        this.accessory = accessory; this.accessoryColor = color; return this;
    }

    private CoupleSkin accent(int color) {
        this.accentColor = color; return this;
    }

    /**
     * The ear color is stored as given. Mochi entries pass 0 here, except the panda looks, which
     * pass an explicit dark color.
     */
    private CoupleSkin ears(int type, int color) {
        this.ears = type; this.earColor = color; return this;
    }

    private CoupleSkin back(int type, int color) {
        this.back = type; this.backColor = color; return this;
    }

    /**
     * Writes legColor, the same field as legs(). It exists for mochi looks, because mochiLook
     * takes no leg color.
     */
    private CoupleSkin paws(int color) {
        this.legColor = color; return this;
    }

    /**
     * Overwrites the pattern instead of OR-ing into it, so calling it twice keeps only the second
     * set of flags.
     */
    private CoupleSkin pattern(int flags) {
        this.pattern = flags; return this;
    }

    private CoupleSkin face(int type) {
        this.face = type; return this;
    }

    /**
     * Needed to get PRINT_NONE, because the field otherwise keeps PRINT_HEART.
     */
    private CoupleSkin print(int print) {
        this.print = print; return this;
    }

    /**
     * There is no way to clear this once set; the christmas santa and elf looks use it.
     */
    private CoupleSkin trim() {
        this.trim = true; return this;
    }

    private CoupleSkin theme(int theme) {
        this.theme = theme; return this;
    }

    /**
     * Also marks the look VIP, which keeps it out of standard() and makes isFree() false no matter
     * where it sits in the array.
     */
    private CoupleSkin selfie() {
        this.selfie = true; this.vip = true; return this;
    }

    private static CoupleSkin mochiLook(String id, int nameRes, boolean girl,
                                        int fur, int belly, int hairColor,
                                        int shoeColor) {
        // theme() runs first and returns the new instance, so the style and colors below are set
        // on that same object. Callers then chain further builders for ears, pattern, face, back
        // and accessory.
        CoupleSkin skin = new CoupleSkin(id, nameRes, girl).theme(THEME_MOCHI);
        // The four color arguments are placed in the general color fields: fur in topColor, belly
        // in detailColor, hairColor as given, and shoeColor as given.
        skin.style = STYLE_MOCHI;
        skin.topColor = fur;
        skin.detailColor = belly;
        skin.hairColor = hairColor;
        skin.shoeColor = shoeColor;
        return skin;
    }

    private static CoupleSkin snackLook(String id, int nameRes, boolean girl,
                                        int food, int shell, int crumb,
                                        int filling, int highlight) {
        // Same pattern as mochiLook, and it is the only place where food is set.
        CoupleSkin skin = new CoupleSkin(id, nameRes, girl).theme(THEME_SNACK);
        skin.style = STYLE_SNACK;
        skin.food = food;
        // shell goes to topColor, crumb to detailColor, filling to hairColor and highlight to
        // accentColor.
        skin.topColor = shell;
        skin.detailColor = crumb;
        skin.hairColor = filling;
        skin.accentColor = highlight;
        // There is no shoe argument, so the shoe color is picked from the character flag: PINK for
        // girls and a fixed blue for boys.
        skin.shoeColor = girl ? PINK : 0xFF42A5F5;
        return skin;
    }

    /**
     * Linear search of the character's array. It returns the catalog object itself, not a copy,
     * and the first entry if an id were repeated. An unknown or null id does not fail; it falls
     * back to standard(girl), so the result is never null.
     */
    public static CoupleSkin find(boolean girl, String id) {
        for (CoupleSkin skin : girl ? GIRLS : BOYS) {
            if (skin.id.equals(id)) return skin;
        }
        return standard(girl);
    }

    /** The first non-VIP look, used when no other look is found. */
    public static CoupleSkin standard(boolean girl) {
        // The first entry that is not VIP. With the current arrays index 0 is the VIP selfie, so
        // this returns boy_classic or girl_classic.
        for (CoupleSkin skin : girl ? GIRLS : BOYS) {
            if (!skin.vip) return skin;
        }
        // Thrown only if every look in the chosen array is VIP; the shown catalogs contain non-VIP
        // entries.
        throw new IllegalStateException("No free look");
    }

    /**
     * Whether this look can be worn for free — one of the first FREE_LOOKS
     * non-VIP looks of its character.
     */
    public boolean isFree() {
        // A VIP look is never free, whatever its place in the array.
        if (vip) return false;
        CoupleSkin[] looks = girl ? GIRLS : BOYS;
        // position counts only the non-VIP looks seen before this one. In BOYS, boy_selfie is
        // skipped, boy_classic is at 0 and boy_sailor at 9, both under FREE_LOOKS (10).
        // boy_painter reaches position 10 and so is not free.
        int position = 0;
        for (CoupleSkin candidate : looks) {
            if (candidate.vip) continue;
            // Compared by identity, so this only matches the catalog instance. Any look returned
            // by find or standard qualifies.
            if (candidate == this) return position < FREE_LOOKS;
            position++;
        }
        // Reached only when this instance is not in the array its girl flag selects.
        return false;
    }

    /**
     * The emoji badge for this look's theme, or null for
     * plain skins (THEME_EVERYDAY) and unknown themes.
     */
    public String themeBadge() {
        // Maps each theme code to a fixed emoji string.
        switch (theme) {
            case THEME_HALLOWEEN: return "\uD83C\uDF83";
            case THEME_VALENTINE: return "\uD83D\uDC98";
            case THEME_CHRISTMAS: return "\uD83C\uDF84";
            case THEME_VIP: return "\uD83D\uDC51";
            case THEME_MOCHI: return "\uD83D\uDC3E";
            case THEME_SNACK: return "\uD83C\uDF6D";
            // Reached for THEME_EVERYDAY and any other unlisted code, so callers must handle null.
            default: return null;
        }
    }

    // ---- the local wardrobe ----

    static final CoupleSkin[] BOYS = {
        new CoupleSkin("boy_selfie", R.string.couplewalk_skin_selfie, false).theme(THEME_VIP).selfie().hair(0, 0xFF3A2A22).outfit(0, 0xFF1E2A44, GOLD).legs(0xFF34466E, 0xFF2B2B2B).accessory(ACC_CROWN, GOLD),
        new CoupleSkin("boy_classic", R.string.couplewalk_skin_classic, false).hair(0, 0xFF3A2A22).outfit(0, 0xFF4A90E2, WHITE).legs(0xFF34466E, 0xFF2B2B2B),
        new CoupleSkin("boy_school", R.string.couplewalk_skin_school, false).hair(1, 0xFF1F1A17).outfit(1, 0xFFFAFAFA, 0xFFD32F2F).legs(0xFF2E3B55, 0xFF2B2B2B),
        new CoupleSkin("boy_groom", R.string.couplewalk_skin_groom, false).hair(1, 0xFF3A2A22).outfit(2, 0xFF2D2D3A, PINK).legs(0xFF2D2D3A, 0xFF161616),
        new CoupleSkin("boy_sporty", R.string.couplewalk_skin_sporty, false).hair(2, 0xFF3A2A22).outfit(0, 0xFFE53935, WHITE).legs(0xFF424242, 0xFFFAFAFA).accent(0xFF1E88E5),
        new CoupleSkin("boy_kitty", R.string.couplewalk_skin_kitty, false).hair(0, 0xFFE8913A).outfit(0, 0xFFFFE0B2, 0xFFFF7043).legs(0xFF6D4C41, 0xFF4E342E).ears(EARS_CAT, 0xFFE8913A),
        new CoupleSkin("boy_bear", R.string.couplewalk_skin_bear, false).hair(1, 0xFF6D4C41).outfit(0, 0xFF8D6E63, 0xFFFFE0B2).legs(0xFF5D4037, 0xFF3E2723).ears(EARS_BEAR, 0xFF6D4C41),
        new CoupleSkin("boy_blonde", R.string.couplewalk_skin_blonde, false).hair(1, 0xFFF2C14E).outfit(0, 0xFF43A047, WHITE).legs(0xFF5C7CA8, 0xFF8D6E63),
        new CoupleSkin("boy_cool", R.string.couplewalk_skin_cool, false).hair(0, 0xFF2B2B2B).outfit(0, 0xFF333333, PINK).legs(0xFF5C7CA8, 0xFFFAFAFA),
        new CoupleSkin("boy_chef", R.string.couplewalk_skin_chef, false).hair(1, 0xFF5D4037).outfit(0, 0xFFFAFAFA, 0xFFE53935).print(PRINT_CHEF).legs(0xFF424242, 0xFF2B2B2B).accessory(ACC_CHEF_HAT, WHITE),
        new CoupleSkin("boy_sailor", R.string.couplewalk_skin_sailor, false).hair(0, 0xFF2B2B2B).outfit(0, 0xFFFAFAFA, 0xFF1E3A8A).print(PRINT_SAILOR).legs(0xFF1E3A8A, 0xFF2B2B2B).accessory(ACC_SAILOR_HAT, 0xFF1E3A8A),
        new CoupleSkin("boy_painter", R.string.couplewalk_skin_painter, false).hair(0, 0xFF6D4C41).outfit(0, 0xFFFAFAFA, 0xFF1E3A8A).print(PRINT_STRIPES).legs(0xFF6D4C41, 0xFF3E2723).accessory(ACC_BERET, 0xFFE53935),
        new CoupleSkin("boy_bookworm", R.string.couplewalk_skin_bookworm, false).hair(1, 0xFF2B2B2B).outfit(0, 0xFFF4B740, 0xFF8D5A2B).legs(0xFF34466E, 0xFF5D4037).face(FACE_GLASSES),
        new CoupleSkin("boy_prince", R.string.couplewalk_skin_prince, false).hair(1, 0xFFF2C14E).outfit(2, 0xFF283593, GOLD).legs(0xFFFAFAFA, 0xFF3E2723).accessory(ACC_CROWN, GOLD),
        new CoupleSkin("boy_doctor", R.string.couplewalk_skin_doctor, false).hair(1, 0xFF2B2B2B).outfit(0, 0xFFFAFAFA, 0).print(PRINT_DOCTOR).legs(0xFF4FC3F7, 0xFFFAFAFA),
        new CoupleSkin("boy_astronaut", R.string.couplewalk_skin_astronaut, false).hair(0, 0xFF3A2A22).outfit(0, 0xFFF5F5F5, 0).print(PRINT_SPACE).legs(0xFFE0E0E0, 0xFF757575).accessory(ACC_SPACE_HELMET, 0xFF90CAF9),
        new CoupleSkin("boy_ninja", R.string.couplewalk_skin_ninja, false).hair(0, 0xFF1A1A1A).outfit(0, 0xFF263238, 0xFFE53935).print(PRINT_SASH).legs(0xFF263238, 0xFF1A1A1A).accessory(ACC_HEADBAND, 0xFFE53935),
        new CoupleSkin("boy_cowboy", R.string.couplewalk_skin_cowboy, false).hair(1, 0xFF6D4C41).outfit(0, 0xFF5C7CA8, 0xFFE53935).print(PRINT_BANDANA).legs(0xFF795548, 0xFF5D4037).accessory(ACC_COWBOY_HAT, 0xFF8D6E63),
        new CoupleSkin("boy_music", R.string.couplewalk_skin_music, false).hair(0, 0xFF3A2A22).outfit(0, 0xFF7E57C2, WHITE).legs(0xFF34466E, 0xFFFAFAFA).accessory(ACC_HEADPHONES, 0xFF263238),
        new CoupleSkin("boy_vampire", R.string.couplewalk_skin_vampire, false).theme(THEME_HALLOWEEN).hair(1, 0xFF1A1A1A).outfit(2, 0xFF212121, 0xFFC62828).legs(0xFF212121, 0xFF111111).back(BACK_CAPE, 0xFFC62828).face(FACE_FANGS),
        new CoupleSkin("boy_pumpkin", R.string.couplewalk_skin_pumpkin, false).theme(THEME_HALLOWEEN).hair(0, 0xFF3A2A22).outfit(0, 0xFF2B2B2B, 0xFFFF8F00).print(PRINT_PUMPKIN).legs(0xFF4E342E, 0xFFFF8F00).accessory(ACC_PUMPKIN_HAT, 0xFFFF8F00),
        new CoupleSkin("boy_cupid", R.string.couplewalk_skin_cupid, false).theme(THEME_VALENTINE).hair(0, 0xFFF2C14E).outfit(0, 0xFFFAFAFA, PINK).legs(0xFFFF80AB, 0xFFFAFAFA).back(BACK_WINGS, WHITE),
        new CoupleSkin("boy_valentine", R.string.couplewalk_skin_valentine, false).theme(THEME_VALENTINE).hair(1, 0xFF3A2A22).outfit(2, 0xFFC2185B, WHITE).legs(0xFF880E4F, 0xFF3E2723),
        new CoupleSkin("boy_santa", R.string.couplewalk_skin_santa, false).theme(THEME_CHRISTMAS).hair(1, 0xFF3A2A22).outfit(0, 0xFFD32F2F, WHITE).print(PRINT_NONE).trim().legs(0xFFD32F2F, 0xFF1A1A1A).accessory(ACC_SANTA_HAT, 0xFFD32F2F),
        new CoupleSkin("boy_reindeer", R.string.couplewalk_skin_reindeer, false).theme(THEME_CHRISTMAS).hair(0, 0xFF6D4C41).outfit(0, 0xFF8D6E63, 0xFFD32F2F).legs(0xFF5D4037, 0xFF3E2723).ears(EARS_ANTLERS, 0xFF795548).face(FACE_RED_NOSE),
        mochiLook("boy_mochi_cat", R.string.couplewalk_skin_mochi_cat, false,
                0xFFB0B7C3, 0xFFF4F4F4, 0xFF7D8591, 0xFFF4F4F4)
                .ears(EARS_M_CAT, 0).pattern(PAT_BELLY | PAT_STRIPES).face(FACE_CAT_MOUTH)
                .back(BACK_CAT_TAIL, 0).accessory(ACC_SCARF, 0xFF42A5F5),
        mochiLook("boy_mochi_bunny", R.string.couplewalk_skin_mochi_bunny, false,
                0xFFFFFFFF, 0xFFFFFFFF, 0xFFD7CCC8, 0xFFFFFFFF)
                .ears(EARS_M_BUNNY, 0).face(FACE_CAT_MOUTH)
                .accessory(ACC_BOWTIE, 0xFF42A5F5),
        mochiLook("boy_mochi_penguin", R.string.couplewalk_skin_mochi_penguin, false,
                0xFF37474F, 0xFFFAFAFA, 0xFF263238, 0xFFFFA726)
                .pattern(PAT_PENGUIN).face(FACE_BEAK).accessory(ACC_SCARF, 0xFFE53935),
        mochiLook("boy_mochi_fox", R.string.couplewalk_skin_mochi_fox, false,
                0xFFF57C00, 0xFFFFF8F0, 0xFF4E342E, 0xFF4E342E)
                .ears(EARS_M_FOX, 0).pattern(PAT_BELLY | PAT_MUZZLE)
                .face(FACE_CAT_MOUTH).back(BACK_FOX_TAIL, 0)
                .accessory(ACC_BOWTIE, 0xFF2E7D32),
        mochiLook("boy_mochi_puppy", R.string.couplewalk_skin_mochi_puppy, false,
                0xFFE0A15E, 0xFFFFF3E0, 0xFF8D5A2B, 0xFFFFF3E0)
                .ears(EARS_M_DOG, 0).pattern(PAT_BELLY | PAT_MUZZLE).face(FACE_CAT_MOUTH)
                .back(BACK_CURL_TAIL, 0).accessory(ACC_SCARF, 0xFFE53935),
        snackLook("boy_snack_avocado", R.string.couplewalk_skin_snack_avocado, false,
                FOOD_AVOCADO, 0xFF4E7D2A, 0xFFDDEB8C, 0xFF8D5A3B, 0)
                .pattern(PAT_LEAF),
        snackLook("boy_snack_boba", R.string.couplewalk_skin_snack_boba, false,
                FOOD_BOBA, 0xFFD7B08A, 0xFFFFFFFF, 0xFF3E2723, 0xFF66BB6A),
        snackLook("boy_snack_bao", R.string.couplewalk_skin_snack_bao, false,
                FOOD_BAO, 0xFFFFFBF2, 0xFFE8D9C4, 0xFFE53935, 0)
                .pattern(PAT_RED_DOT),
        snackLook("boy_snack_donut", R.string.couplewalk_skin_snack_donut, false,
                FOOD_DONUT, 0xFFE3A868, 0xFF6D4C41, 0, 0)
                .pattern(PAT_SPRINKLES),
        snackLook("boy_snack_ice_cream", R.string.couplewalk_skin_snack_ice_cream, false,
                FOOD_ICE_CREAM, 0xFFB2EBD8, 0xFFEBC07E, 0xFF5D4037, 0)
                .pattern(PAT_CHIPS),
        mochiLook("boy_mochi_panda", R.string.couplewalk_skin_mochi_panda, false,
                0xFFFFFFFF, 0xFFFFFFFF, 0xFF2B2B2B, 0xFF2B2B2B)
                .paws(0xFF2B2B2B).ears(EARS_M_ROUND, 0xFF2B2B2B)
                .pattern(PAT_EYE_PATCH).face(FACE_CAT_MOUTH)
                .accessory(ACC_BOWTIE, 0xFFE53935),
        mochiLook("boy_mochi_hamster", R.string.couplewalk_skin_mochi_hamster, false,
                0xFFF2C38B, 0xFFFFF8EE, 0xFFC98E52, 0xFFFFD1DC)
                .ears(EARS_M_ROUND, 0).pattern(PAT_BELLY | PAT_CHEEKS)
                .face(FACE_CAT_MOUTH).accessory(ACC_SCARF, 0xFF66BB6A),
        mochiLook("boy_mochi_frog", R.string.couplewalk_skin_mochi_frog, false,
                0xFF7CC576, 0xFFE8F5C8, 0xFF4E8A49, 0xFF7CC576)
                .ears(EARS_M_FROG, 0).pattern(PAT_BELLY)
                .accessory(ACC_CROWN, GOLD),
        mochiLook("boy_mochi_duck", R.string.couplewalk_skin_mochi_duck, false,
                0xFFFFE066, 0xFFFFF4B8, 0xFFF2B705, 0xFFFFA726)
                .pattern(PAT_TUFT).face(FACE_BEAK).accessory(ACC_BOWTIE, 0xFF42A5F5),
        mochiLook("boy_mochi_piglet", R.string.couplewalk_skin_mochi_piglet, false,
                0xFFFFC1CC, 0xFFFFE0E6, 0xFFF48FB1, 0xFFF48FB1)
                .ears(EARS_M_PIG, 0).face(FACE_SNOUT)
                .back(BACK_PIG_TAIL, 0).accessory(ACC_SCARF, 0xFF42A5F5),
        snackLook("boy_snack_strawberry", R.string.couplewalk_skin_snack_strawberry, false,
                FOOD_STRAWBERRY, 0xFFE53950, 0xFFFFE082, 0xFF43A047, 0),
        snackLook("boy_snack_cupcake", R.string.couplewalk_skin_snack_cupcake, false,
                FOOD_CUPCAKE, 0xFF64B5F6, 0xFF8D6E63, 0, 0)
                .pattern(PAT_SPRINKLES),
        snackLook("boy_snack_onigiri", R.string.couplewalk_skin_snack_onigiri, false,
                FOOD_ONIGIRI, 0xFFFFFFFF, 0xFF263D2E, 0xFFE53935, 0)
                .pattern(PAT_RED_DOT),
        snackLook("boy_snack_macaron", R.string.couplewalk_skin_snack_macaron, false,
                FOOD_MACARON, 0xFF9FE2BF, 0xFF6D4C41, 0, 0),
        snackLook("boy_snack_flan", R.string.couplewalk_skin_snack_flan, false,
                FOOD_FLAN, 0xFFFFD54F, 0xFF8D4A1E, 0, 0),
    };

    /**
     * The order of entries matters. Index 0 is the VIP selfie look, the next ten non-VIP entries
     * (girl_classic through girl_sailor) are the free ones, and girl_classic is the standard
     * fallback. Inserting or moving entries near the front changes which looks are free, for BOYS
     * in the same way. Hair and outfit codes are literal numbers: hair 3 is HAIR_LONG, 4 HAIR_BOB,
     * 5 HAIR_TWINTAILS; outfit 3 is OUTFIT_DRESS, 4 OUTFIT_GOWN, 5 OUTFIT_AODAI.
     */
    static final CoupleSkin[] GIRLS = {
        new CoupleSkin("girl_selfie", R.string.couplewalk_skin_selfie, true).theme(THEME_VIP).selfie().hair(3, 0xFF7A4332).outfit(3, PINK, GOLD).legs(SKIN, 0xFFD9486F).accessory(ACC_CROWN, GOLD),
        new CoupleSkin("girl_classic", R.string.couplewalk_skin_classic, true).hair(3, 0xFF7A4332).outfit(3, PINK, WHITE).legs(SKIN, 0xFFD9486F).accessory(ACC_BOW, PINK),
        new CoupleSkin("girl_aodai", R.string.couplewalk_skin_aodai, true).hair(3, 0xFF1F1A17).outfit(5, 0xFFFAFAFA, 0xFFE3F2FD).legs(0xFFFAFAFA, 0xFFBDBDBD).accessory(ACC_FLOWER, PINK),
        new CoupleSkin("girl_bride", R.string.couplewalk_skin_bride, true).hair(4, 0xFF7A4332).outfit(4, 0xFFFAFAFA, PINK).legs(SKIN, 0xFFFAFAFA).accessory(ACC_VEIL, WHITE),
        new CoupleSkin("girl_sporty", R.string.couplewalk_skin_sporty, true).hair(5, 0xFF3A2A22).outfit(3, 0xFFFFCA28, WHITE).legs(SKIN, 0xFFFAFAFA).accessory(ACC_BOW, 0xFFE53935),
        new CoupleSkin("girl_kitty", R.string.couplewalk_skin_kitty, true).hair(4, 0xFF2B2B2B).outfit(3, 0xFFB39DDB, WHITE).legs(SKIN, 0xFF7E57C2).ears(EARS_CAT, 0xFF2B2B2B),
        new CoupleSkin("girl_bunny", R.string.couplewalk_skin_bunny, true).hair(3, 0xFFD7B98E).outfit(3, 0xFFF8BBD0, WHITE).legs(SKIN, 0xFFF06292).ears(EARS_BUNNY, 0xFFFAFAFA),
        new CoupleSkin("girl_blonde", R.string.couplewalk_skin_blonde, true).hair(5, 0xFFF2C14E).outfit(3, 0xFF8E6CEF, WHITE).legs(SKIN, 0xFF5E35B1).accessory(ACC_BOW, PINK),
        new CoupleSkin("girl_rose", R.string.couplewalk_skin_rose, true).hair(4, 0xFF4E2A1E).outfit(3, 0xFFE53935, WHITE).legs(SKIN, 0xFFB71C1C).accessory(ACC_FLOWER, 0xFFFF80AB),
        new CoupleSkin("girl_chef", R.string.couplewalk_skin_chef, true).hair(3, 0xFF8D5524).outfit(3, 0xFFFAFAFA, PINK).print(PRINT_CHEF).legs(SKIN, 0xFFD9486F).accessory(ACC_CHEF_HAT, WHITE),
        new CoupleSkin("girl_sailor", R.string.couplewalk_skin_sailor, true).hair(5, 0xFF6D4C41).outfit(3, 0xFFFAFAFA, 0xFF1E3A8A).print(PRINT_SAILOR).legs(SKIN, 0xFF1E3A8A).accessory(ACC_SAILOR_HAT, 0xFF1E3A8A),
        new CoupleSkin("girl_painter", R.string.couplewalk_skin_painter, true).hair(4, 0xFF2B2B2B).outfit(3, 0xFFFAFAFA, 0xFFE53935).print(PRINT_STRIPES).legs(SKIN, 0xFFE53935).accessory(ACC_BERET, PINK),
        new CoupleSkin("girl_bookworm", R.string.couplewalk_skin_bookworm, true).hair(4, 0xFF5D4037).outfit(3, 0xFF26A69A, WHITE).legs(SKIN, 0xFF00796B).face(FACE_GLASSES),
        new CoupleSkin("girl_princess", R.string.couplewalk_skin_princess, true).hair(3, 0xFFF2C14E).outfit(4, 0xFFF8BBD0, GOLD).legs(SKIN, 0xFFF48FB1).accessory(ACC_TIARA, GOLD),
        new CoupleSkin("girl_nurse", R.string.couplewalk_skin_nurse, true).hair(4, 0xFF5D4037).outfit(3, 0xFFF8BBD0, 0).print(PRINT_DOCTOR).legs(SKIN, 0xFFFAFAFA).accessory(ACC_NURSE_CAP, 0xFFE53935),
        new CoupleSkin("girl_astronaut", R.string.couplewalk_skin_astronaut, true).hair(4, 0xFF7A4332).outfit(0, 0xFFF5F5F5, 0).print(PRINT_SPACE).legs(0xFFE0E0E0, 0xFFF48FB1).accessory(ACC_SPACE_HELMET, 0xFFF8BBD0),
        new CoupleSkin("girl_ninja", R.string.couplewalk_skin_ninja, true).hair(3, 0xFF1A1A1A).outfit(0, 0xFF6A1B9A, PINK).print(PRINT_SASH).legs(0xFF4A148C, 0xFF1A1A1A).accessory(ACC_HEADBAND, PINK),
        new CoupleSkin("girl_cowgirl", R.string.couplewalk_skin_cowgirl, true).hair(5, 0xFFF2C14E).outfit(3, 0xFFE57373, WHITE).print(PRINT_BANDANA).legs(SKIN, 0xFF8D6E63).accessory(ACC_COWBOY_HAT, 0xFFD7A86E),
        new CoupleSkin("girl_music", R.string.couplewalk_skin_music, true).hair(3, 0xFF7A4332).outfit(3, 0xFF80CBC4, WHITE).legs(SKIN, 0xFF26A69A).accessory(ACC_HEADPHONES, PINK),
        new CoupleSkin("girl_witch", R.string.couplewalk_skin_witch, true).theme(THEME_HALLOWEEN).hair(3, 0xFF5E35B1).outfit(3, 0xFF311B92, 0xFFFF8F00).legs(0xFF212121, 0xFF4A148C).accessory(ACC_WITCH_HAT, 0xFFFF8F00),
        new CoupleSkin("girl_devil", R.string.couplewalk_skin_devil, true).theme(THEME_HALLOWEEN).hair(4, 0xFF1A1A1A).outfit(3, 0xFFD32F2F, 0xFF1A1A1A).legs(0xFF1A1A1A, 0xFFB71C1C).ears(EARS_HORNS, 0xFFD32F2F).back(BACK_TAIL, 0xFFD32F2F),
        new CoupleSkin("girl_cupid", R.string.couplewalk_skin_cupid, true).theme(THEME_VALENTINE).hair(3, 0xFFE8B96A).outfit(3, 0xFFFAFAFA, PINK).legs(SKIN, PINK).back(BACK_WINGS, WHITE).accessory(ACC_HEART_BAND, PINK),
        new CoupleSkin("girl_sweetheart", R.string.couplewalk_skin_sweetheart, true).theme(THEME_VALENTINE).hair(3, 0xFF7A4332).outfit(3, 0xFFC2185B, 0xFFFFCDD2).legs(SKIN, 0xFF880E4F).accessory(ACC_HEART_CLIP, 0xFFFF1744),
        new CoupleSkin("girl_santa", R.string.couplewalk_skin_santa_girl, true).theme(THEME_CHRISTMAS).hair(5, 0xFF7A4332).outfit(3, 0xFFD32F2F, WHITE).print(PRINT_NONE).trim().legs(SKIN, 0xFF1A1A1A).accessory(ACC_SANTA_HAT, 0xFFD32F2F),
        new CoupleSkin("girl_elf", R.string.couplewalk_skin_elf, true).theme(THEME_CHRISTMAS).hair(4, 0xFFD2691E).outfit(3, 0xFF2E7D32, 0xFFD32F2F).trim().legs(0xFFD32F2F, 0xFF1B5E20).accessory(ACC_ELF_HAT, 0xFF2E7D32),
        mochiLook("girl_mochi_cat", R.string.couplewalk_skin_mochi_cat, true,
                0xFFFFE3C2, 0xFFFFFFFF, 0xFFF4A259, 0xFFFFFFFF)
                .ears(EARS_M_CAT, 0).pattern(PAT_BELLY).face(FACE_CAT_MOUTH)
                .back(BACK_CAT_TAIL, 0).accessory(ACC_BOW, PINK),
        mochiLook("girl_mochi_bunny", R.string.couplewalk_skin_mochi_bunny, true,
                0xFFFFD6E0, 0xFFFFFFFF, 0xFFF48FB1, 0xFFFFFFFF)
                .ears(EARS_M_BUNNY_FLOP, 0).face(FACE_CAT_MOUTH)
                .accessory(ACC_FLOWER, 0xFFBA68C8),
        mochiLook("girl_mochi_penguin", R.string.couplewalk_skin_mochi_penguin, true,
                0xFF546E7A, 0xFFFAFAFA, 0xFF37474F, 0xFFFFA726)
                .pattern(PAT_PENGUIN).face(FACE_BEAK).accessory(ACC_BOW, PINK),
        mochiLook("girl_mochi_fox", R.string.couplewalk_skin_mochi_fox, true,
                0xFFFF9E4F, 0xFFFFF8F0, 0xFF5D4037, 0xFF5D4037)
                .ears(EARS_M_FOX, 0).pattern(PAT_BELLY | PAT_MUZZLE)
                .face(FACE_CAT_MOUTH).back(BACK_FOX_TAIL, 0)
                .accessory(ACC_HEART_CLIP, 0xFFFF1744),
        mochiLook("girl_mochi_puppy", R.string.couplewalk_skin_mochi_puppy, true,
                0xFFFFF3E0, 0xFFFFFFFF, 0xFFA1887F, 0xFFFFFFFF)
                .ears(EARS_M_FLOP, 0).pattern(PAT_MUZZLE)
                .face(FACE_CAT_MOUTH).accessory(ACC_BOW, PINK),
        snackLook("girl_snack_avocado", R.string.couplewalk_skin_snack_avocado, true,
                FOOD_AVOCADO, 0xFF5E8F32, 0xFFE6F29B, 0xFF9C6644, 0)
                .accessory(ACC_BOW, PINK),
        snackLook("girl_snack_boba", R.string.couplewalk_skin_snack_boba, true,
                FOOD_BOBA, 0xFFF8BBD0, 0xFFFFFFFF, 0xFF4E342E, PINK)
                .accessory(ACC_BOW, 0xFFE91E63),
        snackLook("girl_snack_bao", R.string.couplewalk_skin_snack_bao, true,
                FOOD_BAO, 0xFFFFE0E8, 0xFFF3C4D0, 0, 0)
                .accessory(ACC_BOW, PINK),
        snackLook("girl_snack_donut", R.string.couplewalk_skin_snack_donut, true,
                FOOD_DONUT, 0xFFE8B477, 0xFFFF8FB8, 0, 0)
                .pattern(PAT_SPRINKLES).accessory(ACC_BOW, 0xFFFFFFFF),
        snackLook("girl_snack_ice_cream", R.string.couplewalk_skin_snack_ice_cream, true,
                FOOD_ICE_CREAM, 0xFFFFB3C8, 0xFFEBC07E, 0xFFE53935, 0)
                .pattern(PAT_CHERRY),
        mochiLook("girl_mochi_panda", R.string.couplewalk_skin_mochi_panda, true,
                0xFFFFFFFF, 0xFFFFFFFF, 0xFF2B2B2B, 0xFF2B2B2B)
                .paws(0xFF2B2B2B).ears(EARS_M_ROUND, 0xFF2B2B2B)
                .pattern(PAT_EYE_PATCH).face(FACE_CAT_MOUTH)
                .accessory(ACC_BOW, PINK),
        mochiLook("girl_mochi_hamster", R.string.couplewalk_skin_mochi_hamster, true,
                0xFFF7D9B5, 0xFFFFFBF4, 0xFFD9A46A, 0xFFFFD1DC)
                .ears(EARS_M_ROUND, 0).pattern(PAT_BELLY | PAT_CHEEKS)
                .face(FACE_CAT_MOUTH).accessory(ACC_HEART_CLIP, 0xFFFF1744),
        mochiLook("girl_mochi_frog", R.string.couplewalk_skin_mochi_frog, true,
                0xFF9BD98F, 0xFFEFF9DA, 0xFF5E9E57, 0xFF9BD98F)
                .ears(EARS_M_FROG, 0).pattern(PAT_BELLY)
                .accessory(ACC_FLOWER, 0xFFFF80AB),
        mochiLook("girl_mochi_duck", R.string.couplewalk_skin_mochi_duck, true,
                0xFFFFEB8A, 0xFFFFF8D0, 0xFFF2C21B, 0xFFFFA726)
                .pattern(PAT_TUFT).face(FACE_BEAK).accessory(ACC_BOW, PINK),
        mochiLook("girl_mochi_piglet", R.string.couplewalk_skin_mochi_piglet, true,
                0xFFFFD3DC, 0xFFFFE8EE, 0xFFF59BB8, 0xFFF59BB8)
                .ears(EARS_M_PIG, 0).face(FACE_SNOUT)
                .back(BACK_PIG_TAIL, 0).accessory(ACC_BOW, 0xFFE53935),
        snackLook("girl_snack_strawberry", R.string.couplewalk_skin_snack_strawberry, true,
                FOOD_STRAWBERRY, 0xFFFF6F91, 0xFFFFF3C4, 0xFF66BB6A, 0)
                .accessory(ACC_BOW, 0xFFFFFFFF),
        snackLook("girl_snack_cupcake", R.string.couplewalk_skin_snack_cupcake, true,
                FOOD_CUPCAKE, 0xFFF48FB1, 0xFFFFF5F8, 0xFFE53935, 0)
                .pattern(PAT_CHERRY),
        snackLook("girl_snack_onigiri", R.string.couplewalk_skin_snack_onigiri, true,
                FOOD_ONIGIRI, 0xFFFFE6EE, 0xFF2E4A36, 0, 0)
                .accessory(ACC_BOW, PINK),
        snackLook("girl_snack_macaron", R.string.couplewalk_skin_snack_macaron, true,
                FOOD_MACARON, 0xFFFFB6C9, 0xFFFFF3E0, 0, 0)
                .accessory(ACC_BOW, 0xFFFFFFFF),
        snackLook("girl_snack_flan", R.string.couplewalk_skin_snack_flan, true,
                FOOD_FLAN, 0xFFFFE082, 0xFF9C5221, 0xFFE53935, 0)
                .pattern(PAT_CHERRY),
    };

}
