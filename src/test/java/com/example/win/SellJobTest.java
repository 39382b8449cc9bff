/*
 * Publishes a sale or a rental listing through the whole form flow and checks the server's row,
 * then edits it and checks that the broker stays. publish moves from the home shortcut through the
 * form and its pickers for estate, labels, photo and broker. Each picker returns by starting the
 * form again, which is launched from the started Intent and switched back to its first tab with
 * tab. The instance field estate carries the picked estate name from publish to the server checks.
 * A random area value marks the new listing, so it can be found among rows left by earlier runs.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.win.ViewingGroupJobTest.tab;
import static com.example.win.ViewingGroupJobTest.title;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.utils.VemsHttpClient;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Sell or rent out a home. */
public class SellJobTest extends JobTest {

	/** Logs in as the seed user 小王, leaving no started Intent behind. */
	static void signIn() throws Exception {
		started(login("13800000001", "123456"));
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String shown(Activity a, int id) {
		// Reads a TextView or EditText as a plain string.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens a choice list (ActionSheetDialog) with the view, again until it offers the item (some load from the server), and picks it. */
	static void pick(View opener, String item) throws Exception {
		// The opener is clicked on every poll, so the sheet is opened again until a later load
		// offers the item; the latest dialog is the one searched.
		waitFor(() -> {
			opener.performClick();
			return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null;
		});
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
		// Idling lets the item's click handler and what it posts run before the form is read.
		idle();
	}

	/**
	 * Depth-first search for a TextView whose whole text equals item; the first match in child
	 * order wins, and null means none.
	 */
	static View find(View v, String item) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(item)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), item);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Waits for a list's rows (an XListView counts its header and footer). */
	static void rows(final ListView list, final int n) throws Exception {
		// Counts whole adapter positions, so 3 means at least one data row besides the header and
		// footer.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= n);
	}

	/** One picture in the device's gallery, as photo_album queries it. */
	static void galleryPhoto() throws Exception {
		// An 8x8 PNG is written to a temporary file so the gallery row points at a real image.
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		final String path = file.getPath();
		// The provider under authority "media" answers every query with one row whose DATA column
		// holds that file's path; its insert, update and delete do nothing.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
				c.addRow(new Object[] { path });
				return c;
			}
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
	}

	/** The rows of a list action, read through the app's own client. */
	static JSONArray server(String action, String json) throws Exception {
		// Returns the reply's "body" array for the request, without going through any screen.
		return new JSONObject(VemsHttpClient.getToServer(action, json)).getJSONArray("body");
	}

	/**
	 * From the home page's shortcut 我要卖房 / 有房出租, fills the form of Roon_sell / Roon_Release's first tab: estate from Project2, area, price and
	 * contact, a district, a label from LableInfo and a picture from photo_album, each screen
	 * returning to the form; then picks the first broker in Agency_by and submits.
	 */
	String estate;

	/**
	 * shortcut is the home grid position, utan the form's tab host id, price the id of its price
	 * field, and done the dialog title expected after submitting; the result is the screen started
	 * after that dialog is confirmed.
	 */
	Activity publish(int shortcut, int utan, int price, String area, String done) throws Exception {
		signIn();
		galleryPhoto();
		// The home page is built directly, with no Intent, so the shortcut grid is the only way
		// in.
		ZhuActivity home = Robolectric.buildActivity(ZhuActivity.class).setup().get();
		((GridView) home.findViewById(R.id.miana_line)).performItemClick(null, shortcut, shortcut);
		// Tab "0" is the form; the same call is repeated after every return so the form's views
		// are read from the right tab.
		Activity form = tab(launch(started(home)), utan, "0");
		form.findViewById(R.id.sel_project).performClick();
		Project2 projects = launch(started(form));
		ListView estates = (ListView) projects.findViewById(R.id.pro_listview);
		rows(estates, 3);
		// Position 1 is the first estate after the header; its trimmed text is what the form must
		// show and what the server's ProjectName must equal.
		estate = text(estates.getAdapter().getView(1, null, estates)).trim();
		estates.performItemClick(null, 1, 1);
		form = launch(started(projects));
		assertEquals(estate, shown(form, R.id.sel_project));
		type(form, R.id.sel_area, area);
		type(form, price, "88");
		type(form, R.id.sel_name, "王先生");
		type(form, R.id.sel_mobile, "13800000001");
		// The district comes from an action sheet that may load its rows from the server, hence
		// pick.
		pick(form.findViewById(R.id.sel_distract), "香洲区");

		form.findViewById(R.id.sel_lable).performClick();
		LableInfo labels = launch(started(form));
		ListView list = (ListView) labels.findViewById(R.id.pro_listview);
		rows(list, 3);
		((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0).performClick();
		labels.findViewById(R.id.pro_tx).performClick();
		form = tab(launch(started(labels)), utan, "0");
		// Area and estate must survive the trip to the label screen and back.
		assertEquals(area, shown(form, R.id.sel_area));
		assertEquals(estate, shown(form, R.id.sel_project));
		assertTrue(shown(form, R.id.sel_lable).length() > 0);

		form.findViewById(R.id.sel_pic).performClick();
		photo_album album = launch(started(form));
		GridView grid = (GridView) album.findViewById(R.id.album_grid);
		waitFor(() -> grid.getAdapter() != null);
		// The photo grid's first item is the one file the gallery provider reports.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		album.findViewById(R.id.album_tx).performClick();
		form = tab(launch(started(album)), utan, "0");
		// 已选1张 confirms exactly one picture was taken back into the form.
		assertEquals("已选1张", shown(form, R.id.sel_pic));
		assertEquals("香洲区", shown(form, R.id.sel_distract));

		form.findViewById(R.id.sel_btn).performClick();
		Agency_by agency = launch(started(form));
		GridView brokers = (GridView) agency.findViewById(R.id.agency_grid);
		// Waits for child views as well as the adapter, because the broker is clicked through
		// getChildAt(0).
		waitFor(() -> brokers.getAdapter() != null && brokers.getChildCount() > 0);
		brokers.performItemClick(brokers.getChildAt(0), 0, 0);
		agency.findViewById(R.id.ageen_btn).performClick();
		// The submit's result shows as a dialog title; its positive button leads on to the next
		// screen.
		waitFor(() -> done.equals(title()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return launch(started(agency));
	}

	static JSONObject house(String action, String area) throws Exception {
		// Reads up to 500 rows of the city and returns the first whose UserArea equals area, or
		// fails with the area as message.
		JSONArray rows = server(action, "{'PageIndex':'1','PageSize':'500','City':'87'}");
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString("UserArea").equals(area)) {
				return rows.getJSONObject(i);
			}
		}
		throw new AssertionError(area);
	}

	/** Edits the new listing (the first of 我的委托) without picking a broker: the server's row keeps the broker chosen. */
	static void editKeepsTheBroker(Entrust mine, String action, String area) throws Exception {
		// The broker recorded before the edit must be non-empty, so the final comparison is
		// meaningful.
		String broker = house(action, area).getString("StfID");
		assertTrue(broker.length() > 0);
		// Position 1 of 我的委托 is its first data row, the newest listing.
		Activity form = launch(OwnerJobTest.tap(mine, (ListView) mine.findViewById(R.id.entr_listview), 1));
		// The form has loaded the listing only once its area field shows the published area.
		waitFor(() -> shown(form, R.id.sel_area).equals(area));
		form.findViewById(R.id.sel_btn).performClick();
		Agency_by agency = launch(started(form));
		waitFor(() -> ((GridView) agency.findViewById(R.id.agency_grid)).getAdapter() != null);
		// Submitting from Agency_by without a click on any broker must keep the server's StfID.
		agency.findViewById(R.id.ageen_btn).performClick();
		waitFor(() -> "编辑成功！".equals(title()));
		assertEquals(broker, house(action, area).getString("StfID"));
	}

	@Test
	public void sellAHome() throws Exception {
		// System.nanoTime() modulo 800 plus 100 gives an area such as 534 when the nanoTime ends
		// in ...1234, so a rerun is unlikely to match an older listing.
		String area = "" + (100 + System.nanoTime() % 800);
		Activity rental = publish(3, R.id.roon_Utan, R.id.sel_money, area, "委托完成！");
		// Tab "1" of the screen started after publishing lists the user's sale listings.
		Entrust mine = tab(rental, R.id.rental_Utan, "1");
		waitFor(() -> text(mine.findViewById(R.id.entr_listview)).contains(area + "平米"));
		// Returns false while the new row is still absent, so waitFor keeps asking; once found, it
		// needs the picked estate and a first picture.
		waitFor(() -> {
			JSONArray rows = server("GetSecHouseList", "{'PageIndex':'1','PageSize':'500','City':'87'}");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				if (row.getString("UserArea").equals(area)) {
					return row.getString("ProjectName").equals(estate) && row.getString("FirstPic").length() > 0;
				}
			}
			return false;
		});
		editKeepsTheBroker(mine, "GetSecHouseList", area);
	}

	@Test
	public void rentOutAHome() throws Exception {
		String area = "" + (100 + System.nanoTime() % 800);
		Activity rental = publish(4, R.id.roon2_Utan, R.id.sel_rentmoney, area, "委托完成！");
		Entrust mine = tab(rental, R.id.rental_Utan, "2");
		// The rental tab is opened with num "1" in its Intent.
		assertEquals("1", mine.getIntent().getStringExtra("num"));
		// The price field typed as 88 is shown as 88元/月.
		waitFor(() -> text(mine.findViewById(R.id.entr_listview)).contains("88元/月"));
		waitFor(() -> {
			JSONArray rows = server("GetRentHouseList", "{'PageIndex':'1','PageSize':'500','City':'87'}");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				if (row.getString("UserArea").equals(area)) {
					return row.getString("ProjectName").equals(estate) && row.getString("FirstPic").length() > 0;
				}
			}
			return false;
		});
		editKeepsTheBroker(mine, "GetRentHouseList", area);
	}

	@Test
	public void anEmptyRequiredFieldIsRefused() throws Exception {
		signIn();
		// Only the area is filled, so the missing estate is the first field refused.
		Activity form = tab(launch(new Intent(RuntimeEnvironment.getApplication(), Roon_sell.class)), R.id.roon_Utan, "0");
		type(form, R.id.sel_area, "90");
		form.findViewById(R.id.sel_btn).performClick();
		assertEquals("请选择小区！", title());
		// A refused form must start no other screen.
		assertNull(started(form));
	}
}
