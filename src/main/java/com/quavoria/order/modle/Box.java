/*
 * Holds one private dining room record received as JSON, copying upper-case keys such as BOXNAME
 * and PERSONCOUNT into public fields through org.json's optInt and optString. Because the class is
 * Serializable, a filled instance can be passed whole between components.
 */
package com.quavoria.order.modle;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 餐厅包间
 */
public class Box implements Serializable {

	private static final long serialVersionUID = 8428189532162296453L;
	public int code;					// 编码
	public String boxName; 				// 包间名称
	public int personNum; 				// 人数
	public String mainContent; 			// 内容
	public int CARTEGORYLSH;			// 类型
	public String POSITION;				// 位置
	public int SHOPID; 					// 商铺ID
	public String deskNum; 				// 桌号
	public String boxCode;				// 包间码
    public int STATE; 					// 状态
    /**
     * The JSON constructor does not read the three picture fields, so they stay null until
     * assigned directly.
     */
    public String pic1;					// 图片地址1
    public String pic2;					// 图片地址2
    public String pic3;					// 图片地址3
    
    
    public Box() {}
    
    /**
     * 根据JSON构造
     * 
     * @param json
     */
    public Box(JSONObject json) {
        // When a key is absent, optInt gives 0 and optString gives an empty string, so a sparse
        // object does not throw here.
        code 			= json.optInt("CODE");
        boxName 		= json.optString("BOXNAME");
        personNum 		= json.optInt("PERSONCOUNT");
        mainContent  	= json.optString("MAINCONTENT");
        CARTEGORYLSH 	= json.optInt("CARTEGORYLSH");
        POSITION 		= json.optString("POSITION");
        SHOPID 			= json.optInt("SHOPID");
        deskNum 		= json.optString("DESKNUM");
        boxCode 		= json.optString("BOXCODE");
        STATE 			= json.optInt("STATE");
        
    }

}
