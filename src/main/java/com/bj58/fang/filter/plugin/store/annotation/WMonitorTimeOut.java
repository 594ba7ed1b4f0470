/*
 * Marks a method for WMonitorTimeOutImpl, which adds one to a WMonitor counter for each call
 * slower than a limit.
 */
package com.bj58.fang.filter.plugin.store.annotation;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.store.impl.WMonitorTimeOutImpl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 统计超时上报wmonitor
 *
 */
@DefinedPluginImpl(WMonitorTimeOutImpl.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WMonitorTimeOut {
	
	int[] attributeIdArr();
	/**
	 * Millisecond limits, paired with attributeIdArr by index and the last one reused for extra
	 * ids; this must not be empty. Logging is on by default here.
	 */
	int[] timeoutArr() default {50};
	boolean printLog() default true;
	
}
