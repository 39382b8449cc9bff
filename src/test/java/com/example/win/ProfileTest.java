package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.entity.UserLoginInfo;
import com.example.utils.Wapplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 6 of issue 6: the profile (personal), as the me page opens it. */
public class ProfileTest extends JobTest {

	private personal open() throws Exception {
		started(login("13800000002", "654321"));
		return launch(new Intent(RuntimeEnvironment.getApplication(), personal.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	private UserLoginInfo user() {
		return ((Wapplication) RuntimeEnvironment.getApplication()).getUser_list().get(0);
	}

	@Test
	public void showsTheUserAndKeepsTheEditsAndTheBankPicked() throws Exception {
		personal p = open();
		String shown = text(p.getWindow().getDecorView());
		for (String s : new String[] { "13800000002", user().getBankName() }) {
			assertTrue(s, shown.contains(s));
		}
		assertEquals("李经纪", ((EditText) p.findViewById(R.id.pe_name)).getText().toString());
		assertEquals("liming", ((EditText) p.findViewById(R.id.pe_wx)).getText().toString());
		assertEquals("li@example.com", ((EditText) p.findViewById(R.id.pe_email)).getText().toString());

		p.findViewById(R.id.pe_bank).performClick();
		Intent pick = started(p);
		assertEquals("1", pick.getStringExtra("num"));
		withdrawal_item banks = launch(pick);
		ListView list = (ListView) banks.findViewById(R.id.wit_listView);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		shadowOf(list).performItemClick(2);
		p = launch(started(banks));
		assertEquals("3", user().getBankID());
		assertEquals("招商银行", user().getBankName());
		assertTrue(text(p.getWindow().getDecorView()).contains("招商银行"));

		((EditText) p.findViewById(R.id.pe_name)).setText("老李");
		((EditText) p.findViewById(R.id.pe_qq)).setText("20003");
		p.findViewById(R.id.pe_btn).performClick();
		assertEquals("老李", user().getNickName());
		assertEquals("20003", user().getQQ());
		assertTrue(p.isFinishing());
	}

	@Test
	public void takesTheHeadPictureCutInCutPicActivity() throws Exception {
		personal p = open();
		p.findViewById(R.id.pe_head).performClick();
		Intent gallery = started(p);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File file = File.createTempFile("head", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent cut = started(p);
		assertEquals(Uri.fromFile(file), cut.getData());
		CutPicActivity cutter = launch(cut);
		cutter.findViewById(R.id.btn_done).performClick();
		assertEquals(2, shadowOf(cutter).getResultCode());
		shadowOf(p).receiveResult(cut, 2, shadowOf(cutter).getResultIntent());
		ImageView head = (ImageView) p.findViewById(R.id.pe_head);
		assertSame(CutPicActivity.bitmap, ((BitmapDrawable) head.getDrawable()).getBitmap());
	}
}
