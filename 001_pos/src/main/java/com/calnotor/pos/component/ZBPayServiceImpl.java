/*
 * Declares a Spring service, registered when epos.run is "yes" or unset, whose behaviour all comes
 * from CommonService.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.calnotor.pos.service.ZhongbaiService;

@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class ZBPayServiceImpl extends CommonService implements ZhongbaiService {


}
