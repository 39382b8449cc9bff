/*
 * Plain data holder for one chat row: sender ID, text and display name.
 */
package com.example.view;

/**
 * 聊天消息Bean
 * 
 */
public class ChatMessage {
	
	public int userID;
	
	public String chatMsg;    //聊天内容
	
	public String nikeName;   //姓名
	
}
