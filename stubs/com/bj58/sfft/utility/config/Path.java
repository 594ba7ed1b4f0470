/*
 * Stand-in for the utility library's Path: the current path is the working directory.
 */
package com.bj58.sfft.utility.config;

public class Path {

	public static String getCurrentPath() {
		return System.getProperty("user.dir");
	}
}
