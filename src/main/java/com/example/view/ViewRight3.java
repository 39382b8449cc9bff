/*
 * Shows a fixed list of choices in a ListView inside this RelativeLayout and reports the picked
 * one to a listener. Each entry of items is paired by index with the entry of itemsVaule, so the
 * two arrays must be the same length. The four-argument constructor replaces both arrays before
 * init builds the adapter from them. A click passes the paired value, label and position to the
 * OnSelectListener and records the label as showText.
 */
package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.adapter.TextAdapter;
import com.example.win.R;

public class ViewRight3 extends RelativeLayout implements ViewBaseAction{

    private Context mContext;
    private ListView mListView;


    private TextAdapter adapter;




    private String mDistance;

    private OnSelectListener mOnSelectListener;

    private String[] items = { "默认排序", "总价由高到低","总价由低到高"};
    private String[] itemsVaule = { "1", "2","3"};

    /**
     * Label of the last choice passed to the listener. It keeps this starting text until a click
     * reaches a registered listener.
     */
    private String showText = "item1";

    public String getShowText() {
        return showText;
    }

    public ViewRight3(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewRight3(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ViewRight3(Context context) {
        super(context);


        init(context);
    }

    /**
     * Both arrays are assigned before init, because init hands items to the adapter and later
     * clicks index both arrays with the same position.
     */
    public ViewRight3(Context context,String[] items, String[] itemsVaule) {
        super(context);
        this.items = items;
        this.itemsVaule = itemsVaule;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.viewright, this, true);

        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_right));
        mListView = (ListView) findViewById(R.id.view2_listView);

        adapter = new TextAdapter(context, items,
                R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
        adapter.setTextSize(17);

        if (mDistance != null) {
            for(int i=0;i<itemsVaule.length;i++) {
                if (itemsVaule[i].equals(mDistance)) {
                    adapter.setSelectedPositionNoNotify(i);
                    showText = items[i];
                    break;
                }
            }
        }

        mListView.setAdapter(adapter);


        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // With no listener set, a click neither updates showText nor reports anything, so
                // setOnSelectListener should be called before the list is used.
                if (mOnSelectListener != null)
                {
                    showText = items[position];
                    // Example: a click on the third row gives position 2, so the listener gets
                    // itemsVaule[2], items[2] and 2. With the default arrays the value is "3".
                    mOnSelectListener.getValue(itemsVaule[position],items[position], position);
                }
            }
        });
    }



    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    public void setOnSelectListener(OnSelectListener onSelectListener)
    {
        mOnSelectListener = onSelectListener;
    }

    /**
     * Both ViewBaseAction callbacks, show and hide, do nothing in this view.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    public interface OnSelectListener {
        void getValue(String value,String showText, int position);
    }
}
