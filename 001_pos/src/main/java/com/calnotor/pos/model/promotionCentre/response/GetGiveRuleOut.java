/*
 * Serializable holder for a list of rule event definitions. Being package-private, the list is
 * reachable through its accessors or directly by classes in the same package.
 */
package com.calnotor.pos.model.promotionCentre.response;

import com.calnotor.pos.model.promotionCentre.RuleEventDef;

import java.io.Serializable;
import java.util.List;

public class GetGiveRuleOut implements Serializable {

    private static final long serialVersionUID = 1L;

    List<RuleEventDef> events;

    public List<RuleEventDef> getEvents() {
        return events;
    }

    public void setEvents(List<RuleEventDef> events) {
        this.events = events;
    }
}
