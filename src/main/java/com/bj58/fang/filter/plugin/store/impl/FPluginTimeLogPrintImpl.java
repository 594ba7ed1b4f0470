package com.bj58.fang.filter.plugin.store.impl;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;

import java.lang.annotation.Annotation;

import org.apache.log4j.Logger;

/**
 * Logs a fixed line before and after the method; neither the context nor the annotation values are
 * read.
 */
public class FPluginTimeLogPrintImpl extends FPluginAnnotationAbstract {

	private static final Logger logger = Logger.getLogger(FPluginTimeLogPrintImpl.class);
	
	@Override
	public void before(FPluginContext fpContext, Annotation annotation) {
		System.out.println("aaaaaaaa111");
		logger.info("FPluginTimeLogPrintImpl before log print");
	}
	
	@Override
	public void after(FPluginContext fpContext, Annotation annotation) {
		System.out.println("bbbbbbbbb111");
		logger.info("FPluginTimeLogPrintImpl after log print111");
	}
 
}
