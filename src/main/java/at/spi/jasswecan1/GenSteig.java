/*
 * Runs the scoring screen for the three- and five-player Steigerer variants on top of the Gen0
 * display helpers. The start dialog collects the house trump, the Steigerer and, for five players,
 * a partner, plus the target points. On OK those master data are copied into the first game entry,
 * saved to preferences and the screen is redrawn. Each further game is added to
 * SpielDat.JassDat.lstJass through a points dialog, but only after CheckMasterdatenSteig has
 * passed. Game and player state lives in static fields of SpielDat.JassDat and UserDat, which the
 * methods read and change directly, and the dealer shown is derived from the number of stored
 * games.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.genLib;
import at.spi.mylib.genLib.enSpielArt;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.spiel.SpielDat.JassDat.Jass;
import at.spi.mylib.spiel.SpielMain;
import at.spi.mylib.spiel.Spielpunkte;
import at.spi.mylib.spiel.SpielstartSteigerer;
import at.spi.mylib.user.UserDat;

import java.util.ArrayList;

public class GenSteig extends Gen0 {

    /**
     * Index of a game entry picked for editing. It is set to -1 before the start and points
     * dialogs, which means none is picked and the newest entry is edited.
     */
    int mSelJassNr ;


    /**
     * Returns the dealer slot passed to the Gen0 display helpers. With fewer than three game
     * entries it is the first user's offset; after that the deal goes round the gsUsercnt seats.
     */
    int getActDealerSteig (){
        int nofJass = SpielDat.JassDat.lstJass.size();

        int n;
        if (nofJass < 3)
            n = UserDat.firstUseroffset + 0;
        else
            n = ((nofJass -2)  + UserDat.firstUseroffset ) % gsUsercnt ;

        return n;
    }



    /**
     * Takes a working copy of the team list, a new ArrayList over the same player objects, and
     * fixes the seat count: 3 for Steiger3 and 5 for Steiger5. For other kinds gsUsercnt is left
     * as it was.
     */
    public GenSteig(Activity contxt, enSpielArt spielart){
        UserDat.mlstTeamSpieler = new  ArrayList<> (UserDat.lstTeamSpieler);
        gsContext = contxt;
        gsSpielart = spielart;
        if (spielart == enSpielArt.Steiger3) gsUsercnt = 3  ;
        if (spielart == enSpielArt.Steiger5) gsUsercnt = 5;

    }





    //==============================================================

    protected void showStartSteigerer(){
        android.util.Log.i("TAG", "Start "+ gsSpielart.toString());
        // Clears any picked entry so that later input goes to the newest game.
        mSelJassNr = -1 ;
        SpielstartSteigerer ss = new SpielstartSteigerer();
        if (gsSpielart != enSpielArt.Steiger5) {
            gsContext.findViewById(R.id.lyMitspielerSteigerer5);
        }
        ss.dlgTrumpfHaus = new JassFarbe();
        ss.dlgUserMain1 = new UserDat.UsrTeam();
        ss.dlgUserMain2 = new UserDat.UsrTeam();
        // The dialog's trump is seeded from the saved house trump, replacing the blank JassFarbe
        // created just above.
        ss.dlgTrumpfHaus = JassFarbe.getCopy(SpielDat.JassDat.masterdat.TrumpfHaus);
        ss.setOnNewStatusListener(new SpielstartSteigerer.EventHappened() {
            @Override
            public void onNewStatus(int newVal) {
                // Delete asks for confirmation and restarts the setup, while OK persists the setup
                // and redraws the screen.
                if (newVal == enNewVal_löschen) {
                    showSteigererNeuDeleteAll();
                }else if (newVal == enNewVal_OK) {
                    // Order matters here. The first game must get the house trump and the
                    // Steigerer before saving, and InitUserTeamSteig must bind the player views
                    // before DispUserTeam fills them.
                    CopyMasterdatenToErsterJass();
                    SpielMain.saveJassDatenToPref(gsSpielart, SpielDat.JassDat.masterdat);
                    DispCalcSpielSteig();
                    InitUserTeamSteig(gsContext, gsSpielart);
                    DispUserTeam();
                    DispJassliste0(true);
                    DispEnde(false);
                }


            }
        });
        ss.showdialog_StartSteiger(gsContext, gsSpielart);

    }


    /**
     * True only when a Steigerer with a non-negative ID is set and the Steigerer's target is above
     * zero.
     */
    private boolean checkStartSollOK(){
        if (SpielDat.JassDat.masterdat.User_Main1 == null) return false;
        if (SpielDat.JassDat.masterdat.User_Main1.getUserID() < 0) return false;
        if (SpielDat.JassDat.masterdat.SollpunkteT1 <=  0) return false;
        return true;
    }

    /**
     * Accepts an entry only if it exists, at least one side has non-zero points, and it has a
     * trump with a non-negative ID. A 0:0 game is rejected even when a trump is set.
     */
    private boolean checkJassinputOK(SpielDat.JassDat.Jass js){
        if (js == null) return false;
        if ( (js.Jasspunkte ==  0) && (js.Jasspunkte2 ==  0 )) return false;
        if (js.Trumpf == null) return false;
        if (js.Trumpf.JassFarbId < 0) return false;

        return true;
    }


    //==============================================================

    void showSteigererNeuDeleteAll(){

        // Confirmation dialog: Zurück only closes it, while OK wipes all games and the master
        // setup.
        AlertDialog.Builder aldlg = new AlertDialog.Builder(gsContext);
        aldlg.setTitle("Neues Spiel");
        aldlg.setMessage("AlleJassdaten löschen");
        aldlg.setNeutralButton("Zurück", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                dialog.cancel();
            }
        });
        aldlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Reset step. The opponents' target falls back to the settings default and the
                // Steigerer's target goes to 0, so CheckMasterdatenSteig refuses new games until
                // the start dialog sets a target again.
                SpielDat.JassDat.lstJass.clear();
                SpielDat.JassDat.masterdat.SollpunkteT2 = SpielDat.JassDat.settingdat.SollpunkteSteigererGegner;
                SpielDat.JassDat.masterdat.SollpunkteT1 = 0;
                SpielDat.JassDat.masterdat.TrumpfHaus.setImageId(R.drawable.v_leer);
                if (SpielDat.JassDat.masterdat.User_Main1 != null) SpielDat.JassDat.masterdat.User_Main1.setUserID(-1);
                if (SpielDat.JassDat.masterdat.User_Main2 != null) SpielDat.JassDat.masterdat.User_Main2.setUserID(-1);
                // Saved before the start dialog reopens, so the cleared state is kept even if that
                // dialog is left without OK.
                SpielMain.saveJassDatenToPref(gsSpielart , SpielDat.JassDat.masterdat);
                DispCalcSpielSteig();
                DispJassliste0(true);
                showStartSteigerer();
            }
        });

        aldlg.show();


    }


//===============================================

    public void InitUserTeamSteig(Activity context, enSpielArt mSpielart){

        // Binds each player to a name view and an image view. The Steigerer always takes slot 0
        // and sets firstUseroffset. In Steiger5 the partner takes slot 1 and the others start at
        // slot 2; otherwise the others start at slot 1. The Steigerer's side is team 1, the
        // others team 2. Nothing happens unless the team list has
        // at least as many players as there are view slots. Any exception, such as a null main
        // user, ends the loop and is only printed.
        int i = MainActivity.usermain.tvID.length ;
        // Example for Steiger5 with five view slots: the Steigerer goes to slot 0, the partner to
        // slot 1, and the other three players to slots 2, 3 and 4 in list order.
        int k = 1;
        int len = i;
        try {

            if (UserDat.lstTeamSpieler.get(0).TeamNr == 1) {
            }
            if (UserDat.lstTeamSpieler.size() >= i){

                if (mSpielart == enSpielArt.Steiger5) k = 2;
                for (int j = 0; (j < i) && (j < MainActivity.usermain.tvID.length);j++){

                    UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(j);
                    if (ut.getUserID() == SpielDat.JassDat.masterdat.User_Main1.getUserID()){
                        UserDat.firstUseroffset = j;
                        ut.TeamNr = 1;
                        ut.tvView = (TextView)context.findViewById(MainActivity.usermain.tvID[0]);
                        ut.imView = (ImageView)context.findViewById(MainActivity.usermain.imID[0]);

                    }else if ( (mSpielart.ordinal()  ==  enSpielArt.Steiger5.ordinal() ) &&
                            (ut.getUserID() == SpielDat.JassDat.masterdat.User_Main2.getUserID()) ){
                        ut.TeamNr = 1;

                        ut.tvView = (TextView)context.findViewById(MainActivity.usermain.tvID[1]);
                        ut.imView = (ImageView)context.findViewById(MainActivity.usermain.imID[1]);

                    }else {
                        ut.TeamNr = 2;
                        if (k < len){
                            ut.tvView = (TextView)context.findViewById(MainActivity.usermain.tvID[k]);
                            ut.imView = (ImageView)context.findViewById(MainActivity.usermain.imID[k]);
                        }else {

                            ut.tvView.setText("?name" + j + "?");
                            ut.imView.setImageResource(R.drawable.user_bild_default);

                        }
                        k++;
                    }
                }//for
            }//if
        }catch (Exception e){


            e.printStackTrace();
        }



    }


    /**
     * Gen0's generic redraw is routed to the Steigerer totals.
     */
    @Override
    void DispCalcSpiel() { DispCalcSpielSteig(); }

    //=================================================================
    void DispCalcSpielSteig() {
        // Show Trumpf aus MasterDaten
        try {
            int imTrmpfID;

            if (gsSpielart == enSpielArt.Steiger5) {
                imTrmpfID = R.id.imMainSteig5_Hausfarbe;
            }else {
                imTrmpfID = R.id.imMainSteig3_Hausfarbe;
            }
            ImageView im = (ImageView) gsContext.findViewById(imTrmpfID);

            // A missing master record or house trump shows the empty image. A failing image lookup
            // is ignored so that the totals below are still computed.
            if ((SpielDat.JassDat.masterdat ==  null) || (SpielDat.JassDat.masterdat.TrumpfHaus == null)) {  im.setImageResource(R.drawable.v_leer); }  //   v_leer
            else {
                if (im != null) {
                    try {
                        im.setImageResource(SpielDat.JassDat.masterdat.TrumpfHaus.getImageId());
                    } catch (Exception e) {}
                }
            }

            int    sumPunkte = 0;
            int    sumPunkteGeg = 0;
            int sumWies = 0;
            int sumWiesGeg = 0;
            int faktor = 0;

            CalcSumme();

            for (int i= 0; i<SpielDat.JassDat.lstJass.size();  i++) {
                Jass js = SpielDat.JassDat.lstJass.get(i);

                //calc + anzeige
                if  ((gsSpielart.ordinal() == enSpielArt.Steiger3.ordinal() ) // (steige)
                        || (gsSpielart.ordinal() == enSpielArt.Steiger5.ordinal()))
                {
                    // Steigerer scoring: a game played in the house trump counts double and any
                    // other trump counts single. For example, 157 points and 20 Wies in the house
                    // trump add 314 and 40.
                    if   (SpielDat.JassDat.masterdat.TrumpfHaus.JassFarbId == js.Trumpf.JassFarbId)
                    {
                        faktor = 2;
                    }else {
                        faktor = 1;

                    }

                }
                else
                if ((gsSpielart.ordinal() == enSpielArt.Schieber4.ordinal()) // schieber
                        || (gsSpielart.ordinal() == enSpielArt.Schieber6.ordinal()))
                {
                    // Schieber kinds take the multiplier stored on the game's trump. For any other
                    // kind, faktor keeps its previous value, which starts at 0.
                    faktor = js.Trumpf.Faktor;
                }

                sumPunkte += js.Jasspunkte * faktor;
                sumPunkteGeg += (js.Jasspunkte2 * faktor);
                // Wies points are derived from each side's entry text, then multiplied like the
                // game points.
                sumWies += (Jass.getWiespunkte(js.Wiestext) * faktor);
                sumWiesGeg += (Jass.getWiespunkte(js.Wiestext2) * faktor);
            }
            TextView tv = (TextView)gsContext.findViewById(R.id.tvSt_PunkteSollIstTeam1);
            TextView tv2 = (TextView)gsContext.findViewById(R.id.tvSt_PunkteSollIstTeam2);
            // Each side shows target / achieved. For example, a target of 1000 with 314 game
            // points and 40 Wies points reads "1000 / 354".
            tv.setText(SpielDat.JassDat.masterdat.SollpunkteT1 +" / "+ (sumPunkte + sumWies) );
            tv2.setText(SpielDat.JassDat.masterdat.SollpunkteT2 +" / "+( sumPunkteGeg + sumWiesGeg));


        }
        catch (Exception e)
        {

            // Any failure, such as an entry without a trump, ends the update and is only logged,
            // leaving the totals text as it was.
            android.util.Log.e("TAG", "show ge", e);
        }


    }


    //==============================================================

    void showdialog_EingabeOneJass(boolean nurEdit){

        // Nothing is added unless the setup is complete; the check itself tells the user the
        // reason.
        if (!CheckMasterdatenSteig()){

            genLib.beep();
            return;

        }

        mSelJassNr = -1 ;
        if (SpielDat.JassDat.lstJass.size() > 0) {
            Jass ja = SpielDat.JassDat.lstJass.get(SpielDat.JassDat.lstJass.size() - 1);
            this.checkJassinputOK(ja);
        }
        // A new entry is appended on every call. Only the very first one gets the house trump and
        // the Steigerer as player; later ones start empty and are filled through the dialog.
        Jass js = new Jass();

        if (SpielDat.JassDat.lstJass.size() == 0)
        {

            js.Trumpf = JassFarbe.getCopy(SpielDat.JassDat.masterdat.TrumpfHaus);
            js.userId = SpielDat.JassDat.masterdat.User_Main1.getUserID();

        }
        SpielDat.JassDat.lstJass.add(js);
        Spielpunkte sp = new Spielpunkte();

        sp.dlgJass = new Jass();
        int n  = SpielDat.JassDat.lstJass.size() -1;
        if (n < 0){ return ;}

        // With no picked entry (the -1 set above), the newest entry, the one just added, is the
        // one edited.
        if ((mSelJassNr > -1) && (n > mSelJassNr)) {n = mSelJassNr; }
        js = SpielDat.JassDat.lstJass.get(n);

        if (js.Trumpf == null) js.Trumpf = new JassFarbe();

        if (js.Trumpf.ArtText.length() == 0) {
            js.Trumpf.setImageId(R.drawable.v_leer);
        }
        sp.dlgJass = Jass.getNewCopy(js);
        // Whatever value the dialog reports, the listener saves the master data and redraws the
        // totals and the player display.
        sp.setOnNewValListener(new Spielpunkte.EventHappened() {
            @Override
            public void onNewVal(Spielpunkte.enNewVal enNewval,int wert) {

                SpielMain.saveJassDatenToPref(gsSpielart , SpielDat.JassDat.masterdat);
                DispCalcSpielSteig();
                DispUserTeam();


            }
        });
        sp.showdialog(gsContext, gsSpielart);
    }




    //==============================================================

    protected void CopyMasterdatenToErsterJass(){
        // Makes sure an entry exists, then puts the house trump and the Steigerer's ID on the last
        // entry. User_Main1 must already be set.
        Jass js;
        if (SpielDat.JassDat.lstJass.size() == 0 ){
            js = new Jass();
            SpielDat.JassDat.lstJass.add(js);}
        // New games are inserted at the top, so the first game played is the last entry.
        js = SpielDat.JassDat.lstJass.get(SpielDat.JassDat.lstJass.size() - 1);
        js.Trumpf = JassFarbe.getCopy( SpielDat.JassDat.masterdat.TrumpfHaus);
        js.userId = SpielDat.JassDat.masterdat.User_Main1.getUserID();


    }


    //==============================================================

    protected Boolean CheckMasterdatenSteig(){
        // Checks run in a fixed order, and only the first failure is reported, by toast and beep.
        // An empty message means every check passed. For Steiger5 the partner must also be set and
        // carry a different name from the Steigerer.
        String msg = "";

        if ((SpielDat.JassDat.masterdat.TrumpfHaus.JassFarbId == R.drawable.v_leer) || (SpielDat.JassDat.masterdat.TrumpfHaus.JassFarbId == -1)) {
            msg = "Zuerst Trumpf für Haus eingeben";

        }else if (SpielDat.JassDat.masterdat.SollpunkteT1 == 0){
            msg = "Zuerst Sollpunkte für Steigerer eingeben";

        }else if (SpielDat.JassDat.masterdat.SollpunkteT2 == 0){
            msg = "Zuerst Sollpunkte für Gegenspieler eingeben";

        }else if ((SpielDat.JassDat.masterdat.User_Main1 == null) || (SpielDat.JassDat.masterdat.User_Main1.getUserID() < 0) ){
            msg = "Zuerst Steigerer eingeben";

        }else {
            if (gsSpielart ==  enSpielArt.Steiger5)
            {
                if  ((SpielDat.JassDat.masterdat.User_Main2 == null) || (SpielDat.JassDat.masterdat.User_Main2.getUserID() < 0) ){
                    msg = "Zuerst Mitspieler eingeben";

                }else
                if (TextUtils.equals(SpielDat.JassDat.masterdat.User_Main2.getUserName(), SpielDat.JassDat.masterdat.User_Main1.getUserName())){
                    msg ="Steigerer und Mitspieler müssen unterschiedlich sein";
                }



            }

        }

        if (msg.length() == 0) return true;

        Toast.makeText(gsContext, msg, Toast.LENGTH_LONG).show();
        genLib.beep();
        return false;

    }

    //======================================================

    void showdialogNextDealer(){


        // Uses the same slot computation as DispUserTeam, so the dialog and the player display
        // show the same seat.
        int sel = getActDealerSteig();

        showdialogNextDealer0(sel);



    }//fun
    //==============================================================

    @Override
    void DispUserTeam(){

        int sel = getActDealerSteig();
        dispuserteam0(sel);

    }//fun

    //==============================================================


}
//==============================================================
