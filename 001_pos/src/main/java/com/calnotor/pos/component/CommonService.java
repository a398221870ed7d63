/*
 * Serves as a base bean that holds public, autowired clients for the promotion, order, warehouse,
 * contract, CRM, points, manager and other back-end services. Subclasses call these clients
 * directly as inherited fields; AeonCouponServiceImpl, for example, reaches the coupon query
 * through posManagerService. The nested PosReturnCode class gathers the string return codes passed
 * to ServiceResponse.buildFailure by classes in this package. The bean exists only when epos.run
 * is yes or unset.
 */
package com.calnotor.pos.component;

import com.calnotor.pos.component.service.AeonAMCService;
import com.calnotor.pos.component.service.AeonAcsService;
import com.calnotor.pos.component.service.AeonIBMCrmService;
import com.calnotor.pos.component.service.BaseService;
import com.calnotor.pos.component.service.ContractCentreSerivce;
import com.calnotor.pos.component.service.MainDataCentreService;
import com.calnotor.pos.component.service.OrderCentreSerivce;
import com.calnotor.pos.component.service.PosManagerService;
import com.calnotor.pos.component.service.PosSVService;
import com.calnotor.pos.component.service.PromotionCentreService;
import com.calnotor.pos.component.service.WarehouseCentreService;
import com.calnotor.pos.component.service.ZhongBaio2oService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
public class CommonService extends BaseService{
        
        /**
         * 商品促销中心
         */
        @Autowired
        public PromotionCentreService promotionCentreService;
        
        @Autowired
        public PosSVService posSVService;
        
        /**
         * Used by AeonCouponServiceImpl for its coupon queries, with the caller supplying its own
         * RestTemplate for each call.
         */
        @Autowired
        public PosManagerService posManagerService;
        
        /**
         * 仓库中心
         */
        @Autowired
        public WarehouseCentreService warehouseCentreService;
        
        /**
         *订单中心
         */
        @Autowired
        public OrderCentreSerivce orderCentreSerivce;
        
        @Autowired
        public MainDataCentreService mainDataCentreService;
        
        @Autowired
        public ContractCentreSerivce contractCentreSerivce;//合同中心
        
        @Autowired
        public AeonIBMCrmService aeonIBMCrmService;//CRM接口调用
        
        @Autowired
        public AeonAcsService aeonAcsService;//积分接口调用
        
        @Autowired
        public AeonAMCService aeonIBMACMService; //促销接口调用
        
        /**
         * A second field of the same PromotionCentreService type as promotionCentreService; the
         * container fills both.
         */
        @Autowired
        public PromotionCentreService promotionService; //促销信息提供接口
        
        @Autowired
        public MallGoodsServiceImpl mallGoodsServiceImpl;
        
        @Autowired
        public ZhongBaio2oService zhongBaio2oService; //o2o 专有接口
        
      /**
       * Package-private and nested, so only classes in com.calnotor.pos.component can use these
       * codes, and classes that do not extend CommonService, such as CartServiceImpl, must write
       * CommonService.PosReturnCode.
       */
      static class PosReturnCode {
           
            public static final String NO_PERMISSION = "1000";//验证不通过
            
            public static final String REFUSE_GRANT = "1001";//螺旋系统拒绝对象验证
            
            public static final String REVESE_FAILURE = "2001";//退货失败code
            
            public static final String REVESE_SUCCESS = "2000";//退货成功code
            
            /**
             * The generic failure code used by each buildFailure call in the coupon and cart
             * services, except where the coupon calculation supplies its own error code.
             */
            public static final String RESPONSE_FAILURE = "100000";
            
            public static final String RESPONSE_GOODSNOMATCH = "1005";//商品无匹配code
            
            /**** 会员续保 *****/
            /**
             * 会员过期
             */
            public static final String RESPONSE_MEMBERRENEW = "1002";//会员过期
            /**
             * 会员折扣过期
             */
            public static final String RESPONSE_NODISRENEW = "1003";//会员折扣过期
            /**
             * 会员不需要续保
             */
            public static final String RESPONSE_NORENEW = "1004";//不需要续保
            
            public static final String COUPON_NEEDAMOUNT = "3000";//需要录入金额
            
            
            public static final String ESYSTEM_NOPERMISSION = "3001";//不支持的核销方式
            
            public static final String ESYSTEM_NOTCONNECT = "3002";//两套系统连接中断
            
            /**
             * 移动微支付
             */
            public static final String MOBILE_PAY_AEON = "4000";
            
            public static final String SNO_ERROR = "2002";
            /**
             * 银联卡BIN(对应需要使用某些银联卡才有的支付方式) 限制
             */
            public static final String BANKCARD_BIN_ERROR = "2003";//限制某些银行卡支付
            
            /** CZK */
            public static final String CZKREVESE_FAILURE = "2005";//退货失败--CZK回退失败
            public static final String SAVEORDERPAY_FAILURE = "2006";//收银失败--CZK收银失败
            
        }
        
        
}
