/*
 * Downloads a JSON document with an HTTP GET and turns it into a list of items. getJson reads the
 * whole response body into memory and hands the text to getImageAndTexts. That method checks the
 * document's code field and builds one item from the mPictureUrl of each entry in the data array.
 */
package com.dalvivel.util;

import com.dalvivel.model.WebServiceItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBannerJson {
	
	/**
	 * Any network or JSON error propagates as an exception; the connection and its stream are
	 * closed either way.
	 */
	public static List<WebServiceItem> getJson(String pageurl) throws Exception {
		
		URL url = new URL(pageurl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setRequestMethod("GET");
			InputStream inStream = conn.getInputStream();

			byte[] data = new byte[4096];
			int count = -1;
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();

			// Copies the body in chunks of up to 4096 bytes until read returns -1; the output
			// buffer grows to hold the whole body.
			while ((count = inStream.read(data, 0, 4096)) != -1)
				outStream.write(data, 0, count);

			// Bytes are decoded with the platform default charset.
			String stringData = new String(outStream.toByteArray());

			System.out.println("json数据获取成功");
			List<WebServiceItem> listbean = getImageAndTexts(stringData);

			outStream.flush();
	   		
			inStream.close(); 
			outStream.close();
			return listbean;
		} finally {
			conn.disconnect();
		}
	}
	
	public static List<WebServiceItem> getImageAndTexts(String jsondata) throws Exception{
		List<WebServiceItem> listBean= new ArrayList<WebServiceItem>();
		
		JSONObject jsonObject = new JSONObject(jsondata);
		System.out.println("----->"+jsonObject.getString("msg"));
		String msg = jsonObject.getString("msg");
		// Only code "1" yields items; any other code returns an empty list. A missing msg or code
		// key throws before this point.
		if(jsonObject.getString("code").equals("1")){
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int iSize = jsonArray.length();
			System.out.println("json中数组Size:"+iSize);
			
			// An empty data array still yields one item, built from the size and msg:
			// {"code":"1","msg":"none","data":[]} gives a single item made from "0" and "none".
			if(iSize == 0){
				
				WebServiceItem testbean = new WebServiceItem(String.valueOf(iSize), msg);
				listBean.add(testbean);
				
			}else{
				for(int i=0;i<iSize;i++){  
					String imgurl = jsonArray.getJSONObject(i).getString("mPictureUrl"); 
					WebServiceItem testbean = new WebServiceItem(imgurl);
					listBean.add(testbean);
				}  
			}			
		}
		
		return listBean;
	} 

}
