/*
 * Builds a row of three text views and a button, inflated from layout accout2 into this
 * LinearLayout. The constructors fill the three texts from resource ids or strings, and the
 * setters change them later.
 */
package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

public class accout_Item  extends LinearLayout{
    private  TextView tx;
    private  TextView tx2;
    private  TextView tx3;
    private  Button btn;


    public accout_Item(Context context) {
        super(context);
        init(context);

    }

    /**
     * The int arguments are string resource ids, so setText(int) looks them up. init must run
     * first because it assigns the views.
     */
    public accout_Item(Context context, int tv_tx, int tv_tx2, int tv_tx3) {
        super(context);
        init(context);
        tx.setText(tv_tx);
        tx2.setText(tv_tx2);
        tx3.setText(tv_tx3);

    }
    public accout_Item(Context context, String tv_tx, String tv_tx2, String tv_tx3) {
        super(context);
        init(context);
        tx.setText(tv_tx);
        tx2.setText(tv_tx2);
        tx3.setText(tv_tx3);

    }
    /**
     * inflate attaches accout2 to this row, so findViewById on this view finds its children
     * directly.
     */
    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.accout2, this);

        tx = (TextView) findViewById(R.id.acc_tx);
        tx2 = (TextView) findViewById(R.id.acc_tx2);
        tx3 = (TextView) findViewById(R.id.acc_tx3);
        btn = (Button) findViewById(R.id.acc_btn);


    }
    /**
     * Returns the button found in the inflated layout. The row itself attaches no handler to it.
     */
    public Button getBtn() {
        return btn;
    }

    public void setText(int tv_tx) {this.tx.setText(tv_tx);}
    public void setText2(String tv_tx) { this.tx2.setText(tv_tx); }
    public void setText2(int tv_tx) { this.tx2.setText(tv_tx); }
    public void setText(String tv_tx) {this.tx.setText(tv_tx);}
    public void setText3(int tv_tx) {this.tx3.setText(tv_tx);}
    public void setText3(String tv_tx) { this.tx3.setText(tv_tx); }
}
