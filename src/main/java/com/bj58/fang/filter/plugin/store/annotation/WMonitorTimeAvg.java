/*
 * Marks a method whose elapsed time WMonitorTimeAvgImpl reports to WMonitor as an average.
 */
package com.bj58.fang.filter.plugin.store.annotation;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.store.impl.WMonitorTimeAvgImpl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 统计平均时间上报wmonitor
 *
 */
@DefinedPluginImpl(WMonitorTimeAvgImpl.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WMonitorTimeAvg {
	
	/**
	 * A single int with no default, so each use must supply it; it is passed as the attribute id
	 * to WMonitor.average.
	 */
	int attributeIdArr();
	boolean printLog() default false;
	
}
