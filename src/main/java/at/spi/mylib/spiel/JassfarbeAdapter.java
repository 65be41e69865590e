/*
 * Binds each JassFarbe to a single-item row showing its name, factor and image, reusing a recycled
 * view when one is given. The name view is tagged with the item's list position. Only the image
 * step is guarded by a try block.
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

public class JassfarbeAdapter extends ArrayAdapter<JassFarbe> {

    Context context;
    LayoutInflater inflater;
    HashMap<JassFarbe,Integer> mIdMap = new HashMap<JassFarbe,Integer>();

    public JassfarbeAdapter(Context ctx, ArrayList<JassFarbe> jassfarben) {
        super(ctx, R.layout.jassart_onelistitem, jassfarben);
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView( int position,
                         View convertView,
                         ViewGroup parent)
    {
        JassFarbe ja = getItem(position);

        View v = convertView;
        if ( null == v ) {
            v = LayoutInflater.from (getContext())
                    .inflate (R.layout.jassart_listrow, parent ,false);
        }

        ViewHolder vh = new ViewHolder();

        vh.tvJassname = (TextView)v.findViewById(R.id.tvJassart_1);
        vh.tvJassname.setText(ja.ArtText);
        // The tag is the item's index in the adapter list, so a listener on this view can find
        // which item it shows.
        vh.tvJassname.setTag(position);
        vh.tvJassFaktor = (TextView)v.findViewById(R.id.tvJassart_faktor);
        vh.tvJassFaktor.setText(""+ja.Faktor);
        vh.imJassImage = (ImageView)v.findViewById(R.id.imJassart_pict1);
        // If setting the image throws, the exception is dropped and the row is returned with the
        // image view left as it was.
        try {
            vh.imJassImage.setImageResource(ja.getImageId());
        } catch (Exception e) {}

        return v;
    }

    private static class ViewHolder {
        TextView tvJassname, tvJassFaktor;
        ImageView imJassImage;
    }

}
