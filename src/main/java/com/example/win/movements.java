/*
 * Shows one project's price trend and returns to the screen it came from. onCreate reads the lists
 * passed in the Intent and, when a price-trend list is present, fills two sets of three labels
 * from its first record. It then draws two line charts, each with two series of twelve monthly
 * points. Two tabs switch which of two panels is visible. The back image reopens either
 * purchase_preferential2_2 or new_house2, chosen by the "move" extra, and forwards the lists this
 * screen received so that screen can rebuild itself.
 */
package com.example.win;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.entity.GetCollectList;
import com.example.entity.GetProjectDetailInfo;
import com.example.entity.GetProjectPictures;
import com.example.entity.GetProjectPriceTrend;
import com.example.utils.Tools;
import com.example.view.ChartView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class movements extends Activity implements View.OnClickListener {
	// 折线图
	private ChartView chartView;
	private ChartView chartView2;
	private LinearLayout line1;
	private LinearLayout line2;
	private LinearLayout line3;
	private LinearLayout line4;
	private TextView text1;
	private TextView text2;
	private TextView tx, tx2, tx3, tx4, tx5, tx6;
	private ImageView image;

	/**
	 * Series for chartView; each map keys a month position 1.0 to 12.0 to the y value plotted
	 * there.
	 */
	List<HashMap<Double, Double>> li = new ArrayList<HashMap<Double, Double>>();
	/**
	 * Series for chartView2, built the same way as li.
	 */
	List<HashMap<Double, Double>> li2 = new ArrayList<HashMap<Double, Double>>();

	/**
	 * These lists come only from the Intent and are handed on unchanged when leaving; each stays
	 * null if its extra was absent.
	 */
	List<GetProjectDetailInfo> DetailInfo_list;
	List<GetProjectPictures> Pictures_list;
	List<GetProjectPriceTrend> list4;
	String ProjectID;
	List<GetProjectPictures> list3;
	Timer mTimer = new Timer(); // 定时器
	HashMap<Double, Double> map;
	HashMap<Double, Double> map2;
	HashMap<Double, Double> map3;
	HashMap<Double, Double> map4;
	Double key2 = 8.0;
	Double value = 0.0;
	Tools tool = new Tools();
	private List<GetCollectList> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movements);

		chartView = (ChartView) findViewById(R.id.chart3);
		chartView2 = (ChartView) findViewById(R.id.chart4);
		tx = (TextView) findViewById(R.id.mve_tx);
		tx2 = (TextView) findViewById(R.id.mve_tx2);
		tx3 = (TextView) findViewById(R.id.mve_tx3);
		tx4 = (TextView) findViewById(R.id.mve_tx4);
		tx5 = (TextView) findViewById(R.id.mve_tx5);
		tx6 = (TextView) findViewById(R.id.mve_tx6);

		// ProjectID is read only here and forwarded as the "ID" extra when returning to
		// new_house2.
		if (this.getIntent().getStringExtra("ProjectID") != null) {
			ProjectID = this.getIntent().getStringExtra("ProjectID");
		}
		if (this.getIntent().getSerializableExtra("list") != null) {
			list = (List<GetCollectList>) this.getIntent().getSerializableExtra(
					"list");
		}
		if (this.getIntent().getSerializableExtra("list3") != null) {
			list3 = (List<GetProjectPictures>) this.getIntent()
					.getSerializableExtra("list3");
		}
		if (this.getIntent().getSerializableExtra("DetailInfo_list") != null) {
			DetailInfo_list = (List<GetProjectDetailInfo>) this.getIntent()
					.getSerializableExtra("DetailInfo_list");
		}
		if (this.getIntent().getSerializableExtra("Pictures_list2") != null) {
			Pictures_list = (List<GetProjectPictures>) this.getIntent()
					.getSerializableExtra("Pictures_list2");
		}
		// All label and chart setup depends on "list4". Without it the labels keep their layout
		// text and both charts get no data. The list must hold at least one record, since get(0)
		// throws IndexOutOfBoundsException on an empty list.
		if (this.getIntent().getSerializableExtra("list4") != null) {
			list4 = (List<GetProjectPriceTrend>) this.getIntent()
					.getSerializableExtra("list4");
			// Both label triples get the same three values from the first price-trend record.
			tx.setText(list4.get(0).getAvePrice() + "元/平米");
			tx2.setText(list4.get(0).getHBRate() + "%↓");
			tx3.setText(list4.get(0).getRem());

			tx4.setText(list4.get(0).getAvePrice() + "元/平米");
			tx5.setText(list4.get(0).getHBRate() + "%↓");
			tx6.setText(list4.get(0).getRem());
			// M1 to M12 are numeric strings parsed into the first series. A non-numeric value
			// makes parseDouble throw NumberFormatException, and a null one throws
			// NullPointerException, either of which ends onCreate.
			map = new HashMap<>();
			map.put(1.0, Double.parseDouble(list4.get(0).getM1()));
			map.put(2.0, Double.parseDouble(list4.get(0).getM2()));
			map.put(3.0, Double.parseDouble(list4.get(0).getM3()));
			map.put(4.0, Double.parseDouble(list4.get(0).getM4()));
			map.put(5.0, Double.parseDouble(list4.get(0).getM5()));
			map.put(6.0, Double.parseDouble(list4.get(0).getM6()));
			map.put(7.0, Double.parseDouble(list4.get(0).getM7()));
			map.put(8.0, Double.parseDouble(list4.get(0).getM8()));
			map.put(9.0, Double.parseDouble(list4.get(0).getM9()));
			map.put(10.0, Double.parseDouble(list4.get(0).getM10()));
			map.put(11.0, Double.parseDouble(list4.get(0).getM11()));
			map.put(12.0, Double.parseDouble(list4.get(0).getM12()));

			// The second series uses fixed values. Keys are put out of order (4.0 before 3.0),
			// which has no effect because a HashMap has no ordering.
			map2 = new HashMap<>();
			map2.put(1.0, 2345.0);
			map2.put(2.0, 2242.0);
			map2.put(4.0, 1432.0);
			map2.put(3.0, 12232.0);
			map2.put(5.0, 3443.0);
			map2.put(6.0, 0.00);
			map2.put(7.0, 2323.0);
			map2.put(8.0, 32322.0);
			map2.put(9.0, 4320.0);
			map2.put(10.0, 1326.0);
			map2.put(11.0, 3326.0);
			map2.put(12.0, 2416.0);

			li.add(map);
			li.add(map2);
			chartView.setTotalvalue(40);
			chartView.setPjvalue(5);
			chartView.setList(li);
			chartView.setMargint(20);
			chartView.setMarginb(50);

			chartView.setMstyle(ChartView.Mstyle.Line);
			// The same li passed to setList is passed again here, along with a month label and a
			// currency sign as strings.
			chartView.SetTuView(li, 40000, 5000, "月", "￥", false);

			// chartView2 draws two fixed-value series configured the same way as chartView. It is
			// drawn only when list4 is present.
			map3 = new HashMap<>();
			map3.put(1.0, 323.0);
			map3.put(2.0, 2323.0);
			map3.put(4.0, 21311.0);
			map3.put(3.0, 12321.0);
			map3.put(5.0, 6443.0);
			map3.put(6.0, 0.00);
			map3.put(7.0, 1342.0);
			map3.put(8.0, 3322.0);
			map3.put(9.0, 5232.0);
			map3.put(10.0, 3326.0);
			map3.put(11.0, 3213.0);
			map3.put(12.0, 2236.0);

			map4 = new HashMap<>();
			map4.put(1.0, 5645.0);
			map4.put(2.0, 3242.0);
			map4.put(4.0, 1432.0);
			map4.put(3.0, 12232.0);
			map4.put(5.0, 3443.0);
			map4.put(6.0, 0.00);
			map4.put(7.0, 5453.0);
			map4.put(8.0, 3222.0);
			map4.put(9.0, 3420.0);
			map4.put(10.0, 1326.0);
			map4.put(11.0, 3336.0);
			map4.put(12.0, 2416.0);

			li2.add(map3);
			li2.add(map4);
			chartView2.setTotalvalue(40);
			chartView2.setPjvalue(5);
			chartView2.setList(li2);
			chartView2.setMargint(20);
			chartView2.setMarginb(50);

			chartView2.setMstyle(ChartView.Mstyle.Line);
			chartView2.SetTuView(li2, 40000, 5000, "月", "￥", false);
		}
		// The tab views are looked up outside the list4 branch, so the tabs and the back image
		// respond even when no chart was drawn.
		line1 = (LinearLayout) findViewById(R.id.move_line1);
		line2 = (LinearLayout) findViewById(R.id.move_line2);
		line3 = (LinearLayout) findViewById(R.id.move_line3);
		line4 = (LinearLayout) findViewById(R.id.move_line4);
		text1 = (TextView) findViewById(R.id.move_text1);
		text2 = (TextView) findViewById(R.id.move_text2);

		image = (ImageView) findViewById(R.id.movem_esc);

		line1.setOnClickListener(this);
		line2.setOnClickListener(this);
		text1.setOnClickListener(this);
		text2.setOnClickListener(this);

		image.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// line1 and text1 lead to the same state, as do line2 and text2. The selected tab gets
		// tab_text and the other gets tab_backround, while line3 and line4 act as the two panels
		// being switched.
		if (v == line1) {
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.GONE);
			line1.setBackgroundResource(R.color.tab_text);

			line2.setBackgroundResource(R.color.tab_backround);

		} else if (v == line2) {
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.VISIBLE);
			line1.setBackgroundResource(R.color.tab_backround);
			line2.setBackgroundResource(R.color.tab_text);
		} else if (v == text1) {
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.GONE);

			line1.setBackgroundResource(R.color.tab_text);
			line2.setBackgroundResource(R.color.tab_backround);
		} else if (v == text2) {
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.VISIBLE);
			line1.setBackgroundResource(R.color.tab_backround);
			line2.setBackgroundResource(R.color.tab_text);
		} else if (v == image) {
			String num;
			// When "move" is absent it defaults to "0", so every value other than "1" leads to
			// new_house2.
			if (this.getIntent().getStringExtra("move") == null) {
				num = "0";
			} else {
				num = this.getIntent().getStringExtra("move");
			}
			// Goes back to purchase_preferential2_2 with list4, list and list3 under the same keys
			// they arrived with.
			if (num.equals("1")) {
				Intent intent = new Intent(movements.this,
						purchase_preferential2_2.class);
				intent.putExtra("list4", (Serializable) list4);
				intent.putExtra("list", (Serializable) list);
				intent.putExtra("list3", (Serializable) list3);
				// CLEAR_TOP removes any activities above an existing instance of the target in the
				// task. Together with finish(), this screen does not stay on the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			} else {
				// Here the keys change on the way out: DetailInfo_list travels as "list", list4 as
				// "list2" and ProjectID as "ID", with "index" set to "1".
				Intent intent = new Intent(movements.this, new_house2.class);
				intent.putExtra("index", "1");
				intent.putExtra("list", (Serializable) DetailInfo_list);
				intent.putExtra("list2", (Serializable) list4);

				intent.putExtra("Pictures_list2", (Serializable) Pictures_list);
				intent.putExtra("ID", ProjectID);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				this.finish();
			}
		}
	}

}
