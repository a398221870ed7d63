package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.BaseOutModel;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.ConsumersData;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.OperUser;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.OrderForPos;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.aeoncrm.response.ProfileOut;
import com.calnotor.pos.model.posManager.BankCardInfoDef;
import com.calnotor.pos.model.posManager.request.GetBankCardInfoIn;
import com.calnotor.pos.model.posManager.request.OperUserIn;
import com.calnotor.pos.model.posManager.response.GetBankCardInfoOut;
import com.calnotor.pos.model.posManager.response.OperUserOut;
import com.calnotor.pos.model.promotionCentre.request.CalcsingleIn;
import com.calnotor.pos.model.promotionCentre.response.CalcsingleOut;
import com.calnotor.pos.model.request.ChangeOrderSnoIn;
import com.calnotor.pos.model.response.AmcMemberLoginOut;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.calnotor.pos.util.ParamsValidateUtils;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

public class OrderServiceImpl extends CommonService implements OrderService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);

    @Autowired
    RestTemplate restTemplate;

    @Autowired
    CacheModelService cacheModelService;

    @Autowired
    PosLogicServiceImpl posLogicServiceImpl;

    @Autowired
    PosLogicCompoment posLogicCompoment;

    @Autowired
    PromotionServiceImpl promotionServiceImpl;

    @Autowired
    private MemberServiceImpl memberService;

    /**
     * Changes the ticket number (and operator) of a cached, still-editable, unsent order, keeps
     * payments in step, and recalculates promotions so amounts match the new ticket.
     */
    public ServiceResponse changeOrderSno(ServiceSession session, JSONObject paramsObject) {

        ChangeOrderSnoIn in = JSON.parseObject(paramsObject.toJSONString(), ChangeOrderSnoIn.class);

        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }
        if(org.apache.commons.lang.StringUtils.isBlank(paramsObject.getString("terminalSno"))){
            return ServiceResponse.buildFailure(session,"100000", "修改订单类型必须包含参数[{0}]",new Object[]{"小票号"});
        }
        CacheModel cacheModel = cacheModelService.getCacheModelByFlowNo(in.getFlowNo());
        if (cacheModel == null) {
            return ServiceResponse.buildFailure(session, "100000","订单[{0}]已失效，请重新生成订单",new Object[]{in.getFlowNo()});
        }

        // Once the order has entered payment or been sent, the ticket number is frozen; these
        // checks run before anything in the cache is touched.
        if(!cacheModel.getOrder().getAllowEditGoods()){
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]进入支付状态，不允许修改小票号",new Object[]{in.getFlowNo()});
        }

        if(cacheModel.getOrder().getSendSuccess()){
            return ServiceResponse.buildFailure(session, "100000", "订单[{0}]成交，不允许修改订单信息",new Object[]{in.getFlowNo()});
        }

        //修改小票号和开单员工号
        cacheModel.getOrder().setTerminalSno(in.getTerminalSno());
        LocalDateTime dateTime = LocalDateTime.now();
        DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");//设置时间格式
        String nowDateTime = dateTime.format(df).toString();

        //1预订单修改 2售卖单补全修改
        if(in.getType() == 1){
            Order order = cacheModel.getOrder();
            //记录提货时间
            cacheModel.getOrder().setSaleExtractTime(nowDateTime);
            //如果当前营业员相同  则不覆盖营业员授权人
            if(in.getTerminalOperator().equals(order.getTerminalOperator())){
                cacheModel.setCurGrant(cacheModel.getCurSyyInfo());
            }else {
                OperUserIn posManagerOperUserIn = new OperUserIn();
                posManagerOperUserIn.setErpCode(order.getErpCode());
                posManagerOperUserIn.setCardno(in.getTerminalOperator()); //传入收银员工号
                posManagerOperUserIn.setMkt(in.getShopCode());
                posManagerOperUserIn.setSyjh(in.getTerminalNo()); //传入收银机号
                // "N" asks for a single person rather than the whole store's staff.
                posManagerOperUserIn.setFlag("N"); //Y拿门店所有人员信息 N取某个人员信息

                ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
                if (!"0".equals(response.getReturncode())) {
                    return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员信息无法找到");
                } else {
                    OperUserOut operUserOut = (OperUserOut) response.getData();
                    // Both operuser and posrole are needed to build an OperUser, so an incomplete
                    // reply is rejected.
                    if(operUserOut.getOperuser() == null || operUserOut.getPosrole() == null){
                        return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员信息不完整");
                    }
                    OperUser operUser = new OperUser(operUserOut);
                    cacheModel.setCurSyyInfo(operUser);
                    cacheModel.setCurGrant(operUser);

                }
            }
        }else{
            //记录提货时间
            cacheModel.getOrder().setSaleDate(nowDateTime);
            cacheModel.getOrder().setSaleExtractTime(nowDateTime);
        }

        cacheModel.getOrder().setTerminalOperator(in.getTerminalOperator());

        //存在授权人 需传入授权人卡号为准 修改授权人 退货时修改退货授权人
        if(org.apache.commons.lang.StringUtils.isNotBlank(in.getAccreditNo())){
            OperUserIn posManagerOperUserIn = new OperUserIn();
            posManagerOperUserIn.setErpCode(cacheModel.getOrder().getErpCode());
            posManagerOperUserIn.setCardno(in.getAccreditNo()); //传入授权人卡号
            posManagerOperUserIn.setMkt(in.getShopCode());
            posManagerOperUserIn.setFlag("N"); //Y拿门店所有人员信息 N取某个人员信息
            posManagerOperUserIn.setSyjh(in.getTerminalNo()); //传入收银机号


            ServiceResponse response = posManagerService.getOperUser(restTemplate, session, posManagerOperUserIn);
            if (!"0".equals(response.getReturncode())) {
                return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员信息无法找到");
            }else{
                OperUserOut posManagerOperUserOut = (OperUserOut) response.getData();
                if(posManagerOperUserOut.getOperuser() == null || posManagerOperUserOut.getPosrole() == null){
                    return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员信息不完整");
                }
                OperUser operUser = new OperUser(posManagerOperUserOut);
                cacheModel.setCurGrant(operUser);
                //退单授权人为收银授权人  退单授权人则修改为收银授权人
                if(SellType.ISBACK(cacheModel.getOrder().getOrderType())){
                    if(posManagerOperUserOut.getPosrole().getPrivth().equals("Y")){
                        cacheModel.getOrder().setRefundAuthzCardNo(operUser.getGh());
                    }else{
                        return ServiceResponse.buildFailure(session, "100000","当前收银员或授权人员没有退货权限");
                    }
                }
            }
        }
        //同步修改支付小票号
        if (cacheModel.getPayments().size() > 0) {
            for (Payment p : cacheModel.getPayments()) {
                p.setTerminalSno(in.getTerminalSno());
            }
        }
        //存在商品时重算商品促销
        if(cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0 ){

            // Whole-order discount rate and amount are captured before the recalculation, which
            // rebuilds goods amounts, so they can be re-applied afterwards.
            double tempZZk = cacheModel.getOrder().getTempZzk();
            double tempZZr = cacheModel.getOrder().getTempZzr();

            //重算促销组合试算
            CalcsingleIn calcsingleIn = CalcsingleIn.terminalSnoChangeCreateCalcsingleIn(cacheModel.getOrder(), cacheModel.getGoodsList());
            ServiceResponse callCalcsingleResponse = this.promotionCentreService.callCalcsingle(restTemplate,session,calcsingleIn);
            if (!"0".equals(callCalcsingleResponse.getReturncode())) {
                return callCalcsingleResponse;
            }
            CalcsingleOut calcsingleOut = (CalcsingleOut) callCalcsingleResponse.getData();

            //真实流水号
            cacheModel.getOrder().setSeqNo(calcsingleOut.getCalcBillid());
            cacheModel = posLogicServiceImpl.CalcGoodsAmountAfterSingleAll(cacheModel, calcsingleOut, true);

            LOGGER.info("TempZZr:" + tempZZr);

            //之前存在整单折扣
            if(tempZZk != 100){
                cacheModel = posLogicCompoment.CalcOrderRebateByRate(cacheModel,cacheModel.getCurGrant().getGh(),tempZZk);
            }
            //之前存在整单让利
            if(tempZZr != 0 ){
                cacheModel = posLogicCompoment.CalcOrderRebateByAmount(cacheModel,cacheModel.getCurGrant().getGh(),tempZZr);
            }


        }

        if(StringUtils.isNotBlank(in.getExerciseMode())){
            cacheModel.getOrder().setExerciseMode(in.getExerciseMode());
        }

        // Changes live only in the cache object until saved here; every earlier failure return
        // leaves the stored order unchanged.
        cacheModelService.saveOrUpdateCacheModel(cacheModel);

        OrderForPos ofp = OrderForPos.toOrderForPosSingle(cacheModel);

        BaseOutModel out = new BaseOutModel();
        out.setOrder(ofp);

        return ServiceResponse.buildSuccess(out);
    }

    /**
     * 舍入金额录入完成之后,调用此方法追加舍入金额的分摊信息
     */
    public CacheModel addOveragePopDetail(ServiceSession session, CacheModel cacheModel, boolean isNeedCalc) {
        //用折扣最大或金额最大的商品承担舍入
        int maxDiscRow = 0;
        int maxAmountRow = 0;
        double maxAmount = 0;
        double maxDisc = 0;
        int i = 0;
        int j = cacheModel.getGoodsList().size();
        // A line only qualifies if its saleAmount is strictly above the overage, so the chosen
        // line never goes negative; ties keep the earliest row because comparisons are strict.
        for (i = 0; i < j; i++) {
            //要保证商品的应收不能小于舍入的金额!!!
            if (cacheModel.getGoodsList().get(i).getTotalDiscountValue() > maxDisc
                    && cacheModel.getGoodsList().get(i).getSaleAmount() > cacheModel.getOrder().getRoundUpOverageValue()) {
                maxDisc = cacheModel.getGoodsList().get(i).getTotalDiscountValue();
                maxDiscRow = i;
            }

            if (cacheModel.getGoodsList().get(i).getSaleAmount() > maxAmount
                    && cacheModel.getGoodsList().get(i).getSaleAmount() > cacheModel.getOrder().getRoundUpOverageValue()) {
                maxAmount = cacheModel.getGoodsList().get(i).getSaleAmount();
                maxAmountRow = i;
            }
        }

        if (maxDisc > 0) {
            PopDetail pop = new PopDetail();
            // Rounding overage is booked as a discount on the chosen line: the PopDetail records
            // it, pop and total discount rise by the same amount and saleAmount falls by it, so
            // the line's total stays consistent.
            pop.setDiscountAmount(cacheModel.getOrder().getRoundUpOverageValue());
            pop.setPopMode("0");
            pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_overage);
            pop.setPopPolicyType(YPopStatusType.pop_type_overage);
            pop.setPopDescribe("[ROUNDING]");
            // goodsRow is 1-based while maxDiscRow is a list index, hence the +1.
            pop.setGoodsRow(maxDiscRow + 1);
            Goods good = cacheModel.getGoodsList().get(maxDiscRow);
            good.getPopDetailsInfo().add(pop);
            //只在discount值上做增减
            good.setPopDiscountValue(ManipulatePrecision.doubleConvert(good.getPopDiscountValue()+
                    cacheModel.getOrder().getRoundUpOverageValue(), 2, 1));
            good.setTotalDiscountValue(ManipulatePrecision.doubleConvert(good.getTotalDiscountValue()+
                    cacheModel.getOrder().getRoundUpOverageValue(), 2, 1));
            good.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(good.getTotalDiscountValue()- good.getNoDisAmountValue()));

            good.setSaleAmount(good.getSaleAmount() - cacheModel.getOrder().getRoundUpOverageValue());
            cacheModel.getGoodsList().set(maxDiscRow, good);
        } else if(maxAmount > 0){
            PopDetail pop = new PopDetail();
            pop.setDiscountAmount(cacheModel.getOrder().getRoundUpOverageValue());
            pop.setPopMode("0");
            pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_overage);
            pop.setPopPolicyType(YPopStatusType.pop_type_overage);
            pop.setPopDescribe("[ROUNDING]");
            pop.setGoodsRow(maxAmountRow + 1);
            Goods good = cacheModel.getGoodsList().get(maxAmountRow);
            good.getPopDetailsInfo().add(pop);
            good.setPopDiscountValue(good.getPopDiscountValue() + cacheModel.getOrder().getRoundUpOverageValue());
            good.setTotalDiscountValue(good.getTotalDiscountValue() + cacheModel.getOrder().getRoundUpOverageValue());
            good.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(good.getTotalDiscountValue()- good.getNoDisAmountValue()));

            good.setSaleAmount(good.getSaleAmount() - cacheModel.getOrder().getRoundUpOverageValue());
            cacheModel.getGoodsList().set(maxAmountRow, good);
        } else{
            //没有单个商品能承担全部舍入时 按金额顺序逐个分摊
            Collections.sort(cacheModel.getGoodsList(), Goods.saleAmountComparator);
            double overage = cacheModel.getOrder().getRoundUpOverageValue();
            for (Goods sg : cacheModel.getGoodsList()) {
                // A line worth less than the remaining overage absorbs its full saleAmount and
                // drops to 0; e.g. overage 0.30 over lines of 0.10 and 0.50 leaves 0.20 for the
                // second line.
                if (overage > sg.getSaleAmount()) {
                    PopDetail pop = new PopDetail();
                    pop.setDiscountAmount(sg.getSaleAmount());
                    pop.setPopMode("0");
                    pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_overage);
                    pop.setPopPolicyType(YPopStatusType.pop_policy_group_overage);
                    pop.setPopDescribe("[ROUNDING]");
                    // Here the row comes from the line's flowId, because the list has been
                    // re-sorted and the index no longer matches the row.
                    pop.setGoodsRow(sg.getFlowId());
                    overage = overage - sg.getSaleAmount();
                    sg.getPopDetailsInfo().add(pop);
                    //只在discount值上做增减
                    sg.setPopDiscountValue(sg.getPopDiscountValue()+ sg.getSaleAmount());
                    sg.setTotalDiscountValue(sg.getTotalDiscountValue()+sg.getSaleAmount());
                    sg.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sg.getTotalDiscountValue()- sg.getNoDisAmountValue()));

                    sg.setSaleAmount(0.0);
                } else {
                    PopDetail pop = new PopDetail();
                    pop.setDiscountAmount(overage);
                    pop.setPopMode("0");
                    pop.setPopPolicyGroup(YPopStatusType.pop_policy_group_overage);
                    pop.setPopPolicyType(YPopStatusType.pop_policy_group_overage);
                    pop.setPopDescribe("[ROUNDING]");
                    pop.setGoodsRow(sg.getFlowId());
                    sg.getPopDetailsInfo().add(pop);
                    sg.setPopDiscountValue(sg.getPopDiscountValue()+overage);
                    sg.setTotalDiscountValue(sg.getTotalDiscountValue()+overage);
                    sg.setRealTotalDiscountValue(ManipulatePrecision.doubleConvert(sg.getTotalDiscountValue()-sg.getNoDisAmountValue()));

                    sg.setSaleAmount(sg.getSaleAmount() - overage);
                    // Once a line can cover what is left, the overage is fully spread and later
                    // lines stay untouched.
                    break;
                }
            }
            // Restores flowId order so later steps see lines in their row order again.
            Collections.sort(cacheModel.getGoodsList(), Goods.flowIdComparator);
        }
        // Order totals are rebuilt from the adjusted lines before any optional promotion
        // recalculation.
        posLogicServiceImpl.calcOrderAmount(cacheModel);
        if (isNeedCalc) {
            cacheModel = promotionServiceImpl.calcOrderPop(session, "6", cacheModel, true, false, false);
        }
        return cacheModel;
    }

    /**
     * 判断收银人员有无手工会员价权限 若有则按会员价重算订单
     */
    public ServiceResponse grantCustAmount(ServiceSession session, JSONObject paramsObject) {

        //非空判断
        ParamsValidateUtils paramsValidateUtils = new ParamsValidateUtils(session,paramsObject);
        if(!paramsValidateUtils.validate()){
            return paramsValidateUtils.getServiceResponse();
        }

        String accreditNo = paramsObject.getString("accreditNo");
        String flowNo = paramsObject.getString("flowNo");
        CacheModel cacheModel;

        if (flowNo != null && !flowNo.isEmpty()) {
            cacheModel = cacheModelService.getCacheModelByFlowNo(flowNo);
            if (cacheModel == null) {
                return ServiceResponse.buildFailure(session, "100000","订单[{0}]已失效，请重新生成订单",new Object[]{flowNo});
            }
            if(!cacheModel.getOrder().getAllowEditGoods()){
                return ServiceResponse.buildFailure(session, "100000","订单[{0}]已进入支付环节，不允许修改商品",new Object[]{flowNo});
            }
            //如果已会员登录 无需再次手工折扣

            if(null != cacheModel.getOrder().getConsumersData().getConsumersId() && cacheModel.getOrder().getConsumersData().getConsumersId().length()> 0){
                return ServiceResponse.buildFailure(session, "100000","订单[{0}]已有会员，无需授权会员价",new Object[]{flowNo});
            }

            // Without an accredit number, the current grantor's card number is used.
            if(null == accreditNo || "".equals(accreditNo)){
                accreditNo = cacheModel.getCurGrant().getGh();
            }


            //门店授权
            if (null != cacheModel.getCurGrant().getPrivgj() && "Y".equals(cacheModel.getCurGrant().getPrivgj())) {

            }else{
                //目前只允许门店权限
                if( null != cacheModel.getCurTempGrant() && StringUtils.isNotEmpty(cacheModel.getCurTempGrant().getGh())){
                    cacheModelService.saveOrUpdateCacheModel(cacheModel);
                }
                return ServiceResponse.buildFailure(session, "1000","当前人员无手工会员价权限");
            }

            //构造会员信息进行登录
            ConsumersData cust = new ConsumersData();
            cust.setConsumersType("04");
            cust.setConsumersCard("");
            cust.setConsumersId("");

            cacheModel.getOrder().setConsumersData(cust);

            cacheModel.getOrder().setMemberType(2);
            ProfileOut pout = new ProfileOut();
            pout.setMemberId("");
            // Recalculation runs only when there are goods; an empty order just records the
            // anonymous member.
            if(cacheModel.getGoodsList() != null && cacheModel.getGoodsList().size() > 0 ){
                cacheModel =   memberService.calcAfterMemberLoginOrCancel(cacheModel,paramsObject,session);
            }

            // -1 marks a failed member recalculation; its error code is used when present,
            // otherwise the generic "100000".
            if(cacheModel.getCalcResult() == -1){
                String errCode = "100000";
                if(cacheModel.getErrCode().length() > 0){
                    errCode = cacheModel.getErrCode();
                }
                return ServiceResponse.buildFailure(session, errCode, cacheModel.getErrMsg());
            }

            cacheModel.getOrder().setTerminalOperatorAuthzCardNo(cacheModel.getCurGrant().getGh());

            cacheModelService.saveOrUpdateCacheModel(cacheModel);

            AmcMemberLoginOut memberLoginOut = new AmcMemberLoginOut();
            memberLoginOut.setMemberInfo(pout);
            memberLoginOut.setTotalValue(cacheModel.getOrder().getSaleValue());
            memberLoginOut.setDiscountValue(cacheModel.getOrder().getTotalDiscountValue());
            memberLoginOut.setOughtPay(cacheModel.getOrder().getOughtPay());

            List<Goods> gList = new ArrayList<Goods>();

            for (Goods g : cacheModel.getGoodsList()) {
                // Non-returnable gifts are left out of the reply, and single-item promotion
                // details are stripped from the lines that are returned.
                if(!g.getIsNoBackGift()){
                    if(null != g.getPopDetailsInfo() && g.getPopDetailsInfo().size() > 0){
                        g =  Goods.removeSinglePopDetails(g);
                    }
                    gList.add(g);
                }
            }
            memberLoginOut.setGoodsList(gList);

            return ServiceResponse.buildSuccess(memberLoginOut);

        } else {
            return ServiceResponse.buildFailure(session, "100000","单行折扣必须包含参数[{0}]",new Object[]{"flowNo不能为空"});
        }
    }

    /**
     * Fetches up to 1000 bank card definitions in one page; returns null on a failed call, an
     * empty result or any exception, so callers must check for null.
     */
    public List<BankCardInfoDef> getBankCardInfo(ServiceSession session) {
        try {

            GetBankCardInfoIn getIn = new GetBankCardInfoIn();

            getIn.setPageNo(1);
            getIn.setPageSize(1000);

            ServiceResponse response = this.posManagerService.getBankCardInfo(restTemplate, session, getIn);

            if (!"0".equals(response.getReturncode())) {
                return null;
            }

            GetBankCardInfoOut getBankCardInfoOut = (GetBankCardInfoOut)response.getData();

            if(null == getBankCardInfoOut.getBankCardInfo() || getBankCardInfoOut.getBankCardInfo().size() == 0){
                return null;
            }else{
                return getBankCardInfoOut.getBankCardInfo();
            }


        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

    }
}
