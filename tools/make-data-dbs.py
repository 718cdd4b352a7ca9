#!/usr/bin/env python3
# Builds src/main/assets/databases/zodiac.db and smskute.db (SQLiteAssetHelper reads assets/databases/).
import os, sqlite3, sys

base = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "databases")
os.makedirs(base, exist_ok=True)

SIGNS = ["Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
         "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"]
ELEMENT = ["fire", "earth", "air", "water"]
TRAIT = {
    "fire": "quick to act and warm-hearted",
    "earth": "patient, practical and loyal",
    "air": "curious, talkative and easy-going",
    "water": "gentle, deep and caring",
}
PAIR = {
    frozenset(["fire"]): (90, "Two fires burn bright together: plenty of fun and passion, as long as both learn to cool down after an argument."),
    frozenset(["earth"]): (85, "A calm and steady pair. You build things slowly and they last; remember to surprise each other now and then."),
    frozenset(["air"]): (80, "You never run out of things to talk about. Keep some plans on paper so the ideas turn into shared days."),
    frozenset(["water"]): (88, "You understand each other without many words. Share your worries early so moods do not pile up."),
    frozenset(["fire", "air"]): (86, "Air feeds fire: you lift each other up and love trying new things side by side."),
    frozenset(["earth", "water"]): (84, "Water softens earth and earth gives water a home. A caring, safe match."),
    frozenset(["fire", "earth"]): (60, "One wants to run, the other wants to plan. Meet halfway and you balance each other well."),
    frozenset(["fire", "water"]): (55, "Strong feelings on both sides. Speak kindly when things get heated and the bond grows strong."),
    frozenset(["air", "earth"]): (58, "Ideas meet routine. Give each other room and you can learn a lot from your differences."),
    frozenset(["air", "water"]): (62, "Head and heart. Listening more than explaining keeps this pair close."),
}


def element(i):
    return ELEMENT[i % 4]


def make_zodiac(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = 1024")
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES ('en_US')")
    db.execute("CREATE TABLE tblMatNgu (id INTEGER PRIMARY KEY, noidung TEXT)")
    db.execute("CREATE TABLE tblTinhYeuZodiac (id INTEGER PRIMARY KEY, nam INTEGER, nu INTEGER, noidung TEXT)")
    for i, s in enumerate(SIGNS):
        e = element(i)
        text = ("<b>%s</b><br/>A %s sign: %s. In love %s is happiest when the partner is honest "
                "and shows small signs of care every day.") % (s, e, TRAIT[e], s)
        db.execute("INSERT INTO tblMatNgu (id, noidung) VALUES (?, ?)", (i + 1, text))
    n = 1
    for m in range(12):
        for f in range(12):
            em, ef = element(m), element(f)
            score, note = PAIR[frozenset([em, ef])]
            text = ("<b>%s man and %s woman</b><br/>Match: %d%%<br/>He is %s; she is %s.<br/>%s") % (
                SIGNS[m], SIGNS[f], score, TRAIT[em], TRAIT[ef], note)
            db.execute("INSERT INTO tblTinhYeuZodiac (id, nam, nu, noidung) VALUES (?, ?, ?, ?)",
                       (n, m + 1, f + 1, text))
            n += 1
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()


SMS = {
    "tinhyeu": ["Every day with you is my favourite day.",
                "You are the first thing I think of in the morning and the last at night.",
                "I like you more today than yesterday, and less than tomorrow."],
    "chaobuoisang": ["Good morning! Have a bright day, I am thinking of you.",
                     "Wake up, sleepyhead. Coffee tastes better when I know you are smiling.",
                     "Morning! Eat breakfast and take care of yourself for me."],
    "hay": ["Home is wherever you are.",
            "Little things with you make the big memories.",
            "Thank you for being my calm place."],
    "ngungon": ["Good night. Sleep well and dream of us.",
                "Close your eyes, rest, and see you tomorrow.",
                "Sweet dreams. I am sending you a hug across the night."],
    "sinhnhat": ["Happy birthday! I am so glad you were born.",
                 "Another year of you, another year of my luck. Happy birthday!",
                 "Make a wish. I already have mine: you."],
    "valentine": ["Happy Valentine's Day to the one who holds my heart.",
                  "Roses are red, the sky is blue, my best days are the days with you.",
                  "Be my Valentine today and every day."],
    "noel": ["Merry Christmas! You are the best gift under my tree.",
             "Warm lights, cold nights and you. Merry Christmas, my love.",
             "All I want for Christmas is more time with you."],
    "nammoi": ["Happy New Year 2015! Let's make it our best year yet.",
               "A new year, the same love. Happy 20XX to us!",
               "Cheers to new days and old promises. Happy New Year!"],
}


def make_sms(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("PRAGMA page_size = 1024")
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES ('en_US')")
    for table, rows in SMS.items():
        db.execute("CREATE TABLE %s (_id INTEGER PRIMARY KEY, noidung TEXT)" % table)
        for r in rows:
            db.execute("INSERT INTO %s (noidung) VALUES (?)" % table, (r,))
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()


make_zodiac(os.path.join(base, "zodiac.db"))
make_sms(os.path.join(base, "smskute.db"))


# assets/tuvi/tuvi.json: one entry per animal of the 12-year cycle, ids "1".."12" from the Rat.
import json
ANIMALS = [
    ("Rat", "clever and quick, good at saving for the two of you"),
    ("Ox", "steady and hard-working, a partner you can lean on"),
    ("Tiger", "brave and lively, always ready for a new trip"),
    ("Cat", "gentle and tactful, good at keeping the peace"),
    ("Dragon", "confident and generous, full of big plans"),
    ("Snake", "calm and thoughtful, with a quiet kind of charm"),
    ("Horse", "cheerful and free, happiest when on the move"),
    ("Goat", "kind and artistic, with a soft heart"),
    ("Monkey", "witty and playful, never boring to be with"),
    ("Rooster", "honest and neat, keeps every promise"),
    ("Dog", "loyal and fair, protects the people it loves"),
    ("Pig", "warm and easy-going, loves a cosy home"),
]
tuvi = []
for i, (name, trait) in enumerate(ANIMALS):
    years = ", ".join(str(1960 + i + 12 * k) for k in range(6))
    tuvi.append({
        "id": str(i + 1),
        "short_des": years,
        "long_des": "<html><body><h3>Year of the %s</h3><p>People born in the year of the %s are %s.</p>"
                    "<p>In love they do best with a partner who respects their pace and shares small "
                    "everyday moments.</p></body></html>" % (name, name, trait),
    })
tuvi_dir = os.path.join(base, "..", "tuvi")
os.makedirs(tuvi_dir, exist_ok=True)
with open(os.path.join(tuvi_dir, "tuvi.json"), "w") as f:
    json.dump(tuvi, f, indent=1)
