/*
 * Static helpers for converting dp and sp to pixels and scaling text to the screen width. They
 * also measure text, guard against repeated clicks, delete a character, show or hide the soft
 * keyboard and take a view off its parent. The many one-line methods are aliases of a few base
 * methods. The two click guards share the static lastClickTime.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * dp/sp to pixel sums and small view and keyboard helpers.
 */
public class DensityUtils {

    /**
     * Both click guards read and write this shared field, so a click accepted by one resets the
     * window of the other.
     */
    public static long lastClickTime;

    public static int dip2px(Context context, float dp) {
        // The + 0.5 rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 +
        // 0.5, which casts to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPixels(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the result grows with larger
        // system fonts.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    /** A text size given in pixels of a 720 wide screen, as sp for this screen. */
    public static float scaleTextSize(Context context, float size) {
        // For example, a size of 34 on a 1080-pixel-wide screen scales to 51 px. With
        // scaledDensity 3.0 that becomes 17 sp.
        float scaled = size * context.getResources().getDisplayMetrics().widthPixels / 720F;
        return scaled / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static void scaleView(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // setTextSize with no unit takes sp, which matches what scaleTextSize returns.
            text.setTextSize(scaleTextSize(view.getContext(), 34.0F));
        }
    }

    public static float getTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this difference is the full height from the top of the tallest
        // glyph to the bottom of the lowest.
        return fm.descent - fm.ascent;
    }

    public static float getTextBaseline(Paint paint) {
        // This gives the distance from the top of the text box down to the baseline, for drawing
        // text at a given top edge.
        return -paint.getFontMetrics().ascent;
    }

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        // The check delta > 0 lets a click at the same millisecond, or after the clock moved back,
        // count as new. A rejected click doesn't reset lastClickTime, so rapid taps don't stretch
        // the 800 ms window.
        if (0 < delta && delta < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The window here is 5000 ms, and there is no delta > 0 check and no lock. A first call
        // right after lastClickTime is set counts as fast.
        if (time - lastClickTime < 5000L) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** Deletes the character before the cursor, as the delete key would. */
    public static void deleteBackward(EditText edit) {
        if (edit != null) {
            // A down and up pair of DEL events acts like one press of the delete key. The field's
            // key listener removes the character before the cursor, or the selection.
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
    }

    public static void deleteChar(EditText edit) {
        deleteBackward(edit);
    }

    public static void deleteLastInput(EditText edit) {
        deleteBackward(edit);
    }

    public static void handleEditText(EditText edit) {
        deleteBackward(edit);
    }

    public static void focusEditText(EditText edit) {
        if (edit != null) {
            edit.requestFocus();
            // Focus is requested first, since the input method shows the keyboard only for a view
            // that can take input.
            showSoftInput(edit);
        }
    }

    public static void showSoftInput(View view) {
        // getSystemService may give null, so the null check keeps this from throwing.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void showKeyboard(View view) {
        showSoftInput(view);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view that is not attached has a null window token, and then hiding does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void performLongClickFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    public static void detachFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            // Only a ViewGroup parent can remove the view. A view with no parent is left as it is.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /** Takes a fragment's kept root view out of its parent, so it can be added again. */
    public static void recycleView(View view) {
        detachFromParent(view);
    }

    public static void releaseView(View view) {
        detachFromParent(view);
    }
}
