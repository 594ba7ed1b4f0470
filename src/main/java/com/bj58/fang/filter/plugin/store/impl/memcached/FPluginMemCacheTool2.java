/*
 * Wraps one memcached client handed in by the factory, one instance per configuration file, so
 * several clusters can be used side by side. Its add, set and delete print and swallow client
 * exceptions, while get passes them to the caller.
 */
package com.bj58.fang.filter.plugin.store.impl.memcached;

import com.bj58.spat.memcached.MemcachedClient;

import org.apache.log4j.Logger;

/***
 * 包装一个独立的MemcachedClient，支持多个memcache配置；实例由FPluginMemcacheToolFactory按配置路径创建
 */
public class FPluginMemCacheTool2 {
	private static final Logger logger = Logger
			.getLogger(FPluginMemCacheTool2.class);

	/**
	 * These are per-instance expiry constants in seconds, with the same values as
	 * FPluginMemCacheTool: 60, 3600, 86400 and 2592000.
	 */
	public final int CACHETIME_MINUTE = 60;
	public final int CACHETIME_HOUR = 3600;
	public final int CACHETIME_DAY = 24 * 3600;
	public final int CACHETIME_MONTY = 30 * 24 * 3600;

	MemcachedClient memcache;

	/**
	 * Keeps the client it is given; the factory builds each one once per config path.
	 */
	public FPluginMemCacheTool2(MemcachedClient memcache) {
		this.memcache = memcache;
	}

	public void add(String key, Object obj) {
		try {
			memcache.add(key, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void add(String key, Object obj, int second) {
		try {
			memcache.add(key, obj, second);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void set(String key, Object obj) {
		try {
			memcache.set(key, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void set(String key, Object obj, int second) {
		try {
			memcache.set(key, obj, second);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Object get(String key) throws Exception {

		return memcache.get(key);

	}

	public void delete(String key) {
		try {
			memcache.delete(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
