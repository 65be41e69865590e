/*
 * Runs the six-player Chicago score screen, with most display work handed to a GenChi helper.
 * onCreate fixes the game type, points the shared usermain view-id tables at this layout, and
 * loads users, teams, the suit list and Chicago scores from storage, each keyed by that game type.
 * It then binds each team player to a header cell and draws the team and end state. Menu items
 * open GenChi dialogs or start editor activities for a result, and onActivityResult reloads the
 * suit list or runs Systemdaten_Changed, which reads the settings and calls init00 to reload and
 * redraw.
 */
package at.spi.jasswecan1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import at.spi.jasswecan1.dat.DatenChi;
import at.spi.mylib.JassFarbe;
import at.spi.mylib.Const;
import at.spi.mylib.genLib;
import at.spi.mylib.spiel.SpielConfigActivity;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.spiel.SpielMain;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;
import at.spi.mylib.user.UsergroupActivity;
import at.spi.mylib.user.UserlisteActivity;

public class MainChicagoActivity extends AppCompatActivity  {

    private static final String TAG = "MainChicagoActivity";

    public GenEvent gev;
    int i;
    int mUsercnt;
    private TextToSpeech tts;

    TextView tvinfo;
    genLib.enSpielArt mSpielart;
    int mSpielartIdx;
    private GenChi genChi;
    /**
     * Both are filled from settings in Systemdaten_Changed and read by calcNextUserIdx; while
     * UserAnzahl stays 0, calcNextUserIdx returns 0.
     */
    int UserAnzahl = 0;
    int UserStartOffset = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "Start Main-Chicago6");

          // The game type must be set before GenChi is built and before any load…FromPref call,
          // since every store and list here is keyed by it.
          mSpielart = genLib.enSpielArt.Chicago6;
        mSpielartIdx = mSpielart.ordinal();
          mUsercnt = 6;
        genChi = new GenChi(this, mSpielart);

        // usermain is a static object that each game screen fills with its own ids, so its tables
        // hold whatever the last opened screen wrote; here six header cells (three per team) but
        // five image ids.
        MainActivity.usermain.tvID= new int[]
                { R.id.tvheader0T1Name0,R.id.tvheader0T1Name1,R.id.tvheader0T1Name2,
                  R.id.tvheader0T2Name0, R.id.tvheader0T2Name1,R.id.tvheader0T2Name2};
        MainActivity.usermain.imID= new int[]
                {R.id.imMainSteig5_Sp1,R.id.imMainSteig5_Sp2,R.id.imMainSteig5_Sp3,
                 R.id.imMainSteig5_Sp4,R.id.imMainSteig5_Sp5};
        gev= new GenEvent();
        // deleteJass only redraws the end display; EditJassBefore runs InitUserTeam and redraws
        // the team header.
        gev.setOnNewGSStatusListener(new GenEvent.GSEventHappened() {
            @Override
            public void onNewGSStatus(GenEvent.enActionStatus GSStatus) {
                if (GSStatus == GenEvent.enActionStatus.deleteJass) {
                        genChi.DispEnde(false);
                } else if (GSStatus == GenEvent.enActionStatus.EditJassBefore) {
                    InitUserTeam();
                    genChi.DispUserTeam();

                }
            }} );

        // The layout must be in place before any findViewById, including the header lookups in
        // calcNextUserfillSpielerToGui.
        setContentView(R.layout.activity_main_chicago);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Order matters: teams are loaded after the user list, and InitMasterJassDat runs before
        // the suit list and Chicago scores are loaded into it.
        UserMain.loadUserlistFromFile();
        UserMain.loadTeamlistFromPref(mSpielart);

        SpielMain.InitMasterJassDat();
        SpielMain.loadJassFarbeListFromPref(mSpielart);
        SpielMain.loadChijassDatenFromPref(mSpielart);

          genChi.DispChiMainlisteAdapter();
        DatenChi.initdaten_JassFarben(1);


        // Runs after the team list is loaded, because it sets each player's tvView, which
        // DispUserTeam then writes to.
        calcNextUserfillSpielerToGui();
        genChi.DispUserTeam();
        genChi.DispEnde(false);
    }


    /**
     * Reloads the suit list, Chicago scores and team list from storage, rebinds the header cells
     * and tells the list adapter to redraw; unlike onCreate it does not call InitMasterJassDat
     * first.
     */
    private void init00() {
        mSpielart = genLib.enSpielArt.Chicago6;
        SpielMain.loadJassFarbeListFromPref(mSpielart);
        SpielMain.loadChijassDatenFromPref(mSpielart);
        UserMain.loadTeamlistFromPref(mSpielart);
        calcNextUserfillSpielerToGui();
        genChi.DispUserTeam();
        genChi.chiMainListAdapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mainchi, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.mnu_settings_4_6) {
            showSettings();
            return true;
        }
        if (id == R.id.mnu_jassliste) {
            genChi.DispOneChijassliste();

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
            genChi.showStartChicago();
            return true;
        }
        if (id == R.id.mnu_neu) {
            genChi.showdialogSchieberNeuDeleteAll("   ");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

 public void onClick7(View v, int required) {
 }
    public void onClick0() {
    }

    private void InitUserTeam() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check stands on its own, so with distinct request codes a config result always
        // reloads the suit list, and with RESULT_OK the last branch below also runs
        // Systemdaten_Changed(true), which loads it again through init00.
        if (requestCode == Const.GET_SPIELCONFIG_REQUEST) {
            SpielMain.loadJassFarbeListFromPref(mSpielart);
        }
        if (requestCode == Const.GET_PUNKTE_REQUEST) {
       }
        else
        if (requestCode == Const.GET_SETTING_REQUEST) {
        // The settings screen is handled whatever its result code; the user-list and team results
        // below act only on RESULT_OK.
        Systemdaten_Changed(false);
        } else
        if (requestCode == Const.GET_USERLIST_REQUEST) {              // show Userdaten edit
                if (resultCode == RESULT_OK) {
                    Systemdaten_Changed(true);
                }
        } else
        if (requestCode == Const.GET_USERTEAM_REQUEST) {              // show Usergruppe edit
            if (resultCode == RESULT_OK) {
                Systemdaten_Changed(true);
            }
        } else
        if (requestCode == Const.GET_SPIELCONFIG_REQUEST) { // Spielconfig geändert
                if (resultCode == RESULT_OK) {
                    Systemdaten_Changed(true);
                }
        }
    }

    /**
     * A missing key is first written with the default, so later readers find it stored; commit
     * writes it before the read.
     */
    boolean getBoolPref(SharedPreferences SP, String key, Boolean defValue ) {
        if (! SP.contains(key)) { SP.edit().putBoolean(key, defValue).commit();}
        return SP.getBoolean(key, defValue);
    }


    void Systemdaten_Changed(boolean alwaysInit) {
        Systemdaten_Changed(alwaysInit, 0);
    }
    /**
     * Each setting is kept as a string, seeded with its default on first use and parsed with
     * Gen0.stringToInt; only the player count and start offset are stored in fields, and init00
     * then runs in every case.
     */
    void Systemdaten_Changed(boolean alwaysInit, int setConfignr)              {
        SharedPreferences SP= PreferenceManager.getDefaultSharedPreferences(this);

        if (! SP.contains("setConfigNr")) SP.edit().putString("setConfigNr", "1").commit();
        Gen0.stringToInt(SP.getString("setConfigNr","1"));

        if (! SP.contains("setTextSize")) SP.edit().putString("setTextSize", "12").commit();
        Gen0.stringToInt( SP.getString("setTextSize", "12"));
        if (! SP.contains("setUserCnt")) SP.edit().putString("setUserCnt", "4").commit();
        UserAnzahl = Gen0.stringToInt(SP.getString("setUserCnt", "4"));
        if (! SP.contains("setUserStartOffset")) SP.edit().putString("setUserStartOffset", "0").commit();
        UserStartOffset = Gen0.stringToInt(SP.getString("setUserStartOffset", "0"));
        init00();
    }

    float calcSpaltenbreiten(int spalte) {
        float breite = 1;
        return breite;
    }

    /**
     * Rounds to the nearest multiple of ten, with 5 going up: 45 gives 50, 44 gives 40, 157 gives
     * 160. For negative input m is 0 or negative, so the value is cut toward zero: -17 gives -10.
     */
    int calcRunden(int val) {
        int m=val%10;
        if (m>4) return val + (10 - m);
        else return val - m ;
    }

    public void showEdit_UserTisch() {

        // Passes six players and the game-type ordinal; the result comes back as
        // GET_USERTEAM_REQUEST and on RESULT_OK leads to Systemdaten_Changed(true).
        Intent intent = new Intent(this, UsergroupActivity.class);
        intent.putExtra("actUsercnt",this.mUsercnt);
        intent.putExtra("actSpielart",this.mSpielart.ordinal());
        startActivityForResult(intent, Const.GET_USERTEAM_REQUEST);
    }

    /**
     * Team 1 players take the next cell in id0, all others the next in id1; each cell becomes its
     * seat's tvView, where DispUserTeam shows the name and marks the dealer. Each array has three
     * slots, so a team with more than three players overruns it. The seat marked "erster Geber"
     * deals first; with none marked, seat 0, as in UserMain.InitUserTeamSchieber.
     */
    void calcNextUserfillSpielerToGui() {

        int[] id0={R.id.tvheader0T1Name0,R.id.tvheader0T1Name1,R.id.tvheader0T1Name2};
        int[] id1={R.id.tvheader0T2Name0, R.id.tvheader0T2Name1,R.id.tvheader0T2Name2};
        UserDat.UsrTeam tm;
        int tm0Cnt=0;
        int tm1Cnt=0;

        TextView v;
        int i;
        UserDat.firstUseroffset = 0;
        for ( i=0; i< UserDat.lstTeamSpieler.size(); i++) {
            tm=UserDat.lstTeamSpieler.get(i);
            // If more than one player carries the flag, the last one in the list wins.
            if (tm.IsFirstUser) UserDat.firstUseroffset = i;
            if (tm.TeamNr==1) {
                v = (TextView)findViewById(id0[tm0Cnt]);
                tm0Cnt++;
            } else {
                v = (TextView)findViewById(id1[tm1Cnt]);
                tm1Cnt++;
            }
            // The bound TextView is kept on the team entry itself, so the list and this layout
            // must stay in step.
            tm.tvView = v;
        }
    }

    /**
     * Only an empty suit list is reported; any exception is shown as a message rather than thrown.
     */
    void calcAndFillJassPunkteToAdapter() {
        try {
            if (SpielDat.lstJassFarbe.size() == 0) {
                Gen0.showMsg("keine Jassfarben configuriert");
                return;
            }
        } catch (Exception e)      {
            Gen0.showMsg("" + e.toString());
        }
    }

    void showSpielNeu() {
        AlertDialog.Builder aldlg=new AlertDialog.Builder(this);
        aldlg.setTitle("Neue Runde ");
        aldlg.setMessage("jassdaten l\u00f6schen:");
        // OK stores the current master jass data under this game type; Abbrechen closes without
        // any change.
        aldlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SpielMain.saveJassDatenToPref(mSpielart, SpielDat.JassDat.masterdat);
            }});
        aldlg.setNeutralButton("Abbrechen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }});
        aldlg.show();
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
    public void showInfo() {
        TableLayout table = (TableLayout) findViewById(R.id.tbl1);
        int cnt = table.getChildCount();
        // Walks the rows from last to first; a row is shown only when its third cell is empty,
        // else hidden. Every child of tbl1 must be a TableRow with at least three cells whose
        // third is a TextView.
        for (int i=cnt -1; i>=0; i--) {
            TableRow rw=(TableRow) table.getChildAt(i);
            TextView tv= (TextView)rw.getChildAt(2);
            if (tv.getText().length()==0)  rw.setVisibility(View.VISIBLE);
            else rw.setVisibility(View.GONE);
        }
    }

    public void showEdit_Userggroup() {

        Intent intentUsergroupactivity = new Intent(this, UsergroupActivity.class);
        startActivityForResult(intentUsergroupactivity, Const.GET_USERTEAM_REQUEST);
    }

    public void showGetUser(int userID) {

        Intent intent = new Intent(this, UserlisteActivity.class);
        // Opens the user list in select mode with the given user preselected; the answer returns
        // as GET_SELECTUSER_REQUEST.
        intent.putExtra("SelUserID", userID);
        intent.putExtra("ModeSelect",true);
        startActivityForResult(intent, Const.GET_SELECTUSER_REQUEST);
    }

    private void showChicagoPunkteeingabe( int jassIdx) {
        int rowIdx = 5;
        int columIdx = 4;
        // With the column fixed at 4 this always picks team 2; columns 0 and 1 would give team 1.
        int teamnr = (columIdx<2?1:2);
        JassFarbe ja = SpielDat.lstJassFarbe.get(rowIdx);
        String s=ja.getArtText() + "tm" +teamnr;

        SpielDat.JassDat.Jass js = null;
        SpielMain. InitMasterJassDat();
        SpielMain.loadJassFarbeListFromPref(mSpielart);
        SpielMain.loadJassDatenFromPref(mSpielart);
        int nr=0;
        // Keeps the team id of the last jass whose trump suit matches; js ends as the last list
        // entry, so it is null only when the list is empty.
        for (i=0; i< SpielDat.JassDat.lstJass.size();i++) {
            js=SpielDat.JassDat.lstJass.get(i);
            if (js.Trumpf.getJassFarbId() == ja.getJassFarbId()) {
                nr=js.TeamId;

            }
        }
        if (js==null) {
            js=new SpielDat.JassDat.Jass(); js.TeamId=nr=teamnr; js.Trumpf.setJassFarbId(ja.getJassFarbId());
        }
        showChicagoPunkteeingabe(jassIdx);
    }

public void showSpielconfig() {

    Intent intent = new Intent(this, SpielConfigActivity.class);
    startActivityForResult(intent, Const.GET_SPIELCONFIG_REQUEST);
}

public void loadSpielergruppen() {
    SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(this);
    String s=pref.getString("UserGruppe","");
    // Example: "1;7;2;9" yields (team 1, user 7) and (team 2, user 9). A trailing odd token is
    // skipped, and an empty string splits to one token, so the loop never runs and the list stays
    // empty.
    String[] sa = s.split(";");
    int id;
    UserDat.lstTeamSpieler.clear();
    // stored as alternating team number and user id
    for (int i=0; i<sa.length-1; i+=2) {
    int team = Gen0.stringToInt(sa[i]);
    id=Gen0.stringToInt(sa[i+1]);
        UserDat.lstTeamSpieler.add(new UserDat.UsrTeam(team,id));
    }
}

public void saveSpielergruppen() {
    SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(this);
    UserDat.UsrTeam tm;

    String s ="";
    for (int i=0; i<UserDat.lstTeamSpieler.size(); i++) {
        tm = UserDat.lstTeamSpieler.get(i);
        if (s.length()>1) s+=";";

    }

}


    /**
     * Writes into the first cell of the first row of tbl1.
     */
    public void DispInfoTemp(String txt) {
        TableLayout table = (TableLayout) findViewById(R.id.tbl1);
        TableRow rw=(TableRow) table.getChildAt(0);
        TextView tv= (TextView)rw.getChildAt(0);
        tv.setText(txt);
    }

    /**
     * cnt is 0, so the result is UserStartOffset modulo UserAnzahl: 4 players with offset 5 give
     * 1. The zero check keeps the modulo from dividing by zero.
     */
    public int calcNextUserIdx() {
        int next=0; int cnt=0;
        if (UserAnzahl != 0)  next = (((cnt % UserAnzahl) + UserStartOffset) % UserAnzahl);
        return next;
    }

    public void Speak(String text)  {
        // Empty text flushes the speech queue; any other text is queued after what is already
        // playing.
        if (text.length() == 0) {
            tts.speak("" + text, TextToSpeech.QUEUE_FLUSH, null);
        } else
            tts.speak("" + text, TextToSpeech.QUEUE_ADD, null);
    }
    private void showEdit_ConfigJassFarben() {
        // The suit list is reloaded before the editor opens, and its result returns as
        // GET_SPIELCONFIG_REQUEST.
        SpielMain.loadJassFarbeListFromPref(mSpielart);

        Intent intentSpielConfigActivity = new Intent(this, SpielConfigActivity.class);
        intentSpielConfigActivity.putExtra("actSpielart",this.mSpielart.ordinal());
        startActivityForResult(intentSpielConfigActivity,Const.GET_SPIELCONFIG_REQUEST);
    }

}
