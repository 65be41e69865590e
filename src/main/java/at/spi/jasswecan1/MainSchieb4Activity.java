/*
 * Runs the four-player Schieber score screen, with drawing and dialogs handed to a GenSchieb
 * helper. onCreate sets the game type and layout, loads users, teams, master jass data, the suit
 * list and jass data from storage, then builds the team and draws the team, the calculated scores,
 * the jass list and the end state. InitUserTeam points the shared usermain view-id tables at this
 * layout's four name and image views before building the team, and it runs at start, on an
 * EditJassBefore event and when the user or team editor returns. Menu items either start editors
 * for a result or call GenSchieb dialogs.
 */
package at.spi.jasswecan1;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import at.spi.mylib.Const;
import at.spi.mylib.genLib;
import at.spi.mylib.spiel.SpielConfigActivity;
import at.spi.mylib.spiel.SpielMain;
import at.spi.mylib.user.UserMain;
import at.spi.mylib.user.UsergroupActivity;
import at.spi.mylib.user.UserlisteActivity;

public class MainSchieb4Activity extends AppCompatActivity  {
    private static final String TAG = "MainSchieb4Activity";

    public GenEvent gev;
    int mUsercnt;
    public GenSchieb genSchieb;
    private TextToSpeech tts;

    AlertDialog.Builder aldlg;

    int eingabewert;
    TextView tvNummKeyWert;
    TextView tvinfo;
    genLib.enSpielArt mSpielart;
    int mSpielartIdx;

    int UserAnzahl = 0;
    int UserStartOffset = 0;
    boolean initDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Start Main-Schieber4");
        mSpielart = genLib.enSpielArt.Schieber4;
        mSpielartIdx = mSpielart.ordinal();
        mUsercnt = 4;
        // The layout is set before the toolbar and info text lookups that need its views.
        setContentView(R.layout.activity_main_schieb4);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        genSchieb = new GenSchieb(this, mSpielart);

        gev = new GenEvent();
        // deleteJass needs no action here; EditJassBefore rebuilds the team, then recalculates and
        // redraws scores, team and end state.
        gev.setOnNewGSStatusListener(new GenEvent.GSEventHappened() {
                                         @Override
                                         public void onNewGSStatus(GenEvent.enActionStatus GSStatus) {
                                             if (GSStatus == GenEvent.enActionStatus.deleteJass) {

                                             } else if (GSStatus == GenEvent.enActionStatus.EditJassBefore) {
                                                 InitUserTeam();
                                                 genSchieb.DispCalcSpielSchieb();
                                                 genSchieb.DispUserTeam();
                                                 genSchieb.DispEnde(false);
                                             }
                                         }
                                     }
        );

        tvinfo = (TextView) findViewById(R.id.tvInfoText);
        // Loading order matters: teams after the user list, and InitMasterJassDat before the suit
        // list and jass data fill it; InitUserTeam then runs on the loaded team list.
        UserMain.loadUserlistFromFile();
        UserMain.loadTeamlistFromPref(mSpielart);
        SpielMain.InitMasterJassDat();
        SpielMain.loadJassFarbeListFromPref(mSpielart);
        SpielMain.loadJassDatenFromPref(mSpielart);

        InitUserTeam();
        genSchieb.DispUserTeam();
        genSchieb.DispCalcSpielSchieb();
        genSchieb.DispJassliste0(false);
        genSchieb.DispEnde(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mainschieb_4_6, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.mnu_settings_4_6) {
            showSettings();
            return true;
        }


        if (id == R.id.mnu_usergroup) {
            showEdit_UserTisch();
            return true;
        }

        if (id == R.id.mnu_Spielfarbenconfig) {
            showEdit_ConfigJassFarben();
            return true;
        }
        if (id == R.id.mnu_startdaten) {
            genSchieb.showStartschieber();
            return true;
        }
        if (id == R.id.mnu_ende) {
            genSchieb.DispEnde(true);
            return true;
        }
        if (id == R.id.mnu_neu) {
            genSchieb.showdialogSchieberNeuDeleteAll("   ");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is checked on its own; the user and team editors trigger a rebuild
        // whatever their result code.
        if (requestCode == Const.GET_USERLIST_REQUEST) {              // show Userdaten edit
            InitUserTeam();
            genSchieb.DispUserTeam();
        }
        if (requestCode == Const.GET_USERTEAM_REQUEST) {                 // show Usergruppe edit
            InitUserTeam();
            genSchieb.DispUserTeam();

        }
        if (requestCode == Const.GET_SPIELCONFIG_REQUEST) {
            // Stored system data is reloaded only on RESULT_OK, while the suit list is reloaded
            // for any result.
            if (resultCode == RESULT_OK) {
                SpielMain.loadSystemdatenFromPref(mSpielart);
            }
            SpielMain.loadJassFarbeListFromPref(mSpielart);
        }
    }


    private void InitUserTeam() {
        // Overwrites the static usermain tables with this screen's four name and four image ids,
        // so InitUserTeamSchieber binds players to this layout.
        MainActivity.usermain.tvID= new int[] {R.id.txMainSchieb4_Sp1,R.id.txMainSchieb4_Sp2,R.id.txMainSchieb4_Sp3,R.id.txMainSchieb4_Sp4};
        MainActivity.usermain.imID= new int[] {R.id.imMainSchieb4_Sp1,R.id.imMainSchieb4_Sp2,R.id.imMainSchieb4_Sp3,R.id.imMainSchieb4_Sp4};
        MainActivity.usermain.InitUserTeamSchieber(this,mSpielart);
    }

    public void onClickMain(View v) {
        // Forwards to onClickMainInc, which acts only for the action image.
        onClickMainInc(v);
    }

    public void onClickMainInc(View v) {
        // Only the action image reacts; after the action selector opens, the end state is redrawn.
        if (v.getId() == R.id.imMainSchieb4_action) {
            genSchieb.showActionSelector();
            genSchieb.DispEnde(false);
        }
    }


    public void showSettings() {
        Intent intent = new Intent(this, EinstellungenActivity.class);
        startActivityForResult(intent, Const.GET_SETTING_REQUEST);
    }

    public void showEdit_Userlist() {

        Intent intent = new Intent(this, UserlisteActivity.class);
        intent.putExtra("ModeSelect",false);
        startActivityForResult(intent, Const.GET_USERLIST_REQUEST);
    }

    public void showEdit_UserTisch() {

        Intent intent = new Intent(this, UsergroupActivity.class);
        intent.putExtra("actUsercnt",this.mUsercnt);
        intent.putExtra("actSpielart",this.mSpielart.ordinal());
        startActivityForResult(intent, Const.GET_USERTEAM_REQUEST);
    }

    private void showEdit_ConfigJassFarben() {
        SpielMain.loadJassFarbeListFromPref(mSpielart);

        Intent intentSpielConfigActivity = new Intent(this, SpielConfigActivity.class);
        // Unlike the Chicago screen, this also passes the player count along with the game-type
        // ordinal.
        intentSpielConfigActivity.putExtra("actUsercnt",this.mUsercnt);
        intentSpielConfigActivity.putExtra("actSpielart",this.mSpielart.ordinal());
        startActivityForResult(intentSpielConfigActivity,Const.GET_SPIELCONFIG_REQUEST);
    }
}
