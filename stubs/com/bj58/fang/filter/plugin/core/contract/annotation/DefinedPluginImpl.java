/*
 * Stand-in for the plugin core's type (the core is the host that loads these plugins and is not part
 * of this project).
 */
package com.bj58.fang.filter.plugin.core.contract.annotation;

import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an annotation type as a plugin annotation; value() is the plugin class that the core runs
 * around every method carrying it.
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DefinedPluginImpl {
	Class<? extends FPluginAnnotationAbstract> value();
}
