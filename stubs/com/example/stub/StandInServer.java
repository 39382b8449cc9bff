/*
 * Stand-in for the app's web service (WebService/ServiceServer.ashx?action=NAME and /uploadfiles/),
 * which can't be had here. It runs in-process on a free port of 127.0.0.1 and points the app at
 * itself through the system property "win.server", which VemsHttpClient reads.
 *
 * Its data are tables held in memory, seeded at start from one file, stubs/com/example/stub/data.txt
 * (the file's top says how to add rows). answer() computes every reply from the tables and the request
 * (filters, ranges, paging, order); every write changes the tables, so later reads show it. Uploaded
 * pictures go to a temporary folder outside the project and are served under /uploadfiles/ too.
 */
package com.example.stub;

import com.example.utils.DESCoder;
import com.example.utils.VemsHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

	static final String DATA = "stubs/com/example/stub/data.txt";
	static final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	static final Map<String, JSONObject> defaults = new HashMap<String, JSONObject>();
	static File uploads;
	private static String base;

	/** Starts the server once for this JVM; returns its address, as "win.server" holds it. */
	public static synchronized String start() throws IOException {
		if (System.getProperty("win.server") != null) {
			return System.getProperty("win.server");
		}
		try {
			load();
		} catch (JSONException e) {
			throw new IOException(e);
		}
		uploads = Files.createTempDirectory("uploadfiles").toFile();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/WebService/ServiceServer.ashx", StandInServer::service);
		server.createContext("/uploadfiles/", StandInServer::file);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("win.server", base);
		return base;
	}

	/** Reads the seed file: "[table] {defaults}" lines start tables, every other line is a row. */
	static void load() throws IOException, JSONException {
		String table = null;
		for (String line : Files.readAllLines(new File(DATA).toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.startsWith("[")) {
				table = line.substring(1, line.indexOf(']'));
				String rest = line.substring(line.indexOf(']') + 1).trim();
				defaults.put(table, rest.isEmpty() ? new JSONObject() : new JSONObject(rest));
				table(table);
			} else if (!line.isEmpty() && !line.startsWith("#")) {
				insert(table, new JSONObject(line));
			}
		}
	}

	private static void service(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		if ("POST".equals(exchange.getRequestMethod())) {
			parse(new String(read(exchange.getRequestBody()), "UTF-8"), params);
		}
		String reply;
		try {
			String cipher = params.containsKey("json") ? params.get("json") : params.get("Json");
			JSONObject request = cipher == null ? new JSONObject()
					: request(DESCoder.decrypt(cipher, VemsHttpClient.key));
			reply = answer(params.get("action"), request).toString();
			reply = DESCoder.encrypt(reply, VemsHttpClient.key);
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain; charset=utf-8");
			return;
		}
		send(exchange, 200, reply.getBytes("UTF-8"), "text/plain; charset=utf-8");
	}

	/** JSON, or the hand-built single-quoted form getToServer sends, with stray quotes in values. */
	static JSONObject request(String text) throws JSONException {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			JSONObject request = new JSONObject();
			Matcher m = Pattern.compile("'(\\w+)'\\s*:\\s*'(.*?)'\\s*(?=,\\s*'\\w+'\\s*:|}\\s*$)").matcher(text);
			while (m.find()) {
				request.put(m.group(1), m.group(2));
			}
			return request;
		}
	}

	static synchronized JSONObject answer(String action, JSONObject q) throws Exception {
		JSONObject row;
		List<JSONObject> rows;
		switch (action == null ? "" : action) {
		// Users and the app
		case "PostMsgChek":
			if (!s(q, "Phone").matches("1\\d{10}")) {
				return fail("请输入正确的手机号码", new JSONArray());
			}
			insert("sms", obj("Phone", s(q, "Phone"), "Msgcontent", s(q, "Msgcontent"), "SendTime", now(0)));
			return ok("发送成功", new JSONArray());
		case "PostCommonUserInfo":
			if (s(q, "Tel").isEmpty() || find("users", "Tel", s(q, "Tel")) != null) {
				return fail("此号码已注册", new JSONArray());
			}
			insert("users", obj("Tel", s(q, "Tel"), "Password", plain(s(q, "PassWord")), "Devicetokens",
					s(q, "Devicetokens"), "DeviceType", s(q, "DeviceType"), "CreateDate", now(0)));
			return ok("注册成功", new JSONArray());
		case "GetUserLoginInfo":
			row = find("users", "Tel", s(q, "Tel"));
			if (row == null || !row.getString("Password").equals(plain(s(q, "PassWord")))) {
				return fail("手机号或密码错误", new JSONArray());
			}
			set(row, q, "Devicetokens", "DeviceType");
			return ok("登录成功", list("users", Collections.singletonList(row)));
		case "GetBackPWD":
			row = find("users", "Tel", s(q, "Tel"));
			if (row == null) {
				return fail("此号码未注册", new JSONArray());
			}
			row.put("Password", plain(s(q, "NewPassWord")));
			return ok("密码重置成功", new JSONArray());
		case "ChangePWD":
			row = find("users", "ID", s(q, "ID"));
			if (row == null || !row.getString("Password").equals(plain(s(q, "PassWord")))) {
				return fail("请输入正确原始密码", new JSONArray());
			}
			row.put("Password", plain(s(q, "NewPassWord")));
			return ok("修改成功", new JSONArray());
		case "PostVipUserInfo":
			row = find("users", "ID", s(q, "ID"));
			if (row == null) {
				return fail("用户不存在", new JSONArray());
			}
			set(row, q, "Name", "Industry", "ReferrerName", "ReferrTel", "MainAddress", "BirthDate", "Sex");
			row.put("RegType", "2");
			return ok("入会成功", new JSONArray());
		case "PostUserInfo":
			row = find("users", "ID", s(q, "ID"));
			if (row == null) {
				return fail("用户不存在", new JSONArray());
			}
			set(row, q, "NickName", "WeChat", "QQ", "Email", "Brank", "BrankName");
			return ok("保存成功", new JSONArray());
		case "GetIndustryList":
			return ok(list("industries", table("industries")));
		case "GetBankInfo":
			return ok(list("banks", table("banks")));
		case "CheckVersion":
			rows = where("versions", q, "AppType");
			return ok(list("versions", rows.isEmpty() ? rows : rows.subList(rows.size() - 1, rows.size())));
		case "PostCompSugg":
			if (s(q, "CompContent").isEmpty()) {
				return fail("提交失败", new JSONArray());
			}
			insert("suggestions", pick(q, "Title", "CompContent", "CustID", "CSType", "Tel", "Email")).put("CreateDate", now(0));
			return ok("提交成功", new JSONArray());
		case "GetAboutUsInfo":
			return ok(encrypt(list("about", table("about")), "Content"));
		// Dictionaries
		case "GetAreaData":
			return ok(list("areas", rows("areas", "Pid", s(q, "Pid").isEmpty() ? "0" : s(q, "Pid"))));
		case "GetBusinessCirclesList":
			return ok(list("circles", where("circles", q, "DistractID")));
		case "GetEnumInfoData":
			return ok(list("enums", where("enums", q, "Code=ID", "TypeName")));
		case "GetFYLableList":
			return ok(list("labels", where("labels", q, "LType")));
		case "GetLoanRateEnumInfo":
			return ok(list("loan_rates", table("loan_rates")));
		case "GetLoanRateDetailInfo": {
			// one row for every rate and every loan term of 0 (half a year) to 30 years
			JSONArray body = new JSONArray();
			for (JSONObject rate : table("loan_rates")) {
				for (int year = 0; year <= 30; year++) {
					for (JSONObject band : rows("loan_years", "RateID", rate.get("ID"))) {
						if (range(band.getString("Years"), "" + year)) {
							body.put(obj("ID", rate.get("ID"), "RateType", rate.get("RateType"), "Years", "" + year,
									"LRate", band.get("LRate")));
							break;
						}
					}
				}
			}
			return ok(body);
		}
		case "GetNewsCategory":
			return ok(list("news_categories", table("news_categories")));
		// Projects
		case "GetTopProjectList":
			return ok(sort(list("projects", rows("projects", "City+IsTop", s(q, "DistrictCity") + "+1")), "Sort asc"));
		case "GetProjectList":
			rows = new ArrayList<JSONObject>();
			for (JSONObject p : where("projects", q, "City", "DistrictID=Area", "BusinessCircleID=BussinessArea", "ProjectType", "FitmentCode=Fitment")) {
				if (range(code("楼盘价格", s(q, "Price")), p.getString("AvePrice")) && opens(code("开盘日期", s(q, "OpenDate")), p.getString("OpenDate"))
						&& has(p, s(q, "KeyWords"), "Name", "Address")) {
					rows.add(p);
				}
			}
			return ok(page(q, list("projects", rows), "Sort asc"));
		case "GetProjectDetailInfo": {
			JSONArray body = encrypt(list("projects", rows("projects", "ID", s(q, "ID"))), "Introduce", "RimMating", "ProjectDyn");
			for (int i = 0; i < body.length(); i++) {
				if (body.getJSONObject(i).getString("GroupActID").isEmpty()) {
					body.getJSONObject(i).put("GroupActID", "0");
				}
			}
			return ok(body);
		}
		case "GetProjectHouseTypeList":
			return ok(encrypt(list("house_types", rows("house_types", "ProjectID", s(q, "ProjectID"))), "Rem"));
		case "GetProjectPictures":
			return ok(list("project_pictures", rows("project_pictures", "ProjectID", s(q, "ProjectID"))));
		case "GetProjectAdvPic":
			return ok(list("adv_pics", rows("adv_pics", "ProjectID", s(q, "ProjectID"))));
		case "GetProjectPriceTrend":
			rows = rows("price_trends", "ProjectID", s(q, "ProjectID"));
			rows.addAll(rows("price_trends", "ProjectID+City", "+" + s(q, "CityID")));
			return ok(list("price_trends", rows));
		case "GetProjectRemarkList": {
			JSONArray body = list("remarks", rows("remarks", "ProjectID", s(q, "ProjectID")));
			for (int i = 0; i < body.length(); i++) {
				body.getJSONObject(i).put("Sumcount", "" + body.length());
			}
			return ok(page(q, body, "RemDate desc"));
		}
		case "PostRemarkOnInfo":
			if (find("projects", "ID", s(q, "ProjectID")) == null || s(q, "Content").isEmpty()) {
				return fail("提交失败", new JSONArray());
			}
			insert("remarks", pick(q, "Issuer", "ProjectID", "Content")).put("RemDate", now(0));
			return ok("提交成功", new JSONArray());
		case "PostProjectAttention":
			if (!where("attentions", q, "Tel", "ProjectID").isEmpty() && !s(q, "ProjectID").isEmpty()) {
				return fail("已关注", new JSONArray());
			}
			insert("attentions", pick(q, "Tel", "ProjectID", "UserName")).put("CreateDate", now(0));
			return ok("关注成功", new JSONArray());
		case "GetRimProjectList":
			row = find("projects", "ID", s(q, "ProjectID"));
			rows = row == null ? new ArrayList<JSONObject>() : where("projects", row, "City", "DistrictID");
			rows.remove(row);
			return ok(page(q, list("projects", rows), "Sort asc"));
		case "GetSamePriceProjectList":
			rows = new ArrayList<JSONObject>();
			for (JSONObject p : where("projects", q, "City", "DistrictID=Area", "BusinessCircleID=BussinessArea")) {
				double price = num(p.getString("AvePrice")), wanted = num(s(q, "Price"));
				if (!p.getString("ID").equals(s(q, "CurID")) && Math.abs(price - wanted) <= wanted * 0.3) {
					rows.add(p);
				}
			}
			return ok(page(q, list("projects", rows), "Sort asc"));
		case "GetProjectDynInfoList":
			return ok(page(q, list("dyns", rows("dyns", "ProjectID", s(q, "ProjectID"))), "SendDate desc"));
		case "GetProjectDynDetailInfo":
			return ok(encrypt(list("dyns", rows("dyns", "ID", s(q, "ID"))), "Content"));
		case "PostCustClickProjectRecord":
			table("clicks").removeAll(where("clicks", q, "UserID", "ProjectID"));
			insert("clicks", pick(q, "UserID", "ProjectID")).put("LookDate", now(0));
			return ok(new JSONArray());
		case "GetCustClickProjectRecord": {
			JSONArray body = sort(list("clicks", rows("clicks", "UserID", s(q, "UserID"))), "LookDate desc");
			while (body.length() > (s(q, "RecNum").isEmpty() ? 5 : q.getInt("RecNum"))) {
				body.remove(body.length() - 1);
			}
			return ok(body);
		}
		// Offers, group acts, the viewing bus, the gift game
		case "GetActivityProject":
			rows = new ArrayList<JSONObject>();
			for (JSONObject offer : where("offers", q, "City=DistrictCity")) {
				if (open(offer)) {
					rows.add(offer);
				}
			}
			return ok(list("offers", rows));
		case "GetProjectPrefHistoryRecrod":
			return ok(list("offers", rows("offers", "ProjectID", s(q, "ProjectID"))));
		case "PostActivityProject":
			row = find("offers", "ID", s(q, "ID"));
			if (row == null || !open(row)) {
				return fail("活动已截止", new JSONArray());
			}
			if (find("offer_signups", "ActiveID+Tel", s(q, "ID") + "+" + s(q, "Tel")) != null) {
				return fail("您已报名", new JSONArray());
			}
			insert("offer_signups", pick(q, "ProjectID", "CustName", "Tel", "IDCard", "DistrictCity", "DistrictProvince"))
					.put("ActiveID", s(q, "ID")).put("CreateDate", now(0));
			return ok("报名成功", new JSONArray());
		case "PostHouseTeck":
			if (find("projects", "ID", s(q, "ProjectID")) == null) {
				return fail("楼盘不存在", new JSONArray());
			}
			if (find("viewing_signups", "ProjectID+Tel", s(q, "ProjectID") + "+" + s(q, "Tel")) != null) {
				return fail("您已报名", new JSONArray());
			}
			insert("viewing_signups", pick(q, "ProjectID", "CustName", "Tel", "IDCard", "CustomerID")).put("CreateDate", now(0));
			return ok("报名成功", new JSONArray());
		case "GetGroupBuyList":
			return ok(page(q, list("group_acts", where("group_acts", q, "City=DistrictCity", "ActType")), "StarDateTime desc"));
		case "IGetMyGroupActList":
			rows = new ArrayList<JSONObject>();
			for (JSONObject join : rows("group_signups", "MemberAcc+JoinType", s(q, "Tel") + "+" + s(q, "JoinType"))) {
				row = find("group_acts", "ID", join.get("GroupActID"));
				if (row != null && !rows.contains(row)) {
					rows.add(row);
				}
			}
			return ok(list("group_acts", rows));
		case "PostGroupBuy":
			row = find("group_acts", "ID", s(q, "GroupActID"));
			if (row == null || !open(row)) {
				return fail("活动已截止", new JSONArray());
			}
			if (find("group_signups", "GroupActID+MemberAcc", s(q, "GroupActID") + "+" + s(q, "MemberAcc")) != null) {
				return fail("您已报名", new JSONArray());
			}
			insert("group_signups", pick(q, "GroupActID", "MemberAcc", "CustName", "Tel", "LookNum", "OrderTime", "HasLook", "JoinType"))
					.put("CreateDate", now(0));
			row.put("HasJoinNum", "" + (int) (num0(row.getString("HasJoinNum")) + Math.max(1, num0(s(q, "LookNum")))));
			return ok("报名成功", new JSONArray());
		case "GetHCScheduleList":
			return ok(page(q, list("bus_schedules", rows("bus_schedules", "UserID", s(q, "ID"))), "BusinessDate asc"));
		case "GetHCScheduleDetailInfo":
			return ok(list("bus_schedules", rows("bus_schedules", "ID", s(q, "ID"))));
		case "GetCBOGiftActInfo": {
			JSONArray body = new JSONArray();
			for (JSONObject act : table("gift_acts")) {
				if (open(act)) {
					body.put(new JSONObject(act.toString()).put("Joined", "" + rows("gift_joins", "ActID+Tel", act.get("ID") + "+" + s(q, "Tel")).size()));
				}
			}
			return ok(body);
		}
		case "GetCBOGiftActResultInfo": {
			row = find("gift_acts", "ID", s(q, "ActID"));
			if (row == null || !open(row)) {
				return fail("抢礼物活动已截止", new JSONObject());
			}
			if (find("gift_joins", "ActID+Tel", s(q, "ActID") + "+" + s(q, "Tel")) != null) {
				return fail("您已参加过抢礼物活动", new JSONObject());
			}
			String[] prizes = row.getString("Prizes").split("\\|");
			String result = prizes[rows("gift_joins", "ActID", s(q, "ActID")).size() % prizes.length];
			insert("gift_joins", pick(q, "ActID", "Tel", "UserName")).put("ResultInfo", result).put("CreateDate", now(0));
			return ok(obj("ResultInfo", result));
		}
		// Houses for sale (二手房, sec_houses) and to rent (rent_houses); their IDs lie apart (1xxxx, 2xxxx)
		case "GetSecHouseList":
		case "GetRentHouseList":
			return ok(page(q, list(kind(action), houses(kind(action), q)), "SendDate desc"));
		case "GetSecHouseDetails":
		case "GetRentHouseDetails": {
			String t = kind(action), money = t.equals("sec_houses") ? "SumPrice" : "RentMoney";
			JSONArray body = encrypt(list(t, rows(t, "ID", s(q, "ID"))), "RimMating");
			for (int i = 0; i < body.length(); i++) {
				JSONObject v = body.getJSONObject(i), own = find(t, "ID", v.get("ID"));
				v.put("RentWay", own.optString("RentWay")).put("FitmentDtl", v.get("FitmentDtlName"));
				v.put(t.equals("sec_houses") ? "CurSecHouses" : "CurRentHouses",
						"" + houses(t, obj("ProjectName", own.get("ProjectName"), "CurID", v.get("ID"))).size());
				v.put("SamePriceHouse", "" + houses(t, obj(money, "=" + own.get(money.equals("SumPrice") ? "TotalMoney" : "RentMoney"), "CurID", v.get("ID"))).size());
			}
			return ok(body);
		}
		case "SecHouseAdd":
		case "RentHouseAdd":
			if (find("users", "ID", s(q, "UserID")) == null) {
				return fail("未登录", new JSONObject());
			}
			row = insert(kind(action), new JSONObject(q.toString()));
			row.put("ImgPath", "").put("FirstPic", "").put("SendDate", now(0)).put("UpdateTime", now(0));
			return ok("发布成功", obj("ID", row.get("ID")));
		case "SecHouseEdit":
		case "RentHouseEdit":
			row = find(kind(action), "ID", s(q, "ID"));
			if (row == null) {
				return fail("房源不存在", new JSONArray());
			}
			set(row, q, names(q)).put("UpdateTime", now(0));
			return ok("编辑成功", new JSONArray());
		case "UpLoadSecHousePic":
		case "UpLoadRentHousePic": {
			boolean sale = action.contains("Sec");
			String id = s(q, sale ? "SecHouseID" : "RentHouseID");
			row = find(kind(action), "ID", id);
			if (row == null || s(q, "PicInfo").isEmpty()) {
				return fail("上传失败", new JSONObject());
			}
			JSONObject pic = insert("house_pictures", obj("HouseKind", sale ? "1" : "2", "HouseID", id, "FirstPage", s(q, "FirstPage")));
			String path = (sale ? "sechouse/" : "renthouse/") + id + "/" + pic.get("ID") + ".jpg";
			File file = new File(uploads, path);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), Base64.getMimeDecoder().decode(s(q, "PicInfo")));
			pic.put("path", path);
			row.put("ImgPath", row.getString("ImgPath").isEmpty() ? path : row.getString("ImgPath") + "," + path);
			if (row.getString("FirstPic").isEmpty()) {
				row.put("FirstPic", path);
			}
			return ok("上传成功", obj(sale ? "housePic" : "ImgPath", path, "ImgPathID", pic.get("ID")));
		}
		case "GetVipDelegateSecHouseList":
		case "GetVipDelegateRentHouseList":
			rows = rows(kind(action), "MenberAcc", s(q, "Tel"));
			for (JSONObject house : rows(kind(action), "UserID", field("users", "Tel", s(q, "Tel"), "ID"))) {
				if (!rows.contains(house)) {
					rows.add(house);
				}
			}
			return ok(sort(list(kind(action), rows), "SendDate desc"));
		case "DelRentHouseRec":
			row = find("sec_houses", "ID", s(q, "ID"));
			row = row != null ? row : find("rent_houses", "ID", s(q, "ID"));
			if (row == null) {
				return fail("房源不存在", new JSONArray());
			}
			table("sec_houses").remove(row);
			table("rent_houses").remove(row);
			table("house_pictures").removeAll(rows("house_pictures", "HouseID", s(q, "ID")));
			table("collections").removeAll(rows("collections", "TargetID", s(q, "ID")));
			return ok("删除成功", new JSONArray());
		case "GetRecommendSecHouseList": {
			JSONArray body = sort(list("sec_houses", rows("sec_houses", "StfID", s(q, "BrokerID"))), "SendDate desc");
			while (body.length() > 5) {
				body.remove(body.length() - 1);
			}
			return ok(body);
		}
		case "GetSecHouseMapInfoList": {
			// the houses that pass the filters, counted by community (project)
			Map<String, JSONObject> marks = new LinkedHashMap<String, JSONObject>();
			for (JSONObject house : houses("sec_houses", q)) {
				JSONObject project = find("projects", "Name", house.get("ProjectName"));
				if (project != null) {
					if (!marks.containsKey(project.getString("ID"))) {
						marks.put(project.getString("ID"), obj("ID", project.get("ID"), "ProjectName", project.get("Name"), "XY", project.get("XYZ"), "SecNum", 0));
					}
					JSONObject mark = marks.get(project.getString("ID"));
					mark.put("SecNum", "" + (Integer.parseInt(mark.getString("SecNum")) + 1));
				}
			}
			return ok(new JSONArray(marks.values()));
		}
		case "GetSecHouseByTenement": {
			JSONArray body = new JSONArray();
			q.put("BuildType", s(q, "Tenement"));
			for (String type : new String[] { "1", "2" }) {
				if (s(q, "SearchType").isEmpty() || s(q, "SearchType").equals(type)) {
					String t = type.equals("1") ? "sec_houses" : "rent_houses";
					JSONArray found = list(t, houses(t, q));
					for (int i = 0; i < found.length(); i++) {
						JSONObject v = found.getJSONObject(i).put("SearchType", type);
						body.put(v.put("TotalMoney", v.optString(type.equals("1") ? "TotalMoney" : "RentMoney")));
					}
				}
			}
			return ok(page(q, body, "SendDate desc"));
		}
		// Brokers
		case "GetARoundBrokerList":
			rows = new ArrayList<JSONObject>();
			for (JSONObject broker : where("brokers", q, "City")) {
				if (has(broker, s(q, "KeyWords"), "BrokerName", "CompanyName", "BusinesArea", "Tel")) {
					rows.add(broker);
				}
			}
			return ok(list("brokers", rows));
		case "GetBrokerStoreInfo":
			return ok(list("brokers", rows("brokers", "ID", s(q, "BrokerID"))));
		// Requests to rent (求租)
		case "AskRentingAdd":
			if (find("users", "ID", s(q, "UserID")) == null) {
				return fail("未登录", new JSONObject());
			}
			row = insert("ask_renting", pick(q, "UserID", "Title", "Rooms", "Distract", "BusinessArea", "RentMoney", "RentWay", "Mobile", "PostName", "Sex", "Rem"));
			row.put("CreateDate", now(0));
			return ok("发布成功", obj("ID", row.get("ID")));
		case "MyAskRentingEdit":
			row = find("ask_renting", "ID", s(q, "ID"));
			if (row == null) {
				return fail("求租信息不存在", new JSONArray());
			}
			set(row, q, "Title", "Rooms", "Distract", "BusinessArea", "RentMoney", "RentWay", "Mobile", "PostName", "Sex", "Rem");
			return ok("修改成功", new JSONArray());
		case "MyAskRentingDetail":
			return ok(list("ask_renting", rows("ask_renting", "ID", s(q, "ID"))));
		case "MyAskRentingList": {
			JSONArray body = sort(list("ask_renting", rows("ask_renting", "UserID", field("users", "Tel", s(q, "Tel"), "ID"))), "CreateDate desc");
			for (int i = 0; i < body.length(); i++) {
				body.getJSONObject(i).put("Distract", body.getJSONObject(i).get("DistractName")).put("RentWay", body.getJSONObject(i).get("RentWayName"));
			}
			return ok(body);
		}
		// Collections of projects, houses for sale and to rent (one table, one ID range)
		case "PostCollect":
		case "MyCollectSecHouseAdd":
		case "MyCollectRentHouseAdd": {
			String kind = action.equals("PostCollect") ? "projects" : kind(action), target = s(q, kind.equals("projects") ? "ProjectID" : kind.equals("sec_houses") ? "SecHouseID" : "RentHouseID");
			String user = s(q, "CustNameID").isEmpty() ? field("users", "Tel", s(q, "Tel"), "ID") : s(q, "CustNameID");
			String tel = s(q, "Tel").isEmpty() ? field("users", "ID", user, "Tel") : s(q, "Tel");
			if (find(kind, "ID", target) == null || tel.isEmpty() && user.isEmpty()) {
				return fail("收藏失败", new JSONArray());
			}
			if (find("collections", "Kind+TargetID+Tel+UserID", kind + "+" + target + "+" + tel + "+" + user) != null) {
				return fail("已收藏", new JSONArray());
			}
			insert("collections", obj("Kind", kind, "TargetID", target, "Tel", tel, "UserID", user, "CollTime", now(0)));
			return ok("收藏成功", new JSONArray());
		}
		case "GetCollectList":
		case "MyCollectSecHouseList":
		case "MyCollectRentHouseList": {
			String kind = action.equals("GetCollectList") ? "projects" : kind(action);
			JSONArray body = new JSONArray();
			for (JSONObject c : rows("collections", "Kind+Tel", kind + "+" + s(q, "Tel"))) {
				JSONArray target = list(kind, rows(kind, "ID", c.get("TargetID")));
				if (target.length() > 0) {
					JSONObject v = target.getJSONObject(0).put("CLID", c.get("ID")).put("CollTime", c.get("CollTime"));
					body.put(kind.equals("projects") ? v.put("ID", c.get("ID")) : v);
				}
			}
			return ok(page(q, body, "CollTime desc"));
		}
		case "MyCollectDel":
			row = find("collections", "ID", s(q, "ID"));
			if (row == null) {
				return fail("收藏不存在", new JSONArray());
			}
			table("collections").remove(row);
			return ok("取消成功", new JSONArray());
		// A member's customers (推荐客户) and their viewing appointments (预约, "MenberAllot")
		case "CreateCustomerInfo":
			if (find("users", "ID", s(q, "UserID")) == null || s(q, "CustomerName").isEmpty() || s(q, "Tel").isEmpty()) {
				return fail("推荐失败", new JSONArray());
			}
			if (find("customers", "Mobile1", s(q, "Tel")) != null) {
				return fail("该客户已被推荐", new JSONArray());
			}
			insert("customers", obj("UserID", s(q, "UserID"), "CustName", s(q, "CustomerName"), "Mobile1", s(q, "Tel"), "Sex", s(q, "Sex"),
					"Province", s(q, "Province"), "City", s(q, "City"), "RegDate", now(0).substring(0, 10), "CreateDate", now(0)));
			return ok("推荐成功", new JSONArray());
		case "GetMyCustomerList":
			rows = new ArrayList<JSONObject>();
			for (JSONObject c : where("customers", q, "IsReg", "TakeLook", "HasBuy", "HasBkPay")) {
				if (c.getString("UserID").equals(s(q, "UserID")) && has(c, s(q, "KeyWords"), "CustName", "Mobile1", "Mobile2")) {
					rows.add(c);
				}
			}
			return ok(page(q, list("customers", rows), "CreateDate desc"));
		case "PostCustAlloc":
			if (find("users", "ID", s(q, "UserID")) == null || s(q, "CustomerName").isEmpty() || s(q, "Tel").isEmpty()) {
				return fail("报备失败", new JSONArray());
			}
			insert("cust_alloc", pick(q, "UserID", "CustomerID", "CustomerName", "Tel")).put("CreateDate", now(0));
			return ok("报备成功", new JSONArray());
		case "PostMenberAllotInfo":
		case "EditMenberAllotInfo": {
			if (find("projects", "ID", s(q, "ProjectID")) == null) {
				return fail("请选择楼盘", new JSONArray());
			}
			row = action.startsWith("Edit") ? find("allots", "ID", s(q, "ID")) : insert("allots", obj("IsCfm", "0", "CreateDate", now(0)));
			if (row == null) {
				return fail("预约不存在", new JSONArray());
			}
			set(row, q, "ProjectID", "CustomerID", "CustomerName", "Mobile", "Mobile2", "AllotDate", "PeopleNum", "TranWay", "Sex", "MbMobile",
					"UserID", "SefTake", "TLookerName", "TLookTel");
			JSONObject customer = find("customers", "ID", s(q, "CustomerID"));
			if (customer != null) {
				customer.put("TakeLook", "1").put("VistDate", s(q, "AllotDate")).put("CustStatus", "已带看")
						.put("ProjectName", field("projects", "ID", s(q, "ProjectID"), "Name"));
			}
			return ok(action.startsWith("Edit") ? "编辑成功" : "预约成功", new JSONArray());
		}
		case "GetMenberAllotListInfo":
			return ok(page(q, list("allots", rows("allots", "UserID", s(q, "UserID"))), "CreateDate desc"));
		case "GetMenberAllotInfo":
			return ok(list("allots", rows("allots", "ID", s(q, "ID"))));
		// Brokerage money (佣金) of a member and its withdrawals (提现), by the member's Tel
		case "GetVipBrokerageMoneyInfo": {
			double total = sum(rows("brokerage", "Tel", s(q, "Tel")), "BkMoney"), used = sum(rows("withdrawals", "Tel", s(q, "Tel")), "AppMoney");
			return ok(new JSONArray().put(obj("TotalMoney", money(total), "UsedMoney", money(used), "CanUsedMoney", money(total - used))));
		}
		case "GetVipTotalBkMoneyDetail":
			return ok(list("brokerage", rows("brokerage", "Tel", s(q, "Tel"))));
		case "GetVipUsedBkMoneyDetail":
			return ok(sort(list("withdrawals", rows("withdrawals", "Tel", s(q, "Tel"))), "CreateDate desc"));
		case "PostVIPAppBrkMoney": {
			double amount = num(s(q, "AppMoney")), left = sum(rows("brokerage", "Tel", s(q, "Tel")), "BkMoney") - sum(rows("withdrawals", "Tel", s(q, "Tel")), "AppMoney");
			row = find("users", "Tel", s(q, "Tel"));
			if (row == null || !(amount > 0) || s(q, "Brank").isEmpty() || s(q, "BrankCard").isEmpty()) {
				return fail("请填写正确的提现信息", new JSONArray());
			}
			if (amount > left) {
				return fail("可提现金额不足", new JSONArray());
			}
			insert("withdrawals", pick(q, "Tel", "UserName", "Brank", "SubBrank", "BrankCard")).put("AppMoney", money(amount)).put("CreateDate", now(0));
			row.put("BankUser", s(q, "UserName")).put("BrankName", s(q, "Brank")).put("SubBankID", s(q, "SubBrank")).put("BrankCard", s(q, "BrankCard"));
			return ok("提现成功", new JSONArray());
		}
		// News, picture news, notices
		case "GetNewsList":
			return ok(page(q, list("news", where("news", q, "InfoCategoryID", "City=DistrictCity")), "CreateDate desc"));
		case "GetNewsDetailInfo":
			return ok(encrypt(list("news", rows("news", "ID", s(q, "ID"))), "Content", "ShortContent"));
		case "RemarkNewsInfo":
			if (find("news", "ID", s(q, "ID")) == null || !s(q, "RemarkValue").matches("[123]")) {
				return fail("点评失败", new JSONArray());
			}
			insert("news_votes", obj("NewsID", s(q, "ID"), "RemarkValue", s(q, "RemarkValue"), "CreateDate", now(0)));
			return ok("点评成功", new JSONArray());
		case "IGetPicNewsList":
			return ok(page(q, list("pic_news", where("pic_news", q, "InfoCategoryID", "City=DistrictCity")), "CreateDate desc"));
		case "IGetPicNewsDetail":
			return ok(list("pic_news_pictures", rows("pic_news_pictures", "PicNewsID", s(q, "ID"))));
		case "GetNoticesList":
			return ok(page(q, list("notices", where("notices", q, "City")), "SendTime desc"));
		case "GetNoticeDetailInfo":
			row = find("notices", "ID", s(q, "ID"));
			return row == null ? fail("公告不存在", new JSONObject()) : ok(row);
		// Home services (家政服务 stores)
		case "IGetHouseKeepList":
			rows = new ArrayList<JSONObject>();
			for (JSONObject store : where("housekeep", q, "InfoTypeID", "AreaID")) {
				if ((s(q, "City").isEmpty() || s(q, "City").equals(store.getString("City")) || s(q, "City").equals(store.getString("DistrictID")))
						&& has(store, s(q, "KeyWords"), "StoreName", "Address", "LinkMan")) {
					rows.add(store);
				}
			}
			return ok(page(q, list("housekeep", rows), "Sort desc"));
		case "IGetHouseKeepDetailInfo":
			return ok(encrypt(list("housekeep", rows("housekeep", "ID", s(q, "ID"))), "Rem"));
		default:
			return fail("未知操作：" + action, new JSONArray());
		}
	}

	// ---- the reply ----

	static JSONObject envelope(int code, String message, Object body) throws Exception {
		JSONObject header = new JSONObject();
		header.put("responseCode", code);
		header.put("responseMessage", message);
		JSONObject reply = new JSONObject();
		reply.put("header", header);
		reply.put("body", body);
		return reply;
	}

	static JSONObject ok(Object body) throws Exception {
		return envelope(1, "成功", body);
	}

	static JSONObject ok(String message, Object body) throws Exception {
		return envelope(1, message, body);
	}

	static JSONObject fail(String message, Object body) throws Exception {
		return envelope(0, message, body);
	}

	/** The rows as the app reads them: copies with the fields worked out from other tables. */
	static JSONArray list(String table, List<JSONObject> rows) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject row : rows) {
			JSONObject v = new JSONObject(row.toString());
			view(table, v);
			out.put(v);
		}
		return out;
	}

	static void view(String table, JSONObject v) throws Exception {
		JSONObject row;
		switch (table) {
		case "users":
			v.remove("Password");
			break;
		case "banks":
			v.put("BankBranch", list("branches", rows("branches", "BankID", v.get("ID"))));
			break;
		case "projects": {
			JSONObject group = running("group_acts", v), offer = running("offers", v);
			v.put("ProjectID", v.get("ID"));
			v.put("ProjectName", v.get("Name"));
			v.put("AreaName", field("areas", "ID", v.get("DistrictID"), "Name"));
			v.put("Distract", v.get("AreaName"));
			v.put("DeveloperName", v.get("Developers"));
			v.put("FitmentInfo", field("enums", "TypeName+Code", "装修情况+" + v.get("FitmentCode"), "Name"));
			v.put("GroupActID", group == null ? "" : group.get("ID"));
			v.put("GroupActTitle", group == null ? "" : group.get("GroupTitle"));
			v.put("SpecID", offer == null ? "" : offer.get("ID"));
			v.put("SpecTitle", offer == null ? "" : offer.get("Title"));
			break;
		}
		case "offers":
			v.put("ActiveID", v.get("ID"));
			v.put("Name", field("projects", "ID", v.get("ProjectID"), "Name"));
			break;
		case "group_acts":
			row = find("projects", "ID", v.get("ProjectID"));
			v.put("GroupID", v.get("ID"));
			v.put("ConverImg", row == null ? "" : row.get("ConverImg"));
			v.put("XYZ", row == null ? "" : row.get("XYZ"));
			v.put("PayWayName", row == null ? "" : row.get("PayWayName"));
			break;
		case "sec_houses":
		case "rent_houses": {
			row = find("projects", "Name", v.get("ProjectName"));
			JSONObject broker = find("brokers", "ID", v.get("StfID"));
			String[] labels = v.getString("LableInfo").split(",");
			for (int i = 0; i < labels.length; i++) {
				labels[i] = field("labels", "ID", labels[i].trim(), "Name");
			}
			v.put("LableName", String.join(",", labels).replaceAll(",+", ",").replaceAll("^,|,$", ""));
			v.put("FitmentDtlName", name("装修情况", v.getString("FitmentDtl")));
			v.put("TenementName", name("楼盘类型", v.getString("Tenement")));
			v.put("RentWayName", v.optString("RentWay").equals("1") ? "整租" : v.optString("RentWay").equals("2") ? "合租" : v.optString("RentWay"));
			v.put("RentWay", v.get("RentWayName"));
			v.put("StatusName", v.getString("Status").equals("1") ? "已发布" : v.getString("Status").equals("2") ? "已下架" : "待审核");
			v.put("IsEntrust", v.getString("IsEntrust").equals("1") ? "委托" : "自售");
			v.put("FloorName", v.getString("FloorSum").isEmpty() ? v.getString("Floor") : v.getString("Floor") + "/" + v.getString("FloorSum") + "层");
			v.put("DistractID", v.get("Distract"));
			v.put("DistractName", field("areas", "ID", v.get("Distract"), "Name"));
			v.put("ProjectArea", v.get("DistractName"));
			v.put("BusinessCirclesName", field("circles", "ID", v.get("BusinessCircles"), "Name"));
			v.put("ProjectID", row == null ? "" : row.get("ID"));
			v.put("XY", row == null ? "" : row.get("XYZ"));
			v.put("RimMating", row == null ? "" : row.get("RimMating"));
			v.put("Distance", "");
			v.put("BrokerName", broker == null ? v.get("PostName") : broker.get("BrokerName"));
			v.put("BrokerTel", broker == null ? v.get("Mobile") : broker.get("Tel"));
			v.put("BrokerHead", broker == null ? "" : broker.get("HeadPic"));
			break;
		}
		case "ask_renting":
			v.put("DistractName", field("areas", "ID", v.get("Distract"), "Name"));
			v.put("BusinessAreaName", field("circles", "ID", v.get("BusinessArea"), "Name"));
			v.put("RentWayName", v.getString("RentWay").equals("1") ? "整租" : "合租");
			v.put("StatusName", v.getString("Status").equals("1") ? "已发布" : "已关闭");
			break;
		case "customers":
			v.put("CustID", v.get("ID"));
			break;
		case "allots":
			v.put("ProjectName", field("projects", "ID", v.get("ProjectID"), "Name"));
			v.put("CustID", v.get("CustomerID"));
			v.put("CustName", v.get("CustomerName"));
			v.put("CustMobile", v.get("Mobile"));
			v.put("TranWayName", v.getString("TranWay").equals("2") ? "接送" : "自驾");
			break;
		case "housekeep":
			v.put("DistanctName", field("areas", "ID", v.get("DistrictID"), "Name"));
			break;
		case "brokers":
			v.put("BrokerID", v.get("ID"));
			v.put("ResourceNum", "" + (rows("sec_houses", "StfID", v.get("ID")).size() + rows("rent_houses", "StfID", v.get("ID")).size()));
			break;
		case "price_trends":
			v.put("ProjectName", field("projects", "ID", v.get("ProjectID"), "Name"));
			v.put("CityName", field("areas", "ID", v.get("City"), "Name"));
			break;
		case "clicks":
			v.put("ProjectName", field("projects", "ID", v.get("ProjectID"), "Name"));
			break;
		}
	}

	/** DES-encrypts the given fields of every row, as the app decrypts them. */
	static JSONArray encrypt(JSONArray rows, String... fields) throws Exception {
		for (int i = 0; i < rows.length(); i++) {
			for (String field : fields) {
				rows.getJSONObject(i).put(field, DESCoder.encrypt(rows.getJSONObject(i).optString(field), VemsHttpClient.key));
			}
		}
		return rows;
	}

	/** Sorts by "[alias.]Field asc|desc" (numbers as numbers) if the rows hold that field. */
	static JSONArray sort(JSONArray rows, String order) throws Exception {
		Matcher m = Pattern.compile("(?:\\w+\\.)?(\\w+)\\s*(asc|desc)?", Pattern.CASE_INSENSITIVE).matcher(order.trim());
		if (rows.length() == 0 || !m.matches() || !rows.getJSONObject(0).has(m.group(1))) {
			return rows;
		}
		final String field = m.group(1);
		final int sign = "desc".equalsIgnoreCase(m.group(2)) ? -1 : 1;
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.length(); i++) {
			list.add(rows.getJSONObject(i));
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				String x = a.optString(field), y = b.optString(field);
				double dx = num(x), dy = num(y);
				return sign * (Double.isNaN(dx) || Double.isNaN(dy) ? x.compareTo(y) : Double.compare(dx, dy));
			}
		});
		return new JSONArray(list);
	}

	/** Sorts by PageOrder (or the given order), then gives page PageIndex of PageSize rows, if asked. */
	static JSONArray page(JSONObject q, JSONArray rows, String order) throws Exception {
		rows = sort(rows, s(q, "PageOrder").isEmpty() ? order : s(q, "PageOrder"));
		if (s(q, "PageIndex").isEmpty()) {
			return rows;
		}
		int size = s(q, "PageSize").isEmpty() ? 15 : q.getInt("PageSize");
		JSONArray out = new JSONArray();
		for (int i = (q.getInt("PageIndex") - 1) * size; i >= 0 && i < rows.length() && out.length() < size; i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	// ---- the tables ----

	/** The rows of a table, held in memory (e.g. "sms", the messages PostMsgChek would have sent). */
	public static synchronized List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			tables.put(name, rows = new ArrayList<JSONObject>());
		}
		return rows;
	}

	/** Adds a row with the table's defaults for the keys it leaves out and the next free ID; all values as text. */
	static JSONObject insert(String name, JSONObject given) throws JSONException {
		JSONObject row = new JSONObject();
		JSONObject d = defaults.containsKey(name) ? defaults.get(name) : new JSONObject();
		for (JSONObject from : new JSONObject[] { d, given }) {
			for (Iterator<String> keys = from.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = from.get(key);
				String text = String.valueOf(value);
				if (text.matches("@month[+-]\\d+")) {
					text = now(Integer.parseInt(text.substring(6))).substring(0, 10);
				} else if (text.matches("@year[+-]\\d+")) {
					text = now(12 * Integer.parseInt(text.substring(5))).substring(0, 4);
				}
				row.put(key, value instanceof JSONArray ? value : text);
			}
		}
		if (row.optString("ID").isEmpty()) {
			long max = 0;
			for (JSONObject other : table(name)) {
				max = Math.max(max, (long) num0(other.optString("ID")));
			}
			row.put("ID", String.valueOf(max + 1));
		}
		table(name).add(row);
		return row;
	}

	/** The first row whose column holds the value, or null. */
	static JSONObject find(String name, String column, Object value) {
		List<JSONObject> rows = rows(name, column, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** A field of the first row whose column holds the value, or "". */
	static String field(String name, String column, Object value, String wanted) {
		JSONObject row = find(name, column, value);
		return row == null ? "" : row.optString(wanted);
	}

	/** The project's event (group act or offer) that has not ended yet, or null. */
	static JSONObject running(String name, JSONObject project) {
		for (JSONObject row : rows(name, "ProjectID", project.opt("ID"))) {
			if (open(row)) {
				return row;
			}
		}
		return null;
	}

	/** Whether an event has not ended (EndDateTime or EndDate still to come). */
	static boolean open(JSONObject event) {
		return (event.optString("EndDateTime") + event.optString("EndDate")).compareTo(now(0)) >= 0;
	}

	/** Whether any of the columns contains the key words ("" = all). */
	static boolean has(JSONObject row, String words, String... columns) {
		for (String column : columns) {
			if (row.optString(column).contains(words)) {
				return true;
			}
		}
		return false;
	}

	/** Rows whose columns equal the request's values; "Column=Key" names the request key; an empty value matches all. */
	static List<JSONObject> where(String name, JSONObject q, String... columns) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		rows: for (JSONObject row : table(name)) {
			for (String column : columns) {
				String[] c = column.split("=");
				String wanted = s(q, c[c.length - 1]);
				if (!wanted.isEmpty() && !row.optString(c[0]).equals(wanted)) {
					continue rows;
				}
			}
			out.add(row);
		}
		return out;
	}

	/** The rows whose column (or columns, "A+B" with values "a+b") hold exactly the value ("" included). */
	static List<JSONObject> rows(String name, String column, Object value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		String[] c = column.split("\\+"), v = String.valueOf(value).split("\\+", -1);
		rows: for (JSONObject row : table(name)) {
			for (int i = 0; i < c.length; i++) {
				if (!row.optString(c[i]).equals(v[i])) {
					continue rows;
				}
			}
			out.add(row);
		}
		return out;
	}

	/** Copies the request's values of the given keys into the row. */
	static JSONObject set(JSONObject row, JSONObject q, String... keys) throws JSONException {
		for (String key : keys) {
			if (q.has(key)) {
				row.put(key, s(q, key));
			}
		}
		return row;
	}

	static JSONObject pick(JSONObject q, String... keys) throws JSONException {
		return set(new JSONObject(), q, keys);
	}

	static JSONObject obj(Object... pairs) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			try {
				o.put((String) pairs[i], String.valueOf(pairs[i + 1]));
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}
		return o;
	}

	static String s(JSONObject q, String key) {
		return q.isNull(key) ? "" : q.optString(key).trim();
	}

	/** A password field: DES-encrypted by the app; stored and compared in plain text. */
	static String plain(String cipher) {
		try {
			return DESCoder.decrypt(cipher, VemsHttpClient.key);
		} catch (Exception e) {
			return cipher;
		}
	}

	static String now(int months) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
	}

	static double num(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	static double sum(List<JSONObject> rows, String column) {
		double sum = 0;
		for (JSONObject row : rows) {
			sum += num0(row.optString(column));
		}
		return sum;
	}

	/** An amount as the app shows it: "1200" or "1200.50". */
	static String money(double amount) {
		return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.format("%.2f", amount);
	}

	static double num0(String text) {
		double d = num(text);
		return Double.isNaN(d) ? 0 : d;
	}

	// ---- filters the app sends as SQL fragments: parsed, never run ----

	/** A range on a number: "" (any), "<30", "<=50", ">300", "=85", "Between 150 and 200" (or "150and 200"). */
	static boolean range(String expr, String value) {
		String e = expr.trim().replaceAll("(?i)between\\s*([\\d.]+)\\s*and\\s*([\\d.]+)", "$1<=X and X<=$2");
		return e.isEmpty() || compare(e.matches("[<>=].*") ? "X" + e : e, num(value));
	}

	/** "sec_houses" or "rent_houses", as the action names them. */
	static String kind(String action) {
		return action.contains("Sec") ? "sec_houses" : "rent_houses";
	}

	/** The houses that pass the filters the app sends. */
	static List<JSONObject> houses(String table, JSONObject q) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		String money = table.equals("sec_houses") ? "TotalMoney" : "RentMoney";
		String project = field("projects", "ID", s(q, "ProjectID"), "Name"), age = "(Year(GetDate())-convert(int,BuildYear))";
		for (JSONObject h : where(table, q, "City", "Distract=DistArea", "BusinessCircles=BussinessArea", "Rooms", "Tenement=BuildType",
				"ProjectName", "StfID=BrokerID", "SrcType")) {
			String way = h.optString("RentWay"), wanted = s(q, "RentWay");
			if (range(s(q, "SumPrice"), h.getString(money)) && range(s(q, "RentMoney"), h.getString(money)) && range(s(q, "Area"), h.getString("UserArea"))
					&& compare(s(q, "BuildAge").replace(age, "X"), Calendar.getInstance().get(Calendar.YEAR) - num(h.getString("BuildYear")))
					&& (s(q, "ProjectID").isEmpty() || h.getString("ProjectName").equals(project)) && !h.getString("ID").equals(s(q, "CurID"))
					&& (wanted.isEmpty() || way.equals(wanted) || (way.equals("1") ? "整租" : "合租").equals(wanted))
					&& labels(h.getString("LableInfo"), s(q, "LableInfo"))
					&& has(h, s(q, "KeyWords"), "ProjectName", "Title", "Address")) {
				out.add(h);
			}
		}
		return out;
	}

	/** Whether a house has every label of the filter (IDs joined by ","). */
	static boolean labels(String have, String wanted) {
		for (String id : wanted.split(",")) {
			if (!id.trim().isEmpty() && !("," + have + ",").contains("," + id.trim() + ",")) {
				return false;
			}
		}
		return true;
	}

	/** The name of an enum's code, or the text itself when it is no code. */
	static String name(String type, String code) {
		JSONObject row = find("enums", "TypeName+Code", type + "+" + code);
		return row == null ? code : row.optString("Name");
	}

	/** The keys of an object. */
	static String[] names(JSONObject o) {
		List<String> names = new ArrayList<String>();
		for (Iterator<String> keys = o.keys(); keys.hasNext();) {
			names.add(keys.next());
		}
		return names.toArray(new String[0]);
	}

	/** A filter the app may send as an enum's Code (a bare number): the fragment the enum row stands for. */
	static String code(String type, String value) {
		return value.matches("\\d+") ? field("enums", "TypeName+Code", type + "+" + value, "Expr") : value;
	}

	/** An opening-date window: "" (any), this month, or from now to N months on ("dateadd(month,N"; N < 0: back). */
	static boolean opens(String expr, String date) {
		if (expr.isEmpty()) {
			return true;
		}
		Matcher m = Pattern.compile("dateadd\\(month,\\s*(-?\\d+)").matcher(expr);
		int n = m.find() ? Integer.parseInt(m.group(1)) : 0;
		String from = now(Math.min(n, 0)).substring(0, 7), to = now(Math.max(n, 0)).substring(0, 7);
		return date.length() >= 7 && date.substring(0, 7).compareTo(from) >= 0 && date.substring(0, 7).compareTo(to) <= 0;
	}

	/** Every comparison "X op n" or "n op X" in the fragment holds for x. */
	static boolean compare(String expr, double x) {
		Matcher m = Pattern.compile("([\\d.]+)\\s*(<=|>=|<|>|=)\\s*X|X\\s*(<=|>=|<|>|=)\\s*([\\d.]+)").matcher(expr);
		while (m.find()) {
			boolean left = m.group(1) != null;
			double a = left ? num(m.group(1)) : x, b = left ? x : num(m.group(4));
			String op = left ? m.group(2) : m.group(3);
			boolean holds = op.equals("<") ? a < b : op.equals("<=") ? a <= b : op.equals(">") ? a > b : op.equals(">=") ? a >= b : a == b;
			if (!holds) {
				return false;
			}
		}
		return true;
	}

	// ---- files ----

	private static void file(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/uploadfiles/".length());
		File file = new File(uploads, path);
		if (!file.isFile()) {
			file = new File("stubs/uploadfiles", path);
		}
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()), path.endsWith(".jpg") ? "image/jpeg" : "image/png");
		} else {
			send(exchange, 404, new byte[0], "text/plain");
		}
	}

	private static void parse(String query, Map<String, String> params) throws IOException {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} else if (!pair.isEmpty() && !params.containsKey("action")) {
				params.put("action", pair);
			}
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
