/*
 * Extends the shared BaseOutModel response with the updated state of one cart item, carried as a
 * DelGoodsInfo. The class is serializable and has no logic beyond its accessors.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.DelGoodsInfo;

import java.io.Serializable;

public class UpdateCartGoodsOut extends BaseOutModel implements Serializable{

    private static final long serialVersionUID = 1L;

    private DelGoodsInfo updateGood;//修改后该商品的信息

    public DelGoodsInfo getUpdateGood() {
        return updateGood;
    }

    public void setUpdateGood(DelGoodsInfo updateGood) {
        this.updateGood = updateGood;
    }
}
