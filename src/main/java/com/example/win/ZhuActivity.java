/*
 * Four tab buttons and the static handler hand both lead to showPage, which colours the tabs and
 * passes the page's class to open(); open() puts Fragment classes into zhu_content with the city
 * as an argument and starts any other class as an Activity. Two panels act as side menus: the left
 * is built once, the right is rebuilt on each opening from the current login, and at most one is
 * visible, since every opening and toggle first hides both.
 */
package com.example.win;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.ResideMenu.ResideMenuItem;
import com.example.ResideMenu.ResideMenuItem2;
import com.example.entity.UserLoginInfo;
import com.example.utils.Wapplication;

/**
 * The shell after the splash: four pages (home, search, tools, me) and two side menus. A message
 * what=4321 on hand switches to page arg1; the extra "stat" picks the page the other way round
 * ("1" me, "2" tools, "3" search, none home).
 */
public class ZhuActivity extends Activity implements OnClickListener {

	/**
	 * Set to this instance's handler in onCreate and cleared in onDestroy; other code can post
	 * what 4321 with arg1 set to a page number from 1 to 4.
	 */
	public static Handler hand;

	/** The pages, 1 to 4. */
	private final Class<?>[] pages = {
			mianActivity.class, // 1 home
			Housing_Searc.class, // 2 search
			BreokerFragment.class, // 3 tools
			personal_information.class, // 4 me
	};
	/** The rows of the right menu's customer panel, then its button. */
	private final Class<?>[] customers = {
			accout.class, // 我的客户
			reported_customer.class, // 已报备
			brought_customer.class, // 已带看
			subscribed_customer.class, // 意向客户
			bee_customer.class, // 蜂客
			Enter_customer.class, // 推荐客户
	};

	private Button[] tabs;
	private LinearLayout leftMenu, rightMenu;
	private Wapplication application;
	private Handler ownHand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhu);
		application = (Wapplication) getApplicationContext();
		tabs = new Button[] { (Button) findViewById(R.id.zhu_tab1), (Button) findViewById(R.id.zhu_tab2),
				(Button) findViewById(R.id.zhu_tab3), (Button) findViewById(R.id.zhu_tab4) };
		for (Button tab : tabs) {
			tab.setOnClickListener(this);
		}
		leftMenu = (LinearLayout) findViewById(R.id.zhu_left);
		rightMenu = (LinearLayout) findViewById(R.id.zhu_right);
		findViewById(R.id.zhu_left_btn).setOnClickListener(this);
		findViewById(R.id.zhu_right_btn).setOnClickListener(this);
		buildLeftMenu();

		hand = ownHand = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 4321) {
					showPage(msg.arg1);
				}
			}
		};
		String stat = getIntent().getStringExtra("stat");
		// stat counts from the other end: "1" gives page 4, "2" page 3, "3" page 2, anything else
		// page 1.
		showPage("1".equals(stat) ? 4 : "2".equals(stat) ? 3 : "3".equals(stat) ? 2 : 1);
	}

	@Override
	protected void onDestroy() {
		// Drops pending page switches so none reach this destroyed instance.
		ownHand.removeCallbacksAndMessages(null);
		// Clears hand only if no newer instance has replaced it, so a second ZhuActivity keeps
		// receiving its messages.
		if (hand == ownHand) {
			hand = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				showPage(i + 1);
				return;
			}
		}
		// Not a tab, so one of the two menu buttons.
		boolean left = v.getId() == R.id.zhu_left_btn;
		LinearLayout menu = left ? leftMenu : rightMenu;
		// Read before hideMenus(), so pressing the button of the open menu closes it and the other
		// button switches menus.
		boolean open = menu.getVisibility() != View.VISIBLE;
		hideMenus();
		if (open) {
			if (!left) {
				buildRightMenu();
			}
			menu.setVisibility(View.VISIBLE);
		}
	}

	public void showPage(int page) {
		for (int i = 0; i < tabs.length; i++) {
			// page is 1-based; a value outside 1 to 4 throws when indexing pages.
			tabs[i].setTextColor(getResources().getColor(i == page - 1 ? R.color.tab_text : R.color.app_text));
		}
		open(pages[page - 1]);
	}

	/** Shows a Fragment in the content area, or starts an Activity. */
	private void open(Class<?> target) {
		hideMenus();
		if (Fragment.class.isAssignableFrom(target)) {
			Bundle args = new Bundle();
			// The city name falls back to a fixed one when the app has none.
			args.putString("city", application.getCityName() != null ? application.getCityName() : "珠海");
			// commitAllowingStateLoss lets a switch that arrives through hand go through even
			// after state has been saved, at the cost of the change not being kept in that saved
			// state.
			getFragmentManager().beginTransaction()
					.replace(R.id.zhu_content, Fragment.instantiate(this, target.getName(), args))
					.commitAllowingStateLoss();
		} else {
			startActivity(new Intent(this, target));
		}
	}

	private void hideMenus() {
		leftMenu.setVisibility(View.GONE);
		rightMenu.setVisibility(View.GONE);
	}

	private void buildLeftMenu() {
		leftMenu.addView(new ResideMenuItem2(this, R.drawable.male, getString(R.string.app_name), "", ""));
		addMenuItem(R.drawable.icon_marka, "切换城市", city.class);
		addMenuItem(R.drawable.app_purchase, "佣金明细", servants_customer.class);
		addMenuItem(R.drawable.app_checking, "蜂客报备", bee_announ.class);
		addMenuItem(R.drawable.app_information2, "公告", announ.class);
		addMenuItem(R.drawable.app_checking, "入会申请", member.class);
		addMenuItem(R.drawable.app_online, "投诉建议", suggestion.class);
		addMenuItem(R.drawable.app_workshop, "设置", set_up.class);
		addMenuItem(R.drawable.mortgage, "还款提醒", reimbursement_to_remind.class);
		addMenuItem(R.drawable.app_services, "检查更新", UpdateSoft.class);
	}

	private void addMenuItem(int icon, String title, final Class<?> target) {
		ResideMenuItem item = new ResideMenuItem(this, icon, title, Color.BLACK);
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only 入会申请 needs a logged-in user; the other rows open straight away.
				if (target == member.class && application.getUser_list().size() == 0) {
					askToLogIn();
					return;
				}
				open(target);
			}
		});
		leftMenu.addView(item);
	}

	/** What the app's login-gated entries show while nobody is logged in: 确定 opens the login screen. */
	private void askToLogIn() {
		hideMenus();
		new AlertDialog.Builder(this).setTitle("未登录！").setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(ZhuActivity.this, MainActivity.class);
						// CLEAR_TOP brings an existing MainActivity to the top, closing the
						// screens above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}).show();
	}

	/** The customer panel, built anew each time it opens, for the user logged in then. */
	private void buildRightMenu() {
		rightMenu.removeAllViews();
		String[] rows = { "我的客户", "已报备", "已带看", "意向客户", "蜂客" };
		ResideMenuItem panel;
		// The first user in the app's list is shown; with none, a 未登录 panel still opens the same
		// screens.
		if (application.getUser_list().size() > 0) {
			UserLoginInfo user = application.getUser_list().get(0);
			panel = new ResideMenuItem(this, user.getImage(), user.getNickName(), user.getUsetTel(),
					rows[0], rows[1], rows[2], rows[3], rows[4]);
		} else {
			panel = new ResideMenuItem(this, R.drawable.male, "未登录", "", rows[0], rows[1], rows[2], rows[3], rows[4]);
		}
		View[] entries = { panel.getLine1(), panel.getLine2(), panel.getLine3(), panel.getLine4(), panel.getLine5(),
				panel.getTv_btn() };
		for (int i = 0; i < entries.length; i++) {
			// customers[i] pairs with entries[i], so its six classes line up with the five lines
			// and then the button.
			final Class<?> target = customers[i];
			entries[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					open(target);
				}
			});
		}
		rightMenu.addView(panel);
	}
}
