/*
 * Pairs a version code with a file source, both plain unvalidated Strings.
 */
package com.example.entity;

public class VerCode {
	/**
	 * As text, "10" sorts before "9" unless parsed first.
	 */
	private String VersionCode;
	private String FileSrc;
	public String getVersionCode() {
		return VersionCode;
	}
	public void setVersionCode(String versionCode) {
		VersionCode = versionCode;
	}
	public String getFileSrc() {
		return FileSrc;
	}
	public void setFileSrc(String fileSrc) {
		FileSrc = fileSrc;
	}
	      
}
