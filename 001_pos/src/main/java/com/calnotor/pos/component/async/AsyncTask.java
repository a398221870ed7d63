/*
 * Builds work-log records from an order and posts them to the POS manager service on async
 * threads, so the caller does not wait. Each sendWorkLog overload fills defaults and passes them
 * down to the nine-argument version. That version copies the order's identity fields and chooses
 * an authorizing card number based on the log type. It then stamps the current time and sends the
 * record through posManagerService. sendCancelOrderLog copies one shared template into a separate
 * record for each goods item and sends all the records in one batch.
 */
package com.calnotor.pos.component.async;

import com.calnotor.pos.component.common.WorkLogType;
import com.calnotor.pos.component.service.BaseService;
import com.calnotor.pos.component.service.PosManagerService;
import com.calnotor.pos.model.Goods;
import com.calnotor.pos.model.Order;
import com.calnotor.pos.model.posManager.request.SendCancelOrderLogIn;
import com.calnotor.pos.model.posManager.request.SendWorkLogIn;
import com.product.model.ServiceResponse;
import com.product.model.ServiceSession;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 统一异步接口
 * 
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class AsyncTask extends BaseService {
	private static final Logger LOGGER = LoggerFactory.getLogger(AsyncTask.class);

	@Autowired
	public PosManagerService posManagerService;
	/**
	 * Passed into every posManagerService call, which does the actual HTTP send.
	 */
	@Autowired
	RestTemplate restTemplate;

	/**
	 * 不带参数
	 * 
	 */
	@Async
	public void sendWorkLog(ServiceSession session, Order order, String type) {
		// Both nulls match only the (goodsName, goodsCode) String overload, so this resolves to
		// goods name and code null, count 0 and amount 0. Calls made through this bypass the
		// Spring proxy, so the delegate runs on the current async thread rather than being queued
		// again.
		sendWorkLog(session, order, type, null, null);
	}

	/**
	 * 带金额
	 * 
	 */
	@Async
	public void sendWorkLog(ServiceSession session, Order order, String type, double amount) {
		// With isOrderDisc false, the authorizer is taken from the operator authorization card and
		// never from the total-discount card.
		sendWorkLog(session, order, type, null, 0d, amount, null, null, false);
	}

	/**
	 * 带金额 订单折扣专用
	 * 
	 */
	@Async
	public void sendOrderDiscWorkLog(ServiceSession session, Order order, String type, double amount) {
		// Passing true lets the order's total-discount authorizer take precedence for non-refund
		// log types.
		sendWorkLog(session, order, type, null, 0d, amount, null, null, true);
	}

	/**
	 * 带商品信息
	 * 
	 */
	@Async
	public void sendWorkLog(ServiceSession session, Order order, String type, String goodsName, String goodsCode) {
		// Count and amount are sent as zero.
		sendWorkLog(session, order, type, 0d, 0d, goodsName, goodsCode);
	}

	/**
	 * 带商品信息 + 金额
	 * 
	 */
	@Async
	public void sendWorkLog(ServiceSession session, Order order, String type, double amount, String goodsName, String goodsCode) {
		sendWorkLog(session, order, type, 0d, amount, goodsName, goodsCode);
	}

	/**
	 * 带商品信息 + 数量 + 金额
	 * 
	 */
	@Async
	public void sendWorkLog(ServiceSession session, Order order, String type, double count, double amount, String goodsName, String goodsCode) {
		// No message text is attached.
		sendWorkLog(session, order, type, null, count, amount, goodsName, goodsCode);
	}

	/**
	 * 带数量 + 金额
	 * 
	 */
	@Async
	public void sendWorkLog(ServiceSession session, Order order, String type, double count, double amount) {
		// The goods name and code stay null.
		sendWorkLog(session, order, type, null, count, amount, null, null);
	}

	/**
	 * 带消息 + 数量 + 金额 + 商品信息
	 * 
	 */
	@Async
	public void sendWorkLog(ServiceSession session, Order order, String type, String info, double count, double amount, String goodsName, String goodsCode) {
		sendWorkLog(session, order, type, info, count, amount, goodsName, goodsCode, false);
	}

	/**
	 * 带消息 + 数量 + 金额 + 商品信息 + 订单折扣标志
	 * 
	 */
	@Async
	public void sendWorkLog(ServiceSession session, Order order, String type, String info, double count, double amount, String goodsName, String goodsCode, boolean isOrderDisc) {
		// Exceptions raised while building or sending are caught here, so they do not reach the
		// async uncaught-exception handler.
		try {
			SendWorkLogIn in = new SendWorkLogIn();
			in.setErpCode(order.getErpCode());
			in.setMkt(order.getShopCode());
			in.setSyjh(order.getTerminalNo());
			in.setSyyh(order.getTerminalOperator());
			in.setBillno(order.getTerminalSno());
			// posId is only set when the flow number is non-blank; otherwise the request keeps its
			// default value.
			if (StringUtils.isNotBlank(order.getFlowNo())) {
				in.setPosId(order.getFlowNo());
			}

			in.setGoodsName(goodsName);
			in.setGoodsCode(goodsCode);

			in.setLogtype(type);
			in.setLogdesc(info);
			in.setCount(count);
			in.setAmount(amount);

			// Member-registration logs never carry an authorizer. Refund-like types use the refund
			// authorizer, and every other type uses the discount or operator authorizer.
			if (!WorkLogType.regMember.equals(type)) {
				if (WorkLogType.refund.equals(type) || WorkLogType.voidSale.equals(type) || WorkLogType.superRefund.equals(type)) {
					// An authorizer is recorded only when it is a different person from the
					// operator. For example, operator 1001 with refund card 1001 sets nothing. The
					// terminal operator must be non-null whenever a card is present.
					if (StringUtils.isBlank(order.getRefundAuthzCardNo()) == false && order.getTerminalOperator().equals(order.getRefundAuthzCardNo()) == false) {
						in.setAuthorizeGh(order.getRefundAuthzCardNo());
					}
				}
				else {
					// If the total-discount card is blank or belongs to the operator, the
					// operator's authorization card is tried next.
					if (isOrderDisc && StringUtils.isNotBlank(order.getTotalDiscAuthzCardNo())
						&& !order.getTerminalOperator().equals(order.getTotalDiscAuthzCardNo())) {
						in.setAuthorizeGh(order.getTotalDiscAuthzCardNo());
					}
					else if (StringUtils.isBlank(order.getTerminalOperatorAuthzCardNo()) == false && order.getTerminalOperator().equals(order.getTerminalOperatorAuthzCardNo()) == false) {
						in.setAuthorizeGh(order.getTerminalOperatorAuthzCardNo());
					}
				}
			}
			// Deletion and refund-like logs also carry the flow number as the row number, the same
			// value as posId.
			if (WorkLogType.delGoods.equals(type) || WorkLogType.refund.equals(type) || WorkLogType.voidSale.equals(type) || WorkLogType.superRefund.equals(type)) {
				in.setRowno(order.getFlowNo());
			}

			LocalDateTime dateTime = LocalDateTime.now();
			// Produces a 19-character local-time string with no zone or milliseconds.
			DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
			String nowDateTime = dateTime.format(df).toString();
			in.setRqsj(nowDateTime);

			// This call blocks, but only the async worker thread waits for it.
			ServiceResponse response = posManagerService.sendWorkLogSync(restTemplate, session, in, order.getFlowNo());

			if (!"0".equals(response.getReturncode())) {

			}
		}
		catch (Exception e) {
			e.printStackTrace();
			StringWriter stringWriter = new StringWriter();
			e.printStackTrace(new PrintWriter(stringWriter));
		}
	}

	/**
	 * 发送删单日志
	 * 
	 */
	@Async
	public void sendCancelOrderLog(ServiceSession session, Order order, List<Goods> goodsList, String type, String info) {
		// One exception anywhere, for example a null goodsList, discards the whole batch.
		try {
			SendCancelOrderLogIn in = new SendCancelOrderLogIn();
			// The list must exist before the loop adds records to it.
			in.setDelOrder(new ArrayList<SendWorkLogIn>());
			SendWorkLogIn inData = new SendWorkLogIn();

			inData.setErpCode(order.getErpCode());
			inData.setMkt(order.getShopCode());
			inData.setSyjh(order.getTerminalNo());
			inData.setSyyh(order.getTerminalOperator());
			inData.setBillno(order.getTerminalSno());
			inData.setLogtype(type);
			inData.setLogdesc(info);
			if (StringUtils.isNotBlank(order.getFlowNo())) {
				inData.setPosId(order.getFlowNo());
			}
			// Only the operator authorization card is considered here, with no refund or discount
			// branching.
			if (StringUtils.isBlank(order.getTerminalOperatorAuthzCardNo()) == false && order.getTerminalOperator().equals(order.getTerminalOperatorAuthzCardNo()) == false) {
				inData.setAuthorizeGh(order.getTerminalOperatorAuthzCardNo());
			}
			LocalDateTime dateTime = LocalDateTime.now();
			DateTimeFormatter df = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
			String nowDateTime = dateTime.format(df).toString();
			inData.setRqsj(nowDateTime);

			// An empty goods list still sends a request, but its delOrder list is empty.
			for (Goods sg : goodsList) {
				// Each goods item gets its own copy of the template, so setting its goods fields
				// does not overwrite another item's record.
				SendWorkLogIn realData = (SendWorkLogIn) inData.clone();
				realData.setGoodsName(sg.getGoodsName());
				realData.setGoodsCode(sg.getGoodsCode());
				// Amount comes from the line's sale amount and count from its quantity.
				realData.setAmount(sg.getSaleAmount());
				realData.setCount(sg.getQty());

				in.getDelOrder().add(realData);
			}

			ServiceResponse response = posManagerService.sendCancelOrderLogSync(restTemplate, session, in, order.getFlowNo());

			if (!"0".equals(response.getReturncode())) {
			}
		}
		catch (Exception e) {
		}
	}

}
