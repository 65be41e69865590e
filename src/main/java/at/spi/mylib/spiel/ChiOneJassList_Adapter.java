/*
 * Shows one row per recorded game entry from a list of SpielDat.JassDat.Jass objects. Each row
 * shows the position number, trump image and factor, the team, own and opponent jass points, and
 * Wies text. The sum cell adds the own jass points to the Wies points parsed from the own Wies
 * text. It multiplies by a local factor of 1, so the trump factor shown in the same row does not
 * scale the sum.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.spi.mylib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChiOneJassList_Adapter extends ArrayAdapter<SpielDat.JassDat.Jass> {
    LayoutInflater inflater;
    Context context;
    HashMap<SpielDat.JassDat.Jass, Integer> mIdMap = new HashMap<SpielDat.JassDat.Jass, Integer>();

    public ChiOneJassList_Adapter(Activity c, ArrayList<SpielDat.JassDat.Jass> objects)
    {
        super(c,R.layout.chionejass_listrow, objects);
        this.context=c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpielDat.JassDat.Jass js = getItem(position);
        View v=convertView;
        // A recycled view is reused when given; every text and image cell below is set again, so
        // no stale values remain.
        if(v==null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.chionejass_listrow, parent, false);
        }

        int faktor=1;
        ViewHolder vh=new ViewHolder();

        vh.tvPosNr =(TextView)v.findViewById(R.id.tvPosNr);                 vh.tvPosNr.setText("" + js.PosNr);
        vh.tvFaktor =(TextView)v.findViewById(R.id.tvFaktor);               vh.tvFaktor.setText("x"+js.Trumpf.Faktor);

        vh.imJassActTrumpf =(ImageView)v.findViewById(R.id.imJassactTrumpf);    vh.imJassActTrumpf.setImageResource(js.Trumpf.getImageId());

        vh.tvTeamid =(TextView)v.findViewById(R.id.tvTeamId);               vh.tvTeamid.setText("Team" + js.TeamId);
        vh.tvJasspunkte =(TextView)v.findViewById(R.id.tvJassPkt);          vh.tvJasspunkte.setText(""+js.Jasspunkte);
        vh.tvWiespunkte =(TextView)v.findViewById(R.id.tvWiesPkt);          vh.tvWiespunkte.setText(""+js.Wiestext);String s=(String)vh.tvWiespunkte.getText();

        // Example: 80 jass points and a Wies text worth 20 give 100. The opponent values are
        // displayed but never added in.
        vh.tvSumme =(TextView)v.findViewById(R.id.tvSumme);                 vh.tvSumme.setText(""+ (js.Jasspunkte + SpielDat.JassDat.Jass.getWiespunkte(js.Wiestext)) * faktor);

        // Opponent cells show Jasspunkte2 and Wiestext2 as stored, without parsing the Wies text
        // into points.
        vh.tvJasspunkteGegner =(TextView)v.findViewById(R.id.tvJassPktGeg); vh.tvJasspunkteGegner.setText(""+js.Jasspunkte2);
        vh.tvWiespunkteGegner =(TextView)v.findViewById(R.id.tvWiesPktGeg);    vh.tvWiespunkteGegner.setText(""+js.Wiestext2);s=(String)vh.tvWiespunkteGegner.getText();

        return v;
    }
    /**
     * Created anew for each row and not stored on the view; it only holds the looked-up widgets.
     */
    private static class ViewHolder {
        TextView tvPosNr;
        TextView tvTeamid;
        TextView tvFaktor;
        TextView tvJasspunkte;
        TextView tvWiespunkte;
        TextView tvJasspunkteGegner;
        TextView tvWiespunkteGegner;
        TextView tvSumme;
        TextView tvSumme2;
        ImageView imJassActTrumpf;
    }
}
