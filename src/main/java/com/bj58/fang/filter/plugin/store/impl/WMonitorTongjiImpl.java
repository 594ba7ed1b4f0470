/*
 * Counts every call to an annotated method by adding one to the WMonitor sum of its attribute id
 * in before. The count therefore includes calls that later fail, and after does nothing.
 */
package com.bj58.fang.filter.plugin.store.impl;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.store.annotation.WMonitorTongji;
import com.bj58.wmonitor.javaclient.WMonitor;

import java.lang.annotation.Annotation;

/**
 * 统计汇总上报wmonitor，采用sum
 *
 */
public class WMonitorTongjiImpl extends FPluginAnnotationAbstract {

	@Override
	public void before(FPluginContext wmContext, Annotation annotation) {
		WMonitorTongji anno = (WMonitorTongji) annotation;  
		int attributeId = anno.attributeId();
		WMonitor.sum(attributeId, 1);
	}
	
	@Override
	public void after(FPluginContext wmContext, Annotation annotation) {
	}
  
}
