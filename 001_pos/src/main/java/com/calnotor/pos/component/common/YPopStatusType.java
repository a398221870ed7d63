/*
 * Code tables for the promotion service exchange. They hold command names sent for promotion
 * trials, coupon use, returns, member lookups and coupon purchases, followed by policy group
 * codes, memo prefixes for manual discounts, gift code modes, return codes, and type codes for
 * coupons, cancellations, customer ids, card status, discount order, limits and promotion kinds.
 * Every value is a String compared as text. The same value recurs across groups, so a code has
 * meaning only within its own group.
 */
package com.calnotor.pos.component.common;

/*
 * 营销结果类型定义
 */
public class YPopStatusType {
	/* 营销处理模式定义 */
	public static String cmdtype_calcsinglepop = "calnotor.omp.event.promotion.calcsingle"; // 单品促销试算
	/**
	 * Command values are dotted service method names. Most share the calnotor prefix, but the
	 * Siebel member query and GETGIVERULE_URL do not.
	 */
	public static String cmdtype_calcorderpop = "calnotor.omp.event.promotion.calc"; // 整单促销试算
	public static String cmdtype_couponquery = "calnotor.omp.event.couponuse.get"; // 礼券查询
	public static String cmdtype_couponsale = "calnotor.omp.event.couponuse.consume"; // 礼券销售
	public static String cmdtype_ordersave_old = "calnotor.omp.event.coupongain.calc"; // 单据保存营销(旧)
	/**
	 * The old and new order-save commands sit in the same coupongain namespace and differ only in
	 * the last segment, calc versus saveorder.
	 */
	public static String cmdtype_ordersave = "calnotor.omp.event.coupongain.saveorder"; // 单据保存营销(新)
	public static String cmdtype_ordercancel = "calnotor.omp.event.salereturn.ordercancel"; // 单据作废
	public static String cmdtype_limitsend = "calnotor.omp.event.promotion.calcaffirm"; // 限时促销提交
	public static String cmdtype_back_checkreturn = "calnotor.omp.event.salereturn.checkreturn"; // 退货检查接口
	public static String cmdtype_back_affirmreturn = "calnotor.omp.event.salereturn.affirmreturn"; // 退货确定接口
	public static String cmdtype_back_cancelreturn = "calnotor.omp.event.salereturn.cancelreturn"; // 退货取消接口
	/**
	 * Sale submission and marketing recovery differ only by the _s suffix on recalc.
	 */
	public static String cmdtype_sendsale = "calnotor.omp.event.coupongain.recalc"; // 销售提交
	public static String cmdtype_sendrecalc = "calnotor.omp.event.coupongain.recalc_s"; // 提交恢复营销
	public static String cmdtype_siebel_memberauth = "omc.siebel.crminfo.auth"; // 系统siebel会员信息查询
	public static String cmdtype_crm_memberauth = "calnotor.ocm.info.main.auth"; // 系统crm会员信息查询
	public static String cmdtype_exchangecoupon_query = "calnotor.omc.accnt.rule.searchrule"; // 兑券返回可供兑换的优惠券规则
	public static String cmdtype_exchangecoupon_save = "calnotor.omc.accnt.rule.exchangecoupon"; // 提交兑换信息
	public static String cmdtype_exchangecoupon_order = "calnotor.omc.accnt.getdetail"; // 查询已兑换的订单信息
	public static String cmdtype_lqbsale = "calnotor.omc.accnt.changeye"; // 乐全宝扣款
	/**
	 * This shares the calcaffirm ending with cmdtype_limitsend but sits under coupongain instead
	 * of promotion, so the two are distinct commands.
	 */
	public static String cmdtype_clearmemcached = "calnotor.omp.event.coupongain.calcaffirm"; // 清理翼POP缓存
	public static String cmdtype_getbuycouponlist = "calnotor.omp.activities.getlistoffline"; // 购券查询
	public static String cmdtype_sendbuycouponorder = "calnotor.omp.activities.buycoupon.submitorderoffline"; // 提交购券订单
	public static String cmdtype_reverseorder = "calnotor.omp.activities.buycoupon.reverseorderoffline"; // 废弃购券订单
	
	/**
	 * Despite the _URL names, these hold method names like the cmdtype_ fields. COUPONUSEGET_URL
	 * and CRMINFOAUTH_URL carry the same strings as cmdtype_couponquery and
	 * cmdtype_crm_memberauth.
	 */
	public static String COUPONUSEGET_URL = "calnotor.omp.event.couponuse.get";	//礼券查询
	public static String CRMINFOAUTH_URL = "calnotor.ocm.info.main.auth";	//会员认证
	public static String COUPONPAY_URL = "calnotor.omp.event.couponuse.couponpay"; // 交单保存营销
	public static String COUPONUSEGETONLINE_URL = "calnotor.omp.event.couponuse.getonline";	//会员认证(用于获取会员绑定礼券)

	public static String GETGIVERULE_URL = "omp.event.report.getGiverule";
	
	/* 营销分组编号 */
	public static String pop_policy_group_grant_goods = "GRANT"; // 赠送饼卡分组编号
	public static String pop_policy_group_total = "TOTAL"; // 汇总分组编码
	/**
	 * The three cake-card groups share the AEONGRANT prefix and differ only in the two-letter
	 * suffix: ZK for order discount, YH for amount off, and PA for single-item discount.
	 */
	public static String pop_policy_group_grant_order = "AEONGRANTZK"; // 饼卡整单折扣
	public static String pop_policy_group_barcode_discA = "AEONGRANTYH"; // 饼卡金额优惠
	public static String pop_policy_group_barcode_discB = "AEONGRANTPA"; // 饼卡单品折扣
	
	public static String pop_policy_group_gift = "GIFT"; // 礼品分组名称
	
	public static String pop_policy_group_erpvip = "ERPVIP"; // erp流程使用
	
	public static String pop_policy_group_pointuse = "POINTUSE"; // 积分全额抵现分组名称
	
	/* 营销备注信息 */
	public static String pop_policy_memo_dpamount = "单品手工折让,￥"; // 单品手工折让
	/**
	 * Each manual-discount memo ends in a comma followed by its unit sign, ¥ for amounts off and %
	 * for rates.
	 */
	public static String pop_policy_memo_dprate = "单品手工折扣,%"; // 单品手工折扣
	public static String pop_policy_memo_barcode = "条码优惠"; // 条码优惠
	public static String pop_policy_memo_zpamount = "整单手工折让,￥"; // 整单手工折让
	public static String pop_policy_memo_zprate = "整单手工折扣,%"; // 整单手工折扣
	/**
	 * This is a policy group code, not a memo, even though it sits among the memo strings.
	 */
	public static String pop_policy_group_aeoncoupon = "AEONCOUPONZK"; // 印花整单折扣
	
	public static String pop_policy_group_vip = "VIP"; // 会员分组名称
	public static String pop_policy_group_promotion = "PROMOTION"; // 促销分组名称
	
	public static String pop_policy_group_pointEx = "POINTEXCH"; // 积分抵现分组名称
	public static String pop_policy_group_prefe = "PREFE"; // 礼券分组名称
	public static String pop_policy_group_point = "POINTGAIN"; // 赠送积分分组名称
	public static String pop_policy_group_paydisc = "PAYDISCOUNT"; // 支付减免分组名称
	public static String pop_policy_group_pointbase = "POINTGAINBASE";
	public static String pop_policy_group_overage = "GRANTSY"; // 残值分组名称
	public static String pop_policy_group_vipe = "VIPE"; // 会员品牌电子券 分组名称
	public static String pop_policy_group_discount = "DISCOUNT"; // 打折优惠券分组名称
	/* 礼品券码方式 */
	public static String gift_codemode_goods = "0000000001"; // 礼品按商品编码
	/**
	 * Each mode is ten characters with a single 1, and the place of that 1 counted from the right
	 * marks the basis: goods 1st, gift rule 2nd, rule 3rd, brand 4th, category 5th, supplier 6th.
	 */
	public static String gift_codemode_zg = "0000000010"; // 礼品按赠送规则编码
	public static String gift_codemode_gz = "0000000100"; // 礼品按规则编码
	public static String gift_codemode_pp = "0000001000"; // 礼品按品牌编码
	public static String gift_codemode_pl = "0000010000"; // 礼品按品类编码
	public static String gift_codemode_gys = "0000100000"; // 礼品按供应商编码

	/* 错误码定义 */
	public static String returncode_0 = "0"; // 成功
	/**
	 * 88888 counts as success but tells the caller to fetch again.
	 */
	public static String returncode_88888 = "88888"; // 成功,需要重新取

	public static String returncode_99997 = "99997"; // 系统拒绝
	public static String returncode_99998 = "99998"; // 参数错误
	 

	/* 礼券代码定义 */
	public static String coupon_type_sale = "0"; // 销售礼券
	/**
	 * Coupon types, full-cancel types and customer id types reuse "0" and "1" with unrelated
	 * meanings; "1" is a stored-value card sale here, a stored-value card return below, and the
	 * card-number id type.
	 */
	public static String coupon_type_salecz = "1"; // 销售储值卡

	/* 单据完全取消类型 */
	public static String order_type_cancel = "0"; // 取消
	public static String order_type_cancelcz = "1"; // 还储值卡

	/* 会员卡ID类型 */
	public static String customer_idtype_cardno = "1"; // 卡号
	/**
	 * Customer id types run from "1" to "7" for numbered identifiers, then letters A to C for
	 * track data, QR code and web customer id.
	 */
	public static String customer_idtype_phone = "2"; // 手机号
	public static String customer_idtype_email = "3"; // 用户Email
	public static String customer_idtype_qq = "4"; // 用户QQ号
	public static String customer_idtype_wx = "5"; // 微信uid
	public static String customer_idtype_alipay = "6"; // 支付宝ID
	public static String customer_idtype_sinawb = "7"; // 新浪微博ID
	public static String customer_idtype_track = "A"; // 磁道信息
	public static String customer_idtype_qrcode = "B"; // 二维码
	public static String customer_idtype_cid = "C"; // WEB系统中客户ID
	/* 会员卡状态 */
	public static String customer_status_normal = "04"; // 正常
	/* 优惠顺序定义 */
	public static String order_pay_except = "0"; // 优先支付后减免
	public static String order_pay_zszk = "1"; // 先折扣后支付
	/* 限制类型定义 */
	public static String limit_type_lock = "0"; // 锁定行为
	public static String limit_type_unlock = "1"; // 非锁定行为

	/**
	 * Promotion kinds are five-digit 971xx codes, and they are not listed in numeric order; 97124
	 * appears after 97128.
	 */
	public static String pop_type_jj = "97110"; // 营销类型-整单减价
	public static String pop_type_mj = "97116"; // 营销类型-满减
	public static String pop_type_mzhe = "97117"; // 营销类型-满折
	public static String pop_type_zhjj = "97121"; // 营销类型-组合减价

	public static String pop_type_zfzk = "97123"; // 营销类型-支付折扣?
	public static String pop_type_yjhx = "97125"; // 营销类型-应急行销
	public static String pop_type_mzeng = "97126"; // 营销类型-满赠
	public static String pop_type_cwmz = "97157"; // 营销类型-错位满赠
	public static String pop_type_jjhg = "97128"; // 营销类型-减价还赠
	public static String pop_type_zkhg = "97129"; // 营销类型-折扣还赠
	public static String pop_type_yhzj = "97124"; // 营销类型-优惠金额折价
	
	public static String pop_type_aeonzk="97164";//特价,整单
	
	public static String pop_type_cq="97180";//长期同期活动,单品

	/**
	 * Gift, coupon and residual-value grants use four-digit 998x codes, and the two barcode offers
	 * use 9998 and 9999.
	 */
	public static String pop_type_goods = "9980"; // 赠品
	public static String pop_type_order = "9981"; // 赠券
	public static String pop_type_overage = "9982"; // 赠送残值

	public static String pop_type_barcodeA = "9998"; // 指定优惠
	public static String pop_type_barcodeB = "9999"; // 指定折扣
	
	/**
	 * This is the same string as pop_policy_group_erpvip, so this promotion type and that group
	 * code cannot be told apart by value.
	 */
	public static String pop_type_erpvip="ERPVIP";//erp会员活动
}
