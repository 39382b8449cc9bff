/*
 * Inflates the prices_item_mian layout into this LinearLayout and fills an icon, date, title and
 * content. init looks up all five views and gives the line layout the boder background, so every
 * constructor produces the same framed item. The four-string constructor loads the icon from the
 * Icon string through ImageTools.displayImage2 and sets the three text views.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.utils.ImageTools;
import com.example.win.R;

public class Prices_Main extends LinearLayout{
	ImageView iv_icon;
	TextView tv_data;
	TextView tv_title;
	TextView tv_Content;
	RelativeLayout line;
	public Prices_Main(Context context)
    {
		super(context);
		init(context);
		
    }

	public Prices_Main(Context context, AttributeSet attrs)
    {	
        super(context,attrs);
        init(context);
    }
	/**
	 * Arguments are Icon, Title, Content, CreateDate in that order; CreateDate goes to tv_data,
	 * not to a field named after it.
	 */
	public Prices_Main(Context context,String Icon,String Title,String Content,String CreateDate) {
		super(context);
		init(context);
		 
		ImageTools.displayImage2(context, Icon, iv_icon);
		tv_data.setText(CreateDate);
		tv_Content.setText(Content);
		tv_title.setText(Title);
	}
	
	private void init(Context context)
    {    	
        LayoutInflater layoutInflater = (LayoutInflater) context.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         layoutInflater.inflate(R.layout.prices_item_mian, this);
  
         iv_icon=(ImageView)findViewById(R.id.viewpager_item_mian);
         tv_data=(TextView)findViewById(R.id.prices_text_mian);
         tv_title=(TextView)findViewById(R.id.prices_title_mian);
         tv_Content=(TextView)findViewById(R.id.prices_Content_mian);
         line=(RelativeLayout)findViewById(R.id.price_line_mian);
         // Set here rather than per constructor, so the border also appears on items built from
         // XML.
         line.setBackgroundResource(R.drawable.boder);
    }

	
}
