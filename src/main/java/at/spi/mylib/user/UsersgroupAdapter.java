/*
 * Adapter that turns each UserDat.UsrTeam in the given list into a teamuserlist_item row showing
 * the name and the numeric id, both read through getters.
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

public class UsersgroupAdapter extends ArrayAdapter<UserDat.UsrTeam> {
    private final Context context;
    LayoutInflater inflater;
    /**
     * The list passed in becomes the backing list, so changes made through this adapter reach it.
     */
    public UsersgroupAdapter(Context context, ArrayList<UserDat.UsrTeam> xlst) {
        super(context, R.layout.teamuserlist_item, xlst);
        this.context=context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public  View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        UserDat.UsrTeam user =  getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.teamuserlist_item, parent, false);
        }

        // A new holder is made per call and not kept, so both text views are looked up again for
        // each row.
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.tvUsrname = (TextView) convertView.findViewById(R.id.tvTeamUsrName);
        viewHolder.tvUsrname.setText(user.getUserName());
        viewHolder.tvUsrname.setTag(position);

        viewHolder.tvUsrid = (TextView) convertView.findViewById(R.id.tvTeamUsrId);
        // Concatenation turns the id into text, since setText with an int would be read as a
        // resource id.
        viewHolder.tvUsrid.setText(""+user.getUserID());

        return convertView;
    }

    private static class ViewHolder {
        TextView tvUsrname;
        TextView tvUsrid;
        ImageView imUsrpict;
    }

}
