/*
 * Gathers static helpers: a beep handed on to genLib, speech output through one shared
 * TextToSpeech engine, and the parsing of speech-recognizer alternatives into a Jass point value.
 * initSpeak2 has to run before SpeakVolum or Speak2, which use the engine without a null check.
 * Speak2 speaks tab-separated pieces one after another at the stored volume.
 */
package at.spi.jasswecan1;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import at.spi.mylib.genLib;

import java.util.ArrayList;
import java.util.HashMap;

public class gen_obsolet  {

    public static void beep() {
        genLib.beep();
    }


    ////=========== Sprachausgabe ===================
    private static TextToSpeech tts2;

    public static void initSpeak2(Context cont, TextToSpeech.OnInitListener listener){
        tts2 = new TextToSpeech(cont, listener);
    }

    /**
     * Kept between 0 and 1 by SpeakVolum and passed with every non-empty Speak2 call.
     */
    public static double volum=0.1;
    /**
     * Adds vol and clamps the result, so 0.95 plus 0.1 gives 1. It then flushes the queue and
     * speaks a short test word at the new level.
     */
    public static void SpeakVolum(double vol){
        volum+=vol;
        if (volum<0) volum=0;
        if (volum>1) volum=1;
        Speak2("");
        Speak2("bieb");
    }

    public static  void showMsg(String text){
    }


    public static void Speak2(String text){


        // Empty text is spoken with QUEUE_FLUSH, which drops anything still queued; SpeakVolum
        // uses this to cut off running speech.
        if (text.length()==0) {
            tts2.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            return;
        }


        // Each tab-separated piece is queued on its own with QUEUE_ADD, so the pieces play in
        // order after any earlier speech.
        String[] s = text.split("\t");


        HashMap<String, String> params = new HashMap<String, String>();
        // "volume" is the engine's volume parameter key and takes a float from 0 to 1 given as a
        // string.
        params.put("volume", ""+volum);

        for (int i = 0; i < s.length; i++) {
            String s2 = s[i];
            tts2.speak(s2, TextToSpeech.QUEUE_ADD, params);
        }


    }
    //    //==================================================


    public static int AnalizeText_ForJassPunkteZahl(ArrayList<String> result){
        // Returns the first number found across the recognizer alternatives, taken as 157 - n if
        // any alternative has the word "team" (100 becomes 57). Without a usable number, a "match"
        // word gives 257, or -257 after an alternative starting with "contra". Otherwise -1.
        int n=-1;

        boolean foundcontra=false;
        boolean foundTeam=false;


        // First pass: "team" anywhere in any alternative makes the number found later count from
        // 157 down.
        for (int i = 0; i < result.size(); i++) {
            String[] s = result.get(i).split(" ");
            for (String s2 : s) {
                if (s2.equalsIgnoreCase("team")) {
                    foundTeam=true;
                    break;
                }
            }
        }


        //suche  Spelpunkte
        for (int i = 0; i < result.size(); i++) {
            String[] s = result.get(i).split(" ");
            for (int w = 0; w < s.length; w++) {
                n = Gen0.stringToInt(s[w], -1);
                if (n>=0) {
                    // Numbers above 157 other than 257 are skipped and the search moves on to the
                    // next word; with "team", 257 gives -100.
                    if (n == 257 || n <= 157)
                    if (foundTeam)
                        return 157 - n;
                    else
                        return n;
                }
            }

            // nur das erste Wort auf "contra" pruefen
            if (s.length > 0 && s[0].equalsIgnoreCase("contra")) foundcontra = true;
        }


        //gefunden wurde match
        for (int i = 0; i < result.size(); i++) {
            String[] s = result.get(i).split(" ");
            for (int w = 0; w < s.length; w++) {
                // Four spellings count as the same word.
                if (s[w].equalsIgnoreCase("match")
                        || s[w].equalsIgnoreCase("much")
                        || s[w].equalsIgnoreCase("matsch")
                        || s[w].equalsIgnoreCase("march")) {
                    if (foundcontra) return -257;
                    return 257;
                }
            }
        }


        return -1;
    }

}
