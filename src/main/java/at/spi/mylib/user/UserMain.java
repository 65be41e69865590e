/*
 * Connects the static player data in UserDat with Android storage and views. The constructor
 * stores the context and the internal and external storage paths in static fields and must run
 * before the static methods, which read gContext and gPath. Seat lists are kept per game type in
 * SharedPreferences, and the user list as a tab-separated file in the app's private files
 * directory, each picture beside it as JPEG. InitUserTeamSchieber binds every seat to a TextView
 * and ImageView using the IDs in tvID and imID.
 */
package at.spi.mylib.user;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.spi.mylib.genLib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class UserMain 
{

    /**
     * The constructor sets both contexts to the same object.
     */
    public static Context gContext2;
    public static Context gContext;

	/**
	 * Internal files directory; user list and picture paths are built on it.
	 */
	static String gPath;
    /**
     * External storage root, only shown by showInfo.
     */
    static String gPath2;

    /**
     * Layout IDs of picture and name views by seat; InitUserTeamSchieber reads tvID before its try
     * block, so these must be set first.
     */
    public int[] imID;
    public int[] tvID;

    static UsersDatAdapter useradapter;





    public UserMain(Context cont) {
		gContext= cont;
		gContext2=cont;
		gPath=cont.getFilesDir().getPath();
		gPath2= Environment.getExternalStorageDirectory().getAbsolutePath();

        showInfo();
    }
	
    /**
     * Shows the storage paths in a long toast; needs a prior constructor call.
     */
    public static void showInfo(){


        String s="path =" +gPath;
        s=s+"\npath2="+gPath2;
        s=s+"\nExtDir="+Environment.getExternalStorageDirectory();
        s=s+"\nExtFileDir= "+gContext2.getExternalFilesDir(Environment.DIRECTORY_PICTURES);


        gContext2.getExternalFilesDir(Environment.DIRECTORY_PICTURES);


		Toast.makeText(gContext,s,Toast.LENGTH_LONG).show();
    }


    /**
     * First seat holding the user id, or null.
     */
    public static UserDat.UsrTeam getUserFromUserteam(int useId) {
        for (int i=0;i<UserDat.lstTeamSpieler.size();i++) {
            if (UserDat.lstTeamSpieler.get(i).getUserID()==useId)
                return UserDat.lstTeamSpieler.get(i);
        }
        return null;
    }



    //--- find view ---------------{
    public static int getPosOfView(View v) {
        // Index of the seat whose name view has the same view id as v, or -1 for null v or no
        // match; image views are not compared.
        if (v==null) return -1;

        for (int i=0;i<UserDat.lstTeamSpieler.size();i++) {
            UserDat.UsrTeam ut=UserDat.lstTeamSpieler.get(i);
            if ( (ut.tvView!=null) && (ut.tvView.getId()==v.getId()))
                return i;
        }

        return -1;
    }


    /**
     * Reads the seats saved for this game type; a value shorter than 3 characters falls back to
     * the key "UserGruppe". The list is rebuilt from scratch, so earlier view bindings are dropped
     * and InitUserTeamSchieber has to run again.
     */
    public static void loadTeamlistFromPref(genLib.enSpielArt art){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(gContext);

        String v = pref.getString("UserGruppe" + art.name(),"");
        if (v.length()<3) v = pref.getString("UserGruppe","");

        // Nothing saved yet gives no seats.
        String[] s2= v.isEmpty() ? new String[0] : v.split("\t");

        UserDat.lstTeamSpieler.clear();
        for (String s:s2) {
            // Entries look like "1;4;true;": the trailing ";" comes from the save separator, and
            // split drops the empty part. Fields are team, user id and first flag; a missing id
            // gives 0 and a missing flag keeps the constructor's false.
            String[] s1 = s.split(";");
            int tm = 0;
            tm = genLib.stringToInt(s1[0], 0);
            int uid = 0;
            if (s1.length > 1) uid = genLib.stringToInt(s1[1], 0);
            UserDat.UsrTeam u = new UserDat.UsrTeam(tm, uid);
            if (s1.length > 2) {
                u.IsFirstUser = genLib.stringToBool(s1[2]);
            }
            UserDat.lstTeamSpieler.add(u);
        }


    }
    /**
     * Writes team;id;flag per seat joined with ";\t", e.g. "1;4;true;\t2;5;false", under the
     * game-type key; commit writes synchronously.
     */
    public static void savelistUserTeamToPref(genLib.enSpielArt art){

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(gContext);

        String s = "";
        for (int i=0;i<UserDat.lstTeamSpieler.size();i++) {
            UserDat.UsrTeam tm=UserDat.lstTeamSpieler.get(i);

            if (s.length()>1) s=s+";\t";
            s=s+tm.TeamNr+";"+tm.getUserID()+";"+tm.IsFirstUser;
        }
        pref.edit().putString("UserGruppe" + art.name(),s).commit();
    }




    /**
     * Uri of uritmp<inx>.jpg in the private files directory; only the parent directory is created,
     * not the file.
     */
    public static Uri getTempURI(int inx){
        //returns the temp Uri
        String dir= gContext.getFilesDir().getPath();
        File f = new File(dir + "/uritmp"+inx+".jpg");
        if (!f.exists()) f.getParentFile().mkdirs();
        return Uri.fromFile(f);
    }
    /**
     * Same as getTempURI with the fixed name tmp.jpg.
     */
    public static Uri getTempURI2(){
        //returns the temp Uri
        String dir= gContext.getFilesDir().getPath();
        File f = new File(dir + "/tmp.jpg");
        if (!f.exists()) f.getParentFile().mkdirs();
        return Uri.fromFile(f);
    }



    //---userlist---------------{
    static final String filenameuserlist="userlist_dat";



    /**
     * Replaces lstUser with the lines of userlist_dat.csv (id, name, short name, picture file
     * name, tab-separated). Does nothing when the file is missing, so the list in memory stays as
     * it is.
     */
    public static void loadUserlistFromFile() {

        final String fname = filenameuserlist+".csv";

        File f=new File(gPath + "/" + fname);
        if (!f.exists()) return;

        Log.i("loadUserlist","file:"+f.getName());

        try {

            InputStream instream = gContext.openFileInput(f.getName());
            String aDataRow = "";

            //prepare the file for reading
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);

            //read every line of the file into the line-variable, on line at the time
            if (UserDat.lstUser != null) UserDat.lstUser.clear();

            while ((aDataRow = buffreader.readLine()) != null) {

                String[] s = aDataRow.split("\t");

                // A negative id in the file makes the constructor assign a fresh one. The picture
                // is loaded by the name built from the id, so the fourth column is not read. A
                // line with no tab throws, and the generic handler toasts it after earlier lines
                // are already added.
                UserDat.Usr newUser = new UserDat.Usr(genLib.stringToInt(s[0], 0), s[1], "", null);
                newUser.userBitmap = loadOneFileToImage(gContext, gPath, newUser.getBitmapFilename(),false);

                if (s.length > 2)
                    newUser.userKuerzel = s[2];
                if (s.length > 3)   {
                    newUser.userKuerzel = s[2];
                }

                UserDat.lstUser.add(newUser);

            }
            buffreader.close();

        } catch (IOException e) {
            Log.e("IO-Exception", "File " + fname + " read failed: " + e.toString(),e);

        } catch (Exception e) {
            Log.e("Exception", "File " + fname + " read failed: " + e.toString(),e);
            Toast.makeText(gContext, "loadUserlist" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Overwrites the file with one line per user and writes each user's picture beside it; users
     * without a picture get no image file.
     */
    public static void saveUserlistToFile() {
        final String fname =filenameuserlist+".csv";

        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gContext.openFileOutput(fname, Context.MODE_PRIVATE));

            for (int i=0; i<UserDat.lstUser.size();i++) {
                UserDat.Usr u = UserDat.lstUser.get(i);
                outputStreamWriter.write(u.userID+"\t"+u.userName+"\t"+u.userKuerzel+"\t"+u.getBitmapFilename()+"\n");
                saveImageToFile(u.userBitmap,u.getBitmapFilename());
            }

            outputStreamWriter.close();
        }
        catch (IOException e) {
            Log.e("IO-Exception", "File " + fname + " write failed: " + e.toString());
        }
        catch (Exception e) {
            Log.e("Exception", "File " + fname + " write failed: " + e.toString());
        }

    }


    /**
     * Existence is checked at the full path, but the stream is opened by bare file name in the
     * app's private files directory, so both agree only for paths inside it. disp shows a toast
     * when the file is missing.
     */
    public static Bitmap getBitmapFromFile(String filename,boolean disp){
        File f = new File(filename);
        if (!f.exists()) {
            if (disp)
                Toast.makeText(gContext, "Bilddatei nicht vorhanden: "+f.getName(), Toast.LENGTH_LONG).show();
            return null;
        } else {
            try {
                InputStream instream = gContext.openFileInput(f.getName());
                if (instream != null) {
                    Bitmap bm = BitmapFactory.decodeStream(instream);
                    instream.close();
                    return bm;
                }
            } catch (IOException e) {
                Log.e("IO-Exception", "load failed: " + e.toString());
            } catch (Exception e) {
                Log.e("Exception", "temp_imagefile load failed: " + e.toString());
            }
            return null;
        }
    }


    /**
     * Same steps as getBitmapFromFile, with the path built from pathname and filename; a null
     * pathname gives "/" plus filename.
     */
    public static Bitmap loadOneFileToImage(Context cont, String pathname, String filename,boolean disp){
        File f = new File((pathname==null? "":pathname)+"/"+filename);
        if (!f.exists()) {
            if (disp) Toast.makeText(gContext, "Bilddatei nicht vorhanden: "+f.getName(), Toast.LENGTH_LONG).show();
            return null;
        } else {
            try {
                if (f.exists()) {
                    InputStream instream = gContext.openFileInput(f.getName());
                    if (instream != null) {
                        Bitmap bm = BitmapFactory.decodeStream(instream);
                        instream.close();
                        return bm;
                    }
                }
            } catch (IOException e) {
                Log.e("IO-Exception", "load failed: " + e.toString());
            } catch (Exception e) {
                Log.e("Exception", "temp_imagefile load failed: " + e.toString());
            }
        }
        return null;
    }


    /**
     * Writes JPEG at quality 85 to gPath/filename, replacing any file there; a null bitmap is
     * skipped and errors are only logged.
     */
    public static void saveImageToFile(Bitmap bitmap,String filename) {
        if (bitmap==null) return;

        File f = new File(gPath + "/" + filename);
        //create a file to write bitmap data
        try {
            OutputStream fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fOut);

            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            Log.e("IO-Exception", "ImageFile write failed: " + e.toString());
        }
        catch (Exception e) {
            Log.e("Exception", "ImageFile write failed: " + e.toString());
        }
    }



    /**
     * Binds each seat to its views and shows a placeholder name. It runs only when there are at
     * least as many seats as tvID entries; an empty seat list throws inside the try and is only
     * printed.
     */
    public void InitUserTeamSchieber(Activity context, genLib.enSpielArt mSpielart) {

        int len =    this.tvID.length;
        // The seat marked "erster Geber" deals first; with none marked, seat 0.
        UserDat.firstUseroffset = 0;

        try {
            // find Textviews,  set up names

            int offset;
            // offset is 0 when seat 0 is on team 1, else 1.
            if (UserDat.lstTeamSpieler.get(0).TeamNr==1)
                offset=0;
            else
                offset=1;


            if (UserDat.lstTeamSpieler.size() >= len) {

                // Team-1 seats use view index j-offset, other seats j+offset. E.g. teams 2,1,2,1
                // give offset 1, so seats 0..3 take views 1,0,3,2; teams 1,2,1,2 keep views 0..3.
                for (int j = 0; j < len && j<this.tvID.length; j++) {
                    UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(j);
                    if (ut.TeamNr == 1) {
                        ut.tvView = (TextView) context.findViewById(this.tvID[j - offset - 0]);
                        ut.imView = (ImageView) context.findViewById(this.imID[j - offset - 0]);
                    }else {

                        ut.tvView = (TextView) context.findViewById(this.tvID[j + offset - 0]);
                        ut.imView = (ImageView) context.findViewById(this.imID[j + offset - 0]);

                    }

                    // If several seats carry the flag, the last one wins.
                    if (ut.IsFirstUser) UserDat.firstUseroffset = j;
                    ut.tvView.setText("?name" + j + "?");
                }

            }
        } catch (Exception e) { e.printStackTrace();}
    }


}
