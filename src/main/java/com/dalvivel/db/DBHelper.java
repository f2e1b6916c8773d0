/*
 * SQLite helper for one database file at schema version 2, holding collection, image, tbl_jl, ask,
 * integral, location and cart tables. The cart methods and the tbl_jl methods each open a writable
 * database, do one operation and close it. query() hands back an open cursor whose database stays
 * open. onUpgrade is empty, so raising the version leaves existing tables unchanged.
 */
package com.dalvivel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalvivel.model.GoodsDetailModel;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
	private static final String TBL_NAME = "CollTbl";
	private static final String DB_NAME = "oney.db";

	/**
	 * Shared by onCreate, the cart methods, delall and colse; inserttitle and query use their own
	 * local handles, which colse does not close.
	 */
	private SQLiteDatabase db;
	private static final String tbl_Integral = "tbl_Integral";

	public DBHelper(Context c) {
		super(c, DB_NAME, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		db.execSQL(CREATE_TBL);
		db.execSQL("CREATE TABLE head_img_tb(id int, image blob);");
		db.execSQL("CREATE TABLE " + TBL_JL + "(id int, title text,pt_id text);");
		db.execSQL("CREATE TABLE tbl_ask(id int, number text,answer text);");
		db.execSQL("CREATE TABLE " + tbl_Integral + "(id int, number text,integral text);");
		db.execSQL("CREATE TABLE tbl_location(id int, sf text,sq text,xq text,sfdm text,sqdm text,xqdm text);");
		// id is the primary key, so the replace in updataCart keeps one row per goods id.
		db.execSQL("CREATE TABLE " + TBL_CART + "(id String primary key, buyNum int);");
	}
	private static final String TBL_CART = "tab_cart";

	/**
	 * Each id is deleted separately; called with no ids it only opens and closes the database.
	 */
	public void deteleCart(String... ids) {
		db = getWritableDatabase();
		for (int i = 0; i < ids.length; i++) {
			db.delete(TBL_CART, "id=?", new String[] { ids[i] });
		}
		db.close();
	}

	public List<GoodsDetailModel> queryCart() {
		List<GoodsDetailModel> detailModels = new ArrayList<GoodsDetailModel>();
		db = getWritableDatabase();
		Cursor cursor = db.query(TBL_CART, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			GoodsDetailModel detailModel = new GoodsDetailModel();
			// Index 0 is id and index 1 is buyNum, following the column order in the create
			// statement; an empty table gives an empty list.
			detailModel.setId(cursor.getString(0));
			detailModel.setBuyNum(cursor.getInt(1));
			detailModels.add(detailModel);
		}
		cursor.close();
		db.close();
		return detailModels;
	}

	public void updataCart(String ids, int buyNum) {
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("buyNum", buyNum);
		values.put("id", ids);
		// replace inserts, or on a clashing id swaps the old row out: updataCart("a",3) then
		// updataCart("a",5) leaves one row with buyNum 5.
		db.replace(TBL_CART, null, values);
		db.close();
	}

	private static final String TBL_JL = "tbl_jl";

	public void delall(int id) {
		// Reopens only when the shared handle is missing or already closed by another method.
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}
		db.delete(TBL_JL, "pt_id=?", new String[] { String.valueOf(id) });
		db.close();
		System.out.println("删除了兑换券购物车");
	}

	public void inserttitle(ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		db.insert(TBL_JL, null, values);
		System.out.println("数据库sql这边插入成功！");
		db.close();
	}

	private static final String CREATE_TBL = " create table  CollTbl"
			+ "(_id integer primary key autoincrement,"
			+ "name text,nick text,title text,url text,"
			+ "imgurl text,mesg text,desc text,uid text,caid text,raid text,newsaid text,videoaid text,taikaid text,pid text,tag text,sex text,adress text,date text,viewnum text," + "image blob)";

	/**
	 * The caller must close the returned cursor; the database is not closed here.
	 */
	public Cursor query() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.query(TBL_NAME, null, null, null, null, null, null);
		return c;
	}

	public void colse() {
		if (db != null) {
			db.close();
		}
	}


	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
