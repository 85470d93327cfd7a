package com.seltevel.qianxingdata.test;

public class BaseHttpModel {
	
	public static final String  HOST = "http://203.0.113.1:9019/MobileAppService.svc/";
}
