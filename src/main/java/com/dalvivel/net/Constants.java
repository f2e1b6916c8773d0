/*
 * Holds app-wide constants and caches the screen size in pixels the first time it is requested.
 */
package com.dalvivel.net;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class Constants {

    /**
     * 项目名
     */
    public static final String APPNAME = "FruitBeauty";
 
    
    /**
     * TAG
     */
    public static final String TAG = "JZJ";

    public static final String HTMLPATH = "html";
    public static final String CATH = "cath";
    public static final String UPDATE = "update";
    
    public static final String IMAGES = "image";
    public static final String DATA = "data";
    
    
    /**
     * 状态常量-pageSize
     */
    public static final int PAGESIZE = 20;
    
    
    /**
     * 状态常量-INTENT
     */
    public static final int INTENT_SELECT_ADDR = 101;
    /**
     * Distinct int codes 101 to 106, so each can be told apart from the others.
     */
    public static final int INTENT_REMARK = 102;
    public static final int INTENT_ADDORCHANGE_ADD = 103;
    public static final int INTENT_CART = 104;
    public static final int INTENT_COMMENT = 105;
    public static final int INTENT_ORDER_DETAIL = 106;

    
    /**
     *屏幕宽高
     */
    public static int width;
    public static int height;
    public static int getWidth(Context context) {
    	// Zero means not yet measured. The first call reads the default display's metrics and
    	// fills both width and height, and later calls return the cached value. context must be an
    	// Activity, or the cast throws ClassCastException.
    	if (width == 0){
    		DisplayMetrics dm = new DisplayMetrics();  
    		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
    		width = dm.widthPixels;  
			height = dm.heightPixels;
    		return width;
    	}else{
    		return width;
    	}
    }
    public static int getHeigth(Context context) {
    	// Measures the same way as getWidth, so whichever runs first fills both fields.
    	if (height == 0){
    		DisplayMetrics dm = new DisplayMetrics();  
    		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);  
    		width = dm.widthPixels;  
			height = dm.heightPixels;
    		return height;
    	}else{
    		return height;
    	}
    }
	public static void showTag(String key){
		// Logs at error level under TAG.
		Log.e(TAG, key);
	}
}
