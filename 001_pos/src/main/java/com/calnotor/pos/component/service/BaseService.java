/*
 * Shared base for the service beans, holding the HTTP helper they post through; it is created only
 * when epos.run is "yes" or unset.
 */
package com.calnotor.pos.component.service;

import com.calnotor.pos.util.HttpUtils;

import javax.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@ConditionalOnProperty(name = "epos.run", havingValue = "yes", matchIfMissing = true)
@Service
public class BaseService {

    @Resource(name= "possvHttpUtils")
    public HttpUtils httpUtils;

}
