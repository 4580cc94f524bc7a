/*
 * Groups one result: a list of Xiachufangdata records, three separate lists of Xiachufang entries,
 * and two strings named log and status. All six fields start null. Setters store the given list
 * reference, so callers share the list rather than getting a copy.
 */
package com.quavoria.order.entity;

import java.util.ArrayList;

public class XichufangBeans extends BaseBean{
	private static final long serialVersionUID = 1L;

	private ArrayList<Xiachufangdata> data;
	
	private ArrayList<Xiachufang> dataMainMaterList;
	
	private ArrayList<Xiachufang> dataSpiceMaterList;
	
	private ArrayList<Xiachufang> dataMixMaterList;

	/**
	 * log and status are plain strings with no fixed set of values in this class, so readers must
	 * compare them as text.
	 */
	private String log;
	
	private String status;
	
	public ArrayList<Xiachufangdata> getData() {
		return data;
	}

	public void setData(ArrayList<Xiachufangdata> data) {
		this.data = data;
	}


	public ArrayList<Xiachufang> getDataMainMaterList() {
		return dataMainMaterList;
	}

	public void setDataMainMaterList(ArrayList<Xiachufang> dataMainMaterList) {
		this.dataMainMaterList = dataMainMaterList;
	}

	public ArrayList<Xiachufang> getDataSpiceMaterList() {
		return dataSpiceMaterList;
	}

	public void setDataSpiceMaterList(ArrayList<Xiachufang> dataSpiceMaterList) {
		this.dataSpiceMaterList = dataSpiceMaterList;
	}

	public ArrayList<Xiachufang> getDataMixMaterList() {
		return dataMixMaterList;
	}

	public void setDataMixMaterList(ArrayList<Xiachufang> dataMixMaterList) {
		this.dataMixMaterList = dataMixMaterList;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
