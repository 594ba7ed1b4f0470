/*
 * Stand-in for the web framework's WF: the config folder is the working directory and the
 * namespace is empty.
 */
package com.bj58.wf.core;

public class WF {

	public static String getConfigFolder() {
		return System.getProperty("user.dir");
	}

	public static String getNamespace() {
		return "";
	}
}
