package at.spi.mylib;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;

public class genLib
{


    public static TextToSpeech tts;

    /**
     * This is a case-sensitive substring test: any text containing "true" counts, while "True"
     * gives false. A null argument throws.
     */
    public static boolean stringToBool(String strval )
    {
        boolean rtnval=false;
        if(strval.contains("true"))rtnval=true;
        return rtnval;
    }
    /**
     * Any parse failure, including null or surrounding spaces, returns errval.
     */
    public static int  stringToInt(String strval, int errval )
    {
        int rvali=errval;
        try{
            rvali= Integer.parseInt(strval);
        }
        catch (Exception ex){
            rvali=errval;
        }
        return rvali;
    }

    //wenn der wert Bsp 147 ist dann liefert er 150
    public static int RoundValue(int val)
    {
        // Halves round up: 145 gives 150 and 144 gives 140. For negatives the remainder is
        // negative, so -147 gives -140.
        int rtn=val;
        int mod=val%10;

        if(mod>4) rtn=val+(10-mod);
        else rtn=val-mod;

        return rtn;
    }

    public static void beep()
    {
        final ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        toneG.startTone(ToneGenerator.TONE_CDMA_PIP,150);
        // The tone plays on; the generator is released once it is over.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() { toneG.release(); }
        }, 200);
    }

    public static void initSpeak(Context c, TextToSpeech.OnInitListener listener )
    {
        tts = new TextToSpeech(c, listener);
    }


    /**
     * Each tab-separated part is queued in order.
     */
    public static void Speak(String message)
    {
        if(message.length()<=0) return;
        String[] s = message.split("\t");
        for (int i = 0; i < s.length; i++) {
            tts.speak(s[i], TextToSpeech.QUEUE_ADD, null);
        }
    }


    /**
     * A "gegner" word in any match turns the first accepted number n into 157 - n, e.g. 100
     * becomes 57. Numbers from 158 to 256 and above 257 are skipped. A match word counts only if
     * no number was accepted, giving 257, or -257 after a leading "contra". Otherwise, as for an
     * empty list, -1.
     */
    public static int AnalizeText_ForJassPunkteZahl(ArrayList<String> matchesString)
    {
        int ret=-1;
        boolean foundcontra=false;
        boolean foundGegner = false;

        for (int jj=0; jj<matchesString.size();jj++) {
            String[] list = matchesString.get(jj).split(" ");

            for (int j = 0; j < list.length; j++) {
                if (list[j].equalsIgnoreCase("gegner")){
                    foundGegner=true;
                    break;
                }
            }
        }
        for(int jj=0; jj<matchesString.size();jj++) {
            String[] list = matchesString.get(jj).split(" ");

            for (int j = 0; j < list.length; j++) {
                ret = genLib.stringToInt(list[j], -1);
                if (ret >= 0) {
                    if (ret == 257 || ret <= 157 ) {
                        if( foundGegner )ret=157-ret;
                        return ret;
                    }
                }
            }
            // only the first word is checked for "contra"
            if (list.length > 0 && list[0].equalsIgnoreCase("contra")) {
                foundcontra = true;
            }
        }

        for(int jj=0; jj<matchesString.size();jj++) {
            String[] list = matchesString.get(jj).split(" ");
            for(int j=0; j<list.length; j++)
            {
                if (list[j].equalsIgnoreCase("match") || list[j].equalsIgnoreCase("much") || list[j].equalsIgnoreCase("matsch") || list[j].equalsIgnoreCase("march"))
                {
                    if(foundcontra) return -(157+100);
                    return (157+100);
                }
            }
        }
        return -1;
    }

    public enum enSpielArt
    {
        Steiger3,
        Schieber4,
        Steiger5,
        Schieber6,
        Chicago3,
        Chicago4,
        Chicago6
    };

}
