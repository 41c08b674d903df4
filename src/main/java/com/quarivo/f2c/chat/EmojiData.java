/*
 * Builds five emoji pages once, when the class loads, each with 21 cells. Twenty of the cells hold
 * resource ids found by reflection on R.drawable, and the last holds the delete icon. A parallel
 * array of codes goes with each page, with an empty code in the delete cell. Icons and names at
 * the same index describe the same emoji.
 */
package com.quarivo.f2c.chat;

import com.quarivo.f2c.R;

import java.lang.reflect.Field;

/**
 * The emoji pages of the emotion panel: twenty emoji and the delete key on each page. An emoji is
 * written into the text as its code "/fNNNf/", which ExpressionUtil turns back into drawable fNNN;
 * the icons are looked up the same way, by name.
 */
public class EmojiData {

    public static final int[] page1Icons = icons(0);
    public static final String[] page1Names = names(0);
    public static final int[] page2Icons = icons(20);
    public static final String[] page2Names = names(20);
    public static final int[] page3Icons = icons(40);
    public static final String[] page3Names = names(40);
    public static final int[] page4Icons = icons(60);
    public static final String[] page4Names = names(60);
    public static final int[] page5Icons = icons(80);
    public static final String[] page5Names = names(80);

    /** The codes of the five extra emoji under the pages, drawables f100 to f104. */
    public static final String[] extraNames = { "/f100f/", "/f101f/", "/f102f/", "/f103f/", "/f104f/" };

    private static String code(int n) {
        // Pads the number to three digits, so 5 gives f005, 42 gives f042 and 100 gives f100.
        return "f" + (n < 10 ? "00" : n < 100 ? "0" : "") + n;
    }

    private static int[] icons(int first) {
        int[] icons = new int[21];
        for (int i = 0; i < 20; i++) {
            try {
                // A missing field is caught below and leaves 0 in that cell.
                Field field = R.drawable.class.getDeclaredField(code(first + i));
                icons[i] = field.getInt(null);
            } catch (Exception e) {
                // no such drawable: the cell stays empty
            }
        }
        // The 21st cell is always the delete key.
        icons[20] = R.drawable.delete_icon;
        return icons;
    }

    private static String[] names(int first) {
        String[] names = new String[21];
        for (int i = 0; i < 20; i++) {
            // For page 2, first is 20, so its first code is "/f020f/".
            names[i] = "/" + code(first + i) + "f/";
        }
        // The delete cell gets an empty code, to match icons[20].
        names[20] = "";
        return names;
    }
}
