/*
 * Registers a PointsService bean that has no members of its own and inherits everything from
 * CommonService; it is created only when epos.run is "yes" or not set.
 */
package com.calnotor.pos.component;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

import com.calnotor.pos.service.PointsService;

@ConditionalOnProperty(name = {"epos.run"},havingValue = "yes" ,matchIfMissing = true)
@Service
public class PointsServiceImpl extends CommonService implements PointsService {
}
