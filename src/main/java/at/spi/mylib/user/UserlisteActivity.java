/*
 * Shows the users that UserMain loads into the shared UserDat.lstUser and lets the caller either
 * pick one or edit the list, depending on the "ModeSelect" extra. In select mode a tap ends the
 * activity with the user's id. Otherwise a tap or the add menu opens the dialog built in
 * ShowEditOneUser, which changes Usr objects in place through the adapter, and the adapter wraps
 * that same list. Tapping the picture in the dialog starts the camera from onClickUseredit.
 * onActivityResult then puts the returned bitmap into mBitmap and the static img view, so a photo
 * reaches a user only when the dialog's OK is pressed afterwards.
 */
package at.spi.mylib.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import at.spi.mylib.Const;
import at.spi.mylib.R;
import at.spi.mylib.genLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class UserlisteActivity extends AppCompatActivity {
    private static final String TAG = "UserlisteActivity";
    private UsersDatAdapter mUseradapter;
    /**
     * One builder is reused for every dialog, and each ShowEditOneUser call replaces its view,
     * title and buttons; onActivityResult treats a non-null builder as the sign that a dialog view
     * exists.
     */
    AlertDialog.Builder aldlg;
    /**
     * False when the activity starts without extras; with extras but no "ModeSelect" key it
     * becomes true.
     */
    boolean modusIsSelectUser;
    private genLib.enSpielArt mSpielart;
    int mSelectedUserIdx;

    /**
     * Picture for the dialog currently open; reset to null each time a dialog is built, then
     * filled from the user or from a camera result.
     */
    Bitmap mBitmap;
    Uri photoOutputUri;

    /**
     * Kept as a field so onClickUseredit can read the speak text of the open dialog; null until
     * the first dialog is built.
     */
    EditText text2;
    public Context context;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userliste);

        Bundle b = getIntent().getExtras();
        modusIsSelectUser=false;
        if (b != null) {
            this.modusIsSelectUser=b.getBoolean("ModeSelect", true);
            // Treated as an ordinal into genLib.enSpielArt.values(): 0 picks the first constant,
            // and the default -1 leaves mSpielart null.
            int ss=b.getInt("actspielart",-1);
            if (ss >=0) {mSpielart = genLib.enSpielArt.values()[ss]; }

        }
        // Default result, so leaving with Back reports RESULT_CANCELED; a select tap or the save
        // menu overwrites it.
        setResult(RESULT_CANCELED);

        setTitle("Spieler");
        ActionBar a = getSupportActionBar();
        a.setDisplayShowHomeEnabled(true);
        a.setDisplayShowCustomEnabled(true);

        a.setSubtitle(modusIsSelectUser ? "auswählen":"bearbeiten");

        // Runs before the adapter wraps UserDat.lstUser, so the list shows whatever this load
        // placed there.
        UserMain.loadUserlistFromFile();

        // The adapter keeps UserDat.lstUser itself, so its add and remove calls change the shared
        // list.
        mUseradapter =  new UsersDatAdapter(getApplicationContext(), UserDat.lstUser);

        final ListView lv = (ListView) findViewById(R.id.lv_userlist);
        lv.setAdapter(mUseradapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelectedUserIdx=position;

                if(modusIsSelectUser){
                    // In select mode a tap returns RESULT_OK at once, with the user's id under the
                    // "SelUserID" key the caller sent.
                    setResult(RESULT_OK, new Intent().putExtra("SelUserID", mUseradapter.getItem(position).userID));
                    finish();
                }else {
                    // The position indexes the adapter, which is the order of UserDat.lstUser.
                    ShowEditOneUser(position,false);
                }
            }
        });
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_userlist, menu);

        // Only the add and save items are hidden; any other menu items stay visible in select
        // mode.
        if(modusIsSelectUser){ // wenn select User (aus Spielen) dann keine Edit-Möglichkeiten
            for(int i=0; i<menu.size(); i++) {
                MenuItem m = menu.getItem(i);
                if (m.getItemId() == R.id.mnuUserlist_Add || m.getItemId() == R.id.mnuUserlistSave) {
                    m.setVisible(false);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.mnuUserlist_Add) {
            // Index -1 together with newUser true means no existing user is read into the dialog.
            ShowEditOneUser(-1,true);
            return true;
        }else if(id == R.id.mnuUserlistSave ) {
            mUseradapter.notifyDataSetChanged();
            // Writes the whole list and then returns RESULT_OK with no extras, which the caller
            // can tell apart from a select result by the missing "SelUserID".
            UserMain.saveUserlistToFile();

            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera's "data" extra is read as a Bitmap and shown in img, the image view of the
        // last dialog built; when it is missing a toast is shown instead.
        if (requestCode == Const.GET_USERFOTO_REQUEST ) { //calling camera
            if (resultCode == RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    mBitmap = (Bitmap)extras.get("data");
                    if (mBitmap != null) {
                        img.setImageBitmap(mBitmap);
                        mUseradapter.notifyDataSetChanged();
                        cropCapturedImage();
                        // Returning here skips the refresh at the end, which already ran a few
                        // lines above.
                        return;
                    }
                }
                Toast.makeText(this,"data ist null",Toast.LENGTH_LONG).show();
            }
        }else if (requestCode == Const.GET_USERFOTO_CROPPED ) { //calling camera
            if (resultCode == RESULT_OK && data != null) {
                 Bundle extras = data.getExtras();
                if (extras != null) {
                    this.mBitmap = (Bitmap)extras.get("data");
                    if (aldlg != null) img.setImageBitmap(mBitmap);
                }
            }
        }
        // Refreshes the list for every result that did not return early.
        mUseradapter.notifyDataSetChanged();


        return;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 11 only when it is not granted and the
     * system reports no rationale to show.
     */
    private void check(){
        if ( ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{  WRITE_EXTERNAL_STORAGE }, 11);
            }
        }
    }

    private File f;
    private URI mMediaUri;
    /**
     * Creates a uniquely named "fototmp…jpg" file in the app's pictures folder; returns null when
     * creation throws.
     */
    private File createImageFile() {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            imageFile = File.createTempFile("fototmp", ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }
    private Uri getUrifromfile(File f){
        // The authority is the package name plus ".fileprovider" and has to match a FileProvider
        // declared in the manifest, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(getApplicationContext(),getPackageName() + ".fileprovider",f);

    }
    /**
     * Builds an output location and starts image capture under GET_USERFOTO_REQUEST; any exception
     * is logged and shown as a toast, and then no camera is started.
     */
    private void openCamera(){
        try{
            mMediaUri=getOutputMediaFileUri(1);


            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, mMediaUri);
            startActivityForResult(i, Const.GET_USERFOTO_REQUEST);
        }
        catch (Exception e) {
            Log.e("TAG", "openCameraIntent: ", e);
            Toast.makeText(getApplicationContext(),"open Camera:"+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Creates a temp "Img…jpg" file in the pictures folder of UserMain.gContext2 and returns it as
     * a java.net.URI; returns null when storage is not mounted or the file cannot be created.
     */
    private URI getOutputMediaFileUri(int type){
        if(isExternalStorageAvaiable()) {
            File mediaStorageDir = UserMain.gContext2.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String fileName = "Img";
            String fileType = ".jpg";
            File fileName2 =null;
            try {
                fileName2 = File.createTempFile(fileName, fileType, mediaStorageDir);
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("St", "Error creating file: " + mediaStorageDir.getAbsolutePath() + fileName + fileType);
                return null;
            }

            return fileName2.toURI();
        }
        else {
            return null;
        }
    }
    /**
     * Only MEDIA_MOUNTED counts; read-only or removed storage gives false.
     */
    private boolean isExternalStorageAvaiable(){
        String state = Environment.getExternalStorageState();
        if(Environment.MEDIA_MOUNTED.equals(state)){
            return  true;
        }
        else{
            return false;
        }
    }
    public void cropCapturedImage(){
    }

    private String getTempImageName(){
        return "tempImagefile.jpg";
    }

    /**
     * Fixed name at the root of external storage; createNewFile leaves an existing file as it is,
     * and an IO error is only logged, so the File is returned in every case.
     */
    private File getTempImagefile(boolean init){
        File mf=new File(Environment.getExternalStorageDirectory(),getTempImageName());


        try{
            mf.createNewFile();
        }catch (IOException e){
            Log.e("getTempImagefile()->",e.getMessage(),e);
        }

        return mf;

    }
    /**
     * Nested try-with-resources closes the output and then the input, even when a read or write
     * throws; dst is truncated first and filled in 1024-byte chunks until read returns -1.
     */
    public static void copy(File src, File dst) throws IOException {
        try(InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Click handler for views of the edit dialog; the two ids are checked independently, the speak
     * one reading text2 and the picture one starting the camera before UserMain.showInfo.
     */
    public void onClickUseredit(View v){
        int id=v.getId();
        if(id==R.id.icvusred_namespeak){
            if(text2!=null) {
                String ss = text2.getText().toString();
                genLib.Speak(ss);
            }
        }
        if(id==R.id.imgusredpict){
            openCamera();
            UserMain.showInfo();
        }
    }

    /**
     * Static, so it points at the image view of the most recently built dialog whichever instance
     * built it.
     */
    static ImageView img;
    public void ShowEditOneUser(int listIndx, final boolean newUser) {

        try {
            // Null for a new user, so index -1 is never passed to getItem.
            UserDat.Usr ut = newUser?null:mUseradapter.getItem(listIndx);
            if(aldlg==null) aldlg = new AlertDialog.Builder(this);
            // Set on every call and replaces the earlier listener; it refreshes the list after OK,
            // back or delete.
            aldlg.setOnDismissListener(new DialogInterface.OnDismissListener(){
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mUseradapter.notifyDataSetChanged();
                }
            });

            LayoutInflater inflater = getLayoutInflater();
            final View dialog_layout = inflater.inflate(R.layout.dialog_useredit,null);

            final EditText text1 = dialog_layout.findViewById(R.id.tvusred_Name);
            img = dialog_layout.findViewById(R.id.imgusredpict);
            text2 = dialog_layout.findViewById(R.id.tvusred_namespeak);
            // Cleared so a picture from an earlier dialog does not carry over to a new user.
            mBitmap=null;
            if(ut!=null){
                if(ut.userBitmap!=null){
                    img.setImageBitmap(ut.userBitmap);
                    mBitmap=ut.userBitmap;
                }
                text1.setText(ut.userName);
                text1.setTag(ut);
                text2.setText(ut.userNameSpeak);
            }

            aldlg.setView(dialog_layout);

            if (newUser) aldlg.setTitle("neu hinzufügen");
            else aldlg.setTitle("bearbeiten/löschen-");

            // Final copy so the button listeners below can reach the edited user.
            final UserDat.Usr usr = ut;
            aldlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String s = text1.getText().toString();
                    String s2 = text2.getText().toString();
                    if (newUser) {
                        // A new user needs a non-empty name that chkdblName does not flag, and is
                        // added with id -1 and saved at once; for example an empty name only shows
                        // the toast.
                        if (s.length() > 0 && !UserDat.chkdblName(s)) {
                            mUseradapter.add(new UserDat.Usr(-1, s,s2,mBitmap));
                            UserMain.saveUserlistToFile();
                            return;
                        }
                        Toast.makeText(getApplicationContext(), "Ungültiger Name", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Editing uses the two-argument chkdblName, which is also given the user being
                    // edited; the object is changed in place and the list saved.
                    if (s.length() > 0 && usr != null && !UserDat.chkdblName(s, usr)) {
                        usr.userName = s;
                        usr.userNameSpeak = s2;
                        // mBitmap holds the picture taken in this dialog or the one loaded above.
                        usr.userBitmap=mBitmap;
                        UserMain.saveUserlistToFile();
                    } else
                        Toast.makeText(getApplicationContext(), "Ungültiger Name", Toast.LENGTH_LONG).show();
                }

            });
            aldlg.setNeutralButton("zurück", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Nothing is written; the dismiss listener still refreshes the list.
                    dialog.cancel();
                }

            });
            // Because the builder is reused, the delete button from an earlier edit dialog must be
            // overridden, and here it gets an empty label and no listener.
            if (newUser) aldlg.setNegativeButton("", null);
            else aldlg.setNegativeButton("löschen", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                     // Removes the user from the adapter and the shared list, but nothing is saved
                     // here; the file changes on a later OK or on the save menu.
                     mUseradapter.remove(usr);
                     dialog.dismiss();
            }});
            aldlg.show();

        }catch (Exception ex){
            // Any exception while building the dialog is only logged, so no dialog appears.
            Log.e("tag","",ex);
        }
    }

}
