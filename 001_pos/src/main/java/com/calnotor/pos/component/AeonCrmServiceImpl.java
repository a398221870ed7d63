/*
 * Registers an empty AeonCrmService bean, conditioned on epos.run, that inherits the injected
 * service clients of CommonService.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.calnotor.pos.service.AeonCrmService;

@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class AeonCrmServiceImpl extends CommonService implements AeonCrmService {

}
