/*
 * Base class that gives its subclasses the HttpUtils bean named possvHttpUtils.
 */
package com.calnotor.pos.component.common;

import com.calnotor.pos.util.HttpUtils;

import javax.annotation.Resource;

public class BaseService {

	
	/*************************http封装类******************************************************/
	@Resource(name="possvHttpUtils")
	public HttpUtils httpUtils;
	
	
}
