/*
 * Sends a text request over a TCP socket and returns the reply read until the server closes its
 * side, with the lines joined together. parseResponseText then splits a fixed-width reply into
 * String fields of a target class, following "name:length" specs. Both send methods close the
 * socket in a finally block, so it is also released when an exception is thrown.
 */
package com.calnotor.pos.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * Becomes a bean only when epos.run is "yes" or unset; the static methods can be called either
 * way.
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Component
public class SocketClientUtil {

    private static Integer timeout;



    /**
     * timeout bounds both the connect and each blocking read, in milliseconds. The read loop ends
     * only at end of stream, so a server that keeps the connection open causes a
     * SocketTimeoutException after timeout ms of silence.
     */
    public static String sendCIPMessage(String message, String ip, Integer port, Integer shutdownFlag, int timeout) throws IOException {
        //端口号，主机地址
        Socket  socket = new Socket();
        try {
        socket.connect(new InetSocketAddress(ip, port), timeout);

        // 读取超时时间
        socket.setSoTimeout(timeout);

        System.out.println(".... timeout = " + timeout);

        OutputStream ots = socket.getOutputStream();
        // PrintWriter and InputStreamReader use the platform default charset.
        PrintWriter pw = new PrintWriter(ots);
        //数据
        pw.write(message);
        pw.flush();

        //获取服务器反馈
        InputStream is = socket.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);

        String info = null;
        StringBuffer result = new StringBuffer();
        // readLine strips line terminators, so a reply of "A\nB" comes back as "AB".
        while ((info = br.readLine()) != null) {
            result.append(info);
        }

        // Runs only after the whole reply has been read. A null shutdownFlag fails here when it is
        // unboxed.
        if (shutdownFlag == 1) {
            System.out.println(".... close output stream ...");
            socket.shutdownOutput();
        }

        br.close();
        isr.close();
        is.close();

        pw.close();
        ots.close();

        socket.close();

        return result.toString();
        } finally {
            socket.close();
        }
    }




    /**
     * The Socket constructor connects with no connect timeout. Reads wait up to a fixed 30000 ms.
     */
    public static String sendMessage(String message,String ip,Integer port) throws IOException {
        //端口号，主机地址
        Socket socket = new Socket(ip,port);
        try {
        
        int timeout = 30000;
        // 读取超时时间
        socket.setSoTimeout(timeout);

        System.out.println(".... timeout = " + timeout);
        
        OutputStream ots = socket.getOutputStream();
        PrintWriter pw = new PrintWriter(ots);
        //数据
        pw.write(message);
        pw.flush();

        // Shuts down output right after writing, so the server sees end of stream for the request
        // before it replies.
        socket.shutdownOutput();

        //获取服务器反馈
        InputStream is = socket.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader br = new BufferedReader(isr);

        String info = null;
        StringBuffer result = new StringBuffer();
        while((info = br.readLine())!=null){
            result.append(info);
        }

        br.close();
        isr.close();
        is.close();

        pw.close();
        ots.close();
        socket.close();

        return result.toString();
        } finally {
            socket.close();
        }
    }


    /**
     * Each spec is "field:length", taken in order. With cols {"code:2","name:4","rest:0"} and
     * message "00ABCDxyz", code gets "00", name gets "ABCD" and rest gets "xyz", because the last
     * spec's length is parsed but the remainder is taken. Lengths count chars. Fields must be
     * declared directly in cls and be able to hold a String. Any error, such as a bad spec, an
     * unknown field, a too-short message or no usable no-arg constructor, prints a stack trace and
     * returns null.
     */
    public static <T> T parseResponseText(String message, String[] cols, Class<T> cls) {
        try {
            T obj = cls.newInstance();
            int beginIndex = 0;
            int endIndex = 0;
            // 设置字段值
            int i = 0;
            for (String s : cols) {
                i++;
                if (i == cols.length) {
                    String[] fieldDefArr = s.split(":");
                    if (fieldDefArr.length != 2) {
                        throw new Exception("字段与长度的配置错误");
                    }
                    String field = fieldDefArr[0];
                    int len = Integer.parseInt(fieldDefArr[1]);
                    endIndex = beginIndex + len;
                    Field f = cls.getDeclaredField(field);
                    f.setAccessible(true);
                    f.set(obj, message.substring(beginIndex));
                    return obj;
                } else {
                    String[] fieldDefArr = s.split(":");
                    if (fieldDefArr.length != 2) {
                        throw new Exception("字段与长度的配置错误");
                    }
                    String field = fieldDefArr[0];
                    int len = Integer.parseInt(fieldDefArr[1]);
                    endIndex = beginIndex + len;
                    Field f = cls.getDeclaredField(field);
                    f.setAccessible(true);
                    f.set(obj, message.substring(beginIndex, endIndex));
                    beginIndex = beginIndex + len;
                }
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a sample frame with shutdownFlag 0 and a 15000 ms timeout.
     */
    public static void main(String[] args) throws IOException {
        String msg = sendCIPMessage("000020MI||2150998|001|0584", "172.23.2.16", 5000,
                0, 15000);
        System.out.println(msg);
    }

}
