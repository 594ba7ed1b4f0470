/*
 * Tests the time-log plugin by capturing its logger's output, and the monitor plugins by reading
 * WMonitor's in-memory figures after calls made through PluginHost.invoke. Each Service method
 * carries one plugin annotation and its own attribute ids, because the figures are static and
 * persist between tests in one JVM. read(id)[0] is the figure and read(id)[1] the number of
 * reports.
 */
package com.bj58.fang.filter.plugin.store.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bj58.fang.filter.plugin.example.PluginHost;
import com.bj58.fang.filter.plugin.store.annotation.FPluginTimeLogPrint;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeAvg;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeMax;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeOut;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTongji;
import com.bj58.fang.filter.plugin.store.annotation.WmonitorException;
import com.bj58.wmonitor.javaclient.WMonitor;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * The log and monitor plugins, each run through the example's host part; figures read from the
 * WMonitor stand-in.
 */
public class LogAndMonitorPluginsTest {

	public static class Service {
		@FPluginTimeLogPrint
		public String logged(String name) {
			return name;
		}

		@FPluginTimeLogPrint(bisPrintLog = false)
		public String quiet(String name) {
			return name;
		}

		@WMonitorTongji(attributeId = 1)
		public String counted(boolean fail) {
			if (fail)
				throw new IllegalStateException("counted failure");
			return "ok";
		}

		@WMonitorTimeAvg(attributeIdArr = 2)
		public void averaged(long ms) throws InterruptedException {
			Thread.sleep(ms);
		}

		/**
		 * Three ids but two limits: id 5 has no limit of its own, and the test expects it to use
		 * 20, the last one. At 80 ms id 3 stays unreported under 100000, while ids 4 and 5 each
		 * get at least 80.
		 */
		@WMonitorTimeMax(attributeIdArr = { 3, 4, 5 }, timeMaxArr = { 100000, 20 })
		public void maxed(long ms) throws InterruptedException {
			Thread.sleep(ms);
		}

		/**
		 * Same shape for time-outs: an 80 ms call adds 1 to ids 7 and 8 and nothing to 6.
		 */
		@WMonitorTimeOut(attributeIdArr = { 6, 7, 8 }, timeoutArr = { 100000, 20 })
		public void timed(long ms) throws InterruptedException {
			Thread.sleep(ms);
		}

		/**
		 * IllegalArgumentException matches both patterns, yet the test expects only id 9, the
		 * first match; IllegalStateException matches only "Exception" and counts on id 10.
		 */
		@WmonitorException(attributeIdArr = { 9, 10 }, exceptionArr = { "Argument", "Exception" })
		public String failing(String kind) {
			if (kind.equals("argument"))
				throw new IllegalArgumentException("argument failure");
			if (kind.equals("state"))
				throw new IllegalStateException("state failure");
			return kind;
		}
	}

	private final Service service = new Service();

	/**
	 * Adds an appender to the time-log plugin's logger for one call and removes it in finally, so
	 * the capture holds only that call's lines and no later test writes into it.
	 */
	private String logged(String method) throws Throwable {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		Logger logger = Logger.getLogger(FPluginTimeLogPrintImpl.class);
		logger.addAppender(appender);
		try {
			assertEquals("x", PluginHost.invoke(service, method, "x"));
		} finally {
			logger.removeAppender(appender);
		}
		return log.toString();
	}

	@Test
	public void timeLogPrintLogsBeforeAndAfterOnlyWhileBisPrintLog() throws Throwable {
		String log = logged("logged");
		assertTrue(log, log.contains("before log print") && log.contains("after log print"));
		// With bisPrintLog false the capture must be completely empty, not just missing the two
		// phrases.
		assertEquals("", logged("quiet"));
	}

	@Test
	public void tongjiCountsEveryCallIncludingOneThatThrows() throws Throwable {
		assertEquals("ok", PluginHost.invoke(service, "counted", false));
		assertThrows(IllegalStateException.class, () -> PluginHost.invoke(service, "counted", true));
		// The figure is a sum, 2 here, so the call that threw is counted too.
		assertEquals(2, WMonitor.read(1)[0]);
	}

	@Test
	public void timeAvgReportsEachCallsElapsedMsAsOneSample() throws Throwable {
		// Sleeping 80 then 40 ms gives two samples totalling at least 120 ms.
		PluginHost.invoke(service, "averaged", 80L);
		long[] figure = WMonitor.read(2);
		assertEquals(1, figure[1]);
		assertTrue(figure[0] >= 80);
		PluginHost.invoke(service, "averaged", 40L);
		figure = WMonitor.read(2);
		assertEquals(2, figure[1]);
		assertTrue(figure[0] >= 120);
	}

	@Test
	public void timeMaxReportsOverThresholdReusingTheLastOne() throws Throwable {
		PluginHost.invoke(service, "maxed", 0L);
		assertEquals(0, WMonitor.read(4)[1]);
		PluginHost.invoke(service, "maxed", 80L);
		assertEquals(0, WMonitor.read(3)[1]);
		assertTrue(WMonitor.read(4)[0] >= 80);
		assertTrue(WMonitor.read(5)[0] >= 80);
	}

	@Test
	public void timeOutCountsOverThresholdReusingTheLastOne() throws Throwable {
		PluginHost.invoke(service, "timed", 0L);
		assertEquals(0, WMonitor.read(7)[0]);
		PluginHost.invoke(service, "timed", 80L);
		assertEquals(0, WMonitor.read(6)[0]);
		assertEquals(1, WMonitor.read(7)[0]);
		assertEquals(1, WMonitor.read(8)[0]);
	}

	@Test
	public void exceptionCountsFirstMatchingPatternOnlyAndNothingOnSuccess() throws Throwable {
		assertEquals("fine", PluginHost.invoke(service, "failing", "fine"));
		assertEquals(0, WMonitor.read(9)[0] + WMonitor.read(10)[0]);
		assertThrows(IllegalArgumentException.class, () -> PluginHost.invoke(service, "failing", "argument"));
		assertEquals(1, WMonitor.read(9)[0]);
		assertEquals(0, WMonitor.read(10)[0]);
		assertThrows(IllegalStateException.class, () -> PluginHost.invoke(service, "failing", "state"));
		assertEquals(1, WMonitor.read(9)[0]);
		assertEquals(1, WMonitor.read(10)[0]);
	}
}
