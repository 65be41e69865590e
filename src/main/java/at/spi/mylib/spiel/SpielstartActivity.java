/*
 * Activity for the game-start screen that shows its layout and holds helpers for placing player
 * images by margin inside a FrameLayout, a button click handler and a repeating half-second timer.
 */
package at.spi.mylib.spiel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import at.spi.mylib.R;
import at.spi.mylib.user.UserDat;

public class SpielstartActivity extends AppCompatActivity {

    View rootView;
    int cntstat = 0;
    int left = 0;
    int top = 0;

    /**
     * View ids of the three player images; Pos holds two sets of three left/top pairs, one pair
     * per image.
     */
    public int idx[] = new int[]{R.id.imspieler0, R.id.imspieler1, R.id.imspieler2};

    public int[][][] Pos = new int[][][]{
            {{300, 30}, {31, 151}, {300, 300}},
            {{30, 30}, {300, 30}, {150, 300}}
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spielstart);
        UserDat.initlstTeam(3, 0);
    }


    /**
     * Places view at the given left and top margins inside its FrameLayout parent; a position
     * outside the parent's current size is still applied but counted in cntstat. Any exception,
     * such as a parent that is not a FrameLayout, is only logged.
     */
    void setPos(View view, int mLeft, int mTop) {
        try {
            int w = ((FrameLayout) view.getParent()).getWidth();
            int h = ((FrameLayout) view.getParent()).getHeight();
            if (mLeft < 0 || mLeft > w || mTop < 0 || mTop > h)
                cntstat += 1;
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();

            params.leftMargin = mLeft;
            params.topMargin = mTop;

            view.setLayoutParams(params);
        } catch (Exception e) {
            Log.e("","", e );
        }
    }

    public void onClick(View view) {
        if(view.getId()==R.id.button){
            cntstat +=1;
            if (cntstat >= 1) cntstat = 0;
        }
    }

    void doAll_sec(){
    }
    void startTimer(){
        // Ticks every 500 ms for 900000000 ms and calls doAll_sec on each tick.
        new CountDownTimer(900000000, 500) {
            public void onTick(long millisUntilFinished) {
                doAll_sec();
            }
            public void onFinish() {
            }
        }.start();
    }
}
