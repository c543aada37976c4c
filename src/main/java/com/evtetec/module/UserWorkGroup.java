/*
 * Plain serializable record linking a user id to a workgroup id. It keeps join and quit times as
 * strings, an int active flag and an int order number. Each getter and setter only reads or writes
 * its field, with no checks.
 */
package com.evtetec.module;

import java.io.Serializable;

public class UserWorkGroup extends Entity implements Serializable {

	
	/**
	 * Fixed serialization version, so changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	
	private String workgroupId;
	
	private String joinTime;
	
	private String quitTime;
	
	private int active;
	private int orderNo;
	
	public int getActive() {
		return active;
	}
	public void setActive(int active) {
		this.active = active;
	}
	public String getJoinTime() {
		return joinTime;
	}
	public void setJoinTime(String joinTime) {
		this.joinTime = joinTime;
	}
	public int getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
	public String getQuitTime() {
		return quitTime;
	}
	public void setQuitTime(String quitTime) {
		this.quitTime = quitTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getWorkgroupId() {
		return workgroupId;
	}
	public void setWorkgroupId(String workgroupId) {
		this.workgroupId = workgroupId;
	}
	
}
