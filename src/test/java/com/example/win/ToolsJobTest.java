/*
 * Checks the tools page of ZhuActivity and the screens it opens: which screen each row starts, the
 * mortgage calculator's result and its saved copy, the tax page's dial and back step, the update
 * check and the QR code page. Helpers open the tools page or the left menu, launch the screen a
 * row starts, fetch a calculator tab's Activity from its TabHost spec, and click views or action
 * sheet rows by their text. The mortgage tests wait for mortgage_calculation1.RateDetai_List to
 * fill before picking a rate.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.utils.VemsHttpClient;
import com.example.view.Utanjost1;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

public class ToolsJobTest extends JobTest {

	/** Picks the row of the action sheet that shows the given text. */
	static void pick(String row) {
		// Each child of lLayout_content in the latest dialog is read as a TextView; an unmatched
		// text throws AssertionError.
		ViewGroup rows = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (((TextView) rows.getChildAt(i)).getText().toString().equals(row)) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + row);
	}

	/** ZhuActivity on its tools page (Z3). */
	static ZhuActivity tools() throws Exception {
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		// zhu_tab3 switches the shell to the tools page; idling lets the switch finish before rows
		// are clicked.
		zhu.findViewById(R.id.zhu_tab3).performClick();
		idle();
		return zhu;
	}

	/** The screen that a row of the tools page opens. */
	static <T extends Activity> T row(ZhuActivity zhu, int id) throws Exception {
		// The screen type is taken from the caller's assignment; the row's click must start
		// something.
		zhu.findViewById(id).performClick();
		return launch(started(zhu));
	}

	static mortgage_calculation openCalculator() throws Exception {
		return row(tools(), R.id.breok_relate);
	}

	@Test
	public void toolsPageRowsOpenTheirScreens() throws Exception {
		ZhuActivity zhu = tools();
		// rows and screens are paired by index, so both arrays must keep the same order and
		// length.
		int[] rows = { R.id.breok_relate, R.id.breok_relate2, R.id.breok_relate3, R.id.breok_relate4, R.id.breok_relate5,
				R.id.breok_relate6, R.id.breok_relate8, R.id.breok_relate9 };
		Class<?>[] screens = { mortgage_calculation.class, tax_calculation_1_2.class, house_prices_comments.class, Condo.class,
				purchase_preferential.class, Breoker.class, SweepstakesMast.class, Barcode.class };
		for (int i = 0; i < rows.length; i++) {
			zhu.findViewById(rows[i]).performClick();
			Intent next = started(zhu);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Only the Breoker row adds an extra, num "2".
			if (screens[i] == Breoker.class) {
				assertEquals("2", next.getStringExtra("num"));
			}
		}
		// breok_relate7 must start no screen.
		zhu.findViewById(R.id.breok_relate7).performClick();
		assertEquals(null, started(zhu));
	}

	@Test
	public void mortgageTabComputesMonthlyPaymentAndKeepsIt() throws Exception {
		mortgage_calculation calc = openCalculator();
		Activity tab = tab(calc, "0");
		// Rates are picked from a list filled after a server reply, so the test waits until it has
		// rows.
		waitFor(() -> mortgage_calculation1.RateDetai_List.size() > 0);
		((EditText) tab.findViewById(R.id.mor_etid)).setText("100");
		// A price of 100 with 三成 down leaves a loan of 100 × 0.7 = 70.00.
		tab.findViewById(R.id.mor_etid2).performClick();
		pick("三成");
		assertEquals("70.00", ((EditText) tab.findViewById(R.id.mor_num)).getText().toString());
		tab.findViewById(R.id.mor_num2).performClick();
		pick("20年(240期)");
		tab.findViewById(R.id.mor_num3).performClick();
		pick("商业贷款基准利率");
		((RadioButton) tab.findViewById(R.id.radiobtn)).setChecked(true);
		click(tab.getWindow().getDecorView(), "开始计算");
		// 700,000 over 240 months at 4.90% gives 4,581.11 a month; 4,581.11 × 240 = 1,099,466.40,
		// less the 700,000 loan, is the 399,466 of interest.
		waitFor(() -> text(calc.findViewById(R.id.mortgage_month_value)).contains("4,581.11元/月"));
		String shown = text(calc.getWindow().getDecorView());
		assertTrue(shown, shown.contains("利率:4.90%") && shown.contains("贷款总额:70.00万元")
				&& shown.contains("利息总额:399,466.00"));
		// The result adds exactly one chart view to mortgage_ly_chart.
		assertEquals(1, ((LinearLayout) calc.findViewById(R.id.mortgage_ly_chart)).getChildCount());

		// the result is saved: the calculator opened again shows it
		mortgage_calculation again = openCalculator();
		// The second calculator shows the figure without any new input, so the result is kept
		// across screens.
		assertTrue(text(again.findViewById(R.id.mortgage_month_value)).contains("4,581.11元/月"));
	}

	@Test
	public void mortgageTermChangedAfterTheRateTakesTheNewTermsRate() throws Exception {
		mortgage_calculation calc = openCalculator();
		Activity tab = tab(calc, "0");
		waitFor(() -> mortgage_calculation1.RateDetai_List.size() > 0);
		((EditText) tab.findViewById(R.id.mor_etid)).setText("100");
		tab.findViewById(R.id.mor_etid2).performClick();
		pick("三成");
		tab.findViewById(R.id.mor_num2).performClick();
		pick("1年(12期)");
		tab.findViewById(R.id.mor_num3).performClick();
		pick("商业贷款基准利率");
		// The term is changed after the rate is chosen.
		tab.findViewById(R.id.mor_num2).performClick();
		pick("20年(240期)");
		// The rate label shows 4.90 once the term is 20 years, so the rate is looked up again for
		// the new term.
		assertEquals("商业贷款利率:4.90", ((TextView) tab.findViewById(R.id.mortgage_tv_inforate)).getText().toString());
		((RadioButton) tab.findViewById(R.id.radiobtn)).setChecked(true);
		click(tab.getWindow().getDecorView(), "开始计算");
		waitFor(() -> text(calc.findViewById(R.id.mortgage_month_value)).contains("4,581.11元/月"));
	}

	@Test
	public void mortgageFromAHouseWithoutAmountAsksForIt() throws Exception {
		// A house opened by ID "1" opens the calculator through entrde_image, and tab "1" is used.
		Entrust_detail house = launch(new Intent(RuntimeEnvironment.getApplication(), Entrust_detail.class).putExtra("ID", "1"));
		house.findViewById(R.id.entrde_image).performClick();
		mortgage_calculation calc = launch(started(house));
		Activity tab = tab(calc, "1");
		((EditText) tab.findViewById(R.id.mor_num)).setText("");
		click(tab.getWindow().getDecorView(), "开始计算");
		// With the amount cleared, the calculation is refused with this dialog title.
		assertEquals("请输入贷款金额!", dialogTitle());
	}

	/** The Activity of the calculator's tab (Robolectric's tab host starts none). */
	static Activity tab(mortgage_calculation calc, String tag) throws Exception {
		TabHost host = ((Utanjost1) calc.findViewById(R.id.mortgage_Utan)).getTabHost();
		// The tab's content Intent is read from its spec and launched like any other screen.
		return launch(shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent());
	}

	/** The title of the dialog shown last. */
	static String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Clicks the view under root that shows the given text, or the first ancestor of it that listens. */
	static boolean click(View root, String label) {
		// On a text match the click climbs to the nearest ancestor with a click listener, or the
		// hierarchy's top, and returns performClick's result; a false result lets the search go on
		// to later siblings.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
			View v = root;
			while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			return v.performClick();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (click(((ViewGroup) root).getChildAt(i), label)) {
					return true;
				}
			}
		}
		return false;
	}

	/** ZhuActivity with the entry of its left menu clicked. */
	static ZhuActivity menu(String entry) throws Exception {
		// The left button opens the menu, and the entry is clicked by its text inside zhu_left.
		ZhuActivity zhu = launch(new Intent(RuntimeEnvironment.getApplication(), ZhuActivity.class));
		zhu.findViewById(R.id.zhu_left_btn).performClick();
		assertTrue(click(zhu.findViewById(R.id.zhu_left), entry));
		idle();
		return zhu;
	}

	@Test
	public void taxPageSwitchesTabsDialsAndGoesBackToTools() throws Exception {
		ZhuActivity zhu = tools();
		tax_calculation_1_2 tax = row(zhu, R.id.breok_relate2);
		// Moving the shell to another page first shows that back from the tax page returns to the
		// tools page from anywhere.
		zhu.showPage(1); // wherever the shell is, back from the tax page shows the tools page
		tax.findViewById(R.id.ta_relat).performClick();
		// The clicked tab's background takes the tab_text colour.
		assertEquals(tax.getResources().getColor(R.color.tab_text),
				((ColorDrawable) tax.findViewById(R.id.ta_relat).getBackground()).getColor());
		tax.findViewById(R.id.tax_relat).performClick();
		assertEquals("拨打电话", dialogTitle());
		// Confirming the call dialog must start ACTION_DIAL with the number as a tel: URI.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent dial = started(tax);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// tx_btn finishes the tax page and leaves the shell on tab 3, with BreokerFragment as its
		// content.
		tax.findViewById(R.id.tx_btn).performClick();
		idle();
		assertTrue(tax.isFinishing());
		assertEquals(zhu.getResources().getColor(R.color.tab_text), ((Button) zhu.findViewById(R.id.zhu_tab3)).getCurrentTextColor());
		assertTrue(zhu.getFragmentManager().findFragmentById(R.id.zhu_content) instanceof BreokerFragment);
	}

	@Test
	public void updateCheckSaysCurrentOrOffersTheDownload() throws Exception {
		tools().findViewById(R.id.breok_relate10).performClick();
		// With the installed version unchanged, the check reports that it is current.
		waitFor(() -> "已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

		// an older app installed: the server's version is offered and downloaded from /uploadfiles/
		Application app = RuntimeEnvironment.getApplication();
		// A versionCode of 0 makes the installed app older than the server's version, so the
		// update dialog appears.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		ZhuActivity zhu = menu("检查更新");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("软件更新", dialogTitle());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) zhu.getSystemService(Context.DOWNLOAD_SERVICE));
		// Confirming queues exactly one download, from uri3 plus apk/win.apk.
		assertEquals(1, downloads.getRequestCount());
		assertEquals(VemsHttpClient.uri3 + "apk/win.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
	}

	@Test
	public void qrCodePageOpensAndCloses() throws Exception {
		Barcode page = row(tools(), R.id.breok_relate9);
		assertTrue(text(page.getWindow().getDecorView()).contains("二维码"));
		// barcode_imag closes the QR code page.
		page.findViewById(R.id.barcode_imag).performClick();
		assertTrue(page.isFinishing());
	}
}
