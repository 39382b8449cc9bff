/*
 * Builds a two-slice pie chart from the two numbers in values, either as an Intent that opens a
 * full-screen chart or as a view to embed. Both entry points build the same renderer and series,
 * so colors pair with slices by position: yellow for the first slice (interest), blue for the
 * second (loan total).
 */
package com.example.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class AChartExamole {
	// 饼图chart示例
	private double[] values = { 22, 22 };
	public AChartExamole() {
		values[0] = 1;
		values[1] = 2;
	}
	/**
	 * The array has exactly two slots, so a longer input throws ArrayIndexOutOfBoundsException and
	 * a shorter one leaves the other slot at its initial 22.
	 */
	public AChartExamole(double[] value) {
		for (int j = 0; j < value.length; j++) {
			values[j] = value[j];
		}
	}
	/**
	 * Returns an Intent for the library's chart activity, which the caller must start itself.
	 */
	public Intent ececute(Context context) {
		int[] colors = new int[] { Color.YELLOW, Color.BLUE };
		DefaultRenderer renderer = buildCategoryRenderer(colors);
		CategorySeries series = new CategorySeries("Vehicles Chart");
		series.add("利息", values[0]);
		series.add("贷款总额", values[1]);
		return ChartFactory.getPieChartIntent(context, series, renderer,
				"traffic");

	}
	public GraphicalView execute(Context context) {
		int[] colors = new int[] { Color.YELLOW, Color.BLUE };
		DefaultRenderer renderer = buildCategoryRenderer(colors);
		CategorySeries series = new CategorySeries("Vehicles Chart");
		series.add("利息", values[0]);
		series.add("贷款总额", values[1]);
		return ChartFactory.getPieChartView(context, series, renderer);

	}
	/**
	 * Builds a category renderer to use the provided colors.
	 * 
	 * @param colors
	 *            the colors
	 * @return the category renderer
	 */
	private DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
		renderer.setLegendTextSize(20);
		renderer.setChartTitle("Pie chart");
		renderer.setChartTitleTextSize(30);
		// This second call replaces the legend size of 20 set above, though the legend is hidden
		// further down.
		renderer.setLegendTextSize(30);
		renderer.setLegendHeight(50);
		renderer.setShowLabels(false);
		renderer.setShowAxes(false);
		renderer.setShowLegend(false);
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

}
