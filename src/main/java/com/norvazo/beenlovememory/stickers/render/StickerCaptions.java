package com.norvazo.beenlovememory.stickers.render;

import org.json.JSONObject;

import unnamed.CoupleSettings;
import unnamed.LocaleText;
import unnamed.StickerPack;

/** The text of a sticker (caption and emoji), with {boy} and {girl} filled in with the couple's names. */
public final class StickerCaptions {

    private final CoupleSettings faces;

    public StickerCaptions(CoupleSettings faces) {
        this.faces = faces;
    }

    public String fill(String text) {
        return text.replace("{boy}", faces.boyName()).replace("{girl}", faces.girlName());
    }

    /** Falls back to the pack title and the sticker's number. */
    public String caption(StickerPack pack, int index) {
        JSONObject s = pack.sticker(index);
        return fill(LocaleText.text(s.opt("caption"), pack.title + " " + (index + 1)));
    }

    public String emoji(StickerPack pack, int index) {
        String e = pack.sticker(index).optString("emoji", "");
        return e.isEmpty() ? "\u2764\uFE0F" : e;
    }
}
