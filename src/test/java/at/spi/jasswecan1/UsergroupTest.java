/*
 * Edits the Schieber 4 table layout in the player-group screen. Seats, swaps, the first-player
 * mark and teams are set by simulated drops on seat labels. All checks read the shared static
 * `UserDat.lstTeamSpieler`, which the screen changes directly, so seat index i in that list
 * matches the label `tvUsrGrp_User<i>`. The test saves with the OK menu item, hands the result
 * back to the game screen, and then reloads the list from preferences for this game type.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;

import at.spi.mylib.genLib;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;
import at.spi.mylib.user.UsergroupActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UsergroupTest extends AppTestBase {

    /**
     * Returns the user id at a seat position; throws if that seat is beyond the current list size.
     */
    private static int uid(int seat) {
        return UserDat.lstTeamSpieler.get(seat).getUserID();
    }

    @Test
    public void seatSwapMarkAndSaveForTheGameType() {
        seatPlayers(genLib.enSpielArt.Schieber4, 4);
        // Saves an extra player to the user list so there is a fifth user to drop onto a seat.
        UserDat.lstUser.add(new UserDat.Usr(-1, "Neu", "", null));
        UserMain.saveUserlistToFile();
        tap(main.findViewById(R.id.btnStartSchieber4));
        MainSchieb4Activity s4 = next(main);
        shadowOf(s4).clickMenuItem(R.id.mnu_usergroup);
        UsergroupActivity ug = next(s4);
        assertEquals(4, UserDat.lstTeamSpieler.size());

        // the player count sets the seats and teams
        shadowOf(ug).clickMenuItem(R.id.mnuUsrGrp_usercnt3);
        assertEquals(View.INVISIBLE, ug.findViewById(R.id.tvUsrGrp_User3).getVisibility());
        // With three players the fourth seat label is hidden and the team number of seat 1 changes
        // to 3.
        assertEquals(3, UserDat.lstTeamSpieler.get(1).TeamNr);
        tap(ug.findViewById(R.id.imSpielrichtung));     // the flip keeps the chosen count
        tap(ug.findViewById(R.id.imSpielrichtung));
        // Flipping the direction twice rebuilds the layout, but the seat count stays at the chosen
        // three.
        assertEquals(3, UserDat.lstTeamSpieler.size());
        shadowOf(ug).clickMenuItem(R.id.mnuUsrGrp_usercnt4);
        assertEquals(View.VISIBLE, ug.findViewById(R.id.tvUsrGrp_User3).getVisibility());

        // After this drop, seat 3 holds user 4, and that seat's label on the game screen later
        // reads "Neu".
        drop(ug.findViewById(R.id.tvUsrGrp_User3), "UserPos", "4");
        assertEquals(4, uid(3));
        drop(ug.findViewById(R.id.tvUsrGrp_User1), "TeamUserPos", "0");
        assertEquals(1, uid(0));
        // A team-position drop swaps seats 0 and 1, moving user 1 to seat 0 and user 0 to seat 1.
        assertEquals(0, uid(1));
        drop(ug.findViewById(R.id.tvUsrGrp_User2), "FirstUser", "");
        assertTrue(UserDat.lstTeamSpieler.get(2).IsFirstUser);
        // Only one seat keeps the first-player mark, so seat 0 loses it when seat 2 gets it.
        assertEquals(false, UserDat.lstTeamSpieler.get(0).IsFirstUser);
        drop(ug.findViewById(R.id.tvUsrGrp_User1), "Team1User", "");
        int[] teams = {2, 1, 2, 1};
        // The team drop on seat 1 puts seats 1 and 3 in team 1 and the other two seats in team 2.
        for (int i = 0; i < 4; i++) assertEquals(teams[i], UserDat.lstTeamSpieler.get(i).TeamNr);

        // the direction image flips the seat order round the table
        View seat0 = ug.findViewById(R.id.tvUsrGrp_User0);
        assertEquals(15, ((FrameLayout.LayoutParams) seat0.getLayoutParams()).leftMargin);
        tap(ug.findViewById(R.id.imSpielrichtung));
        // Flipping moves seat 0 from a left margin of 15 to 8 * 50 + 15 = 415.
        assertEquals(8 * 50 + 15, ((FrameLayout.LayoutParams) seat0.getLayoutParams()).leftMargin);

        shadowOf(ug).clickMenuItem(R.id.mnu_UsrGrp_OK);
        assertEquals(Activity.RESULT_OK, shadowOf(ug).getResultCode());
        shadowOf(s4).receiveResult(shadowOf(s4).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("Neu", text(s4, R.id.txMainSchieb4_Sp3));

        UserDat.lstTeamSpieler.clear();
        UserMain.loadTeamlistFromPref(genLib.enSpielArt.Schieber4);
        assertEquals(4, uid(3));
        // The cleared list is rebuilt from preferences for Schieber 4, and the swaps and mark come
        // back.
        assertTrue(UserDat.lstTeamSpieler.get(2).IsFirstUser);
    }
}
