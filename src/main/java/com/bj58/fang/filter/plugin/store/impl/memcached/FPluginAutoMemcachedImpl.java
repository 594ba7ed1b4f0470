/*
 * Caches a method's result in memcached around its call. before looks up the computed key through
 * the shared FPluginMemCacheTool singleton and, on a hit, puts the cached object into the context
 * as the result. after stores a non-null result under the same key for the annotation's cacheTime.
 * Both phases rebuild the key from the context, so the parameter values must stay unchanged
 * between the two calls for them to meet.
 */
package com.bj58.fang.filter.plugin.store.impl.memcached;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.contract.context.FpKeyValuePair;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.core.itf.IFPluginAnnotationSerial;
import com.bj58.fang.filter.plugin.store.annotation.FPluginAutoMemcached;

import java.lang.annotation.Annotation;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 自动添加到缓存中的插件
 * 需要注意的是添加到缓存的key为：preKey + lookup.方法名.参数值（每个参数值以"."分隔，null写作"null"）
 * 特别需要注意的是有的参数值使用了时间变量【比如new Date】会导致缓存失效
 */
public class FPluginAutoMemcachedImpl extends FPluginAnnotationAbstract
		implements IFPluginAnnotationSerial {
	private static final Logger logger = Logger.getLogger(FPluginAutoMemcachedImpl.class);
	
	/**
	 * Appends preKey and lookup with no separator, then the method name and each parameter's
	 * toString, joined by dots; e.g. preKey "p_", lookup "svc", method "find" and params 3 and
	 * null give "p_svc.find.3.null".
	 */
	private String makeCacheKey(FPluginContext fpContext,FPluginAutoMemcached anno){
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

		FPluginAutoMemcached anno = (FPluginAutoMemcached) annotation;
		String key =makeCacheKey(fpContext, anno);
		
		// A failed lookup is only logged, which leaves the context's result as it was.
		try{
			Object obj = FPluginMemCacheTool.getInstanse().get(key);
			if (obj != null) {
				fpContext.setResultObject(obj);
			}
		}catch(Exception e){
			logger.error("FPluginAutoMemcachedImpl before error",e);
		}
	}

	@Override
	public void after(FPluginContext fpContext, Annotation annotation) {
		
		FPluginAutoMemcached anno = (FPluginAutoMemcached) annotation;
		String key =makeCacheKey(fpContext, anno);
		Object obj = fpContext.getResultObject();
		if (obj != null) {
			FPluginMemCacheTool.getInstanse().add(key, obj, anno.cacheTime());
		}
	}

}
