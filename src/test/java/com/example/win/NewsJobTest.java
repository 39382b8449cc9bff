/*
 * Exercises the property-news screens. These are the tabbed hub, a category list whose items open
 * message_cemter1 and take a vote, the picture list that opens house_prices_detail and then the
 * image pager, and house_prices_comments_02. hub and rows are shared setup that waits for tabs and
 * list data. readAndVote opens one item, votes on it, and checks the toast and the disabled second
 * button. Votes are checked in the news_votes table read through StandInServer.
 */
package com.example.win;

import static com.example.win.ViewingGroupJobTest.next;
import static com.example.win.ViewingGroupJobTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.stub.StandInServer;
import com.example.view.Utanjost1;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Property news: house_prices_comments → _01 → message_cemter1; _03 → house_prices_detail. */
public class NewsJobTest extends JobTest {

	/**
	 * Opens the hub with "in" set to "0" and waits until the tab with tag "5" exists, so the tab
	 * host is filled before tab() picks a tab.
	 */
	static house_prices_comments hub() throws Exception {
		// mianActivity's 更多
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), house_prices_comments.class);
		intent.putExtra("in", "0");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		house_prices_comments hub = launch(intent);
		TabHost tabs = ((Utanjost1) hub.findViewById(R.id.Utanjost1)).getTabHost();
		waitFor(() -> shadowOf(tabs).getSpecByTag("5") != null);
		return hub;
	}

	/** The list's rows (after its header), once they are there. */
	static ListView rows(android.app.Activity screen, int id, int count) throws Exception {
		ListView list = (ListView) screen.findViewById(id);
		// The adapter holds a header and a footer around the rows, so three rows mean a count of
		// five.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 2);
		return list;
	}

	/** Opens a news item of the list and votes 好评 on it. */
	static message_cemter1 readAndVote(house_prices_comments_01 news, ListView list, int row) throws Exception {
		list.performItemClick(null, row, row);
		message_cemter1 detail = launch(next(news));
		// Counting toasts before the tap makes the wait ignore any earlier toast and catch only
		// the vote's answer.
		int toasts = ShadowToast.shownToastCount();
		detail.findViewById(R.id.message_btn).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("点评成功！", ShadowToast.getTextOfLatestToast());
		// Once the vote is accepted, the other vote button is disabled.
		assertFalse(detail.findViewById(R.id.message_btn2).isEnabled());
		return detail;
	}

	@Test
	public void categoryTabsListNewsThatOpenAndTakeAVote() throws Exception {
		house_prices_comments hub = hub();
		house_prices_comments_01 news = tab(hub, R.id.Utanjost1, "0");
		ListView list = rows(news, R.id.listview, 3);
		assertEquals("斗门区配套升级", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.prices_title)).getText().toString());
		// With three rows, position 4 is the footer after rows 1 to 3. Tapping it asks for a next
		// page, and the count stays at five because there is none.
		list.getAdapter().getView(4, null, list).performClick(); // load more: no second page
		idle();
		assertEquals(5, list.getAdapter().getCount());

		message_cemter1 first = readAndVote(news, list, 1);
		assertEquals("斗门区配套升级", ((TextView) first.findViewById(R.id.text_prices2)).getText().toString());
		// back to the list, then another news item: the vote goes to the one shown
		message_cemter1 second = readAndVote(news, list, 3);
		assertEquals("珠海楼市本周成交回升", ((TextView) second.findViewById(R.id.text_prices2)).getText().toString());
		// The last row in news_votes must belong to the second item voted on, whose NewsID is 1.
		List<org.json.JSONObject> votes = StandInServer.table("news_votes");
		assertEquals("1", votes.get(votes.size() - 1).getString("NewsID"));
	}

	@Test
	public void pictureNewsOpenTheirPicturesInThePager() throws Exception {
		house_prices_comments_03 pictures = tab(hub(), R.id.Utanjost1, "1");
		ListView list = rows(pictures, R.id.comm_listview, 1);
		list.performItemClick(null, 1, 1);
		Intent detail = next(pictures);
		assertEquals("1", detail.getStringExtra("ID"));
		house_prices_detail shown = launch(detail);
		Intent pager = next(shown);
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		// The pager receives the image paths and their remarks as two lists in matching order.
		assertEquals(Arrays.asList("project/1/view1.png", "project/1/cover1.png"), pager.getStringArrayListExtra("image_urls"));
		assertEquals(Arrays.asList("园林", "外立面"), pager.getStringArrayListExtra("Remark"));
	}

	@Test
	public void theSecondNewsListOpensItsNews() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), house_prices_comments_02.class);
		// ID 5 opens this list directly; its single row passes "3" as the "mess" extra to
		// message_cemter1.
		house_prices_comments_02 news = launch(intent.putExtra("ID", "5"));
		ListView list = rows(news, R.id.lh_istview, 1);
		list.performItemClick(null, 1, 1);
		Intent detail = next(news);
		assertEquals("3", detail.getStringExtra("mess"));
		message_cemter1 shown = launch(detail);
		assertEquals("公积金贷款新政解读", ((TextView) shown.findViewById(R.id.text_prices2)).getText().toString());
	}
}
