/*
 * Builds a row from layout bulidingsitem in which an image shows an icon as its background and a
 * text view shows a label. The constructors and setters write both. The getters expose the image
 * and the outer layout to the caller.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;

/**
 * Item with an icon, a text label and an outer LinearLayout, inflated from layout bulidingsitem.
 */
public class bulidingsItem  extends LinearLayout{
    private TextView tv_text;
    private mImageView image;
    private LinearLayout line;

    public bulidingsItem(Context context) {
        super(context);
        init(context);

    }

    public bulidingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * icon is a drawable resource id applied as the background, not as image content. text is a
     * string resource id.
     */
    public bulidingsItem(Context context, int icon,int text) {
        super(context);
        init(context);
        image.setBackgroundResource(icon);
        tv_text.setText(text);


    }
    public bulidingsItem(Context context, int icon,String text) {
        super(context);
        init(context);
        image.setBackgroundResource(icon);
        tv_text.setText(text);

    }
    /**
     * init runs in every constructor before any field is used, since it is the only place the
     * three views are assigned.
     */
    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.bulidingsitem, this);

        line = (LinearLayout) findViewById(R.id.buli_line);
        tv_text = (TextView) findViewById(R.id.bu_text);
        image = (mImageView) findViewById(R.id.bu_image);


    }
    /**
     * Returns the outer layout found by id buli_line, so the caller can reach the whole row.
     */
    public LinearLayout getLine() {
        return line;
    }
    public mImageView getImage() {
        return image;
    }

    public void setIcon(int icon) {  this.image.setBackgroundResource(icon); }
    public void setText(int text) { this.tv_text.setText(text);}
    public void setText(String text) { this.tv_text.setText(text);}
}
