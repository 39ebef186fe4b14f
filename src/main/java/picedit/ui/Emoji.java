/*
 * Turns an int into a one-character emoji string when it lies in a fixed code point range.
 */
package picedit.ui;

public class Emoji {

    public static CharSequence toEmoji(int number) {
        if(!isEmojiCodePoint(number)) return "";
        return new String(new int[]{number},0,1);
    }

    public static boolean isEmojiCodePoint(int number) {
        return number >= 0x1F300 && number <= 0x1F999;
    }

}
