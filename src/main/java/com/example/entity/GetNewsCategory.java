/*
 * Holds one news category as a string Id and Name; because the id is text, "07" and "7" stay
 * distinct.
 */
package com.example.entity;

import java.io.Serializable;

public class GetNewsCategory implements Serializable {

	private String Id;
	private String Name;

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
}
