// Stand-in for the YouTui share SDK: the platforms a share can go to, with the names the panel shows.
package cn.bidaround.ytcore.data;

public enum YtPlatform {
	PLATFORM_QQ("QQ"), PLATFORM_QZONE("QQ空间"), PLATFORM_SINAWEIBO("新浪微博"),
	PLATFORM_TENCENTWEIBO("腾讯微博"), PLATFORM_WECHAT("微信"), PLATFORM_WECHATMOMENTS("微信朋友圈"),
	PLATFORM_EMAIL("邮件");

	private final String name;

	YtPlatform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
