/*
 * Lets the user edit, reorder, add and delete the JassFarbe entries of one game mode and save them
 * to the default shared preferences. onCreate reads the game mode and user count from the intent,
 * loads the stored list through SpielMain into the static SpielDat.lstJassFarbe and wraps a copy
 * of it in a JassfarbeAdapter. Tapping a row copies that entry into the edit fields. The buttons
 * routed through onClick write the fields back, reorder rows by swapping contents, load templates
 * from SpielDat, or save and finish with RESULT_OK. A TextToSpeech instance reads the spoken-text
 * field aloud and is shut down in onDestroy.
 */
package at.spi.mylib.spiel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.R;
import at.spi.mylib.genLib;

import java.util.ArrayList;

public class SpielConfigActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private static final String TAG = "SpielConfigActivity";
    /**
     * Entry currently shown in the edit fields; null after a delete, and set again by a row tap or
     * a move.
     */
    JassFarbe aktJassFarbe;
    genLib.enSpielArt mSpielart;
    int actUserCnt = 0;
    ArrayList<JassFarbe> mJassartList;
    /**
     * Row index used by the move operations; it follows the moved content, so repeated moves keep
     * going in the same direction.
     */
    int selectedPosition;
    EditText edFaktor;
    EditText edName, edNameSprech;
    ImageView edImage;
    /**
     * Drawable resource id picked for the current entry; it is written to the entry only when OK
     * triggers copyEditToList.
     */
    int edImageID;
    private TextToSpeech tts;

    JassfarbeAdapter adapter = null;
    /**
     * Template counter for the Vorlagen button, see onClick.
     */
    int vorlageIdx = 0;

    /**
     * An empty string flushes the speech queue; anything else is queued behind the text already
     * being spoken.
     */
    private void Speak(String str) {
        if (str.length() == 0) {
            tts.speak(str, TextToSpeech.QUEUE_FLUSH, null);
        } else {
            tts.speak(str, TextToSpeech.QUEUE_ADD, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spiel_config);
        // The caller passes the game mode as the ordinal of genLib.enSpielArt under "actSpielart";
        // mSpielart has to end up set, because the subtitle and the preference key are both built
        // from it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int i = extras.getInt("actSpielart", -1);
            if (i >= 0) mSpielart = genLib.enSpielArt.values()[i];
            actUserCnt = extras.getInt("actUsercnt", 0);
        }

        setTitle("Spielfarben-Konfiguration ");

        ActionBar a = getSupportActionBar();
        a.setDisplayShowHomeEnabled(true);
        a.setDisplayHomeAsUpEnabled(true);

        a.setSubtitle("bearbeiten (" + actUserCnt + ") " + mSpielart.toString());
        try {
            tts = new TextToSpeech(this, this);
        } catch (Exception e) {
            Toast.makeText(this, "onCreateSpielkonfig" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        edFaktor = findViewById(R.id.edJassart_Faktor);
        edName = findViewById(R.id.edJassart_Name);
        edNameSprech = findViewById(R.id.edJassart_NameSprechtext);
        edImage = findViewById(R.id.edJassart_Image);

        // The shared static list is loaded first and then copied into a new ArrayList. The copy is
        // shallow: the row order belongs to this screen, but the JassFarbe objects are the same
        // ones held in SpielDat.lstJassFarbe, so edits to them show there too.
        SpielMain.loadJassFarbeListFromPref(mSpielart);
        mJassartList = new ArrayList<JassFarbe>(SpielDat.lstJassFarbe);

        ListView lv = findViewById(R.id.lvJassart_listview);
        if (adapter == null) {
            adapter = new JassfarbeAdapter(this, mJassartList);
        }
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                aktJassFarbe = adapter.getItem(position);
                JassFarbe a = aktJassFarbe;
                copyOneJassartToEdit(a);
            }
        });
    }

    @Override
    public void onInit(int status) {
    }

    @Override
    protected void onDestroy() {
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }

    /**
     * Saves the list, returns RESULT_OK to the calling activity and closes this screen.
     */
    void Jassartsave() {
        SaveJassartAdapterToPref();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Serialises the adapter's rows in display order into one string stored under "JassArtliste"
     * plus the game mode name. Each entry is id, factor, image id, text and spoken text separated
     * by tabs and closed by ';', e.g. "0\t2\t<imageId>\tEichel\tEichel;". commit writes
     * synchronously.
     */
    void SaveJassartAdapterToPref() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String s = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            JassFarbe ja = adapter.getItem(i);
            s += ja.getJassFarbId() + "\t" + ja.getFaktor() + "\t" + ja.getImageId() + "\t" + ja.getArtText() + "\t" +
                    ja.getArtTextsprechen() + ";";
        }
        pref.edit().putString("JassArtliste" + mSpielart.name(), s).commit();
    }

    /**
     * Appends a new entry with the next id, factor 1 and the empty image, renumbers the ids, then
     * bubbles the new entry upward with moveUp until it sits at the old selectedPosition. With 5
     * rows and row 2 selected, the new row 5 moves to 4, 3 and then 2, and the old rows 2 to 4 end
     * up at 3 to 5.
     */
    void addOne() {
        int ida = mJassartList.size();
        JassFarbe ja = JassFarbe.getNewJassArtItem(ida, 1, R.drawable.v_leer, "jassFarbe/Art", "Sprechtext");
        adapter.add(ja);
        calcJassArtIdx();

        // move the new entry up to the previously selected position
        int i = selectedPosition;
        this.selectedPosition = adapter.getCount() - 1;
        while (i < selectedPosition) moveUp(true);
    }

    /**
     * Acts only when an entry is selected: removes it from the adapter by reference, clears the
     * edit fields and hides the image preview.
     */
    void delAct() {
        if (aktJassFarbe != null) {
            adapter.remove(aktJassFarbe);
            aktJassFarbe = null;
            adapter.notifyDataSetChanged();

            ((TextView) findViewById(R.id.edJassart_Name)).setText("");
            ((TextView) findViewById(R.id.edJassart_NameSprechtext)).setText("");
            ((TextView) findViewById(R.id.edJassart_Faktor)).setText("0");
            findViewById(R.id.edJassart_Image).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets each entry's JassFarbId to its list index, so ids run from 0 to size-1 in display
     * order.
     */
    void calcJassArtIdx() {
        for (int k = 0; k < mJassartList.size(); k++) {
            mJassartList.get(k).setJassFarbId(k);
        }
    }

    /**
     * Swaps text, spoken text, factor and image between two entries but leaves their JassFarbId
     * alone, so after a move the ids still match list positions without renumbering.
     */
    void tauscheJassart(JassFarbe ja1, JassFarbe ja2) {
        String s2 = ja2.ArtTextsprechen;
        String s = ja2.ArtText;
        int f = ja2.Faktor;
        int id = ja2.getImageId();

        ja2.ArtTextsprechen = ja1.ArtTextsprechen;
        ja2.ArtText = ja1.ArtText;
        ja2.Faktor = ja1.Faktor;
        ja2.setImageId(ja1.getImageId());

        ja1.ArtTextsprechen = s2;
        ja1.ArtText = s;
        ja1.Faktor = f;
        ja1.setImageId(id);
    }

    /**
     * Moves the selected entry one row up by swapping contents with its upper neighbour; the top
     * row, or a list with fewer than two rows, is left unchanged.
     */
    void moveUp(boolean recount) {
        if (selectedPosition <= 0 || adapter.getCount() <= 1) return;
        JassFarbe ja1, ja2;
        ja1 = adapter.getItem(selectedPosition);
        ja2 = adapter.getItem(selectedPosition - 1);

        tauscheJassart(ja1, ja2);
        // The selection follows the moved content, so aktJassFarbe points at the same logical
        // entry in its new row.
        selectedPosition--;
        aktJassFarbe = adapter.getItem(selectedPosition);
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirror of moveUp: swaps contents with the row below and does nothing on the last row.
     */
    void moveDown(boolean recount) {
        if ((selectedPosition + 1 >= adapter.getCount()) || adapter.getCount() <= 1) return;
        JassFarbe ja1, ja2;
        ja1 = adapter.getItem(selectedPosition);
        ja2 = adapter.getItem(selectedPosition + 1);

        tauscheJassart(ja1, ja2);
        selectedPosition++;
        aktJassFarbe = adapter.getItem(selectedPosition);

        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the edit fields into the selected entry; a factor that does not parse becomes 0
     * through stringToInt's default.
     */
    void copyEditToList() {
        if (aktJassFarbe == null) aktJassFarbe = new JassFarbe();
        aktJassFarbe.Faktor = genLib.stringToInt(edFaktor.getText().toString(), 0);
        aktJassFarbe.ArtText = edName.getText().toString();
        aktJassFarbe.ArtTextsprechen = edNameSprech.getText().toString();
        aktJassFarbe.setImageId(edImageID);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the edit fields from an entry and remembers its image id, so OK keeps the current
     * image unless a new one is picked.
     */
    void copyOneJassartToEdit(JassFarbe ja) {
        edFaktor.setText("" + ja.getFaktor());
        edName.setText(ja.getArtText());
        edNameSprech.setText(ja.getArtTextsprechen());
        edImage.setImageResource(ja.getImageId());
        edImageID = ja.getImageId();
        edImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shared click handler for the layout's buttons, dispatched by view id; list edits stay in
     * memory until btnSpeichern saves them.
     */
    public void onClick(View view) {
        int id1 = view.getId();
        if (id1 == R.id.bteditOK) {
            copyEditToList();
        } else if (id1 == R.id.btnSpeichern) {
            Jassartsave();
        } else if (id1 == R.id.btAdd) {
            addOne();
        } else if (id1 == R.id.btDel) {
            delAct();
        } else if (id1 == R.id.btnMoveAufw) {
            moveUp(true);
        } else if (id1 == R.id.btnMoveAbw) {
            moveDown(true);
        } else if (id1 == R.id.btnMoveAufw) {
            moveUp(true);
        } else if (id1 == R.id.edJassart_Image) {
            showgetJassArtPicture();
        } else if (id1 == R.id.imgBtSpreak) {
            EditText ed = findViewById(R.id.edJassart_NameSprechtext);
            Speak("" + ed.getText() + " ");
        } else if (id1 == R.id.btVorlagen) {
            SpielDat sd = new SpielDat(this);
            // Cycles the template index through 1, 2, 3, 4, 5, 0. initJassart maps 4 and 5 back to
            // template 0, so starting from 0 the presses give Coifuer, Chicago and Schieber_Vlbg,
            // then Schieber_CH three times.
            vorlageIdx++;
            if (vorlageIdx > 5) vorlageIdx = 0;
            // The current rows are replaced rather than merged; nothing is stored until the list
            // is saved.
            mJassartList.clear();
            sd.initJassart(vorlageIdx, mJassartList);
            adapter.notifyDataSetChanged();
        }
    }

    public void showgetJassArtPictureDoublelist() {
        try {
            final Integer[][] ids = {
                    {R.drawable.v_leer, R.drawable.v_eichel, R.drawable.v_schellen, R.drawable.v_laub,
                            R.drawable.v_herz, R.drawable.v_gais, R.drawable.v_bock1, R.drawable.v_slalomoben1, R.drawable.v_slalom},
                    {R.drawable.v_leer, R.drawable.ch_eichel, R.drawable.ch_rosen, R.drawable.ch_schelle,
                            R.drawable.ch_schilten, R.drawable.ch_unaufe, R.drawable.ch_obaabe,
                            R.drawable.ch_slalom, R.drawable.ch_gusti}
            };
            ImageListAdapter adapter0 = new ImageListAdapter(SpielConfigActivity.this, ids[0]);

            new AlertDialog.Builder(this).
                    setTitle("wähle Bild")
                    .setAdapter(adapter0,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    edImageID = ids[0][item];
                                    edImage.setImageResource(edImageID);
                                }
                            }).setAdapter(new ImageListAdapter(SpielConfigActivity.this, ids[1]), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    edImageID = ids[1][item];
                    edImage.setImageResource(edImageID);
                }
            })
                    .show();
        } catch (Exception e) {
            Log.e("TAG", "showgetJassArtPicture", e);
        }
    }

    /**
     * Shows a dialog that lists the drawables in ids. The tapped item index selects the resource,
     * which appears in the preview and is kept in edImageID until OK.
     */
    public void showgetJassArtPicture() {
        try {
            final Integer[] ids = {
                    R.drawable.v_leer, R.drawable.v_eichel, R.drawable.v_schellen, R.drawable.v_laub,
                    R.drawable.v_herz, R.drawable.v_gais, R.drawable.v_bock1, R.drawable.v_slalomoben1, R.drawable.v_slalom,
                    R.drawable.ch_eichel, R.drawable.ch_eichel7, R.drawable.ch_schelle, R.drawable.ch_schilten,
                    R.drawable.ch_rosen, R.drawable.ch_unaufe,
                    R.drawable.ch_slalom, R.drawable.ch_gusti, R.drawable.v_7fach1, R.drawable.v_8fach1
            };
            ImageListAdapter adapter = new ImageListAdapter(this, ids);

            new AlertDialog.Builder(this).
                    setTitle("wähle Bild")
                    .setAdapter(adapter,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    edImageID = ids[item];
                                    edImage.setImageResource(edImageID);
                                }
                            })
                    .show();
        } catch (Exception e) {
            Log.e("TAG", "showgetJassArtPicture", e);
        }
    }
}
