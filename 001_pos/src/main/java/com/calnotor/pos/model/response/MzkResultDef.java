/*
 * Result record for a card operation. It carries a numeric result, return code and message, card
 * number, balance, date, time, holder name, memo and an internal batch number, all as public
 * fields with matching accessors. A static array lists the field names in order, and clone gives a
 * shallow copy.
 */
package com.calnotor.pos.model.response;

import java.io.Serializable;

/**
 * 结果对象
 */
public class MzkResultDef implements Cloneable,Serializable 
{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Names the ten instance fields in declaration order. It is static and public, so setRef or a
	 * direct assignment replaces it for every instance at once.
	 */
	public static String[] ref = {"ret","retcode","rerrmsg","rcardno","ramount","rcurdate","rcurtime","rname","rmemo","vadjustseq"};
	public int    ret;                            //结果
	public String retcode;                        //返回码
	public String rerrmsg;                        //返回信息
	public String rcardno;                        //卡号
	/**
	 * Balance is held as a String, so any arithmetic needs a parse by the caller.
	 */
	public String ramount;                        //卡余额
	public String rcurdate;                       //日期
	public String rcurtime;                       //时间
	public String rname;                          //持卡人姓名
	public String rmemo;                          //备注
	
	public int vadjustseq = 0;                    //扣款批次号 (内部使用)
	
	/**
	 * Object.clone makes a shallow field-by-field copy. Because the class implements Cloneable,
	 * Object.clone does not throw here, so the catch branch that prints the trace and returns this
	 * is not reached.
	 */
	@Override
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return this;
	}

	public static String[] getRef() {
		return ref;
	}

	public static void setRef(String[] ref) {
		MzkResultDef.ref = ref;
	}

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getRetcode() {
		return retcode;
	}

	public void setRetcode(String retcode) {
		this.retcode = retcode;
	}

	public String getRerrmsg() {
		return rerrmsg;
	}

	public void setRerrmsg(String rerrmsg) {
		this.rerrmsg = rerrmsg;
	}

	public String getRcardno() {
		return rcardno;
	}

	public void setRcardno(String rcardno) {
		this.rcardno = rcardno;
	}

	public String getRamount() {
		return ramount;
	}

	public void setRamount(String ramount) {
		this.ramount = ramount;
	}

	public String getRcurdate() {
		return rcurdate;
	}

	public void setRcurdate(String rcurdate) {
		this.rcurdate = rcurdate;
	}

	public String getRcurtime() {
		return rcurtime;
	}

	public void setRcurtime(String rcurtime) {
		this.rcurtime = rcurtime;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getRmemo() {
		return rmemo;
	}

	public void setRmemo(String rmemo) {
		this.rmemo = rmemo;
	}

	public int getVadjustseq() {
		return vadjustseq;
	}

	public void setVadjustseq(int vadjustseq) {
		this.vadjustseq = vadjustseq;
	}

	/**
	 * Lists every instance field but leaves out the static ref array.
	 */
	@Override
	public String toString() {
		return "MzkResultDef [ret=" + ret + ", retcode=" + retcode + ", rerrmsg=" + rerrmsg + ", rcardno=" + rcardno
				+ ", ramount=" + ramount + ", rcurdate=" + rcurdate + ", rcurtime=" + rcurtime + ", rname=" + rname
				+ ", rmemo=" + rmemo + ", vadjustseq=" + vadjustseq + "]";
	}
}
