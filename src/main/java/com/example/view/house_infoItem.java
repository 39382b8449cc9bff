/*
 * Builds a row of three text views inflated from layout house_infor_item. The constructors and
 * setters fill them from string resource ids or strings.
 */
package com.example.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

public class house_infoItem extends LinearLayout {
    private TextView text1;
    private TextView text2;
    private TextView text3;

    public house_infoItem(Context context) {
        super(context);
        initView(context);
    }
    /**
     * initView must run before the texts are set, since it assigns the three fields. An int
     * argument is a string resource id, not a number to display.
     */
    public house_infoItem(Context context, int tx1, int tx2, int tx3) {
        super(context);
        initView(context);
        text1.setText(tx1);
        text2.setText(tx2);
        text3.setText(tx3);
    }

    public house_infoItem(Context context, String tx1, String tx2, String tx3) {
        super(context);
        initView(context);
        text1.setText(tx1);
        text2.setText(tx2);
        text3.setText(tx3);
    }

    /**
     * inflate attaches the layout to this row, so findViewById finds ue_tx, ue_tx2 and ue_tx3
     * among its children.
     */
    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.house_infor_item, this);
        text1 = (TextView) findViewById(R.id.ue_tx);
        text2 = (TextView) findViewById(R.id.ue_tx2);
        text3 = (TextView) findViewById(R.id.ue_tx3);
    }
    public void setText(int tv_tx) { this.text1.setText(tv_tx);}
    public void setText(String tv_tx) { this.text1.setText(tv_tx);}

    public void setText2(int tv_tx) { this.text2.setText(tv_tx);}
    public void setText2(String tv_tx) { this.text2.setText(tv_tx);}

    public void setText3(int tv_tx) { this.text3.setText(tv_tx);}
    public void setText3(String tv_tx) { this.text3.setText(tv_tx);}

}
