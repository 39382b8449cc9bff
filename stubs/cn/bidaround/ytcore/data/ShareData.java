// Stand-in for the YouTui share SDK: what is shared, kept as the app sets it.
package cn.bidaround.ytcore.data;

public class ShareData {
	private boolean appShare;
	private String description;
	private String title;
	private String text;
	private int imageType;
	private String image;
	private String targetId;
	private String targetUrl;

	public void setAppShare(boolean b) {
		appShare = b;
	}

	public void setIsAppShare(boolean b) {
		appShare = b;
	}

	public void setDescription(String s) {
		description = s;
	}

	public void setTitle(String s) {
		title = s;
	}

	public String getTitle() {
		return title;
	}

	public void setText(String s) {
		text = s;
	}

	public String getText() {
		return text;
	}

	public void setImage(int imageType, String image) {
		this.imageType = imageType;
		this.image = image;
	}

	public void setTargetId(String s) {
		targetId = s;
	}

	public void setTargetUrl(String s) {
		targetUrl = s;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
