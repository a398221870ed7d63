/*
 * Work-log type codes recorded by the point-of-sale terminal, one public static String per action.
 * They run from terminal initialisation and login, through offline trading, held bills, cash-box
 * and refund actions, to price and discount edits.
 */
package com.calnotor.pos.component.common;

/**
 * Codes are decimal strings, so they must be compared with equals. They are not contiguous: 25 to
 * 34, 42, 44 and 47 are left unassigned.
 */
public class WorkLogType {

  

    public static String posInit      = "0"; // 机具初始化 日志
    public static String login        = "1"; // 系统登录 日志
    public static String insertCash   = "2"; // 初始备用金
    public static String posCertify   = "3"; // 机具认证
    public static String refreshStatus = "4"; // 刷新系统参数
    public static String loginOut      = "5"; // 注销机具(服务器)
    public static String leave         = "6"; // 离开柜台(请假)
    public static String unlock        = "7"; // 解锁柜员(暂停机)
    public static String clearByMen    = "8"; // 柜员手工清机
    public static String clearByPos    = "9"; // 机具自动清机
    public static String getNotice     = "10"; // 接收通知
    public static String grant         = "11"; // 授权认证
    public static String bundCard      = "12"; // 回收会员卡
    public static String trunOff       = "13"; // 系统关闭(开机时)

    /**
     * Codes 14 to 16 cover steps that depend on the network: a refund while online that uploads
     * the receipt, logging offline sales once they are uploaded, and holding a sale while offline.
     */
    public static String sendPayment   = "14";//联网状态退款(上传小票)
    public static String sendWorkLog   = "15";//断网状态下交易已上传日志
    public static String tempPayment   = "16";//断网状态下交易挂起

    public static String saveBill      = "17";  //保存订单
    public static String loadBill      = "18";  //挂单调出
    public static String offLine       = "19";  //断网
    public static String delBill       = "20";  //删除挂单
    public static String dayEnd      = "21";  // 日结
    public static String clearInit   = "22";  // 日结清机

    // 删除商品日志
    public static String delGoods         = "23";

    public static String delOrder      = "24";  //删除订单

    public static String openCashBox          = "35";   // 打开钱箱
    public static String midInsertCash        = "36";   // 追加备用金

    public static String voidInsert           = "37"; //正常退货
    public static String voidSale             = "38"; //正常销售
    public static String refund               = "39"; //取单退货
    public static String copySno              = "40"; //拷贝上一笔
    public static String editQty              = "41"; //修改数量
    public static String rePrint              = "43"; //重打印
    public static String regMember            = "45"; //登记会员
    public static String superRefund          = "46"; //上柜退货

    /**
     * Single-item and whole-order discounts are split into rate and manual-amount variants, with
     * 48 and 49 for one item and 50 to 52 for the whole order.
     */
    public static String singleDisc           = "48"; //单品打折
    public static String singleDiscAmount     = "49"; //单品手工折让
    public static String rebate               = "50"; //整单打折
    public static String disc                 = "51"; //整单手工打折
    public static String discAmount           = "52"; //整单手工折让

    public static String editPrice            = "53"; //修改商品价格
    public static String editTransactionPrice = "54"; //修改整单价格
}
