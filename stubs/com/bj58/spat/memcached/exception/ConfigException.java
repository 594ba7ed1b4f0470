/*
 * Stand-in for the memcached client's exception: a configuration file that names no usable server.
 */
package com.bj58.spat.memcached.exception;

public class ConfigException extends Exception {

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
