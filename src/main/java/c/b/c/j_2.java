/*
 * Splits AppCompat's up navigation into an overridable hook and wraps the support action bar in
 * the a forwarder.
 */
package c.b.c;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** AppCompatActivity under its shrunk name. */
public class j_2 extends AppCompatActivity {

    /** Up navigation; AppCompat's own behaviour unless a screen overrides it. */
    public boolean F() {
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegating here lets a screen override F alone; F has to call super rather than this
        // method, or the two would call each other without end.
        return F();
    }

    public void G(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The support action bar, or null when there is none. */
    public a B() {
        // Each call builds a fresh wrapper around the same bar.
        return getSupportActionBar() == null ? null : new a(getSupportActionBar());
    }
}
