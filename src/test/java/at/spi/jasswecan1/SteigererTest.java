/*
 * Plays the Steigerer variants through their game screens, with three players in one test and five
 * in the other. Both tests read results from the shared static `SpielDat.JassDat`, where the start
 * dialog, each game dialog and the menu items store their data, and from the labels on the game
 * screen. The three-player test needs its steps in this order: start data first, then games, then
 * reopening the screen, then dealer rotation, then a reset.
 */
package at.spi.jasswecan1;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import at.spi.mylib.genLib;
import at.spi.mylib.spiel.SpielDat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SteigererTest extends AppTestBase {

    @Test
    public void steigerer3PlaysToTheEndAndStartsAnew() {
        // Three seated players with ids matching P0 to P2; the seat labels and dealer names below
        // rely on them.
        seatPlayers(genLib.enSpielArt.Steiger3, 3);
        colours(0);
        tap(main.findViewById(R.id.btnStart3ersSteigerer));
        MainSteig3Activity s3 = next(main);

        // the next step first wants the start data
        tap(s3.findViewById(R.id.imMainSteig3_action));
        assertEquals("Zuerst Trumpf für Haus eingeben", ShadowToast.getTextOfLatestToast());
        // A refused action step opens no dialog at all, only the toast.
        assertEquals(null, dialog());

        // start dialog from the house-trump image: house trump Rosen x3, target 200, Steigerer P0
        tap(s3.findViewById(R.id.imMainSteig3_Hausfarbe));
        Dialog start = dialog();
        // The partner row belongs to the five-player variant, so it stays hidden here.
        assertEquals(View.GONE, start.findViewById(R.id.lyMitspielerSteigerer5).getVisibility());
        tap(start, R.id.imStStJassArt);
        pick(dialog(), 1);
        keypad(start.findViewById(R.id.tvStSt_SollJassPunkte), 200);
        tap(start, R.id.tvStSt_SpielerTeam1);
        pick(dialog(), 0);
        ok(start);
        // The test expects the start dialog's OK to set this value in the shared game data.
        assertEquals(1000, SpielDat.JassDat.masterdat.SollpunkteT2);
        // The start dialog's OK has already created the first game entry.
        assertEquals(1, SpielDat.JassDat.lstJass.size());
        assertEquals("Rosen", SpielDat.JassDat.lstJass.get(0).Trumpf.ArtText);
        assertEquals("200 / 0", text(s3, R.id.tvSt_PunkteSollIstTeam1));
        String[] seats = {"P0", "P1", "P2"};   // the Steigerer sits first
        int[] seatIds = {R.id.txMainSteig3_Sp1, R.id.txMainSteig3_Sp2, R.id.txMainSteig3_Sp3};
        for (int i = 0; i < 3; i++) assertEquals(seats[i], text(s3, seatIds[i]));
        assertEquals("1000 / 0", text(s3, R.id.tvSt_PunkteSollIstTeam2));
        ListView list = s3.findViewById(R.id.listviewMainSchieber);
        // The ListView only creates its row views during layout, so frames are run before the row
        // count is read.
        frames();
        assertEquals(1, list.getChildCount());

        // the next step names the dealer; its OK enters a second game, Eichel, on top
        tap(s3.findViewById(R.id.imMainSteig3_action));
        // This OK confirms the dealer step; the game dialog is the next dialog to appear.
        ok(dialog());
        Dialog game = dialog();
        keypad(game.findViewById(R.id.tvStSt_IstJassPunkte), 20);
        tap(game, R.id.imStStTrumpf);
        pick(dialog(), 0);
        ok(game);
        assertEquals(2, SpielDat.JassDat.lstJass.size());
        assertEquals("200 / 20", text(s3, R.id.tvSt_PunkteSollIstTeam1));
        // the start dialog's OK keeps the house trump on the first game played
        tap(s3.findViewById(R.id.imMainSteig3_Hausfarbe));
        ok(dialog());
        assertEquals("Eichel", SpielDat.JassDat.lstJass.get(0).Trumpf.ArtText);
        // The new game is inserted at index 0, so the first game played is now at index 1.
        assertEquals("Rosen", SpielDat.JassDat.lstJass.get(1).Trumpf.ArtText);

        // tapping the first game edits it; in the house trump it counts double: 20 + 314 >= 200,
        // and the Steigerer's side wins
        list.performItemClick(null, 1, 1);
        idle();
        game = dialog();
        keypad(game.findViewById(R.id.tvStSt_IstJassPunkte), 157);
        ok(game);
        assertEquals("334 | 3", text(dialog(), R.id.tv_IstPunkte));
        assertEquals("P0  haben gewonnen ", text(dialog(), R.id.tvInf));
        assertEquals("200 / 334", text(s3, R.id.tvSt_PunkteSollIstTeam1));
        forget();
        colours(0);
        MainSteig3Activity again = open(MainSteig3Activity.class);
        // A fresh screen shows the same totals after `forget()`, so the result is read back from
        // stored data.
        assertEquals("200 / 334", text(again, R.id.tvSt_PunkteSollIstTeam1));
        Dialog shown = dialog();
        shadowOf(again).clickMenuItem(R.id.mnu_ende);
        // The end menu item opens a new dialog instead of reusing the one already showing.
        assertNotSame(shown, dialog());
        assertEquals("P0  haben gewonnen ", text(dialog(), R.id.tvInf));

        // from the third game on, the deal goes round from the Steigerer
        tap(again.findViewById(R.id.imMainSteig3_action));
        // With the Steigerer P0 in seat 0, game 3 is dealt by P0 and game 4 by P1.
        assertEquals(" 3. Spiel gibt P0", text(dialog(), R.id.tvnextdealer));
        ok(dialog());
        game = dialog();
        keypad(game.findViewById(R.id.tvStSt_IstJassPunkte), 10);
        ok(game);
        tap(again.findViewById(R.id.imMainSteig3_action));
        assertEquals(" 4. Spiel gibt P1", text(dialog(), R.id.tvnextdealer));

        // neu asks, deletes all games and reopens the start dialog
        shadowOf(again).clickMenuItem(R.id.mnu_neu);
        ok(dialog());
        assertTrue(SpielDat.JassDat.lstJass.isEmpty());
        frames();
        assertEquals(0, ((ListView) again.findViewById(R.id.listviewMainSchieber)).getChildCount());
        // After the reset, the reopened start dialog shows a target of "0".
        assertEquals("0", text(dialog(), R.id.tvStSt_SollJassPunkte));
    }

    @Test
    public void steigerer5TakesAPartner() {
        seatPlayers(genLib.enSpielArt.Steiger5, 5);
        colours(0);
        tap(main.findViewById(R.id.btnStart5erSteigerer));
        MainSteig5Activity s5 = next(main);
        shadowOf(s5).clickMenuItem(R.id.mnu_startdaten);
        Dialog start = dialog();
        // Unlike the three-player game, this start dialog shows the partner row.
        assertEquals(View.VISIBLE, start.findViewById(R.id.lyMitspielerSteigerer5).getVisibility());
        tap(start, R.id.tvStSt_SpielerTeam1);
        pick(dialog(), 0);
        tap(start, R.id.tvStSt_5MitspielerName);
        pick(dialog(), 3);
        ok(start);
        assertEquals(0, SpielDat.JassDat.masterdat.User_Main1.getUserID());
        assertEquals(3, SpielDat.JassDat.masterdat.User_Main2.getUserID());
        // The chosen partner, user id 3, is shown in the second seat.
        assertEquals("P3", text(s5, R.id.txMainSteig5_Sp2));
        // the up arrow opens no other screen
        shadowOf(s5).clickMenuItem(android.R.id.home);
        // The up arrow leads to no new activity start.
        assertNull(shadowOf(s5).getNextStartedActivity());
    }
}
