/*
 * Reports failed calls by exception type. after reads the error stored in the context, takes its
 * cause, and adds one to the WMonitor counter of the first attribute id whose pattern occurs in
 * the cause's simple class name. Calls without an error report nothing.
 */
package com.bj58.fang.filter.plugin.store.impl;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.store.annotation.WmonitorException;
import com.bj58.wmonitor.javaclient.WMonitor;

import java.lang.annotation.Annotation;

import org.apache.log4j.Logger;

/**
 * 统计异常上报wmonitor
 *
 */
public class WmonitorExceptionImpl extends FPluginAnnotationAbstract {
	private static final Logger logger = Logger.getLogger(WmonitorExceptionImpl.class); 
	
	/**
	 * No work happens before the call; all counting waits until the error is known.
	 */
	@Override
	public void before(FPluginContext wmContext, Annotation annotation) {
	}
	
    @Override
    public void after(FPluginContext wmContext, Annotation annotation) {
		WmonitorException anno = (WmonitorException) annotation;
		int attributeIdArr[] = anno.attributeIdArr();
		String exceptionArr[] = anno.exceptionArr();
		if(wmContext.getError() == null)
			return;
		// The cause is matched, not the stored error itself, so the error must carry a cause.
		Throwable throwable = wmContext.getError().getCause(); 
		int exceptionSize  = exceptionArr.length;
		// Patterns pair with ids by index, and the last one carries forward. With
		// {"Timeout","Exception"} and ids {201,202,203}, a SocketTimeoutException counts under 201
		// and a NullPointerException under 202.
		String exceptionStr	= exceptionArr[0];
		boolean printLog	= anno.printLog();
		for(int i = 0; i < attributeIdArr.length; i ++){
			if(i < exceptionSize){
				exceptionStr	= exceptionArr[i];
			}
			if (throwable.getClass().getSimpleName().indexOf(exceptionStr) >= 0) {  				
				int wmonitorKey = attributeIdArr[i]; 
				WMonitor.sum(wmonitorKey, 1);
	 			if(printLog){
	 	 			StringBuilder sb =  new StringBuilder("******************");  
	 	 			sb.append("remoteIp-").append(wmContext.getRemoteIp()).append(":").append(wmContext.getRemotePort()).append("_")
	 	 			.append(wmContext.getContextKey())
	 	 			.append("******************").append(exceptionStr).append("ms timeMax:").append(throwable.getClass().getSimpleName()).append("ms");
	 	 			logger.error(sb.toString(), throwable);
	 			}	 			
	 			// Stopping at the first match means one failure increments at most one id.
	 			break;
			}
		}
    }

}
