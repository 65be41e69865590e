package at.spi.jasswecan1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import at.spi.mylib.genLib;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a user does, from MainActivity, and drives its screens and dialogs. The
 * program keeps its data in static lists; they are emptied before each test, as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MainActivity main;

    @Before
    public void freshStart() {
        forget();
        UserDat.settSpielRichtung = false;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Empties what the program holds in memory, as a new start of the process does; the saved data stays. */
    protected static void forget() {
        UserDat.lstUser.clear();
        UserDat.lstTeamSpieler.clear();
        UserDat.firstUseroffset = 0;
        SpielDat.lstJassFarbe.clear();
        SpielDat.JassDat.lstJass.clear();
        SpielDat.JassDat.masterdat = new SpielDat.JassDat.Masterdata();
        SpielDat.JassDat.calcdata = new SpielDat.JassDat.Calcdata();
    }

    /** Players 0..n-1 named P0.., seated in order at a table of n for the game type, saved as the program saves them. */
    protected void seatPlayers(genLib.enSpielArt art, int n) {
        for (int i = 0; i < n; i++) UserDat.lstUser.add(new UserDat.Usr(-1, "P" + i, "", null));
        UserMain.saveUserlistToFile();
        UserDat.initlstTeam(n, 1);
        for (int i = 0; i < n; i++) UserDat.lstTeamSpieler.get(i).setUserID(i);
        UserMain.savelistUserTeamToPref(art);
    }

    /** The game colours of template idx, as the colour screen's "Vorlagen" makes them. */
    protected void colours(int idx) {
        new SpielDat(main).initJassart(idx, SpielDat.lstJassFarbe);
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(main, screen)).setup().get();
    }

    /** Builds the activity that from started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent in = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(in.getComponent().getClassName()), in).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the views lay out again, as the next frames do. */
    protected static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    protected static void tap(Dialog d, int id) {
        tap(d.findViewById(id));
    }

    protected static void press(Dialog d, int which) {
        View b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which);
        tap(b);
    }

    protected static void ok(Dialog d) {
        press(d, DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks row pos of a list dialog. */
    protected static void pick(Dialog d, int pos) {
        ListView lv = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getListView()
                : ((android.support.v7.app.AlertDialog) d).getListView();
        lv.performItemClick(null, pos, pos);
        idle();
    }

    /** Types value on the keypad dialog that tapping v opens, and confirms it. */
    protected static void keypad(View v, int value) {
        tap(v);
        Dialog k = dialog();
        for (char c : String.valueOf(value).toCharArray()) {
            tap(k, new int[]{R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
                    R.id.button6, R.id.button7, R.id.button8, R.id.button9}[c - '0']);
        }
        ok(k);
    }

    /** Drops what a long press starts (label and text as the screen makes them) onto a seat. */
    protected static void drop(View seat, String label, String text) {
        DragEvent ev = ReflectionHelpers.callConstructor(DragEvent.class);
        ClipData data = ClipData.newPlainText(label, text);
        ReflectionHelpers.setField(ev, "mAction", DragEvent.ACTION_DROP);
        ReflectionHelpers.setField(ev, "mClipData", data);
        ReflectionHelpers.setField(ev, "mClipDescription", data.getDescription());
        Object listeners = ReflectionHelpers.getField(seat, "mListenerInfo");
        View.OnDragListener l = ReflectionHelpers.getField(listeners, "mOnDragListener");
        org.junit.Assert.assertTrue(l.onDrag(seat, ev));
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }
}
