package com.calnotor.pos.component;

import com.calnotor.pos.PosTestBase;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The till's calculation engine, through the PosLogicServiceImpl bean the services use.
 */
class PosLogicTest extends PosTestBase {

    @Autowired
    private PosLogicServiceImpl posLogic;

    private static CacheModel order(String precisionMode, double... prices) {
        CacheModel cacheModel = new CacheModel();
        cacheModel.getOrder().setPrecisionMode(precisionMode);
        for (double price : prices) {
            Goods goods = new Goods();
            goods.setFlowId(cacheModel.getGoodsList().size() + 1);
            goods.setSalePrice(price);
            goods.setQty(1);
            goods.setSaleValue(price);
            cacheModel.getGoodsList().add(goods);
        }
        return cacheModel;
    }

    private static Payment payment(double amount, String isOverage) {
        Payment payment = new Payment();
        payment.setPayCode("0101");
        payment.setAmount(amount);
        payment.setIsOverage(isOverage);
        return payment;
    }

    @Test
    void lineAmountFollowsQuantityAndOrderRounding() {
        CacheModel cm = posLogic.EditGoodsQty(order("2", 3.33), 1, "", 3);
        assertEquals(9.99, cm.getGoodsList().get(0).getSaleAmount(), 1e-9);
        // precision mode 2 cuts the order total to 角; the cut part is kept as round-up overage
        assertEquals(9.9, cm.getOrder().getOughtPay(), 1e-9);
        assertEquals(0.09, cm.getOrder().getRoundUpOverageValue(), 1e-9);
    }

    @Test
    void lineAndOrderDiscounts() {
        CacheModel cm = posLogic.CalcGoodsRebateByRate(order("0", 10, 30), 1, "", 90);
        assertEquals(9.0, cm.getGoodsList().get(0).getSaleAmount(), 1e-9);
        cm = posLogic.CalcOrderRebateByAmount(cm, "", 3.9);
        // 3.90 shared by what each line still costs (9 : 30), the last line takes the rest
        assertEquals(0.9, cm.getGoodsList().get(0).getTempZzrDiscount(), 1e-9);
        assertEquals(3.0, cm.getGoodsList().get(1).getTempZzrDiscount(), 1e-9);
        assertEquals(35.1, cm.getOrder().getOughtPay(), 1e-9);
        // more than the order is worth is refused
        assertEquals(-1, posLogic.CalcOrderRebateByAmount(cm, "", 100).getCalcResult());
    }

    @Test
    void promotionReplyIsWrittenToItsLine() {
        SellDetail detail = new SellDetail();
        detail.setRowNo(2);
        detail.setListAmount(30);
        detail.setSaleAmount(25);
        detail.setTotalDiscount(5);
        BillDetail bill = new BillDetail();
        bill.setSellDetails(Collections.singletonList(detail));
        CalcsingleOut out = new CalcsingleOut();
        out.setCalcResult("0");
        out.setBillDetail(bill);
        CacheModel cm = posLogic.CalcResponsePopSingleAll(order("0", 10, 30), out, true);
        assertEquals(5.0, cm.getGoodsList().get(1).getPopDiscountValue(), 1e-9);
        assertEquals(0.0, cm.getGoodsList().get(0).getPopDiscountValue(), 1e-9);
        assertEquals(35.0, cm.getOrder().getOughtPay(), 1e-9);
    }

    @Test
    void paymentsChangeDeletionAndBalance() {
        CacheModel cm = order("0", 12.5);
        posLogic.calcOrderAmount(cm);
        cm = posLogic.calcPayAmout(cm, payment(5, "N"));
        assertEquals(7.5, cm.getOrder().getRemainValue(), 1e-9);
        cm = posLogic.calcPayAmout(cm, payment(20, "Y"));
        assertEquals(12.5, cm.getOrder().getChangeValue(), 1e-9);
        assertEquals(0.0, cm.getOrder().getRemainValue(), 1e-9);
        assertTrue(posLogic.checkBalance(cm));

        cm.getPayments().remove(1);
        cm = posLogic.CalcDeletePay(cm);
        assertEquals(7.5, cm.getOrder().getRemainValue(), 1e-9);
        assertEquals(0.0, cm.getOrder().getChangeValue(), 1e-9);

        // a tender that gives no change may not pay more than is owed
        cm = posLogic.calcPayAmout(cm, payment(10, "N"));
        assertFalse(posLogic.checkBalance(cm));
    }
}
