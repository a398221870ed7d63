/*
 * Lenient converters from arbitrary objects to strings and numbers that fall back to a default
 * instead of throwing. Also holds an error-code message lookup and helpers that compute or verify
 * barcode check digits. The check-digit arithmetic works on character codes and subtracts 48, the
 * code of '0', for each digit.
 */
package com.calnotor.pos.util;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description : 数据类型转换类
 */
public final class CastUtil {
    private final static Map<String, String> AmcErrMsgMap = new HashMap<String, String>();
    static {
        AmcErrMsgMap.put("400-001", "無效的數據");
        AmcErrMsgMap.put("400-002", "舊密碼錯誤");
        AmcErrMsgMap.put("400-003", "積分失效");
        AmcErrMsgMap.put("400-004", "沒有足夠的積分");
        AmcErrMsgMap.put("400-005", "過期的會員編號");
        AmcErrMsgMap.put("400-006", "無效的請求數據");
        AmcErrMsgMap.put("401-001", "驗證失敗");
        AmcErrMsgMap.put("404-001", "無效的會員編號");
        AmcErrMsgMap.put("500-001", "伺服器錯誤");
        AmcErrMsgMap.put("500-002", "服務無法連接");
    }
    public static String castAmcErrMsg(String errCode) {
        // An unknown or null code returns the generic fallback message.
        return (null == AmcErrMsgMap.get(errCode)) ? "通訊異常" : AmcErrMsgMap.get(errCode);
    }

    public static String castString(Object obj){
        return castString(obj,"");
    }

    public static String castString(Object obj,String def){
        String strVal;
        strVal = (obj!=null)?String.valueOf(obj):def;
        return strVal;
    }

    public static double castDouble(Object obj){
        return  castDouble(obj,0);
    }

    public static double castDouble(Object obj,double defVal){
        double doubleVal=defVal;
        String strVal;
        if(obj!=null){
            strVal=castString(obj);
            // Empty text returns the default at once, and unparseable text such as "abc" reaches
            // it through the catch.
            if(null==strVal || "".equals(strVal)){
                return doubleVal;
            }
            try{
                doubleVal=Double.parseDouble(strVal);
            }catch (NumberFormatException e){
                doubleVal=defVal;
            }
        }
        return doubleVal;
    }
    public static long castLong(Object obj){
        return  castLong(obj,0L);
    }

    public static long castLong(Object obj,long defVal){
        long longVal=defVal;
        String strVal;
        if(obj!=null){
            strVal=castString(obj);
            if(null==strVal || "".equals(strVal)){
                return longVal;
            }
            try{
                // Input is not trimmed, so " 12" gives the default.
                longVal=Long.parseLong(strVal);
            }catch (NumberFormatException e){
                longVal=defVal;
            }
        }
        return longVal;
    }

    public static int castInt(Object obj){
        return  castInt(obj,0);
    }

    public static int castInt(Object obj,int defVal){
        int integerVal=defVal;
        String strVal;
        if(obj!=null){
            strVal=castString(obj);
            if(null==strVal || "".equals(strVal)){
                return integerVal;
            }
            try{
                // Values outside int range also fail: castInt("3000000000") returns the default
                // while castLong parses it. "12.5" returns the default as well.
                integerVal=Integer.parseInt(strVal);
            }catch (NumberFormatException e){
                integerVal=defVal;
            }
        }
        return integerVal;
    }
    public static boolean castBoolean(Object obj){
        return castBoolean(obj, false);
    }
    public static boolean castBoolean(Object obj,boolean defVal){
        boolean booleanVal=defVal;
        if(obj!=null){
            // Any non-null input ignores defVal: only "true", in any letter case, gives true.
            booleanVal=Boolean.parseBoolean(castString(obj));
        }
        return booleanVal;
    }

    public static String castAeonGoodsCode(String code){
        String realCode=code;
        // Example: "2100001234567" drops its first two characters to give "00001234567", strips
        // leading zeros to "1234567", then drops the last character to "123456".
        if(realCode.length()==13 && realCode.startsWith("210")){
            realCode=realCode.substring(2).replaceFirst("^0*","");
            realCode=realCode.substring(0,realCode.length()-1);
            return realCode;
        }
        // Non-numeric codes parse as 0 and take the else branch.
        if(castInt(realCode) > 999){
            realCode=realCode+castAeonCheckNum(realCode);
        }else{
            realCode=realCode.replaceFirst("^0*","");
            realCode= Convert.increaseCharForward(realCode,'0',3);
        }
        return realCode;
    }
    public static String castCNAeonGoodsCode(String code){
        String realCode=code;
        realCode=realCode+castCNAeonCheckNum(realCode);
        return realCode;
    }
    public static String castCNAeonCheckNum(String code){
        String paddedCode = Convert.increaseCharForward(code, '0', 7);
        // 192 is four '0' codes. For "1234568": num1 = 3*(1+3+5+8) = 51 and num2 = 2+4+6 = 12, so
        // the total is 63 and the check digit is 10-3 = 7. A total ending in 0 gives 0.
        int num1 = 3 * (paddedCode.charAt(0) + paddedCode.charAt(2) + paddedCode.charAt(4) + paddedCode.charAt(6) - 192);
        int num2 = paddedCode.charAt(1) + paddedCode.charAt(3) + paddedCode.charAt(5) - 144;
        return  (num1 + num2) % 10 != 0?(10 - ((num1 + num2) % 10)) + "" : 0 + "";
    }
    public static String castAeonCheckNum(String code){
        String paddedCode=Convert.increaseCharForward(code,'0',8);
        // 53328 is 48*1111, so the bracket reads the four odd-position digits as one number, which
        // is then doubled. For "15263748" that is 5678*2 = 11356.
        int num1=2*(1000*paddedCode.charAt(1) + 100 * paddedCode.charAt(3) + 10 * paddedCode.charAt(5) +paddedCode.charAt(7) - 53328);
        String numStr= Convert.increaseCharForward(String.valueOf(num1),'0',5);
        // 432 removes nine '0' offsets. Continuing "15263748": 1+1+3+5+6 plus 1+2+3+4 gives 26, so
        // the check digit is 4 and castAeonGoodsCode returns "152637484".
        return  (numStr.charAt(0)+numStr.charAt(1)+numStr.charAt(2)+numStr.charAt(3)+numStr.charAt(4)+paddedCode.charAt(0)+paddedCode.charAt(2)+paddedCode.charAt(4)+paddedCode.charAt(6)-432) % 10 != 0?
        (10 -  ((numStr.charAt(0)+numStr.charAt(1)+numStr.charAt(2)+numStr.charAt(3)+numStr.charAt(4)+paddedCode.charAt(0)+paddedCode.charAt(2)+paddedCode.charAt(4)+paddedCode.charAt(6)-432) % 10))+"":0+"";
    }

    public static boolean checkCardNo(String cardNo){
        int i;
        char s;
        // An empty string returns true because the loop never runs.
        for(i = 0; i < cardNo.length(); ++i) {
            s = cardNo.charAt(i);
            if(s < '0' || s > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean EANCheckNum(String dzcm){
        int odd = 0;
        int even = 0;
        int pos = 2;
        // Walks leftward from the character before the check digit, and that character and every
        // second one to its left get weight 3. For "4006381333931": 23*3 + 20 = 89, and 10-9 = 1
        // matches the last digit. Any non-digit throws NumberFormatException.
        for(int i = dzcm.length() - 2; i >= 0; --i) {
            if(pos % 2 == 0) {
                odd += Integer.parseInt(dzcm.substring(i, i + 1));
            } else {
                even += Integer.parseInt(dzcm.substring(i, i + 1));
            }
            ++pos;
        }
        int re = odd * 3 + even;
        int checkbit = Integer.parseInt(dzcm.substring(dzcm.length() - 1, dzcm.length()));
        // A remainder of 0 gives 10, which is folded back to 0.
        re = 10 - re % 10;
        if(re >= 10) {
            re = 0;
        }
        if(re != checkbit) {
            return false;
        }
        return true;
    }
}
