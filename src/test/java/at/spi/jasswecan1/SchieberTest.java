/*
 * Plays a Schieber 4 game through the screen's action button. The start dialog sets the target and
 * first player, then two games are entered, the dealer is stepped and a match leads to the win
 * dialog. The saved state is then reopened, and the start dialog's reset and "neu" are checked. A
 * short Schieber 6 test checks the six seat names, the game counter and the start and end dialog
 * titles. Each step fetches the last shown dialog again after a tap that opens a new one.
 */
package at.spi.jasswecan1;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.Switch;

import org.junit.Test;

import at.spi.mylib.genLib;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SchieberTest extends AppTestBase {

    @Test
    public void playToTheEnd() {
        seatPlayers(genLib.enSpielArt.Schieber4, 4);
        UserDat.lstTeamSpieler.get(2).IsFirstUser = true;   // the seating's "erster Geber"
        UserMain.savelistUserTeamToPref(genLib.enSpielArt.Schieber4);
        colours(0);
        tap(main.findViewById(R.id.btnStartSchieber4));
        MainSchieb4Activity s4 = next(main);

        // start dialog: target via keypad, first player from the seating
        tap(s4.findViewById(R.id.imMainSchieb4_action));
        Dialog start = dialog();
        // The keypad target is stored as SollpunkteT2 and shown in team 1's header as "0 / 300";
        // row 1 of the player list picks P1.
        keypad(start.findViewById(R.id.tvStSt_SollJassPunkte), 300);
        tap(start, R.id.tvStSt_SpielerTeam1);
        pick(dialog(), 1);
        assertEquals("P1", text(start, R.id.tvStSt_SpielerTeam1));
        ok(start);
        assertEquals(300, SpielDat.JassDat.masterdat.SollpunkteT2);
        assertEquals(1, SpielDat.JassDat.masterdat.User_Main1.getUserID());
        assertEquals("0 / 300", text(s4, R.id.tvSchb_PunkteSollIstTeam1));

        // first game: 57 points (the other side 100), 1x20 Wies, trump Eichel x2
        tap(s4.findViewById(R.id.imMainSchieb4_action));
        Dialog game = dialog();
        // Keypad 57 fills the other side with 157 − 57 = 100.
        keypad(game.findViewById(R.id.tvStSt_IstJassPunkte), 57);
        assertEquals("100", text(game, R.id.tvStSt_IstJassPunkte2));
        tap(game, R.id.tvStSt_WiesPunkte);
        Dialog wies = dialog();
        tap(wies, R.id.button_20);
        ok(wies);
        tap(game, R.id.imStStTrumpf);
        pick(dialog(), 0);
        // Trump row 0 has factor 2 here: 57 × 2 = 114.
        assertEquals("114", text(game, R.id.tvStSt_IstJassPunkteMitFaktor));
        ok(game);
        ListView list = s4.findViewById(R.id.listviewMainSchieber);
        assertEquals(1, list.getAdapter().getCount());
        // The stored game keeps the raw Wies text and the other side's 100; the header then shows
        // 57×2 + 20×2 = 154.
        SpielDat.JassDat.Jass js = SpielDat.JassDat.lstJass.get(0);
        assertEquals("1x20", js.Wiestext);
        assertEquals(100, js.Jasspunkte2);
        // the header and the dealer mark follow at once; the dealers go round from the first
        // player chosen at the start, not from the seating's mark
        assertEquals("154 / 300", text(s4, R.id.tvSchb_PunkteSollIstTeam1));
        assertEquals(" 1. Spiel", text(s4, R.id.txMainSchieb4_SpielCnt));
        assertEquals("P2", text(s4, R.id.txMainSchieb4_Sp4));
        assertEquals(s4.getResources().getColor(R.color.userStartDealer),
                ((ColorDrawable) s4.findViewById(R.id.txMainSchieb4_Sp4).getBackground()).getColor());

        // next step: the next dealer; "Zurück" leaves the new game listed on top; then a match
        tap(s4.findViewById(R.id.imMainSchieb4_action));
        Dialog dealer = dialog();
        assertEquals(" 2. Spiel gibt P2", text(dealer, R.id.tvnextdealer));
        ok(dealer);
        press(dialog(), Dialog.BUTTON_NEUTRAL);
        frames();
        // Two children: the new, still empty game on top and the first game below it.
        assertEquals(2, list.getChildCount());
        // The top row reopens the new game at 0 points; 257 entered there counts as a match.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        game = dialog();
        assertEquals("0", text(game, R.id.tvStSt_IstJassPunkte));
        keypad(game.findViewById(R.id.tvStSt_IstJassPunkte), 257);
        tap(game, R.id.imStStTrumpf);
        pick(dialog(), 0);
        ok(game);
        assertEquals(2, list.getAdapter().getCount());
        tap(s4.findViewById(R.id.imMainSchieb4_action));
        assertEquals("P1  und P3  haben gewonnen ", text(dialog(), R.id.tvInf));

        // reopened, the screen shows the saved games and targets
        forget();
        // forget() clears the colour list too, so it is refilled before reopening.
        colours(0);
        MainSchieb4Activity again = open(MainSchieb4Activity.class);
        assertEquals(2, ((ListView) again.findViewById(R.id.listviewMainSchieber)).getAdapter().getCount());
        // 154 from the first game plus the match 257 × 2 = 514 gives 668 against 300.
        assertEquals("668 / 300", text(again, R.id.tvSchb_PunkteSollIstTeam1));
        assertEquals(again.getResources().getColor(R.color.userStartDealer),
                ((ColorDrawable) again.findViewById(R.id.txMainSchieb4_Sp3).getBackground()).getColor());

        // "löschen + neustart" in the start dialog asks first; "Zurück" keeps the games
        shadowOf(again).clickMenuItem(R.id.mnu_startdaten);
        // The start dialog's negative button opens a confirmation whose neutral button leaves
        // every game in place.
        press(dialog(), Dialog.BUTTON_NEGATIVE);
        Dialog ask = dialog();
        assertEquals("Neues Spiel Beenden", shadowOf((android.app.AlertDialog) ask).getTitle().toString());
        press(ask, Dialog.BUTTON_NEUTRAL);
        assertEquals(2, SpielDat.JassDat.lstJass.size());
        // neu: OK deletes them; the header shows 0 and the next step opens a new game
        shadowOf(again).clickMenuItem(R.id.mnu_neu);
        ok(dialog());
        // After OK on "neu" the list is empty and the header is back to 0.
        assertEquals(0, ((ListView) again.findViewById(R.id.listviewMainSchieber)).getAdapter().getCount());
        assertEquals("0 / 300", text(again, R.id.tvSchb_PunkteSollIstTeam1));
        tap(again.findViewById(R.id.imMainSchieb4_action));
        assertEquals("0", text(dialog(), R.id.tvStSt_IstJassPunkte));
        // Reopening must find no saved games either.
        open(MainSchieb4Activity.class);
        assertTrue(SpielDat.JassDat.lstJass.isEmpty());
    }

    @Test
    public void schieber6SeatsSixAndCountsItsGames() {
        seatPlayers(genLib.enSpielArt.Schieber6, 6);
        tap(main.findViewById(R.id.btnStartSchieber6));
        MainSchieb6Activity s6 = next(main);
        // Six seated players put P5 in the sixth cell, and with no games the counter shows game 0.
        assertEquals("P5", text(s6, R.id.txMainSchieb6_Sp5));
        assertEquals(" 0. Spiel", text(s6, R.id.txMainSchieb6_SpielCnt));
        tap(s6.findViewById(R.id.imMainSchieb6_action));
        assertEquals("Start Schieber6:", shadowOf((android.app.AlertDialog) dialog()).getTitle().toString());
        shadowOf(s6).clickMenuItem(R.id.mnu_ende);
        assertEquals("Spielende", shadowOf((android.app.AlertDialog) dialog()).getTitle().toString());
    }
}
