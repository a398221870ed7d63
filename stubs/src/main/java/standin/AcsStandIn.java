// Stand-in for the remote systems (not the real ones): the ACS instalment adapter of the CRM (credit
// cards of master-data.json "acsCards", limits in cents) and the POS manager's bank card table.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

final class AcsStandIn {
    private AcsStandIn() {
    }

    static void register(StandInServer s) {
        Data d = s.data();
        Map<String, Long> used = new ConcurrentHashMap<>();
        List<JSONObject> log = new CopyOnWriteArrayList<>();
        s.on("pos.bankcardinfo.search", r -> Data.page("bankcardinfo", d.rows("bankCardInfo", "type", null)));
        s.on("acs.adpter.ciplog.search", r -> Data.page("ciplog", log.stream()
                .filter(l -> l.getString("flowNo").equals(String.valueOf(r.str("flowNo")))).collect(Collectors.toList())));
        s.on("acs.adpter.cipService.send", r -> {
            JSONObject out = r.body.clone();
            JSONObject card = d.first("acsCards", "cardNumber", r.str("cardNumber"));
            long amount = Long.parseLong(r.str("totalAmount").trim());
            if (card == null || !card.getString("expiryDate").equals(r.str("expiryDate"))) {
                return out.fluentPut("responseCode", "02");
            }
            long balance = used.getOrDefault(card.getString("cardNumber"), 0L);
            if ("20".equals(r.str("messageType"))) {
                amount = -Math.min(amount, balance);
            } else if (balance + amount > card.getLongValue("creditLimit")) {
                return out.fluentPut("responseCode", "01");
            }
            used.put(card.getString("cardNumber"), balance + amount);
            int terms = Integer.parseInt(r.str("installmentTerms").trim());
            long first = Long.parseLong(r.str("firstInstallmentAmount").trim());
            LocalDate due = LocalDate.now().plusMonths(1).withDayOfMonth(25);
            DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
            String agreement = d.next("AG");
            log.add(new JSONObject(true).fluentPut("logId", agreement).fluentPut("flowNo", String.valueOf(r.str("flowNo")))
                    .fluentPut("trackData", r.str("trackData")).fluentPut("expiryDate", r.str("expiryDate"))
                    .fluentPut("installmentTerms", r.str("installmentTerms")).fluentPut("updateDate", LocalDate.now().format(day)));
            return out.fluentPut("responseCode", "00").fluentPut("approvalCode", agreement.substring(agreement.length() - 6))
                    .fluentPut("agreementNumber", agreement).fluentPut("custmnerName", card.get("custmnerName"))
                    .fluentPut("firstPaymentDueDate", due.format(day)).fluentPut("finalPyamentDueDate", due.plusMonths(terms - 1).format(day))
                    .fluentPut("monthlyInstallment", terms > 1 ? (Math.abs(amount) - first + terms - 2) / (terms - 1) : 0)
                    .fluentPut("deliveryMemoNumber", r.str("deliveryDemoNumber")).fluentPut("descrption", r.str("description"));
        });
    }
}
