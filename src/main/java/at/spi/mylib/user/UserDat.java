/*
 * Keeps the in-memory player data in static lists shared by the whole app: lstUser holds every
 * known Usr, and lstTeamSpieler holds the seats of the current game. Each seat is a UsrTeam that
 * links a user id to a team number and, once bound, to a TextView and an ImageView. Seats look up
 * names and pictures by id in lstUser at call time, so a renamed or removed user shows on the next
 * lookup or RefreshDisp. initlstTeam sizes the seat list and deals team numbers, and the static
 * helpers read both lists to build name strings and to catch duplicate names.
 */
package at.spi.mylib.user;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import at.spi.mylib.R;

import java.util.ArrayList;

public class UserDat {

    public static Usr SelectedUser;
    /**
     * Index of the last seat with IsFirstUser set; written by UserMain.InitUserTeamSchieber.
     */
    public static int        firstUseroffset;
    public static boolean isInitDone = false;
    public UsersDatAdapter useradapter;


    /**
     * One seat: user id, team number and optional views that show the user's name and picture;
     * userid -1 marks an empty seat.
     */
    public static class UsrTeam {
        private int             userid;
        public int             TeamNr;


        public Boolean IsFirstUser;
        public TextView tvView;     // TextView
        public ImageView imView;     // ImageView


        public int IdxOffset;



        public TextView tvGUI;
        public ImageView imGUImain;

        public TextView tvGUImain;

        public int PosX;
        public int PosY;

        /**
         * Static, so the this.isInitDone reads and writes in setUserID all go to one flag shared
         * by every seat.
         */
        public static boolean isInitDone = false;

        public int BackColor;


        public UsrTeam(){}

        /**
         * A fresh seat has no views yet, so setUserID leaves the shared isInitDone false here
         * unless the id is -1.
         */
        public UsrTeam(int teamID, int userID) {
            TeamNr=teamID;
            setUserID(userID);
            IsFirstUser = false;
        }


        /**
         * Copies id, team and background colour from quelle without touching views or IsFirstUser;
         * a null source only sets the id to -1. Returns null in both cases.
         */
        public String getcopyUser(UserDat.UsrTeam quelle) {
           if (quelle==null) {
               this.userid = -1;
           } else {
               this.userid   = quelle.userid;
               this.TeamNr   = quelle.TeamNr;
               this.BackColor =quelle.BackColor;
           }
           return null;
        }

        /**
         * Id -1 empties the seat and blanks its name view. Otherwise an unchanged id is skipped
         * only while the shared isInitDone is true; the id is then stored and each bound view
         * refreshed. isInitDone stays true only if both views exist, so a seat missing a view
         * redoes the update on its next call.
         */
        public void setUserID(int id){
            if (id==-1) {
                userid=-1;
                IsFirstUser=false;
                if (tvView!=null)
                    tvView.setText("");

                return;
            }

            if (this.userid==id && this.isInitDone)
                return;
            this.isInitDone=true;

            this.userid=id;
            if (this.tvView==null) {
                this.isInitDone=false;
            } else {
                this.tvView.setText(getUserName());
            }
            if (this.imView==null){
                this.isInitDone=false;
            } else {
                this.imView.setImageBitmap(getUserBitmap());
            }
        }
        public int getUserID(){
            return this.userid;
        }
        public void setUserBitmapTo_imView(){
            if (this.imView!=null ) {
                this.imView.setImageBitmap(getUserBitmap());
            }
        }
        /**
         * Null for an empty seat (-1) or for an id not found in lstUser.
         */
        public Bitmap getUserBitmap(){
            if (this.userid==-1)
                return null;

            Usr u=Usr.getUser(this.userid);
            if (u!=null) {
                return u.userBitmap;
            }
            return null;
        }
        /**
         * Unlike setUserID, keeps the current picture when the user has none, and does nothing for
         * negative or unknown ids.
         */
        public void RefreshDisp(){
            if (this.userid<0)
                return;

            Usr u=Usr.getUser(this.userid);
            if (u==null)
                return;

            if (this.tvView!=null)
                this.tvView.setText(u.userName);

            if (this.imView!=null && u.userBitmap!=null)
                this.imView.setImageBitmap(u.userBitmap);

        }

        /**
         * Negative ids give the text "-1"; ids not in lstUser give the placeholder from
         * UserDat.getName.
         */
        public String getUserName(){
            if (this.userid<0)
                return "-1";
            return  UserDat.getName(this.userid);
        }

        /**
         * Id 0 gives a fixed text; any other id gives name and team on two lines, e.g.
         * "<name>\nTeam 2".
         */
        public String getUserNameAndTeam(){
            if (this.userid==0) return "Name0T0";
            return  UserDat.getName(this.userid)+
                    "\nTeam "+(0+this.TeamNr);

        }



        @Override
        public String toString() {
            // Debug text that adds the visibility codes of the GUI views, or a note that they are
            // unbound.
            return "team"+this.TeamNr+" userID"+ userid + "  "+ getUserName() + (IsFirstUser!=null && IsFirstUser? " first " : " . ")+
                    ((imGUImain==null) ? " imGUImain=null" : imGUImain.getVisibility())
                    +  ( tvGUI==null ? " tvGUI=null" :tvGUI.getVisibility());
        }


        /**
         * Returns the idx-th seat of the given team, counting from 0 in list order, or null. E.g.
         * teams 1,2,1,2 with idx 1 and team 1: the first team-1 seat drops cnt to 0, and the
         * second is returned. A negative idx acts like 0.
         */
        public static UsrTeam getUserTeamItem(int idx, int team) {
            int cnt=idx;
            for (int i=0;i<UserDat.lstTeamSpieler.size();i++) {
                UsrTeam tm=UserDat.lstTeamSpieler.get(i);
                if (tm.TeamNr==team) {
                    if (cnt<=0)
                        return  tm;
                    cnt--;
                }
            }
            return null;
        }

        // returns the Usr of team TeamNr
        public static Usr getUserItemTeam(int teamNr, int UsrTeamidx) {
            // Same seat search as getUserTeamItem, then the seat's id is looked up in lstUser; if
            // that id is absent the search ends with null instead of trying later seats.
            int cnt=UsrTeamidx;
            for (int i = 0; i< UserDat.lstTeamSpieler.size(); i++){
                UserDat.UsrTeam tm= UserDat.lstTeamSpieler.get(i);
                if (tm.TeamNr==teamNr){
                    if (cnt<=0){
                        for (int k=0;k<UserDat.lstUser.size();k++){
                            Usr u=UserDat.lstUser.get(k);
                            if (u.userID==tm.userid)
                                return u;
                        }
                        return null;
                    } else
                        cnt--;
                }
            }
        return null;
        }

        /**
         * Empty string when there is no such seat or user.
         */
        public static String getTeamUsername(int teamNr, int UsrTeamidx) {
            String s="";
            Usr u=UsrTeam.getUserItemTeam(teamNr,UsrTeamidx);
            if (u!=null) return u.userName;
            return s;
        }
        /**
         * Names of every seat of the team in list order, separated by Trennzeichen, with no
         * leading or trailing separator.
         */
        public static String getTeamUsernamen(int teamNr, String Trennzeichen) {
            StringBuilder s=new StringBuilder();
            for (int i = 0; i< UserDat.lstTeamSpieler.size(); i++){
                UserDat.UsrTeam tm= UserDat.lstTeamSpieler.get(i);
                if (tm.TeamNr==teamNr){
                    if (s.length()>0) s.append(Trennzeichen);
                    s.append(tm.getUserName());
                }
            }
            return s.toString();
        }
    }



    /**
     * Seats in play order; positions matter for getPosOfView and for the view binding in UserMain.
     */
    public static final ArrayList<UsrTeam> lstTeamSpieler = new ArrayList<>();

    public static ArrayList<UsrTeam> mlstTeamSpieler;

    /**
     * Every known user; the Usr constructor gives new users an id one above the highest one here.
     */
    public static final ArrayList<Usr> lstUser = new ArrayList<>();


    public static boolean settSpielRichtung = false;


    // erzeuge neue Spielerliste
    public static void initlstTeam(int usercnt,int teamoffset){

        // remove not used entries
        for(int i = lstTeamSpieler.size()-1; i >= usercnt; i--){
            // Trims from the end so the remaining seats keep their users and views.
            lstTeamSpieler.remove(i);
        }
        // insert/update entries
        for (int i = 0; i < usercnt; i++) {
            // With 3 players each seat gets its own team 1..3; otherwise teams 1 and 2 alternate,
            // shifted by teamoffset. E.g. 4 players and offset 1: (0+1)%2=1 gives team 2, then 1,
            // 2, 1.
            int teamNr;
            if (usercnt==3) teamNr=(i+teamoffset)%3;
            else teamNr=(i+teamoffset)%2;

            // Existing seats keep their user id and views; only team and colour are reset.
            if (i<lstTeamSpieler.size()) {  // update
                lstTeamSpieler.get(i).TeamNr   = teamNr+1;
                lstTeamSpieler.get(i).BackColor= R.color.colorPrimaryLight;
            } else {    // insert at the end
                // New seats start with user id 0.
                UsrTeam ut = new UsrTeam(teamNr+1,0);
                ut.BackColor=R.color.colorPrimaryLight;
                lstTeamSpieler.add(ut);
            }
        }

    }




    /**
     * Slot 1 collects team 2 and slot 0 every other team, team 3 included. Each name ends with a
     * space, and with mitTeam it is preceded by its team in brackets, e.g. "(1)name ".
     */
    public static String[] getUsernamesGroupbyTeam(String Trennzeichen, Boolean mitTeam) {
        String[] s = {"","" } ;

        for (int i = 0; i < lstTeamSpieler.size(); i++) {
            UserDat.UsrTeam ut=lstTeamSpieler.get(i);

            int n =(ut.TeamNr==2?1:0);
            if (s[n].length()>0) s[n]=s[n]+Trennzeichen;
            if (mitTeam) s[n]=s[n]+"("+ut.TeamNr+")";
            s[n]=s[n]+lstTeamSpieler.get(i).getUserName()+" ";
        }

        return s;
    }
    /**
     * Two parallel rows of ids and names of the seats in list order, each value with a trailing
     * space; an empty seat list gives rows holding one empty string.
     */
    public static String[][] getIDandUsernamesTeam() {
        String s1="";
        String s2="";

        for (int i = 0; i < lstTeamSpieler.size(); i++) {
            UserDat.UsrTeam ut=lstTeamSpieler.get(i);
            if (s1.length()>0) {
                s1=s1+";";
                s2=s2+";";
            }
            s1=s1+ lstTeamSpieler.get(i).getUserID()+" ";
            s2=s2+ lstTeamSpieler.get(i).getUserName()+" ";
        }
        String[][] res=new String [2][2];
        res[0]= s1.split(";");
        res[1]= s2.split(";");
        return res;
    }

    /**
     * True if a user with a different id already has this name, ignoring case, so u's own current
     * name does not count.
     */
    public static boolean chkdblName(String Name,Usr u){
        for (int i=0;i<lstUser.size();i++){
            Usr n =lstUser.get(i);
            if (u.userID!=n.userID) {
                if (n.userName.equalsIgnoreCase(Name))
                    return true;
            }
        }
        return false;
    }

    /**
     * Same case-insensitive check against all users.
     */
    public static boolean chkdblName(String Name){
        for (int i=0;i<lstUser.size();i++){
            Usr n =lstUser.get(i);
            if (n.userName.equalsIgnoreCase(Name))
                return true;
        }
        return false;
    }

    /**
     * Removes only the first user with the id; seats holding that id then show the placeholder
     * name.
     */
    public static void delName(int id){
        for (int i=0;i<lstUser.size();i++){
            Usr n =lstUser.get(i);

            if (n.userID==id) {
                lstUser.remove(i);
                break;
            }
        }
    }

    /**
     * With no matching user, id 7 gives "<Name id7>".
     */
    public static String getName(int id){

        if (lstUser!=null){
            for (int i=0;i<lstUser.size();i++){
                Usr n =lstUser.get(i);
                if (n!=null && n.userID==id) {
                    return n.userName;
                }
            }
        }
        return "<Name id"+id+">";

    }
    /**
     * Prefers the spoken name unless it is empty; unknown ids give "$Name" followed by the id.
     */
    public static String getNameSpeak(int id){

        for (int i=0;i<lstUser.size();i++){
            Usr n =lstUser.get(i);

            if (n.userID==id) {
                if (n.userNameSpeak.equals("") )
                    return n.userName;
                else
                    return n.userNameSpeak;
            }
        }
        return "$Name"+id;

    }


    /**
     * A known user: id, display name, spoken name, short name and picture.
     */
    public static class  Usr {

        public int userID = -1;
        public String userName = "";
        public String userNameSpeak = "";
        public String userKuerzel = "";
        public Bitmap userBitmap;



        /**
         * Leaves every field at its default: id -1, empty strings, no picture.
         */
        public Usr(int userID, String userName)
        {}

        public Usr(int uid, String uname, String unamespeak, Bitmap ub){
            // A negative uid takes one more than the highest id in the list, so no two users share an id.
            this.userID=uid;
            // E.g. ids 0, 3 and 5 in the list give 6; an empty list gives 0.
            if (uid<0) { this.userID=0; for (Usr u : lstUser) this.userID=Math.max(this.userID, u.userID+1); }
            this.userName=uname;
            this.userNameSpeak=unamespeak;
            this.userBitmap=ub;
        }

        /**
         * Picture file name built from the id, e.g. imageUser7.jpg; UserMain saves and loads
         * pictures under this name.
         */
        public String getBitmapFilename(){
            return  "imageUser"+userID+".jpg";
        }

        @Override
        public String toString() {
            return "JassArtId" +this.userID + "  " + this.userName ;
        }

        /**
         * Linear search by id; null when absent.
         */
        public static Usr getUser(int uid) {
            for (int i=0;i<lstUser.size();i++){
                Usr u=lstUser.get(i);
                if (u.userID==uid)
                    return u;
            }
            return null;
        }

    }


}
