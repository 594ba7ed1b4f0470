/*
 * Marks a method whose elapsed time WMonitorTimeMaxImpl reports through WMonitor.max whenever it
 * exceeds a threshold.
 */
package com.bj58.fang.filter.plugin.store.annotation;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.store.impl.WMonitorTimeMaxImpl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 统计最大时间上报wmonitor
 *
 */
@DefinedPluginImpl(WMonitorTimeMaxImpl.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WMonitorTimeMax {
	
	int[] attributeIdArr();
	/**
	 * Thresholds in milliseconds, paired with attributeIdArr by index; ids past the end reuse the
	 * last threshold, and at least one value is needed.
	 */
	int[] timeMaxArr() default {5};
	boolean printLog() default false;
	
}
