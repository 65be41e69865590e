package at.spi.jasswecan1;

import android.support.v7.widget.Toolbar;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program under Robolectric: launches MainActivity, the manifest's launcher, and prints
 * what the start screen shows. Its name keeps the test command from picking it up; the README
 * names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Titel: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        int[] ids = {R.id.btnStart3ersSteigerer, R.id.btnStart5erSteigerer, R.id.btnStartSchieber4,
                R.id.btnStartSchieber6, R.id.btnchicago};
        for (int id : ids) {
            System.out.println("Knopf:  " + ((Button) main.findViewById(id)).getText());
        }
    }
}
