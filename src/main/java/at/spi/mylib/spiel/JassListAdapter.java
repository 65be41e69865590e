/*
 * Binds each Jass entry of the list to a row inflated from jass_listrow. Each row shows the
 * entry's position number, trump factor and trump image, and for both sides the jass points, the
 * Wies text and a total. getView reuses the recycled row when it gets one and otherwise inflates a
 * new one. It then fills every field from the item each time, so no row state is kept between
 * calls. Both totals are scaled by the same trump factor.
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

public class JassListAdapter extends ArrayAdapter<SpielDat.JassDat.Jass>{
    Context context;
    LayoutInflater inflater;
    HashMap<SpielDat.JassDat.Jass,Integer> mIdMap = new HashMap<SpielDat.JassDat.Jass, Integer>();

    /**
     * The list is handed to ArrayAdapter as its backing data, so getItem reads from it directly
     * and later changes to it appear after notifyDataSetChanged.
     */
    public JassListAdapter(Activity activity, ArrayList<SpielDat.JassDat.Jass> jasses) {
        super(activity, R.layout.jass_listrow, jasses);
        context = activity;
        inflater = LayoutInflater.from(activity);
    }

@Override
public View getView( int position,
                     View convertView,
                     ViewGroup parent)
{
    SpielDat.JassDat.Jass js = getItem(position);  // Achtung: positon    0 ...

    View v = convertView;
    if ( null == v ) {
        v = LayoutInflater.from (getContext())
                .inflate (R.layout.jass_listrow, parent ,false);
    }

    // The factor comes from the entry's trump and multiplies both sides' totals below.
    int faktor = js.Trumpf.Faktor;
    ViewHolder vh = new ViewHolder();

    vh.tvPosNr = (TextView)v.findViewById(R.id.tvPosNr);
    vh.tvPosNr.setText(""+js.PosNr);
    vh.tvFaktor = (TextView)v.findViewById(R.id.tvFaktor);
    vh.tvFaktor.setText("x"+ js.Trumpf.Faktor);
    vh.tvJasspunkte = (TextView)v.findViewById(R.id.tvJassPkt);
    vh.tvJasspunkte.setText(""+js.Jasspunkte);
    vh.tvWiespunkte = (TextView)v.findViewById(R.id.tvWiesPkt);
    vh.tvWiespunkte.setText(""+js.Wiestext);
    String text = (String)vh.tvWiespunkte.getText();

    vh.tvSumme = (TextView)v.findViewById(R.id.tvSumme);
    // Total = (jass points + the points getWiespunkte derives from the Wies text) * factor; e.g.
    // 100 jass points, a Wies worth 20 and factor 2 give (100+20)*2 = 240.
    vh.tvSumme.setText(""+(js.Jasspunkte+SpielDat.JassDat.Jass.getWiespunkte(js.Wiestext))*faktor);

    vh.tvJasspunkteGegner = (TextView)v.findViewById(R.id.tvJassPktGeg);
    vh.tvJasspunkteGegner.setText(""+js.Jasspunkte2);
    vh.tvWiespunkteGegner = (TextView)v.findViewById(R.id.tvWiesPktGeg);
    vh.tvWiespunkteGegner.setText(""+js.Wiestext2);
    String text1 = (String)vh.tvWiespunkteGegner.getText();

    vh.tvSumme2 = (TextView)v.findViewById(R.id.tvSumme2);
    // The opponent's total uses the same formula with the opponent's jass points and Wies text,
    // and the same trump factor.
    vh.tvSumme2.setText(""+(js.Jasspunkte2+SpielDat.JassDat.Jass.getWiespunkte(js.Wiestext2))*faktor);

    vh.imJassActTrumpf = (ImageView)v.findViewById(R.id.imJassactTrumpf);
    // The image resource id comes from the trump, so rows with the same trump show the same
    // picture.
    vh.imJassActTrumpf.setImageResource(js.Trumpf.getImageId());

    return v;
}

private static class ViewHolder {
    TextView tvPosNr, tvTeamnr, tvFaktor, tvJasspunkte, tvWiespunkte, tvSumme, tvJasspunkteGegner, tvWiespunkteGegner, tvSumme2;
    ImageView imJassActTrumpf;
}
}
