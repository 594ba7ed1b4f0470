/*
 * Stand-in for the plugin core's type (the core is the host that loads these plugins and is not part
 * of this project).
 */
package com.bj58.fang.filter.plugin.core.itf;

/**
 * Marks a plugin whose before may supply the result; when it does, the core skips the method.
 */
public interface IFPluginAnnotationSerial {
}
