// Stand-in for AChartEngine: how a chart is drawn, kept as the app sets it.
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {
	private int backgroundColor;
	private boolean applyBackgroundColor;
	/**
	 * The legend, title, label and axes settings below are only stored: nothing reads them and
	 * GraphicalView ignores them, while AChartEngine draws by them.
	 */
	private float legendTextSize;
	private String chartTitle;
	private float chartTitleTextSize;
	private int legendHeight;
	private boolean showLabels;
	private boolean showAxes;
	private boolean showLegend;
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void setChartTitle(String title) {
		chartTitle = title;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setLegendHeight(int height) {
		legendHeight = height;
	}

	public void setShowLabels(boolean b) {
		showLabels = b;
	}

	public void setShowAxes(boolean b) {
		showAxes = b;
	}

	public void setShowLegend(boolean b) {
		showLegend = b;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer r) {
		renderers.add(r);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}
}
