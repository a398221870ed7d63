package com.calnotor.pos.component;

import com.calnotor.pos.service.ZhongbaiService;

/**
 * Payment service that declares no members of its own here.
 */
public class ZBPayServiceImpl extends CommonService implements ZhongbaiService {


}
