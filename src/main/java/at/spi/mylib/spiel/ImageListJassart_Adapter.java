package at.spi.mylib.spiel;

import android.app.Activity;
import android.content.Context;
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

/**
 * Lists trump colours as rows, each showing a name, a factor and one image. getView inflates a new
 * row on every call. If anything fails while the row is filled, the exception is logged and the
 * view built so far is returned, or the recycled view if inflating failed.
 */
public class ImageListJassart_Adapter extends ArrayAdapter<JassFarbe> {
    LayoutInflater inflater;
    private final Context context;
    private final int col;

    HashMap<JassFarbe, Integer> mIdMap = new HashMap<JassFarbe, Integer>();

    public ImageListJassart_Adapter(Activity c, ArrayList<JassFarbe> objects, int NoOfcol)
    {
        super(c,R.layout.jassart2_list, objects);
        this.context=c;
        col=NoOfcol;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JassFarbe ja = getItem(position);
        View v=convertView;
        // A new row is inflated even when convertView is given, so recycled views are never
        // filled.
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            v = inflater.inflate(R.layout.jassart2_list, parent, false);
            getCount();

            ViewHolder vh = new ViewHolder();

            vh.imJassImage2 = (ImageView) v.findViewById(R.id.imJassart_pict2);
            vh.imJassImage = (ImageView) v.findViewById(R.id.imJassart_pict1);

            vh.imJassImage2.callOnClick();
            vh.imJassImage2.performClick();

            // Odd positions use the second image view and even ones the first, so images alternate
            // sides. Example: position 0 fills imJassart_pict1, position 3 fills imJassart_pict2,
            // and the other view keeps its layout image.
            if (position % 2 != 0)
            {
                vh.imJassImage2.setImageResource(ja.getImageId());
            } else {
                vh.imJassImage.setImageResource(ja.getImageId());
            }

            vh.tvJassname = (TextView) v.findViewById(R.id.tvJassart_name1);
            vh.tvJassFaktor = (TextView) v.findViewById((R.id.tvJassart_faktor1));
            vh.tvJassname.setText(ja.ArtText + " ");
            // The row position is stored as the name view's tag, tying the view back to its list
            // item.
            vh.tvJassname.setTag(position);
            vh.tvJassFaktor.setText(" " + ja.Faktor);
        }
        catch(Exception ex)
        {
            Log.e("TAG", "show ge",ex);
        }


        return v;
    }
    private static class ViewHolder {
        TextView tvJassname;
        TextView tvJassFaktor;
        ImageView imJassImage;
        ImageView imJassImage2;
        int col;
    }
}
