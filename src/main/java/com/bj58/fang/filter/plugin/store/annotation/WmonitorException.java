/*
 * Marks a method for WmonitorExceptionImpl, which counts a failed call under the first attribute
 * id whose paired pattern occurs in the simple class name of the cause.
 */
package com.bj58.fang.filter.plugin.store.annotation;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.store.impl.WmonitorExceptionImpl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 统计异常上报wmonitor，采用sum
 *
 */
@DefinedPluginImpl(WmonitorExceptionImpl.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface WmonitorException {
	
	int[] attributeIdArr();
	/**
	 * These are substrings, not full class names; the default Exception matches any cause whose
	 * simple name contains that word.
	 */
	String[] exceptionArr() default {"Exception"};
	boolean printLog() default true;	
	
}
