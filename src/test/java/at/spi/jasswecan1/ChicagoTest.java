/*
 * Drives the Chicago screen from MainActivity's button, as a user would, and checks what it shows.
 * Points entered for a colour must reach that colour's row, the jass list, saved data reopened
 * after a restart and the "neu" reset. Team headers must follow the seating screen and a new
 * colour list must show at once; settings values must be stored. Results of started screens are
 * handed back by hand with receiveResult and the intent the screen recorded, because the started
 * screen is only built, not run. List cells are read after frames(), so the ListView has laid out
 * its children first.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;

import at.spi.mylib.Const;
import at.spi.mylib.genLib;
import at.spi.mylib.spiel.SpielConfigActivity;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UsergroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChicagoTest extends AppTestBase {

    /**
     * Reads one cell of the row at adapter position position. getChildAt counts only the children
     * on screen, so the first visible position is subtracted; frames() first lets the list lay out
     * again.
     */
    private static String row(ListView list, int position, int id) {
        frames();
        return text(list.getChildAt(position - list.getFirstVisiblePosition()), id);
    }

    @Test
    public void tapAColourEnterPointsAndTheRowShowsThem() {
        colours(2);
        tap(main.findViewById(R.id.btnchicago));
        MainChicagoActivity chi = next(main);
        ListView list = chi.findViewById(R.id.listviewMain6);
        // One header row plus the eleven colours of template 2.
        assertEquals(1 + 11, list.getCount());
        // A colour with no game shows a dot in its points cell.
        assertEquals(".", row(list, 3, R.id.tvrJass1Pkt));

        // the third colour (Eichel x3) sits below the header, at list position 3
        list.performItemClick(list.getChildAt(3 - list.getFirstVisiblePosition()), 3, list.getItemIdAtPosition(3));
        idle();
        Dialog entry = dialog();
        assertEquals("x3", text(entry, R.id.tvTrumpfFaktor));
        // Keypad 100 on the Eichel x3 colour: the dialog shows 100 × 3 = 300 with the factor
        // applied.
        keypad(entry.findViewById(R.id.tvInputJassPunkte), 100);
        assertEquals("300", text(entry, R.id.tvJassPunkteMitFaktor));
        tap(entry, R.id.tvInputWiesPunkteGeg);
        Dialog wies = dialog();
        tap(wies, R.id.button_50);
        ok(wies);
        ok(entry);
        // The row keeps the raw 100 and the Wies text 1x50; its sums show 100 × 3 = 300 and 100 +
        // 50 = 150.
        assertEquals("100", row(list, 3, R.id.tvrJass1Pkt));
        assertEquals("1x50", row(list, 3, R.id.tvrWies1PktGeg));
        assertEquals("300", row(list, 3, R.id.tvrSumme));
        assertEquals("150", row(list, 3, R.id.tvrSumme1));

        // "jass list" shows the games one by one
        shadowOf(chi).clickMenuItem(R.id.mnu_jassliste);
        // The list carries header views, so the games adapter is reached through
        // HeaderViewListAdapter; the one game entered gives one row.
        android.widget.ListAdapter games = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue(games instanceof at.spi.mylib.spiel.ChiOneJassList_Adapter);
        assertEquals(1, games.getCount());

        // reopened, the saved game is back with its colour and team
        forget();
        // forget() also empties the colour list, so it is refilled before reopening; the screen
        // must load the one saved game with colour id 2 and team 0.
        colours(2);
        open(MainChicagoActivity.class);
        assertEquals(1, SpielDat.JassDat.lstJass.size());
        assertEquals(2, SpielDat.JassDat.lstJass.get(0).Trumpf.JassFarbId);
        assertEquals(0, SpielDat.JassDat.lstJass.get(0).TeamId);

        // neu deletes all games after asking, and the shown jass list follows
        shadowOf(chi).clickMenuItem(R.id.mnu_neu);
        ok(dialog());
        frames();
        // With every game deleted, only the header views remain as children.
        assertEquals(list.getHeaderViewsCount(), list.getChildCount());
        // A game left only in memory must not survive reopening: the screen loads the emptied
        // saved state over it.
        SpielDat.JassDat.lstJass.add(new SpielDat.JassDat.Jass());
        open(MainChicagoActivity.class);
        assertTrue(SpielDat.JassDat.lstJass.isEmpty());
    }

    @Test
    public void playersShowByTeamHeaderRowOpensNothingRowsFollowTheColours() {
        seatPlayers(genLib.enSpielArt.Chicago6, 6);
        colours(2);
        UserDat.firstUseroffset = 1;   // as Schieber 4's seating leaves it
        tap(main.findViewById(R.id.btnchicago));
        MainChicagoActivity chi = next(main);
        // With six players and firstUseroffset 1, P1 heads team 1 and P4 is third in team 2, while
        // team 2's first cell carries the start-dealer colour.
        assertEquals("P1", text(chi, R.id.tvheader0T1Name0));
        assertEquals("P4", text(chi, R.id.tvheader0T2Name2));
        int dealer = chi.getResources().getColor(R.color.userStartDealer);
        assertEquals(dealer, ((ColorDrawable) chi.findViewById(R.id.tvheader0T2Name0).getBackground()).getColor());

        ListView list = chi.findViewById(R.id.listviewMain6);
        // Position 0 is the header row, so clicking it must open no dialog.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        idle();
        assertEquals(null, dialog());

        // after the seating's OK (the first seat now in team 1, P3 marked first dealer) the cells
        // show the new teams, the marked dealer highlighted
        shadowOf(chi).clickMenuItem(R.id.mnu_usergroup);
        UsergroupActivity ug = next(chi);
        // Clip labels as the seating screen's long presses make them: Team1User moves seat 0 into
        // team 1, FirstUser marks seat 3.
        drop(ug.findViewById(R.id.tvUsrGrp_User0), "Team1User", "");
        drop(ug.findViewById(R.id.tvUsrGrp_User3), "FirstUser", "");
        shadowOf(ug).clickMenuItem(R.id.mnu_UsrGrp_OK);
        // The seating result reaches the Chicago screen with RESULT_OK, and its header is expected
        // to show the new teams and dealer at once.
        shadowOf(chi).receiveResult(shadowOf(chi).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("P0", text(chi, R.id.tvheader0T1Name0));
        assertEquals("P1", text(chi, R.id.tvheader0T2Name0));
        assertEquals("P3", text(chi, R.id.tvheader0T2Name1));
        assertEquals(dealer, ((ColorDrawable) chi.findViewById(R.id.tvheader0T2Name1).getBackground()).getColor());

        // a saved colour list shows at once: the fourth template's third colour counts once
        shadowOf(chi).clickMenuItem(R.id.mnu_Spielfarbenconfig);
        SpielConfigActivity conf = next(chi);
        // Three taps on Vorlagen step to the fourth template; Speichern stores it before the
        // result is delivered.
        for (int i = 0; i < 3; i++) tap(conf.findViewById(R.id.btVorlagen));
        tap(conf.findViewById(R.id.btnSpeichern));
        shadowOf(chi).receiveResult(shadowOf(chi).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Row 3 is the third colour, just below the header.
        assertEquals("x1", row(list, 3, R.id.tvrFaktor));
    }

    @Test
    public void settingsAreStoredAndReadBack() {
        tap(main.findViewById(R.id.btnchicago));
        MainChicagoActivity chi = next(main);
        shadowOf(chi).clickMenuItem(R.id.mnu_settings_4_6);
        Activity settings = next(chi);
        assertTrue(settings instanceof EinstellungenActivity);
        // Each of the four settings is set to "7" on the settings screen. Each value must be in
        // the default shared preferences at once, and still be there after the Chicago screen
        // handles the settings result.
        String[] keys = {Const.SET_Config, Const.SET_TextSize, Const.SET_UserCnt, Const.SET_UserStartOffset};
        for (String k : keys) ((EditTextPreference) ((EinstellungenActivity) settings).findPreference(k)).setText("7");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(chi);
        for (String k : keys) assertEquals("7", sp.getString(k, ""));
        shadowOf(chi).receiveResult(shadowOf(chi).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        for (String k : keys) assertEquals("7", sp.getString(k, ""));
    }
}
