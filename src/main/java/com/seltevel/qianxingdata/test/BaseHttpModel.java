/*
 * Holds the base service URL that request classes append endpoint names to.
 */
package com.seltevel.qianxingdata.test;

public class BaseHttpModel {
	
	public static final String  HOST = "https://203.0.113.1:9019/MobileAppService.svc/";
}
