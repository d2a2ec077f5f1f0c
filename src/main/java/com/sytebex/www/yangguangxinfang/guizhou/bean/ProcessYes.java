/*
 * Serializable record of one send-and-receive step, holding thirty-four string fields. These cover
 * the ids, names and codes of the sending and receiving organizations, departments and users, plus
 * times, the sending opinion, and the handling content, mode and state. Every setter stores its
 * argument unchanged and every getter returns it, with no validation, parsing or cross-field rule.
 * A narrower view of five of these values exists in ProcessBean, and no code here converts between
 * the two.
 */
package com.sytebex.www.yangguangxinfang.guizhou.bean;

import java.io.Serializable;

public class ProcessYes implements Serializable {
	

	/**
	 * Fixed at 1L, so serialized instances stay loadable after fields are added or removed as long
	 * as this value is kept. Changing it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This is the row's own key, separate from xfid. Both are strings, and nothing here links
	 * them.
	 */
	private String id;
	private String xfid;
	/**
	 * Its accessors sit at the end of the class, after the receiveorgdm pair.
	 */
	private String xqxmc;

	/**
	 * Each side carries an organization id, name and code triple (here receiveorgid,
	 * receiveorgname, receiveorgdm), and department and user id and name pairs. Keep both sides in
	 * step when renaming or adding fields.
	 */
	private String receiveorgid;

	/**
	 * This is one String despite the plural name. If it holds several ids, splitting them is left
	 * to callers.
	 */
	private String helporgids;

	private String receiveuserid;

	private String sendorgid;

	private String senduserid;

	/**
	 * Like lastupdatetime, dotime and receiveovertime, this is a raw string with no date parsing,
	 * so any ordering done on it is textual.
	 */
	private String sendtime;

	private String sendopinion;

	private String handlecontent;

	/**
	 * handlemode and handlestate carry the same values as ProcessBean's handleMode and
	 * handleState, but the names differ in case, so copying between the classes must map each
	 * field by hand.
	 */
	private String handlemode;

	private String handlestate;

	private String lastupdatetime;

	/**
	 * Both lastupdateuser and lastupdateuserid exist, and nothing keeps the pair consistent.
	 */
	private String lastupdateuser;

	private String dotime;

	private String receiveovertime;

	/**
	 * A count held as text, so callers must parse it and handle null or non-numeric values.
	 */
	private String returnnum;

	/**
	 * ext1 to ext3 have no fixed meaning within this class.
	 */
	private String ext1;

	private String ext2;

	private String ext3;

	/**
	 * needback and isinvalid are Strings, not booleans, so any check against them is a text
	 * comparison.
	 */
	private String needback;

	private String sendorgname;

	private String sendusername;

	private String receiveorgname;

	private String receiveusername;

	private String senddeptid;

	private String senddeptname;

	private String receivedeptid;

	private String receivedeptname;

	private String lastupdateuserid;

	private String isinvalid;

	private String sendorgdm;

	private String receiveorgdm;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setXfid(String xfid) {
		this.xfid = xfid;
	}

	public String getXfid() {
		return this.xfid;
	}

	public void setReceiveorgid(String receiveorgid) {
		this.receiveorgid = receiveorgid;
	}

	public String getReceiveorgid() {
		return this.receiveorgid;
	}

	public void setHelporgids(String helporgids) {
		this.helporgids = helporgids;
	}

	public String getHelporgids() {
		return this.helporgids;
	}

	public void setReceiveuserid(String receiveuserid) {
		this.receiveuserid = receiveuserid;
	}

	public String getReceiveuserid() {
		return this.receiveuserid;
	}

	public void setSendorgid(String sendorgid) {
		this.sendorgid = sendorgid;
	}

	public String getSendorgid() {
		return this.sendorgid;
	}

	public void setSenduserid(String senduserid) {
		this.senduserid = senduserid;
	}

	public String getSenduserid() {
		return this.senduserid;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getSendtime() {
		return this.sendtime;
	}

	public void setSendopinion(String sendopinion) {
		this.sendopinion = sendopinion;
	}

	public String getSendopinion() {
		return this.sendopinion;
	}

	public void setHandlecontent(String handlecontent) {
		this.handlecontent = handlecontent;
	}

	public String getHandlecontent() {
		return this.handlecontent;
	}

	public void setHandlemode(String handlemode) {
		this.handlemode = handlemode;
	}

	public String getHandlemode() {
		return this.handlemode;
	}

	public void setHandlestate(String handlestate) {
		this.handlestate = handlestate;
	}

	public String getHandlestate() {
		return this.handlestate;
	}

	public void setLastupdatetime(String lastupdatetime) {
		this.lastupdatetime = lastupdatetime;
	}

	public String getLastupdatetime() {
		return this.lastupdatetime;
	}

	public void setLastupdateuser(String lastupdateuser) {
		this.lastupdateuser = lastupdateuser;
	}

	public String getLastupdateuser() {
		return this.lastupdateuser;
	}

	public void setDotime(String dotime) {
		this.dotime = dotime;
	}

	public String getDotime() {
		return this.dotime;
	}

	public void setReceiveovertime(String receiveovertime) {
		this.receiveovertime = receiveovertime;
	}

	public String getReceiveovertime() {
		return this.receiveovertime;
	}

	public void setReturnnum(String returnnum) {
		this.returnnum = returnnum;
	}

	public String getReturnnum() {
		return this.returnnum;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt1() {
		return this.ext1;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getExt2() {
		return this.ext2;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}

	public String getExt3() {
		return this.ext3;
	}

	public void setNeedback(String needback) {
		this.needback = needback;
	}

	public String getNeedback() {
		return this.needback;
	}

	public void setSendorgname(String sendorgname) {
		this.sendorgname = sendorgname;
	}

	public String getSendorgname() {
		return this.sendorgname;
	}

	public void setSendusername(String sendusername) {
		this.sendusername = sendusername;
	}

	public String getSendusername() {
		return this.sendusername;
	}

	public void setReceiveorgname(String receiveorgname) {
		this.receiveorgname = receiveorgname;
	}

	public String getReceiveorgname() {
		return this.receiveorgname;
	}

	public void setReceiveusername(String receiveusername) {
		this.receiveusername = receiveusername;
	}

	public String getReceiveusername() {
		return this.receiveusername;
	}

	public void setSenddeptid(String senddeptid) {
		this.senddeptid = senddeptid;
	}

	public String getSenddeptid() {
		return this.senddeptid;
	}

	public void setSenddeptname(String senddeptname) {
		this.senddeptname = senddeptname;
	}

	public String getSenddeptname() {
		return this.senddeptname;
	}

	public void setReceivedeptid(String receivedeptid) {
		this.receivedeptid = receivedeptid;
	}

	public String getReceivedeptid() {
		return this.receivedeptid;
	}

	public void setReceivedeptname(String receivedeptname) {
		this.receivedeptname = receivedeptname;
	}

	public String getReceivedeptname() {
		return this.receivedeptname;
	}

	public void setLastupdateuserid(String lastupdateuserid) {
		this.lastupdateuserid = lastupdateuserid;
	}

	public String getLastupdateuserid() {
		return this.lastupdateuserid;
	}

	public void setIsinvalid(String isinvalid) {
		this.isinvalid = isinvalid;
	}

	public String getIsinvalid() {
		return this.isinvalid;
	}

	public void setSendorgdm(String sendorgdm) {
		this.sendorgdm = sendorgdm;
	}

	public String getSendorgdm() {
		return this.sendorgdm;
	}

	public void setReceiveorgdm(String receiveorgdm) {
		this.receiveorgdm = receiveorgdm;
	}

	public String getReceiveorgdm() {
		return this.receiveorgdm;
	}

	public void setXqxmc(String xqxmc) {
		this.xqxmc = xqxmc;
	}

	public String getXqxmc() {
		return this.xqxmc;
	}
}
