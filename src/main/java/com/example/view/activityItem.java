/*
 * Builds one of two layouts in this LinearLayout, chosen by a number passed to the constructor,
 * and exposes its image views and buttons through getters and setters. With num equal to 1 it
 * inflates activity01_1 and finds six image views. Any other num inflates activity01_2, finds one
 * image view and picks its picture from the registration type of the first user held by the
 * Wapplication instance. Views that the chosen layout does not supply stay null until a setter
 * assigns them.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.utils.Wapplication;
import com.example.win.R;

public class activityItem extends LinearLayout {
    private  ImageView  tv_imag;
    private  ImageView  tv_imag2;
    private  ImageView  tv_imag2_1;
    private  Button  tv_imag2_2;
    private  Button  tv_imag2_3;
    private  ImageView  tv_imag2_5;

    private  ImageView  tv_imag2_6;
    private  ImageView  tv_imag2_9;

    private  ImageView  tv_imag3;
    private  ImageView  tv_imag6;
    private  ImageView  tv_imag8;
    private  ImageView  tv_imag9;
    private  TextView tx;

    /**
     * Read only in the three-argument constructor, where the application context is cast to
     * Wapplication.
     */
    Wapplication application;
    public activityItem(Context context) {
        super(context);
        initView(context);
    }
    public activityItem(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    /**
     * Example: num 1 fills tv_imag, tv_imag2, tv_imag3, tv_imag6, tv_imag8 and tv_imag9 and leaves
     * tv_imag2_1 null. num 2 does the reverse.
     */
    public activityItem(Context context, int num,String stat) {
        super(context);
        application = (Wapplication) context.getApplicationContext();
        if(num==1){
            initView(context);
        }else {
            initView2(context);
            // The size check keeps get(0) from running on an empty user list. With no users, the
            // image keeps whatever the layout gives it.
            if(application.getUser_list().size()>0){
                // A registration type of exactly "1" picks home2_1, and any other value picks
                // home2_11. getRegType must not return null here, since equals is called on its
                // result.
                if( application.getUser_list().get(0).getRegType().equals("1") ){
                    this.tv_imag2_1.setImageResource(R.drawable.home2_1);
                }else {
                    this.tv_imag2_1.setImageResource(R.drawable.home2_11);
                }

            }


        }


    }

    private void initView(Context context){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity01_1, this);
        tv_imag = (ImageView) findViewById(R.id.c_joke);
        tv_imag2 = (ImageView) findViewById(R.id.c_joke2);
        tv_imag3 = (ImageView) findViewById(R.id.c_joke3);
        tv_imag6 = (ImageView) findViewById(R.id.c_joke6);
        tv_imag8 = (ImageView) findViewById(R.id.c_joke8);
        tv_imag9 = (ImageView) findViewById(R.id.c_joke9);




    }
    private void initView2(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity01_2, this);
        tv_imag2_1 = (ImageView) findViewById(R.id.c_joke2_1);


    }
    /**
     * Each getter returns the view held in its field. The value is null when the constructor
     * inflated the other layout or never looked that view up.
     */
    public ImageView getTv_imag() {
        return this.tv_imag;
    }

    /**
     * Accepts an mImageView, which the ImageView field requires to be an ImageView subclass. The
     * setters only replace the reference and do not add the view to this layout.
     */
    public void setTv_imag(mImageView mimag) {
        this.tv_imag = mimag;
    }

    public ImageView getTv_imag2() {
        return tv_imag2;
    }

    public void setTv_imag2(ImageView mimag2) {
        this.tv_imag2 = mimag2;
    }

    public ImageView getTv_imag3() {
        return tv_imag3;
    }

    public void setTv_imag3(mImageView mimag3) {
        this.tv_imag3 = mimag3;
    }

    public ImageView getTv_imag6() {
        return tv_imag6;
    }

    public void setTv_imag6(ImageView mimag6) {
        this.tv_imag6 = mimag6;
    }

    public ImageView getTv_imag8() {
        return tv_imag8;
    }

    public void setTv_imag8(ImageView mimag8) {
        this.tv_imag8 = mimag8;
    }

    public ImageView getTv_imag9() {
        return tv_imag9;
    }

    public void setTv_imag9(ImageView mimag9) {
        this.tv_imag9 = mimag9;
    }



    public ImageView getTv_imag2_1() {
        return tv_imag2_1;
    }

    public void setTv_imag2_1(ImageView mimag2_1) {
        this.tv_imag2_1 = mimag2_1;
    }

    public Button getTv_imag2_2() {
        return tv_imag2_2;
    }

    public void setTv_imag2_2(Button mimag2_2) {
        this.tv_imag2_2 = mimag2_2;
    }

    public Button getTv_imag2_3() {
        return tv_imag2_3;
    }

    public void setTv_imag2_3(Button mimag2_3) {
        this.tv_imag2_3 = mimag2_3;
    }

    public ImageView getTv_imag2_5() {
        return tv_imag2_5;
    }

    public void setTv_imag2_5(ImageView mimag2_5) {
        this.tv_imag2_5 = mimag2_5;
    }



    public ImageView getTv_imag2_6() {
        return tv_imag2_6;
    }

    public void setTv_imag2_6(ImageView mimag2_6) {
        this.tv_imag2_6 = mimag2_6;
    }

    public ImageView getTv_imag2_9() {
        return tv_imag2_9;
    }

    public void setTv_imag2_9(ImageView mimag2_9) {
        this.tv_imag2_9 = mimag2_9;
    }
}
