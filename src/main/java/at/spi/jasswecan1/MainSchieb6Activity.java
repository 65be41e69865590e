/*
 * Runs the six-player Schieber screen. onCreate loads the user list, the seating, the game data
 * and the colours through the static UserMain and SpielMain loaders. It then writes this layout's
 * six seat view ids into the shared MainActivity.usermain and lets GenSchieb draw the players, the
 * score, the game list and the end state. Menu items and the action image either hand off to
 * GenSchieb or start a sub-screen with a request code, and onActivityResult uses that code to
 * reload the seats or the colours. A GenEvent listener redraws the seats and the score when it
 * gets ShowNextDealer.
 */
package at.spi.jasswecan1;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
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

import java.util.Locale;

public class MainSchieb6Activity extends AppCompatActivity
{
    private static final String TAG = "MainSchieb6Activity";
    TextView            tvNummKeyWert, tvinfo;
    AlertDialog.Builder aldlg;
    int     i, eingabewert;
    boolean initDone;
    /**
     * Game logic and drawing for this screen, built in onCreate with this activity and the
     * Schieber6 type; the menu, the click handler and the listener all act through it.
     */
    public  GenSchieb   genSchieb;
    private TextToSpeech tts;

    int UserAnzahl = 0, UserStartOffset = 0;
    /**
     * Game type, its ordinal and the seat count, all fixed in onCreate; the sub-screens get the
     * ordinal and the count as intent extras.
     */
    genLib.enSpielArt mSpielart;
    int mSpielartIdx;
    int mUsercnt;

    @Override
    protected void onCreate(Bundle sis)
    {
        super.onCreate(sis);
        Log.i(TAG, "Start Main-Schieber6");

        // The type decides which stored seating, colour and game data the loaders below read for
        // this screen.
        mSpielart    = genLib.enSpielArt.Schieber6;
        mSpielartIdx = mSpielart.ordinal();
        mUsercnt     = 6;


        setContentView(R.layout.activity_main_schieb6);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Only the up arrow is enabled here; onOptionsItemSelected does not match its id, so it
        // goes to the base class.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Built before the listener and the Disp calls below, because both use it.
        genSchieb = new GenSchieb(MainSchieb6Activity.this, mSpielart);

        // gev is a local object. Its listener acts only on ShowNextDealer and ignores every other
        // status.
        GenEvent gev = new GenEvent();
        gev.setOnNewGSStatusListener(new GenEvent.GSEventHappened()
        {
            @Override
            public void onNewGSStatus(GenEvent.enActionStatus GSStatus)
            {
                // Nächster Geber: Mitspieler und Spielstand neu anzeigen
                if (GSStatus == GenEvent.enActionStatus.ShowNextDealer)
                {
                    // The seat ids are written again before the redraw, so the drawing uses this
                    // screen's six views.
                    InitUserTeam();
                    genSchieb.DispCalcSpielSchieb();
                    genSchieb.DispUserTeam();
                    genSchieb.DispEnde(false);
                }
            }
        });

        tvinfo = (TextView) findViewById(R.id.tvInfoText);
        // Order of steps: users from file, then the seating for this type, then the master game
        // data, then colours and game data for this type. InitUserTeam maps the seats to views
        // before the first Disp call draws.
        UserMain.loadUserlistFromFile();                    // Userliste laden.
        UserMain.loadTeamlistFromPref(mSpielart);           // Usertisch laden
        SpielMain.InitMasterJassDat();                      // Alle Jassdaten (Alle Spiele)
        SpielMain.loadJassFarbeListFromPref(mSpielart);     // Spielfarben
        SpielMain.loadJassDatenFromPref(mSpielart);         // Schiebertab.
        InitUserTeam();                                     // Einzellne Member überspielen
        genSchieb.DispUserTeam();                           // Mitspieler anzeigen.
        genSchieb.DispCalcSpielSchieb();
        genSchieb.DispJassliste0(false);                    // Jasslist
        genSchieb.DispEnde(false);                          // Wenn alles schon berechnet dann anzeigen.
        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_mainschieb_4_6, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each matched id returns true to consume the event.
        int id = item.getItemId();

        if (id == R.id.mnu_settings_4_6)
        {
            showSettings();
            return true;
        } else if (id == R.id.mnu_usergroup)
        {
            showEdit_UserTisch(mSpielart);
            return true;
        } else if (id == R.id.mnu_Spielfarbenconfig)
        {
            showEdit_ConfigJassFarben();
            return true;
        } else if (id == R.id.mnu_startdaten)
        {
            genSchieb.showStartschieber();
            return true;
        } else if (id == R.id.mnu_ende)
        {
            genSchieb.DispEnde(true);
            return true;
        } else if (id == R.id.mnu_neu)
        {
            genSchieb.showdialogSchieberNeuDeleteAll("   ");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // []==========================================================================================================[
    // Callbacks
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only requestCode is checked, so a reload also runs when the sub-screen returns without
        // RESULT_OK. Settings and speech results match none of the three checks and do nothing.
        if (requestCode == Const.GET_USERLIST_REQUEST) // wieder zurückgekehrt aus dem UserBuch
        {
            InitUserTeam();                    // Wieder ein paar neue Daten
            genSchieb.DispUserTeam();          // Mitspieler anzeigen.
       }

        if (requestCode == Const.GET_USERTEAM_REQUEST) // wieder zurückgekehrt aus der Usergroup
       {
           InitUserTeam();                    // Wieder neue  Daten
           genSchieb.DispUserTeam();          // Mitspieler anzeigen.
        }

        if (requestCode == Const.GET_SPIELCONFIG_REQUEST) // Konfiguration Spielfarben
        {
            // Only the colours are reloaded; the seats and the display stay as they were.
            SpielMain.loadJassFarbeListFromPref(mSpielart);           // Spielfarben
        }
    }

    /**
     * Puts this layout's six name views and six image views into the shared MainActivity.usermain,
     * with index i being seat i+1, and then lets InitUserTeamSchieber fill the seats. The arrays
     * are set again on every call because other game screens write their own ids into the same
     * object.
     */
    private void InitUserTeam()
    {
        // Spielfeld-Constanten
        MainActivity.usermain.tvID = new int[] {R.id.txMainSchieb6_Sp1, R.id.txMainSchieb6_Sp2, R.id.txMainSchieb6_Sp3, R.id.txMainSchieb6_Sp4, R.id.txMainSchieb6_Sp5, R.id.txMainSchieb6_Sp6};
        MainActivity.usermain.imID = new int[] {R.id.imMainSchieb6_Sp1, R.id.imMainSchieb6_Sp2, R.id.imMainSchieb6_Sp3, R.id.imMainSchieb6_Sp4, R.id.imMainSchieb6_Sp5, R.id.imMainSchieb6_Sp6};

        MainActivity.usermain.InitUserTeamSchieber(MainSchieb6Activity.this, mSpielart);
        return;
    }

    // []==========================================================================================================[
    // Eventhandler der MainActivity --> Ruft genSpiel auf
    public void onClickMain(View v)
    {
        // Click handler named in the layout; it forwards to onClickMainInc.
        onClickMainInc(v);
    }

    public void onClickMainInc(View v)
    {
        // Only the action image is handled; a click on any other view does nothing.
        int id = v.getId();

        switch (id)
        {
        case R.id.imMainSchieb6_action:
            genSchieb.showActionSelector();
            genSchieb.DispEnde(false);
            break;
        }
    }

    // []=============================================================[
    // Funktionen für das MainMenu
    //
    public final void startSpracheingabe()
    {
        // Free-form speech recognition in the device's default language. The result comes back
        // under GET_SPRACHTEXT_REQUEST, which onActivityResult does not handle.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Jetzt reden");
        startActivityForResult(intent, Const.GET_SPRACHTEXT_REQUEST);
    }

    public void showSettings()
    {
        // The result comes back under GET_SETTING_REQUEST, which onActivityResult ignores, so
        // nothing is reloaded when the settings screen closes.
        Intent intent = new Intent(this, EinstellungenActivity.class);
        startActivityForResult(intent, Const.GET_SETTING_REQUEST);
    }

    public void showEdit_Userlist()
    {
        // Returns under GET_USERLIST_REQUEST, and then the seats are set and drawn again.
        Intent intent = new Intent(this, UserlisteActivity.class);
        intent.putExtra("ModeSelect", false);
        startActivityForResult(intent, Const.GET_USERLIST_REQUEST);       // um die Daten zurücklesen zu können
    }

    /**
     * The parameter sa is not read. The group screen gets the seat count 6 and the ordinal of
     * mSpielart, and on return the seats are set and redrawn.
     */
    public void showEdit_UserTisch(genLib.enSpielArt sa)
    {
        Intent intent = new Intent(MainSchieb6Activity.this, UsergroupActivity.class);
        intent.putExtra("actUsercnt", mUsercnt);                             // es wird auf Tabelle Usertisch zugegriffen
        intent.putExtra("actSpielart", mSpielart.ordinal());
        startActivityForResult(intent, Const.GET_USERTEAM_REQUEST);  // um die Daten zurücklesen zu können
    }

    private void showEdit_ConfigJassFarben()
    {
        // The colours are loaded before the config screen opens and loaded again when it returns
        // under GET_SPIELCONFIG_REQUEST.
        SpielMain.loadJassFarbeListFromPref(mSpielart);           // Spielfarben
        Intent intent = new Intent(MainSchieb6Activity.this, SpielConfigActivity.class);
        intent.putExtra("actUsercnt", mUsercnt);             // es wird auf Tabelle Usertisch zugegriffen
        intent.putExtra("actSpielart", mSpielart.ordinal());
        startActivityForResult(intent, Const.GET_SPIELCONFIG_REQUEST);              // um die Daten zurücklesen zu können
    }

}
