/*
 * Builds one list row from layout condo_item with a picture, several text fields, three text
 * buttons and three image buttons, and lets the caller reach the buttons through getters. The
 * picture is fetched through LoadImage from VemsHttpClient.uri3 plus the icon path. The String
 * constructor fills the texts. When AccType is 2, it also hides the field labels and the text8
 * block and writes the deadline and sign-up count lines. A static helper writes a bitmap to a JPEG
 * file on external storage.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utils.LoadImage;
import com.example.win.R;

import java.io.File;
import java.io.FileOutputStream;
import com.example.utils.VemsHttpClient;

public class condo_tuorItem extends LinearLayout {
    private TextView text1;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView btn;
    private TextView btn2;
    private TextView btn3;
    private ImageView image;
    private ImageView image_btn;
    private ImageView image_btn2;
    private ImageView image_btn3;


    private RelativeLayout text8;

    private LinearLayout line;
    private LinearLayout line_btn;
    /**
     * One LoadImage per row, and every picture request from loadImage goes through it.
     */
    private LoadImage share = new LoadImage();
    private TextView tv_tx1;
    private TextView tv_tx2;
    private TextView tv_tx3;
    private TextView tv_tx4;
    private TextView tv_tx5;

    public condo_tuorItem(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Fills only the picture and text1, taking tx1 as a string resource id.
     */
    public condo_tuorItem(Context context, String icon, int tx1, int tx2, int tx3, int tx4, int tx5, int AccType) {
        super(context);
        initView(context);

        loadImage(VemsHttpClient.uri3+icon,R.id.con_image);
        text1.setText(tx1);


    }

    public condo_tuorItem(Context context, String icon, String tx1 ,String tx3,String tx4,String tx5,String tx6,String tx7,String tx8,int AccType) {
        super(context);
        initView(context);



        loadImage(VemsHttpClient.uri3+icon,R.id.con_image);

        text1.setText(tx1);


        // Only AccType 2 fills text3 to text7 and btn3. With any other value the row shows just
        // the picture and text1, and the labels keep their layout text.
        if(AccType==2){
            tv_tx1.setVisibility(View.GONE);
            text3.setText(tx3);
            tv_tx2.setVisibility(View.GONE);
            text4.setText(tx4);
            tv_tx3.setVisibility(View.GONE);
            text5.setText(tx5);
            tv_tx4.setVisibility(View.GONE);
            text6.setText(tx6);
            // tx7 follows a fixed deadline label. tx8 sits between the fixed prefix and suffix of
            // the sign-up count on btn3, so tx8 "12" puts 12 inside that sentence.
            text7.setText("报名截止时间："+tx7);
            text8.setVisibility(View.GONE);
            btn3.setText("已报名"+tx8+"人");
        }



    }

    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.condo_item, this);

        line = (LinearLayout) findViewById(R.id.con_line);
        text1 = (TextView) findViewById(R.id.con_text1);
        // Field names do not follow the ids. text3 to text6 read con_text5, con_text7, con_text9
        // and con_text10, text8 is the RelativeLayout con_text11, and text7 is con_text12.
        text3 = (TextView) findViewById(R.id.con_text5);
        text4 = (TextView) findViewById(R.id.con_text7);
        text5 = (TextView) findViewById(R.id.con_text9);
        text6 = (TextView) findViewById(R.id.con_text10);
        text8 = (RelativeLayout) findViewById(R.id.con_text11);
        text7 = (TextView) findViewById(R.id.con_text12);
        image = (ImageView) findViewById(R.id.con_image);
        btn = (TextView) findViewById(R.id.con_btn);
        btn2 = (TextView) findViewById(R.id.con_btn2);
        btn3 = (TextView) findViewById(R.id.con_btn3);
        image_btn = (ImageView) findViewById(R.id.ad_image);
        image_btn2 = (ImageView) findViewById(R.id.sad_image);
        image_btn3 = (ImageView) findViewById(R.id.ghf_image);
        line_btn = (LinearLayout) findViewById(R.id.con_line2);
        tv_tx1 = (TextView) findViewById(R.id.con_text4);
        tv_tx2 = (TextView) findViewById(R.id.con_text6);
        tv_tx3 = (TextView) findViewById(R.id.con_text8);
        tv_tx4 = (TextView) findViewById(R.id.con0);
        tv_tx5 = (TextView) findViewById(R.id.c);

    }

    /**
     * If loadDrawable returns a drawable at once, it is applied here, and the callback applies any
     * drawable handed to it later. Both paths look the view up by id at that moment, so the id
     * must belong to a view in this row.
     */
    private void loadImage(final String url, final int id)
    {
        Drawable cacheImage = share.loadDrawable(url, new LoadImage.ImageCallback() {

            public void imageLoaded(Drawable imageDrawable) {
                ImageView imageView = (ImageView)findViewById(id);
                imageView.setImageDrawable(imageDrawable);


            }
        });
        if (cacheImage != null){
            ImageView imageView = (ImageView)findViewById(id);
            imageView.setImageDrawable(cacheImage);

        }
    }

    // Writes the bitmap as a JPEG into /sdcard/Win_image under the given file name
    public  static void saveFlie(Bitmap  bm , String fileName ){

        // The directory path is fixed, and mkdirs creates it along with any missing parents on
        // first use.
        File dirFile = new File("/sdcard/Win_image" );
        if (!dirFile.exists()){
            dirFile.mkdirs() ;
        }
        final String path = dirFile.getAbsolutePath();
        String fileUrl=path+"/"+fileName;
        FileOutputStream  out=null;
        try {
            out=new FileOutputStream(fileUrl);
            // Quality 100 keeps the most detail JPEG allows. An existing file with the same name
            // is overwritten, since FileOutputStream opens without append.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        } catch (Exception e) {

            // Failures are printed, not thrown, so the caller cannot tell whether the file was
            // written.
            e.printStackTrace();
        }
        finally{
            // out stays null if opening the file failed, so close is tried only on a stream that
            // was opened.
            if(out!=null){
                try {
                    out.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
    public ImageView getImage() {
        return image;
    }
    public LinearLayout getLine() {
        return line;
    }
    public LinearLayout getLine_btn() {
        return line_btn;
    }
    public ImageView getImage_btn() {
        return image_btn;
    }
    public ImageView getImage_btn2() {
        return image_btn2;
    }
    public ImageView getImage_btn3() {
        return image_btn3;
    }
    public TextView getBtn() {
        return btn;
    }
    public TextView getBtn2() {
        return btn2;
    }
    public TextView getBtn3() {
        return btn3;
    }
    public void setText(int tv_tx) {
        this.text1.setText(tv_tx);
    }
    public void setText(String tv_tx) {
        this.text1.setText(tv_tx);
    }

    public void setText3(int tv_tx) {this.text3.setText(tv_tx);
    }
    public void setText3(String tv_tx) { this.text3.setText(tv_tx); }

    public void setText4(int tv_tx) {this.text4.setText(tv_tx);}
    public void setText4(String tv_tx) { this.text4.setText(tv_tx); }
    public void setText5(int tv_tx) {this.text5.setText(tv_tx);}
    public void setText5(String tv_tx) { this.text5.setText(tv_tx); }

}
