/*
 * Writes fixed log lines before and after an annotated method, gated by the annotation's
 * bisPrintLog flag. before and after each read the flag again and keep no state between them.
 */
package com.bj58.fang.filter.plugin.store.impl;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.store.annotation.FPluginTimeLogPrint;

import java.lang.annotation.Annotation;

import org.apache.log4j.Logger;

/**
 * Logs a fixed line before and after the method while the annotation's bisPrintLog is true.
 */
public class FPluginTimeLogPrintImpl extends FPluginAnnotationAbstract {

	private static final Logger logger = Logger.getLogger(FPluginTimeLogPrintImpl.class);
	
	@Override
	public void before(FPluginContext fpContext, Annotation annotation) {
		// The cast relies on the framework passing this plugin its own FPluginTimeLogPrint
		// annotation; a false flag returns before any output.
		if (!((FPluginTimeLogPrint) annotation).bisPrintLog())
			return;
		// Each call writes a fixed marker to standard output as well as an info line through
		// log4j.
		System.out.println("aaaaaaaa111");
		logger.info("FPluginTimeLogPrintImpl before log print");
	}
	
	@Override
	public void after(FPluginContext fpContext, Annotation annotation) {
		if (!((FPluginTimeLogPrint) annotation).bisPrintLog())
			return;
		System.out.println("bbbbbbbbb111");
		logger.info("FPluginTimeLogPrintImpl after log print111");
	}
 
}
