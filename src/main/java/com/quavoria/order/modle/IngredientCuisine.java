/*
 * Holds one private-kitchen dish entry read from an org.json object: dish and category codes,
 * name, technique, seasoning, timing, description and picture. All text stays as received, and
 * because the class is Serializable the whole object can be passed between components.
 */
package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 私房菜
 */
public class IngredientCuisine implements Serializable {
	private static final long serialVersionUID = 1L;
	public int code; 				// 编码,CODE
    public int dishesCode; 			// 商品代码,DISHESCODE
    public int cartegoryCode;		// 类别CODE CARTEGORYCODE
    public String dishesName; 		// 商品名称,DISHESNAME
    public String technology; 		// 工艺,TECHNOLOGY
    public String flavor; 			// 调味,FLAVOR
    public String setup; 			// 菜的附加作用,SETUP
    public String timeNeed; 		// 所需时间,TIMENEED
    public String setupDetails; 	// 详细介绍,SETUPDETAILS
    public String PIC; 				// 图片
    /**
     * The constructor does not read cname, so it stays null unless assigned directly.
     */
    public String cname; 				// 标题

    /**
     * 根据JSON构造
     * 
     * @param json
     */
    public IngredientCuisine(JSONObject json) {
        // The sole constructor needs a JSON object; absent keys give 0 or an empty string.
        code = json.optInt("CODE");
        dishesCode = json.optInt("DISHESCODE");
        cartegoryCode = json.optInt("CARTEGORYCODE");
        dishesName = json.optString("DISHESNAME");
        technology = json.optString("TECHNOLOGY");
        flavor = json.optString("FLAVOR");
        setup = json.optString("SETUP");
        timeNeed = json.optString("TIMENEED");
        setupDetails = json.optString("SETUPDETAILS");
        PIC = json.optString("PIC");
    }

}
