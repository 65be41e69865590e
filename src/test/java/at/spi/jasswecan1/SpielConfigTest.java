/*
 * Walks one Schieber 6 session through the trump-list editor: it loads the templates, edits,
 * moves, adds and deletes entries, and then saves the list. Every check reads the adapter shown by
 * the editor's ListView, so each assertion sees the list as the editor holds it at that step. The
 * final part hands the editor's result back to the game screen and checks the shared static
 * `SpielDat.lstJassFarbe` that the game screen rebuilds from the saved list.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.spiel.SpielConfigActivity;
import at.spi.mylib.spiel.SpielDat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpielConfigTest extends AppTestBase {

    /**
     * Reads the display name of the adapter entry at position i; the cast throws if the adapter
     * holds anything other than `JassFarbe` items.
     */
    private static String name(ListAdapter a, int i) {
        return ((JassFarbe) a.getItem(i)).ArtText;
    }

    @Test
    public void templateEditMoveAddDeleteAndSaveForTheGameType() {
        tap(main.findViewById(R.id.btnStartSchieber6));
        MainSchieb6Activity s6 = next(main);
        shadowOf(s6).clickMenuItem(R.id.mnu_Spielfarbenconfig);
        SpielConfigActivity conf = next(s6);
        ListView lv = conf.findViewById(R.id.lvJassart_listview);
        ListAdapter a = lv.getAdapter();

        tap(conf.findViewById(R.id.btVorlagen));
        // The template button replaces the list with ten entries; the later index checks all count
        // from this state.
        assertEquals(10, a.getCount());
        assertEquals("Schilten", name(a, 2));

        // tapping an entry fills the edit fields; OK copies the edits back, with the picked image
        lv.performItemClick(null, 2, 2);
        EditText edName = conf.findViewById(R.id.edJassart_Name);
        EditText edFaktor = conf.findViewById(R.id.edJassart_Faktor);
        assertEquals("Schilten", edName.getText().toString());
        assertEquals("3", edFaktor.getText().toString());
        edName.setText("Schilte");
        edFaktor.setText("9");
        tap(conf.findViewById(R.id.edJassart_Image));
        pick(dialog(), 1);
        tap(conf.findViewById(R.id.bteditOK));
        assertEquals("Schilte", name(a, 2));
        assertEquals(R.drawable.v_eichel, ((JassFarbe) a.getItem(2)).getImageId());

        ((EditText) conf.findViewById(R.id.edJassart_NameSprechtext)).setText("Schilte");
        tap(conf.findViewById(R.id.imgBtSpreak));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The expected text ends in a space, so any change to how the spoken text is built breaks
        // this exact match.
        assertEquals("Schilte ", shadowOf(tts).getLastSpokenText());

        // OK after a move edits the moved entry
        String above = name(a, 1);
        tap(conf.findViewById(R.id.btnMoveAufw));
        assertEquals("Schilte", name(a, 1));
        edFaktor.setText("7");
        tap(conf.findViewById(R.id.bteditOK));
        assertEquals(7, ((JassFarbe) a.getItem(1)).Faktor);
        assertEquals(above, name(a, 2));
        tap(conf.findViewById(R.id.btnMoveAbw));
        assertEquals("Schilte", name(a, 2));
        tap(conf.findViewById(R.id.btAdd));
        assertEquals(11, a.getCount());
        // After the add, the list has "Schilte" at both 2 and 3, which is why index 2 still reads
        // "Schilte" once entry 0 is deleted.
        assertEquals("Schilte", name(a, 3));
        assertEquals(10, ((JassFarbe) a.getItem(10)).getJassFarbId());   // the added place's id
        lv.performItemClick(null, 0, 0);
        tap(conf.findViewById(R.id.btDel));
        assertEquals(10, a.getCount());
        // Deleting entry 0 moves every later entry up by one.
        assertEquals("Rosen", name(a, 0));

        // Save stores the list for Schieber 6; the game screen's trump choices are then that list
        tap(conf.findViewById(R.id.btnSpeichern));
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
        assertTrue(conf.isFinishing());
        // Emptying the shared list means the ten entries checked next can only come from the game
        // screen's handling of the OK result.
        SpielDat.lstJassFarbe.clear();
        shadowOf(s6).receiveResult(shadowOf(s6).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(10, SpielDat.lstJassFarbe.size());
        assertEquals("Schilte", SpielDat.lstJassFarbe.get(2).ArtText);
        assertEquals(7, SpielDat.lstJassFarbe.get(2).Faktor);
    }
}
