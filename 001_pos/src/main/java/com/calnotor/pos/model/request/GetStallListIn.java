package com.calnotor.pos.model.request;

import com.calnotor.pos.model.mainDataCentre.request.GetStallInfoListIn;

/**
 * Stall list query of a shop; the same fields as the master-data GetStallInfoListIn.
 */
public class GetStallListIn extends GetStallInfoListIn {
}
