/*
 * Describes one city from an org.json object, taking its serial number, name and sort order from
 * the LSH, CITYNAME and SEQ keys.
 */
package com.quavoria.order.modle;

import com.quavoria.order.entity.BaseBean;

import org.json.JSONObject;

/**
 * 城市
 */
public class City extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int lsh;				// 流水号,LSH
    public String cityName; 	// 城市名,CITYNAME
    public int seq;		 		// 序号,SEQ
    /**
     * The JSON constructor does not read firstLetter, so it stays null until set directly.
     */
    public String firstLetter;	// 首字母
    
    public City() {}
    
    /**
     * 子类构造函数
     * 
     * @param json
     */
    public City(JSONObject json) {
        lsh 				= json.optInt("LSH");
        cityName 			= json.optString("CITYNAME");
        seq 				= json.optInt("SEQ");
    }

}
