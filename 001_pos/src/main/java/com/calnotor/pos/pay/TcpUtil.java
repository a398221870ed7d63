package com.calnotor.pos.pay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

/**
 * TCP短连接客户端 (AllVPay). Messages carry a 6-digit length of the bytes that follow it.
 */
@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Component
public class TcpUtil {

    private static final Logger logger = LoggerFactory.getLogger(TcpUtil.class);

    /**
     * Sends data and returns the whole reply (length prefix included): read until the prefix's
     * length is complete or the server closes. timeout (ms) bounds the connect and each read.
     * Any IO error is logged and gives null.
     */
    public byte[] send(String host, int port, byte[] data, int timeout) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), timeout);
            // A timeout of 0 means waiting without limit on both connect and reads. A read timeout
            // is an IOException and so returns null.
            socket.setSoTimeout(timeout);
            OutputStream out = socket.getOutputStream();
            // data is written as given, so it must already carry its own length prefix.
            out.write(data);
            out.flush();
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // complete is checked before each read, so no further read is issued once the declared
            // length has arrived; bytes past it in the same chunk are kept.
            while (!complete(reply) && (n = in.read(buf)) != -1) {
                reply.write(buf, 0, n);
            }
            // If the server closes early, whatever arrived is returned, possibly short or empty;
            // only an IO error gives null.
            return reply.toByteArray();
        } catch (IOException e) {
            logger.error("TCP通讯失败[{}:{}]", host, port, e);
            return null;
        }
    }

    private static boolean complete(ByteArrayOutputStream reply) {
        if (reply.size() < 6) {
            return false;
        }
        String prefix = new String(reply.toByteArray(), 0, 6);
        // The prefix does not count itself: "000120" needs 126 bytes in all. A prefix that is not
        // six digits never completes, so reading then ends only when the server closes.
        return prefix.matches("\\d{6}") && reply.size() >= 6 + Integer.parseInt(prefix);
    }
}
