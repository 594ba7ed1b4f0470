/*
 * Stand-in for the plugin core's type (the core is the host that loads these plugins and is not part
 * of this project).
 */
package com.bj58.fang.filter.plugin.core.contract.context;

/**
 * One parameter of the called method: its name and the value passed.
 */
public class FpKeyValuePair {
	private final String key;
	private final Object value;

	public FpKeyValuePair(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
