/*
 * Follows project news from the offer screen purchase_preferential2_2 to the list bulidings and
 * then to one item in message_cemter1. The item's HTML body must be loaded into its WebView.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.example.entity.GetProjectDetailInfo;
import com.example.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Project news: purchase_preferential2_2's 楼盘动态 → bulidings → message_cemter1. */
public class ProjectNewsTest extends JobTest {

	@Test
	public void newsListOpensTheNewsItemPicked() throws Exception {
		// The offer screen gets a one-element list carrying only an ID, which is enough for it to
		// ask for that project's news.
		List<GetProjectDetailInfo> project = new ArrayList<GetProjectDetailInfo>();
		project.add(new GetProjectDetailInfo());
		project.get(0).setID("1");
		purchase_preferential2_2 offer = launch(new Intent(RuntimeEnvironment.getApplication(), purchase_preferential2_2.class)
				.putExtra("list", (Serializable) project));
		// The latest dialog is the loading one, so waiting for it to hide means the project has
		// arrived before purc_text is clicked.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		offer.findViewById(R.id.purc_text).performClick();
		bulidings news = launch(started(offer));
		XListView list = (XListView) news.findViewById(R.id.bulidings_listview);
		waitFor(() -> text(list).contains("三期本月加推") && text(list).contains("样板间开放"));
		int rows = list.getAdapter().getCount();

		list.performItemClick(null, 2, 2);
		// The one-element array lets the lambda keep the Intent it found, and the wait ends once
		// the click has started a screen.
		Intent[] opened = new Intent[1];
		waitFor(() -> (opened[0] = started(news)) != null);
		// A relayout after the click must leave the row count as it was.
		list.requestLayout();
		idle();
		assertEquals(rows, list.getAdapter().getCount());
		message_cemter1 item = launch(opened[0]);
		assertTrue(text(item.getWindow().getDecorView()).contains("样板间开放"));
		WebView content = (WebView) item.findViewById(R.id.text_prices4);
		assertEquals("<p>全新样板间开放参观。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
	}
}
