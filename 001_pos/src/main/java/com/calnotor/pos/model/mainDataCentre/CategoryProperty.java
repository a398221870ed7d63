/*
 * Serializable, cloneable bean for one sales property: a code, a name and two boolean flags.
 * clone() gives a field copy, so a property can be duplicated and its flags changed without
 * affecting the source.
 */
package com.calnotor.pos.model.mainDataCentre;

import java.io.Serializable;

/**
 * 商品销售属性（口味、做法等）；isGoods 为套餐里的商品行
 */
public class CategoryProperty implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String propertyCode; // 属性编码
    private String propertyName; // 属性名称
    /**
     * Primitive booleans, so both flags read as false until set. Their getters use the get prefix
     * rather than is.
     */
    private boolean isGoods; // 是否商品
    private boolean isDel; // 是否删除

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean getIsGoods() {
        return isGoods;
    }

    public void setIsGoods(boolean isGoods) {
        this.isGoods = isGoods;
    }

    public boolean getIsDel() {
        return isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot be reached while the class implements Cloneable. Wrapping the exception in
            // IllegalStateException makes it an unchecked failure instead of returning no copy.
            throw new IllegalStateException(e);
        }
    }
}
