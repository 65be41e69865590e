/*
 * Shows a list of JassFarbe items two to a row in the jassart2_list layout. Each slot holds a
 * name, a factor and an image. The first slot takes the item at position and the second takes the
 * next item. The adapter still reports one row per item, so item n appears in row n and again in
 * the second slot of row n-1. Any exception while filling a row is swallowed, and the row is
 * returned with whatever was filled before it.
 */
package at.spi.mylib.spiel;

import android.content.Context;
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

public class JassartAdapter2 extends ArrayAdapter<JassFarbe> {

    Context context;
    LayoutInflater inflater;
    HashMap<JassFarbe,Integer> mIdMap = new HashMap<JassFarbe,Integer>();

    public JassartAdapter2(Context ctx, ArrayList<JassFarbe> jassFarbe) {
        super(ctx, R.layout.jassart_listrow, jassFarbe);
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView( int position,
                         View convertView,
                         ViewGroup parent)
    {
        // Read before the try block, so an invalid position throws out of getView instead of being
        // swallowed.
        JassFarbe ja = getItem(position);

        View v = convertView;
        if ( null == v ) {
            v = LayoutInflater.from (getContext())
                    .inflate (R.layout.jassart2_list, parent ,false);
        }
        // Each row shows this item and the following one
        try {

            ViewHolder vh = new ViewHolder ();
            vh.tvJassname = (TextView) v.findViewById(R.id.tvJassart_name1);
            vh.tvJassname.setText(ja.ArtText);
            // The tag is the item's index in the adapter list, so code holding this view can map
            // it back to an item; the second slot is tagged with position + 1.
            vh.tvJassname.setTag(position);
            vh.tvJassFaktor = (TextView) v.findViewById(R.id.tvJassart_faktor1);
            vh.tvJassFaktor.setText("" + ja.Faktor);
            vh.imJassImage = (ImageView) v.findViewById(R.id.imJassart_pict1);
            vh.imJassImage.setImageResource(ja.getImageId());
            // When position+1 is past the end, getItem throws and the catch returns the row with
            // only this item filled in.
            JassFarbe ja2 = getItem(position+1);

            vh.tvJassname2 = (TextView) v.findViewById(R.id.tvJassart_name2);
            vh.tvJassname2.setText(ja2.ArtText);
            vh.tvJassname2.setTag(position + 1);
            vh.tvJassFaktor2 = (TextView) v.findViewById(R.id.tvJassart_faktor2);
            vh.tvJassFaktor2.setText("" + ja2.Faktor);
            vh.imJassImage2 = (ImageView) v.findViewById(R.id.imJassart_pict2);
            vh.imJassImage2.setImageResource(ja2.getImageId());

        } catch (Exception e) {}
        // The row is returned even when the catch fired, so on the last row only the first slot
        // has been filled.
        return v;
    }

    final class ViewHolder {
        TextView tvJassname, tvJassFaktor, tvJassname2, tvJassFaktor2;
        ImageView imJassImage, imJassImage2;
    }

}
