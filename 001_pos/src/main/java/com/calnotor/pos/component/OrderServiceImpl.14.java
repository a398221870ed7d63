package com.calnotor.pos.component;

import com.alibaba.fastjson.JSON;
import com.calnotor.enu.order.OrderStateEnum;
import com.calnotor.model.order.OrdersDetailModel;
import com.calnotor.model.order.OrdersDetailPopModel;
import com.calnotor.model.order.OrdersGainDetailModel;
import com.calnotor.model.order.OrdersGainModel;
import com.calnotor.model.order.OrdersUseCouponModel;
import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.component.common.YPopStatusType;
import com.calnotor.pos.model.CacheModel;
import com.calnotor.pos.model.Coupon;
import com.calnotor.pos.model.CouponUse;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.Payment;
import com.calnotor.pos.model.PopDetail;
import com.calnotor.pos.model.orderCentre.SaleOrders;
import com.calnotor.pos.model.orderCentre.request.DeleteOrderLocal;
import com.calnotor.pos.model.orderCentre.response.SaveOrdersOut;
import com.calnotor.pos.model.promotionCentre.SellPayment;
import com.calnotor.pos.model.promotionCentre.request.CouponGainCalcIn;
import com.calnotor.pos.model.promotionCentre.request.CouponuseConsumeIn;
import com.calnotor.pos.model.promotionCentre.response.CouponGainCalcOut;
import com.calnotor.pos.model.request.SaleReturnQueryIn;
import com.calnotor.pos.service.OrderService;
import com.calnotor.pos.service.common.CacheModelService;
import com.calnotor.pos.util.ManipulatePrecision;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.client.RestTemplate;

/**
 * Builds and saves sale and return orders through the order centre, and rebuilds a cached order
 * from a queried original sale so it can be returned. On failure, each path sets calcResult to -1
 * with an error code and message on the CacheModel instead of throwing.
 */
public class OrderServiceImpl extends CommonService implements OrderService {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrderServiceImpl.class);
	@Autowired
	RestTemplate restTemplate;
	@Autowired
	CacheModelService cacheModelService;
	@Autowired
	PosLogicServiceImpl posLogicServiceImpl;

	/**
	 * <p>
	 * 保存订单
	 * </p>
	 *
	 * @param cacheModel
	 * @param session
	 * @return
	 */
	private CacheModel saveSaleOrder(CacheModel cacheModel, ServiceSession session) {
		// 服务返回
		ServiceResponse response = null;
		// 订单本地支付成功
		cacheModel.getOrder().setPayState(2);
		// Pay and order state are set before SaleOrders.fromCacheModel below, so the saved order
		// carries the paid state.
		cacheModel.getOrder().setOrderState(7);
		// 时间更新
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The pay date is formatted first and then copied into the create date, so both timestamps
		// are identical to the second.
		cacheModel.getOrder().setPayDate(df.format(new Date()));
		// 订单创建时间和订单付款时间一致
		cacheModel.getOrder().setCreateDate(cacheModel.getOrder().getPayDate());
		// 缓存对象,订单信息
		SaleOrders order = SaleOrders.fromCacheModel(cacheModel);
		// 券核销入参
		CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();
		// 流水号
		couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
		// 计算ID
		couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
		// 为正常的券
		couponuseConsumeIn.setType("0");
		//入参
		Map<String, Object> map=new HashMap<>();
		//例外订单的订单类型设为1
		if(SellType.ISEXERCISE(cacheModel.getOrder().getOrderType())) {
			// Only the SaleOrders copy gets type "1". The cached order keeps its original type, so
			// the later ISEXERCISE checks still see the exercise type.
			order.getOrders().setOrderType("1");
		}
		map.put("data", order);
		if (!SellType.ISEXERCISE(cacheModel.getOrder().getOrderType())) {
			response = orderCentreSerivce.receiveOrderAll(restTemplate, session, map);
		}else {
			response = orderCentreSerivce.receiveOrderAll(restTemplate, session, map);
		}
		//返回对象
		SaveOrdersOut saveOrdersOut=null;
		String sheetNo = "";
		// 订单保存成功
		if ("0".equals(response.getReturncode()) || "1".equals(response.getReturncode())) {
			// 单号
			saveOrdersOut=(SaveOrdersOut)response.getData();
			sheetNo = saveOrdersOut.getSheetNo();
			// 调用周边服务接口
			if (excuteZuul(response.getReturncode(), sheetNo, "1")) {
				if (!SellType.ISEXERCISE(cacheModel.getOrder().getOrderType())) {
					//本地券核销取消
					if(cacheModel.getPopMode() ==1 || cacheModel.getPopMode() ==2|| cacheModel.getPopMode() ==3) {
						response = reversePromotion(session, cacheModel, couponuseConsumeIn);
						// 设置错误的信息，本地回退了
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode(response.getReturncode());
						if(null!=response.getData() && !"".equals(response.getData().toString())) {
							cacheModel.setErrMsg(response.getData().toString());
						}else {
							cacheModel.setErrMsg(response.getData().toString());
						}
						return cacheModel;
					}else {
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode("100000");
						cacheModel.setErrMsg("订单中心保存失败");
						return cacheModel;
					}				
				}else {
					cacheModel.setCalcResult(-1);
					cacheModel.setErrCode(response.getReturncode());
					if(null!=response.getData() && !"".equals(response.getData().toString())) {
						cacheModel.setErrMsg(response.getData().toString());
					}else {
						cacheModel.setErrMsg(response.getData().toString());
					}
					return cacheModel;
				}
				
			} else {
				// 设置保存的信息
				cacheModel.getOrder().setSaveStatus(response.getReturncode());
				cacheModel.getOrder().setSendSuccess(true);
				cacheModel.getOrder().setIdSheetNo(sheetNo);
			}
		}
		// 订单保存失败
		else {
			// "101" and "201" are duplicate-order answers. Here the data is a JSON string that is
			// parsed, not a SaveOrdersOut object that is cast.
			if("101".equals(response.getReturncode()) || "201".equals(response.getReturncode())){		
				saveOrdersOut=JSON.parseObject(response.getData().toString(), SaveOrdersOut.class);
				String terminalSno=saveOrdersOut.getTerminalSno();
				LOGGER.info("小票号terminalSno："+terminalSno);
				String serviceSno="";
				//重复订单先返回本地小票号
				cacheModel.setErrMsg(cacheModel.getOrder().getTerminalSno());
				if(cacheModel.getPopMode() ==1 || cacheModel.getPopMode() ==2|| cacheModel.getPopMode() ==3) {
					// The reversal result is ignored on this path; the outcome is always error
					// code 2002.
					reversePromotion(session, cacheModel, couponuseConsumeIn);
				}
				if(StringUtils.isNotBlank(terminalSno)) {
					//返回重复的小票号
					serviceSno=terminalSno;
					cacheModel.setErrMsg(serviceSno);
				}
				try {
					//201时删除本地订单，失败时最多重试两次
					if("201".equals(response.getReturncode())){
						DeleteOrderLocal dol=new DeleteOrderLocal();
						dol.setSaleMarketCode(cacheModel.getOrder().getShopCode());
						dol.setTerminalSno(cacheModel.getOrder().getTerminalSno());
						dol.setTerminalNo(cacheModel.getOrder().getTerminalNo());
						response = orderCentreSerivce.deleteSaleOrdersLocal(restTemplate, session, dol);
						int i=0;
						while(!response.getReturncode().equals("0") && i<2){
							response = orderCentreSerivce.deleteSaleOrdersLocal(restTemplate, session, dol);
							i++;
						}					
					}
					
				} catch (Exception e) {
					// Any exception during the delete turns the duplicate into a generic save
					// failure with code 100000 instead of 2002.
					cacheModel.setCalcResult(-1);
					cacheModel.setErrCode("100000");
					cacheModel.setErrMsg("订单中心保存失败");
					return cacheModel;
				}
				
				cacheModel.setCalcResult(-1);
				cacheModel.setErrCode("2002");
				return cacheModel;
			}else {
				if (cacheModel.getPopMode() == 1||cacheModel.getPopMode() ==2||cacheModel.getPopMode() ==3) {
					// 调用券核销取消
					response = reversePromotion(session, cacheModel, couponuseConsumeIn);
					// 设置错误的信息，本地回退了
					cacheModel.setCalcResult(-1);
					cacheModel.setErrCode(response.getReturncode());
					// Reversal code "2000" is read as a successful reversal; every other code is
					// reported as a failed one.
					if ("2000".equals(response.getReturncode())) {
						cacheModel.setErrMsg("订单保存失败，冲正成功");
					} else {
						cacheModel.setErrMsg("订单保存失败，冲正失败");
					}
					return cacheModel;
				} else {
					// 设置错误的信息
					cacheModel.setCalcResult(-1);
					cacheModel.setErrCode("100000");
					cacheModel.setErrMsg("订单中心保存失败");
					return cacheModel;
				}
			}		
		}
		return cacheModel;

	}
		
	/**
	 * <p>
	 * 保存退货订单
	 * </p>
	 *
	 * @param cacheModel
	 * @param session
	 * @param newTerminalSno
	 * @return
	 */
	private CacheModel saveSaleReturnOrder(CacheModel cacheModel, ServiceSession session, String newTerminalSno) {
		// 服务返回
		ServiceResponse response = null;
		//服务返回
		ServiceResponse sp = null;
		// 调用提交促销中心券核销
		if ((cacheModel.getPopMode() == 1||cacheModel.getPopMode() ==2||cacheModel.getPopMode() ==3) && !"2".equals(cacheModel.getOrder().getOrderType())) {
			// 重新核销
			if (cacheModel.getPayConfirmStatus() != 0&&(cacheModel.getPopMode() ==1||cacheModel.getPopMode() ==2||cacheModel.getPopMode() ==3)&&!"2".equals(cacheModel.getOrder().getOrderType())) {
				response = couponConsume(cacheModel, session, cacheModel.getPayConfirmStatus());
				// 设置错误的信息，本地回退了
				cacheModel.setCalcResult(-1);
				cacheModel.setErrCode(response.getReturncode());
				if(null!=response.getData() && !"".equals(response.getData().toString())) {
					cacheModel.setErrMsg(response.getData().toString());
				}else {
					cacheModel.setErrMsg(response.getData().toString());
				}
				return cacheModel;
			} else {
				CouponuseConsumeIn couponuseConsumeIn = new CouponuseConsumeIn();
				couponuseConsumeIn.setBillno(cacheModel.getOrder().getFlowNo());
				couponuseConsumeIn.setCalcBillId(cacheModel.getOrder().getSeqNo());
				List<Payment> couponPayments = posLogicServiceImpl.getCouponPayments(cacheModel.getPayments());
				if (couponPayments != null && couponPayments.size() != 0) {
					couponuseConsumeIn.setSellPayments(Payment.transferSellPayment(couponPayments,SellType.ISBACK(cacheModel.getOrder().getOrderType())));
					// 为正常的券
					couponuseConsumeIn.setType("0");
					// The cached market data is cleared before coupons and points are consumed.
					cacheModel.callMarketClear();
		            response = promotionCentreService.couponAndPointsConsume(restTemplate, session, couponuseConsumeIn);		
									
					// 核销失败
					if (!"0".equals(response.getReturncode())) {
						// For "60003", the error is returned as is, with no reversal. For every
						// other failure code, the sent payments are kept as reverse payments and
						// consumption is called with status 5.
						if("60003".equals(response.getReturncode())) {
							// 设置错误的信息
							cacheModel.setCalcResult(-1);
							cacheModel.setErrCode(response.getReturncode());
							if (null != response.getData() && !"".equals(response.getData().toString())) {
								cacheModel.setErrMsg(response.getData().toString());
							} else {
								cacheModel.setErrMsg(response.getData().toString());
							}
							return cacheModel;	
						}else {			
							// 冲正信息保存到本地
							List<SellPayment> reversePayments = couponuseConsumeIn.getSellPayments();
							cacheModel.setReversePayments(reversePayments);
							response = couponConsume(cacheModel, session, 5,response);
							// 设置错误的信息，本地回退了
							cacheModel.setCalcResult(-1);
							cacheModel.setErrCode(response.getReturncode());
							if (null != response.getData() && !"".equals(response.getData().toString())) {
								cacheModel.setErrMsg(response.getData().toString());
							} else {
								cacheModel.setErrMsg(response.getData().toString());
							}
							return cacheModel;					
						}									
					}
				}	
				
				
	            //核销成功后计算积分
				if (StringUtils.isNotBlank(cacheModel.getOrder().getOriginTerminalSno())) {
				// 调用coupongainCalc入参
				CouponGainCalcIn couponGainCalcIn = new CouponGainCalcIn();
				couponGainCalcIn.fromCacheModel(cacheModel);
				sp = promotionCentreService.coupongainCalc(restTemplate, session, couponGainCalcIn);
				// 计算失败
				if (!"0".equals(sp.getReturncode())) {
					//返回88888时清空计算单号后重新调用
					if(YPopStatusType.returncode_88888.equals(sp.getReturncode())) {
						// On "88888" the calculation is retried once with an empty calc bill id.
						// There is no further retry.
						couponGainCalcIn.setCalcBillid("");
						sp=new ServiceResponse();
						sp = promotionCentreService.coupongainCalc(restTemplate, session, couponGainCalcIn);	
					}
					if (!"0".equals(sp.getReturncode())) {
						// A failure after the retry rolls back through couponConsume with status
						// 7, passing the failed calculation response.
						response = couponConsume(cacheModel, session, 7,sp);
						// 设置错误的信息，本地回退了
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode(response.getReturncode());
						if (null != response.getData() && !"".equals(response.getData().toString())) {
							cacheModel.setErrMsg(response.getData().toString());
						} else {
							cacheModel.setErrMsg(response.getData().toString());
						}
						return cacheModel;	
					}else {
						// 设置错误的信息
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode(sp.getReturncode());
						if (null != sp.getData() && !"".equals(sp.getData().toString())) {
							cacheModel.setErrMsg(sp.getData().toString());
						} else {
							cacheModel.setErrMsg(sp.getData().toString());
						}
						return cacheModel;
					}
				}
				CouponGainCalcOut couponGainCalcOut = (CouponGainCalcOut) sp.getData();					
				// 把返回的信息刷新到订单
				cacheModel = posLogicServiceImpl.RefreshOrderAfterOrderSave(cacheModel, couponGainCalcOut);
				// The refresh can itself mark the model as failed. In that case nothing is cached
				// or sent.
				if (cacheModel.getCalcResult() == -1) {
					return cacheModel;
				}
				// The cache is saved after points are refreshed and before the order centre call,
				// so a later save failure still leaves the refreshed data cached.
				cacheModelService.saveOrUpdateCacheModel(cacheModel);
				}
			}	
		}
		
		// 刷新为新生成的小票号
			if(StringUtils.isNotBlank(newTerminalSno)){
				// The new ticket number is applied after coupon handling and before SaleOrders is
				// built, so only the saved order uses it.
				cacheModel = posLogicServiceImpl.RefreshTerminalSno(cacheModel, newTerminalSno);
			}	
		
		
		// 调用提交订单中心保存
		// 时间更新
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		cacheModel.getOrder().setPayDate(df.format(new Date()));
		// 订单创建时间和订单付款时间一致
		cacheModel.getOrder().setCreateDate(cacheModel.getOrder().getPayDate());
		for(int j=0;j<cacheModel.getPayments().size();j++) {
			Payment payment=cacheModel.getPayments().get(j);
			// Payments with code "0706" take the member card number as payNo, which requires
			// consumersData to be present whenever such a payment exists.
			if(payment.getPayCode().equals("0706")) {
				payment.setPayNo(cacheModel.getOrder().getConsumersData().getConsumersCard());
			}
		}
		// 缓存对象,订单信息
		SaleOrders order = SaleOrders.fromCacheModel(cacheModel);
		// The order state is set on the SaleOrders copy only, not on the cached order.
		order.getOrders().setOrderState(OrderStateEnum.T_YWC.getCode());
		//参数
		Map<String, Object> map=new HashMap<>();
		
		map.put("data", order);
		sp = orderCentreSerivce.receiveOrderAll(restTemplate, session, map);
		
		// 返回对象
		SaveOrdersOut saveOrdersOut=null;
		//获取返回的退货单号
		String sheetNo="";
		// 订单保存失败
		if (!"0".equals(sp.getReturncode()) && !"1".equals(sp.getReturncode())) {
			if("101".equals(sp.getReturncode()) || "201".equals(sp.getReturncode())){
				try {
					saveOrdersOut=JSON.parseObject(sp.getData().toString(), SaveOrdersOut.class);
					String terminalSno=saveOrdersOut.getTerminalSno();
					String serviceSno="";
					ServiceResponse sNoResponse= new ServiceResponse();
					//重复订单设置返回码为2002
					if(StringUtils.isNotBlank(terminalSno)) {
						//返回重复的小票号
						serviceSno=terminalSno;
						sNoResponse.setReturncode("2002");
						sNoResponse.setData(serviceSno);
						// A duplicate return rolls back the coupon and points consumption with
						// status 8 before the error is set.
						couponConsume(cacheModel, session, 8,sp);
						// 设置错误的信息
						cacheModel.setCalcResult(-1);
						cacheModel.setErrCode("2002");
						cacheModel.setErrMsg(serviceSno);
						//201时删除本地退货单，失败时最多重试两次
						if("201".equals(sp.getReturncode())){
							DeleteOrderLocal dol=new DeleteOrderLocal();
							// The return is deleted by the original sale's market code, not by the
							// current shop code.
							dol.setReturnMarketCode(order.getOrders().getOriginMarketCode());
							dol.setTerminalSno(order.getOrders().getTerminalSno());
							dol.setTerminalNo(order.getOrders().getTerminalNo());
							ServiceResponse res = orderCentreSerivce.deleteReturnOrdersLocal(restTemplate, session, dol);
							int i=0;
							while(!res.getReturncode().equals("0") && i<2){
								res = orderCentreSerivce.deleteReturnOrdersLocal(restTemplate, session, dol);
								i++;
							}
							
						}
					}				
				} catch (Exception e) {
					e.printStackTrace();
				}
				return cacheModel;
			}
		} else {
			saveOrdersOut=(SaveOrdersOut)sp.getData();
			sheetNo = saveOrdersOut.getSheetNo();
			cacheModel.getOrder().setIsAllReturn(saveOrdersOut.getIsAllReturn());
		}
		// 调用周边存券接口
		if (excuteZuul(sp.getReturncode(), sheetNo, "1")) {
			ServiceResponse couponResponse = couponConsume(cacheModel, session, 8,sp);
			// 设置错误的信息，本地回退了
			cacheModel.setCalcResult(-1);
			cacheModel.setErrCode(couponResponse.getReturncode());
			if(null != couponResponse.getData() && !"".equals(couponResponse.getData().toString())) {
				cacheModel.setErrMsg(couponResponse.getData().toString());
			}else {
				cacheModel.setErrMsg(couponResponse.getData().toString());
			}
			return cacheModel;
		} else {
			// 设置保存的信息
			cacheModel.getOrder().setSaveStatus(sp.getReturncode());
			cacheModel.getOrder().setSendSuccess(true);
			cacheModel.getOrder().setIdSheetNo(sheetNo);
		}
		return cacheModel;
	}

	/**
	 * Rebuilds a cached return order from a queried original sale. isHc controls whether details
	 * with goodsFlag "0" are kept.
	 */
	public CacheModel TransferCacheModelForReturn(SaleOrders orderQueryOut, SaleReturnQueryIn saleReturnQueryIn,
			CacheModel cacheModel,boolean isHc) {
		// 构建缓存订单信息
		List<Goods> goodslist=new ArrayList<>();
		for(OrdersDetailModel saleDetail : orderQueryOut.getOrdersDetail()) {
			//isHc为false时跳过goodsFlag为0的明细
			if(!isHc && saleDetail.getGoodsFlag().equals("0")) {
				continue;
			}else {
				goodslist.add(Goods.transferGoods2(saleDetail));
			}
			
		}
		cacheModel.setReturnPayments(Payment.transferPayment3(orderQueryOut.getOrdersPay()));
		// 默认为商城退
		String orderType = "4";
		try {
			// 判断是返单退还是商城退（销售日期早于当天为商城退）
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date saleDate = orderQueryOut.getOrders().getSaleDate();
			// nowDate is today at 00:00. For example, a sale made yesterday at 23:59 becomes "4",
			// while a sale made today at 08:00 stays "2", unless a non-voidable payment code
			// forces "4".
			Date nowDate = sdf.parse(sdf.format(new Date()));
			if (cacheModel.getOrder().getOrderType().equals("2")) {
				if (saleDate.before(nowDate)) {
					orderType = "4";
				} else {
					orderType = "2";
					List<Payment> payments = cacheModel.getReturnPayments();
					boolean unDis = true;
					// 如果配置了不可退的支付方式
					if (null != cacheModel.getOrder().getSysPara().getNoVoidPaymentCodes()
							&& !cacheModel.getOrder().getSysPara().getNoVoidPaymentCodes().isEmpty()) {
						for (Payment payment : payments) {
							if (cacheModel.getOrder().getSysPara().getNoVoidPaymentCodes()
									.indexOf(payment.getPayCode()) != -1) {
								unDis = false;
								break;
							}
						}
					}
					if (!unDis) {
						//含不可退的支付方式时按商城退处理
						orderType = "4";
					}
				}
			}
			// An original type of "Y1" always maps to "Y2", whatever the date or payment checks
			// decided. "SK1" and "YK1" keep the 2 or 4 suffix chosen above.
			if (orderQueryOut.getOrders().getOrderType().equals("Y1")) {
				orderType = "Y2";
			} else {
				if ("2".equals(orderType)) {
					if ("SK1".equals(orderQueryOut.getOrders().getOrderType())) {
						orderType = "SK2";
					} else if ("YK1".equals(orderQueryOut.getOrders().getOrderType())) {
						orderType = "YK2";
					}
				} else if ("4".equals(orderType)) {
					if ("SK1".equals(orderQueryOut.getOrders().getOrderType())) {
						orderType = "SK4";
					} else if ("YK1".equals(orderQueryOut.getOrders().getOrderType())) {
						orderType = "YK4";
					}
				}
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		cacheModel.setOrder(Order.transferRetrunOrder(orderQueryOut, cacheModel.getOrder(), orderType));
		// 积分相关信息
		double gainPoints=0;
		// This checks the type of the order after transferRetrunOrder, not the local orderType
		// variable.
		if("2".equals(cacheModel.getOrder().getOrderType())) {
			if(orderQueryOut.getOrdersGainDetail()!=null && !orderQueryOut.getOrdersGainDetail().isEmpty()) {
				List<OrdersGainDetailModel> orderGainDetails = orderQueryOut.getOrdersGainDetail();
				for(int i=0;i<orderGainDetails.size();i++) {
					OrdersGainDetailModel ordersGainDetailModel=orderGainDetails.get(i);
					if(ordersGainDetailModel.getCouponGroup().equals("01")) {
						// Only coupon group "01" adds to the points total. ManipulatePrecision.add
						// is used instead of plain double addition.
						gainPoints=ManipulatePrecision.add(gainPoints, ordersGainDetailModel.getAmount().doubleValue());
					}
					for(int j=0;j<goodslist.size();j++) {
						Goods goods=goodslist.get(j);
						// Gain details are matched by flowId against the row number, not by list
						// position, so they still attach correctly when details were skipped.
						if(goods.getFlowId()==ordersGainDetailModel.getRowNo().intValue()) {
							if(goods.getCouponGains()==null) {
								goods.setCouponGains(new ArrayList<>());
							}
							goods.getCouponGains().add(Goods.transferCouponGain(ordersGainDetailModel));
						}
					}
				}
				cacheModel.getOrder().setThisTimePoint(ManipulatePrecision.getDetailOverFlow(gainPoints, "4"));
			}
			if(orderQueryOut.getOrdersGain()!=null && !orderQueryOut.getOrdersGain().isEmpty()) {
				for(int i=0;i<orderQueryOut.getOrdersGain().size();i++) {
					OrdersGainModel ordersGainModel=orderQueryOut.getOrdersGain().get(i);
					Coupon transferCoupon = Coupon.transferCoupon2(ordersGainModel);
					if(cacheModel.getOrder().getCouponDetails()==null) {
						cacheModel.getOrder().setCouponDetails(new ArrayList<>());
					}
					cacheModel.getOrder().getCouponDetails().add(transferCoupon);
					
				}
			}
		}
		// 构建抵扣的pop商品(商城退是没有PopDtails)
		if("2".equals(orderType)) {
			if (null != orderQueryOut.getOrdersDetailPop()&&orderQueryOut.getOrdersDetailPop().size()>0) {
				for(OrdersDetailPopModel orderPop:orderQueryOut.getOrdersDetailPop()) {
					// Row numbers are 1-based. A row beyond the end of the goods list is skipped.
					int rowNo=orderPop.getRowNo().intValue()-1;
					// 行号超出明细范围时跳过
					if(goodslist.size()<rowNo+1) {
						continue;
					}
					goodslist.get(rowNo).getPopDetailsInfo().add(PopDetail.transferPopDetail(orderPop));
				}
			}
		}
		
		//明细券使用明细
		if(null!=orderQueryOut.getOrdersUseCoupon()&&orderQueryOut.getOrdersUseCoupon().size()>0) {
			for(OrdersUseCouponModel orderPop:orderQueryOut.getOrdersUseCoupon()) {
				int rowNo=orderPop.getRowNo().intValue()-1;
				// The same positional rule applies here as for pop details; rows past the end of
				// the list are dropped.
				if(goodslist.size()<rowNo+1) {
					continue;
				}
				goodslist.get(rowNo).getCouponUses().add(CouponUse.transferCouponUse3(orderPop,cacheModel.getOrder()));
			}
		}	
			
		// 明细
		cacheModel.setReturnGoodsList(goodslist);
		
		return cacheModel;
	}
}
