/*
 * Looks up shop stock for a goods code entered at the till, in a Spring service that is registered
 * when epos.run is "yes" or unset. Both methods validate the JSON parameters, copy entId into the
 * session and fetch the shop's scale code rule from posManagerService. Each then reshapes the code
 * according to that rule, queries warehouseCentreService and wraps the stock data in a new success
 * reply. getGoodWareHouse also reads the JYMS system parameter and parses the barcode through
 * posLogicCompoment before its final search, while searchStocks only rewrites the code.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.alibaba.druid.util.StringUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calnotor.pos.model.AnalyzeBarcodeDef;
import com.calnotor.pos.model.DzcGoodsDetail;
import com.calnotor.pos.model.SysPara;
import com.calnotor.pos.model.posManager.ElecScaleCodeRule;
import com.calnotor.pos.model.posManager.request.ElecScaleCodeRuleIn;
import com.calnotor.pos.model.posManager.response.ElecScaleCodeRuleOut;
import com.calnotor.pos.model.request.QueryStockIn;
import com.calnotor.pos.model.request.SearchStocksIn;
import com.calnotor.pos.model.response.QueryGoodWarehouseOut;
import com.calnotor.pos.model.warehouseCentre.request.SearchShopStockIn;
import com.calnotor.pos.model.warehouseCentre.request.SearchStocksWIn;
import com.calnotor.pos.model.warehouseCentre.response.SearchShopStockOut;
import com.calnotor.pos.model.warehouseCentre.response.SearchStocksOut;
import com.calnotor.pos.service.WareHouseService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.CastUtil;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * Spring creates the bean when epos.run is "yes" or missing; any other value leaves
 * WareHouseService without this implementation.
 */
@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class WareHouseServiceImpl extends CommonService implements WareHouseService {

    private static final Logger LOGGER = LoggerFactory.getLogger(WareHouseServiceImpl.class);

    // Handed to every remote call in this class (posManagerService, warehouseCentreService) rather
    // than used directly.
    @Autowired
    RestTemplate restTemplate;

    // Used here only to read the JYMS system parameter by erpCode and shop code.
    @Autowired
    OrderServiceImpl orderService;

    @Autowired
    CacheModelService cacheModelService;
    // Supplies the barcode handling in getGoodWareHouse: analyzeCodeInfo for validation and mode
    // detection, analyzeBarcode for matching against the scale rules, including the expiry check.
    @Autowired
    PosLogicCompoment posLogicCompoment;


    /**
     * 根据条码查询仓库库存信息
     */

    public ServiceResponse getGoodWareHouse(ServiceSession session, JSONObject paramsObject) {
        // A null parameter object fails with code 50003 before any field is read; every later
        // check uses 100000 with a readable message.
        if (paramsObject == null) {
            return ServiceResponse.buildFailure(session, "50003");
        }
        Long entId = paramsObject.getLong("entId");
        if (entId == null) {
            return ServiceResponse.buildFailure(session, "100000", "查询库存的参数entId不能为空", new Object[]{new Object()});
        } else {
            // The session is changed here, before the remaining checks, so it keeps this entId
            // even when a later check rejects the request.
            session.setEnt_id(entId);
        }

        if (StringUtils.isEmpty(paramsObject.getString("erpCode"))) {
            return ServiceResponse.buildFailure(session, "100000", "erpCode不能为空", new Object[]{new Object()});
        }

        if (StringUtils.isEmpty(paramsObject.getString("barNo"))) {
            return ServiceResponse.buildFailure(session, "100000", "商品条码不能为空", new Object[]{new Object()});
        }
        // The whole parameter object is rebound, so shopCode comes from the same JSON; it is not
        // checked and may be null.
        QueryStockIn queryStockIn = JSON.parseObject(paramsObject.toJSONString(), QueryStockIn.class);

        ElecScaleCodeRuleIn elecScaleCodeRuleIn = new ElecScaleCodeRuleIn();

        elecScaleCodeRuleIn.setErpCode(queryStockIn.getErpCode());
        elecScaleCodeRuleIn.setMkt(queryStockIn.getShopCode());
        // The scale rule is fetched even when the early search below succeeds; its reply is only
        // read when the return code is "0".
        ServiceResponse respElec = posManagerService.getElecCode(restTemplate, session, elecScaleCodeRuleIn);
        // 参数配置
        List<String> codes = new ArrayList<>();
        codes.add("JYMS");
        // A JYMS value of "1" later forces barNoMode 2, overriding the scale rule's mode.
        List<SysPara> sysPara = orderService.getSyspara(session, codes, queryStockIn.getErpCode(), queryStockIn.getShopCode());
        String jyms = SysPara.getSysParaInfo(sysPara, "JYMS");

        boolean isdzcm = false;
        boolean isNeedFindMdm = true;//判断是否需要根据电子码去解析商品并查询商品

        com.calnotor.pos.model.DzcGoodsDetail dzc = null;

        // 条形信息解析结果
        boolean isNeedFindDzc = true;
        // 电子秤条码规则
        String eleMode = "";
        // 价格模式
        int priceMode = 0;

        // 原条码
        String originalBarNo = null;
        // 扣率模式
        int disMode = 0;
        // 扣率值
        double disValue = 0.0d;
        //条码类型
        int barNoMode = 0;
        ServiceResponse serviceResponse = null;
        //不根据电子码先去查询仓库中是否有对应的商品编号
        if (isNeedFindMdm && (queryStockIn.getBarNo().startsWith("20") || queryStockIn.getBarNo().startsWith("29"))) {
            // Codes starting with 20 or 29 are first searched exactly as entered with barNoMode 0;
            // a non-empty stock list is returned at once and all barcode parsing is skipped.
            SearchShopStockIn in = new SearchShopStockIn().transferQueryStockInToGetGoodWarehouseIn(queryStockIn, barNoMode);
            serviceResponse = warehouseCentreService.searchShopStock(restTemplate, session, in);
            // An error reply or an empty list is not returned here; control falls through to
            // parsing and a second search.
            if (serviceResponse.getReturncode().trim().equals("0")) {
                SearchShopStockOut searchShopStockOut = (SearchShopStockOut) serviceResponse.getData();
                if (null != searchShopStockOut.getShopStockList() && searchShopStockOut.getShopStockList().size() > 0) {
                    QueryGoodWarehouseOut queryGoodWarehouseOut = new QueryGoodWarehouseOut();
                    queryGoodWarehouseOut.setShopStockList(searchShopStockOut.getShopStockList());

                    return ServiceResponse.buildSuccess(queryGoodWarehouseOut);
                }
            }
        }

        // Parsing runs only when the scale rule lookup succeeded; otherwise the entered code is
        // searched unchanged with barNoMode 0.
        if (isNeedFindMdm && "0".equals(respElec.getReturncode())) {
            ElecScaleCodeRuleOut elecCodeRuleOut = (ElecScaleCodeRuleOut) respElec.getData();
            List<ElecScaleCodeRule> elecCodeRules = elecCodeRuleOut.getElecscalecoderule();
            eleMode = elecCodeRuleOut.getCodeRule();
            // Mode precedence: codeRule "1" gives 1, JYMS "1" then gives 2, and the barNoMode
            // returned by analyzeCodeInfo finally replaces either. Example: codeRule "1" with JYMS
            // "0" passes 1 into analyzeCodeInfo.
            if ("1".equals(eleMode)) {
                barNoMode = 1;
            }

            if ("1".equals(jyms)) {
                // JYMS为1时使用条码类型2
                barNoMode = 2;
            }
            // 条形码进行计算解析
            AnalyzeBarcodeDef codeInfo = posLogicCompoment.analyzeCodeInfo(barNoMode, queryStockIn.getBarNo(), "0");

            // A code that fails validation ends the request before any further stock search.
            if (!codeInfo.getValidate()) {
                return ServiceResponse.buildFailure(session, "100000", "该条形码无法通过校验，请重新录入");
            }
            // The parsed barNo replaces the entered one, so the final search uses the extracted
            // code.
            queryStockIn.setBarNo(codeInfo.getBarNo());
            isNeedFindDzc = codeInfo.getIsNeedFindDzc();
            priceMode = codeInfo.getPriceMode();
            originalBarNo = codeInfo.getOriginalBarNo();
            disMode = codeInfo.getDisMode();
            disValue = codeInfo.getDisValue();
            barNoMode = codeInfo.getBarNoMode();

            if (isNeedFindDzc) {

                // The whole rule list is passed, but the MMDD and DDHH expiry day settings come
                // only from the first rule; an empty list skips scale matching.
                if (elecCodeRules.size() > 0) {

                    //解析电子码条形码获取电子码对象
                    dzc = posLogicCompoment.analyzeBarcode(queryStockIn.getBarNo(), elecCodeRules, elecCodeRules.get(0).getExpModeMMDDDays(),
                            elecCodeRules.get(0).getExpModeDDHHDays(), elecCodeRuleOut.getCodeRule());

                    // retCode 2 rejects the sale as expired, 1 sets isdzcm, and any other value
                    // continues to the search.
                    if (dzc.getRetCode() == 2) {
                        return ServiceResponse.buildFailure(session, "100000", "该商品已过期，不允许销售");
                    }
                    if (dzc.getRetCode() == 1) {
                        isdzcm = true;
                    }
                }
            }
        }

        // barNoMode here is the value from analyzeCodeInfo, or 0 when parsing was skipped.
        SearchShopStockIn in = new SearchShopStockIn().transferQueryStockInToGetGoodWarehouseIn(queryStockIn, barNoMode);
        serviceResponse = warehouseCentreService.searchShopStock(restTemplate, session, in);
        // A failing warehouse reply is returned unchanged, keeping the warehouse's own code and
        // message.
        if (!serviceResponse.getReturncode().trim().equals("0")) {
            return serviceResponse;
        }
        SearchShopStockOut searchShopStockOut = (SearchShopStockOut) serviceResponse.getData();
        QueryGoodWarehouseOut queryGoodWarehouseOut = new QueryGoodWarehouseOut();
        // Unlike the early search, a null or empty stock list is still returned as success.
        queryGoodWarehouseOut.setShopStockList(searchShopStockOut.getShopStockList());

        return ServiceResponse.buildSuccess(queryGoodWarehouseOut);
    }

    /**
     * 根据条码查询仓库库存信息:查询可售卖信息
     */
    public ServiceResponse searchStocks(ServiceSession session, JSONObject paramsObject) {
        // The checks run in the order entId, code, erpCode, shopCode, and the first missing value
        // is reported.
        if (paramsObject == null) {
            return ServiceResponse.buildFailure(session, "50003");
        }
        Long entId = paramsObject.getLong("entId");
        if (entId == null) {
            return ServiceResponse.buildFailure(session, "100000", "查询库存的参数entId不能为空", new Object[]{new Object()});
        } else {
            session.setEnt_id(entId);
        }

        if (StringUtils.isEmpty(paramsObject.getString("code"))) {
            return ServiceResponse.buildFailure(session, "100000", "商品条码不能为空", new Object[]{new Object()});
        }

        if (StringUtils.isEmpty(paramsObject.getString("erpCode"))) {
            return ServiceResponse.buildFailure(session, "100000", "erpCode不能为空", new Object[]{new Object()});
        }

        if (StringUtils.isEmpty(paramsObject.getString("shopCode"))) {
            return ServiceResponse.buildFailure(session, "100000", "shopCode不能为空", new Object[]{new Object()});
        }
        SearchStocksIn searchStocksIn = JSON.parseObject(paramsObject.toJSONString(), SearchStocksIn.class);

        ElecScaleCodeRuleIn elecScaleCodeRuleIn = new ElecScaleCodeRuleIn();

        elecScaleCodeRuleIn.setErpCode(searchStocksIn.getErpCode());
        elecScaleCodeRuleIn.setMkt(searchStocksIn.getShopCode());
        ServiceResponse respElec = posManagerService.getElecCode(restTemplate, session, elecScaleCodeRuleIn);
        // 电子秤条码规则
        String eleMode = "";
        // When the rule lookup fails, the code is sent to the warehouse unchanged.
        if ("0".equals(respElec.getReturncode())) {
            ElecScaleCodeRuleOut elecCodeRuleOut = (ElecScaleCodeRuleOut) respElec.getData();
            elecCodeRuleOut.getElecscalecoderule();
            eleMode = elecCodeRuleOut.getCodeRule();
            if ("1".equals(eleMode)) {
                // With codeRule "1", a 13-character code starting with 210 is converted by
                // CastUtil, and a 4-character code is first prefixed with 99 (1234 becomes 991234)
                // before conversion; every other code passes unchanged.
                if (searchStocksIn.getCode().length() == 13 && searchStocksIn.getCode().startsWith("210")) {
                    searchStocksIn.setCode(CastUtil.castAeonGoodsCode(searchStocksIn.getCode()));
                } else if (searchStocksIn.getCode().length() == 4) {

                    searchStocksIn.setCode(CastUtil.castAeonGoodsCode("99" + searchStocksIn.getCode()));

                }
            }
        }
        // Only code, erpCode and shopCode reach the warehouse request; other input fields are
        // dropped.
        SearchStocksWIn in = new SearchStocksWIn();
        in.setCode(searchStocksIn.getCode());
        in.setErpCode(searchStocksIn.getErpCode());
        in.setShopCode(searchStocksIn.getShopCode());

        ServiceResponse serviceResponse = warehouseCentreService.searchStocks(restTemplate, session, in);
        // A failing reply is returned unchanged; otherwise its SearchStocksOut payload is
        // rewrapped in a new success reply.
        if (!serviceResponse.getReturncode().trim().equals("0")) {
            return serviceResponse;
        }
        SearchStocksOut out = (SearchStocksOut) serviceResponse.getData();
        return ServiceResponse.buildSuccess(out);
    }


}
