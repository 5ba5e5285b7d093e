/*
 * Stand-in for the app-compat base activity under its compiled name (b.b.k.l), which StartActivity
 * extends: a plain Activity.
 */
package b.b.k;

import android.app.Activity;

public class l extends Activity {
}
