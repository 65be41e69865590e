/*
 * Fills list rows from JassArt items, each showing the name, the factor as text and the image.
 * getView reuses a recycled row when one is passed in and otherwise inflates jassart_listrow, then
 * looks up the three views again on every call and fills them from the item at that position.
 */
package at.spi.mylib.spiel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.spi.mylib.JassArt;
import at.spi.mylib.R;

import java.util.ArrayList;
import java.util.HashMap;

public class JassartAdapter extends ArrayAdapter<JassArt> {
    Context context;
    LayoutInflater inflater;
    HashMap <JassArt,Integer>mIdMap = new HashMap<JassArt, Integer>();

    static class ViewHolder {
        TextView tvJassname;
        TextView tvJassFaktor;
        ImageView imJassImage;
    }

    public JassartAdapter(Context c, ArrayList<JassArt> jassartlist) {
        super(c, R.layout.jassart_listitem, jassartlist);
        this.context = c;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        JassArt ja = getItem(position);

        View v = convertView;
        if (v == null) {
            // The row layout inflated here differs from the one given to the super constructor;
            // getView decides what is drawn.
            v = LayoutInflater.from(getContext()).inflate(R.layout.jassart_listrow, parent, false);
        }

        ViewHolder vh = new ViewHolder();
        vh.tvJassname = (TextView) v.findViewById(R.id.tvJassart_1);
        vh.tvJassname.setText(ja.getArtText());
        // The name view's tag holds the list position of its item.
        vh.tvJassname.setTag(position);

        vh.tvJassFaktor = (TextView) v.findViewById(R.id.tvJassart_faktor2);
        vh.tvJassFaktor.setText("" + ja.getFaktor());

        vh.imJassImage = (ImageView) v.findViewById(R.id.imJassart_pict);
        try {
            // Any exception from the image call is ignored, so the row still shows its texts.
            vh.imJassImage.setImageResource(ja.getImageId());
        }catch (Exception e){}
        return v;
    }
}
