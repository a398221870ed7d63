/*
 * Binds JSON request data to stored-procedure calls over JDBC, reads the results back, and copies
 * result maps onto plain objects by reflection. paseCallableStatementRes binds IN parameters from
 * a JSON object and registers OUT parameters, both described by "names#types" strings. Once the
 * statement has run, paseCallableStatementRop reads scalar OUT values into a map, or
 * paseCallableStatementRopRc turns a cursor or result set into a list of row maps. All three
 * assume the same layout: IN parameters at positions 1..n in name order, then the OUT parameters.
 * ConvertToObject and ConvertToObjectNoTranscoding copy named map entries into same-named fields,
 * using the isNull helpers for defaults.
 */
package com.calnotor.pos.component.dao.core;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The logger is the only instance state, so one instance can serve any number of calls; the
 * converters and numeric helpers are static.
 */
public class DbTools {
    private Logger logger = Logger.getLogger(DbTools.class);

    /**
     * 功能描述:机能：存储程序用参数解析
     *
     * @param cs            存储程序调用
     * @param json          入参数据(JSON)
     * @param inValue       入参定义 "名1,名2#类型1,类型2"
     * @param outValue      出参定义 "名1,名2#类型1,类型2"
     * @param dataCharacter 字符集设定 "解码字符集#编码字符集"
     * @return
     * @throws SQLException
     */
    public CallableStatement paseCallableStatementRes(CallableStatement cs, String json, String inValue, String outValue, String dataCharacter)
            throws SQLException {
        // Positions run IN parameters first, then OUT parameters, then vadjustseq last. For
        // inValue "shop,qty#s,i" and outValue "code,msg#i,s", shop is bound at 1 and qty at 2,
        // positions 3 and 4 are registered as INTEGER and VARCHAR, and vadjustseq is bound at 5.
        // The raw JSON is logged at info level on every call.
        logger.info(json);
        JSONObject job = null;
        String[] inValueall = null;
        String[] outValueall = null;
        String[] inValues = null;
        String[] inValueTypes = null;
        // A null or blank inValue means there are no IN parameters: inValues stays null, the
        // binding loop is skipped and flag stays 0. Names and types are matched by index, so the
        // type list must be at least as long as the name list.
        if (inValue != null && !inValue.trim().equals("")) {
            inValueall = inValue.split("#");
            inValues = inValueall[0].split(",");
            inValueTypes = inValueall[1].split(",");
        }
        job = JSONObject.parseObject(json);
        // outValue has no null check and must contain a '#', so that the type half at index 1
        // exists.
        outValueall = outValue.split("#");
        String[] outValues = outValueall[0].split(",");
        String[] outValueTypes = outValueall[1].split(",");
        // flag counts the IN positions used, and becomes the offset for the OUT and vadjustseq
        // positions.
        int flag = 0;
        // 参照渡し参数的设定
        if (inValue != null && !inValue.trim().equals("")) {
            // JDBC positions are 1-based, so i is the parameter position and i - 1 indexes the
            // name and type arrays. A type code that matches no branch binds nothing at that
            // position, but it still advances flag.
            for (int i = 1; i < inValues.length + 1; i++) {
                // "s"是字串,"i"是int,"c"是String,"u"无、Long,特殊处理"rc"
                // getBytes (dataCharacter.split("#")[1]) 获得的是字节，比如gbk环境是2个字节；
                // 用dataCharacter.split("#")[0]解码，变成为String。

                if ("s".equals(inValueTypes[i - 1])) {
                    logger.debug(inValues[i - 1] + "----" + inValueTypes[i - 1] + "----" + job.getString(inValues[i - 1]));
                    // Null, empty and the literal text "null" are bound as an empty string, not as
                    // SQL NULL.
                    if (null != job.getString(inValues[i - 1]) && !"".equals(job.getString(inValues[i - 1])) && !"null".equals(job.getString(inValues[i - 1]))) {  
                        try {
                            // An unsupported charset name prints the stack trace and leaves this
                            // position unbound.
                            cs.setString(i, new String(job.getString(inValues[i - 1]).getBytes(dataCharacter.split("#")[1]), dataCharacter.split("#")[0]));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        cs.setString(i, "");
                    }
                }
                // Null, the empty string and the literal text "null" are all bound as 0 for type
                // "i".
                if ("i".equals(inValueTypes[i - 1])) {
                    if (null != job.getString(inValues[i - 1]) && !"".equals(job.getString(inValues[i - 1])) && !"null".equals(job.getString(inValues[i - 1]))) {
                        // A non-numeric value makes Integer.parseInt throw NumberFormatException
                        // out of this method, because it is not caught.
                        cs.setInt(i, Integer.parseInt(job.getString(inValues[i - 1])));
                    } else {
                        cs.setInt(i, 0);
                    }
                }
                if ("c".equals(inValueTypes[i - 1]) && "c".equals(inValueTypes[i - 1])) {
                    if (null != job.getString(inValues[i - 1]) && !"".equals(job.getString(inValues[i - 1])) && !"null".equals(job.getString(inValues[i - 1]))) {
                        // Type "c" passes the text through unchanged, without the charset round
                        // trip used for "s".
                        cs.setString(i, job.getString(inValues[i - 1]));
                    } else {
                        cs.setString(i, "");
                    }
                }

                if ("f".equals(inValueTypes[i - 1])) {
                    if (null != job.getString(inValues[i - 1]) && !"".equals(job.getString(inValues[i - 1])) && !"null".equals(job.getString(inValues[i - 1]))) {
                        // Types "f" and "d" are bound the same way, rounded half up to 6 decimals.
                        // For example, "3.14159265" binds 3.141593.
                        cs.setDouble(i, doubleConvert(Double.parseDouble(job.getString(inValues[i - 1])), 6, 1));
                    } else {
                        cs.setDouble(i, 0.00);
                    }
                }
                if ("l".equals(inValueTypes[i - 1])) {
                    if (null != job.getString(inValues[i - 1]) && !"".equals(job.getString(inValues[i - 1])) && !"null".equals(job.getString(inValues[i - 1]))) {
                        // Type "l" behaves like "u" below: parsed as a long, with blank or "null"
                        // giving 0 and non-numeric text throwing.
                        cs.setLong(i, Long.parseLong(job.getString(inValues[i - 1])));
                    } else {
                        cs.setLong(i, 0);
                    }
                }
                if ("d".equals(inValueTypes[i - 1])) {
                    if (null != job.getString(inValues[i - 1]) && !"".equals(job.getString(inValues[i - 1])) && !"null".equals(job.getString(inValues[i - 1]))) {
                        cs.setDouble(i, doubleConvert(Double.parseDouble(job.getString(inValues[i - 1])), 6, 1));
                    } else {
                        cs.setDouble(i, 0.0);
                    }
                }
                if ("dd".equals(inValueTypes[i - 1])) {
                    // Both branches bind today's date from the JVM clock, so the JSON value never
                    // affects what is bound for "dd".
                    if (null != job.getString(inValues[i - 1]) && !"".equals(job.getString(inValues[i - 1]))) {
                        Date utilDate = new Date();
                        java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());
                        cs.setDate(i, sqlDate);
                    } else {
                        Date utilDate = new Date();
                        java.sql.Date sqlDate = new java.sql.Date(utilDate.getTime());
                        cs.setDate(i, sqlDate);
                    }

                }
                if ("u".equals(inValueTypes[i - 1])) {
                    if (null != job.getString(inValues[i - 1]) && !"".equals(job.getString(inValues[i - 1])) && !"null".equals(job.getString(inValues[i - 1]))) {
                        cs.setLong(i, Long.parseLong(job.getString(inValues[i - 1])));
                    } else {
                        cs.setLong(i, 0);
                    }
                }
                flag++;
            }
        }
        // 参照返回参数的设定
        int outParameters = outValues.length;
        if ("rc".equals(outValueTypes[0]) || "rc_null".equals(outValueTypes[0]) || "rc_null_sqlquery".equals(outValueTypes[0])) {
            // 第一个返回值是RC返回参数的情况，这里在外侧解析
            // The output names are the result set's columns: a cursor takes one parameter, a
            // plain result set none.
            outParameters = 0;
            if ("rc".equals(outValueTypes[0])) {
                // -10: Oracle游标类型 (OracleTypes.CURSOR)
                cs.registerOutParameter(flag + 1, -10);
                outParameters = 1;
            }
        } else {
            // 第一个返回值不是RC返回参数的情况，这里在里侧直接解析
            for (int i = 1; i < outValues.length + 1; i++) {
                if ("s".equals(outValueTypes[i - 1])) {
                    // Each OUT parameter i is registered at position flag + i, directly after the
                    // IN parameters; paseCallableStatementRop later reads these same positions.
                    cs.registerOutParameter(flag + i, Types.VARCHAR);
                }
                if ("i".equals(outValueTypes[i - 1])) {
                    cs.registerOutParameter(flag + i, Types.INTEGER);
                }
                if ("c".equals(outValueTypes[i - 1])) {
                    cs.registerOutParameter(flag + i, Types.VARCHAR);
                }

                if ("f".equals(outValueTypes[i - 1])) {
                    cs.registerOutParameter(flag + i, Types.FLOAT);
                }
                if ("l".equals(outValueTypes[i - 1])) {
                    cs.registerOutParameter(flag + i, Types.NUMERIC);
                }
                if ("d".equals(outValueTypes[i - 1])) {
                    cs.registerOutParameter(flag + i, Types.DOUBLE);
                }
                if ("dd".equals(outValueTypes[i - 1])) {
                    cs.registerOutParameter(flag + i, Types.DATE);
                }
                if ("u".equals(outValueTypes[i - 1])) {
                    cs.registerOutParameter(flag + i, Types.VARCHAR);
                }
            }
        }
        // vadjustseq参数设定最后
        cs.setInt(outParameters + flag + 1, Integer.parseInt(job.getString("vadjustseq")));
        // vadjustseq has just been bound at n + outParameters + 1: that is 5 in the two-in,
        // two-out example, n + 2 with an "rc" cursor, and n + 1 for the other result-set types. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        return cs;
    }

    /**
     * 功能描述:机能：存储程序用参数解析
     *
     * @param cs            存储程序调用
     * @param inValue       入参定义 "名1,名2#类型1,类型2"
     * @param outValue      出参定义 "名1,名2#类型1,类型2"
     * @param dataCharacter 字符集设定 "编码字符集#解码字符集"
     * @return
     * @throws SQLException
     */
    public HashMap paseCallableStatementRop(CallableStatement cs, String inValue, String outValue, String dataCharacter) throws SQLException {
        // Reads scalar OUT values into a map keyed by the OUT names. It takes the same inValue and
        // outValue strings given to paseCallableStatementRes, so OUT value i is read from position
        // n + i, where n is the number of IN names.
        HashMap map = new HashMap();
        String[] inValueall = null;
        String[] inValues = null;
        String[] inValueTypes = null;
        if (inValue != null && !inValue.trim().equals("")) {
            inValueall = inValue.split("#");
            inValues = inValueall[0].split(",");
            inValueTypes = inValueall[1].split(",");
        }
        String[] outValueall = outValue.split("#");
        String[] outValues = outValueall[0].split(",");
        String[] outValueTypes = outValueall[1].split(",");
        // vadjustseq comes after the OUT parameters, so only the IN count shifts these positions.
        int flag = (inValues != null && !inValue.trim().equals("")) ? inValues.length : 0;

        // 存在返回值为数据结果集的情况，在外侧解析，如果第一个元素是rc
        for (int i = 1; i < outValues.length + 1; i++) {
            if ("s".equals(outValueTypes[i - 1])) {
                // For "s", the charsets are applied in the opposite order to
                // paseCallableStatementRes and the result is trimmed. Null, empty, "null" and
                // all-blank results become "".
                if (null != cs.getString(flag + i) && !"null".equals(cs.getString(flag + i)) && !"".equals(cs.getString(flag + i))) {
                    try {
                        map.put(outValues[i - 1], isNull(
                                new String(cs.getString(flag + i).getBytes(dataCharacter.split("#")[0]), dataCharacter.split("#")[1]), "").trim());
                    } catch (UnsupportedEncodingException e) {
                        // An unsupported charset prints the stack trace and leaves this key out of
                        // the map.
                        e.printStackTrace();
                    }
                } else {
                    map.put(outValues[i - 1], "");
                }
            }
            if ("i".equals(outValueTypes[i - 1])) {
                // JDBC numeric getters return 0 for SQL NULL, so "i", "f", "l", "d" and "u" never
                // put a null value in the map.
                map.put(outValues[i - 1], cs.getInt(flag + i));
            }
            if ("f".equals(outValueTypes[i - 1])) {
                map.put(outValues[i - 1], cs.getFloat(flag + i));
            }
            if ("l".equals(outValueTypes[i - 1])) {
                map.put(outValues[i - 1], cs.getLong(flag + i));
            }
            if ("d".equals(outValueTypes[i - 1])) {
                map.put(outValues[i - 1], cs.getDouble(flag + i));
            }
            if ("c".equals(outValueTypes[i - 1])) {
                if (null != cs.getString(flag + i) && !"null".equals(cs.getString(flag + i)) && !"".equals(cs.getString(flag + i))) {
                    // "c" text is stored untrimmed and without transcoding.
                    map.put(outValues[i - 1], cs.getString(flag + i));
                } else {
                    map.put(outValues[i - 1], "");
                }
            }
            if ("u".equals(outValueTypes[i - 1])) {
                map.put(outValues[i - 1], cs.getLong(flag + i));
            }
            if ("dd".equals(outValueTypes[i - 1])) {
                // Dates are stored as the driver's string form, and may be null.
                map.put(outValues[i - 1], cs.getString(flag + i));
            }

        }
        return map;
    }

    /**
     * 功能描述:机能：存储程序用参数解析
     *
     * @param cs       存储程序调用
     * @param inValue  入参定义 "名1,名2#类型1,类型2"
     * @param outValue 出参定义 "名1,名2#类型1,类型2"
     * @return
     * @throws SQLException
     */
    public List paseCallableStatementRopRc(CallableStatement cs, String inValue, String outValue) throws SQLException {
        // Returns one map per row, keyed by the OUT names matched to columns by position, so the
        // names in outValue must follow the column order.
        List resultsMap = new ArrayList();
        String[] inValueall = null;
        String[] inValues = null;
        String[] inValueTypes = null;
        int flag = 0;
        if (inValue != null && !inValue.trim().equals("")) {
            inValueall = inValue.split("#");
            inValues = inValueall[0].split(",");
            inValueTypes = inValueall[1].split(",");
            // flag is the cursor's position: one past the IN parameters, where
            // paseCallableStatementRes registered it, or 1 when there are no IN parameters.
            flag = inValues.length + 1;
        } else {
            flag = 1;
        }
        String[] outValueall = outValue.split("#");
        String[] outValues = outValueall[0].split(",");
        String[] outValueTypes = outValueall[1].split(",");
        ResultSet rs = null;
        // The first OUT type must be "rc", "rc_null" or "rc_null_sqlquery"; otherwise rs is never
        // assigned.
        if ("rc".equals(outValueTypes[0])) {
            rs = (ResultSet) cs.getObject(flag);
        } else if ("rc_null".equals(outValueTypes[0])) {
            // rc_null reads the result of a statement the caller has already executed, while
            // rc_null_sqlquery executes the query here.
            rs = cs.getResultSet();
        } else if ("rc_null_sqlquery".equals(outValueTypes[0])) {
            rs = cs.executeQuery();
        }
        while (rs.next()) {
            // 遍历全部的
            Map rowMap = new HashMap();
            for (int i = 0; i < outValues.length; i++) {
                // Every column is read as a string; if there are fewer OUT names than columns, the
                // extra columns are not read.
                rowMap.put(outValues[i], rs.getString(i + 1));
            }
            resultsMap.add(rowMap);
        }
        // Only the result set is closed; the statement is left for the caller.
        rs.close();
        return resultsMap;
    }

    /**
     * 转换类
     *
     * @param obj           转换结果 类对象
     * @param map           从hash中取出
     * @param ref           规定从hash中取出某key的数据
     * @param dataCharacter 字符集设定 "编码字符集#解码字符集"
     * @return <p>
     * 如果产生反射相关异常，则创建结果失败
     * </p>
     */
    public static boolean ConvertToObject(Object obj, HashMap map, String[] ref, String dataCharacter) {
        // Copies map values into the fields of obj named by ref, converting by each field's
        // declared type. Empty names and fields of other types are skipped. getDeclaredField sees
        // only fields declared on obj's own class, and setAccessible is never called, so each
        // field must be accessible from this class.
        Field field1 = null;
        int i = 0;
        Class classInst = obj.getClass();
        boolean bRet = false;
        try {
            for (i = 0; i < ref.length; i++) {
                if (ref[i].length() > 0) {
                    // A name with no matching field returns false, and fields written earlier in
                    // the loop stay written.
                    field1 = classInst.getDeclaredField(ref[i]);
                    if (field1.getType().getName().equals("java.lang.String")){
                        try {
                            // String.valueOf turns a missing key into the text "null", which
                            // isNull maps to "". Any other text is re-decoded with the two
                            // charsets of dataCharacter and then trimmed.
                            field1.set(obj, isNull(new String(String.valueOf(map.get(ref[i])).getBytes(dataCharacter.split("#")[0]),dataCharacter.split("#")[1]),"").trim());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }else if (field1.getType().getName().equals("char")){
                        // The field takes the first character of the value; a missing, blank or
                        // "null" value gives a space.
                        field1.setChar(obj, isNull(String.valueOf(map.get(ref[i])), " ").charAt(0));
                    }else if (field1.getType().getName().equals("int")){
                        if(null == map.get(ref[i])) {
                            field1.setInt(obj, 0);
                        }else {
                            // Numbers and strings both work, because String.valueOf is applied
                            // first. For example, Integer 5 or " 5 " sets 5, and "" sets 0 through
                            // the "0" default. Non-numeric text throws NumberFormatException,
                            // which is an IllegalArgumentException, so the method returns false.
                            field1.setInt(obj, Integer.parseInt(isNull(String.valueOf(map.get(ref[i])).trim(), "0")));
                        }
                    }else if (field1.getType().getName().equals("double")){
                        if(null == map.get(ref[i])) {
                            field1.setDouble(obj, 0.0);
                        }else {
                            field1.setDouble(obj, Double.parseDouble(isNull(String.valueOf(map.get(ref[i])).trim(), "0")));
                        }
                    }else if (field1.getType().getName().equals("float")){
                        // For float and long, null or "" gives 0 directly, and the text "null"
                        // becomes 0 through isNull.
                        if(null != map.get(ref[i]) && !"".equals(map.get(ref[i]))) {
                            field1.setFloat(obj, Float.parseFloat(isNull(String.valueOf(map.get(ref[i])).trim(), "0")));
                        }else {
                            field1.setFloat(obj, 0.00f);
                        }
                    }else if (field1.getType().getName().equals("long")) {
                        if(null != map.get(ref[i]) && !"".equals(map.get(ref[i]))) {
                            field1.setLong(obj, Long.parseLong(isNull(String.valueOf(map.get(ref[i])).trim(), "0")));
                        }else {
                            field1.setLong(obj, 0);
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when no reflection or argument exception escaped the loop; an unsupported
        // charset does not prevent it.
        bRet = true;
        return bRet;
    }

    /**
     * 转换类
     *
     * @param obj 转换结果 类对象
     * @param map 从hash中取出
     * @param ref 规定从hash中取出某key的数据
     * @return <p>
     * 如果产生反射相关异常，则创建结果失败
     */
    public static boolean ConvertToObjectNoTranscoding(Object obj, HashMap map, String[] ref) {

        // Converts the same way as ConvertToObject except for String fields, which receive the map
        // value itself.
        Field field1 = null;
        int i = 0;
        Class classInst = obj.getClass();
        boolean bRet = false;
        try {
            for (i = 0; i < ref.length; i++) {
                if (ref[i].length() > 0) {
                    field1 = classInst.getDeclaredField(ref[i]);
                    if (field1.getType().getName().equals("java.lang.String")){
                        // Only null and "" become "". The text "null" and surrounding spaces are
                        // kept, and a non-String value such as an Integer makes Field.set throw
                        // IllegalArgumentException, so the method returns false.
                        if("".equals(map.get(ref[i])) || null == map.get(ref[i])){
                            field1.set(obj, "");
                        }else{
                            field1.set(obj, map.get(ref[i]));
                        }
                    }else if (field1.getType().getName().equals("char")){
                        field1.setChar(obj, isNull(String.valueOf(map.get(ref[i])), " ").charAt(0));
                    }else if (field1.getType().getName().equals("int")){
                        if(null == map.get(ref[i])) {
                            field1.setInt(obj, 0);
                        }else {
                            field1.setInt(obj, Integer.parseInt(isNull(String.valueOf(map.get(ref[i])).trim(), "0")));
                        }
                    }else if (field1.getType().getName().equals("double")){
                        if(null == map.get(ref[i])) {
                            field1.setDouble(obj, 0.0);
                        }else {
                            field1.setDouble(obj, Double.parseDouble(isNull(String.valueOf(map.get(ref[i])).trim(), "0")));
                        }
                    }else if (field1.getType().getName().equals("float")){
                        if(null != map.get(ref[i]) && !"".equals(map.get(ref[i]))) {
                            field1.setFloat(obj, Float.parseFloat(isNull(String.valueOf(map.get(ref[i])).trim(), "0")));
                        }else {
                            field1.setFloat(obj, 0.00f);
                        }
                    }else if (field1.getType().getName().equals("long")) {
                        if(null != map.get(ref[i]) && !"".equals(map.get(ref[i]))) {
                            field1.setLong(obj, Long.parseLong(isNull(String.valueOf(map.get(ref[i])).trim(), "0")));
                        }else {
                            field1.setLong(obj, 0);
                        }
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }
        bRet = true;
        return bRet;
    }

    /**
     * 功能描述:null返回默认值(非空检查)
     *
     * @param base 待检查的值
     * @param def  默认值
     * @return String
     */
    public static String isNull(String base, String def) {
        // Text that is blank after trimming, or exactly "null", yields def; anything else is
        // returned untrimmed, so isNull(" a ", "") gives " a ".
        if ((base == null) || (base.trim().equals("")) || ("null".equals(base)))
            return def;
        else
            return base;
    }

    /**
     * 功能描述:null 检查
     *
     * @param base 将要检查的值
     * @return boolean
     */
    public static boolean isNull(Object base) {
        // Unlike isNull(String, String), the text "null" counts as a present value here.
        if ((base == null) || (base.toString().trim().equals("")))
            return true;
        else
            return false;
    }

    /**
     * 功能描述:数字类型转换处理
     * 说明：底层调用doubleConvert(double f, int dec, int flag, boolean r)
     *
     * @param f    数字
     * @param dec  保留小数点位数
     * @param flag 进位模式 (1:四舍五入, 其他:截断)
     * @return double
     */
    public static double doubleConvert(double f, int dec, int flag) {
        // Always pre-rounds by passing r as false.
        return (doubleConvert(f, dec, flag, false));
    }

    /**
     * 功能描述:数字类型转换处理
     *
     * @param f    数字
     * @param dec  保留小数点位数
     * @param flag 进位模式 (1:四舍五入, 其他:截断)
     * @param r    底层重置标志
     * @return double
     */
    public static double doubleConvert(double f, int dec, int flag, boolean r) {
        // When r is false, the value is first rounded to dec + 2 places, and that recursive call
        // passes r as true so it stops there. For example, rounding 2.675 to 2 places keeps 2.675
        // after the pre-round; mul gives 267.5, Math.round gives 268, and the result is 2.68.
        try {
            double d = 0;
            if (flag == 1) {
                d = f;
                if (!r)
                    d = doubleConvert(d, (dec + 2), 1, true);
                d = mul(d, Math.pow(10, dec));
                // Math.round rounds halves toward positive infinity, so -0.125 at 2 places becomes
                // -12.5, then -12, then -0.12.
                d = Math.round(d) / Math.pow(10, dec);
            } else {
                // Truncation works on the absolute value and puts the sign back through the
                // divisor, so it cuts toward zero. For -1.239 at 2 places: 123.9, floor 123,
                // divided by -100 gives -1.23.
                d = Math.abs(f);
                if (!r)
                    d = doubleConvert(d, (dec + 2), 1, true);
                d = mul(d, Math.pow(10, dec));
                d = Math.floor(d) / (Math.pow(10, dec) * (f < 0 ? -1 : 1));
            }
            return d;
        } catch (Exception e) {
            // NaN or infinite input ends as 0.0, because the BigDecimal construction in mul
            // rejects it and this catch returns 0.0.
            return 0.0d;
        }
    }

    /**
     * 功能描述:补精度乘法
     *
     * @param v1
     * @param v2
     * @return double
     */
    public static double mul(double v1, double v2) {
        // Building each BigDecimal from Double.toString multiplies the shortest decimal forms
        // exactly. So mul(1.1, 100) gives 110.0, where 1.1 * 100 in double arithmetic gives
        // 110.00000000000001.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

}
