package at.spi.jasswecan1;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void fiveButtonsOpenTheFiveGameScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btnStart3ersSteigerer, R.id.btnStart5erSteigerer, R.id.btnStartSchieber4,
                R.id.btnStartSchieber6, R.id.btnchicago};
        Class<?>[] screens = {MainSteig3Activity.class, MainSteig5Activity.class, MainSchieb4Activity.class,
                MainSchieb6Activity.class, MainChicagoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // the game screen itself opens without an exception
            Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup();
        }
    }
}
