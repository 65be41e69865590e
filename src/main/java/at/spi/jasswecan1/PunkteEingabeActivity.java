/*
 * Lets the user type one game's points for four players on an on-screen digit keypad. Each key
 * press edits jassWerte at index aktEditVar, then calcJassEingaben redraws all four values,
 * highlights the one being edited, shows what is left of 157 and enables the OK button only when
 * the entries add up to 0 or 157. Pressing OK may advance the shared game counter in genDat.dat,
 * writes the four values into the current table's players at game number edtSpielNr, and closes
 * the screen with RESULT_OK.
 */
package at.spi.jasswecan1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import at.spi.jasswecan1.dat.Daten;
import at.spi.jasswecan1.dat.genDat;

 public class PunkteEingabeActivity extends AppCompatActivity {
    /**
     * Index 0..3 of the player whose value the keypad edits; the ok key cycles 0,1,2,3 and back to
     * 0.
     */
    int aktEditVar = 0;
    int jassWerte[] = {0,0,0,0};
    int edItemWertID[] = {R.id.edWertSpieler1,R.id.edWertSpieler2,R.id.edWertSpieler3,R.id.edWertSpieler4};
    int tvItemSpielerID[] = {R.id.txtSpielerName1,R.id.txtSpielerName2,R.id.txtSpielerName3,R.id.txtSpielerName4};

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pj_punkteeingabe);

        initKeyboard();
        String aktSpielnrText = " " + genDat.dat.edtSpielNr + ". Jass";

        TextView txt = (TextView)findViewById(R.id.tvPunkteEingabeSpielNr);
        txt.setText(aktSpielnrText);
        setTitle(getTitle() + aktSpielnrText);

        Daten d = genDat.dat;

        calcJassEingaben();
    }


    private void initKeyboard(){
        // the button tag holds the digit for buttons 0..9
        int buttons[] = {R.id.button0,R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5,R.id.button6,R.id.button7,R.id.button8,R.id.button9,R.id.buttonclr,R.id.buttonok};
        int k=0;
        for (k=0;k<buttons.length;k++) {
            Button bt = (Button) findViewById(buttons[k]);
            // The tag is the array index, so keys 0..9 carry their digit; clr and ok get 10 and 11
            // but are matched by id before any tag is read.
            bt.setTag(k);
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = 0;
                    int iid = v.getId();
                    if (iid == R.id.buttonok){
                        if (aktEditVar == 3)
                            aktEditVar = 0;
                        else
                            aktEditVar++;
                    }else if (iid==R.id.buttonclr){
                        jassWerte[aktEditVar] = 0;
                    }else {
                        i = (Integer) v.getTag();
                        // Appends the digit to the current value, e.g. 12 followed by 5 gives 125.
                        jassWerte[aktEditVar] = jassWerte[aktEditVar] * 10 + i;
                    }
                    calcJassEingaben();
                }
            });
        }
    }

    private void calcJassEingaben(){
        int s=0;
        for (int i=0;i<jassWerte.length;i++){
            TextView txt = ((TextView)findViewById(edItemWertID[i]));
            txt.setText("" + jassWerte[i]);
            if (i==aktEditVar) {
                txt.setBackgroundColor(getResources().getColor(R.color.backcolor_editvarSelected));
            }else {
                txt.setBackgroundColor(Color.WHITE);
            }
            s+= jassWerte[i];
        }
        TextView tvSumme = (TextView)findViewById(R.id.tvSummeEingabe);
        // Shows the points still missing, e.g. entries 100 and 40 give 157-140 = 17.
        tvSumme.setText(""+(157-s));
        Button bt = (Button)findViewById(R.id.btJassEingabeOK);
        // OK is allowed only with nothing entered or an exact total of 157.
        bt.setEnabled((s==0 || s==157));
    }

    private void writeJassEingaben() {
        Daten d = genDat.dat;
        int aktSpielRunde = d.edtSpielNr;

        for (int i=0;i<4;i++){
            // Each player's lstPunkte must already hold an entry at this index, since List.set
            // replaces and never appends.
            d.tisch[d.aktTischIdx].spieler[i].lstPunkte.set(aktSpielRunde, jassWerte[i]);
        }

    }

    public void onClickJass(View view){
        int i=view.getId();

        if (i== R.id.btJassEingabeOK) {
            Daten d = genDat.dat;
            // The counter only moves on when the latest game was edited and the per-round limit is
            // not yet reached; editing an older game leaves it unchanged, and writeJassEingaben
            // uses edtSpielNr, so the increment does not change where values are stored.
            if ((d.aktSpielNr == d.edtSpielNr) && (d.setSpieleProRunde > d.aktSpielNr)) {
                d.aktSpielNr++;
            }
            writeJassEingaben();
            setResult(RESULT_OK);
            finish();
        }
    }

    private int tvItemToInt(int resID){
        String s = ((TextView)findViewById(resID)).getText().toString();
        int n = 0;
        try {
            // Text that is not an integer yields 0.
            n = Integer.parseInt(s);
        }
        catch (Exception e){};
        return n;
    }
}
