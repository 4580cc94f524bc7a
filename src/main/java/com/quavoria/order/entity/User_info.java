/*
 * Holds a member's display name, real name and picture as three text fields, each stored and
 * returned unchanged by its accessor pair with no validation.
 */
package com.quavoria.order.entity;

public class User_info extends BaseBean{
	
	private static final long serialVersionUID = 1L;
	private String MNAME;	
	private String TRUENAME;
	private String PIC;	//图片
     public String getMNAME() {
	    return MNAME;
    }
	public void setMNAME(String mNAME) {
		MNAME = mNAME;
	}
	public String getTRUENAME() {
		return TRUENAME;
	}
	public void setTRUENAME(String tRUENAME) {
		TRUENAME = tRUENAME;
	}
	public String getPIC() {
		return PIC;
	}
	public void setPIC(String pIC) {
		PIC = pIC;
	}
	
	


}
