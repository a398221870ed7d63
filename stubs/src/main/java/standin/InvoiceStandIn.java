// Stand-in for the remote systems (not the real ones): the invoice receiver that PosClient (002_pos) pushes to,
// at /invoice/<channel>. It answers {status, message}: status 1 when the invoice is for the enterprise of the
// master data and carries an order number, else status 0 and the reason.
package standin;

import com.alibaba.fastjson.JSONObject;

import static standin.Data.blank;

final class InvoiceStandIn {
    private InvoiceStandIn() {
    }

    static void register(StandInServer s) {
        Data d = s.data();
        s.onPath("/invoice/", r -> {
            String channel = r.path.substring(r.path.lastIndexOf('/') + 1);
            String ent = r.session.getString("ent_id");
            String orderNo = Data.str(Data.obj(r.body, "order"), "order_number");
            JSONObject reply = new JSONObject(true);
            if (!d.master.getString("entId").equals(ent)) {
                return reply.fluentPut("status", 0).fluentPut("message", "企业[" + ent + "]未开通渠道[" + channel + "]的发票推送");
            }
            if (blank(orderNo)) {
                return reply.fluentPut("status", 0).fluentPut("message", "发票缺少order_number");
            }
            return reply.fluentPut("status", 1).fluentPut("message", "渠道[" + channel + "]已接收发票[" + orderNo + "]");
        });
    }
}
