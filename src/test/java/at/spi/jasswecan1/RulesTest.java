/*
 * Tests the rules the screens use, calling them directly and not through the user interface.
 * Points are summed with per-game-type factors, sums are rounded, Wies texts are parsed and spoken
 * point counts are read. Also covered are the empty colour marker, seat teams, the dealer, keypad
 * checks and the winner dialog. Saving and loading games, players and seating through preferences
 * and the user file must round-trip. Each test sets the static game data it needs; AppTestBase
 * empties it before every test.
 */
package at.spi.jasswecan1;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.genLib;
import at.spi.mylib.spiel.PunkteEingabe;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.spiel.SpielDat.JassDat.Jass;
import at.spi.mylib.spiel.SpielMain;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules and branches that the jobs rest on. */
public class RulesTest extends AppTestBase {

    /**
     * Builds a game with a trump of the given id and factor, points for both sides and both Wies
     * texts. The image is a real colour (v_herz): an item built with v_leer becomes the empty
     * marker with id -1, as emptyMarkerOfGameColours shows.
     */
    private static Jass game(int trumpId, int faktor, int p1, int p2, String w1, String w2) {
        Jass js = new Jass();
        js.Trumpf = JassFarbe.getNewJassArtItem(trumpId, faktor, R.drawable.v_herz, "T" + trumpId, "");
        js.Jasspunkte = p1;
        js.Jasspunkte2 = p2;
        js.Wiestext = w1;
        js.Wiestext2 = w2;
        return js;
    }

    /**
     * A speech result: the alternatives the recogniser offers, in their order.
     */
    private static ArrayList<String> heard(String... alternatives) {
        return new ArrayList<>(Arrays.asList(alternatives));
    }

    @Test
    public void calcSummeFactorsPerGameType() {
        SpielDat.JassDat.masterdat.TrumpfHaus.JassFarbId = 1;
        SpielDat.JassDat.masterdat.SollpunkteT1 = 200;
        SpielDat.JassDat.masterdat.SollpunkteT2 = 100;
        SpielDat.JassDat.lstJass.add(game(1, 3, 57, 100, "1x20", ""));
        SpielDat.JassDat.lstJass.add(game(2, 4, 100, 57, "", "2x50"));
        // Targets are 200 for team 1 and 100 for team 2; calcdata is read again after each
        // CalcSumme.
        SpielDat.JassDat.Calcdata c;

        // House trump id 1 matches game 1, so its 57 and 1x20 count twice. T1 = 57×2 + 100 + 20×2
        // = 254 and T2 = 100×2 + 57 + 2×50 = 357; 254 − 200 gives SollDiffT1 54.
        new GenSteig(main, genLib.enSpielArt.Steiger3).CalcSumme();   // house trump x2, others x1
        c = SpielDat.JassDat.calcdata;
        assertEquals(114 + 100 + 40, c.SummT1);
        assertEquals(200 + 57 + 100, c.SummT2);
        assertEquals(54, c.SollDiffT1);

        // Game 1's factor is 3 and game 2's is 4. T1 = 57×3 + 100×4 + 20×3 = 631 and T2 = 100×3 +
        // 57×4 + 2×50×4 = 928.
        new GenSchieb(main, genLib.enSpielArt.Schieber4).CalcSumme(); // the trump's own factor
        c = SpielDat.JassDat.calcdata;
        assertEquals(171 + 400 + 60, c.SummT1);
        assertEquals(300 + 228 + 400, c.SummT2);

        // Both sums stay 0, so team 2 is 0 − 100 = −100 from its target.
        new GenChi(main, genLib.enSpielArt.Chicago6).CalcSumme();     // no factor: nothing counts
        c = SpielDat.JassDat.calcdata;
        assertEquals(0, c.SummT1);
        assertEquals(-100, c.SollDiffT2);
    }

    @Test
    public void rounding() {
        Gen0 g = new GenSchieb(main, genLib.enSpielArt.Schieber4);
        // Runden is expected to map 1260 to 13, 12345 to 23 and a negative sum to 0. RoundValue
        // rounds positive values to tens, a last digit of 5 or more going up (145 → 150, 144 →
        // 140).
        assertEquals(13, g.Runden(1260));
        assertEquals(23, g.Runden(12345));
        assertEquals(0, g.Runden(-120));
        assertEquals(150, genLib.RoundValue(147));
        assertEquals(150, genLib.RoundValue(145));
        assertEquals(140, genLib.RoundValue(144));
        assertEquals(-140, genLib.RoundValue(-147));
    }

    @Test
    public void wiesText() {
        // Each line reads count x value, split by newline or tab: 2×20 + 1×50 = 90. A line that
        // does not parse adds nothing, and text with no such line gives 0.
        assertEquals(90, Jass.getWiespunkte("2x20\n1x50"));
        assertEquals(90, Jass.getWiespunkte("2x20\t1x50"));
        assertEquals(40, Jass.getWiespunkte("2x20\nfoo"));
        assertEquals(0, Jass.getWiespunkte("ab"));
        // The array counts per value: slot 0 for 20, slot 2 for 100, slot 4 for 200. A repeated
        // value keeps its last count (3x20 over 2x20), and values with no slot, such as 30 or 2,
        // are dropped.
        assertArrayEquals(new int[]{2, 0, 1, 0, 0}, Jass.getWiespunkteArray("2x20\n1x100"));
        assertArrayEquals(new int[]{3, 0, 0, 0, 0}, Jass.getWiespunkteArray("2x20\n3x20\n1x30"));
        assertArrayEquals(new int[]{0, 0, 0, 0, 0}, Jass.getWiespunkteArray("1x2"));
        // GetWiestext writes the counts back as lines and skips slots that are 0 or negative, so
        // {2,0,1,0,0} comes back as the text it was read from.
        assertEquals("2x20\n1x100", Jass.GetWiestext(new int[]{2, 0, 1, 0, 0}));
        assertEquals("1x200", Jass.GetWiestext(new int[]{0, -1, 0, 0, 1}));
    }

    @Test
    public void spokenPointsParser() {
        // With "gegner" the spoken number is the other side's, so 157 − 100 = 57. An out-of-range
        // first alternative (300) falls through to the next one, a lone 200 gives −1 and no words
        // give −1. Contra with match or matsch gives 257 or −257 as asserted.
        assertEquals(57, genLib.AnalizeText_ForJassPunkteZahl(heard("die gegner haben 100")));
        assertEquals(50, genLib.AnalizeText_ForJassPunkteZahl(heard("300 zu viel", "50")));
        assertEquals(-1, genLib.AnalizeText_ForJassPunkteZahl(heard("200")));
        assertEquals(257, genLib.AnalizeText_ForJassPunkteZahl(heard("das contra", "match")));
        assertEquals(-257, genLib.AnalizeText_ForJassPunkteZahl(heard("contra", "matsch")));
        assertEquals(-1, genLib.AnalizeText_ForJassPunkteZahl(heard()));
        // The gen_obsolet parser reads the words the other way round: "team 100" gives 157 − 100 =
        // 57 and "gegner 100" gives 100. It also takes much and march as match words.
        assertEquals(57, gen_obsolet.AnalizeText_ForJassPunkteZahl(heard("team 100")));
        assertEquals(100, gen_obsolet.AnalizeText_ForJassPunkteZahl(heard("gegner 100")));
        assertEquals(50, gen_obsolet.AnalizeText_ForJassPunkteZahl(heard("200 zu viel", "50")));
        assertEquals(-257, gen_obsolet.AnalizeText_ForJassPunkteZahl(heard("contra", "much")));
        assertEquals(257, gen_obsolet.AnalizeText_ForJassPunkteZahl(heard("march")));
        assertEquals(-1, gen_obsolet.AnalizeText_ForJassPunkteZahl(heard("200")));
    }

    @Test
    public void emptyMarkerOfGameColours() {
        // Setting the image to −1 turns a colour into the empty marker: v_leer image, id −1, no
        // text and factor 0. An item built with v_leer directly also gets id −1, but keeps its
        // factor 2.
        JassFarbe ja = JassFarbe.getNewJassArtItem(3, 2, R.drawable.v_herz, "Herz", "Härz");
        ja.setImageId(-1);
        assertEquals(R.drawable.v_leer, ja.getImageId());
        assertEquals(-1, ja.JassFarbId);
        assertEquals("", ja.ArtText);
        assertEquals(0, ja.Faktor);
        JassFarbe leer = JassFarbe.getNewJassArtItem(3, 2, R.drawable.v_leer, "a", "b");
        assertEquals(-1, leer.JassFarbId);
        assertEquals(2, leer.Faktor);

        JassFarbe herz = JassFarbe.getNewJassArtItem(3, 2, R.drawable.v_herz, "Herz", "Härz");
        // getCopy gives a separate object with the same fields; for null it gives an empty marker
        // with id −1.
        JassFarbe copy = JassFarbe.getCopy(herz);
        assertNotSame(herz, copy);
        assertEquals(3, copy.JassFarbId);
        assertEquals("Härz", copy.ArtTextsprechen);
        assertEquals(-1, JassFarbe.getCopy(null).JassFarbId);

        JassFarbe ziel = new JassFarbe();
        // CopyJassFarbe writes image, factor and text into the target; copying the empty marker
        // clears the target's text.
        ziel.CopyJassFarbe(herz, ziel);
        assertEquals(R.drawable.v_herz, ziel.getImageId());
        assertEquals(2, ziel.Faktor);
        ziel.CopyJassFarbe(leer, ziel);
        assertEquals(R.drawable.v_leer, ziel.getImageId());
        assertEquals("", ziel.ArtText);
    }

    @Test
    public void teamsOfTheSeats() {
        // Three seats with offset 1 get teams 2, 3, 1, and six seats with offset 0 alternate 1, 2.
        // Rebuilding for four seats keeps the user id 7 already on seat 1 and assigns the teams
        // anew.
        UserDat.initlstTeam(3, 1);
        int[] three = {2, 3, 1};
        for (int i = 0; i < 3; i++) assertEquals(three[i], UserDat.lstTeamSpieler.get(i).TeamNr);
        UserDat.initlstTeam(6, 0);
        for (int i = 0; i < 6; i++) assertEquals(i % 2 + 1, UserDat.lstTeamSpieler.get(i).TeamNr);
        UserDat.lstTeamSpieler.get(1).setUserID(7);
        UserDat.initlstTeam(4, 1);
        assertEquals(4, UserDat.lstTeamSpieler.size());
        assertEquals(7, UserDat.lstTeamSpieler.get(1).getUserID());
        assertEquals(1, UserDat.lstTeamSpieler.get(1).TeamNr);
        assertEquals(2, UserDat.lstTeamSpieler.get(2).TeamNr);
    }

    @Test
    public void dealer() {
        GenSchieb schieb = new GenSchieb(main, genLib.enSpielArt.Schieber4);
        GenChi chi = new GenChi(main, genLib.enSpielArt.Chicago6);
        UserDat.firstUseroffset = 1;
        // With firstUseroffset 1 and no games the Schieber dealer is seat 1, and five games later
        // seat 2. Setting Startspiel brings it back to seat 1, and the Chicago dealer id is
        // expected to be 5.
        assertEquals(1, schieb.getActDealerSchieb());
        for (int i = 0; i < 5; i++) SpielDat.JassDat.lstJass.add(new Jass());
        assertEquals(2, schieb.getActDealerSchieb());
        SpielDat.JassDat.masterdat.Startspiel = true;
        assertEquals(1, schieb.getActDealerSchieb());
        assertEquals(5, chi.getActDealerIDChi());
    }

    @Test
    public void keypadRestAndMatch() {
        final int[] got = new int[2];
        PunkteEingabe pe = new PunkteEingabe();
        pe.setOnNewValListener(new PunkteEingabe.EventHappened() {
            @Override
            public void onNewJassPunkte(int jp1, int jp2) {
                got[0] = jp1;
                got[1] = jp2;
            }
        });
        // 200 is more than the 157 a game holds, so the keypad shows the excess 157 − 200 = −43 on
        // the error colour. After clear, 257 counts as a match and is accepted; the listener gets
        // 257 for the team and 0 for the other side.
        pe.showdialog_GetJasspunkte(main, true);
        Dialog k = dialog();
        TextView shown = k.findViewById(R.id.tvNummKey_JassPunkte);
        for (int id : new int[]{R.id.button2, R.id.button0, R.id.button0}) tap(k, id);
        assertEquals(" 200    (-43)", shown.getText().toString());
        assertEquals(main.getResources().getColor(R.color.NumEingabeError), ((ColorDrawable) shown.getBackground()).getColor());
        tap(k, R.id.buttonclr);
        for (int id : new int[]{R.id.button2, R.id.button5, R.id.button7}) tap(k, id);
        assertEquals(main.getResources().getColor(R.color.NumEingabe), ((ColorDrawable) shown.getBackground()).getColor());
        ok(k);
        assertArrayEquals(new int[]{257, 0}, got);
    }

    @Test
    public void winnerOfTheEndDialog() {
        // Team 1 is seats 1 and 3 and team 2 seats 0 and 2, so the winner text names P1 and P3 or
        // P0 and P2.
        seatPlayers(genLib.enSpielArt.Schieber4, 4);   // teams 2,1,2,1
        Gen0 g = new GenSchieb(main, genLib.enSpielArt.Schieber4);
        SpielDat.JassDat.masterdat.SollpunkteT1 = 100;
        SpielDat.JassDat.masterdat.SollpunkteT2 = 100;
        SpielDat.JassDat.Calcdata c = SpielDat.JassDat.calcdata;

        // SollDiff is a team's distance from its target; 0 or more counts as reached, as the next
        // case (−5 against 0) names team 2.
        c.SollDiffT1 = 5;
        c.SollDiffT2 = 10;                  // both reached: team 1 is named
        c.SummT1 = 260;                     // rounded: 3 against a target of 1
        g.DispEnde(false);
        assertEquals("P1  und P3  haben gewonnen ", text(dialog(), R.id.tvInf));
        assertEquals("5 | 2", text(dialog(), R.id.tv_DiffPunkte));
        c.SollDiffT1 = -5;
        c.SollDiffT2 = 0;
        g.DispEnde(false);
        assertEquals("P0  und P2  haben gewonnen ", text(dialog(), R.id.tvInf));

        Dialog last = dialog();
        c.SollDiffT2 = -1;                  // neither: only a forced dialog, with no winner
        g.DispEnde(false);
        assertSame(last, dialog());
        // A forced call shows the dialog even without a winner, with an empty info text.
        g.DispEnde(true);
        assertNotSame(last, dialog());
        assertEquals("", text(dialog(), R.id.tvInf));
        last = dialog();
        c.SollDiffT1 = 5;
        SpielDat.JassDat.masterdat.SollpunkteT2 = 0;   // a target not set yet: no dialog
        g.DispEnde(false);
        assertSame(last, dialog());
    }

    @Test
    public void savedGamesComeBack() {
        // Targets, house trump, first player, Startspiel and two games are written to the
        // preferences for the game type, memory is replaced, then everything is loaded back. The
        // house trump must come back by its colour id 2, and each game with points, Wies text,
        // trump id, user and team.
        colours(0);
        seatPlayers(genLib.enSpielArt.Schieber4, 4);
        SpielDat.JassDat.Masterdata m = SpielDat.JassDat.masterdat;
        m.SollpunkteT1 = 300;
        m.SollpunkteT2 = 400;
        m.TrumpfHaus = JassFarbe.getCopy(SpielDat.lstJassFarbe.get(2));
        m.User_Main1.setUserID(1);
        m.Startspiel = true;
        for (int i = 0; i < 2; i++) {
            // Game i gets 57 + i points, so the second game comes back with 58 and PosNr 1.
            Jass js = game(4, 5, 57 + i, 100 - i, "1x20\n2x50", "");
            js.Trumpf = SpielDat.lstJassFarbe.get(4);
            js.userId = 3;
            js.TeamId = 1;
            SpielDat.JassDat.lstJass.add(js);
        }
        SpielMain.saveJassDatenToPref(genLib.enSpielArt.Schieber4, m);
        SpielDat.JassDat.masterdat = new SpielDat.JassDat.Masterdata();
        SpielDat.JassDat.lstJass.clear();
        SpielMain.loadJassDatenFromPref(genLib.enSpielArt.Schieber4);
        m = SpielDat.JassDat.masterdat;
        assertEquals(400, m.SollpunkteT2);
        assertEquals(2, m.TrumpfHaus.JassFarbId);
        assertEquals(1, m.User_Main1.getUserID());
        assertTrue(m.Startspiel);
        Jass back = SpielDat.JassDat.lstJass.get(1);
        assertEquals(1, back.PosNr);
        assertEquals(58, back.Jasspunkte);
        assertEquals("1x20\n2x50", back.Wiestext);
        assertEquals(4, back.Trumpf.JassFarbId);
        assertEquals(3, back.userId);
        assertEquals(1, back.TeamId);

        // The Chicago store must keep each game's user and team as well.
        SpielMain.saveChiJassDatenToPref(genLib.enSpielArt.Chicago6);
        SpielDat.JassDat.lstJass.clear();
        SpielMain.loadChijassDatenFromPref(genLib.enSpielArt.Chicago6);
        assertEquals(3, SpielDat.JassDat.lstJass.get(0).userId);
        assertEquals(1, SpielDat.JassDat.lstJass.get(0).TeamId);
    }

    @Test
    public void savedPlayersAndSeatingComeBack() {
        // Four players are seated under Schieber6 with seat 2 marked first dealer.
        // main.saveTeamlstToPref also writes the shared seating, which Steiger3, with no seating
        // of its own, is expected to load.
        seatPlayers(genLib.enSpielArt.Schieber6, 4);
        UserDat.lstTeamSpieler.get(2).IsFirstUser = true;
        UserMain.savelistUserTeamToPref(genLib.enSpielArt.Schieber6);
        main.saveTeamlstToPref();                   // the shared seating, for types with none
        UserDat.lstUser.clear();
        UserMain.loadUserlistFromFile();
        assertEquals("P3", UserDat.getName(3));
        // Both paths must give back four seats, seat 2 with user 2 and the mark, and seat 3 in
        // team 1.
        for (genLib.enSpielArt art : new genLib.enSpielArt[]{genLib.enSpielArt.Schieber6, genLib.enSpielArt.Steiger3}) {
            UserDat.lstTeamSpieler.clear();
            UserMain.loadTeamlistFromPref(art);
            assertEquals(4, UserDat.lstTeamSpieler.size());
            assertEquals(2, UserDat.lstTeamSpieler.get(2).getUserID());
            assertEquals(1, UserDat.lstTeamSpieler.get(3).TeamNr);
            assertTrue(UserDat.lstTeamSpieler.get(2).IsFirstUser);
        }
        // a table of two seats keeps its ids and first dealer too
        UserDat.lstTeamSpieler.subList(0, 2).clear();
        UserMain.savelistUserTeamToPref(genLib.enSpielArt.Chicago6);
        UserDat.lstTeamSpieler.clear();
        UserMain.loadTeamlistFromPref(genLib.enSpielArt.Chicago6);
        assertEquals(2, UserDat.lstTeamSpieler.get(0).getUserID());
        assertTrue(UserDat.lstTeamSpieler.get(0).IsFirstUser);
    }
}
