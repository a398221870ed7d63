/*
 * Spring service that answers the POS order-calculation calls by forwarding each one, with its
 * arguments unchanged or with fixed flags added, to a method inherited from PosLogicCompoment.
 * Most methods take the cached order (CacheModel), sometimes with a promotion, coupon or payment
 * result, and return a CacheModel. The one method that branches is the return check, which picks a
 * calculation by its mode string. Aside from the injected CacheModelService field, this class
 * holds no state of its own.
 */
package com.calnotor.pos.component;

import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Gift;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.posManager.response.QueryAeonCouponOut;
import com.calnotor.pos.model.promotionCentre.response.CalSaleReturnOut;
import com.calnotor.pos.model.promotionCentre.response.CalcOut;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.promotionCentre.response.ConfirmAffirmreturnOut;
import com.calnotor.pos.model.promotionCentre.response.CouponGainCalcOut;
import com.calnotor.pos.service.common.CacheModelService;
import com.product.model.ServiceSession;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * The bean is created only when the property epos.run is "yes" or is not set at all; any other
 * value leaves this implementation out of the context.
 */
@Service
@ConditionalOnProperty(name="epos.run",havingValue="yes",matchIfMissing=true)
public class PosLogicServiceImpl extends PosLogicCompoment{
	
	@Autowired
	CacheModelService cacheModelService;
	
    @Override
	public Goods CalcGoodsAmountBeforeSingle(GoodsInfo sg, String barcode,boolean isdzcm,
			double dzcmsl, double dzcmjg, String oper, String bar_code, double price) {
		// All eight arguments go to CalcGoodsAmount in the same order, so both barcode and
		// bar_code reach it unchanged.
		return CalcGoodsAmount(sg, barcode,isdzcm, dzcmsl, dzcmjg,  oper, bar_code, price);
	}

	@Override
	public CacheModel CalcGoodsAmountAfterSingle(CacheModel order,
			CalcsingleOut promotionOut, int flow_id) {
		return CalcResponsePopSingle(order, promotionOut, flow_id);
	}
	
	@Override
	public CacheModel CalcGoodsAmountAfterSingleAll(CacheModel order,
            CalcsingleOut promotionOut,boolean isdzcm) {
	    return CalcResponsePopSingleAll(order, promotionOut,isdzcm);
	}
	
	@Override
	public CacheModel CalcGoodsAmountAfterStampCode(CacheModel order,
			String stampCode) {
		return AddStampCodeGood(order, stampCode);
	}

	@Override
	public CacheModel CalcGoodsAmountAfterOrder(CacheModel order,
			CalcOut promotionOut,String oper, boolean isAffirm,ServiceSession session) {
		return CalcResponsePopOrder(order, promotionOut, oper, isAffirm,session);
	}

	@Override
	public CacheModel CalcGoodsAmountAfterOrder(CacheModel order,
			CalSaleReturnOut promotionOut) {
		// Unlike the CalcOut overload, this one ignores promotionOut and returns the same order
		// object it was given.
		return order;
	}

	@Override
	public CacheModel CalcGoodsRebateByAmountBeforeSingle(CacheModel order,
			int flow_id, String remark, double zkje, int modekind, boolean allWaitingAmount) {
		// The trailing true is fixed for every caller, while allWaitingAmount is passed through
		// from the caller.
		return CalcGoodsRebateByAmount(order, flow_id, remark, zkje, modekind,allWaitingAmount, true);
	}

	@Override
	public CacheModel CalcGoodsRebateByRateBeforeSingle(CacheModel order,
			int flow_id, String remark, double zkl) {
		// Same trailing true as the amount-based item rebate.
		return CalcGoodsRebateByRate(order, flow_id, remark, zkl, true);
	}

	@Override
	public CacheModel CalcOrderRebateByRateBeforeOrder(CacheModel order,
			String remark, double zkl) {
		return CalcOrderRebateByRate(order, remark, zkl, true);
	}

	@Override
	public CacheModel CalcOrderRebateByAmountBeforeOrder(CacheModel order,
			String remark, double zkje,int modekind) {
		// Two fixed flags are added here, false and then true, after the caller's modekind.
		return CalcOrderRebateByAmount( order, remark, zkje,modekind, false, true);
	}

	@Override
	public CacheModel EditGoodsQtyBeforeSingle(CacheModel order, int flow_id,
			String sgrownum, double editsl) {
		return EditGoodsQty(order, flow_id, sgrownum, editsl);
	}

	@Override
	public CacheModel EditGoodsPriceBeforeSingle(CacheModel order, int flow_id,
			String sgrownum, double editqje) {
		return EditGoodsPrice(order, flow_id, sgrownum, editqje);
	}

	@Override
	public CacheModel FixGoodsPriceBeforeSingle(CacheModel order, int flow_id,
			String barcode, double price) {
		return FixGoodsPrice(order, flow_id, barcode, price);
	}

	@Override
	public CacheModel RefreshOrderAfterOrderSave(CacheModel order,
			CouponGainCalcOut promotionOut) {
		return RefreshAfterOrderSave(order, promotionOut);
	}

	@Override
	public CacheModel CalcOrderAmountBeforeOrder(CacheModel order) {
		// The result of calcOrderAmount is not used, so any recalculated totals reach the caller
		// only if that call writes them onto the order passed in.
		calcOrderAmount(order);
		// The caller receives the same instance it passed in.
		return order;
	}

	@Override
	public CacheModel CalcOrderAmountAfterCheckReturn(CacheModel order, CalSaleReturnOut promotionOut,String mode, String payCode,String paycodeFace, String showPrintMsg,String thdetaildiscount, List<Gift> giftgoods,ServiceSession session) {
		// mode selects which arguments matter: "0" uses promotionOut, payCode and session; "1"
		// uses giftgoods, paycodeFace, showPrintMsg and session; "2" uses paycodeFace and
		// thdetaildiscount. Any other string, for example "3", returns the order untouched. A null
		// mode throws NullPointerException, because equals is called on mode.
		if(mode.equals("0"))
			return CalcOrderAfterCheckReturnMode0(order, promotionOut, payCode,session);
		else if(mode.equals("1"))
			return CalcOrderAfterCheckReturnMode1(order, giftgoods, paycodeFace,showPrintMsg,session);
		else if(mode.equals("2"))
			return CalcOrderAfterCheckReturnMode2(order, paycodeFace,thdetaildiscount);
		else
			return order;
	}

	@Override
	public CacheModel RefreshOrderAmountAfterAffirmReturn(CacheModel order, ConfirmAffirmreturnOut promotionOut) {
		// The confirmed-return result is handed over together with the order.
		return CalcOrderAfterAffirmReturn(order, promotionOut);
	}

	@Override
	public CacheModel CalcOrderAmountByPayReturn(CacheModel order,
			Payment payment) {
		// Forwarded to calcPayAmout with the single payment to apply.
		return calcPayAmout(order, payment);
	}

	@Override
	public CacheModel CalcOrderAmountByDeletePayReturn(CacheModel cacheModel) {
		return CalcDeletePay(cacheModel);
	}

	@Override
	public double CalcPopDetail(CacheModel order) {
		return CalcPopDiscountAmount(order);
	}

	@Override
	public boolean JYPopDetail(double yhbl, CacheModel order) {
		// Returns the inherited boolean result for the rate yhbl checked against the order.
		return JYPopDiscountAmount(yhbl, order);
	}

	@Override
	public CacheModel clearPop(CacheModel order) {
		return clearGoodsPop(order);
	}

	@Override
	public CacheModel CalcAeonOldCouponAmount(CacheModel order,QueryAeonCouponOut coupon) {
		return CalcAeonOldCoupon(order, coupon);
	}

	@Override
	public CacheModel CalcAeonPrivilegeCouponAmount(CacheModel order,
			QueryAeonCouponOut coupon, String payMoney, String zsMoney) {
		// payMoney and zsMoney are passed as strings.
		return CalcAeonPrivilegeCoupon(order, coupon, payMoney, zsMoney);
	}

    @Override
    public CacheModel CalcAmcPointsRenew(CacheModel order, Payment payment) {
        return CalcAmcPoints(order, payment);
    }

	@Override
	public CacheModel RefreshTerminalSno(CacheModel cacheModel,String newTerminalSno) {
		// Passes the new terminal serial number along with the cached order.
		return refreshTerminalSno(cacheModel,newTerminalSno);
	}

}
