package com.bj58.fang.filter.plugin.store.annotation;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.store.impl.FPluginTimeLogPrintImpl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法执行前后打印日志
 *
 */
@DefinedPluginImpl(FPluginTimeLogPrintImpl.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FPluginTimeLogPrint {	
	/**
	 * Flag read by the plugin; FPluginTimeLogPrintImpl logs before and after only while it is true.
	 */
	boolean bisPrintLog() default true;  	
	
}
