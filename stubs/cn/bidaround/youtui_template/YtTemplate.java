// Stand-in for the YouTui share SDK's share panel (no sign-in or share service): show() lists the
// platforms; choosing one calls onPreShare, then that platform's own dialog shows what is shared and
// reports onSuccess ("分享") or onCancel ("取消"), or onError when it has nothing to share.
package cn.bidaround.youtui_template;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class YtTemplate {
	private static Dialog panel;
	private static Activity panelActivity;
	private final Activity act;
	private ShareData shareData;
	private boolean screencapVisible;
	private final List<YtShareListener> listeners = new ArrayList<YtShareListener>();
	private final Map<YtPlatform, YtShareListener> platformListeners = new EnumMap<YtPlatform, YtShareListener>(YtPlatform.class);
	private final Map<YtPlatform, ShareData> platformData = new EnumMap<YtPlatform, ShareData>(YtPlatform.class);

	/** The stand-in has no service to sign in to. */
	public static void init(Activity act) {
	}

	public static void release(Activity act) {
		if (act == panelActivity) {
			dismiss();
		}
	}

	public static void dismiss() {
		if (panel != null) {
			panel.dismiss();
			panel = null;
			panelActivity = null;
		}
	}

	public YtTemplate(Activity act, int templateStyle, boolean needPointer) {
		this.act = act;
	}

	public void setShareData(ShareData d) {
		shareData = d;
	}

	public void addListeners(YtShareListener l) {
		listeners.add(l);
	}

	public void addListener(YtPlatform p, YtShareListener l) {
		platformListeners.put(p, l);
	}

	public void addData(YtPlatform p, ShareData d) {
		platformData.put(p, d);
	}

	public void setScreencapVisible(boolean v) {
		screencapVisible = v;
	}

	public void show() {
		final YtPlatform[] platforms = YtPlatform.values();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		ListView list = new ListView(act);
		list.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				share(platforms[position]);
			}
		});
		dismiss();
		panel = new AlertDialog.Builder(act).setTitle("分享到").setView(list)
				.setNegativeButton("取消", null).show();
		panelActivity = act;
	}

	private void share(final YtPlatform p) {
		final List<YtShareListener> told = new ArrayList<YtShareListener>();
		if (platformListeners.containsKey(p)) {
			told.add(platformListeners.get(p));
		} else {
			told.addAll(listeners);
		}
		final ShareData data = platformData.containsKey(p) ? platformData.get(p) : shareData;
		for (YtShareListener l : told) {
			l.onPreShare(p);
		}
		if (data == null) {
			for (YtShareListener l : told) {
				l.onError(p, "没有分享内容");
			}
			return;
		}
		StringBuilder shown = new StringBuilder();
		for (String part : new String[] { data.getTitle(), data.getText(), data.getTargetUrl() }) {
			if (part != null) {
				shown.append(part).append('\n');
			}
		}
		new AlertDialog.Builder(act).setTitle(p.getName()).setMessage(shown.toString().trim())
				.setPositiveButton("分享", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						for (YtShareListener l : told) {
							l.onSuccess(p, data.getText());
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						for (YtShareListener l : told) {
							l.onCancel(p);
						}
					}
				}).show();
	}
}
