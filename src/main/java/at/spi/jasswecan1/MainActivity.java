/*
 * Serves as the start screen. It creates the shared SpielDat and UserMain objects in static fields
 * that game classes such as GenSteig read. It then launches a separate activity for each game
 * kind, for the player list and for speech input, through startActivityForResult with request
 * codes from Const. Speech results come back to onActivityResult, where the recognised candidates
 * are turned into a point count that is spoken and shown as a toast. The team list can be written
 * to shared preferences as one delimited string.
 */
package at.spi.jasswecan1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.spi.jasswecan1.dat.DatenChi;
import at.spi.mylib.Const;
import at.spi.mylib.genLib;
import at.spi.mylib.speech.SpellChecker_Activity;
import at.spi.mylib.spiel.SpielDat;
import at.spi.mylib.spiel.SpielMain;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;
import at.spi.mylib.user.UserlisteActivity;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    private static final String TAG = "MainActivity";

    //allgemein
    public static DatenChi datenChi = new DatenChi();
    public static SpielDat spielDat;
    /**
     * Shared with other screens; GenSteig reads its view ID arrays to bind players to name and
     * image views.
     */
    public static UserMain usermain ;

    public SpielMain spielemain ;


    //TTS ReadJassPunkte
    public TextView tvMsg;

    //Liste
    private ListView jass2listView;
    private ListAdapter jass2listAdapter;



    /**
     * Recogniser used only by start(), together with the request prepared in mIntent.
     */
    SpeechRecognizer mSpeechRecognizer ;
    Intent mIntent;
    private SpellCheckerSession mScs;


    TextView infoip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Chi ");

        Log.i("MainActivity", "start..");


        // These static fields are replaced on each onCreate, so every screen sees the objects from
        // the most recent creation of this activity.
        spielDat = new SpielDat(this);

        usermain = new UserMain(this);
        spielemain = new SpielMain(this);
        // Passes this activity as the TextToSpeech init listener, so onInit receives the engine's
        // status.
        genLib.initSpeak(this, this);


        // Prepares a free-form request in the device language for start(). Unlike
        // startSpracheingabe it sets no prompt, and SpeechRecognizer results go to a recognition
        // listener rather than to onActivityResult.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 100 is shared by startSpracheingabe and startSpellChecker. Recognised
        // candidate strings are turned into a point count, which is then spoken and shown as a
        // toast.
        if (requestCode == Const.GET_SPRACHTEXT_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                        // All recognised alternatives go to the analyser at once, and it returns a
                        // single point count.
                        int punkte = gen_obsolet.AnalizeText_ForJassPunkteZahl(result);
                        StringBuilder sb = new StringBuilder();
                        sb.append("Punkte:") .append(punkte);
                        genLib.Speak(sb.toString() );
                        Toast.makeText(this,  sb.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.mnu_settings) {
            // Settings only shows a notice; no settings screen is opened.
            Toast toast = Toast.makeText(getApplicationContext(), "Menü einstellungen", Toast.LENGTH_LONG);
            toast.show();
            return true;
        }
        else if (id == R.id.mnu_userlist) { showUserliste();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each launcher uses its own request code, but onActivityResult acts only on the speech code,
     * so results from these screens are not handled here.
     */
    public void showSteigere3(){
        Intent in = new Intent(this, MainSteig3Activity.class) ;
        startActivityForResult(in, Const.GET_STEIGERER3);
    }
    public void showSchieber4(){
        Intent in = new Intent(this, MainSchieb4Activity.class) ;
        startActivityForResult(in, Const.GET_SCHIEBER4);
    }
    public void showSteigere5(){
        Intent in = new Intent(this, MainSteig5Activity.class) ;
        startActivityForResult(in, Const.GET_STEIGERER5);
    }
    public void showSchieber6(){
        Intent in = new Intent(this, MainSchieb6Activity.class) ;
        startActivityForResult(in, Const.GET_SCHIEBER6);
    }
    public void showChicago(){
        Intent in = new Intent(this, MainChicagoActivity.class) ;
        startActivityForResult(in, Const.GET_CHICAGO);
    }

    public void showUserliste(){
        Intent in = new Intent(this, UserlisteActivity.class) ;
        startActivityForResult(in, Const.GET_USERLIST_REQUEST);
    }

    public void showPhoto(){
    }



    /**
     * Shared click handler for the start buttons. The trump image ID calls showPhoto, which has an
     * empty body.
     */
    public void onClick(View view)
    {
        int id = view.getId();

        if (id == R.id.btnStart3ersSteigerer)
        {
            showSteigere3();

        }else  if(id == R.id.btnStart5erSteigerer
                ){
            showSteigere5();

        }else  if(id == R.id.btnStartSchieber4
                ){
            showSchieber4();

        }else  if(id == R.id.btnStartSchieber6
                ){
            showSchieber6();
        }else  if(id == R.id.btnchicago
                ){
            showChicago();

        }else  if(id == R.id.imMain_SelTrumpf){
            showPhoto();

        }




    }

    /**
     * Stores one entry per player as TeamNr;UserID;IsFirstUser. For example, a team 1 player with
     * ID 5 followed by a team 2 player with ID 7 gives "1;5;x;\t2;7;y", where x and y are their
     * IsFirstUser values.
     */
    public  void saveTeamlstToPref(){



        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        StringBuilder s = new StringBuilder();

        for (int i = 0; i < UserDat.lstTeamSpieler.size(); i++) {

            UserDat.UsrTeam tm = UserDat.lstTeamSpieler.get(i);
            // The separator goes only between entries, because s is still empty for the first one.
            if (s.length() > 1) s.append(";\t");
            s.append(tm.TeamNr);
            s.append(";");
            s.append(tm.getUserID());
            s.append(";");
            s.append(tm.IsFirstUser);

        }
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("UserGruppe", s.toString());
        // commit writes synchronously on the calling thread. With an empty team list, an empty
        // string is stored under UserGruppe.
        editor.commit();


    }





    // FUN Spraaech erkennung ==================================================
    public final void startSpracheingabe() {
        // Asks the system recogniser activity for free text, showing the prompt "Jetzt reden". The
        // candidates come back under GET_SPRACHTEXT_REQUEST.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Jetzt reden");
        startActivityForResult(intent, Const.GET_SPRACHTEXT_REQUEST);
    }


    /**
     * Reuses the speech request code, so the spell checker's result is handled in onActivityResult
     * like spoken input.
     */
    void startSpellChecker(){
        Intent in = new Intent(this, SpellChecker_Activity.class) ;
        startActivityForResult(in, Const.GET_SPRACHTEXT_REQUEST);

    }

    @Override
    public void onInit(int status) {

    }

    /**
     * Needs onCreate to have run first, since it uses the recogniser and intent set up there.
     */
    void start(){

        mSpeechRecognizer.startListening(mIntent);

    }



    public void onGetSuggestions(SuggestionsInfo[] results) {

    }

    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {

    }


}
