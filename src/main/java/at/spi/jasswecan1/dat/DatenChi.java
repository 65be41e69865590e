/*
 * Holds settings for a Jass score sheet and builds the list of game types (JassFarbe entries) for
 * one of three configurations: two fixed lists built in code, or a list read from shared
 * preferences. initdaten_JassFarben picks the builder by configNr. The two fixed builders fill the
 * static mlstjassfarb, while the preference loader replaces the entries of SpielDat.lstJassFarbe.
 * nofJassfarben is then set from the size of SpielDat.lstJassFarbe.
 */
package at.spi.jasswecan1.dat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import at.spi.jasswecan1.R;
import at.spi.mylib.JassFarbe;
import at.spi.mylib.spiel.SpielDat;

import java.util.ArrayList;

public class DatenChi {
    /**
     * Must be set before loadJassfarbenListFromPref runs, which returns early and changes nothing
     * while it is null.
     */
    static Context context;
    /**
     * Labels and numbers are parallel by index, so "Chicago" pairs with 1 and "Benutzer" with 3,
     * the configNr values initdaten_JassFarben handles.
     */
    public String[] arrConfigBez={"Chicago", "Coiffeur", "Benutzer"};
    public Integer[] arrConfigNr={1, 2, 3};
    public int configNr=1;
    public int textSize=20;
    static public int nofJassfarben;
    public int UserCnt=4;
    public boolean runden; //Rundenschieben
    public boolean wiesa; //Raspass



    // =============== Anzahl-Jassfarben
    static public int getAnzahlJassfarben(){
        // Gives 0 while SpielDat.lstJassFarbe has not been created, so callers need no null check
        // of their own.
        if (SpielDat.lstJassFarbe!=null)
        return SpielDat.lstJassFarbe.size();
        return 0;
    }



    public void SaveWert(){

    }
    public void LoadSetting(){

    }

    // ============

    public class ItemEditDaten {
        int WertColumIdx, WertRowIdx;
    }


    public static ArrayList<JassFarbe> mlstjassfarb;
    /**
     * Starts a fresh mlstjassfarb on every call, so repeated calls never stack entries; a configNr
     * other than 1 to 3 leaves it empty.
     */
    public static void initdaten_JassFarben(int configNr) {
        mlstjassfarb=new ArrayList<JassFarbe>();
        if (configNr==1) initJassartV();
        if (configNr==2) initJassartCH();
        if (configNr==3) loadJassfarbenListFromPref();

        nofJassfarben=SpielDat.lstJassFarbe.size();
    }


    public static void initJassartV() {
        String Bez[] = {"Herz", "Schelle", "Eichel", "Laub",
                "Geis", "Bock", "7fach",
                "8fach", "Slalom Unten", "Slalom Oben",
                "TBG", "Summe"};
        // Parallel to Bez and must keep the same length; both slalom entries share one image, and
        // the last two use the blank image.
        int[] imgId0 = {R.drawable.v_herz, R.drawable.v_schellen, R.drawable.v_eichel, R.drawable.v_laub,
                R.drawable.v_gais, R.drawable.v_bock1, R.drawable.v_7fach1,
                R.drawable.v_8fach1, R.drawable.v_slalom, R.drawable.v_slalom,
                R.drawable.v_leer, R.drawable.v_leer};


        // Faktor follows the position, starting at 1, so "Herz" gets 1 and "Summe", the twelfth
        // entry, gets 12.
        for (int i = 0; i < Bez.length; i++) {
            JassFarbe e = new JassFarbe();
            e.ArtText = Bez[i];
            e.ArtTextsprechen = Bez[i];
            e.setImageId(imgId0[i]);
            e.Faktor = i + 1;
            mlstjassfarb.add(e);
        }
    }


    public static void initJassartCH() {
        String Bez[] = {"Eichlo", "Rosa", "Schilto", "Schella",
                "Una ufe", "Oba", "7fach",
                "8fach", "Slalom", "Gusti", "Summe"};

        int[] imgId0 = {R.drawable.ch_eichel, R.drawable.ch_rosen, R.drawable.ch_schilten, R.drawable.ch_schelle,
                R.drawable.ch_unaufe, R.drawable.ch_obaabe, R.drawable.v_7fach1,
                R.drawable.v_8fach1, R.drawable.ch_slalom, R.drawable.ch_gusti, R.drawable.v_leer};


        // This list has eleven entries, so Faktor runs from 1 to 11 and "Summe" gets 11.
        for (int i = 0; i < Bez.length; i++) {
            JassFarbe e = new JassFarbe();
            e.ArtText = Bez[i];
            e.ArtTextsprechen = Bez[i];
            e.setImageId(imgId0[i]);
            e.Faktor = i + 1;
            mlstjassfarb.add(e);
        }

    }

    /**
     * Builds a single entry from the given values and adds it to no list; the caller decides where
     * it goes.
     */
    public JassFarbe getNewJassArtItem(int faktor, int imageid, String arttext, String arttextSprech) {
        JassFarbe jassFarbe= new JassFarbe();
        jassFarbe.setImageId(imageid);
        jassFarbe.Faktor=faktor;
        jassFarbe.ArtText=arttext;
        jassFarbe.ArtTextsprechen=arttextSprech;
        return  jassFarbe;
    }

    int sum;
    public void CalcJasspunkte(){
        for (int i=0; i<0; i++ ){
            JassFarbe farbe=SpielDat.lstJassFarbe.get(i);
            for(int k=0; k<SpielDat.lstJassFarbe.size(); k++){
                sum+=SpielDat.lstJassFarbe.get(k).Faktor;
            }
        }

    }

    /**
     * Reads the "JassArtliste0" preference: entries are split on ';' and fields on tabs, with
     * field 2 as the display text and field 3 as the spoken text. Every entry gets Faktor 1, and a
     * "Summe" entry is added last.
     */
    public static void loadJassfarbenListFromPref(){
        if (context == null) return;
        SharedPreferences pref= PreferenceManager.getDefaultSharedPreferences(context);
        String v=pref.getString("JassArtliste0", "");
        // A missing value, which defaults to "", or any value of five characters or fewer leaves
        // the current list as it is.
        if (v.length() > 5){
            String[] s2 = v.split(";");
            SpielDat.lstJassFarbe.clear();
            for (int i = 0; i < s2.length; i++) {
                JassFarbe ja = new JassFarbe();
                // Each entry needs at least four tab fields, or s[3] throws
                // ArrayIndexOutOfBoundsException.
                String[] s = s2[i].split("\t");
                ja.Faktor = 1;
                ja.ArtText = s[2];
                ja.ArtTextsprechen = s[3];
                SpielDat.lstJassFarbe.add(ja);
            }
            // Trailing total entry, like the last item of the fixed lists; it has no image or
            // spoken text.
            JassFarbe ja = new JassFarbe();
            ja.ArtText = "Summe";
            SpielDat.lstJassFarbe.add(ja);

        }

    }

 }
