/*
 * Shows a dialog with four buttons that shift a stored position by 15 units, reporting each new
 * position to every registered listener. showdialog_MoveItem seeds X and Y. Each button press then
 * changes one coordinate and calls doraiseevent, which calls onNewPos on the observers in
 * registration order. The dialog builder is created once and reused, while the layout and button
 * handlers are rebuilt on every call.
 */
package at.spi.mylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

public class MoveItem {


    public   interface EventHappened {
        public  void onNewPos(int post, int posy);
    }


    ArrayList<EventHappened> eventHappenedObservers = new ArrayList<>();

    /**
     * Listeners are only ever added; the same observer added twice is called twice per move.
     */
    public void setOnNewPosListener(EventHappened observer) {
        eventHappenedObservers.add(observer);
    }



    public void doraiseevent(int x,int y) {
        for (int i=0; i<eventHappenedObservers.size();i++) {
            eventHappenedObservers.get(i).onNewPos(x,y);

        }
    }


    /**
     * Current position shared by all four button handlers; each dialog call resets it to the given
     * start.
     */
    int X=0,Y=0;
    AlertDialog.Builder aldlg;
    Button btnAb,btnAuf,btnRe,btnLi;

    public void showdialog_MoveItem(Activity contx,int x ,int y) {

        X=x;
        Y=y;

        if(aldlg==null)aldlg =new AlertDialog.Builder(contx);

        View dialog_layout = View.inflate(contx, R.layout.dialog_moveview, null);

        // This handler adds 15 to Y and the next one subtracts 15; btnLi subtracts 15 from X and
        // btnRe adds 15. Example: start (100, 200), press this button and then btnRe to get (115,
        // 215).
        btnAb   =(Button) dialog_layout.findViewById( R.id.btnMoveAbw);
        btnAb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Y+=15;
                doraiseevent(X,Y);
            }});

        btnAuf   =(Button) dialog_layout.findViewById( R.id.btnMoveAufw);
        btnAuf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Y-=15;
                doraiseevent(X,Y);
            }});

        btnLi   =(Button) dialog_layout.findViewById( R.id.btnMoveLinks);
        btnLi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                X-=15;
                doraiseevent(X,Y);
            }});
        btnRe   =(Button) dialog_layout.findViewById( R.id.btnMoveRechts);
        btnRe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                X+=15;
                doraiseevent(X,Y);
            }});

        aldlg.setTitle("Jasspunkte eingabe:");
        aldlg.setView(dialog_layout);

        // This button only closes the dialog; positions already sent to the listeners remain in
        // effect.
        aldlg.setNeutralButton("schiessen", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                dialog.cancel();
            }});

        aldlg.show();
    }

}
