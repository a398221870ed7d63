/*
 * Calls an external mobile-payment interface over plain HTTP for payment, refund, their queries
 * and cancellation, all through doRequest. Each request is signed first, then converted to XML,
 * entity-unescaped, given a bare data tag and an XML declaration, and posted; the reply is then
 * parsed into the wanted response class. The signature is an uppercase MD5 over every non-null
 * request and data value, sorted by key and followed by the merchant key. Transport failures and
 * empty replies yield null instead of an exception.
 */
package com.calnotor.pos.pay;

import com.calnotor.pos.net.HttpRequest;
import com.calnotor.pos.pay.model.aeon.BasePayRequest;
import com.calnotor.pos.pay.model.aeon.request.PayQueryRequest;
import com.calnotor.pos.pay.model.aeon.request.PayRefundQueryRequest;
import com.calnotor.pos.pay.model.aeon.request.PayRefundRequest;
import com.calnotor.pos.pay.model.aeon.request.PayRequest;
import com.calnotor.pos.pay.model.aeon.request.RepealPayRequest;
import com.calnotor.pos.pay.model.aeon.response.PayQueryResponse;
import com.calnotor.pos.pay.model.aeon.response.PayRefundQueryResponse;
import com.calnotor.pos.pay.model.aeon.response.PayRefundResponse;
import com.calnotor.pos.pay.model.aeon.response.PayResponse;
import com.calnotor.pos.pay.model.aeon.response.RepealPayResponse;
import com.calnotor.pos.util.MD5;
import com.calnotor.pos.util.XMLUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 移动支付工具类
 *
 */
public class AeonPayTools {

	private static final Logger logger = LoggerFactory.getLogger(AeonPayTools.class);


	/**
	 * The five public entry points only pair a request with its response class; all of them share
	 * doRequest's signing, transport and null-on-failure handling.
	 */
	public static PayResponse salePay(PayRequest req, String url, String key) {
		return doRequest(url, req, PayResponse.class, key);
	}

	public static PayRefundResponse saleRefundPay(PayRefundRequest req, String url, String key) {
		return doRequest(url, req, PayRefundResponse.class, key);
	}

	public static PayQueryResponse salePayQuery(PayQueryRequest req, String url, String key){
		return doRequest(url, req, PayQueryResponse.class, key);
	}

	public static PayRefundQueryResponse saleRefundPayQuery(PayRefundQueryRequest req, String url, String key) {
		return doRequest(url, req, PayRefundQueryResponse.class, key);
	}

	public static RepealPayResponse repealPay(RepealPayRequest req, String url, String key) {
		return doRequest(url, req, RepealPayResponse.class, key);
	}

	/**
	 * 统一请求
	 * @param url
	 * @param req
	 * @return
	 */
	private static <T> T doRequest(String url, BasePayRequest req, Class<T> targetClazz, String key) {
		req = sign(req, key);
		String resp = null;
		String posXmlStr = XMLUtil.objectToXmlStr(req);
		// 将&lt及&gt等实体还原为小于号与大于号
		posXmlStr = StringEscapeUtils.unescapeHtml(posXmlStr);
		try {
			// A fresh HttpRequest with no configuration is built for each call; its construction
			// errors are only logged, which leaves resp null.
			resp = new HttpRequest(null).sendHttpPost(url, filt(posXmlStr));
		} catch (UnrecoverableKeyException | KeyManagementException | KeyStoreException | NoSuchAlgorithmException | IOException e) {
			logger.error("请求外部支付接口通讯出错！", e);
		}
		// Null or empty replies return null, so every public method may return null.
		if (StringUtils.isEmpty(resp)) {
			return null;
		}
		logger.info("移动支付请求真实返回--->{}", resp);
		req.getRequest().setSign(null);
		return  XMLUtil.getObjectFromXML(resp, targetClazz);
	}

	private static BasePayRequest sign(BasePayRequest req, String key) {
		// The old sign is cleared first because fillTreeMap collects every non-null getter value,
		// so a stale sign would otherwise be hashed into the new one.
		req.getRequest().setSign(null);
		BasePayRequest.Request request = req.getRequest();
		String sign = md5Sign(request, req.getData(), key);
		request.setSign(sign);
		return req;
	}

	/**
	 * 过滤data属性，原有data标签属性是class="data"，不符合方式
	 * @param xmlStr
	 * @return
	 */
	private static String filt(String xmlStr) {
		// Only this exact tag text is rewritten; any other spacing or attribute order passes
		// through unchanged.
		String str = xmlStr.replace("<data class=\"data\">", "<data>");
		str = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + str;
		logger.info("移动支付请求入参--->{}", str);
		return str;
	}

	/**
	 * 根据机构请求字段和请求字段加密、加签
	 * @param request
	 * @param data
	 * @return
	 */
	private static String md5Sign(Object request, Object data, String key) {
		String sortedStr = getTreeSortParamsPair(request, data, key);
		// 日志中不输出密钥
		logger.info("移动支付接口待签名字符串--->{}", sortedStr.substring(0, sortedStr.length() - String.valueOf(key).length()) + "***");
		return MD5.MD5EncodeU(sortedStr).toUpperCase();
	}

	/**
	 * 根据机构规则转换成树型结构
	 * @param request
	 * @param data
	 * @param mkey
	 * @return
	 */
	private static String getTreeSortParamsPair(Object request, Object data, String mkey) {
		Map<String, Object> treMmap = getTreeMap();
		treMmap = fillTreeMap(treMmap, request);
		treMmap = fillTreeMap(treMmap, data);
		StringBuffer sb = new StringBuffer();
		Iterator<String> it = treMmap.keySet().iterator();
		String key;
		// TreeMap iteration yields keys in ascending order, which fixes the signing order; for
		// example, request {b=2}, data {a=1} and key K produce "&a=1&b=2&KEY=K".
		while (it.hasNext()) {
			key = it.next();
			sb.append(key).append("=").append(treMmap.get(key)).append("&");
		}
		String paramStr = sb.append("KEY=").append(mkey).toString();

		paramStr = "&" + paramStr;
		return paramStr;
	}

	private static Map<String, Object> fillTreeMap(Map<String, Object> map, Object paramObj) {

		// Walks from the runtime class up to, but not including, Object, so inherited fields are
		// signed too; a superclass field with the same key overwrites the subclass value. A null
		// argument throws NullPointerException.
		for (Class<?> clazz = paramObj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			Field[] fields = clazz.getDeclaredFields();
			for (Field f : fields) {
				String fieldName = f.getName();
				if ("serialVersionUID".equals(fieldName)) {
					continue;
				}
				String getFieldName = fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
				try {
					// Only fields with a public no-argument getter named get plus the capitalised
					// field name are read; for any other field the lookup throws, and the field is
					// logged and skipped.
					Method getMethod = clazz.getMethod("get" + getFieldName, new Class[]{});
					Object value = getMethod.invoke(paramObj, new Object[]{});
					if (null != value) {
						// 别名或字段名
						String key = fieldName;
						XStreamAlias fieldAlias = f.getDeclaredAnnotation(XStreamAlias.class);
						if (null != fieldAlias) {
							key = fieldAlias.value();
						}
						map.put(key, value);
					}
				} catch (Exception e) {
					logger.error("支付填充参数键值对出错！", e);
				}
			}
		}

		return map;
	}

	private static Map<String, Object> getTreeMap() {
		return new TreeMap<String, Object>(new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				// Null keys compare as equal; other keys compare by their String form, that is by
				// UTF-16 code units, so uppercase names sort first, e.g. "Z" before "a".
				if (o1 == null || o2 == null) {
					return 0;
				}
				return String.valueOf(o1).compareTo(String.valueOf(o2));
			}
		});
	}
}
