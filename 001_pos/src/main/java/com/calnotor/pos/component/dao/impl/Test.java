/*
 * Standalone check that loads the Oracle JDBC driver, opens a connection with fixed credentials
 * and prints from main whether a connection object came back.
 */
package com.calnotor.pos.component.dao.impl;

import java.sql.Connection;
import java.sql.DriverManager;

public class Test {
    private static final String driver = "oracle.jdbc.driver.OracleDriver";
    /**
     * Two forms of one connection target: a TNS descriptor string and a short host:port/service
     * form. main uses the short form.
     */
    private static final String url = "jdbc:oracle:thin:@(DESCRIPTION=\r\n" +
            "    (ADDRESS_LIST=\r\n" +
            "      (ADDRESS=(PROTOCOL=TCP)(HOST=203.0.113.10)(PORT=1522))\r\n" +
            "    )\r\n" +
            "      (CONNECT_DATA=\r\n" +
            "        (SERVICE_NAME=TSCARD)\r\n" +
            "      )\r\n" +
            "    )";
    private static final String url1 = "jdbc:oracle:thin:@203.0.113.10:1522/TScard";
    private static final String username = "YOUR_DB_USER";
    private static final String password = "YOUR_DB_PASSWORD";

    /**
     * A null argument falls back to url1. The connection is closed before it is returned, so a
     * non-null result only shows that opening succeeded. Any exception is printed and leaves the
     * result null.
     */
    public static Connection getConnection(String url3) {
        Connection connection = null;
        try {
            Class.forName(driver);
            //指定URL，用户名，密码来获取数据库连接
            if (null == url3) {
                connection = DriverManager.getConnection(url1, username, password);
            } else {
                connection = DriverManager.getConnection(url3, username, password);
            }
            connection.close();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connection;
    }


    public static void main(String[] args) {
        Connection connection = getConnection(url1);
        if(connection!=null){
            System.out.println("连接oracle数据库成功:"+connection);
        }else{
            System.out.println("连接oracle数据库失败!!!");
        }
    }
}
