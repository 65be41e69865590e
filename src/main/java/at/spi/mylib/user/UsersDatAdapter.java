/*
 * Adapter that turns each UserDat.Usr in the given list into a userlist_item row showing the name,
 * the numeric id and the picture.
 */
package at.spi.mylib.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.spi.mylib.R;

import java.util.ArrayList;

public class UsersDatAdapter extends ArrayAdapter<UserDat.Usr> {
    private final Context context;
    LayoutInflater inflater;
    /**
     * The list passed in becomes the backing list, so add and remove on this adapter change it.
     */
    public UsersDatAdapter(Context context, ArrayList<UserDat.Usr> users) {
        super(context, R.layout.userlist_item, users);
        this.context=context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public  View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        UserDat.Usr user =  getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.userlist_item, parent, false);
        }

        // A new holder is made on every call and not stored as a tag, so all three views are
        // looked up again for each row.
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tvUsrname = (TextView) convertView.findViewById(R.id.tvUsr_name);
        viewHolder.tvUsrname.setText(user.userName);
        viewHolder.tvUsrname.setTag(position);

        viewHolder.tvUsrid = (TextView) convertView.findViewById(R.id.tvUsr_id);
        // Concatenation turns the int into text; setText with an int would be read as a resource
        // id.
        viewHolder.tvUsrid.setText(""+user.userID);

        viewHolder.imUsrImage = (ImageView) convertView.findViewById(R.id.imUsr_pict);
        // A null bitmap clears the view, so a recycled row never keeps the previous user's
        // picture.
        viewHolder.imUsrImage.setImageBitmap(user.userBitmap);

        return convertView;
    }

    private static class ViewHolder {
        TextView tvUsrname;
        TextView tvUsrid;
        ImageView imUsrImage;
    }

}
