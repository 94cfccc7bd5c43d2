package c.t;

import android.content.Context;

/** Stand-in for the premium SDK's billing check: whether the user has bought premium. Always unpaid. */
public class a {

    public static boolean x(Context context) {
        return false;
    }
}
