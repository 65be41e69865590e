/*
 * Builds one row per trump colour that totals what the two teams scored in that colour. For each
 * row, getView scans the shared SpielDat.JassDat.lstJass list for entries whose trump id matches
 * the row's colour. For team 0 and team 1 it records the index of the matching entry. Matched
 * entries fill the jass, Wies and opponent Wies cells. A team without a match shows "." and
 * contributes zero to the sums. Rows with at least one match get a light grey background; the
 * others are white.
 */
package at.spi.mylib.spiel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.spi.mylib.JassFarbe;
import at.spi.mylib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChiMainList_Adapter extends ArrayAdapter<JassFarbe> {
    LayoutInflater inflater;
    Context context;
    int cnt;
    HashMap<JassFarbe, Integer> mIdMap = new HashMap<JassFarbe, Integer>();

    public ChiMainList_Adapter(Context c, ArrayList<JassFarbe> objects)
    {
        super(c,R.layout.chimainjass_listrow, objects);
        this.context=c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int faktor=0;
        JassFarbe ja = getItem(position-faktor);
        View v=convertView;
        // A recycled row view is reused when one is given. The point and sum cells are all
        // rewritten below, so values left from an earlier position are replaced.
        if(v==null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.chimainjass_listrow, parent, false);
        }

        ViewHolder vh=new ViewHolder();

        vh.tvPosNr = (TextView)v.findViewById(R.id.tvrPosNr);                      vh.tvPosNr.setText("id\n"+ja.JassFarbId);
        vh.tvFaktor =(TextView)v.findViewById(R.id.tvrFaktor);                     vh.tvFaktor.setText("x"+ja.Faktor);

        vh.imJassActTrumpf =(ImageView)v.findViewById(R.id.imrJassactTrumpf);      vh.imJassActTrumpf.setImageResource(ja.getImageId());
        vh.tvTeamId =(TextView)v.findViewById(R.id.tvrTeamId);
        vh.tvJasspunkte[0] =(TextView)v.findViewById(R.id.tvrJass1Pkt);            vh.tvJasspunkte[1] =(TextView)v.findViewById(R.id.tvrJass2Pkt);


        vh.tvJasspunkte[0].setText("237");

        vh.tvWiespunkte[0] =(TextView)v.findViewById(R.id.tvrWies1Pkt);           vh.tvWiespunkte[1] =(TextView)v.findViewById(R.id.tvrWies2Pkt);
        vh.tvWiespunkteGegner[0] =(TextView)v.findViewById(R.id.tvrWies1PktGeg);   vh.tvWiespunkteGegner[1] =(TextView)v.findViewById(R.id.tvrWies2PktGeg);

        vh.tvSumme[0] =(TextView)v.findViewById(R.id.tvrSumme);                   vh.tvSumme[1]=(TextView)v.findViewById(R.id.tvrSumme1);

        int[] jp={0,0};
        int[] wp={0,0};
        int[] wpg={0,0};
        int[] sum={0,0};
        int[] calc={0,0};
        int[] jassidx={-1,-1}; //Indexpos of jass per team(0,1)
        String[] wt={"",""};
        String[] wtg={"",""};
        String s=" ";

        // A later match overwrites an earlier one, so if one team has two entries for this colour,
        // only the last is used. TeamId values other than 0 and 1 are ignored. The string s only
        // feeds the log line below.
        for(int i=0;i<SpielDat.JassDat.lstJass.size();i++)
        {
            int fa1= SpielDat.JassDat.lstJass.get(i).Trumpf.getJassFarbId();
            int fa2= ja.getJassFarbId();
            int Tid= SpielDat.JassDat.lstJass.get(i).TeamId;
            s+=i+". Jass Farb = "+fa1+" <-> "+fa2+" team="+Tid+" ";
            if(fa1==fa2)
            {
                s+=" ok ";
                s+="\n";
                if(Tid==0)
                {
                    jassidx[0] =i;
                }
                else if(Tid==1)
                {
                    jassidx[1] =i;
                }
            }
        }
        Log.i("Constraints",s);

        // calc marks which teams had a matching entry; it decides the background colour at the
        // end.
        for(int j=0;j<2;j++) {
            if (jassidx[j] < 0) {
                vh.tvJasspunkte[j].setText(".");
                vh.tvWiespunkte[j].setText(".");
                vh.tvWiespunkteGegner[j].setText(".");
            }
            else {
                calc[j]=1;
                SpielDat.JassDat.Jass go = SpielDat.JassDat.lstJass.get(jassidx[j]);
                jp[j] =go.Jasspunkte;
                wt[j] =go.Wiestext;
                // Wies points are parsed from the stored text via getWiespunkte, while the cell
                // itself shows the raw text.
                wp[j] =SpielDat.JassDat.Jass.getWiespunkte(go.Wiestext);
                wtg[j]=go.Wiestext2;
                wpg[j]=SpielDat.JassDat.Jass.getWiespunkte(go.Wiestext2);

                vh.tvJasspunkte[j].setText("" + jp[j]);
                vh.tvWiespunkte[j].setText("" + wt[j]);
                vh.tvWiespunkteGegner[j].setText("" + wtg[j]);
            }
        }

        // Each team's sum adds its own Jass and Wies points to the opponent Wies points stored on
        // the other team's entry, times the colour's factor.
        sum[0]=(jp[0]+wp[0]+wpg[1])*ja.Faktor;
        // Example: factor 2, team 0 has jass 100 and Wies worth 20, and team 1's entry stores
        // opponent Wies worth 50, so sum[0] = (100 + 20 + 50) * 2 = 340.
        sum[1]=(jp[1]+wp[1]+wpg[0])*ja.Faktor;

        vh.tvSumme[0].setText(""+sum[0]);
        vh.tvSumme[1].setText(""+sum[1]);

        // When either team matched, the second check sets light grey; when neither matched, the
        // first check leaves the row white.
        int  Farb=0;
        if(calc[0]==0 && calc[1]==0 ) Farb=Color.WHITE;
        if(calc[0]==1 || calc[1]==1 ) Farb=Color.LTGRAY;

        ((View)vh.tvPosNr .getParent()).setBackgroundColor(Farb);
        return v;
    }
    /**
     * A fresh holder is made on each call and not attached to the view; it only groups the
     * lookups. Array index 0 and 1 stand for team 0 and team 1.
     */
    private static class ViewHolder {
        TextView tvPosNr;
        TextView tvTeamId;
        TextView tvFaktor;
        TextView[] tvJasspunkte={null,null};
        TextView[] tvWiespunkte={null,null};
        TextView[] tvWiespunkteGegner={null,null};
        TextView[] tvSumme={null,null};
        ImageView imJassActTrumpf;
    }
}
