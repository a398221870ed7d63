package com.calnotor.pos.component;

import com.calnotor.pos.service.PointsService;

public class PointsServiceImpl extends CommonService implements PointsService {
}
