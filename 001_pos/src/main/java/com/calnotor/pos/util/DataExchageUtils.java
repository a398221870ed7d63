/*
 * Stateless translators from this system's codes to another code set, covering goods categories,
 * bill types, payment flags and precision modes. Unmatched input mostly falls to a default result
 * rather than throwing.
 */
package com.calnotor.pos.util;

import com.calnotor.pos.component.common.SellType;
import com.calnotor.pos.model.Payment;

/**
 * @description 数据转换类
 */
public class DataExchageUtils {
    /**
     * 用途：商品小票flag转化
     *
     * @param category
     * @return
     */
    public static String getGoodsFlag(char category) {
        // Several categories share one result; for example '2', '4', '6' and '9' all give "1",
        // which is also the default.
        switch (category) {
            case '1':
            case '5':
                return "0";
            case '2':
            case '4':
            case '6':
            case '9':
                return "1";
            case '3':
                return "3";
            case 'E':
                return "8";
            case 'A':
            case 'B':
                return "9";
            case 'C':
                return "7";
            case 'D':
                return "B";
            default:
                return "1";
        }
    }


    /**
     * 用途：单据类型转化
     *
     * @param djlb
     * @return
     */
    public static String getDjlb(String djlb) {
        // The tests run in order, so a code matched as a sale is never tested as a return. "A0"
        // and "Y3" count as sales whatever SellType says.
        if (SellType.ISSALE(djlb) || "A0".equalsIgnoreCase(djlb) || "Y3".equalsIgnoreCase(djlb)) {//正常单
            return "1";
        } else if (SellType.ISBACK(djlb) || "2".equals(djlb) || "SK2".equals(djlb) || "YK2".equals(djlb)) {//退货单
            return "4";
        } else if (SellType.ISHCSALE(djlb)) {//换货单
            return "2";
        } else if (SellType.ISHCBACK(djlb)) {//退换货单
            return "5";
        } else {//未对应类型，则返回空即可
            // An unmatched code gives an empty string, not a one-character code.
            return "";
        }
    }


    /**
     * 用途：支付方式转化
     *
     * @param payment
     * @param isExceptPay
     * @param isback
     * @return
     */
    public static String getPopPayFlag(Payment payment, boolean isExceptPay, boolean isback) {
        if (payment == null) {
            return "";
        }
        // getFlag() must not be null here. Flags other than "1" and "3" map to "2".
        if (payment.getFlag().equals("1")) {
            // For a sale, an exceptional payment returns "1" before popFlag is read; for a return
            // it falls through to the popFlag test.
            if(isExceptPay && !isback){
                return "1";
            }
            char popflag = ManipulateStr.readIndexChar(payment.getPopFlag(), 0);
            if (popflag == '0') {
                return "0";
            } else if (popflag == '1') {
                return "1";
            }
            return "2";
        } else if (payment.getFlag().equals("3")) {
            return "3";
        } else {
            return "2";
        }
    }

    /**
     * 用途：支付方式转化
     *
     * @param popFlag
     * @return
     */
    public static String getSalePayFlag(String popFlag) {
        if (null == popFlag) {
            return "";
        }
        // Flags "0", "1" and "2" all collapse to "1", so a "2" from getPopPayFlag comes back as
        // "1".
        if ("0".equalsIgnoreCase(popFlag) || "1".equalsIgnoreCase(popFlag) || "2".equalsIgnoreCase(popFlag)) {//普通支付
            return "1";
        } else if ("3".equalsIgnoreCase(popFlag)) {//找零
            return "3";
        } else {//默认普通支付
            return "1";
        }
    }


    /**
     * 用途：精度转化
     *
     * @param precisionMode
     * @return
     */
    public static String exchangePrecisionMode(String precisionMode) {
        String result = "0";
        // Only the first character matters. An empty string throws
        // StringIndexOutOfBoundsException.
        char type = precisionMode.charAt(0);
        switch (type) {
            case '0':
                result = "9";
                break;
            case '1':
                result = "7";
                break;
            case '2':
                result = "5";
                break;
            case '3':
                result = "8";
                break;
            case '4':
                result = "6";
                break;
            case '5':
                result = "2";
                break;
            case '6':
                result = "4";
                break;
            case '7':
                result = "1";
                break;
            case '8':
                result = "3";
                break;
            case 'A':
                result = "B";
                break;
            // Unlisted characters, including lowercase 'a', give "0".
            default:
                result = "0";
        }
        return result;
    }
}
