/*
 * Each setter stores its value and calls invalidate, and onDraw works out the whole layout again
 * from the current size. Points are placed by x between the smallest and largest x found in any
 * map, and by y against totalvalue. Values outside 0..totalvalue are drawn at the nearer edge.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Line chart: each map of the list is one line of (x, y) points, x on the bottom axis (labelled
 * with xstr, e.g. "1月") and y on the left axis from 0 to totalvalue in steps of pjvalue (labelled
 * with ystr, e.g. "￥5000").
 */
public class ChartView extends View {

	public enum Mstyle {
		Line
	}

	/**
	 * Line i takes LINE_COLORS[i % 4], so a fifth line reuses the first colour.
	 */
	private static final int[] LINE_COLORS = { 0xFFF08C28, 0xFF4CAF50, 0xFF2196F3, 0xFF9E9E9E };

	private List<HashMap<Double, Double>> list = new ArrayList<HashMap<Double, Double>>();
	private int totalvalue = 40;
	private int pjvalue = 5;
	/**
	 * Top and bottom padding in raw pixels, not scaled by density; the bottom one leaves room for
	 * the x labels.
	 */
	private int margint = 20;
	private int marginb = 50;
	private String xstr = "";
	private String ystr = "";
	private boolean isylineshow;
	private Mstyle mstyle = Mstyle.Line;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChartView(Context context) {
		super(context);
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalvalue(int totalvalue) {
		this.totalvalue = totalvalue;
		invalidate();
	}

	public void setPjvalue(int pjvalue) {
		this.pjvalue = pjvalue;
		invalidate();
	}

	public void setList(List<HashMap<Double, Double>> list) {
		this.list = list;
		invalidate();
	}

	public void setMargint(int margint) {
		this.margint = margint;
		invalidate();
	}

	public void setMarginb(int marginb) {
		this.marginb = marginb;
		invalidate();
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
		invalidate();
	}

	/** Sets the lines, the top of the y axis and its step, the axis labels, and whether grid lines show. */
	public void SetTuView(List<HashMap<Double, Double>> list, int totalvalue, int pjvalue, String xstr,
			String ystr, boolean isylineshow) {
		this.list = list;
		this.totalvalue = totalvalue;
		this.pjvalue = pjvalue;
		this.xstr = xstr;
		this.ystr = ystr;
		this.isylineshow = isylineshow;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A totalvalue of zero or less would divide by zero below, and a pjvalue of zero or less
		// would keep the step loop from ever ending.
		if (list == null || list.isEmpty() || totalvalue <= 0 || pjvalue <= 0) {
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(11 * density);
		paint.setStrokeWidth(density);
		// The left margin fits the widest y label, ystr followed by totalvalue, plus 6 dp.
		float marginl = paint.measureText(ystr + totalvalue) + 6 * density;
		float marginr = 10 * density;
		float top = margint;
		float bottom = getHeight() - marginb;
		float height = bottom - top;
		float width = getWidth() - marginl - marginr;
		if (height <= 0 || width <= 0) {
			return;
		}

		// every x of every line, in order
		List<Double> xs = new ArrayList<Double>();
		for (HashMap<Double, Double> map : list) {
			for (Double x : map.keySet()) {
				if (!xs.contains(x)) {
					xs.add(x);
				}
			}
		}
		Collections.sort(xs);
		if (xs.isEmpty()) {
			return;
		}
		double minX = xs.get(0), maxX = xs.get(xs.size() - 1);
		// When there is only one distinct x, spanX is 1 and every point sits at the left edge,
		// since x - minX is 0.
		double spanX = maxX > minX ? maxX - minX : 1;

		// y axis with its steps
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xFF666666);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Labels stop at the last step that does not pass totalvalue: a total of 40 with a step of
		// 15 labels 0, 15 and 30 only.
		for (int v = 0; v <= totalvalue; v += pjvalue) {
			// With a height of 300 px, v = 10 and totalvalue = 40, the mark is 75 px above the
			// bottom.
			float y = bottom - height * v / totalvalue;
			canvas.drawText(ystr + v, marginl - 4 * density, y + 4 * density, paint);
			// The zero line is always drawn, dark; the other steps get light grid lines only when
			// isylineshow is set.
			if (isylineshow || v == 0) {
				paint.setColor(v == 0 ? 0xFF666666 : 0xFFCCCCCC);
				canvas.drawLine(marginl, y, marginl + width, y, paint);
				paint.setColor(0xFF666666);
			}
		}
		canvas.drawLine(marginl, top, marginl, bottom, paint);
		// x axis labels
		paint.setTextAlign(Paint.Align.CENTER);
		for (Double x : xs) {
			float px = (float) (marginl + width * (x - minX) / spanX);
			canvas.drawText(format(x) + xstr, px, bottom + 16 * density, paint);
		}
		// the lines
		for (int i = 0; i < list.size(); i++) {
			List<Double> keys = new ArrayList<Double>(list.get(i).keySet());
			Collections.sort(keys);
			paint.setColor(LINE_COLORS[i % LINE_COLORS.length]);
			float lastX = 0, lastY = 0;
			for (int k = 0; k < keys.size(); k++) {
				// A value of 50 with a totalvalue of 40 is drawn on the top line, and -3 on the
				// bottom line.
				double value = Math.min(totalvalue, Math.max(0, list.get(i).get(keys.get(k))));
				float px = (float) (marginl + width * (keys.get(k) - minX) / spanX);
				float py = (float) (bottom - height * value / totalvalue);
				// Points are joined in ascending x order, and every point also gets a dot.
				if (k > 0 && mstyle == Mstyle.Line) {
					canvas.drawLine(lastX, lastY, px, py, paint);
				}
				canvas.drawCircle(px, py, 2.5f * density, paint);
				lastX = px;
				lastY = py;
			}
		}
	}

	private static String format(double x) {
		// Whole numbers drop the ".0" (3.0 shows as "3"); others keep their decimals (2.5 shows as
		// "2.5").
		return x == Math.floor(x) ? String.valueOf((long) x) : String.valueOf(x);
	}
}
