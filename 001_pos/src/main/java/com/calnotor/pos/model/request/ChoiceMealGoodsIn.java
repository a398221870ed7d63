/*
 * Carries a list of MealInfoForChoice selections together with a type string and an add-mode
 * string; the list accessors store and return the reference they are given.
 */
package com.calnotor.pos.model.request;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AbstractInModel;
import com.calnotor.pos.model.MealInfoForChoice;

import java.util.List;

public class ChoiceMealGoodsIn extends AbstractInModel{

	private static final long serialVersionUID = 1L;

	private List<MealInfoForChoice> choice;

	/**
	 * type starts as "1", so a caller that never sets it sends "1", while choice and addModel
	 * start null.
	 */
	private String type = "1" ;

	/**
	 * 新增单品时 0新增/1合并
	 */
	private String addModel;

	public String getAddModel() {
		return addModel;
	}

	public void setAddModel(String addModel) {
		this.addModel = addModel;
	}

	public List<MealInfoForChoice> getChoice() {
		return choice;
	}
	public void setChoice(List<MealInfoForChoice> choice) {
		this.choice = choice;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 特殊json转换需要在此处添加
	 * @param jsonParams
	 * @return
	 */
	@Override
	public AbstractInModel transfer(JSONObject jsonParams) {

		return null;
	}
}
