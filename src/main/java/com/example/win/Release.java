/*
 * Configures the inherited Sellers form for renting out: the instance initializer runs after the
 * Sellers constructor and overwrites its settings with the rent prefs name, num, detail request
 * and field lists.
 */
package com.example.win;

/**
 * 有房出租：出租房源的表单，Roon_Release 每个标签一个，带 ID 时编辑自己的出租房源。与 Sellers 同一张表，
 * 草稿存在 prefs "Release"，Agency_by 据此发布(RentHouseAdd / RentHouseEdit)。
 */
public class Release extends Sellers {
	{
		sp_name = "Release";
		num = "1";
		detail = "GetRentHouseDetails";
		// keys, names and ids each list eight entries in one order; the radio, pick and must lists
		// also match pair by pair in length.
		keys = new String[] { "edtx", "edtx2", "edtx3", "edtx4", "edtx7", "edtx8", "edtx9", "edtx10" };
		names = new String[] { "UserArea", "RentMoney", "PostName", "Mobile", "Introduce", "Floor", "FloorSum", "BuildYear" };
		ids = new int[] { R.id.sel_area, R.id.sel_rentmoney, R.id.sel_name, R.id.sel_mobile, R.id.sel_introduce,
				R.id.sel_floor, R.id.sel_floorsum, R.id.sel_year };
		radio_keys = new String[] { "sex", "RentWay" };
		radio_ids = new int[] { R.id.sel_sex, R.id.sel_rentway };
		pick_keys = new String[] { "Orient", "PayWay", "RentReq" };
		pick_ids = new int[] { R.id.sel_orient, R.id.sel_payway, R.id.sel_rentreq };
		// picks[0] reads the first choice list Sellers holds when this runs, so the Orient choices
		// stay those of Sellers.
		picks = new String[][] { picks[0], { "押一付一", "押一付三", "押二付三", "半年付", "年付" },
				{ "不限", "限女生", "限男生", "限家庭", "不可养宠物" } };
		must = new int[] { R.id.sel_project, R.id.sel_area, R.id.sel_rentmoney, R.id.sel_name, R.id.sel_mobile };
		must_msg = new String[] { "请选择小区！", "请输入面积！", "请输入租金！", "请输入联系人！", "请输入手机号！" };
	}
}
