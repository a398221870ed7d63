// Stand-in for the remote systems (not the real ones): the AllVPay gateway, GBK fixed-width text over TCP
// (6-digit length, then exchange code 01 pay, 02 pay query, 03 refund, 04 refund query, 05 void).
package standin;

import com.alibaba.fastjson.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.StandInServer.Refusal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class AllVPayStandIn {
    private static final Logger LOGGER = LoggerFactory.getLogger(AllVPayStandIn.class);
    private static final Charset GBK = Charset.forName("GBK");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static volatile int port;

    private AllVPayStandIn() {
    }

    /** The port of the gateway's listener (setting {@code allvpay.port}). */
    public static int port() {
        return port;
    }

    static void register(StandInServer s) {
        PayLedger ledger = new PayLedger(s.data());
        try {
            ServerSocket server = new ServerSocket(Integer.getInteger("standin.allvpay.port", 0), 50, InetAddress.getLoopbackAddress());
            port = server.getLocalPort();
            Thread t = new Thread(() -> {
                while (!server.isClosed()) {
                    try (Socket c = server.accept()) {
                        String req = read(c);
                        String reply = answer(ledger, req);
                        LOGGER.debug("allvpay stand-in <- {} -> {}", req, reply);
                        c.getOutputStream().write(reply.getBytes(GBK));
                    } catch (IOException | RuntimeException e) {
                        LOGGER.warn("allvpay stand-in failed", e);
                    }
                }
            }, "standin-allvpay");
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            throw new IllegalStateException("allvpay stand-in cannot listen", e);
        }
    }

    /** The message, as long as its declared length; whatever the till sends after it is read and dropped. */
    private static String read(Socket c) throws IOException {
        c.setSoTimeout(5000);
        InputStream in = c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((buf.size() < 6 || buf.size() < declaredLength(buf))
                && (n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        c.setSoTimeout(100);
        try {
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
        } catch (SocketTimeoutException e) {
            // nothing more
        }
        return new String(buf.toByteArray(), 0, Math.min(declaredLength(buf), buf.size()), GBK);
    }

    /** The 6-digit length prefix plus the length it declares. */
    private static int declaredLength(ByteArrayOutputStream buf) {
        return 6 + Integer.parseInt(new String(buf.toByteArray(), 0, 6, GBK).trim());
    }

    static String answer(PayLedger ledger, String req) {
        Fields f = new Fields(req);
        f.next(6);
        String code = f.next(2);
        String payType = f.next(2);
        String[] head = {f.next(15), f.next(15), f.next(15), f.next(15), f.next(64)}; // shop, operator, till, ticket, sheet
        StringBuilder tail = new StringBuilder();
        String result = "SUCCESS";
        String msg = "";
        try {
            JSONObject t;
            String now = LocalDateTime.now().format(TIME);
            switch (code) {
                case "01":
                    String barCode = f.next(30);
                    t = ledger.pay(head[4], Long.parseLong(f.next(12)), barCode);
                    tail.append(pad(t.getString("money"), 12)).append(pad("0.00", 12)).append(pad("0.00", 12)).append(now);
                    break;
                case "02":
                    t = ledger.query(head[4]);
                    tail.append(pad(t.getString("money"), 12)).append(((LocalDateTime) t.get("time")).format(TIME));
                    break;
                case "03":
                    String origin = f.next(64);
                    f.next(14 + 12);
                    t = ledger.refund(origin, head[4], Long.parseLong(f.next(12)));
                    tail.append(pad(origin, 64)).append(pad(t.getString("money"), 12)).append(now);
                    break;
                case "04":
                    t = ledger.refundOf(f.next(64), head[4]);
                    tail.append(pad(t.getString("originNo"), 64)).append(pad(t.getString("money"), 12))
                            .append(((LocalDateTime) t.get("time")).format(TIME));
                    break;
                case "05":
                    t = ledger.repeal(f.next(64));
                    tail.append(pad(t.getString("no"), 64)).append(pad(t.getString("money"), 12));
                    break;
                default:
                    throw new Refusal("CODEERROR", "交易码[" + code + "]无效");
            }
        } catch (Refusal | NumberFormatException e) {
            result = "FAIL";
            msg = e.getMessage();
            tail.setLength(0);
        }
        String body = code + pad(payType, 2) + pad("SUCCESS", 10) + pad(result, 10) + pad(msg, 64) + pad(head[0], 15)
                + pad(head[2], 15) + pad(head[3], 15) + pad(head[4], 64) + tail;
        return String.format("%06d", body.getBytes(GBK).length) + body;
    }

    /** Right-padded with spaces (or cut) to width GBK bytes. */
    private static String pad(String s, int width) {
        StringBuilder sb = new StringBuilder();
        for (char ch : String.valueOf(s == null ? "" : s).toCharArray()) {
            if (sb.toString().getBytes(GBK).length + String.valueOf(ch).getBytes(GBK).length > width) {
                break;
            }
            sb.append(ch);
        }
        while (sb.toString().getBytes(GBK).length < width) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /** Reads the request's fields in order (widths in characters, as the till pads them). */
    private static final class Fields {
        private final String s;
        private int pos;

        Fields(String s) {
            this.s = s;
        }

        String next(int width) {
            String v = s.substring(Math.min(pos, s.length()), Math.min(pos + width, s.length())).trim();
            pos += width;
            return v;
        }
    }
}
