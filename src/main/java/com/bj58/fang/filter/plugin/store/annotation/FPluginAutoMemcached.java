/*
 * Marks a method whose result is to be cached in memcached. DefinedPluginImpl binds it to
 * FPluginAutoMemcachedImpl, and runtime retention lets that plugin read these values when the
 * method is called.
 */
package com.bj58.fang.filter.plugin.store.annotation;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.store.impl.memcached.FPluginAutoMemcachedImpl;
import com.bj58.fang.filter.plugin.store.impl.memcached.FPluginMemCacheTool;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法结果(出参)处理自动将结果写到memcached中用来做缓存
 *
 */
@DefinedPluginImpl(FPluginAutoMemcachedImpl.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FPluginAutoMemcached {	
	String preKey() default "FPluginAutoMemcachedKey_";
	/**
	 * Both elements have defaults, so the annotation can be placed bare; this one falls back to
	 * FPluginMemCacheTool.CACHETIME_HOUR.
	 */
	int cacheTime() default FPluginMemCacheTool.CACHETIME_HOUR;
		
}
