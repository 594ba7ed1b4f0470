/*
 * Maps each config path string to one FPluginMemCacheTool2, creating its memcached client on first
 * request and reusing it afterwards. Lookups read the ConcurrentHashMap without locking. Creation
 * runs under the class lock with a recheck, so concurrent first requests for one path build a
 * single client.
 */
package com.bj58.fang.filter.plugin.store.impl.memcached;

import com.bj58.spat.memcached.MemcachedClient;
import com.bj58.wf.core.WF;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class FPluginMemcacheToolFactory {
	private static final Logger logger = Logger
			.getLogger(FPluginMemcacheToolFactory.class);

	private static Map<String, FPluginMemCacheTool2> memcacheToolMap;

	static {
		try {
			memcacheToolMap = new ConcurrentHashMap<String, FPluginMemCacheTool2>();
			System.out.println("----------init memcache:");
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
	}

	/**
	 * The map key is mempath as passed, not the resolved file path. This returns null when the
	 * file is missing or loading throws, and since nothing is stored then, the next call tries
	 * again.
	 */
	public static FPluginMemCacheTool2 getInstance(String mempath) {
		FPluginMemCacheTool2 _tool = memcacheToolMap.get(mempath);
		if (_tool == null) {
			try {
				// The parts are joined as plain strings, so any separators must already be in
				// them; e.g. "conf/" + "ns" + "/mem.xml" gives "conf/ns/mem.xml".
				String path = WF.getConfigFolder() + WF.getNamespace()+mempath;

				// Forward slashes become the platform's separator.
				path=path.replace("/", File.separator);
				System.out.println("----------start get path:"+path);
				File file = new File(path);
				if (file.exists()) {
					synchronized (FPluginMemcacheToolFactory.class) {
						if (!memcacheToolMap.containsKey(mempath)) {
							MemcachedClient memcache = MemcachedClient.getInstrance(path);
							_tool = new FPluginMemCacheTool2(memcache);
							memcacheToolMap.put(mempath, _tool);
						} else {
							// created meanwhile by another thread
							_tool = memcacheToolMap.get(mempath);
						}
					}
					logger.info(String.format("load %s success,path=", mempath));
				} else {
					logger.info(String.format("load %s error,path=", mempath));
				}
			} catch (Exception ex) {

				logger.error(String.format("load %s error", mempath), ex);
			}
		}
		return _tool;
	}
}
