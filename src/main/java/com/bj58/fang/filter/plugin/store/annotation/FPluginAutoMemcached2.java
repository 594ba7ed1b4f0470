/*
 * Marks a method whose result is to be cached in memcached, like FPluginAutoMemcached, but binds
 * it to FPluginAutoMemcachedImpl2 and adds memXml, the memcached configuration file path, which
 * each annotated method can set.
 */
package com.bj58.fang.filter.plugin.store.annotation;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.store.impl.memcached.FPluginAutoMemcachedImpl2;
import com.bj58.fang.filter.plugin.store.impl.memcached.FPluginMemCacheTool;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法结果(出参)处理自动将结果写到memcached中用来做缓存
 * memXml 为memcached配置文件路径
 *
 */
@DefinedPluginImpl(FPluginAutoMemcachedImpl2.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FPluginAutoMemcached2 {	 
	String preKey() default "FPluginAutoMemcachedKey_";
	int cacheTime() default FPluginMemCacheTool.CACHETIME_HOUR;
	String memXml() default "/config/memcache.xml";
}
