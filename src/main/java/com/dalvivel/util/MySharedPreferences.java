/*
 * Wraps the app's default SharedPreferences in a single instance with typed getters and setters
 * for fixed keys, plus boolean access by any key. getInstance must run before any getter or
 * setter, because it assigns the static preferences object they all use. Every setter writes with
 * commit, which saves synchronously and returns once the value is stored.
 */
package com.dalvivel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MySharedPreferences {
	/**
	 * setIsLogin and getIsLogin store their value under this key.
	 */
	private static final String isFirstRun = "sp_isfirstrun";
	private static final String loginUid = "sp_loginuid";
	private static final String tellnumber = "sp_tellnumber";
	private static final String uniName = "uniname";
	private static final String ssid = "ssid";
	private static final String univisityid = "univisityid";
	private static final String head_img_url = "head_img_url";
	private static MySharedPreferences mSharedPreferences;
	private static Context mContext;
	private static SharedPreferences sPref;
	public SharedPreferences.Editor editor;

	/**
	 * Each call replaces the static context (the caller's application) and preferences, while the
	 * instance stays the same; all use the app's default preferences file.
	 */
	public static MySharedPreferences getInstance(Context context) {
		mContext = context.getApplicationContext();
		sPref = PreferenceManager.getDefaultSharedPreferences(mContext);
		if (mSharedPreferences == null) {
			mSharedPreferences = new MySharedPreferences();
		}
		return mSharedPreferences;
	}

	public void setIsLogin(boolean value) {
		sPref.edit().putBoolean(isFirstRun, value).commit();
	}
	
	public boolean getIsLogin() {
		// Returns true when the key has never been written.
		return sPref.getBoolean(isFirstRun, true);
	}
	
	public void setUniName(String value) {
		sPref.edit().putString(uniName, value).commit();
	}
	public String getUniName() {
		// The string getters return an empty string, not null, for a key that was never set.
		return sPref.getString(uniName, "");
	}
	public void setSsId(String value) {
		sPref.edit().putString(ssid, value).commit();
	}
	public String getSsId() {
		return sPref.getString(ssid, "");
	}
	public void setUnivisityId(String value) {
		sPref.edit().putString(univisityid, value).commit();
	}
	public String getUnivisityId() {
		return sPref.getString(univisityid, "");
	}
	
	public void setLoginUid(String value) {
		sPref.edit().putString(loginUid, value).commit();
	}
	public String getLoginUid() {
		return sPref.getString(loginUid, "");
	}
	
	public  boolean getBooleanParams(String key) {
		// A key that was never written reads as false; a key holding a value of another type makes
		// SharedPreferences throw ClassCastException.
		return sPref.getBoolean(key, false);
	}

	public  boolean getBooleanParams(String key, boolean defValue) {
		return sPref.getBoolean(key, defValue);
	}

	public  void setBooleanParams(String key, boolean value) {
		sPref.edit().putBoolean(key, value).commit();
	}
	
	public void setTellResister(String tell) {
		sPref.edit().putString(tellnumber, tell).commit();
	}
	
	public String getTellResister() {
		return sPref.getString(tellnumber, "");
	}
	public void setHeadimage(String tell) {
		sPref.edit().putString(head_img_url, tell).commit();
	}
	public String getHeadimage() {
		return sPref.getString(head_img_url, "");
	}
	

}
