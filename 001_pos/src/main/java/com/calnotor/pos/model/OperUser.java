/*
 * Keeps a cashier's identity and POS role permissions as plain fields with getters and setters.
 * The OperUserOut constructor copies identity values from the response's operuser part, and
 * permissions only when a posrole part is present. Two amounts are scaled by one hundredth into
 * adjustLow and adjustUpper. clone gives a field-by-field copy that callers can change without
 * touching the original.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.util.ManipulatePrecision;

/**
 * <p>
 * <b>OperUser</b> 收银员信息
 * </p>
 * 
 */
public class OperUser implements Cloneable {
		
		/**
		 * cardno, employeeno, yyygz, name, gh, ghtype and maxdate are the identity fields filled
		 * from out.getOperuser(). The rest come from posrole.
		 */
		private String cardno;             
		private String employeeno;             
        private String yyygz;
        private String name;
        private String gh;
        private String ghtype;
		private String maxdate;             
        private String isgrant;
        private String grantgz;  
        /**
         * Both are copied unscaled from posrole, unlike adjustLow and adjustUpper.
         */
        private double privdpzkl;  		
        private double privzpzkl;
		private String privdy;
		private String privgj;
		private String privhc;  
        
        /**
         * Derived rather than copied: each is posrole's privqtje1 or privqtje2 divided by 100.0
         * and passed through ManipulatePrecision.doubleConvert.
         */
        private double adjustLow;
        private double adjustUpper;
        private String privqt1;
        private String privqt2;
        private String privqt3;  
        private String privqt4; 
        private String privqt5;
        private String privqt6;
        private String privqt7; 
        private String privqt8;
        private String privqt9;  
        private String privqt10;
        private String privqt11;//当前价调拨权限
        private double privqtje3;//积分调整范围
        private double privqtje4;//储值调整金额
        private double privqtje5;
        /**
         * Filled from posrole's privqtje4, the same source value as privqtje4, but passed through
         * ManipulatePrecision.doubleConvert first.
         */
        private double storage;
        private String privqx; 
        private String privth; 
        private double privthje;  
        private String breakprice; 
        private String deductqx;  
        private String cashboxqx; 
        private String putbillqx; 
        private String tempcardqx;
        private String printzp;   
		

		public String getPrivqt11() {
			return privqt11;
		}

		public void setPrivqt11(String privqt11) {
			this.privqt11 = privqt11;
		}

		public double getPrivqtje3() {
			return privqtje3;
		}

		public void setPrivqtje3(double privqtje3) {
			this.privqtje3 = privqtje3;
		}

		public double getPrivqtje4() {
			return privqtje4;
		}

		public void setPrivqtje4(double privqtje4) {
			this.privqtje4 = privqtje4;
		}

		public double getPrivqtje5() {
			return privqtje5;
		}

		public void setPrivqtje5(double privqtje5) {
			this.privqtje5 = privqtje5;
		}

		public double getStorage() {
			return storage;
		}

		public void setStorage(double storage) {
			this.storage = storage;
		}

		public String getYyygz() {
			return yyygz;
		}

		public void setYyygz(String yyygz) {
			this.yyygz = yyygz;
		}

		public String getGh() {
			return gh;
		}

		public void setGh(String gh) {
			this.gh = gh;
		}

		public String getGhtype() {
			return ghtype;
		}

		public void setGhtype(String ghtype) {
			this.ghtype = ghtype;
		}

		public double getAdjustLow() {
			return adjustLow;
		}

		public void setAdjustLow(double adjustLow) {
			this.adjustLow = adjustLow;
		}

		public double getAdjustUpper() {
			return adjustUpper;
		}

		public void setAdjustUpper(double adjustUpper) {
			this.adjustUpper = adjustUpper;
		}

		public String getGrantgz() {
			return grantgz;
		}

		public void setGrantgz(String grantgz) {
			this.grantgz = grantgz;
		}

		public String getEmployeeno() {
			return employeeno;
		}

		public void setEmployeeno(String employeeno) {
			this.employeeno = employeeno;
		}

		public String getBreakprice() {
			return breakprice;
		}

		public void setBreakprice(String breakprice) {
			this.breakprice = breakprice;
		}

		public String getDeductqx() {
			return deductqx;
		}

		public void setDeductqx(String deductqx) {
			this.deductqx = deductqx;
		}

		public String getCashboxqx() {
			return cashboxqx;
		}

		public void setCashboxqx(String cashboxqx) {
			this.cashboxqx = cashboxqx;
		}

		public String getPutbillqx() {
			return putbillqx;
		}

		public void setPutbillqx(String putbillqx) {
			this.putbillqx = putbillqx;
		}

		public String getTempcardqx() {
			return tempcardqx;
		}

		public void setTempcardqx(String tempcardqx) {
			this.tempcardqx = tempcardqx;
		}

		public String getPrintzp() {
			return printzp;
		}

		public void setPrintzp(String printzp) {
			this.printzp = printzp;
		}

		/**
		 * Same value operUser() returns.
		 */
		public String getPrivqt7() {
			return privqt7;
		}

		
		public double getPrivdpzkl() {
			return privdpzkl;
		}

		public double getPrivzpzkl() {
			return privzpzkl;
		}

		public void setPrivzpzkl(double privzpzkl) {
			this.privzpzkl = privzpzkl;
		}

		public void setPrivdpzkl(double privdpzkl) {
			this.privdpzkl = privdpzkl;
		}

		public String getMaxdate() {
			return maxdate;
		}

		public void setMaxdate(String maxdate) {
			this.maxdate = maxdate;
		}

		public String getCardno() {
			return cardno;
		}

		public void setCardno(String cardno) {
			this.cardno = cardno;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIsgrant() {
			return isgrant;
		}

		public void setIsgrant(String isgrant) {
			this.isgrant = isgrant;
		}


		public String getPrivdy() {
			return privdy;
		}

		public void setPrivdy(String privdy) {
			this.privdy = privdy;
		}

		public String getPrivgj() {
			return privgj;
		}

		public void setPrivgj(String privgj) {
			this.privgj = privgj;
		}

		public String getPrivhc() {
			return privhc;
		}

		public void setPrivhc(String privhc) {
			this.privhc = privhc;
		}

		public String getPrivqt1() {
			return privqt1;
		}

		public void setPrivqt1(String privqt1) {
			this.privqt1 = privqt1;
		}

		public String getPrivqt2() {
			return privqt2;
		}

		public void setPrivqt2(String privqt2) {
			this.privqt2 = privqt2;
		}

		public String getPrivqt3() {
			return privqt3;
		}

		public void setPrivqt3(String privqt3) {
			this.privqt3 = privqt3;
		}

		public String getPrivqt4() {
			return privqt4;
		}

		public void setPrivqt4(String privqt4) {
			this.privqt4 = privqt4;
		}

		public String getPrivqt5() {
			return privqt5;
		}

		public void setPrivqt5(String privqt5) {
			this.privqt5 = privqt5;
		}

		public String getPrivqt6() {
			return privqt6;
		}

		public void setPrivqt6(String privqt6) {
			this.privqt6 = privqt6;
		}

			  //修改价格权限
		public String operUser() {
			// Returns privqt7, the value getPrivqt7 also gives, under a second method name.
			return privqt7;
		}

		public void setPrivqt7(String privqt7) {
			this.privqt7 = privqt7;
		}

		public String getPrivqt8() {
			return privqt8;
		}

		public void setPrivqt8(String privqt8) {
			this.privqt8 = privqt8;
		}

		public String getPrivqt9() {
			return privqt9;
		}

		public void setPrivqt9(String privqt9) {
			this.privqt9 = privqt9;
		}

		public String getPrivqt10() {
			return privqt10;
		}

		public void setPrivqt10(String privqt10) {
			this.privqt10 = privqt10;
		}

		public String getPrivqx() {
			return privqx;
		}

		public void setPrivqx(String privqx) {
			this.privqx = privqx;
		}

		public String getPrivth() {
			return privth;
		}

		public void setPrivth(String privth) {
			this.privth = privth;
		}

		public double getPrivthje() {
			return privthje;
		}

		public void setPrivthje(double privthje) {
			this.privthje = privthje;
		}

		/**
		 * Leaves every String null and every double 0.0; callers fill fields through the setters.
		 */
		public OperUser(){
			
		}
		//收银员登录创建
		public OperUser(OperUserOut out) {
			// out and out.getOperuser() must both be non-null, since each identity line
			// dereferences them; posrole alone is optional.
			setCardno(out.getOperuser().getCardno());
			setEmployeeno(out.getOperuser().getEmployeeno());
			setMaxdate(out.getOperuser().getMaxdate());
			setName(out.getOperuser().getName());
			setGh(out.getOperuser().getGh());
			setGhtype(out.getOperuser().getGhtype());
			setYyygz(out.getOperuser().getYyygz());
			// With no posrole, every permission field keeps its default (null for Strings, 0.0 for
			// doubles), adjustLow and adjustUpper included.
			if (null != out.getPosrole()) {
				setIsgrant(out.getPosrole().getIsgrant());
				setPrivdpzkl(out.getPosrole().getPrivdpzkl());
				setGrantgz(out.getPosrole().getGrantgz());
				setPrivzpzkl(out.getPosrole().getPrivzpzkl());
				setPrivdy(out.getPosrole().getPrivdy());
				setPrivgj(out.getPosrole().getPrivgj());
				setPrivhc(out.getPosrole().getPrivhc());
				setPrivqt1(out.getPosrole().getPrivqt1());
				setPrivqt2(out.getPosrole().getPrivqt2());
				setPrivqt3(out.getPosrole().getPrivqt3());
				setPrivqt4(out.getPosrole().getPrivqt4());
				setPrivqt5(out.getPosrole().getPrivqt5());
				setPrivqt6(out.getPosrole().getPrivqt6());
				setPrivqt7(out.getPosrole().getPrivqt7());
				setPrivqt8(out.getPosrole().getPrivqt8());
				setPrivqt9(out.getPosrole().getPrivqt9());
				setPrivqt10(out.getPosrole().getPrivqt10());
				setPrivqt11(out.getPosrole().getPrivqt11());
				setPrivqtje3(out.getPosrole().getPrivqtje3());
				setPrivqtje4(out.getPosrole().getPrivqtje4());
				setPrivqtje5(out.getPosrole().getPrivqtje5());
				// For example, privqtje1 of 85 gives 85 / 100.0 = 0.85, which doubleConvert then
				// adjusts for precision. The 100.0 literal keeps the division in floating point.
				setAdjustLow(ManipulatePrecision.doubleConvert(out.getPosrole().getPrivqtje1() / 100.0));
				setAdjustUpper(ManipulatePrecision.doubleConvert(out.getPosrole().getPrivqtje2() / 100.0));
				// storage and privqtje4 both come from posrole's privqtje4; only storage goes
				// through doubleConvert.
				setStorage(ManipulatePrecision.doubleConvert(out.getPosrole().getPrivqtje4()));
				setPrivqx(out.getPosrole().getPrivqx());
				setPrivth(out.getPosrole().getPrivth());
				setPrivthje(out.getPosrole().getPrivthje());
				setBreakprice(out.getPosrole().getBreakprice());
				setDeductqx(out.getPosrole().getDeductqx());
				setCashboxqx(out.getPosrole().getCashboxqx());
				setPutbillqx(out.getPosrole().getPutbillqx());
				setTempcardqx(out.getPosrole().getTempcardqx());
				setPrintzp(out.getPosrole().getPrintzp());				
			}
		}

		@Override
		public Object clone() {
			// Object.clone copies each field; the fields are Strings and doubles, so no shared
			// mutable state carries over.
			Object o = null;
			try {
				// Because the class implements Cloneable, super.clone does not throw here.
				o = super.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				// If cloning ever failed, the caller would receive this same instance, so changes
				// to the result would change the original.
				o = this;
			}
			return o;
		}

		

}
