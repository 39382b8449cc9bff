/*
 * Builds one list row from layout collection_item with a remote picture, four text fields and two
 * buttons whose visibility follows the ids passed in. The long constructor starts the picture load
 * through the shared ImageLoader, then sets the buttons and texts. The short constructors only
 * inflate the layout and find the views.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.win.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.example.utils.VemsHttpClient;

public class collection_item  extends LinearLayout {
    TextView tv_Name;
    TextView tv_SaleStatus;
    TextView tv_AreaName;
    TextView tv_AvePrice;
    Button btn;
    Button btn2;
    LinearLayout line;
    mImageView iv_icon;

    public collection_item(Context context) {
        super(context);
        init(context);

    }

    public collection_item(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public collection_item(Context context, int i,String SpecID,String GroupActID,String Name,String SaleStatus,String AreaName,String AvePrice,String icon) {
        super(context);
        init(context);

        // RGB_565 stores two bytes per pixel instead of four, which halves the memory the picture
        // uses. The result is cached in memory and on disc, and bg4 is shown if loading fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.bg4)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The picture URL is the VemsHttpClient.uri3 prefix followed by the icon path.
        // displayImage returns before the picture arrives, so the texts below are set without
        // waiting for the network.
        ImageLoader.getInstance().displayImage(VemsHttpClient.uri3+icon, iv_icon,options);
        if(i%2==0){
            this.line.setBackgroundResource(R.drawable.boder2);
        }else {
            this.line.setBackgroundResource(R.drawable.boder);
        }
        // An empty SpecID hides btn with GONE, so it takes no space, and any other value shows it.
        // GroupActID controls btn2 in the same way.
        if(SpecID.equals("")){
            btn.setVisibility(View.GONE);
        }else {
            btn.setVisibility(View.VISIBLE);
        }

        if(GroupActID.equals("")){
            btn2.setVisibility(View.GONE);
        }else {
            btn2.setVisibility(View.VISIBLE);
        }


        tv_Name.setText(Name);
        tv_SaleStatus.setText(SaleStatus);
        tv_AreaName.setText(AreaName);
        tv_AvePrice.setText(AvePrice);
    }
    /**
     * Looks up the views of the inflated layout. The picture view is an mImageView found by id
     * coll_viewpager.
     */
    private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collection_item, this);
        tv_Name = (TextView) findViewById(R.id.coll_text);
        tv_SaleStatus = (TextView) findViewById(R.id.coll_text1);
        tv_AreaName = (TextView) findViewById(R.id.coll_text2);
        tv_AvePrice = (TextView) findViewById(R.id.coll_text3);
        btn = (Button) findViewById(R.id.coll_text4);
        btn2 = (Button) findViewById(R.id.coll_text5);

        iv_icon = (mImageView) findViewById(R.id.coll_viewpager);


    }

}
