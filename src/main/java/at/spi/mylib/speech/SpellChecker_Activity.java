package at.spi.mylib.speech;

import android.app.Activity;

/**
 * Stand-in for the spell-check screen: an empty screen that MainActivity.startSpellChecker()
 * starts with request code 100. The code calls none of its members.
 */
public class SpellChecker_Activity extends Activity {
}
