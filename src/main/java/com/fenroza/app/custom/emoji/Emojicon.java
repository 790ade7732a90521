/*
 * Holds one emoji as a string, along with value and character fields that are carried through
 * Parcel. equals and hashCode look only at text, so two instances with the same text match
 * whatever their other fields are. Because both methods dereference text, an instance made with
 * the no-arg constructor needs text set before it is compared or put into a set or map.
 */
package com.fenroza.app.custom.emoji;

import android.os.Parcel;
import android.os.Parcelable;

import app.emoji.EmojiCreator;

public class Emojicon implements Parcelable {

    public static final Creator<Emojicon> CREATOR = new EmojiCreator();

    public int value;
    public char character;
    public String text;

    public Emojicon(){

    }

    public Emojicon(String ch){
        text = ch;
    }

    public static Emojicon fromChar(char ch) {
        Emojicon e = new Emojicon();
        e.text = Character.toString(ch);
        return e;
    }

    public static Emojicon fromCodePoint(int codePoint) {
        Emojicon e = new Emojicon();
        // A code point inside the BMP fits in one char; one above 0xFFFF goes through toChars and
        // becomes a two-char surrogate pair.
        e.text =  (Character.charCount(codePoint) == 1) ? String.valueOf((char) codePoint) : new String(Character.toChars(codePoint));
        return e;
    }

    /**
     * Reads back in exactly the order writeToParcel writes: int, int narrowed to char, then the
     * string. Changing either side alone would corrupt the result.
     */
    public Emojicon(Parcel in) {
        value = in.readInt();
        character = (char) in.readInt();
        text = in.readString();
    }

    @Override
    public boolean equals(Object emojiImage) {
        return (emojiImage instanceof Emojicon) && text.equals(((Emojicon) emojiImage).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    public String getEmoji(){
        return text;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        // The char is widened to int here, and the Parcel constructor casts it back.
        dest.writeInt(character);
        dest.writeString(text);
    }
}
