/*
 * Demo target for PluginHost.main: each public method carries one or more plugin annotations, and
 * its body only returns a value, sleeps or throws, so what main prints comes from the plugins. The
 * two counters record how many calls reached a cached method's body.
 */
package com.bj58.fang.filter.plugin.example;

import com.bj58.fang.filter.plugin.store.annotation.FPluginAutoMemcached;
import com.bj58.fang.filter.plugin.store.annotation.FPluginAutoMemcached2;
import com.bj58.fang.filter.plugin.store.annotation.FPluginTimeLogPrint;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeAvg;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeMax;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeOut;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTongji;
import com.bj58.fang.filter.plugin.store.annotation.WmonitorException;

/**
 * The example's service: each method carries plugin annotations. WMonitor attribute ids 101 to 108.
 */
public class DemoService {
	/**
	 * Counts runs of cached's body; the count is part of the result, so a result answered from the
	 * cache repeats an older number.
	 */
	int cachedRuns;
	int cached2Runs;

	@FPluginTimeLogPrint
	public String logged(String name) {
		return "hello " + name;
	}

	@FPluginTimeLogPrint(bisPrintLog = false)
	public String quiet(String name) {
		return "quiet " + name;
	}

	/**
	 * main sleeps 10, 70 and 120 ms: 10 is under both limits 50 and 100, 70 is over 50 only, and
	 * 120 is over both.
	 */
	@WMonitorTongji(attributeId = 101)
	@WMonitorTimeAvg(attributeIdArr = 102, printLog = true)
	@WMonitorTimeMax(attributeIdArr = { 103, 104 }, timeMaxArr = { 50, 100 }, printLog = true)
	@WMonitorTimeOut(attributeIdArr = { 105, 106 }, timeoutArr = { 50, 100 })
	public long slow(long ms) throws InterruptedException {
		Thread.sleep(ms);
		return ms;
	}

	@WMonitorTongji(attributeId = 101)
	@WmonitorException(attributeIdArr = { 107, 108 }, exceptionArr = { "Argument", "State" })
	public String fail(String exceptionName) {
		// Any name containing "Argument" throws IllegalArgumentException and everything else
		// throws IllegalStateException; main passes the full class names.
		if (exceptionName.contains("Argument"))
			throw new IllegalArgumentException("demo failure");
		throw new IllegalStateException("demo failure");
	}

	@FPluginAutoMemcached(preKey = "demo_", cacheTime = 60)
	public String cached(long run, String name) {
		cachedRuns++;
		return "computed " + name + " #" + cachedRuns;
	}

	@FPluginAutoMemcached2(preKey = "demo2_", cacheTime = 60)
	public String cached2(long run, String name) {
		cached2Runs++;
		return "computed2 " + name + " #" + cached2Runs;
	}
}
