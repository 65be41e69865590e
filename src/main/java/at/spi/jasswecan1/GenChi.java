/*
 * Chicago variant of the score screen: it sets the seat count from the game type and marks the
 * current dealer on the seats.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.util.Log;

import at.spi.mylib.genLib;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.user.UserDat;

import java.util.ArrayList;

public class GenChi extends Gen0{
    int mSelJassNr;

    GenChi(Activity contxt,genLib.enSpielArt spielart) {

        // Takes a copy of the team list into mlstTeamSpieler before the screen starts.
        UserDat.mlstTeamSpieler = new ArrayList<>(UserDat.lstTeamSpieler);

        gsContext = contxt;
        gsSpielart = spielart;
        if (spielart == genLib.enSpielArt.Chicago4)
            gsUsercnt = 4;
        if (spielart == genLib.enSpielArt.Chicago6)
            gsUsercnt = 6;

    }

    /**
     * The dealer advances with each stored game, and one game is not counted when games exist and
     * Startspiel is set. For example, 5 games with Startspiel, offset 1 and 4 seats give (4 + 1) %
     * 4 = 1.
     */
    int getActDealerIDChi()
    {
        int ActDealer = 0;
        int jscnt = SpielDat.JassDat.lstJass.size();
        jscnt += (jscnt == 0) ? 0 : SpielDat.JassDat.masterdat.Startspiel ? -1 : 0;
        ActDealer  = ( jscnt + UserDat.firstUseroffset ) % gsUsercnt;

        return ActDealer;
    }



    protected void showStartChicago() {
        Log.i("TAG", "Start " + gsSpielart.toString());
        mSelJassNr = -1;

    }


    @Override
    void DispUserTeam()
            {
                int sel =getActDealerIDChi();
                dispuserteam0(sel);
            }


}
