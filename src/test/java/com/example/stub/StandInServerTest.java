/*
 * Drives the app's HTTP client end to end against the server. Account calls go through post, which
 * DES-encrypts the JSON with the client's own key and reads the reply's header code. House
 * listings and details go through getToServer. The account test is a chain: each step relies on
 * what the previous step left on the server, so its order matters.
 */
package com.example.stub;

import static org.junit.Assert.assertEquals;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.example.win.JobTest;

import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class StandInServerTest extends JobTest {

	/**
	 * This is the client's key, so the server can decrypt these payloads and passwords are
	 * compared in the same encrypted form.
	 */
	static final String KEY = VemsHttpClient.key;

	static JSONObject post(String action, String json) throws Exception {
		// The whole payload travels encrypted as the single form field "json".
		NameValuePair pair = new BasicNameValuePair("json", DESCoder.encrypt(json, KEY));
		return new JSONObject(new VemsHttpClient().shareObject(action + "&", Collections.singletonList(pair)));
	}

	static int code(JSONObject reply) throws Exception {
		// In the replies asserted below, 1 marks success and 0 failure.
		return reply.getJSONObject("header").getInt("responseCode");
	}

	@Test
	public void registerLogInChangePasswordAndJoin() throws Exception {
		String pw = DESCoder.encrypt("pw1", KEY), pw2 = DESCoder.encrypt("pw2", KEY);
		String user = "{'Tel':'13912345678','PassWord':'" + pw + "'}";
		assertEquals(1, code(post("PostMsgChek", "{'Phone':'13912345678','Msgcontent':'123456'}")));
		assertEquals(1, code(post("PostCommonUserInfo", user)));
		JSONObject again = post("PostCommonUserInfo", user);
		assertEquals("此号码已注册", again.getJSONObject("header").getString("responseMessage"));
		// A wrong password does not come back as an error reply: the body is an empty array.
		assertEquals(0, post("GetUserLoginInfo", "{'Tel':'13912345678','PassWord':'" + pw2 + "'}").getJSONArray("body").length());
		JSONObject me = post("GetUserLoginInfo", user).getJSONArray("body").getJSONObject(0);
		assertEquals("1", me.getString("RegType"));
		assertEquals(false, me.has("Password"));
		String id = me.getString("ID");
		// A wrong current password fails with 0. The next call, with the right one, succeeds, and
		// after that the old password no longer logs in.
		assertEquals(0, code(post("ChangePWD", "{'ID':'" + id + "','PassWord':'" + pw2 + "','NewPassWord':'" + pw2 + "'}")));
		assertEquals(1, code(post("ChangePWD", "{'ID':'" + id + "','PassWord':'" + pw + "','NewPassWord':'" + pw2 + "'}")));
		assertEquals(0, code(post("GetUserLoginInfo", user)));
		// Filling in the member profile changes RegType from "1" to "2", which is read back by
		// logging in with the new password.
		assertEquals(1, code(post("PostVipUserInfo", "{'ID':'" + id + "','Name':'赵六','Industry':'1','Sex':'1'}")));
		JSONArray body = post("GetUserLoginInfo", "{'Tel':'13912345678','PassWord':'" + pw2 + "'}").getJSONArray("body");
		assertEquals("2", body.getJSONObject(0).getString("RegType"));
	}

	static JSONArray houses(String page, String filters) throws Exception {
		String reply = VemsHttpClient.getToServer("GetSecHouseList", "{'PageIndex':'" + page + "','PageSize':'15','City':'87'" + filters + "}");
		return new JSONObject(reply).getJSONArray("body");
	}

	@Test
	public void secondHandHousesFilterAndPage() throws Exception {
		JSONArray first = houses("1", ""), second = houses("2", "");
		assertEquals(15, first.length());
		assertEquals(true, second.length() > 0);
		// The second page's first ID must not appear on the first page, so the pages do not
		// overlap.
		assertEquals(false, first.toString().contains("\"ID\":\"" + second.getJSONObject(0).getString("ID") + "\""));
		// The filter values are expressions sent as written. With two rooms and at least ten
		// years, a price of 60 to 100 keeps 10007 and 10009, while "<=80" keeps only 10009.
		String old = ",'Rooms':'2','BuildAge':'and  (Year(GetDate())-convert(int,BuildYear))>=10'";
		assertEquals("10007 10009 ", ids(houses("1", old + ",'SumPrice':'Between 60and 100'")));
		assertEquals("10009 ", ids(houses("1", old + ",'SumPrice':'<=80'")));
	}

	static String ids(JSONArray rows) throws Exception {
		// Each ID is followed by a space, so an empty list gives "" and "10009 " is a single row.
		String ids = "";
		for (int i = 0; i < rows.length(); i++) {
			ids += rows.getJSONObject(i).getString("ID") + " ";
		}
		return ids;
	}

	@Test
	public void uploadedPictureIsListedAndServed() throws Exception {
		String id = post("SecHouseAdd", "{'UserID':'1','MenberAcc':'13800000001','ProjectName':'海湾花园','TotalMoney':'99','City':'87'}")
				.getJSONObject("body").getString("ID");
		// PicInfo is base64 with an escaped line break inside it. Its 16 characters, two of them
		// padding, make the 10 bytes asserted at the end.
		String picture = post("UpLoadSecHousePic", "{'SecHouseID':'" + id + "','PicInfo':'/9j/4AAQ\\nSkZJRg==','FirstPage':1}")
				.getJSONObject("body").getString("housePic");
		JSONObject house = new JSONObject(VemsHttpClient.getToServer("GetSecHouseDetails", "{'ID':'" + id + "'}")).getJSONArray("body").getJSONObject(0);
		assertEquals(picture, house.getString("ImgPath"));
		byte[] served = new java.net.URL(VemsHttpClient.uri3 + picture).openStream().readAllBytes();
		assertEquals("[-1, -40, -1, -32, 0, 16, 74, 70, 73, 70]", java.util.Arrays.toString(served));
	}
}
