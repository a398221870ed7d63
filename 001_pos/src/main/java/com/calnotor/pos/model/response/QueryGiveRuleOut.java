/*
 * Converts a promotion-centre give-rule result into the POS response. transferGetGiveRuleOut walks
 * the source events and maps each one through RuleEventOutDef.transferRuleEventOut into the events
 * list.
 */
package com.calnotor.pos.model.response;

import com.calnotor.pos.model.RuleEventOutDef;
import com.calnotor.pos.model.promotionCentre.RuleEventDef;
import com.calnotor.pos.model.promotionCentre.response.GetGiveRuleOut;

import java.util.ArrayList;
import java.util.List;

public class QueryGiveRuleOut {

    //赠送规则的集合
    List<RuleEventOutDef> events;

    public List<RuleEventOutDef> getEvents() {
        return events;
    }

    public void setEvents(List<RuleEventOutDef> events) {
        this.events = events;
    }




    /**
     * Requires a non-null input. When its events are null or empty, the returned object's events
     * stay null rather than becoming an empty list. Otherwise order is kept, so two source events
     * give a two-element list in the same order.
     */
    public static QueryGiveRuleOut transferGetGiveRuleOut(GetGiveRuleOut in){
        QueryGiveRuleOut out = new QueryGiveRuleOut();
        if(null != in.getEvents() && in.getEvents().size() > 0){
            out.setEvents(new ArrayList<>());
            for(RuleEventDef ruleEvent : in.getEvents()){
                RuleEventOutDef ruleEventOut = RuleEventOutDef.transferRuleEventOut(ruleEvent);
                out.getEvents().add(ruleEventOut);
            }
        }
        return out;
    }
}
