/*
 * Times an annotated method and, for each attribute id whose threshold the duration exceeds,
 * reports the duration through WMonitor.max. The start time passes from before to after through
 * the context's expand map under its own key, so it does not clash with the other timing plugins
 * on the same method. before must run on the same context first.
 */
package com.bj58.fang.filter.plugin.store.impl;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeMax;
import com.bj58.wmonitor.javaclient.WMonitor;

import java.lang.annotation.Annotation;

import org.apache.log4j.Logger;

/**
 * 统计最大时间上报wmonitor
 *
 */
public class WMonitorTimeMaxImpl extends FPluginAnnotationAbstract {
	private static final Logger logger = Logger.getLogger(WMonitorTimeMaxImpl.class);
	private final static String startTimeKey = "timeMax_startTime";
	
	@Override
	public void before(FPluginContext wmContext, Annotation annotation) {
		long startTime = System.nanoTime();	
		wmContext.getExpandMap().put(startTimeKey, startTime);
	}
	
    @Override
    public void after(FPluginContext wmContext, Annotation annotation) {
        long stopTime = System.nanoTime();
        long startTime =  (Long)wmContext.getExpandMap().get(startTimeKey);   
		WMonitorTimeMax anno = (WMonitorTimeMax) annotation;
		// Whole milliseconds by integer division; for example 7,900,000 ns gives 79, then 7 ms.
		int subTime = (int) (((stopTime - startTime) / 100000) / 10);
		int timeMaxArr[] = anno.timeMaxArr();
		int attributeIdArr[] = anno.attributeIdArr();
		int timeMaxSize	= timeMaxArr.length;
		// Seeded from element 0 so that ids beyond timeMaxArr keep the last threshold. With ids
		// {101,102,103} and thresholds {5,20}, the thresholds used are 5, 20 and 20, and a 12 ms
		// call reports only to 101.
		int timeMax	= timeMaxArr[0];
		boolean printLog	= anno.printLog();
		for(int i = 0; i < attributeIdArr.length; i ++){
			if(i < timeMaxSize){
				timeMax	= timeMaxArr[i];   
			}
			// Strictly greater, so a call exactly at the threshold is not reported.
			if (subTime > timeMax) {  				
				int wmonitorKey = attributeIdArr[i]; 
				WMonitor.max(wmonitorKey, subTime);
	 			if(printLog){
	 	 			StringBuilder sb =  new StringBuilder("******************");  
	 	 			sb.append("remoteIp-").append(wmContext.getRemoteIp()).append(":").append(wmContext.getRemotePort()).append("_")
	 	 			.append(wmContext.getContextKey())
	 	 			.append("******************").append(timeMax).append("ms timeMax:").append(subTime).append("ms");
	 	 			logger.info(sb.toString());
	 			}	 			
			}
		}
    }

}
