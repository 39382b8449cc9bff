// Stand-in for AChartEngine's chart factory: only the pie chart the app draws.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {
	public static GraphicalView getPieChartView(Context c, CategorySeries s, DefaultRenderer r) {
		return new GraphicalView(c, s, r);
	}

	/** An Intent carrying the chart; the stand-in has no chart activity, and nothing in the app starts it. */
	public static Intent getPieChartIntent(Context c, CategorySeries s, DefaultRenderer r, String title) {
		return new Intent().putExtra("series", s).putExtra("renderer", r).putExtra("title", title);
	}
}
