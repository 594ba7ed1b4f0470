/*
 * Counts slow calls of an annotated method. before stores a nanoTime start in the context's expand
 * map. after measures the duration and adds one to the WMonitor counter of each attribute id whose
 * limit the duration exceeds. Both must run on the same context, in that order.
 */
package com.bj58.fang.filter.plugin.store.impl;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTimeOut;
import com.bj58.wmonitor.javaclient.WMonitor;

import java.lang.annotation.Annotation;

import org.apache.log4j.Logger;

/**
 * 统计超时上报wmonitor
 *
 */
public class WMonitorTimeOutImpl extends FPluginAnnotationAbstract {
	private static final Logger logger = Logger.getLogger(WMonitorTimeOutImpl.class);
	private final static String startTimeKey = "timeOut_startTime";
	
	@Override
	public void before(FPluginContext wmContext, Annotation annotation) {
		long startTime = System.nanoTime();	
		wmContext.getExpandMap().put(startTimeKey, startTime);
	}
	
    @Override
    public void after(FPluginContext wmContext, Annotation annotation) {
        long stopTime = System.nanoTime();
        long startTime =  (Long)wmContext.getExpandMap().get(startTimeKey);   
		WMonitorTimeOut anno = (WMonitorTimeOut) annotation;
		// Integer division first gives tenths of a millisecond, then a float divide gives
		// milliseconds. For example 12,345,678 ns gives 123, then 12.3 ms, so a 50 ms limit is
		// crossed from 50.1 ms on.
		float subTime = ((stopTime - startTime) / 100000) / 10.f;
		int timeOutArr[] = anno.timeoutArr();
		int attributeIdArr[] = anno.attributeIdArr();
		int timeOutSize	= timeOutArr.length;
		// Ids past the end of timeoutArr reuse the last limit read; an empty timeoutArr throws
		// here.
		int timeOut	= timeOutArr[0];
		boolean printLog	= anno.printLog();
		for(int i = 0; i < attributeIdArr.length; i ++){
			if(i < timeOutSize){
				timeOut	= timeOutArr[i];   
			}
			if (subTime > timeOut) {  				
				int wmonitorKey = attributeIdArr[i]; 
				// One call can increment several ids, since the loop does not stop at the first
				// match.
				WMonitor.sum(wmonitorKey, 1);
	 			if(printLog){
	 	 			StringBuilder sb =  new StringBuilder("******************");  
	 	 			sb.append("remoteIp-").append(wmContext.getRemoteIp()).append(":").append(wmContext.getRemotePort()).append("_")
	 	 			.append(wmContext.getContextKey())
	 	 			.append("******************").append(timeOut).append("ms timeout:").append(subTime).append("ms");
	 	 			logger.info(sb.toString());
	 			}	 			
			}
		}
		
		
    }

}
