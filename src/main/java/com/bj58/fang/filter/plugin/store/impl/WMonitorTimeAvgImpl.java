/*
 * Times an annotated method and reports the duration in milliseconds to WMonitor.average. before
 * stores a nanoTime start in the context's expand map under a key used only by this plugin, and
 * after reads it back. Both must therefore run on the same FPluginContext, before first.
 */
package com.bj58.fang.filter.plugin.store.impl;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeAvg;
import com.bj58.wmonitor.javaclient.WMonitor;

import java.lang.annotation.Annotation;

import org.apache.log4j.Logger;

/**
 * 统计平均时间上报wmonitor
 *
 */
public class WMonitorTimeAvgImpl extends FPluginAnnotationAbstract {
	private static final Logger logger = Logger.getLogger(WMonitorTimeAvgImpl.class);
	private final static String startTimeKey = "timeAvg_startTime";
	
	@Override
	public void before(FPluginContext wmContext, Annotation annotation) {
		long startTime = System.nanoTime();	
		wmContext.getExpandMap().put(startTimeKey, startTime);
	}
	
    @Override
    public void after(FPluginContext wmContext, Annotation annotation) {
        long stopTime = System.nanoTime();
        // Unboxing throws a NullPointerException if before did not store the start time in this
        // context.
        long startTime =  (Long)wmContext.getExpandMap().get(startTimeKey);   
		WMonitorTimeAvg anno = (WMonitorTimeAvg) annotation;
		// Converts nanoseconds to whole milliseconds by integer division: 12,345,678 ns gives 123,
		// then 12 ms. Calls under 1 ms report 0.
		int subTime = (int) (((stopTime - startTime) / 100000) / 10);
		int attributeId = anno.attributeIdArr();
		boolean printLog	= anno.printLog();
		// Reported on every call, with a count of one, whatever the duration.
		WMonitor.average(attributeId, subTime, 1);	
		if(printLog){
			StringBuilder sb =   new StringBuilder("******************");  
 			sb.append("remoteIp-").append(wmContext.getRemoteIp()).append(":").append(wmContext.getRemotePort()).append("_")
 			.append(wmContext.getContextKey())
 			.append("******************").append(subTime).append("ms timeSub:").append(subTime).append("ms");
 			logger.info(sb.toString());
		}	 	
    }

}
