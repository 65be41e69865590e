package at.spi.mylib.speech;

import android.app.Activity;

/**
 * Screen that MainActivity.startxx() starts with request code 100; the code calls none of its
 * members.
 */
public class SpellChecker_Activity extends Activity {
}
