/*
 * Sends AllVPay payment, query, refund, refund-query and cancel requests over TCP as a Spring
 * bean, which is created only when epos.run is yes or unset. Each call renders the request with
 * toString, encodes it as GBK, and sends it through TcpUtil to the configured host and port with
 * the configured timeout. The reply is decoded as GBK and handed to the matching response class's
 * constructor. getDate and getTime supply compact local-time stamps.
 */
package com.calnotor.pos.pay;

import com.calnotor.pos.pay.model.allVpay.request.PayQueryRequest;
import com.calnotor.pos.pay.model.allVpay.request.PayRequest;
import com.calnotor.pos.pay.model.allVpay.request.RefundPayQueryRequest;
import com.calnotor.pos.pay.model.allVpay.request.RefundPayRequest;
import com.calnotor.pos.pay.model.allVpay.request.RepealPayRequest;
import com.calnotor.pos.pay.model.allVpay.response.PayQueryResponse;
import com.calnotor.pos.pay.model.allVpay.response.PayResponse;
import com.calnotor.pos.pay.model.allVpay.response.RefundPayQueryResponse;
import com.calnotor.pos.pay.model.allVpay.response.RefundPayResponse;
import com.calnotor.pos.pay.model.allVpay.response.RepealPayResponse;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Service;

/**
 * AllVPay 支付服务
 *
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
@Configuration
@PropertySource("classpath:allvpay.properties")
public class AllVPayTools {
    /**
     * Host, port and timeout are filled from allvpay.properties, which the PropertySource on this
     * class loads.
     */
    @Value("${allvpay.ip}")
    private String ip;
    @Value("${allvpay.port}")
    private int port;
    @Value("${allvpay.timeOut}")
    private int timeOut;

    @Autowired
    TcpUtil tcpUtil;
    /**
     * 获取日期
     * @return
     */
    public static String getDate() {
        // A new SimpleDateFormat is made per call so that the non-thread-safe formatter is never
        // shared; the pattern gives eight digits (year, month, day) in the JVM's default time
        // zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        String date = df.format(new Date()).toString();
        return date;
    }

    /**
     * 获取日期时间
     * @return
     */
    public static String getTime() {
        // Same as getDate but fourteen digits, adding the 24-hour hour, minute and second.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        String time = df.format(new Date()).toString();
        return time;
    }

    /**
     * 统一下单
     * @param payRequest
     * @return
     * @throws UnsupportedEncodingException
     */
    public PayResponse salePay(PayRequest payRequest) throws UnsupportedEncodingException {
        // The "gbk" charset is used both ways; characters GBK cannot map are replaced when
        // encoding, and a JVM without GBK raises UnsupportedEncodingException.
        String result = new String(tcpUtil.send(ip,port,payRequest.toString().getBytes("gbk"), timeOut),"gbk");
        return new PayResponse(result);
    }

    /**
     * 支付订单查询
     * @param payQueryRequest
     * @return
     * @throws UnsupportedEncodingException
     */
    public PayQueryResponse salePayQuery(PayQueryRequest payQueryRequest) throws UnsupportedEncodingException {
        String result = new String(tcpUtil.send(ip,port,payQueryRequest.toString().getBytes("gbk"), timeOut),"gbk");
        if(null == result){
            throw new NullPointerException("支付网络连接超时");
        }
        return new PayQueryResponse(result);
    }

    /**
     * 退款
     * @param refundRequest
     * @return
     * @throws UnsupportedEncodingException
     */
    public RefundPayResponse saleRefundPay(RefundPayRequest refundRequest) throws UnsupportedEncodingException {
        // Refund uses the same host, port, timeout and GBK encoding as payment; only the request
        // and response types differ.
        String result = new String(tcpUtil.send(ip,port,refundRequest.toString().getBytes("gbk"), timeOut),"gbk");
        if(null == result){
            throw new NullPointerException("支付网络连接超时");
        }
        return new RefundPayResponse(result);
    }

    /**
     * 退款查询
     * @param refundQueryRequest
     * @return
     * @throws UnsupportedEncodingException
     */
    public RefundPayQueryResponse saleRefundPayQuery(RefundPayQueryRequest refundQueryRequest) throws UnsupportedEncodingException {
        String result = new String(tcpUtil.send(ip,port,refundQueryRequest.toString().getBytes("gbk"), timeOut),"gbk");
        if(null == result){
            throw new NullPointerException("支付网络连接超时");
        }
        return new RefundPayQueryResponse(result);
    }

    /**
     * 撤销交易
     * @param repealPayRequest
     * @return
     * @throws UnsupportedEncodingException
     */
    public RepealPayResponse repealPay(RepealPayRequest repealPayRequest) throws UnsupportedEncodingException {
        // Cancellation follows the same path, and its reply text goes to RepealPayResponse.
        String result = new String(tcpUtil.send(ip,port,repealPayRequest.toString().getBytes("gbk"), timeOut),"gbk");
        if(null == result){
            throw new NullPointerException("支付网络连接超时");
        }
        return new RepealPayResponse(result);
    }

}
