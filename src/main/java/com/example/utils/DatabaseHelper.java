/*
 * Opens the local SQLite file EmpProect.db at schema version 1 and creates its area and
 * employee-project tables on first open. On a version increase every table named here is dropped
 * and recreated, so stored rows are lost.
 */
package com.example.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "EmpProect.db"; 
	private static final int DATABASE_VERSION = 1; 
	private static final String TABLE_NAME = "GetAreaData";
	private static final String TABLE_NAME2 = "GetEmpProjectList";
	private static final String TABLE_NAME3 = "UserLogin";//登录
	DatabaseHelper mOpenHelper;

	/**
	 * Package-private, so only classes in this package can construct it.
	 */
	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建表
		String sql = "create table GetAreaData(ID integer,Name text,Pid integer,ParentPath text)";
		db.execSQL(sql);
		String sql2 = "create table GetEmpProjectList(ID integer,Name text,ConverImg text,con_type integer)";
		db.execSQL(sql2);
		Log.e("db", "创建成功！");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME); //执行删除表操作
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME2); //执行删除表操作
		// onCreate never creates the login table; IF EXISTS lets this drop pass either way.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME3); //执行删除表操作
		onCreate(db);
	}

}
