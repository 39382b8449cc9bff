/*
 * Holds one activity entry, ID, picture, title and joined state, all as strings.
 */
package com.example.entity;

import java.io.Serializable;

public class GetCBOGiftActInfo implements Serializable {

	private String ID;
	private String ActPic;
	private String Title;
	/**
	 * Joined is text, not a boolean, and is null until set.
	 */
	private String Joined;
	

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getActPic() {
		return ActPic;
	}

	public void setActPic(String actPic) {
		ActPic = actPic;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getJoined() {
		return Joined;
	}

	public void setJoined(String joined) {
		Joined = joined;
	}
	
}
