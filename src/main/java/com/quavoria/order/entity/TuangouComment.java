/*
 * Holds one group-buy review as text fields tied to a group-buy id, an order number and a member,
 * each stored and returned unchanged by its accessors.
 */
package com.quavoria.order.entity;

public class TuangouComment extends BaseBean{
	private static final long serialVersionUID = 1L;
    
	private String LSH;//标识
	private String GROUPBUYLSH;//团购标识
	private String ORDERNO; //  订单编号
	/**
	 * The star rating is a string, so averaging ratings, such as 4 and 5 into 4.5, requires
	 * parsing each value first.
	 */
	private String STEP;//描述相符星级
	private String EVALUATION;//评价内容
	private String MEMBERCODE;//会员ID
	/**
	 * Kept as text, so ordering reviews by date with string comparison only works if every value
	 * shares one fixed-width format.
	 */
	private String EVALDATE;//评价时间
	private String TRUENAME;//用户真实姓名
	
	
	public String getLSH() {
		return LSH;
	}
	public void setLSH(String lSH) {
		LSH = lSH;
	}
	public String getORDERNO() {
		return ORDERNO;
	}
	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}
	
	public String getGROUPBUYLSH() {
		return GROUPBUYLSH;
	}
	public void setGROUPBUYLSH(String gROUPBUYLSH) {
		GROUPBUYLSH = gROUPBUYLSH;
	}
	public String getSTEP() {
		return STEP;
	}
	public void setSTEP(String sTEP) {
		STEP = sTEP;
	}
	public String getEVALUATION() {
		return EVALUATION;
	}
	public void setEVALUATION(String eVALUATION) {
		EVALUATION = eVALUATION;
	}
	public String getMEMBERCODE() {
		return MEMBERCODE;
	}
	public void setMEMBERCODE(String mEMBERCODE) {
		MEMBERCODE = mEMBERCODE;
	}
	
	
	public String getEVALDATE() {
		return EVALDATE;
	}
	public void setEVALDATE(String eVALDATE) {
		EVALDATE = eVALDATE;
	}
	public String getTRUENAME() {
		return TRUENAME;
	}
	public void setTRUENAME(String tRUENAME) {
		TRUENAME = tRUENAME;
	}

	

	
}
