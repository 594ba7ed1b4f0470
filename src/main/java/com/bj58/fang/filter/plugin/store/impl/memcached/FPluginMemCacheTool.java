/*
 * Holds one process-wide memcached client, loaded from config/memcache.xml under the current path
 * and reached through the lazy getInstanse singleton. The client lives in a static field that init
 * fills, so a later call to init replaces it for every user. The add, set and delete wrappers
 * print and swallow client exceptions, while get passes them to the caller.
 */
package com.bj58.fang.filter.plugin.store.impl.memcached;

import com.bj58.sfft.utility.config.Path;
import com.bj58.spat.memcached.MemcachedClient;
import com.bj58.spat.memcached.exception.ConfigException;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * 单例的memcache工具，使用当前路径下的/config/memcache.xml初始化
 */
public class FPluginMemCacheTool {
	private static final Logger logger = Logger
			.getLogger(FPluginMemCacheTool.class);

	/**
	 * Expiry values are in seconds: a minute is 60, an hour 3600, a day 86400 and thirty days
	 * 2592000.
	 */
	public static final int CACHETIME_MINUTE = 60;
	public static final int CACHETIME_HOUR = 3600;
	public static final int CACHETIME_DAY = 24 * 3600;
	public static final int CACHETIME_MONTY = 30 * 24 * 3600;

	static MemcachedClient memcache;
	private static FPluginMemCacheTool memcacheTool;

	/**
	 * Exceptions from init are only logged, so the singleton is still created and memcache keeps
	 * its previous value.
	 */
	private FPluginMemCacheTool() {
		try {
			String path = Path.getCurrentPath() + "/config/memcache.xml";
			init(path);
		} catch (Exception ex) {
			
			logger.error("load memcache.xml error", ex);
		}
	}

	/**
	 * Lazy singleton; synchronized so concurrent first calls build one instance.
	 */
	public static synchronized FPluginMemCacheTool getInstanse() {
		if (memcacheTool == null)
			memcacheTool = new FPluginMemCacheTool();
		return memcacheTool;
	}

	public static void init(String path) throws ConfigException, IOException {
		File file = new File(path);
		// A missing file only logs a message and leaves memcache unchanged.
		if (file.exists()) {
			memcache = MemcachedClient.getInstrance(path);
			logger.info("load memcache.xml success,path=" + path);
		} else {
			logger.info("load memcache.xml error,path=" + path);
		}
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

	/**
	 * Unlike the other wrappers, this one lets exceptions through, so callers wrap get in
	 * try/catch.
	 */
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
