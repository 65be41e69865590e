package at.spi.jasswecan1;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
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

import java.util.Locale;

/**
 * Main screen for the five-player Steigerer game. It shares GenSteig and menu_mainsteig3_5 with
 * the three-player screen.
 */
public class MainSteig5Activity extends AppCompatActivity
{
    private static final String TAG = "MainSteig5Activity";
    TextView            tvNummKeyWert, tvinfo;
    AlertDialog.Builder aldlg;
    int     i, eingabewert;
    boolean initDone;
    GenSteig genSteig;

    genLib.enSpielArt mSpielart;
    int mSpielartIdx;
    int mUsercnt;



    @Override
    protected void onCreate(Bundle sis)
    {
        super.onCreate(sis);
        Log.i(TAG, " Start Main-Steigerer5");

        // mUsercnt 5 matches the five seat view ids in InitUserTeam.
        mSpielart    = genLib.enSpielArt.Steiger5;
        mSpielartIdx = mSpielart.ordinal();
        mUsercnt     = 5;

        setContentView(R.layout.activity_main_steig5);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("5er Steig");

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        genSteig = new GenSteig(MainSteig5Activity.this, mSpielart);

        GenEvent gev = new GenEvent();
        gev.setOnNewGSStatusListener(new GenEvent.GSEventHappened()
        {
            @Override
            public void onNewGSStatus(GenEvent.enActionStatus GSStatus)
            {
            }
        });

        // Same loading order as the Schieber screen: users and team, then master data, colours and
        // game data, all before the seats are set and the Disp calls draw them.
        tvinfo = (TextView) findViewById(R.id.tvInfoText);
        UserMain.loadUserlistFromFile();                        // Userliste laden.
        UserMain.loadTeamlistFromPref(mSpielart);               // Usertisch laden
        SpielMain.InitMasterJassDat();                          // Alle Jassdaten (Alle Spiele)
        SpielMain.loadJassFarbeListFromPref(mSpielart);         // Spielfarben
        SpielMain.loadJassDatenFromPref(mSpielart);             // Sind  aktuelle Daten vorhanden
        InitUserTeam();                                         // Einzellne Member überspielen
        genSteig.DispUserTeam();                                // Mitspieler anzeigen.
        genSteig.DispCalcSpielSteig();
        genSteig.DispJassliste0(true);                          // immer die letzte Liste anzeigen
        genSteig.DispEnde(false);                               // Wenn alles schon berechnet dann anzeigen.

        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_mainsteig3_5, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // mnu_startdaten is matched here first, so the later branch with the same id is never
        // reached.
        if (id == R.id.mnu_startdaten)           //   R.menu.menu_mainsteig3_5: mnu_startdaten:
        {
            genSteig.showStartSteigerer();
            return true;
        } else if (id == R.id.mnu_settings)      // R.menu.menu_mainsteig3_5:  mnu_settings:
        {
            showSettings();
            return true;
        } else if (id == R.id.mnu_usergroup)     // R.menu.menu_mainsteig3_5:  mnu_usergroup:
        {
            showEdit_UserTischlist();
            return true;
        } else if (id == R.id.mnu_Spielfarbenconfig)
        {
            showEdit_ConfigSpielfarbe();
            return true;
        } else if (id == R.id.mnu_startdaten)    //   R.menu.menu_mainsteig3_5: mnu_startdaten:
        {
            genSteig.showStartSteigerer();
            return true;
        } else if (id == R.id.mnu_ende)
        {
            genSteig.DispEnde(true);             // Ein wenig blöd !
            return true;
        } else if (id == R.id.mnu_neu)   // R.menu.menu_mainsteig3_5: mnu_neu
        {
            genSteig.showSteigererNeuDeleteAll(); // erst nachfragen
            return true;
        }
        // Any item not handled above, including the up arrow, goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    // []==========================================================================================================[
    // Callbacks
    // []==========================================================================================================[
    // Callbacks
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // resultCode is not checked. Codes 12 and 100 have no case.
        switch (requestCode)
        {
            case Const.GET_USERLIST_REQUEST:          // wieder zurückgekehrt aus dem UserBuch
                InitUserTeam();       // Wieder ein paar neue Daten
                genSteig.DispUserTeam();               // Mitspieler anzeigen.
                break;
            case Const.GET_USERTEAM_REQUEST:        // wieder zurückgekehrt aus der Usergroup
                InitUserTeam();
                genSteig.DispUserTeam();
                break;
            case Const.GET_SPIELCONFIG_REQUEST: // Spielfarbe wurde neu gewählt
                SpielMain.loadJassFarbeListFromPref(mSpielart);       // Spielfarben
                break;
        }
    }

    /**
     * Sets the shared usermain to this layout's five seats, in seat order, before
     * InitUserTeamSteig fills them, the Steigerer first.
     */
    private void InitUserTeam()
    {
        // Zum Display
        MainActivity.usermain.tvID = new int[] {R.id.txMainSteig5_Sp1, R.id.txMainSteig5_Sp2, R.id.txMainSteig5_Sp3, R.id.txMainSteig5_Sp4, R.id.txMainSteig5_Sp5};
        MainActivity.usermain.imID = new int[] {R.id.imMainSteig5_Sp1, R.id.imMainSteig5_Sp2, R.id.imMainSteig5_Sp3, R.id.imMainSteig5_Sp4, R.id.imMainSteig5_Sp5};
        genSteig.InitUserTeamSteig(MainSteig5Activity.this, mSpielart);

        return;
    }

    public void onClickMaSteig(View v)
    {
        onClickMainInc(v);
    }

    public void onClickMainInc(View v)
    {
        int id = v.getId();
        switch (id)
        {
            // The house-colour image opens the same start dialog as the menu item.
            case R.id.imMainSteig5_Hausfarbe:
                genSteig.showStartSteigerer();
                break;
            // The next-step image: once the start data is complete, the next dealer, whose OK
            // opens the entry for a new game.
            case R.id.imMainSteig5_action:
                if (genSteig.CheckMasterdatenSteig()) genSteig.showdialogNextDealer();
                break;
        }
    }

    public void showJasslist()
    {
    }

    public final void startSpracheingabe()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Jetzt reden");
        // Request code 100 has no case in onActivityResult.
        startActivityForResult(intent, Const.GET_SPRACHTEXT_REQUEST);
    }

    public void showSettings()
    {
        Intent intent = new Intent(this, EinstellungenActivity.class);
        startActivityForResult(intent, Const.GET_SETTING_REQUEST);
    }

    public void showEditUserlist()
    {
        Intent intent = new Intent(this, UserlisteActivity.class);
        intent.putExtra("ModeSelect", false);
        // Code 9 makes onActivityResult rebuild the team on return.
        startActivityForResult(intent, Const.GET_USERLIST_REQUEST);      // um die Daten zurücklesen zu können
    }

    public void showEdit_UserTischlist()
    {
        Intent intent = new Intent(MainSteig5Activity.this, UsergroupActivity.class);
        // The game type is sent as an ordinal, so the order of enSpielArt must stay stable.
        intent.putExtra("actUsercnt", mUsercnt);             // es wird auf Tabelle Usertisch zugegriffen
        intent.putExtra("actSpielart", mSpielart.ordinal());
        startActivityForResult(intent, Const.GET_USERTEAM_REQUEST);  // um die Daten zurücklesen zu können
    }

    private void showEdit_ConfigSpielfarbe()
    {
        // Loaded before opening the config screen. Code 8 reloads the colours on return.
        SpielMain.loadJassFarbeListFromPref(mSpielart);           // Sonderfarben
        Intent intent = new Intent(MainSteig5Activity.this, SpielConfigActivity.class);
        intent.putExtra("actUsercnt", mUsercnt);             // es wird auf Tabelle Usertisch zugegriffen
        intent.putExtra("actSpielart", mSpielart.ordinal());
        startActivityForResult(intent, Const.GET_SPIELCONFIG_REQUEST);              // um die Daten zurücklesen zu können
    }
}
