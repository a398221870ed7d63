/*
 * Carries one chosen meal-set line: its key, category properties, eating way, stall code and
 * back-print flag. Handing in a property list through the setter clears the delete flag on every
 * property in it.
 */
package com.calnotor.pos.model;

import com.calnotor.pos.model.mainDataCentre.CategoryProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MealDetailForChoice implements Serializable {

    private static final long serialVersionUID = 1L;

	// 主键
    private String smdid;

	public String getSmdid() {
		return smdid;
	}

	public void setSmdid(String smdid) {
		this.smdid = smdid;
	}

    // 分类属性
    List<CategoryProperty> categoryPropertys = new ArrayList<>();

	public List<CategoryProperty> getCategoryPropertys() {
		return categoryPropertys;
	}

	public void setCategoryPropertys(List<CategoryProperty> categoryPropertys) {
        // Each passed property is changed in place to not-deleted before the list is stored. A
        // null list, or a null element in it, throws NullPointerException.
        for (CategoryProperty categoryProperty : categoryPropertys) {
            categoryProperty.setIsDel(false);
        }
		this.categoryPropertys = categoryPropertys;
	}

    // 就餐方式，默认为1
    int eatWay = 1;

    public int getEatWay() {
        return eatWay;
    }

    public void setEatWay(int eatWay) {
        this.eatWay = eatWay;
    }

    // 套餐明细档口
    String stallCode;
    public String getStallCode() {
        return stallCode;
    }

    public void setStallCode(String stallCode) {
        this.stallCode = stallCode;
    }

    // 是否需要后台打印
    boolean hasBackPrint;

    /**
     * Named getHasBackPrint here, while MealDetailForPos uses isHasBackPrint, so bean tools see
     * different property accessors.
     */
    public boolean getHasBackPrint() {
        return hasBackPrint;
    }

    public void setHasBackPrint(boolean hasBackPrint) {
        this.hasBackPrint = hasBackPrint;
    }
}
