/*
 * Shows a list with one image row per entry of a resource id array. The adapter is backed by an
 * empty String array of the same length, so its count equals the number of images. getView
 * inflates a new row each time and sets its image from imgid at that position.
 */
package at.spi.mylib.spiel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import at.spi.mylib.R;

public class ImageListAdapter extends ArrayAdapter<String> {

    private final Activity context;
    private final Integer[] imgid;

    public ImageListAdapter(Activity context, Integer[] imid) {
        super(context, R.layout.imagelist, new String[imid.length]);

        this.context=context;
        this.imgid=imid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        View rowView=inflater.inflate(R.layout.imagelist, null,true);

        ImageView im= (ImageView)rowView.findViewById(R.id.imlstUserpict);
        im.setImageResource(imgid[position]);
        return rowView;
    }
}
