/*
 * Holds one video entry's string fields, plus a list of further entries of the same type, so an
 * instance can act as a container for others. It is Serializable without a declared
 * serialVersionUID, so any member change alters the derived ID and breaks reading older serialized
 * copies.
 */
package com.dalvivel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayModel implements Serializable {

    private String id;
    private String vu;
    private String uu;
    private String v_msg;
    private String pic_path;
    private String v_name;
    private String key;
    private String code;

    /**
     * Starts as an empty ArrayList, so getListBean returns null only after setListBean(null).
     * Serializing this object also serializes every nested entry, and each element must itself be
     * serializable.
     */
    private List<VideoPlayModel> listBean = new ArrayList<>();

    /**
     * key and code stay null here and must be set through their setters.
     */
    public VideoPlayModel(String id, String vu, String uu, String v_msg, String pic_path, String v_name) {
        this.id = id;
        this.vu = vu;
        this.uu = uu;
        this.v_msg = v_msg;
        this.pic_path = pic_path;
        this.v_name = v_name;
    }

    /**
     * Leaves every string null; only listBean starts non-null.
     */
    public VideoPlayModel() {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getV_msg() {
        return v_msg;
    }

    public void setV_msg(String v_msg) {
        this.v_msg = v_msg;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getV_name() {
        return v_name;
    }

    public void setV_name(String v_name) {
        this.v_name = v_name;
    }

    public List<VideoPlayModel> getListBean() {
        return listBean;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getListBean.
     */
    public void setListBean(List<VideoPlayModel> listBean) {
        this.listBean = listBean;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
