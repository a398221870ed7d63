package com.calnotor.pos.component;

import com.calnotor.pos.service.AeonCrmService;

public class AeonCrmServiceImpl extends CommonService implements AeonCrmService {

}
