/*
 * Keeps shared game data in static fields, namely the current JassFarbe list and the JassDat game
 * state, and supplies the built-in JassFarbe templates. initJassart fills a caller's list from one
 * of four templates held in parallel arrays. The nested JassDat classes hold settings, master
 * data, running totals and the list of played Jass rounds. Jass also converts between a text form
 * of Wies points and counts per Wies value, and copies rounds.
 */
package at.spi.mylib.spiel;

import android.content.Context;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.R;
import at.spi.mylib.genLib;
import at.spi.mylib.user.UserDat;

import java.util.ArrayList;

public class SpielDat {

    /**
     * SpielConfigActivity reads this list right after SpielMain.loadJassFarbeListFromPref.
     */
    public static ArrayList<JassFarbe> lstJassFarbe = new ArrayList<JassFarbe>();
    public static JassDat jassdat = new JassDat();
    public boolean settRunden, summerechnen;
    public int configNr = 1;
    public int settTextSize = 20;
    public int settSpielmodus = 4;
    public boolean settMitWiesen = true;
    public int maxEditSpalten = 6;
    Context context;
    public String[] JassartVorgaben;
    public boolean jassmitmulti;

    public SpielDat() {

    }

    public SpielDat(Context context) {
        this.context = context;
    }


    /**
     * Appends the template chosen by idx to the given list without clearing it first; an idx
     * beyond the four templates falls back to template 0.
     */
    public void initJassart(int idx, ArrayList<JassFarbe> mJassartlist) {

        String[] JassartVorgaben = {"Schieber_CH", "Coifuer", "Chicago", "Schieber_Vlbg"};
        if (idx >= JassartVorgaben.length) {
            idx = 0;
        }
        // Bez, imgId and fakt are parallel: entry i of a template takes its text, image and factor
        // from column i of row idx in all three arrays, so each row must have the same length in
        // every array.
        String[][] Bez = {
                {"Eichel", "Rosen", "Schellen", "Una", "Oba", "Schilten", "Eichel7"},
                {"Eichel", "Rosen", "Schilten", "Schellen", "Una ufe", "Oba", "7fach", "8fach", "Slalom", "Gusti",},
                {"Herz", "Schelle", "Eichel", "Laub", "Geis", "Bock", "7fach", "8fach", "Slalom Unten", "Slalom Oben", "TBG"},
                {"Herz", "Schelle", "Eichel", "Laub"}
        };
        int[][] imgId = {
                {R.drawable.ch_eichel, R.drawable.ch_rosen, R.drawable.ch_schelle,
                        R.drawable.ch_unaufe, R.drawable.ch_obaabe, R.drawable.ch_schilten, R.drawable.ch_eichel7},
                {R.drawable.ch_eichel, R.drawable.ch_rosen, R.drawable.ch_schilten, R.drawable.ch_schelle,
                        R.drawable.ch_unaufe, R.drawable.ch_obaabe, R.drawable.v_7fach1, R.drawable.v_8fach1, R.drawable.ch_slalom, R.drawable.ch_gusti},
                {R.drawable.v_herz, R.drawable.v_schellen, R.drawable.v_eichel, R.drawable.v_laub,
                        R.drawable.v_gais, R.drawable.v_bock1, R.drawable.v_7fach1, R.drawable.v_8fach1, R.drawable.v_slalom, R.drawable.v_slalom, R.drawable.v_leer},
                {R.drawable.v_herz, R.drawable.v_schellen, R.drawable.v_eichel, R.drawable.v_laub}

        };
        int[][] fakt = {
                {2, 3, 4, 5, 5, 6, 7},
                {1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
                {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
                {1, 2, 1, 1}
        };

        // Always true after the fallback above, as long as Bez has as many rows as
        // JassartVorgaben.
        if (idx < Bez.length) {
            for (int i = 0; i < Bez[idx].length; i++) {
                JassFarbe e = new JassFarbe();
                e.ArtText = Bez[idx][i];
                e.ArtTextsprechen = Bez[idx][i];
                e.setImageId(imgId[idx][i]);
                e.Faktor = fakt[idx][i];
                // Ids are the position within the template and start at 0 for every template.
                e.JassFarbId = i;
                mJassartlist.add(e);
            }
        }
    }

    public void initData() {
    }

    /**
     * All members are static, so exactly one game state exists per process and every user of it
     * shares it.
     */
    public static class JassDat {
        public static Masterdata masterdat = new Masterdata();
        public static Calcdata calcdata = new Calcdata();
        public static ArrayList<Jass> lstJass = new ArrayList<Jass>();
        public static Settingdata settingdat = new Settingdata();

        public static class Settingdata {
            public int SollpunkteSchieber = 1000;
            public int SollpunkteSteigererGegner = 1000;
            public int BonuspunkteFuerMatch = 100;
        }

        public static class Masterdata {
            public UserDat.UsrTeam User_Main1 = new UserDat.UsrTeam();
            public UserDat.UsrTeam User_Main2 = new UserDat.UsrTeam();
            public int SollpunkteT1 = 0;
            public int SollpunkteT2 = 0;
            public JassFarbe TrumpfHaus = new JassFarbe();
            public boolean Startspiel;

            /**
             * Returns a new instance whose target points, both teams, TrumpfHaus copy and
             * Startspiel are taken from quelle.
             */
            public static Masterdata CopyNew(Masterdata quelle) {
                Masterdata mada = new Masterdata();
                mada.SollpunkteT1 = quelle.SollpunkteT1;
                mada.SollpunkteT2 = quelle.SollpunkteT2;
                mada.User_Main1.getcopyUser(quelle.User_Main1);
                mada.User_Main2.getcopyUser(quelle.User_Main2);
                mada.TrumpfHaus = JassFarbe.getCopy(quelle.TrumpfHaus);
                mada.Startspiel = quelle.Startspiel;
                return mada;
            }

            /**
             * Copies into the given target; unlike CopyNew, it does not transfer Startspiel.
             */
            public static void Copy(Masterdata quelle, Masterdata mada) {
                if (mada == null) mada = new Masterdata();
                mada.SollpunkteT1 = quelle.SollpunkteT1;
                mada.SollpunkteT2 = quelle.SollpunkteT2;
                mada.User_Main1.getcopyUser(quelle.User_Main1);
                mada.User_Main2.getcopyUser(quelle.User_Main2);
                mada.TrumpfHaus = JassFarbe.getCopy(quelle.TrumpfHaus);
            }
        }

        public static class Calcdata {
            public int PunkteT1 = 0;
            public int PunkteT2 = 0;
            public int WiesT1 = 0;
            public int WiesT2 = 0;
            public int SummT1 = 0;
            public int SummT2 = 0;
            public int SollDiffT1 = 0;
            public int SollDiffT2 = 0;
        }

        public static class Jass extends JassFarbe { // enthält alle Information des eigentlichen Spiels
            /**
             * Wies values known to getWiespunkteArray and GetWiestext; index n of their count
             * arrays refers to WiesWerte[n].
             */
            public static int[] WiesWerte = new int[]{20, 50, 100, 150, 200};
            public int PosNr, TeamId, userId;
            public String Wiestext = "", Wiestext2 = "";
            public int Jasspunkte = 0, Jasspunkte2 = 0;
            public JassFarbe Trumpf;

            public Jass() {
                Wiestext = "";
                Wiestext2 = "";
                Trumpf = new JassFarbe();
                Trumpf.setImageId(R.drawable.v_leer);
                TeamId = 0;
            }

            /**
             * Sums a Wies text made of "countxvalue" parts separated by newlines, or by tabs when
             * there is no newline. Texts of two characters or fewer give 0, and parts without
             * exactly one 'x' are skipped. For "2x50\n1x20" the sum is 2*50 + 1*20 = 120. Any
             * value counts here, not only those in WiesWerte.
             */
            public static int getWiespunkte(String wiestxt) {
                int sum = 0;
                if (wiestxt.length() > 2) {
                    String[] a;
                    if (wiestxt.contains("\n")) a = wiestxt.split("\n");
                    else a = wiestxt.split("\t");
                    for (int i = 0; i < a.length; i++) {
                        String[] e = a[i].split("x");
                        if (e.length == 2) {
                            int cnt = genLib.stringToInt(e[0], 0);
                            sum += cnt * genLib.stringToInt(e[1], 0);
                        }
                    }
                }
                return sum;
            }

            /**
             * Parses the same format into counts per WiesWerte index, but only for texts longer
             * than three characters. Values not in WiesWerte are ignored, and a repeated value
             * keeps the last count. "2x50\n1x20" gives {1, 2, 0, 0, 0}.
             */
            public static int[] getWiespunkteArray(String wiestxt) {
                int[] cnt = new int[]{0, 0, 0, 0, 0};
                if (wiestxt.length() > 3) {
                    String[] a;
                    if (wiestxt.contains("\n")) a = wiestxt.split("\n");
                    else a = wiestxt.split("\t");
                    for (int i = 0; i < a.length; i++) {
                        String[] e = a[i].split("x");
                        if (e.length > 1) {
                            for (int n = 0; n < WiesWerte.length; n++) {
                                if (("" + WiesWerte[n]).contentEquals(e[1])) {
                                    cnt[n] = genLib.stringToInt(e[0], 0);
                                    break;
                                }
                            }
                        }

                    }
                }
                return cnt;
            }

            /**
             * Inverse of getWiespunkteArray: writes one newline-separated "countxvalue" part for
             * each positive count, e.g. {1, 2, 0, 0, 0} gives "1x20\n2x50". The array must not be
             * longer than WiesWerte.
             */
            public static String GetWiestext(int[] WiesWerteAnzahl) {
                String s = "";
                for (int i = 0; i < WiesWerteAnzahl.length; i++) {
                    if (WiesWerteAnzahl[i] > 0) {
                        // Every written part is at least three characters long, so a separator
                        // goes before every part except the first.
                        if (s.length() > 1) s += "\n";
                        s += WiesWerteAnzahl[i] + "x" + WiesWerte[i];
                    }
                }
                return s;
            }

            /**
             * Copies quelle into js and leaves this untouched. A null quelle resets PosNr, points
             * and texts and sets userId to -1, while TeamId and Trumpf keep their values.
             */
            public void Copy(Jass quelle, Jass js) {
                if (js == null) js = new Jass();
                if (js.Trumpf == null) js.Trumpf = new JassFarbe();
                if (quelle == null) {
                    js.PosNr = 0;
                    js.Jasspunkte = 0;
                    js.Jasspunkte2 = 0;
                    js.Wiestext = "";
                    js.Wiestext2 = "";
                    js.userId = -1;
                } else {
                    if (quelle.Trumpf != null) js.Trumpf = JassFarbe.getCopy(quelle.Trumpf);
                    js.PosNr = quelle.PosNr;
                    js.TeamId = quelle.TeamId;
                    js.Jasspunkte = quelle.Jasspunkte;
                    js.Jasspunkte2 = quelle.Jasspunkte2;
                    js.Wiestext = quelle.Wiestext;
                    js.Wiestext2 = quelle.Wiestext2;
                    js.userId = quelle.userId;
                }
            }

            /**
             * Returns a new Jass filled from quelle, or with zeroed points, empty texts and userId
             * -1 when quelle is null.
             */
            public static Jass getNewCopy(Jass quelle) {
                Jass mJa = new Jass();
                mJa.Trumpf = new JassFarbe();
                if (quelle == null) {
                    mJa.Jasspunkte = 0;
                    mJa.Jasspunkte2 = 0;
                    mJa.Wiestext = "";
                    mJa.Wiestext2 = "";
                    mJa.userId = -1;
                } else {
                    if (quelle.Trumpf != null) mJa.Trumpf = JassFarbe.getCopy(quelle.Trumpf);
                    mJa.PosNr = quelle.PosNr;
                    mJa.TeamId = quelle.TeamId;
                    mJa.Jasspunkte = quelle.Jasspunkte;
                    mJa.Jasspunkte2 = quelle.Jasspunkte2;
                    mJa.Wiestext = quelle.Wiestext;
                    mJa.Wiestext2 = quelle.Wiestext2;
                    mJa.userId = quelle.userId;
                }
                return mJa;
            }
        }
    }
}
