/*
 * Does the same cache-around-call work as the single-client version, but picks the memcached
 * client per annotation: memXml names a config file, and FPluginMemcacheToolFactory resolves it to
 * a shared FPluginMemCacheTool2. before fetches by the key built from preKey, lookup, method name
 * and parameter values, and puts a hit into the context as the result. after writes a non-null
 * result back with cacheTime. Both phases also print the key and value to standard output.
 */
package com.bj58.fang.filter.plugin.store.impl.memcached;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.contract.context.FpKeyValuePair;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.core.itf.IFPluginAnnotationSerial;
import com.bj58.fang.filter.plugin.store.annotation.FPluginAutoMemcached2;

import java.lang.annotation.Annotation;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 自动添加到缓存中的插件
 * 需要注意的是添加到缓存的key为：preKey + lookup.方法名.参数值（每个参数值以"."分隔，null写作"null"）
 * 特别需要注意的是有的参数值使用了时间变量【比如new Date】会导致缓存失效
 */
public class FPluginAutoMemcachedImpl2 extends FPluginAnnotationAbstract
		implements IFPluginAnnotationSerial {
	private static final Logger logger = Logger.getLogger(FPluginAutoMemcachedImpl2.class);
	
	/**
	 * Builds keys exactly as FPluginAutoMemcachedImpl does, so two annotations with equal preKey
	 * on the same lookup and method address the same entry within one client.
	 */
	private String makeCacheKey(FPluginContext fpContext,FPluginAutoMemcached2 anno){
		StringBuilder key = new StringBuilder(anno.preKey());
		key.append(fpContext.getLookup()).append(".").append(fpContext.getMethodName());
		List<FpKeyValuePair> pairList = fpContext.getParaKVList();
		for (FpKeyValuePair pair : pairList) {
			if (pair.getValue() == null) {
				key.append(".").append("null");
			}else 
				key.append(".").append(pair.getValue().toString());
		}
		return key.toString();
	}

	@Override
	public void before(FPluginContext fpContext, Annotation annotation) {

		FPluginAutoMemcached2 anno = (FPluginAutoMemcached2) annotation;
		String key =makeCacheKey(fpContext, anno);
		
		try{
			// When the factory returns null because the config file is absent or loading failed,
			// calling get throws, and the catch below logs it, so no cached result is set.
			Object obj = FPluginMemcacheToolFactory.getInstance(anno.memXml()).get(key);
			
			System.out.println("key:" + key + " ,memcached:" + obj);
			if (obj != null) {
				fpContext.setResultObject(obj);
				logger.info("key:" + key + " ,memcached:" + obj);
			}
		}catch(Exception e){
			logger.error("FPluginAutoMemcachedImpl before error",e);
		}
	}

	@Override
	public void after(FPluginContext fpContext, Annotation annotation) {
		
		FPluginAutoMemcached2 anno = (FPluginAutoMemcached2) annotation;
		String key =makeCacheKey(fpContext, anno);
		Object obj = fpContext.getResultObject();
		System.out.println("save : key:" + key + " ,memcached:" + obj);
		// Null results are not cached; nor is anything when the factory has no client for memXml.
		if (obj != null) {
			FPluginMemCacheTool2 tool = FPluginMemcacheToolFactory.getInstance(anno.memXml());
			if (tool != null)
				tool.add(key, obj, anno.cacheTime());
		}
	}

}
