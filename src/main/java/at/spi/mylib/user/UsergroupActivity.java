/*
 * Lets the user seat 3 to 6 players around a card table and split them into two teams, then saves
 * that seating for the current game type. The caller passes the game type and player count as
 * intent extras; setup loads the users and the saved team list, lays out one TextView per seat
 * from a coordinate grid, and fills the user list. Seats change by drag and drop: users come from
 * the list or from another seat, and two marker views pick the dealer and the first member of team
 * 1. Every change goes into the shared UserDat lists, and refreshTeamUserAll redraws the seats
 * from them. The OK menu item saves the list and finishes with RESULT_OK.
 */
package at.spi.mylib.user;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.DragEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.spi.mylib.R;
import at.spi.mylib.genLib;

public class UsergroupActivity extends AppCompatActivity {
    /**
     * Request code for the user list editor; onActivityResult only reacts to this code together
     * with RESULT_OK.
     */
    static final int REQUEST_USGRP_USRLST = 9;

    private static final String TAG = "UsergroupActivity";

    /**
     * Current seat count. It is set by changeUserCnt, and SetTeam1User uses it as the modulus when
     * it walks the seats.
     */
    int mUserCnt = 0;

    int mUserTeamGrpID;

    String msg;
    int akttvID;
    int selItemIdx = 0;

    ArrayAdapter<UserDat.Usr> mUseradapter; // UserListe
    int aktuserId;
    genLib.enSpielArt mSpielart;

    ImageView spielrichtungView;

    public UsergroupActivity() {

    }

    /**
     * Seat i of UserDat.lstTeamSpieler is shown in the view tvIds[i]; views past the team list
     * size are hidden or marked "null"+i.
     */
    int[]    tvIds = new int[]{R.id.tvUsrGrp_User0,R.id.tvUsrGrp_User1,R.id.tvUsrGrp_User2,R.id.tvUsrGrp_User3,R.id.tvUsrGrp_User4,R.id.tvUsrGrp_User5}; // TV(Text View) Ids für 6 User

    public int[] PosX = new int[]{0,0,0,0,0,0};
    public int[] PosY = new int[]{0,0,0,0,0,0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usergroup);

        // Both extras default to 0 when missing. Without any extras, mSpielart stays null and the
        // seat count stays 0.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int i = bundle.getInt("actSpielart", 0);
            // The extra must be a valid ordinal of genLib.enSpielArt, because values()[i] throws
            // otherwise and this line sits outside the try below.
            mSpielart = genLib.enSpielArt.values()[i];
            i = mSpielart.ordinal();
            mUserCnt = bundle.getInt("actUsercnt", 0);
        }

        try {
            this.setTitle("Tischbelegung");
            // Leaving without the OK item reports a cancel.
            setResult(RESULT_CANCELED);
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);  // Zeig Icon
            actionBar.setDisplayHomeAsUpEnabled(true);  // add back key
            actionBar.setSubtitle("bearbeiten (" + mUserCnt +")");

            UserMain.loadUserlistFromFile();

            UserMain.loadTeamlistFromPref(mSpielart);

            changeUserCnt(mUserCnt);

            mUseradapter = new UsersDatAdapter(this, UserDat.lstUser);
            final ListView lv = (ListView) findViewById(R.id.listViewUsergrp);
            lv.setAdapter(mUseradapter);
            lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                                public boolean onItemLongClick(AdapterView<?> av, View view,int position, long id) {
                                                                    // Marks the pressed row while it is dragged; the
                                                                    // ACTION_DRAG_ENDED redraw only resets the seat
                                                                    // views.
                                                                    view.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                                                    // Listenposition des Users als Drag-Daten
                                                                    ClipData cdat = ClipData.newPlainText("UserPos", "" + position);
                                                                    // The drag carries the row position as text, and
                                                                    // onDrag0 uses it as an index into UserDat.lstUser.
                                                                    // The adapter is built on that same list, so the two
                                                                    // indices match.
                                                                    view.startDrag(cdat,new View.DragShadowBuilder(view){},view,0);
                                                                    genLib.beep();
                                                                    return true;
                                                                }
                              }
            );
        } catch (Exception e) {
            // Any failure during setup stops the remaining steps, logs the error and shows its
            // text as a long toast.
            Log.e("UsergroupActivity", " cc", e);

            final String s = e.toString();
            Toast.makeText(
                    getApplicationContext(), s,Toast.LENGTH_LONG).show();
        }
    }

    //////////////////////////////////////////////
    // Rückmeldung UserListe
    //////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_USGRP_USRLST && resultCode == RESULT_OK ) {
            // The adapter is only built here when onCreate failed before creating it, so
            // notifyDataSetChanged is never called on null.
            if (mUseradapter == null) mUseradapter = new UsersDatAdapter(this, UserDat.lstUser);
            mUseradapter.notifyDataSetChanged();


            // The seat labels show user names, and these may have changed in the editor.
            refreshTeamUserAll();
        }
    }

    //////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            getMenuInflater().inflate(R.menu.menu_usergroup, menu);
            // Returning false on failure means no options menu is shown.
            return true;
        }
        catch (Exception exx) {
            return false;}    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.mnu_UsrGrp_OK) {
            // Saves the seating under the current game type before the caller gets RESULT_OK.
            UserMain.savelistUserTeamToPref(mSpielart);
            setResult(RESULT_OK);
            finish();
            return true;
        }

        if (id == R.id.mnu_UsrGrp_showUserlist) {
            showEditUserlist();
            return true;
        }

        if (id == R.id.mnuUsrGrp_usercnt3) {
            // Each count item rebuilds the team list and the layout through changeUserCnt.
            changeUserCnt(3);
            return true;
        }
        if (id == R.id.mnuUsrGrp_usercnt4)   {
            changeUserCnt(4);
            return true;
        }
        if (id == R.id.mnuUsrGrp_usercnt5)   {
            changeUserCnt(5);
            return true;
        }
        if (id == R.id.mnuUsrGrp_usercnt6)   {
            changeUserCnt(6);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //  Optik General
    public void onClick(View v) {
        if (v.getId() == R.id.imSpielrichtung) {
            // Flips the seating direction. Laying out again with the same count moves every seat
            // to its mirrored slot.
            UserDat.settSpielRichtung = !UserDat.settSpielRichtung;
            changeUserCnt(mUserCnt);
            return;
        }
        if (v.getId() == R.id.tvUserTeam1) {
            changeUserCnt(mUserCnt);
            return;
        }
    }

    private void changeUserCnt(int usercnt ) {
        int teamoffset = 1;
        mUserCnt = usercnt;
        // The team list is rebuilt first, because laying out the views and redrawing both read
        // UserDat.lstTeamSpieler.
        UserDat.initlstTeam(usercnt,teamoffset);
        initUsergroupTeamUsertvView(usercnt);

        refreshTeamUserAll();
    }


    /**
     * Redraws every seat from the team list: border and background colours come from
     * DispBackcolor, and the text is "T", the team number, a line break and the user name. Slots
     * without a team entry only get "null"+i. An exception is logged, and the seats after the
     * failing one keep their old look.
     */
    void refreshTeamUserAll() {
        try {
            for (int i=0;i<tvIds.length;i++) {
                if (i >= UserDat.lstTeamSpieler.size()) {
                    TextView v = (TextView) findViewById(tvIds[i]);
                    if (v!=null) v.setText("null"+i);
                   continue;
                }

                final UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(i);
                DispBackcolor(ut);

                ut.tvView.setText("T"+ut.TeamNr+"\n" +
                        ut.getUserName());
            }

       } catch (Exception e) {
            Log.e("TAG", "msg",e); }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    void initUsergroupTeamUsertvView(int usercnt) {
        try {
            // Row 0 of Posxy holds the layout for 3 players, row 3 the layout for 6, so counts
            // outside 3..6 throw here and the whole layout step is skipped by the catch.
            int layoutIdx = usercnt - 3;
            spielrichtungView = (ImageView) findViewById(R.id.imSpielrichtung);
            spielrichtungView.setImageResource(UserDat.settSpielRichtung ? R.drawable.kreispfeillinks : R.drawable.kreispfeilrechts);
            // Entry 0 of each Posxy row is the position of the direction arrow; seats use entries
            // 1 and up.
            setPos(spielrichtungView, Posxy[layoutIdx][0][0], Posxy[layoutIdx][0][1]);

            for (int i=0;i<tvIds.length;i++) {
                if (i >= UserDat.lstTeamSpieler.size()) {
                    findViewById(tvIds[i]).setVisibility(View.INVISIBLE);
                    continue;
                }

                final UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(i);
                // Binds the seat to its view. Later the drop handlers find seats by this view's
                // id.
                ut.tvView = (TextView) findViewById(tvIds[i]); // benötigte TV Zellen

                ut.tvView.setVisibility(View.VISIBLE);

                int posIdx = i + 1;  // offset spielrichtung
                if (UserDat.settSpielRichtung) {
                    final int lastIdx = (UserDat.lstTeamSpieler.size()-1);      // User-1
                    // Reversed direction maps seat i to slot size - i. With 4 seats, seat 0 goes
                    // to slot 4 and seat 3 goes to slot 1, so the seats run the other way around
                    // the table.
                    posIdx = i * -1 + lastIdx + 1;

                }

                ut.PosX = Posxy[layoutIdx][posIdx][0];
                ut.PosY = Posxy[layoutIdx][posIdx][1];
                setPos(ut.tvView, ut.PosX, ut.PosY);
                ut.tvView.setBackgroundColor(getResources().getColor(ut.BackColor));
                // The 3-player layout shows only the name, with no team prefix. Seats without a
                // valid user (id below 0) show "null"+i.
                if (layoutIdx==0) {
                    ut.tvView.setText(ut.getUserID() < 0 ? "null"+i :  ""+ut.getUserName());
                }else {
                    ut.tvView.setText(ut.getUserID() < 0 ? "null"+i : "T"+ut.TeamNr + ut.getUserName());
                }


                ///////////////////////////////////////////////////////////////
                ut.tvView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The seat's position in the team list travels as the drag text, which the
                        // TeamUserPos drop branch uses as the source seat index.
                        int pos = UserMain.getPosOfView(v);
                        ClipData dragData;
                        dragData = ClipData.newPlainText("TeamUserPos", "" + pos);

                        View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                        genLib.beep();
                        v.startDrag(dragData,myShadow, v.getTag(), 0/*dragFlags*/);
                        return true;
                    }
                });

                ut.tvView.setOnDragListener(new View.OnDragListener() {
                    @Override
                    public boolean onDrag(View vTeamItem, DragEvent eventDrag) {
                        return onDrag0(vTeamItem,eventDrag);
                    }
                });
            }


            // A drag with no payload: its label alone tells onDrag0 to make the drop target the
            // first dealer.
            findViewById(R.id.tvUserStart).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) { // Start User kann durch verschieben in der Liste markiert werden
                    ClipData dragData;
                    dragData = ClipData.newPlainText("FirstUser", "");
                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                    v.startDrag(dragData,myShadow, v.getTag(), 0/*dragFlags*/);
                    genLib.beep();
                    return true;
                }
            });

            // As above, but the label tells onDrag0 to start team 1 at the drop target.
            findViewById(R.id.tvUserTeam1).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) { // erster User von Team 1 kann durch verschieben in der Liste markiert werden
                    ClipData dragData;
                    dragData = ClipData.newPlainText("Team1User", "");
                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
                    v.startDrag(dragData,myShadow, v.getTag(), 0/*dragFlags*/);
                    genLib.beep();
                    return true;
                }
            });

        } catch (Exception ex){  ex.toString();}
    }


    /**
     * Shared drag handler for all seat views. The default case also returns true for
     * ACTION_DRAG_STARTED, which the platform needs before it sends this view any further events
     * of the drag. An exception is logged and false is returned.
     */
    private boolean onDrag0(View vTeamItem, DragEvent eventDrag) {
        try {
            switch (eventDrag.getAction()) {
                case DragEvent.ACTION_DRAG_EXITED:
                    // Leaving a seat redraws all seats, which removes the hover colour set on
                    // entry.
                    refreshTeamUserAll();
                break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    String s="";
                    if (vTeamItem!=null) {
                        // Only the description travels with a hover event; the clip data comes with
                        // the drop.
                        ClipDescription clpdesc = eventDrag.getClipDescription();
                        // Hover colour shows what a drop would do: yellow to set the dealer, white
                        // to start team 1, green to place or swap a user.
                        if (clpdesc != null && clpdesc.getLabel().equals("FirstUser")) {
                            vTeamItem.setBackgroundColor(Color.YELLOW);
                        }
                        else  if (clpdesc != null && clpdesc.getLabel().equals("Team1User")) {
                            vTeamItem.setBackgroundColor(Color.WHITE);
                        } else
                        {  vTeamItem.setBackgroundColor(Color.GREEN); }
                    }
                    break;
                case DragEvent.ACTION_DROP:
                    if (vTeamItem==null) break;
                    {
                    final ClipData clpdata = eventDrag.getClipData();
                    if (clpdata.getDescription().getLabel().equals("FirstUser")) {
                        final int posziel = UserMain.getPosOfView(vTeamItem);
                        // Targets that getPosOfView cannot map (a negative result) are ignored.
                        if (posziel < 0) break;
                        SetFirstDealUser((TextView) vTeamItem);
                        refreshTeamUserAll();
                        genLib.beep();
                    }else
                    if (clpdata.getDescription().getLabel().equals("Team1User")) {
                        final int posziel = UserMain.getPosOfView(vTeamItem);
                        if (posziel < 0) break;
                        SetTeam1User((TextView) vTeamItem);
                        refreshTeamUserAll();
                        genLib.beep();}
                    else{
                        // The source index defaults to "0" when the clip has no item.
                        s = "" + 0;
                        if (clpdata.getItemCount() > 0)s = (String) clpdata.getItemAt(0).getText();

                        if (clpdata.getDescription().getLabel().equals("UserPos")
                                && vTeamItem.getId() != R.id.tvUserStart) {

                            final int posQuell = genLib.stringToInt(s, -1);
                            final int posziel = UserMain.getPosOfView(vTeamItem);
                            // A user dragged from the list replaces whoever sat on the target
                            // seat; the user list itself is unchanged.
                            final int usid = UserDat.lstUser.get(posQuell).userID;
                            UserDat.lstTeamSpieler.get(posziel).setUserID(usid);
                            genLib.beep();
                        }
                        else  if (clpdata.getDescription().getLabel().equals("TeamUserPos")
                                && vTeamItem.getId() != R.id.tvUserStart) {

                            final int posQuell = genLib.stringToInt(s, -1);
                            final int posziel = UserMain.getPosOfView(vTeamItem);
                            // Swaps the users of the two seats. If seat 0 holds id 7 and seat 2
                            // holds id 3, dragging seat 2 onto seat 0 leaves 3 on seat 0 and 7 on
                            // seat 2.
                            int usid = UserDat.lstTeamSpieler.get(posziel).getUserID();
                            UserDat.lstTeamSpieler.get(posziel).setUserID(UserDat.lstTeamSpieler.get(posQuell).getUserID());
                            UserDat.lstTeamSpieler.get(posQuell).setUserID(usid);
                            genLib.beep();
                        }
                    }
                    }break;
                case DragEvent.ACTION_DRAG_ENDED:
                    // Every view that accepted the drag gets this event, so the seats are redrawn
                    // once the drag is over, whether or not it dropped.
                    refreshTeamUserAll();
                    break;
                default:
                    break;
            }

        } catch (Exception ee) {
            android.util.Log.e("TAG", "", ee);
            return false;
        }

        return true;
    }




    /**
     * Only the seat whose view id matches the drop target keeps the dealer flag; every other seat
     * loses it and is redrawn.
     */
    private void SetFirstDealUser(TextView textview) {
        for (int k = 0; k < UserDat.lstTeamSpieler.size(); k++) {
            UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(k);
            ut.IsFirstUser = ut.tvView.getId() == textview.getId();
            DispBackcolor(ut);
        }
    }

    private void SetTeam1User(TextView textview) {
        // The copy shadows the field. The modulus below expects the team list to hold exactly this
        // many seats.
        int mUserCnt = this.mUserCnt;

        for (int k = 0; k < UserDat.lstTeamSpieler.size(); k++) {
            UserDat.UsrTeam ut = UserDat.lstTeamSpieler.get(k);
            if (ut.tvView.getId() == textview.getId()) {

                int nr = 1; ut.TeamNr = 1;

                // Starting at the target seat k, the following seats, wrapping around, alternate
                // between teams 2 and 1. With 4 seats and k = 2, seats 2, 3, 0 and 1 get teams 1,
                // 2, 1 and 2. With 5 seats and k = 0, the teams are 1, 2, 1, 2, 1.
                for (int i = 1; i < mUserCnt; i++) {
                    ut = UserDat.lstTeamSpieler.get((i+k)%mUserCnt);
                    nr = nr==1?2:1; // wechselt dauerhaft zwischen 1..2

                    ut.TeamNr = nr;
                }
            }
        }
        refreshTeamUserAll();

    }

    private void DispBackcolor(UserDat.UsrTeam ut) {
        // Any team number other than 1 gets the team 2 colour, and a missing user (id below 0)
        // overrides both with the error colour. The dealer keeps the fill colour but gets a border
        // in its own colour.
        int colBack = ut.TeamNr==1?R.color.userTeamAccent:R.color.userTeam2Accent;
        if (ut.getUserID() < 0) {
            colBack = R.color.userTeamError;
        }

        customView(ut.tvView,colBack,ut.IsFirstUser?R.color.userStartDealer:colBack);
    }

    /**
     * Replaces the view's whole background with a rounded rectangle: radius 10 and a 15 pixel
     * stroke, both in pixels. Both colours are resource ids that are resolved here.
     */
    public void customView(View v, int backgroundColor, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(10);
        shape.setColor(getResources().getColor(backgroundColor));
        shape.setStroke(15, getResources().getColor(borderColor));
        v.setBackground(shape);
    }

    public int[] idx = new int[]{R.id.imSpielrichtung,R.id.tvUsrGrp_User0,R.id.tvUsrGrp_User1,R.id.tvUsrGrp_User2,R.id.tvUsrGrp_User3,R.id.tvUsrGrp_User4,R.id.tvUsrGrp_User5} ;

    /**
     * Row r is the layout for r + 3 players, in grid units with (0,0) at the top left. Entry 0 is
     * the arrow position, and entries 1 onward are the seats. For 4 players the seats run
     * bottom-left, top-left, top-right, bottom-right.
     */
    public int[][][] Posxy = new int[][][]{

            /* POS X , Y           */
            {{4,2},{0,8},{4,0},{8,8}}, //x=0,y=0 in oberer linker Ecke
            {{4,3},{0,8}, { 0,0}, {8,0},    {8,8}},
            {{4,2},{0,8},{ 0,4},{4,0},{8,4},{8,8}},
            {{4,3},{0,8},{ 0,4},{0,0},{8,0},{8,4},{8,8}}
    };


    void setPos(View view, int mLeft, int mTop)
    {
        try {
            // The cast requires the view to sit in a FrameLayout. Otherwise the exception is
            // logged and the view stays where it was.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            int fakt = 50;
            // A grid cell is 50 pixels wide and 40 pixels high, offset by 15, so grid point (8,8)
            // ends up at left 415 and top 335.
            params.leftMargin = mLeft * fakt + 15;
            int faktorTop = 40;
            params.topMargin = mTop * faktorTop+ 15;

            view.setLayoutParams(params);
        }catch (Exception ex){
            Log.e("","",ex);
        }
    }


    public void showEditUserlist() {
        Intent intent = new Intent(this,UserlisteActivity.class );
        // Opens the user list for editing rather than for picking, with ModeSelect set to false;
        // onActivityResult refreshes the screen when it returns OK.
        intent.putExtra("ModeSelect",false);
        startActivityForResult(intent,REQUEST_USGRP_USRLST);
    }

}
