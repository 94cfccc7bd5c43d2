/*
 * Holds one ActionBar handed in at construction and forwards four display calls to it unchanged:
 * the up arrow, the home icon, the elevation and the title.
 */
package c.b.c;

import androidx.appcompat.app.ActionBar;

/** AppCompat's ActionBar under its shrunk name. */
public class a {

    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void m(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void n(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void p(float elevation) {
        actionBar.setElevation(elevation);
    }

    public void s(CharSequence title) {
        actionBar.setTitle(title);
    }
}
