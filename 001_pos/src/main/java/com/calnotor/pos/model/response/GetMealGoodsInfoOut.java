/*
 * Pairs a sale price with a list of MealGoodsInfoForPos entries for a response, using plain
 * accessors only.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.MealGoodsInfoForPos;

import java.util.List;

public class GetMealGoodsInfoOut  {

    private double mealSalePrice;

    private List<MealGoodsInfoForPos> mealGoods;

    public double getMealSalePrice() {
        return mealSalePrice;
    }

    public void setMealSalePrice(double mealSalePrice) {
        this.mealSalePrice = mealSalePrice;
    }

    public List<MealGoodsInfoForPos> getMealGoods() {
        return mealGoods;
    }

    /**
     * The parameter is named saleGoods but is stored in mealGoods, so getMealGoods returns exactly
     * this list reference.
     */
    public void setMealGoods(List<MealGoodsInfoForPos> saleGoods) {
        this.mealGoods = saleGoods;
    }
}
