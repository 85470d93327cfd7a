package com.seltevel.qianxingdata.second.model;

import com.seltevel.qianxingdata.base.BaseModel;

/**
 * 定额值：message 是一个数字字符串
 */
public class GetQuotaValueModel extends BaseModel {
}
