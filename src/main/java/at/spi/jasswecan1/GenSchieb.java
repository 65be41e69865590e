/*
 * Schieber variant of the score screen, for 4 or 6 seats. showActionSelector picks the next step
 * from the stored data: ask for the start data, complete the previous or current game, show the
 * next dealer, or show the game end. Its checks rely on lstJass holding the newest game at index 0
 * and the one before it at index 1. Redraws go back through the base class via the DispCalcSpiel
 * and DispUserTeam overrides.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import at.spi.mylib.genLib;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.spiel.SpielMain;
import at.spi.mylib.spiel.SpielstartSchieber;
import at.spi.mylib.user.UserDat;

import java.util.ArrayList;

public class GenSchieb extends Gen0{
    GenEvent.enActionStatus ActionStat;
    int mSelJassNr;

    public GenSchieb(Activity contxt,genLib.enSpielArt spielart) {

        // Takes a copy of the team list into mlstTeamSpieler before the screen starts.
        UserDat.mlstTeamSpieler = new ArrayList<>(UserDat.lstTeamSpieler);

        gsContext = contxt;
        gsSpielart = spielart;
        if (spielart == genLib.enSpielArt.Schieber4)
            gsUsercnt = 4;
        if (spielart == genLib.enSpielArt.Schieber6)
            gsUsercnt = 6;

    }

    /**
     * Same dealer rotation as the Chicago screen: the game count, minus one when games exist and
     * Startspiel is set, plus firstUseroffset, modulo the seat count.
     */
    int getActDealerSchieb()
        {
            int ActDealer = 0;
            int jscnt = SpielDat.JassDat.lstJass.size();
            jscnt += (jscnt == 0) ? 0 : SpielDat.JassDat.masterdat.Startspiel ? -1 : 0;
            ActDealer  = ( jscnt + UserDat.firstUseroffset ) % gsUsercnt;

            return ActDealer;
        }



    protected void showStartschieber() {

        Log.i("TAG", "Start " + gsSpielart.toString());
        mSelJassNr = -1;


        SpielstartSchieber ssc = new SpielstartSchieber();

        // The dialog starts from a fresh UsrTeam that carries only the main player's id, plus team
        // 1's target.
        ssc.dlgUserMain1 =  new UserDat.UsrTeam();
        ssc.dlgUserMain1.setUserID( SpielDat.JassDat.masterdat.User_Main1.getUserID() );
        ssc.dlgSollpunkte = SpielDat.JassDat.masterdat.SollpunkteT1;

        ssc.setOnNewStatusListener(new SpielstartSchieber.EventHappened() {
            @Override
                public void onNewStatus(int status) {
                // show() returns at once, so the save and the seat redraw here run before the user
                // answers the delete-all dialog.
                if(status == enNewVal_löschen) {
                    showdialogSchieberNeuDeleteAll("Neues Spiel Beenden");
                    SpielMain.saveJassDatenToPref(gsSpielart,SpielDat.JassDat.masterdat);
                    DispUserTeam();  // Anzeige Dealer
                }

                // Data is saved first, then the sums, dealer and end check are redisplayed.
                if(status == enNewVal_OK) {

                    SpielMain.saveJassDatenToPref(gsSpielart,SpielDat.JassDat.masterdat);
                    DispCalcSpielSchieb();  // Inf Sollpunkte
                    DispUserTeam();  // Anzeige Dealer
                    DispEnde(false);
                }

                }
        } );

        ssc.showdialog_StartSchieber(  gsContext ,gsSpielart    );
    }


    /**
     * Start data counts as set only when the main player exists with an id of 0 or more and team 1
     * has a positive target. Team 2's target is not checked.
     */
    private boolean checkStartSollOK() {
        if (SpielDat.JassDat.masterdat.User_Main1 == null) {
            return false;   // wenn Master nicht gesetzt
        }
        if (SpielDat.JassDat.masterdat.User_Main1.getUserID() < 0) {
            return false;
        }
        if (SpielDat.JassDat.masterdat.SollpunkteT1 > 0)
            return true;
        else
            return false;
    }

    /**
     * A game counts as complete when at least one team has nonzero points and a trump with an id
     * of 0 or more is chosen.
     */
    private boolean checkJassinputOK(SpielDat.JassDat.Jass js) {
        if (js == null) return false;
        if (js.Jasspunkte == 0 && js.Jasspunkte2 == 0)
            return false;
        else if (js.Trumpf == null)
            return false;
        else {
            if (js.Trumpf.JassFarbId < 0)
                return false;
            else
                return true;
        }
    }


        /**
         * The checks run in a fixed order: start data first, then the previous game at index 1,
         * then the current game at index 0. A complete current game leads to the sums and then
         * either the next-dealer dialog, while both teams are below target, or the end dialog. An
         * empty list opens a new game.
         */
        protected void showActionSelector()
        {

            int jscnt = SpielDat.JassDat.lstJass.size();

            if (  !checkStartSollOK()  ) {                    // wenn nicdt gesetzt
                ActionStat = GenEvent.enActionStatus.StartGetSoll;
                showStartschieber();

            } else if (jscnt > 1 && !checkJassinputOK(SpielDat.JassDat.lstJass.get(1))) {
                ActionStat = GenEvent.enActionStatus.EditJassBefore;
                EditOneJass(1, ActionStat);
            } else {
                if (jscnt > 0) {
                    if (!checkJassinputOK(SpielDat.JassDat.lstJass.get(0))) {
                        ActionStat = GenEvent.enActionStatus.EditActJass;
                        EditOneJass(0, ActionStat);
                        // Returning here keeps an incomplete current game from being followed by a
                        // dealer or end dialog.
                        return;
                    } else
                        ActionStat = GenEvent.enActionStatus.ShowNextDealer;
                } else ActionStat = GenEvent.enActionStatus.EditActJass;

                if (ActionStat == GenEvent.enActionStatus.ShowNextDealer) {

                    // The sums are recomputed first, because both the choice below and the dialog
                    // title read calcdata.
                    CalcSumme();
                    if ((SpielDat.JassDat.calcdata.SollDiffT1 < 0) && (SpielDat.JassDat.calcdata.SollDiffT2 < 0))
                        showdialogNextDealer();
                    else
                        DispEnde(true);
                } else {
                    if (jscnt == 0)
                        EditOneJass(-1, ActionStat);
                    else
                        EditOneJass(0, ActionStat);
                }
            }
        }


        /**
         * Any exception, such as a view missing from the current layout, is logged, and the rest
         * of the update is skipped.
         */
        void DispCalcSpielSchieb() {

            try {
                CalcSumme();
                TextView tv = (TextView) gsContext.findViewById(R.id.tvSchb_PunkteSollIstTeam1);
                tv.setText(SpielDat.JassDat.calcdata.SummT1 + " / " +  SpielDat.JassDat.masterdat.SollpunkteT1);

                tv = (TextView) gsContext.findViewById(R.id.tvSchb_PunkteSollIstTeam2);
                tv.setText(SpielDat.JassDat.calcdata.SummT2 + " / " +  SpielDat.JassDat.masterdat.SollpunkteT2);

                TextView tv1;
                    // Four seats use the Schieb4 counter view; any other count uses the Schieb6
                    // one.
                    if( gsUsercnt == 4)
                        tv1 = (TextView)gsContext.findViewById(R.id.txMainSchieb4_SpielCnt);
                    else
                        tv1 = (TextView)gsContext.findViewById(R.id.txMainSchieb6_SpielCnt);

                tv1.setText(" " +  SpielDat.JassDat.lstJass.size() + ". Spiel" );
            }
            catch(Exception e) {
                Log.e("TAG","show ge",e);
            }
        }

    /**
     * Returns true when team 1's target is nonzero and the main player is set. Otherwise it
     * reports the first missing item, the target before the player, and beeps.
     */
    protected Boolean CheckMasterdatenSchiebe() {
        String msg="";
       if( SpielDat.JassDat.masterdat.SollpunkteT1 == 0 )
            msg = "Zuerst Sollpunkte eingeben";
        else if ( (SpielDat.JassDat.masterdat.User_Main1 == null) || (SpielDat.JassDat.masterdat.User_Main1.getUserID() < 0) ) msg = "Spieler für ersten Trumpf  eingeben";
        if(msg.length() == 0) return true;
        showMsg(msg);
        genLib.beep();
        return false;
        }

        /**
         * Routes the base class's redraws, such as those after an edit or a delete-all, to the
         * Schieber header.
         */
        @Override
        void DispCalcSpiel() { DispCalcSpielSchieb(); }

        void showdialogNextDealer()
        {
            int sel = getActDealerSchieb();
             showdialogNextDealer0( sel);
        }


        @Override
        void DispUserTeam()
            {
                int sel =getActDealerSchieb();
                dispuserteam0(sel);
            }

    void setFirstUserToMasterdat()
        {
        }
    }
