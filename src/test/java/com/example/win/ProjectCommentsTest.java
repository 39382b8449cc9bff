/*
 * Tests the comment screen new_house2_4, reached from a project's detail. comments opens it and
 * waits for its list. One test posts a comment and sees the list grow by one; the other shows that
 * one empty submit from a user without a nickname raises two dialogs.
 */
package com.example.win;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Comments: new_house2_2 → 我要点评 → new_house2_4. */
public class ProjectCommentsTest extends JobTest {

	static new_house2_4 comments(new_house2_2 d) throws Exception {
		d.findViewById(R.id.hou_btn3).performClick();
		new_house2_4 c = launch(started(d));
		// This waits until lv3 has at least one row, so a caller's count starts from the loaded
		// comments rather than an empty list.
		waitFor(() -> ((ListView) c.findViewById(R.id.lv3)).getCount() > 0);
		return c;
	}

	@Test
	public void postedCommentJoinsTheList() throws Exception {
		login("13800000001", "123456");
		new_house2_4 c = comments(ProjectDetailTest.detail("2"));
		ListView list = (ListView) c.findViewById(R.id.lv3);
		int before = list.getCount();
		assertTrue(text(list).contains("离学校近。"));
		((EditText) c.findViewById(R.id.huse4_tx)).setText("绿化很好，适合老人。");
		c.onclick_btn(null);
		waitFor(() -> "提交成功！".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		ProjectDetailTest.confirm("提交成功！");
		// Confirming the success dialog is what brings the new row. The count must grow by exactly
		// one, and the row shows the poster's nickname next to the text.
		waitFor(() -> list.getCount() == before + 1);
		assertTrue(text(list).contains("绿化很好，适合老人。") && text(list).contains("小王"));
	}

	@Test
	public void aUserWithoutANicknameIsSentToTheProfileAndAnEmptyCommentIsRefused() throws Exception {
		login("13800000009", "123456");
		new_house2_4 c = comments(ProjectDetailTest.detail("2"));
		c.onclick_btn(null);
		// One submit shows both dialogs. The empty-text refusal is last and the nickname prompt
		// sits just before it, hence indexes size-1 and size-2.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		assertEquals("内容不能为空！", shadowOf((AlertDialog) shown.get(shown.size() - 1)).getTitle().toString());
		AlertDialog nickname = (AlertDialog) shown.get(shown.size() - 2);
		assertEquals("您没昵称，请到个人资料填写后点评！", shadowOf(nickname).getTitle().toString());
		// Accepting the nickname prompt is what starts personal, checked through the Intent the
		// comment screen started.
		nickname.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(personal.class.getName(), started(c).getComponent().getClassName());
	}
}
