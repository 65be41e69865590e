/*
 * Builds and persists the shared game state in SpielDat: the list of trump kinds and the master
 * data with its list of played rounds. Each entry in the kind list is a JassFarbe with a factor
 * and an image. The list comes either from a built-in set or from a stored preference. Master data
 * and rounds are flattened into strings, with records split by ';' and fields by tab, under keys
 * ending in the game type's name. The static context must be set, by the constructor or
 * setContext, before any load or save, and the kind list must be loaded before the rounds, since
 * trump ids are looked up in it.
 */
package at.spi.mylib.spiel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.R;
import at.spi.mylib.genLib;
import at.spi.mylib.user.UserDat;
import at.spi.mylib.user.UserMain;

import java.util.ArrayList;

public class SpielMain {
	
	/**
	 * Shared by every preference method here; it stays null until a SpielMain is built or
	 * setContext runs.
	 */
	public static Context context;

	public SpielMain(Context cont) {
		SpielMain.context = cont;
	}
	
	/**
	 * Always replaces the list with a new empty one first. 1 fills in 12 kinds, 2 fills in 11
	 * kinds, and any other number leaves the list empty.
	 */
	public static void initdaten_Farben(int configNr){
		SpielDat.lstJassFarbe = new ArrayList<JassFarbe>();
		if(configNr == 1){
			initJassartV();
		}
		if(configNr == 2){
			initJassartCH();
		}
	}
	
	public static void setContext(Context cont) {
		SpielMain.context = cont;
	}
	
	/**
	 * Only fills gaps, so values already set survive. It must run before loadJassDatenFromPref,
	 * which dereferences User_Main1 and User_Main2 without null checks.
	 */
	public static void InitMasterJassDat(){
		if(SpielDat.JassDat.masterdat==null){
			SpielDat.JassDat.masterdat = new SpielDat.JassDat.Masterdata();
		}
		if(SpielDat.JassDat.masterdat.User_Main1 == null){
			SpielDat.JassDat.masterdat.User_Main1 = new UserDat.UsrTeam();
		}
		if(SpielDat.JassDat.masterdat.User_Main2 == null){
			SpielDat.JassDat.masterdat.User_Main2 = new UserDat.UsrTeam();
		}
		if(SpielDat.JassDat.masterdat.TrumpfHaus == null){
			SpielDat.JassDat.masterdat.TrumpfHaus = new JassFarbe();
		}
	}

	public static void  loadSystemdatenFromPref(genLib.enSpielArt art){
		PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public static void  loadJassFarbeListFromPref(genLib.enSpielArt art){
		loadJassFarbeListFromPref1(art, true);
	}

	/**
	 * A stored value shorter than six characters leaves the current list as it is. Otherwise each
	 * ';' record holds id, factor, image id, text and spoken text. Missing trailing fields keep
	 * the values a new JassFarbe has.
	 */
	public static void  loadJassFarbeListFromPref1(genLib.enSpielArt art, boolean TillLetztenEintrag){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String settingsval = pref.getString("JassArtliste"+art.name(), "");
		if(settingsval.length()>5){
			String[] JassFarbe1 = settingsval.split(";");
			SpielDat.lstJassFarbe.clear();
			for (int i = 0; i < JassFarbe1.length; i++){
				JassFarbe ja = new JassFarbe();
				String[] parte = JassFarbe1[i].split("\t");
				ja.JassFarbId = genLib.stringToInt(parte[0], 0);
				if(parte.length>1){
					ja.Faktor = genLib.stringToInt(parte[1], 0);
				}
				if(parte.length>2){
					ja.setImageId(genLib.stringToInt(parte[2], 0));
				}
				if(parte.length>3){
					ja.ArtText = parte[3];
				}
				if(parte.length>4){
					ja.ArtTextsprechen = parte[4];
				}
				SpielDat.lstJassFarbe.add(ja);				
			}
			// ids follow the list position, not the stored value
			for (int i = 0; i < SpielDat.lstJassFarbe.size(); i++){
				SpielDat.lstJassFarbe.get(i).JassFarbId = i;
			}
		}
	}

	/**
	 * Reads back what saveJassDatenToPref wrote. Any exception is logged and swallowed, so state
	 * read before the failure stays. Because lstJass is cleared first, a failure midway leaves
	 * only the rounds parsed so far.
	 */
	public static void loadJassDatenFromPref(genLib.enSpielArt art) {
		try {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(context);
			String str = pref.getString("MasterDat" + art.name(), "");
			int TrumpfId = -1;
			if (str.length() > 5) {
				String strIst[] = str.split(";");
				// Master fields by index are 0 and 1 target points, 2 trump id, 3 trump text, 4
				// and 5 team one id and name, 6 and 7 team two, 8 start flag. For example,
				// "1000;1500;2;T;5;A;7;B;true" sets 1000 and 1500 and list entry 2 as trump. It
				// loads teams 5 and 7 and sets Startspiel to true.
				if (strIst.length > 4) {
					SpielDat.JassDat.masterdat.SollpunkteT1 = genLib.stringToInt(strIst[0], 1000);
					SpielDat.JassDat.masterdat.SollpunkteT2 = genLib.stringToInt(strIst[1], 1000);
					TrumpfId = genLib.stringToInt(strIst[2], -1);
					if ((!(TrumpfId < 0)) && (SpielDat.lstJassFarbe.size() > TrumpfId)) {
						// TrumpfHaus becomes the list entry itself, not a copy, so setting its id
						// also changes the entry in lstJassFarbe.
						SpielDat.JassDat.masterdat.TrumpfHaus = SpielDat.lstJassFarbe.get(TrumpfId);
						SpielDat.JassDat.masterdat.TrumpfHaus.JassFarbId = TrumpfId;
					}
					TrumpfId = genLib.stringToInt(strIst[4], -1);
					if (TrumpfId >= 0) {
						SpielDat.JassDat.masterdat.User_Main1.getcopyUser(UserMain.getUserFromUserteam(TrumpfId));
						if (SpielDat.JassDat.masterdat.User_Main1 != null) {
							SpielDat.JassDat.masterdat.User_Main1.RefreshDisp();
						}
					}
					TrumpfId = genLib.stringToInt(strIst[6], -1);
					if (TrumpfId >= 0) {
						SpielDat.JassDat.masterdat.User_Main2.getcopyUser(UserMain.getUserFromUserteam(TrumpfId));
						if (SpielDat.JassDat.masterdat.User_Main2 != null) {
							SpielDat.JassDat.masterdat.User_Main2.RefreshDisp();
						}
						// For Steiger3, the second team's user id is reset to -1 after the copy.
						if (art.ordinal() == genLib.enSpielArt.Steiger3.ordinal()) {
							SpielDat.JassDat.masterdat.User_Main2.setUserID(-1);
						}
					}
					SpielDat.JassDat.masterdat.Startspiel = genLib.stringToBool(strIst[8]);
				}
			}

			SpielDat.JassDat.masterdat.User_Main1.RefreshDisp();
			
			str = pref.getString("JassDat" + art.name(), "");
			SpielDat.JassDat.lstJass.clear();
			if (str.length() > 5) {
				String strT2[] = str.split(";");
				if (strT2.length > 0) {
					for (int i = 0; i < strT2.length; i++) {
						SpielDat.JassDat.Jass js = new SpielDat.JassDat.Jass();
						String parte[] = strT2[i].split("\t");
						genLib.stringToInt(parte[0], 0);
						// Numbers run backwards from the record count, so with three records the
						// first gets 3 and the last gets 1. The stored index in field 0 is parsed
						// but not used.
						js.PosNr = strT2.length - i;
						js.Jasspunkte = genLib.stringToInt(parte[1], 0);
						js.Jasspunkte2 = genLib.stringToInt(parte[2], 0);
						// Turns the '.' written by the save back into line breaks.
						js.Wiestext = parte[3].replace(".", "\n");
						js.Wiestext2 = parte[4].replace(".", "\n");

						TrumpfId = genLib.stringToInt(parte[5], -1);
						// Ids below zero or beyond the list size leave Trumpf unset.
						if (TrumpfId > -1) {
							if (SpielDat.lstJassFarbe.size() > TrumpfId) {
								js.Trumpf = SpielDat.lstJassFarbe.get(TrumpfId);
								if (js.Trumpf != null) {
									js.Trumpf.JassFarbId = TrumpfId;
								}
							}
						}
						// Older records with fewer fields get userId -1 and TeamId 0. Fields 6 and
						// 8 hold display text only and are skipped.
						js.userId = parte.length > 7 ? genLib.stringToInt(parte[7], -1) : -1;
						js.TeamId = parte.length > 9 ? genLib.stringToInt(parte[9], 0) : 0;
						SpielDat.JassDat.lstJass.add(js);
					}
				}
			}
		} catch (Exception e) {
			Log.e("SpielMain", "loadJassDatenFromPref " + art.name(), e);
		}
	}
	
	/**
	 * Same record parsing as the round part of loadJassDatenFromPref, but no master data is read
	 * or touched.
	 */
	public static void loadChijassDatenFromPref(genLib.enSpielArt art) {
		try {
			int TrumpfId = -1;
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			String str = pref.getString("JassDat" + art.name(), "");
			SpielDat.JassDat.lstJass.clear();
			if (str.length() > 5) {
				String strT2[] = str.split(";");
				if (strT2.length > 0) {
					for (int i = 0; i < strT2.length; i++) {
						SpielDat.JassDat.Jass js = new SpielDat.JassDat.Jass();
						String parte[] = strT2[i].split("\t");
						genLib.stringToInt(parte[0], 0);
						js.PosNr = strT2.length - i;
						js.Jasspunkte = genLib.stringToInt(parte[1], 0);
						js.Jasspunkte2 = genLib.stringToInt(parte[2], 0);
						js.Wiestext = parte[3].replace(".", "\n");
						js.Wiestext2 = parte[4].replace(".", "\n");

						TrumpfId = genLib.stringToInt(parte[5], -1);
						if (TrumpfId > -1) {
							if (SpielDat.lstJassFarbe.size() > TrumpfId) {
								js.Trumpf = SpielDat.lstJassFarbe.get(TrumpfId);
								if (js.Trumpf != null) {
									js.Trumpf.JassFarbId = TrumpfId;
								}
							}
						}
						TrumpfId = -1;
						if (parte.length > 7) {
							TrumpfId = genLib.stringToInt(parte[7], -1);
						}
						js.userId = TrumpfId;
						js.TeamId = parte.length > 9 ? genLib.stringToInt(parte[9], 0) : 0;
						SpielDat.JassDat.lstJass.add(js);
					}
				}

			}
		} catch (Exception e) {
			Log.e("SpielMain", "loadChijassDatenFromPref " + art.name(), e);
		}
	}
	
	/**
	 * Writes nine master fields ending with the start flag, with no trailing ';'. It then writes
	 * one record per round with ten tab fields. These are index, both point values, both texts,
	 * trump id and text, user id and name, and team id. commit saves at once and blocks until
	 * written.
	 */
	public static void saveJassDatenToPref(genLib.enSpielArt art, SpielDat.JassDat.Masterdata madat){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String str = "";
		int i = 0;
		str = str + madat.SollpunkteT1 + ";";
		str = str + madat.SollpunkteT2 + ";";
		if(madat.TrumpfHaus !=null){
			str = str + madat.TrumpfHaus.JassFarbId + ";";
			str = str + madat.TrumpfHaus.ArtText + ";";
		}else{
			// A null object still writes two fields, "-1" and a blank. This keeps later indexes
			// where the loader expects them.
			str = str + "-1; ;";
		}
		if(madat.User_Main1 !=null){
			str = str + madat.User_Main1.getUserID() + ";";
			str = str + madat.User_Main1.getUserName() + ";";
		}else{
			str = str + "-1; ;";
		}
		if(madat.User_Main2 !=null){
			str = str + madat.User_Main2.getUserID() + ";";
			str = str + madat.User_Main2.getUserName() + ";";
		}else{
			str = str + "-1; ;";
		}
		
		str = str+madat.Startspiel;
		
		pref.edit().putString("MasterDat" + art.name(), str).commit();
		str = "";
		for (i=0; i < SpielDat.JassDat.lstJass.size(); i++){
            SpielDat.JassDat.Jass js = SpielDat.JassDat.lstJass.get(i);
            // Puts ';' only between records. The first record always starts with its index and a
            // tab, so every later one gets a separator.
            if(str.length()>1){str=str+";";}
            str = str + i;
            // Line breaks become '.' because the record format is built only from ';' and tab. A
            // '.' already in the text comes back as a line break on load.
            str = str+"\t"+js.Jasspunkte+"\t"+js.Jasspunkte2+"\t"+js.Wiestext.replace("\n", ".")+"\t"+js.Wiestext2.replace("\n", ".");
            if(js.Trumpf !=null) {
                str = str+"\t"+js.Trumpf.JassFarbId;
                str = str+"\t"+js.Trumpf.ArtText;
            }else{
                str = str+"\t-1"+"\t ";
            }
            str += "\t"+js.userId+"\t"+UserDat.getName(js.userId);
            str += "\t"+js.TeamId;
        }

		pref.edit().putString("JassDat"+ art.name(), str).commit();
		
		
	}
	
	/**
	 * Writes only the round records, in the same layout as saveJassDatenToPref, under the same
	 * "JassDat" key.
	 */
	public static void saveChiJassDatenToPref(genLib.enSpielArt art){
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String str2;
		str2 = "";
		for (int i=0; i < SpielDat.JassDat.lstJass.size(); i++){
            SpielDat.JassDat.Jass js = SpielDat.JassDat.lstJass.get(i);
            if(str2.length()>1){str2=str2+";";}
            str2 = str2 + i;
            str2 = str2+"\t"+js.Jasspunkte+"\t"+js.Jasspunkte2+"\t"+js.Wiestext.replace("\n", ".")+"\t"+js.Wiestext2.replace("\n", ".");
            if(js.Trumpf !=null) {
                str2 = str2+"\t"+js.Trumpf.JassFarbId;
                str2 = str2+"\t"+js.Trumpf.ArtText;
            }else{
                str2 = str2+"\t-1"+"\t ";
            }
            str2 = str2+"\t"+js.userId+"\t"+UserDat.getName(js.userId);
            str2 = str2 + "\t"+js.TeamId;
        }
		pref.edit().putString("JassDat" + art.name(), str2).commit();
	}

	/**
	 * Appends to the current list without clearing it. The names and images are parallel arrays,
	 * so entry i of each belongs together and both need the same length. The factor is the
	 * position plus one, from Herz with 1 to Summe with 12. JassFarbId is not set here.
	 */
	public static void initJassartV(){
		String Bez[] = {"Herz", "Schelle", "Eichel", "Laub",
				"Geis", "Bock", "7fach", "8fach",
				"Slalom Unten", "Slalom Oben", "TBG", "Summe"};
		int imgId[] ={R.drawable.v_herz, R.drawable.v_schellen, R.drawable.v_eichel, R.drawable.v_laub,
					R.drawable.v_gais, R.drawable.v_bock1, R.drawable.v_7fach1, R.drawable.v_8fach1,
					R.drawable.v_slalom    , R.drawable.v_slalom   , R.drawable.v_leer     , R.drawable.v_leer    };
		
		JassFarbe farbe;
		for (int i =0; i < Bez.length ; i++){
			farbe = new JassFarbe();
			farbe.ArtText = Bez[i];
			farbe.ArtTextsprechen = Bez[i];
			farbe.setImageId(imgId[i]);
			farbe.Faktor = i+1;
			SpielDat.lstJassFarbe.add(farbe);
		}
	}
	
	/**
	 * Works like initJassartV with 11 kinds, so factors run from Eichlo with 1 to Summe with 11.
	 * Some images are shared with the other set.
	 */
	public static void initJassartCH(){
		String Bez1[] = {"Eichlo", "Rosa", "Schilto", "Schella", "Una ufe", "Oba",
				         "7fach", "8fach", 
				         "Slalom", "Gusti", 	
	                     "Summe"};
		int imgId[] ={R.drawable.ch_eichel, R.drawable.ch_rosen, R.drawable.ch_schilten, R.drawable.ch_schelle,
					  R.drawable.ch_unaufe, R.drawable.ch_obaabe, R.drawable.v_7fach1, R.drawable.v_8fach1,
					  R.drawable.ch_slalom, R.drawable.ch_gusti     , R.drawable.v_leer};
		JassFarbe farbe;
		for (int i =0; i < Bez1.length ; i++){
			farbe = new JassFarbe();
			farbe.ArtText = Bez1[i];
			farbe.ArtTextsprechen = Bez1[i];
			farbe.setImageId(imgId[i]);
			farbe.Faktor = i+1;
			SpielDat.lstJassFarbe.add(farbe);
		}
	}	
	
	
}
