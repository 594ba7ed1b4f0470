/*
 * Stand-in for the plugin core's type (the core is the host that loads these plugins and is not part
 * of this project).
 */
package com.bj58.fang.filter.plugin.core.itf;

import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;

import java.lang.annotation.Annotation;

/**
 * Base of every plugin: the core calls before and after around each call of an annotated method,
 * with that call's context and the method's annotation.
 */
public abstract class FPluginAnnotationAbstract {

	public abstract void before(FPluginContext fpContext, Annotation annotation);

	public abstract void after(FPluginContext fpContext, Annotation annotation);
}
