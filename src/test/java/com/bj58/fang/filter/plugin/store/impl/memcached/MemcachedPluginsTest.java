/*
 * Tests the two caching annotations and their cache tools against a running memcached server.
 * checkCaching drives either annotation's find and none methods through PluginHost.invoke, counts
 * how often a body really ran, and reads the stored keys back through the matching tool. The
 * remaining tests check the tool factory and the tools' add, set, delete and expiry directly.
 */
package com.bj58.fang.filter.plugin.store.impl.memcached;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.bj58.fang.filter.plugin.example.PluginHost;
import com.bj58.fang.filter.plugin.store.annotation.FPluginAutoMemcached;
import com.bj58.fang.filter.plugin.store.annotation.FPluginAutoMemcached2;

import org.junit.Test;

/**
 * The memcached plugins and cache tools against the memcached server on 127.0.0.1:11211 that
 * config/memcache.xml names; keys carry the clock so a server left from an earlier run can't answer.
 */
public class MemcachedPluginsTest {

	public static class Service {
		/**
		 * Counts body runs across all Service methods; JUnit makes a new test instance per test,
		 * so each test starts from 0.
		 */
		int runs;

		@FPluginAutoMemcached(preKey = "test1_", cacheTime = 60)
		public String find(long run, String name) {
			return name + "#" + ++runs;
		}

		@FPluginAutoMemcached(preKey = "test1_", cacheTime = 60)
		public String none(long run) {
			runs++;
			return null;
		}

		@FPluginAutoMemcached2(preKey = "test2_", cacheTime = 60)
		public String find2(long run, String name) {
			return name + "#" + ++runs;
		}

		@FPluginAutoMemcached2(preKey = "test2_", cacheTime = 60)
		public String none2(long run) {
			runs++;
			return null;
		}

		/**
		 * memXml names a file that does not exist, so no tool is available and the test expects
		 * the body to run on every call.
		 */
		@FPluginAutoMemcached2(preKey = "test2_", memXml = "/config/missing.xml")
		public String unconfigured(long run) {
			return "run#" + ++runs;
		}
	}

	/**
	 * Lets checkCaching read through either tool's get as a method reference.
	 */
	interface Reader {
		Object get(String key) throws Exception;
	}

	private final Service service = new Service();

	private void checkCaching(String find, String none, String preKey, Reader tool) throws Throwable {
		long run = System.nanoTime();
		Object first = PluginHost.invoke(service, find, run, "a");
		assertEquals("a#1", first);
		assertEquals(first, PluginHost.invoke(service, find, run, "a"));
		assertEquals(1, service.runs);
		Object other = PluginHost.invoke(service, find, run, null);
		assertEquals("null#2", other);
		// The key is preKey, the class's simple name, the method name and each argument, joined by
		// dots, with a null argument written as null, e.g. test1_Service.find.<run>.a.
		assertEquals(first, tool.get(preKey + "Service." + find + "." + run + ".a"));
		assertEquals(other, tool.get(preKey + "Service." + find + "." + run + ".null"));

		assertNull(PluginHost.invoke(service, none, run));
		assertNull(PluginHost.invoke(service, none, run));
		// Null results are not cached: both none calls ran, taking runs from 2 to 4, and no key
		// was stored.
		assertEquals(4, service.runs);
		assertNull(tool.get(preKey + "Service." + none + "." + run));
	}

	@Test
	public void autoMemcachedAnswersTheSameArgumentsFromTheCache() throws Throwable {
		checkCaching("find", "none", "test1_", FPluginMemCacheTool.getInstanse()::get);
	}

	@Test
	public void autoMemcached2AnswersTheSameArgumentsFromTheMemXmlsCache() throws Throwable {
		checkCaching("find2", "none2", "test2_", FPluginMemcacheToolFactory.getInstance("/config/memcache.xml")::get);
	}

	@Test
	public void factoryGivesOneToolPerMemXmlAndNullForAMissingFile() throws Throwable {
		assertSame(FPluginMemcacheToolFactory.getInstance("/config/memcache.xml"),
				FPluginMemcacheToolFactory.getInstance("/config/memcache.xml"));
		assertNull(FPluginMemcacheToolFactory.getInstance("/config/missing.xml"));
		long run = System.nanoTime();
		assertEquals("run#1", PluginHost.invoke(service, "unconfigured", run));
		assertEquals("run#2", PluginHost.invoke(service, "unconfigured", run));
	}

	@Test
	public void toolAddKeepsSetReplacesDeleteRemoves() throws Exception {
		String key = "tool1_" + System.nanoTime();
		FPluginMemCacheTool tool = FPluginMemCacheTool.getInstanse();
		tool.add(key, "first");
		// add leaves an existing key alone, so the value is still first.
		tool.add(key, "second");
		assertEquals("first", tool.get(key));
		tool.set(key, "third");
		assertEquals("third", tool.get(key));
		tool.delete(key);
		assertNull(tool.get(key));
	}

	@Test
	public void tool2WithSecondsAddKeepsSetReplacesAndExpires() throws Exception {
		String key = "tool2_" + System.nanoTime();
		FPluginMemCacheTool2 tool = FPluginMemcacheToolFactory.getInstance("/config/memcache.xml");
		tool.add(key, "first", 60);
		tool.add(key, "second", 60);
		assertEquals("first", tool.get(key));
		tool.set(key, "third", 2);
		assertEquals("third", tool.get(key));
		// 3.5 seconds leaves a margin past the 2-second expiry that the last set gave.
		Thread.sleep(3500);
		assertNull(tool.get(key));
	}
}
