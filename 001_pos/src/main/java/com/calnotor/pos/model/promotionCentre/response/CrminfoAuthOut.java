/*
 * Response bean for a customer information authentication, mapped by fastjson. It holds the
 * customer id, name, type, auth keyword, member base info and tags, plus a ConsData block of
 * consumer attributes and a ConsAccnt block of account figures. Two methods turn it into a
 * MemberLoginOut: one fills a full login result from the request and fixed defaults, the other
 * only identity fields for a given card number. Fields such as name, custTypename, authKeyword,
 * custMember and consumersData are held for callers but copied by neither method.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.calnotor.pos.model.promotionCentre.SellCustBaseinfo;
import com.calnotor.pos.model.request.MemberLoginIn;
import com.calnotor.pos.model.response.MemberLoginOut;

import java.util.List;

public class CrminfoAuthOut {

    /**
     * Without a JSONField annotation, cid and name bind to JSON keys of the same names, as do tags
     * and accnt below.
     */
    private String cid;
    private String name;

    @JSONField(name = "cust_type")
    private String custType;

    @JSONField(name = "cust_typename")
    private String custTypename;

    @JSONField(name = "auth_keyword")
    private String authKeyword;

    @JSONField(name = "custmember")
    private SellCustBaseinfo custMember;

    /**
     * Nested object read from the consumers_data key; ConsData defines its own key mapping.
     */
    @JSONField(name = "consumers_data")
    private ConsData consumersData;
    private List<String> tags;
    private ConsAccnt accnt;

    public ConsData getConsumersData() {
        return consumersData;
    }

    public void setConsumersData(ConsData consumersData) {
        this.consumersData = consumersData;
    }



    public ConsAccnt getAccnt() {
        return accnt;
    }

    public void setAccnt(ConsAccnt accnt) {
        this.accnt = accnt;
    }



    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public String getCustTypename() {
        return custTypename;
    }

    public void setCustTypename(String custTypename) {
        this.custTypename = custTypename;
    }

    public String getAuthKeyword() {
        return authKeyword;
    }

    public void setAuthKeyword(String authKeyword) {
        this.authKeyword = authKeyword;
    }

    public SellCustBaseinfo getCustMember() {
        return custMember;
    }

    public void setCustMember(SellCustBaseinfo custMember) {
        this.custMember = custMember;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Account figures are kept as double, so fractional amounts are allowed. A field never set
     * stays at 0.0.
     */
    public static class ConsAccnt{
        private double jf; //积分
        private double czz; //储值
        private double ye; //余额
        private double dqxf;

        public double getJf() {
            return jf;
        }

        public void setJf(double jf) {
            this.jf = jf;
        }

        public double getCzz() {
            return czz;
        }

        public void setCzz(double czz) {
            this.czz = czz;
        }

        public double getYe() {
            return ye;
        }

        public void setYe(double ye) {
            this.ye = ye;
        }

        public double getDqxf() {
            return dqxf;
        }

        public void setDqxf(double dqxf) {
            this.dqxf = dqxf;
        }
    }

    /**
     * Consumer attributes are kept as strings exactly as received, including dates and flags, so
     * callers parse or compare them themselves. consumersGrps is the only list among them.
     */
    public static class ConsData {
        @JSONField(name = "consumers_type")
        private String consumersType;

        @JSONField(name = "consumers_grps")
        private List<String> consumersGrps;

        @JSONField(name = "consumers_birthday")
        private String consumersBirthday;

        @JSONField(name = "consumers_xfdate")
        private String consumersXfdate;

        @JSONField(name = "consumers_ishy")
        private String consumersIshy;

        @JSONField(name = "consumers_excpevt")
        private String consumersExcpevt;

        @JSONField(name = "consumers_isjf")
        private String consumersIsjf;

        @JSONField(name = "consumers_isfl")
        private String consumersIsfl;


        @JSONField(name = "drfreezejf")
        private String drfreezejf; // 冻结积分额度

        @JSONField(name = "drfreezeq")
        private String drfreezeq;

        public String getConsumersType() {
            return consumersType;
        }

        public void setConsumersType(String consumersType) {
            this.consumersType = consumersType;
        }

        public List<String> getConsumersGrps() {
            return consumersGrps;
        }

        public void setConsumersGrps(List<String> consumersGrps) {
            this.consumersGrps = consumersGrps;
        }

        public String getConsumersBirthday() {
            return consumersBirthday;
        }

        public void setConsumersBirthday(String consumersBirthday) {
            this.consumersBirthday = consumersBirthday;
        }

        public String getConsumersXfdate() {
            return consumersXfdate;
        }

        public void setConsumersXfdate(String consumersXfdate) {
            this.consumersXfdate = consumersXfdate;
        }

        public String getConsumersIshy() {
            return consumersIshy;
        }

        public void setConsumersIshy(String consumersIshy) {
            this.consumersIshy = consumersIshy;
        }

        public String getConsumersExcpevt() {
            return consumersExcpevt;
        }

        public void setConsumersExcpevt(String consumersExcpevt) {
            this.consumersExcpevt = consumersExcpevt;
        }

        public String getConsumersIsjf() {
            return consumersIsjf;
        }

        public void setConsumersIsjf(String consumersIsjf) {
            this.consumersIsjf = consumersIsjf;
        }

        public String getConsumersIsfl() {
            return consumersIsfl;
        }

        public void setConsumersIsfl(String consumersIsfl) {
            this.consumersIsfl = consumersIsfl;
        }

        public String getDrfreezejf() {
            return drfreezejf;
        }

        public void setDrfreezejf(String drfreezejf) {
            this.drfreezejf = drfreezejf;
        }

        public String getDrfreezeq() {
            return drfreezeq;
        }

        public void setDrfreezeq(String drfreezeq) {
            this.drfreezeq = drfreezeq;
        }
    }

    /**
     * Builds the full login result. Card and flow number come from the request, and id, type and
     * tags from this response. Points come from accnt only when it is present. Cart flag,
     * remaining account and validity date are fixed values rather than response data.
     */
    public MemberLoginOut transferCrminfoAuthOutToMemberLoginOut(MemberLoginIn memberLoginIn){

        MemberLoginOut memberLoginOut = new MemberLoginOut();

        memberLoginOut.setConsumersCard(memberLoginIn.getConsumersCard());
        memberLoginOut.setConsumersId(getCid());
        memberLoginOut.setConsumersType(getCustType());
        memberLoginOut.setConsumersTrgs(getTags());
        // accnt may be absent, and this guard avoids a NullPointerException. In that case
        // memberIntegral is left as MemberLoginOut creates it.
        if(accnt != null) {
            memberLoginOut.setMemberIntegral(accnt.getJf());
        }
        memberLoginOut.setFlowNo(memberLoginIn.getFlowNo());
        // Constant values: the cart flag is always N and the remaining amount always 0.0, whatever
        // the account block holds.
        memberLoginOut.setIsHaveCart("N");
        memberLoginOut.setAccountRemain(0.0);
        memberLoginOut.setConsumersTrgs(getTags());
        memberLoginOut.setValidityDate("待定"); //有效期
        return memberLoginOut;
    }

    /**
     * Lighter mapping for callers that only have a card number. It sets card, id, type and tags,
     * reads no account data and so needs no null check. Flow number, points and the fixed defaults
     * stay unset.
     */
    public MemberLoginOut transferCrminfoAuth(String consumersCard){
        MemberLoginOut memberLoginOut = new MemberLoginOut();
        memberLoginOut.setConsumersCard(consumersCard);
        memberLoginOut.setConsumersId(getCid());
        memberLoginOut.setConsumersType(getCustType());
        memberLoginOut.setConsumersTrgs(getTags());
        return memberLoginOut;
    }
}
