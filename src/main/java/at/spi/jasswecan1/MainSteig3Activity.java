/*
 * Runs the three-player Steigerer screen. onCreate loads users, seating, master data, colours and
 * game data for Steiger3. It then writes the three seat view ids into the shared
 * MainActivity.usermain, has GenSteig fill those seats, and has GenSteig draw the players, the
 * score, the game list and the end state. Building the menu reloads the game data. The action
 * image opens the next-dealer dialog only when GenSteig's master-data check passes. The menu items
 * and the Hausfarbe image open GenSteig dialogs or sub-screens, and onActivityResult reloads the
 * seats or the colours according to the request code.
 */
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

public class MainSteig3Activity extends AppCompatActivity
{
    private static final String TAG = "MainSteig3Activity";
    TextView            tvNummKeyWert, tvinfo;
    AlertDialog.Builder aldlg;
    int     i, eingabewert;
    boolean initDone;
    /**
     * Steigerer logic and drawing, built in onCreate; InitUserTeam also fills the seats through
     * it.
     */
    GenSteig genSteig;

    genLib.enSpielArt mSpielart;
    int mSpielartIdx;
    int mUsercnt;

    @Override
    protected void onCreate(Bundle sis)
    {
        super.onCreate(sis);
        Log.i(TAG, "Start Main-Steigerer3");

        // Fixed to Steiger3 with three seats. The type picks the stored data the loaders read, and
        // its ordinal is passed as an extra to the group and colour screens.
        mSpielart    = genLib.enSpielArt.Steiger3;
        mSpielartIdx = mSpielart.ordinal();
        mUsercnt     = 3;

        setContentView(R.layout.activity_main_steig3);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("6er Steig");

        // Only the up arrow is enabled here; no branch in onOptionsItemSelected matches it, so it
        // goes to the base class.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        genSteig = new GenSteig(MainSteig3Activity.this, mSpielart);

        // The listener is registered but has an empty body, so no status sent through it causes a
        // redraw on this screen.
        GenEvent gev = new GenEvent();
        gev.setOnNewGSStatusListener(new GenEvent.GSEventHappened()
        {
            @Override
            public void onNewGSStatus(GenEvent.enActionStatus GSStatus)
            {
            }
        });

        // Users and team, then master data, colours and game data for this game type, all before
        // the seats are set and the Disp calls draw them.
        tvinfo = (TextView) findViewById(R.id.tvInfoText);
        UserMain.loadUserlistFromFile();                    // Userliste laden.
        UserMain.loadTeamlistFromPref(mSpielart);           // Usertisch laden
        // These are the same three steps that onCreateOptionsMenu runs again.
        SpielMain.InitMasterJassDat();
        SpielMain.loadJassFarbeListFromPref(mSpielart);
        SpielMain.loadJassDatenFromPref(mSpielart);
        InitUserTeam();                                     // Einzellne Member überspielen
        genSteig.DispUserTeam();                           // Mitspieler anzeigen.
        genSteig.DispCalcSpielSteig();
        genSteig.DispJassliste0(true);                     // immer die letzte Liste anzeigen
        genSteig.DispEnde(false);                          // Wenn alles schon berechnet dann anzeigen.

        return;
    }

    //  Immer wenn das Menu aufgerufen wird, soll eine neue Berechnung durchgeführt werden


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // After inflating, the master, colour and game data are loaded again; the display is not
        // redrawn here.
        getMenuInflater().inflate(R.menu.menu_mainsteig3_5, menu);
        SpielMain.InitMasterJassDat();
        SpielMain.loadJassFarbeListFromPref(mSpielart);
        SpielMain.loadJassDatenFromPref(mSpielart);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each matched id returns true to consume the event; any other id goes to the base class.
        int id = item.getItemId();

        if (id == R.id.mnu_settings)   // R.menu.menu_mainsteig3_5:  mnu_settings:
        {
            showSettings();
            return true;
        } else if (id == R.id.mnu_usergroup)   // R.menu.menu_mainsteig3_5:  mnu_usergroup:
        {
            // Opens the group screen with seat count 3; on return, onActivityResult sets and
            // redraws the seats.
            showEdit_UserTisch();
            return true;
        } else if (id == R.id.mnu_Spielfarbenconfig)
        {
            showEdit_ConfigJassFarben();
            return true;
        } else if (id == R.id.mnu_startdaten)  //   R.menu.menu_mainsteig3_5: mnu_startdaten:
        {
            genSteig.showStartSteigerer();
            return true;
        } else if (id == R.id.mnu_ende)
        {
            genSteig.DispEnde(true);
            return true;
        } else if (id == R.id.mnu_neu)   // R.menu.menu_mainsteig3_5: mnu_neu
        {
            genSteig.showSteigererNeuDeleteAll(); // erst nachfragen
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // []==========================================================================================================[
    // Callbacks
    // []==========================================================================================================[
    // Callbacks
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only requestCode is switched on; resultCode and data are ignored. Settings and speech
        // results match no case.
        switch (requestCode)
        {
            case Const.GET_USERLIST_REQUEST:          // wieder zurückgekehrt aus dem UserBuch
                InitUserTeam();                    // Wieder ein paar neue Daten
                genSteig.DispUserTeam();          // Mitspieler anzeigen.
                break;
            case Const.GET_USERTEAM_REQUEST:  // wieder zurückgekehrt aus der Usergroup
                InitUserTeam();                    // Wieder neue  Daten
                genSteig.DispUserTeam();          // Mitspieler anzeigen.
                break;
            case Const.GET_SPIELCONFIG_REQUEST:      // Konfiguration Spielfarben
                SpielMain.loadJassFarbeListFromPref(mSpielart);       // Spielfarben
                break;
        }
    }

    /**
     * Writes this layout's three name and image view ids into the shared MainActivity.usermain,
     * with index i being seat i+1, and then has GenSteig fill the seats. The ids are set first
     * because other game screens keep their own ids in the same object.
     */
    private void InitUserTeam()
    {
        // Spielfeld-Constanten
        MainActivity.usermain.tvID = new int[] {R.id.txMainSteig3_Sp1, R.id.txMainSteig3_Sp2, R.id.txMainSteig3_Sp3};
        MainActivity.usermain.imID = new int[] {R.id.imMainSteig3_Sp1, R.id.imMainSteig3_Sp2, R.id.imMainSteig3_Sp3};
        genSteig.InitUserTeamSteig(MainSteig3Activity.this, mSpielart);
        return;
    }

    /**
     * Click handler named in the layout; it forwards to onClickMainInc.
     */
    public void onClickMaSteig(View v)
    {
        onClickMainInc(v);
    }

    public void onClickMainInc(View v)
    {
        int id = v.getId();
        // Only the Hausfarbe and action images are handled; a click on any other view does
        // nothing.
        switch (id)
        {
            case R.id.imMainSteig3_Hausfarbe:
                genSteig.showStartSteigerer();
                break;
            // The next-step image: once the start data is complete, the next dealer, whose OK
            // opens the entry for a new game.
            case R.id.imMainSteig3_action:
                if (genSteig.CheckMasterdatenSteig()) genSteig.showdialogNextDealer();
                break;
        }
    }

    public void showJasslist()
    {
    }

    public final void startSpracheingabe()
    {
        // Free-form recognition in the default locale. The result comes back under
        // GET_SPRACHTEXT_REQUEST, which onActivityResult does not handle.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Jetzt reden");
        startActivityForResult(intent, Const.GET_SPRACHTEXT_REQUEST);
    }

    public void showSettings()
    {
        // GET_SETTING_REQUEST matches no case in onActivityResult, so nothing reloads on return.
        Intent intent = new Intent(this, EinstellungenActivity.class);
        startActivityForResult(intent, Const.GET_SETTING_REQUEST);
    }

    public void showEditUserlist()
    {
        // Returns under GET_USERLIST_REQUEST, after which the seats are set and redrawn.
        Intent intent = new Intent(this, UserlisteActivity.class);
        intent.putExtra("ModeSelect", false);
        startActivityForResult(intent, Const.GET_USERLIST_REQUEST);      // um die Daten zurücklesen zu können
    }

    public void showEdit_UserTisch()
    {
        // Passes seat count 3 and the ordinal of mSpielart to the group screen.
        Intent intent = new Intent(MainSteig3Activity.this, UsergroupActivity.class);
        intent.putExtra("actUsercnt", mUsercnt);                              // es wird auf Tabelle Usertisch zugegriffen
        intent.putExtra("actSpielart", mSpielart.ordinal());
        startActivityForResult(intent, Const.GET_USERTEAM_REQUEST);  // um die Daten zurücklesen zu können
    }

    private void showEdit_ConfigJassFarben()
    {
        // The colours are loaded before the config screen opens and again on its return under
        // GET_SPIELCONFIG_REQUEST.
        SpielMain.loadJassFarbeListFromPref(mSpielart);           // Spielfarben
        Intent intent = new Intent(MainSteig3Activity.this, SpielConfigActivity.class);
        intent.putExtra("actUsercnt", mUsercnt);             // es wird auf Tabelle Usertisch zugegriffen
        intent.putExtra("actSpielart", mSpielart.ordinal());
        startActivityForResult(intent, Const.GET_SPIELCONFIG_REQUEST);              // um die Daten zurücklesen zu können
    }


}
