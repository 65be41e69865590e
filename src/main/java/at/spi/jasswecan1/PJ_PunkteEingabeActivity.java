/*
 * Number pad for entering four players' points for one game. Each key press changes the value of
 * the selected player, and calcJassEingaben then redraws all four values. It also highlights the
 * selected player, shows what remains to reach 157, and enables OK only when the total is 0 or
 * 157. OK sets RESULT_OK and closes the screen.
 */
package at.spi.jasswecan1;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PJ_PunkteEingabeActivity extends AppCompatActivity
{
    /**
     * Index 0 to 3 of the player being edited; the ok key cycles it 0, 1, 2, 3, 0.
     */
    int aktEditVar = 0;

    /**
     * Points per player, built one digit at a time. There is no upper limit, so a long run of
     * digits overflows int.
     */
    int[] jassWerte     = {0, 0, 0, 0};
    /**
     * Value views, one per player, in the same order as jassWerte.
     */
    int[] edItemWertID = {R.id.edWertSpieler1, R.id.edWertSpieler2, R.id.edWertSpieler3, R.id.edWertSpieler4};
    int[] tvItemSpielerID = {R.id.txtSpielerName1, R.id.txtSpielerName2, R.id.txtSpielerName3, R.id.txtSpielerName4};


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pj_punkteeingabe);
        initKeyboard();                                    // Tasten codieren

        TextView tvSpielNr = (TextView) findViewById(R.id.tvPunkteEingabeSpielNr);
        String spielNr = " ";
        tvSpielNr.setText(spielNr);
        setTitle(getTitle()+spielNr);

        calcJassEingaben();
    }

    private void initKeyboard()
    {
        // The digit buttons sit at indices 0 to 9, so each one's tag equals its digit. The clr and
        // ok buttons get tags 10 and 11 but are matched by id instead.
        int[] itemViewId = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.buttonclr, R.id.buttonok};
        int i;
        for (i = 0; i < itemViewId.length; i++)
        {
            Button b = (Button) findViewById(itemViewId[i]);
            b.setTag(i);
            b.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int nr;
                    switch (v.getId())
                    {
                        case R.id.buttonok:
                            if (aktEditVar == 3)
                                aktEditVar = 0;
                            else
                                aktEditVar++;
                            break;
                        case R.id.buttonclr:
                            // Clears only the selected player's value.
                            jassWerte[aktEditVar] = 0;
                            break;
                        default:
                            nr = (int) v.getTag();
                            // Appends a digit; for example, 15 followed by a press of 7 gives 157.
                            jassWerte[aktEditVar] = jassWerte[aktEditVar] * 10 + nr;
                            break;
                    }
                    // Every key, including ok and clr, redraws the values, the highlight and the
                    // OK state.
                    calcJassEingaben();
                }
            });
        }
        return;
    }

    private void calcJassEingaben()
    {
        int         i, sum = 0;

        for (i = 0; i < 4; i++)               // 4 Spieler
        {
            TextView tv = (TextView) findViewById(edItemWertID[i]);
            tv.setText("" + jassWerte[i]);
            if (i == aktEditVar)
                tv.setBackgroundColor(getResources().getColor(R.color.backcolor_editvarSelected));
            else
                tv.setBackgroundColor(Color.WHITE);
            sum = sum + jassWerte[i];
        }
        ((TextView) findViewById(R.id.tvSummeEingabe)).setText("" + (157 - sum));
        // OK is enabled only when nothing is entered (0) or the total is exactly 157; a total of
        // 160 leaves it disabled.
        findViewById(R.id.btJassEingabeOK).setEnabled((sum == 0) || (sum == 157));
    }

    private void writeJassEingaben()
    {
        int i;

        for(i = 0; i < 4; i++)
        {
        }
    }

    public void onClickJass(View v)
    {
        if (v.getId() == R.id.btJassEingabeOK)
        {
            writeJassEingaben();

            // Only RESULT_OK is set; no data intent is attached.
            setResult(RESULT_OK);
            finish();
        }
    }

    private int tvItemToInt(int itemId)
    {
        int it = 0;
        String st = ((TextView) findViewById(itemId)).getText().toString();
        try
        {
            it = Integer.parseInt(st);
        } catch (Exception e)
        {
        }
        return it;
    }
}
