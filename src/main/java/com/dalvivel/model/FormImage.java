/*
 * Turns a bitmap into upload fields: the constructor JPEG-compresses it at quality 80 twice, once
 * to count the bytes and once to Base64-encode them. getParams then wraps each of the four fields
 * in a one-element JSON array. size is the raw JPEG byte count, not the length of the Base64 text.
 */
package com.dalvivel.model;

import android.graphics.Bitmap;

import com.dalvivel.util.Base64Utils;
import com.dalvivel.util.Utils;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a bitmap as upload fields; the image is JPEG-compressed (for its size and for tmp) and
 * Base64-encoded at construction.
 */
public class FormImage {

    private String name;
    private String tmp;
    /**
     * Fixed to match the JPEG format used by getValue; changing one without the other makes ext
     * misdescribe tmp.
     */
    private String ext = "jpeg";
    private int size;

    public FormImage(Bitmap mBitmap) {
        this.name = Utils.getCurrentTimeStamp();
        // The length of the JPEG that tmp holds.
        this.size = getValue(mBitmap).length;
        this.tmp = getBitmapTmp(mBitmap);
    }

    /**
     * Compresses afresh on every call into a growing in-memory buffer, so the result follows the
     * bitmap's pixels at call time.
     */
    public byte[] getValue(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] ba = bos.toByteArray();
        return ba;
    }

    private String getBitmapTmp(Bitmap bitmap) {
        byte[] ba = getValue(bitmap);
        return Base64Utils.encode(ba);
    }

    /**
     * Returns null, after printing the trace, if any put throws JSONException.
     */
    public JSONObject getParams() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("name",new JSONArray().put(this.name));
            obj.put("size",new JSONArray().put(this.size));
            obj.put("ext",new JSONArray().put(this.ext));
            obj.put("tmp",new JSONArray().put(this.tmp));

            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getName() {
        return name;
    }

    public String getTmp() {
        return tmp;
    }

    public String getExt() {
        return ext;
    }

    public int getSize() {
        return size;
    }

}
