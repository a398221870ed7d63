/*
 * Converts POS goods and order data into the request body for the promotion centre's calculation
 * call: a calc mode, a bill detail holding one or more sell lines, and an optional calc bill id.
 * Each static builder starts from a different source. The three build overloads turn one scanned
 * or looked-up item into a single-line trial request stamped with the current time. The add-goods
 * builder makes a minimal line from the first goods record returned by a detail query. The
 * remaining builders take the bill header from Order.transferBillDetail and the lines from
 * Goods.transferSellDetail, adding to or overriding what those produce.
 */
package com.calnotor.pos.model.promotionCentre.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.mainDataCentre.GoodsInfo;
import com.calnotor.pos.model.mainDataCentre.request.GetGoodsDetailIn;
import com.calnotor.pos.model.mainDataCentre.response.GetGoodsDetailOut;
import com.calnotor.pos.model.promotionCentre.BillDetail;
import com.calnotor.pos.model.promotionCentre.SellConsData;
import com.calnotor.pos.model.promotionCentre.SellDetail;
import com.calnotor.pos.model.promotionCentre.SellPopDetail;
import com.calnotor.pos.model.request.AddBatchGoodsIn;
import com.calnotor.pos.model.request.QueryGoodIn;
import com.calnotor.pos.model.request.SkuSearchIn;
import com.calnotor.pos.util.ManipulatePrecision;
import com.product.model.ServiceSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalcsingleIn {

    /**
     * Serialized as calc_mode; the single-item builders hard-code "0", and the other builders take
     * the value from their caller or the order.
     */
    @JSONField(name = "calc_mode")
    private String calcMode;

    @JSONField(name = "bill_detail")
    private BillDetail billDetail;

    /**
     * Serialized as calc_billid; it stays null unless a builder sets it, and several builders send
     * it as an empty string.
     */
    @JSONField(name = "calc_billid")
    private String calcBillid;

    public String getCalcMode() {
        return calcMode;
    }

    public void setCalcMode(String calcMode) {
        this.calcMode = calcMode;
    }

    public BillDetail getBillDetail() {
        return billDetail;
    }

    public void setBillDetail(BillDetail billDetail) {
        this.billDetail = billDetail;
    }

    public String getCalcBillid() {
        return calcBillid;
    }

    public void setCalcBillid(String calcBillid) {
        this.calcBillid = calcBillid;
    }

    /**
     * Builds a one-line trial request for a goods row from the current sale, taking shop,
     * terminal, channel and ERP code from the search input; the sale date is the time of the call,
     * formatted as text.
     */
    public static CalcsingleIn build(Goods goods, SkuSearchIn skuSearchIn) {
        CalcsingleIn calcsingleIn = new CalcsingleIn();
        //0实时试算     1刷新
        calcsingleIn.setCalcMode("0");
        BillDetail billDetail = new BillDetail();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //     POS的渠道类型 主数据：3 营销：03
        billDetail.setChannel(skuSearchIn.getChannel() + "");
        billDetail.setSaleDate(format.format(new Date()));
        //流水号 目前暂时统一传1
        billDetail.setTermInvoiceNo(1L);
        billDetail.setMarket(skuSearchIn.getShopCode());
        billDetail.setTermNo(skuSearchIn.getTerminalNo());
        List<SellDetail> sellDetails = new ArrayList<>();
        SellDetail sellDetail = new SellDetail();
        sellDetail.setRowNo(goods.getFlowId());
        sellDetail.setFlag(goods.getFlag());
        // A goods row with a non-empty SGoodsSno is sent with flag "3" whatever its own flag was;
        // a null or empty value keeps goods.getFlag().
        if (null != goods.getSGoodsSno() && goods.getSGoodsSno().length() > 0) {
            sellDetail.setFlag("3");
        }
        sellDetail.setKlm(goods.getKlm());
        sellDetail.setOriginalRowNo(1);
        sellDetail.setGz(goods.getOrgCode());
        sellDetail.setMarket(skuSearchIn.getShopCode());
        // The contract code is filled with the shop code, the same value as the market.
        sellDetail.setContract(skuSearchIn.getShopCode());
        sellDetail.setItemCode(goods.getGoodsCode());
        sellDetail.setItemName(goods.getGoodsName());
        sellDetail.setBarcode(goods.getBarNo());
        sellDetail.setUnitcode(goods.getSaleUnit());
        sellDetail.setFactor(goods.getPartsNum());
        sellDetail.setBrand(goods.getBrand());
        sellDetail.setCategory(goods.getCategory());
        sellDetail.setQty(goods.getQty());
        sellDetail.setPrice(goods.getSalePrice());
        sellDetail.setListAmount(goods.getSaleValue());
        // This overload sends the adjusted discount value as the total discount, while the
        // QueryGoodIn overload sends the total discount value.
        sellDetail.setTotalDiscount(goods.getAdjustDiscountValue());
        sellDetail.setSaleAmount(goods.getSaleAmount());
        sellDetail.setNojf(goods.getNojf());
        sellDetail.setManaUnit(skuSearchIn.getErpCode());
        sellDetail.setSupplier(goods.getVenderId());
        sellDetails.add(sellDetail);
        billDetail.setSellDetails(sellDetails);
        calcsingleIn.setBillDetail(billDetail);
        return calcsingleIn;
    }

    /**
     * Builds a trial request for a master-data item that is not yet on a sale, so the line is
     * fixed at row 1, quantity 1 and consumer type "01". The unit price, list amount and sale
     * amount are all the sale price, so no discount is sent.
     */
    public static CalcsingleIn build(GoodsInfo goods, GetGoodsDetailIn skuSearchIn) {
        CalcsingleIn calcsingleIn = new CalcsingleIn();
        //0实时试算     1刷新
        calcsingleIn.setCalcMode("0");
        BillDetail billDetail = new BillDetail();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //     POS的渠道类型 主数据：3 营销：03
        billDetail.setChannel(skuSearchIn.getChannel() + "");
        billDetail.setSaleDate(format.format(new Date()));
        //流水号 目前暂时统一传1
        billDetail.setTermInvoiceNo(1L);
        billDetail.setMarket(skuSearchIn.getShopCode());
        billDetail.setTermNo(skuSearchIn.getTerminalNo());
        billDetail.setConsumersType("01");
        List<SellDetail> sellDetails = new ArrayList<>();
        SellDetail sellDetail = new SellDetail();
        sellDetail.setRowNo(1);
        sellDetail.setFlag("1");
        //特殊类别商品 变为服务费商品
        if ("9".equals(goods.getGoodsType())) {
            sellDetail.setFlag("3");
        }
        sellDetail.setKlm(goods.getKlm());
        sellDetail.setOriginalRowNo(1);
        sellDetail.setGz(goods.getOrgCode());
        sellDetail.setMarket(skuSearchIn.getShopCode());
        sellDetail.setContract(skuSearchIn.getShopCode());
        sellDetail.setItemCode(goods.getGoodsCode());
        sellDetail.setItemName(goods.getGoodsName());
        sellDetail.setBarcode(goods.getBarNo());
        sellDetail.setUnitcode(goods.getPartsUnit());
        sellDetail.setFactor(goods.getPartsNum());
        sellDetail.setBrand(goods.getBrandId());
        sellDetail.setCategory(goods.getCategoryCode());
        sellDetail.setQty(1d);
        sellDetail.setPrice(goods.getSalePrice());
        sellDetail.setListAmount(goods.getSalePrice());
        sellDetail.setSaleAmount(goods.getSalePrice());
        sellDetail.setManaUnit(skuSearchIn.getErpCode());
        sellDetail.setSupplier(goods.getVenderId());
        sellDetails.add(sellDetail);
        billDetail.setSellDetails(sellDetails);
        calcsingleIn.setBillDetail(billDetail);
        return calcsingleIn;
    }

    /**
     * Builds a single-line trial request for a queried goods row and can also attach one
     * barcode-discount promotion line. The pop-detail list is created up front so the barcode
     * block can add to it.
     */
    public static CalcsingleIn build(Goods goods, QueryGoodIn queryGoodIn) {
        CalcsingleIn calcsingleIn = new CalcsingleIn();
        //0实时试算     1刷新
        calcsingleIn.setCalcMode("0");
        BillDetail billDetail = new BillDetail();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        //     POS的渠道类型 主数据：3 营销：03
        billDetail.setChannel(queryGoodIn.getChannel());
        billDetail.setSaleDate(format.format(new Date()));
        //流水号 目前暂时统一传1
        billDetail.setTermInvoiceNo(1L);
        billDetail.setMarket(queryGoodIn.getShopCode());
        billDetail.setTermNo(queryGoodIn.getTerminalNo());
        List<SellDetail> sellDetails = new ArrayList<>();
        SellDetail sellDetail = new SellDetail();
        sellDetail.setSellPopDetails(new ArrayList<>());
        sellDetail.setRowNo(goods.getFlowId());
        sellDetail.setFlag(goods.getFlag());
        if (null != goods.getSGoodsSno() && goods.getSGoodsSno().length() > 0) {
            sellDetail.setFlag("3");
        }
        // This check runs after the SGoodsSno check, so an electronic-scale item ends with flag
        // "D" even when it also has an SGoodsSno. For example, SGoodsSno "A1" with EscaleFlag "Y"
        // gives "3" and then "D".
        if ("Y".equals(goods.getEscaleFlag())) {
            sellDetail.setFlag("D");
        }
        sellDetail.setKlm(goods.getKlm());
        sellDetail.setOriginalRowNo(1);
        sellDetail.setGz(goods.getOrgCode());
        sellDetail.setMarket(queryGoodIn.getShopCode());
        sellDetail.setContract(queryGoodIn.getShopCode());
        sellDetail.setItemCode(goods.getGoodsCode());
        sellDetail.setItemName(goods.getGoodsName());
        sellDetail.setBarcode(goods.getBarNo());
        sellDetail.setUnitcode(goods.getSaleUnit());
        sellDetail.setFactor(goods.getPartsNum());
        sellDetail.setBrand(goods.getBrand());
        sellDetail.setCategory(goods.getCategory());
        sellDetail.setQty(goods.getQty());
        sellDetail.setPrice(goods.getSalePrice());
        sellDetail.setListAmount(goods.getSaleValue());
        sellDetail.setTotalDiscount(goods.getTotalDiscountValue());
        sellDetail.setSaleAmount(goods.getSaleAmount());
        sellDetail.setNojf(goods.getNojf());
        sellDetail.setManaUnit(queryGoodIn.getErpCode());
        sellDetail.setSupplier(goods.getVenderId());
        sellDetail.setCounter(goods.getSeason());
        //电子秤扫码数量为1的情况  需要商业中心传DV(Y)
        if (goods.getEWCCodeAmount() > 0 || goods.getEWCCodeNum() > 0) {
            sellDetail.setQty(1d);
        }
        // A barcode promotion line is added only when the barcode discount, compared to 2 places,
        // is above zero. A discount of 0 or a negative discount adds no promotion line.
        if (ManipulatePrecision.doubleCompare(goods.getBarcodeDiscount(), 0, 2) > 0) {
            //条码优惠
            SellPopDetail sellPopDetail = new SellPopDetail();
            // The discount amount is converted with precision arguments 6 and 1 before sending.
            // Dis-mode 2 later overwrites it with 0.
            sellPopDetail.setDiscountAmount(ManipulatePrecision.doubleConvert(goods.getBarcodeDiscount(), 6, 1));
            sellPopDetail.setPopMode("0");
            sellPopDetail.setPopDescribe("[条码优惠]");
            sellPopDetail.setRowNo(goods.getFlowId());

            // Dis-modes 3 and 1 keep the amount and use price mode "6", with different policy
            // groups and types. Dis-mode 2 sends a rate instead of an amount. Any other mode keeps
            // the line with pop mode "0" and no group or type.
            if (goods.getDisMode() == 3) {
                sellPopDetail.setPrcMode("6");
                sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discA);
                sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_barcodeA);
                sellPopDetail.setPopDescribe("[条码优惠]");
            } else if (goods.getDisMode() == 1) {
                sellPopDetail.setPrcMode("6");
                sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discB);
                sellPopDetail.setPopPolicyType(YPopStatusType.pop_type_barcodeB);
            } else if (goods.getDisMode() == 2) {
                sellPopDetail.setDiscountAmount(0d);
                sellPopDetail.setPrcMode("5");
                sellPopDetail.setPopPolicyGroup(YPopStatusType.pop_policy_group_barcode_discB);
                sellPopDetail.setPopEventType(YPopStatusType.pop_type_barcodeB);
                // The rate is one minus the dis-value, so a dis-value of 0.2 gives a rate of 0.8
                // after doubleConvert.
                sellPopDetail.setDiscountRate(ManipulatePrecision.doubleConvert(1 - goods.getDisValue()));
            }
            sellDetail.getSellPopDetails().add(sellPopDetail);
        }
        sellDetails.add(sellDetail);
        billDetail.setSellDetails(sellDetails);
        calcsingleIn.setBillDetail(billDetail);
        return calcsingleIn;
    }

    /**
     * Builds a bare request from the first GoodsInfo in the detail response, so an empty goods
     * list throws IndexOutOfBoundsException. The consumer card number comes from the consumersId
     * argument, and the consumer id, type and group come from the batch input.
     */
    public static CalcsingleIn buildAddGoodsCalc(ServiceSession session, AddBatchGoodsIn in, GetGoodsDetailOut goods, String consumersId, String qty) {
        GoodsInfo goodsInfo = goods.getGoods().get(0);
        CalcsingleIn calcsingleIn = new CalcsingleIn();
        calcsingleIn.setCalcMode(in.getCalcMode());
        BillDetail billDetail = new BillDetail();
        billDetail.setConsumersCardNo(consumersId);
        billDetail.setConsumersId(in.getConsumersId());
        billDetail.setConsumersType(in.getConsumersType());

        SellConsData sellConsData = new SellConsData();
        List<String> consumersGrps = new ArrayList<>();
        // The single consumer group value is wrapped in a one-element list because the consumer
        // data holds a list of groups.
        consumersGrps.add(in.getConsumersTrgs());
        sellConsData.setConsumersGrps(consumersGrps);
        billDetail.setConsumersData(sellConsData);

        //订单单号
        billDetail.setBillNo(in.getFlowNo());
        List<SellDetail> sellDetails = new ArrayList<>();
        SellDetail sellDetail = new SellDetail();
        // The qty text is parsed as an integer, so a value such as "2.5" or a null throws
        // NumberFormatException before any request is returned.
        sellDetail.setQty(new Integer(qty));
        sellDetail.setPrice(goodsInfo.getSalePrice());
        sellDetail.setBarcode(goodsInfo.getBarNo());
        sellDetail.setMarket(in.getShopCode());
        sellDetails.add(sellDetail);
        billDetail.setSellDetails(sellDetails);
        calcsingleIn.setBillDetail(billDetail);
        return calcsingleIn;
    }

    /**
     * Builds a one-line request for a goods row on an existing order, with the bill header copied
     * from the order. The pop-detail flag is passed through to the line conversion.
     */
    public static CalcsingleIn buildGetSaleGoodsInfoCalc(ServiceSession session, String calcMode, Goods goods
            , Order order, boolean isRefreshBillId, boolean isNeedPopDetail) {
        CalcsingleIn calcsingleIn = new CalcsingleIn();
        calcsingleIn.setCalcMode(calcMode);
        BillDetail billDetail = Order.transferBillDetail(order);
        List<SellDetail> sellDetails = new ArrayList<>();
        SellDetail sellDetail = Goods.transferSellDetail(goods, order, false, true, isNeedPopDetail);
        sellDetails.add(sellDetail);

        // The order's sequence number is sent as the calc bill id only when the bill id is not
        // being refreshed; on refresh it stays null.
        if (!isRefreshBillId) {
            calcsingleIn.setCalcBillid(order.getSeqNo());
        }

        billDetail.setSellDetails(sellDetails);
        calcsingleIn.setBillDetail(billDetail);
        return calcsingleIn;
    }


    /**
     * Same as the six-argument form with the pop-detail flag set to false.
     */
    public static CalcsingleIn buildGetSaleGoodsInfoCalc(ServiceSession session, String calcMode, Goods goods,
                                                         Order order, boolean isRefreshBillId) {
        return buildGetSaleGoodsInfoCalc(session, calcMode, goods, order, isRefreshBillId, false);
    }

    /**
     * Builds a calc-mode "0" request with one sell line per goods, in list order, and an empty
     * calc bill id. An empty goods list gives a bill with no lines.
     */
    public static CalcsingleIn buildAddBatchGoodsCalc(ServiceSession session, List<Goods> goodsList
            , Order order) {
        CalcsingleIn calcsingleIn = new CalcsingleIn();
        calcsingleIn.setCalcMode("0");
        BillDetail billDetail = Order.transferBillDetail(order);
        List<SellDetail> sellDetails = new ArrayList<>();
        for (Goods goods : goodsList) {
            // This clears the pop details on the caller's Goods objects before converting them, so
            // any earlier promotion results on those rows are lost after this call.
            goods.setPopDetailsInfo(new ArrayList<>());
            SellDetail sellDetail = Goods.transferSellDetail(goods, order, true, false);
            sellDetails.add(sellDetail);
        }

        billDetail.setSellDetails(sellDetails);
        calcsingleIn.setBillDetail(billDetail);

        calcsingleIn.setCalcBillid("");
        return calcsingleIn;
    }

    /**
     * Builds a whole-order request whose lines carry each goods row's promotion details converted
     * for that order. The values finally sent are calc mode "0" and an empty calc bill id.
     */
    public static CalcsingleIn memberLoginCreateCalcsingleIn(Order order
            , List<Goods> goodsList) {
        CalcsingleIn calcsingleIn = new CalcsingleIn();
        //设置订单维度
        BillDetail billDetail = Order.transferBillDetail(order);


        //设置商品维度
        List<SellDetail> sellDetails = Goods.transferSellDetail(goodsList, order, false);
        //设置商品的活动维度数据
        for (Goods goods : goodsList) {
            // Each goods row is matched to every sell line whose row number equals its flow id. If
            // two goods share a flow id, the later one's pop details end up on the line.
            for (SellDetail sellDetail : sellDetails) {
                if (goods.getFlowId() == sellDetail.getRowNo()) {
                    sellDetail.setSellPopDetails(PopDetail.transferSellPopDetail(goods.getPopDetailsInfo(), order, goods));
                }
            }
        }
        billDetail.setSellDetails(sellDetails);
        calcsingleIn.setBillDetail(billDetail);
        calcsingleIn.setCalcMode(order.getCalcMarketingMode());
        calcsingleIn.setCalcBillid(order.getSeqNo());
        calcsingleIn.setCalcMode("0");

        calcsingleIn.calcBillid = "";
        return calcsingleIn;
    }

    /**
     * Builds a whole-order request with lines from the list converter and no promotion-detail
     * step. As with the member-login builder, it leaves with calc mode "0" and an empty calc bill
     * id.
     */
    public static CalcsingleIn terminalSnoChangeCreateCalcsingleIn(Order order
            , List<Goods> goodsList) {
        CalcsingleIn calcsingleIn = new CalcsingleIn();


        //设置订单维度
        BillDetail billDetail = Order.transferBillDetail(order);

        //设置商品维度
        List<SellDetail> sellDetails = Goods.transferSellDetail(goodsList, order, true, true);

        billDetail.setSellDetails(sellDetails);
        calcsingleIn.setBillDetail(billDetail);
        calcsingleIn.setCalcMode(order.getCalcMarketingMode());
        calcsingleIn.setCalcBillid(order.getSeqNo());
        calcsingleIn.setCalcMode("0");

        calcsingleIn.calcBillid = "";
        return calcsingleIn;
    }

}
