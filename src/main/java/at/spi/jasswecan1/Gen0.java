/*
 * Shared base for the Jass score screens. It holds the activity, game type and seat count, builds
 * the game lists and dialogs, and recomputes the team sums. Games live in the static
 * SpielDat.JassDat.lstJass with the newest at index 0. Every edit goes through EditOneJass, whose
 * callback saves on OK, recomputes with CalcSumme, then redraws through DispCalcSpiel and
 * DispUserTeam (which the subclasses override) and DispEnde. Subclasses must set gsContext,
 * gsSpielart and gsUsercnt before any of this runs, since the dialogs need the activity and their
 * dealer formulas divide by the seat count.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.genLib;
import at.spi.mylib.spiel.ChiMainList_Adapter;
import at.spi.mylib.spiel.ChiOneJassList_Adapter;
import at.spi.mylib.spiel.JassListAdapter;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.spiel.SpielMain;
import at.spi.mylib.spiel.Spielpunkte;
import at.spi.mylib.spiel.SpielpunkteChi;
import at.spi.mylib.user.UserDat;

public class Gen0 {

    /**
     * Adapter over lstJass for the Schieber and Steiger list. It stays null until DispJassliste0
     * runs, which is why it is checked before being notified.
     */
    private JassListAdapter jassListAdapter;
    private ListView jasslistView;

    /**
     * Adapter over SpielDat.lstJassFarbe for the Chicago main list; it stays null until
     * DispChiMainlisteAdapter runs.
     */
    ChiMainList_Adapter chiMainListAdapter;
    private ListView chiMainListview;

    private ChiOneJassList_Adapter chionejassListAdapter;
    private ListView chionejassListView;

    /**
     * Activity that hosts the views looked up by id and owns every dialog and toast.
     */
    Activity gsContext;
    genLib.enSpielArt gsSpielart;

    AlertDialog.Builder aldlg;
    /**
     * Number of seats. The subclasses set it to 4 or 6 and use it as the divisor when rotating the
     * dealer.
     */
    int gsUsercnt;

    /**
     * Status codes that SpielstartSchieber reports to GenSchieb's listener: 150 asks to delete all
     * games and 100 confirms the start data.
     */
    int enNewVal_löschen = 150;
    int enNewVal_OK = 100;

    public static void showMsg(String msg){
    }

    /**
     * True when the text contains "true" anywhere. The check is case-sensitive, so "True" gives
     * false.
     */
    public static boolean stringToBool(String sPt)
    {return sPt.contains("true");
    }

    /**
     * Parses after trimming and falls back to deffPt on any failure, including null, empty,
     * non-numeric or out-of-int-range text: " 42 " gives 42, "4x" gives deffPt.
     */
    public static int stringToInt(String sPt, int deffPt)
    {
        int ret = deffPt;
        try{
            ret = Integer.parseInt(sPt.trim());
        }
        catch (Exception ex)
        {

        }
        return ret;
    }

    /**
     * Same as the two-argument form with a default of 0, so a failed parse cannot be told apart
     * from the text "0".
     */
    public static int stringToInt(String sPt)
    {
        int ret = 0;
        try{
            ret = Integer.parseInt(sPt.trim());
        }
        catch (Exception ex)
        {

        }
        return ret;
    }


    void showdialogSchieberNeuDeleteAll(String titl) {

        // The builder is kept in the field aldlg. OK deletes all games of this game type.
        aldlg = new AlertDialog.Builder(gsContext);
        aldlg.setTitle(titl);
        aldlg.setMessage("Alle Jassdaten löschen");
        aldlg.setNeutralButton("Zurück", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
            }
        });
        aldlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The list is cleared before the save, so the stored data matches the empty list.
                // Adapters whose lists were never built are null and skipped.
                SpielDat.JassDat.lstJass.clear();
                SpielMain.saveJassDatenToPref(gsSpielart, SpielDat.JassDat.masterdat);
                if (jassListAdapter != null) jassListAdapter.notifyDataSetChanged();
                if (chiMainListAdapter != null) chiMainListAdapter.notifyDataSetChanged();
                if (chionejassListAdapter != null) chionejassListAdapter.notifyDataSetChanged();
                DispCalcSpiel();
                DispUserTeam();
            }
        });
        aldlg.show();

    }


    //**********************
    // Chicago
    // ****************************************

    void DispOneChijassliste( ) {

        // Binds the per-game Chicago list to lstJass in listviewMain6, the same view the Chicago
        // main list uses, and adds a header row from chionejass_headerrow.
        chionejassListView = (ListView) gsContext.findViewById(R.id.listviewMain6);
        chionejassListAdapter = new   ChiOneJassList_Adapter(gsContext, SpielDat.JassDat.lstJass);
        chionejassListView.setAdapter(chionejassListAdapter);

        LayoutInflater inflater = LayoutInflater.from(gsContext);
        View mHeader = inflater.inflate(R.layout.chionejass_headerrow, null);

        chionejassListView.addHeaderView(mHeader );
    }



//**********************
// Schieber & Steiger
// ****************************************

    void DispJassliste0(boolean IsSteigerer ) {

        // Builds a fresh adapter over lstJass on each call. EditOneJass's callback calls this
        // after every edit to rebuild the list.
        jasslistView = (ListView) gsContext.findViewById(R.id.listviewMainSchieber);
        jassListAdapter  = new JassListAdapter(gsContext, SpielDat.JassDat.lstJass );
        jasslistView.setAdapter(jassListAdapter);

        jasslistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used directly as the index into lstJass, so the adapter's ids must
                // match list positions.
                EditOneJass((int) id, GenEvent.enActionStatus.EditActJass);
            }
        });
    }

  //**********************
// Chicago
// ****************************************

    void DispChiMainlisteAdapter() {

        // Shows one row per trump suit from SpielDat.lstJassFarbe, topped by a header row from
        // chimainjass_headerrow.
        chiMainListview = (ListView) gsContext.findViewById(R.id.listviewMain6);
           chiMainListAdapter  = new ChiMainList_Adapter(gsContext,SpielDat.lstJassFarbe  );
             chiMainListview.setAdapter(chiMainListAdapter);

        LayoutInflater inflater = LayoutInflater.from(gsContext);
        View mHeader = inflater.inflate(R.layout.chimainjass_headerrow, null);

        chiMainListview.addHeaderView(mHeader );


        chiMainListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                int pos = parent.getPositionForView(view);

                // The id comes from the wrapped adapter, so it already leaves the header row out;
                // the header row itself has id -1 and opens nothing.
                if (id < 0) return;
                // The id indexes lstJassFarbe, and the dialog edits that suit entry in place. Its
                // listener only refreshes the list and does not save.
                JassFarbe ja = SpielDat.lstJassFarbe.get((int)id);
                SpielpunkteChi doEd = new SpielpunkteChi();
                doEd.setOnNewValListener(new SpielpunkteChi.EventHappened() {
                    @Override
                    public void onNewChiVal(SpielpunkteChi.enNewChiVal newStatus, int number) {
                        chiMainListAdapter.notifyDataSetChanged();
                    }
                });

                doEd.showDialog_OneChijass( gsContext,ja,0);
            }
        });
    }


    /**
     * Shows who deals the next game and the current team sums. An ActDealerId past the end of the
     * team list returns without a dialog. jscnt is the number of the game about to start, e.g. 3
     * stored games give "4. Spiel". The title reads calcdata, so CalcSumme must have run first.
     */
    void showdialogNextDealer0(int ActDealerId ) {

        if( ActDealerId >= UserDat.lstTeamSpieler.size() ) return;
        UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(ActDealerId );

        int jscnt = SpielDat.JassDat.lstJass.size() +1;

        View dlg_layout = View.inflate( gsContext,R.layout.dialog_nextdealer,null);

        TextView tvNextdealer = (TextView) dlg_layout.findViewById(R.id.tvnextdealer);

        tvNextdealer.setText(" " + jscnt + ". Spiel gibt " + ut.getUserName() );

        String titl = " " + jscnt + ". Spiel: " + SpielDat.JassDat.calcdata.SummT1 + " | " + SpielDat.JassDat.calcdata.SummT2;
        String buttOK = "OK  weiter";

        AlertDialog.Builder aldlg = new AlertDialog.Builder(gsContext);
        aldlg.setView(dlg_layout);
        aldlg.setTitle(titl);

        aldlg.setNeutralButton("Zurück", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
            }
        });
        aldlg.setPositiveButton(buttOK , new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passing -1 makes EditOneJass insert a new game at the top of the list.
                EditOneJass(-1,GenEvent.enActionStatus.EditActJass);
            }
        });

        aldlg.show();


    }

    /**
     * Opens the point dialog for one game. A Jassidx below 0 creates a game; any other value must
     * be a valid index into lstJass.
     */
    void EditOneJass(int Jassidx ,GenEvent.enActionStatus enActiontatus)
    {
        Spielpunkte sp = new Spielpunkte();

        SpielDat.JassDat.Jass js ;
        if( Jassidx < 0) {
            // new game is inserted at the top of the list
            SpielDat.JassDat.lstJass.add(0, new SpielDat.JassDat.Jass());
            if (jassListAdapter != null) jassListAdapter.notifyDataSetChanged();
            sp.JassIdx = 0;
                js =  SpielDat.JassDat.lstJass.get( 0);
                // PosNr is the list size after insertion, so a game added to a list of 3 gets
                // PosNr 4 while it sits at index 0.
                js.PosNr = SpielDat.JassDat.lstJass.size();
        }
        else{
            sp.JassIdx = Jassidx;

            js = SpielDat.JassDat.lstJass.get( sp.JassIdx );

        }

        // The dialog edits this Jass object in place rather than a copy taken here.
        sp.dlgJass = js;
        sp.setOnNewValListener(new Spielpunkte.EventHappened() {
          @Override
          public void onNewVal(Spielpunkte.enNewVal action, int wert2) {

              // Only the OK button saves. Every other action still refreshes the list,
              // re-initialises the master data, redraws the header and seats and checks for game
              // end on the new sums.
              if( action == Spielpunkte.enNewVal.ButtonOK) {
                  SpielMain.saveJassDatenToPref(gsSpielart, SpielDat.JassDat.masterdat);
              }

             DispJassliste0( (gsSpielart == genLib.enSpielArt.Steiger3) && (gsSpielart == genLib.enSpielArt.Steiger5));
              SpielMain.InitMasterJassDat();
              // CalcSumme replaces calcdata, so it must stay before DispEnde, which decides from
              // SollDiffT1 and SollDiffT2.
              CalcSumme();
              DispCalcSpiel();
              DispUserTeam();
              DispEnde(false);
          }
      } );

        sp.showdialog(gsContext,gsSpielart);
    }

    /** Redraws the score header of the screen's game type; the subclasses fill it in. */
    void DispCalcSpiel() {}

    /** Redraws the seats with the dealer marked; the subclasses fill it in. */
    void DispUserTeam() {}

/**
 * Fills each seat up to the length of tvID from the team list. Seats without a player are left
 * unchanged, and a player without a bitmap gets the default picture. The seat whose index equals
 * ActDealerId gets the dealer colour and all others get the board colour. The colour resource is
 * also stored in BackColor.
 */
void dispuserteam0(int ActDealerId)
{
    for (int i = 0; i < MainActivity.usermain.tvID.length; i++) {


        UserDat.UsrTeam ut;

        if (UserDat.lstTeamSpieler.size() >  i ){


        ut = UserDat.lstTeamSpieler.get(i);
        if(ut.imView != null) {
            Bitmap bm = ut.getUserBitmap();

            if (bm == null)
                ut.imView.setImageResource( R.drawable.user_bild_default);
            else
                ut.imView.setImageBitmap(bm);
        }

        if(ut.tvView != null) {
            ut.tvView.setText(ut.getUserName());


            if( i == ActDealerId )
                {
                ut.BackColor = R.color.userStartDealer;
                    ut.tvView.setBackgroundColor(gsContext.getResources().getColor(ut.BackColor));
                }
            else{
                ut.BackColor = R.color.colorPrimaryBoard;
                ut.tvView.setBackgroundColor(gsContext.getResources().getColor(ut.BackColor));
                }

        }

    }

    }

}




/**
 * Shows the end-of-game dialog. With showDialog false it appears only when both targets are
 * nonzero and a team has reached its target. With true it always appears, with an empty winner
 * line if neither team has reached its target.
 */
void DispEnde(boolean showDialog) {

        String titl ;
        String[] s = UserDat.getUsernamesGroupbyTeam(" und ",false );

        String msg = "";


        if( (SpielDat.JassDat.masterdat.SollpunkteT1 == 0 || SpielDat.JassDat.masterdat.SollpunkteT2 == 0) && !( showDialog) ) return;



        // Team 1 is checked first, so when both teams reach their target the message names team 1.
        // A SollDiff of exactly 0 counts as reached.
        if (SpielDat.JassDat.calcdata.SollDiffT1 >= 0) {
            msg = s[0] + " haben gewonnen ";
        } else if (SpielDat.JassDat.calcdata.SollDiffT2 >= 0) {
            msg = s[1] + " haben gewonnen ";
        } else {
            if (!showDialog) return;
        }

        View dialog_layout = View.inflate(gsContext, R.layout.dialog_ende, null);


        TextView tvi1 = (TextView) dialog_layout.findViewById(R.id.tvInf);


        TextView tvis1 = (TextView) dialog_layout.findViewById(R.id.tv_IstPunkte);
        TextView tvis2 = (TextView) dialog_layout.findViewById(R.id.tv_IstPunkte2);

        TextView tvso1 = (TextView) dialog_layout.findViewById(R.id.tv_SollPunkte);
        TextView tvsol2 = (TextView) dialog_layout.findViewById(R.id.tv_SollPunkte2);

        TextView tvdif1 = (TextView) dialog_layout.findViewById(R.id.tv_DiffPunkte);
        TextView tvdif2 = (TextView) dialog_layout.findViewById(R.id.tv_DiffPunkte2);




        tvi1.setText(msg);

        // Each value is shown raw and then rounded to hundreds by Runden, e.g. "2480 | 25".
        tvso1.setText( SpielDat.JassDat.masterdat.SollpunkteT1 + " | " + Runden(SpielDat.JassDat.masterdat.SollpunkteT1));
        tvsol2.setText(SpielDat.JassDat.masterdat.SollpunkteT2 + " | " +  Runden(SpielDat.JassDat.masterdat.SollpunkteT2));

        tvis1.setText( SpielDat.JassDat.calcdata.SummT1 + " | " + Runden(SpielDat.JassDat.calcdata.SummT1 ));
        tvis2.setText(SpielDat.JassDat.calcdata.SummT2  + " | " + Runden(SpielDat.JassDat.calcdata.SummT2 ));


        // The second part subtracts the rounded values rather than rounding the difference. Sum
        // 2480 against target 2500 shows "-20 | 0", because both round to 25.
        tvdif1.setText( SpielDat.JassDat.calcdata.SollDiffT1  + " | " +  ( Runden( SpielDat.JassDat.calcdata.SummT1 ) - Runden(  SpielDat.JassDat.masterdat.SollpunkteT1 ) ) );
        tvdif2.setText(SpielDat.JassDat.calcdata.SollDiffT2 + " | " + ( Runden( SpielDat.JassDat.calcdata.SummT2 ) - Runden(  SpielDat.JassDat.masterdat.SollpunkteT2 ) ) );


        titl = "Spielende";

        final AlertDialog.Builder aldlg = new AlertDialog.Builder(gsContext);
        aldlg.setTitle(titl);
        aldlg.setView(dialog_layout);

        aldlg.setNeutralButton("Zurück", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
            }
        });


        aldlg.show();
        genLib.beep();


        // The toast appears only when a winner was found above.
        if (msg.length() > 0) Toast.makeText(gsContext, "Soll erreicht", Toast.LENGTH_LONG).show();

    }



    /**
     * Rounds to whole hundreds, half up for non-negative values: 1249 becomes 1299, then 12.99,
     * then 12, while 1250 gives 13. The modulo keeps the result below 100, so 9950 gives 0.
     */
    int Runden(int wert)
{
    int iNewVal = wert + 50;
    double dval =  iNewVal *0.01;
    iNewVal = (int)( dval % 100);

    return iNewVal;
}





    public class PktSumme
        {

            int Punkte = 0;
            int PunkteTeam2 = 0;
            int Wies = 0;
            int WiesTeam2 = 0;
            int SummT1 = 0;
            int SummT2 = 0;
            int SollDiff = 0;
            int SollDiffT2 = 0;
        }




    /**
     * Rebuilds calcdata from scratch on each call by summing every game in lstJass, so repeated
     * calls do not accumulate. Each game's points, and its Wies points parsed from Wiestext by
     * getWiespunkte, are multiplied by a factor that depends on the game type.
     */
    public void CalcSumme( ) {


        SpielDat.JassDat.calcdata = new SpielDat.JassDat.Calcdata();

        int faktor = 0;


        for (int i = 0; i < SpielDat.JassDat.lstJass.size(); i++) {
            SpielDat.JassDat.Jass js = SpielDat.JassDat.lstJass.get(i);

            // In Steiger modes the factor compares trump ids. For example, house trump id 2 and
            // game trump id 2 give a factor of 2, so 157 points count as 314.
            if( (gsSpielart == genLib.enSpielArt.Steiger3) || (gsSpielart == genLib.enSpielArt.Steiger5) ) {
                // trump of the house counts double
                faktor = (SpielDat.JassDat.masterdat.TrumpfHaus.JassFarbId == js.Trumpf.JassFarbId) ? 2:1;
            }
            else if( gsSpielart == genLib.enSpielArt.Schieber4) {

            }
            else if( gsSpielart == genLib.enSpielArt.Schieber6) {

            }


            // Schieber modes take the factor from the game's trump. Any other game type leaves
            // faktor at 0, so its games add nothing. js.Trumpf is read in every mode above and
            // must be set there.
            if( (gsSpielart == genLib.enSpielArt.Schieber4) || (gsSpielart == genLib.enSpielArt.Schieber6) ) {
                faktor = js.Trumpf.Faktor;
            }

            SpielDat.JassDat.calcdata.PunkteT1 += js.Jasspunkte * faktor;
            SpielDat.JassDat.calcdata.PunkteT2 += js.Jasspunkte2 * faktor;
            SpielDat.JassDat.calcdata.WiesT1   += SpielDat.JassDat.Jass.getWiespunkte(js.Wiestext) * faktor;
            SpielDat.JassDat.calcdata.WiesT2   +=  SpielDat.JassDat.Jass.getWiespunkte(js.Wiestext2) * faktor;

        }

        SpielDat.JassDat.calcdata.SummT1 = SpielDat.JassDat.calcdata.PunkteT1 + SpielDat.JassDat.calcdata.WiesT1;
        SpielDat.JassDat.calcdata.SummT2 = SpielDat.JassDat.calcdata.PunkteT2 + SpielDat.JassDat.calcdata.WiesT2;

        // A SollDiff of 0 or more means the team reached its target; a sum of 2600 against a
        // target of 2500 gives 100.
        SpielDat.JassDat.calcdata.SollDiffT1 = SpielDat.JassDat.calcdata.SummT1 -SpielDat.JassDat.masterdat.SollpunkteT1;
        SpielDat.JassDat.calcdata.SollDiffT2 = SpielDat.JassDat.calcdata.SummT2 - SpielDat.JassDat.masterdat.SollpunkteT2;




    }

    };
