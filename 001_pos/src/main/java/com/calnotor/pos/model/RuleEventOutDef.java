/*
 * Builds an export view of a rule event from a RuleEventDef. transferRuleEventOut copies the id,
 * name and dates, rebuilds each ladder entry with only its id and name, and converts each
 * condition through ConsDefOut.transferConsDef. The other members are plain accessors for those
 * fields.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.promotionCentre.ConsDef;
import com.calnotor.pos.model.promotionCentre.LadderDef;
import com.calnotor.pos.model.promotionCentre.RuleEventDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 规则活动导出信息对象
 */
public class RuleEventOutDef implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 卡券活动id，也就是卡券是属于哪一个活动里的
	 */
	private String evenId;

	/**
	 * 活动名称
	 */
	private String pname;


	/**
	 * 有效日期
	 */
	private String staDate;

	/**
	 * 到期日期
	 */
	private String endDate;

	/**
	 * 有效条件
	 */
	private List<ConsDefOut> cons;

	/**
	 *  阶梯条件
	 */
	private List<LadderDef> ladder;

	public String getEvenId() {
		return evenId;
	}

	public void setEvenId(String evenId) {
		this.evenId = evenId;
	}

	public String getStaDate() {
		return staDate;
	}

	public void setStaDate(String staDate) {
		this.staDate = staDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public List<ConsDefOut> getCons() {
		return cons;
	}

	public void setCons(List<ConsDefOut> cons) {
		this.cons = cons;
	}

	public List<LadderDef> getLadder() {
		return ladder;
	}

	public void setLadder(List<LadderDef> ladder) {
		this.ladder = ladder;
	}

	/**
	 * 将RuleEventDef转换为RuleEventOutDef
	 */
	public static RuleEventOutDef transferRuleEventOut(RuleEventDef event) {
		RuleEventOutDef out = new RuleEventOutDef();

		// event must be non-null; its getters are called without a check.
		out.setEndDate(event.getEndDate());
		out.setEvenId(event.getEvenId());
		out.setPname(event.getPname());
		out.setStaDate(event.getStaDate());

		// 赋值阶梯
		if(null != event.getLadder() && event.getLadder().size() > 0){
			out.setLadder(new ArrayList<LadderDef>());
			for (LadderDef lad : event.getLadder()) {
				// A new LadderDef is built for each entry, so the output holds its own ladder
				// objects carrying only lid and lname.
				LadderDef newLad = new LadderDef();
				newLad.setLid(lad.getLid());
				newLad.setLname(lad.getLname());
				out.getLadder().add(newLad);
			}
		}
		// 赋值条件
		if(null != event.getCons() && event.getCons().size() > 0){
			out.setCons(new ArrayList<ConsDefOut>());
			for (ConsDef cons : event.getCons()) {
				// Each condition is converted one by one, keeping the event's order.
				ConsDefOut newCons = ConsDefOut.transferConsDef(cons);
				out.getCons().add(newCons);
			}
		}
		return out;
	}

}
