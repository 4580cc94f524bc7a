/*
 * Describes one category of private-kitchen dishes from an org.json object, with its code, name,
 * sequence and picture; SEQ is kept as a string here, unlike the int seq of CuisineType.
 */
package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

public class IngredientCuisineType implements Serializable {

	private static final long serialVersionUID = 1L;
	public int code; 				// 编码,CODE
    public String cname; 			// 名称,CNAME
    public String seq;				// 序号,SEQ
    public String pic; 				// 图片,PIC
    
    /**
     * 根据JSON构造
     * 
     * @param json
     */
    public IngredientCuisineType(JSONObject json) {
        code = json.optInt("CODE");
        cname = json.optString("CNAME");
        seq = json.optString("SEQ");
        pic = json.optString("PIC");
    }

}
