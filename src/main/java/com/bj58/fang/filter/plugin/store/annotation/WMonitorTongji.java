/*
 * Marks a method whose calls WMonitorTongjiImpl counts, adding one to a WMonitor sum before each
 * call runs.
 */
package com.bj58.fang.filter.plugin.store.annotation;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.store.impl.WMonitorTongjiImpl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 统计汇总上报wmonitor，采用sum
 *
 */
@DefinedPluginImpl(WMonitorTongjiImpl.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WMonitorTongji {
	
	/**
	 * Required id of the WMonitor counter that each call increments by one.
	 */
	int attributeId();
	boolean printLog() default false;
	
}
