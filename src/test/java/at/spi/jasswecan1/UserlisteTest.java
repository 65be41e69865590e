/*
 * Works through the player-list screen: adding, checking names, renaming, adding a camera photo,
 * speaking the name, deleting and saving. It ends by picking a player for Chicago. Every add and
 * edit changes the shared static `UserDat.lstUser`. The saved CSV file and the per-player bitmap
 * files are checked in the activity's files directory. The pick mode is reached from
 * `MainChicagoActivity` and returns the chosen player's id in the result intent.
 */
package at.spi.jasswecan1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import at.spi.mylib.genLib;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;
import at.spi.mylib.user.UserlisteActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserlisteTest extends AppTestBase {

    /**
     * Fills the edit dialog's name field and spoken-name field; the spoken text is what the speak
     * button reads aloud.
     */
    private static void name(Dialog d, String name, String spoken) {
        ((EditText) d.findViewById(R.id.tvusred_Name)).setText(name);
        ((EditText) d.findViewById(R.id.tvusred_namespeak)).setText(spoken);
    }

    @Test
    public void addRenamePhotographSpeakDeleteAndSave() {
        shadowOf(main).clickMenuItem(R.id.mnu_userlist);
        UserlisteActivity ul = next(main);

        shadowOf(ul).clickMenuItem(R.id.mnuUserlist_Add);
        name(dialog(), "Anna", "");
        ok(dialog());
        assertEquals(1, UserDat.lstUser.size());
        // Adding a player already writes the list file, before Save is used.
        assertTrue(new File(ul.getFilesDir(), "userlist_dat.csv").exists());

        // an empty or taken name is refused
        for (String bad : new String[]{"", "anna"}) {
            // Clears earlier toasts so that `showedToast` only sees the toast from this attempt.
            ShadowToast.reset();
            shadowOf(ul).clickMenuItem(R.id.mnuUserlist_Add);
            name(dialog(), bad, "");
            ok(dialog());
            assertTrue(ShadowToast.showedToast("Ungültiger Name"));
            assertEquals(1, UserDat.lstUser.size());
        }

        // tapping the player renames him, with a photo from the camera and a spoken name
        ListView lv = ul.findViewById(R.id.lv_userlist);
        lv.performItemClick(null, 0, 0);
        idle();
        Dialog edit = dialog();
        assertEquals("Anna", ((EditText) edit.findViewById(R.id.tvusred_Name)).getText().toString());
        name(edit, "Berta", "Bertha");
        tap(edit, R.id.icvusred_namespeak);
        // The speak button reads the spoken-name field, not the display name.
        assertEquals("Bertha", shadowOf(genLib.tts).getLastSpokenText());
        tap(edit, R.id.imgusredpict);
        Intent camera = shadowOf(ul).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera reply carries the bitmap under the "data" extra; the dialog must show that
        // same object.
        shadowOf(ul).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.imgusredpict)).getDrawable()).getBitmap());
        ok(edit);
        UserDat.Usr berta = UserDat.lstUser.get(0);
        assertEquals("Berta", berta.userName);
        assertSame(photo, berta.userBitmap);
        // Confirming the edit writes the photo to a file named by the player's bitmap filename.
        assertTrue(new File(ul.getFilesDir(), berta.getBitmapFilename()).exists());

        // a second player, without a photo, gets none; then delete the first, and a new player
        // takes an id that no other player has
        shadowOf(ul).clickMenuItem(R.id.mnuUserlist_Add);
        name(dialog(), "Carla", "");
        ok(dialog());
        assertNull(UserDat.lstUser.get(1).userBitmap);
        lv.performItemClick(null, 0, 0);
        idle();
        // The negative button of the edit dialog deletes Berta, so Carla moves to index 0.
        press(dialog(), Dialog.BUTTON_NEGATIVE);
        shadowOf(ul).clickMenuItem(R.id.mnuUserlist_Add);
        name(dialog(), "Dora", "");
        ok(dialog());
        assertNotEquals(UserDat.lstUser.get(0).userID, UserDat.lstUser.get(1).userID);
        // Save writes the list and returns OK
        shadowOf(ul).clickMenuItem(R.id.mnuUserlistSave);
        assertEquals(Activity.RESULT_OK, shadowOf(ul).getResultCode());
        assertTrue(ul.isFinishing());
        UserDat.lstUser.clear();
        UserMain.loadUserlistFromFile();
        assertEquals(2, UserDat.lstUser.size());
        // Reloading from the file gives back the two saved players in their saved order.
        assertEquals("Carla", UserDat.lstUser.get(0).userName);

        // picking a player for Chicago returns his id
        MainChicagoActivity chi = open(MainChicagoActivity.class);
        // Starts the player list in pick mode from the Chicago screen.
        chi.showGetUser(-1);
        UserlisteActivity pick = next(chi);
        ((ListView) pick.findViewById(R.id.lv_userlist)).performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The default of -2 makes a missing "SelUserID" extra fail the comparison.
        assertEquals(UserDat.lstUser.get(1).userID, shadowOf(pick).getResultIntent().getIntExtra("SelUserID", -2));
    }
}
