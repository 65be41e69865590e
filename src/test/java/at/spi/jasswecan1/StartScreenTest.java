/*
 * Checks the start screen: its five buttons, its menu, and its speech-input round trip. Each test
 * starts from the `main` activity set up by `AppTestBase` and follows the screen that activity
 * starts next.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import at.spi.mylib.genLib;
import at.spi.mylib.user.UserlisteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartScreenTest extends AppTestBase {

    @Test
    public void fiveButtonsOpenTheFiveGameScreens() {
        // The button and screen arrays are matched by index, so the two must be kept in the same
        // order.
        int[] buttons = {R.id.btnStart3ersSteigerer, R.id.btnStart5erSteigerer, R.id.btnStartSchieber4,
                R.id.btnStartSchieber6, R.id.btnchicago};
        Class<?>[] screens = {MainSteig3Activity.class, MainSteig5Activity.class, MainSchieb4Activity.class,
                MainSchieb6Activity.class, MainChicagoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // the game screen itself opens without an exception
            assertEquals(screens[i], next(main).getClass());
        }
    }

    @Test
    public void menuShowsSettingsToastAndOpensPlayerList() {
        shadowOf(main).clickMenuItem(R.id.mnu_settings);
        // The settings entry only shows this toast; the test expects no other screen to open.
        assertEquals("Menü einstellungen", ShadowToast.getTextOfLatestToast());
        shadowOf(main).clickMenuItem(R.id.mnu_userlist);
        assertTrue(next(main) instanceof UserlisteActivity);
    }

    @Test
    public void spokenPointsAreSpokenBack() {
        // Starts speech input as an activity for result; the test takes that request and answers
        // it below with a single recognised phrase.
        main.startSpracheingabe();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("team hat 100")));
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, heard);
        // The answer is spoken through the shared static `genLib.tts`, and the test checks that
        // exact text.
        assertEquals("Punkte:57", shadowOf(genLib.tts).getLastSpokenText());
    }
}
