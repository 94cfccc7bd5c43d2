/*
 * Resolves a colour resource id through the given context to its colour int.
 */
package c.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat under its shrunk name. */
public class a {

    public static int b(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
