/*
 * Stand-in for the monitoring client: keeps each attribute's figure in this process's memory instead
 * of reporting it to a monitoring server.
 */
package com.bj58.wmonitor.javaclient;

import java.util.HashMap;
import java.util.Map;

public class WMonitor {
	/**
	 * Attribute id to {figure, reports}: the figure is the sum, the largest value, or the total of an
	 * average; reports counts the calls, or for an average the samples.
	 */
	private static final Map<Integer, long[]> figures = new HashMap<Integer, long[]>();

	public static synchronized void sum(int attributeId, int value) {
		long[] figure = figure(attributeId);
		figure[0] += value;
		figure[1]++;
		System.out.println("WMonitor sum attribute " + attributeId + " +" + value + " = " + figure[0]);
	}

	public static synchronized void max(int attributeId, int value) {
		long[] figure = figure(attributeId);
		figure[0] = figure[1]++ == 0 ? value : Math.max(figure[0], value);
		System.out.println("WMonitor max attribute " + attributeId + " " + value + ", max " + figure[0]);
	}

	public static synchronized void average(int attributeId, int value, int count) {
		long[] figure = figure(attributeId);
		figure[0] += value;
		figure[1] += count;
		System.out.println("WMonitor average attribute " + attributeId + " " + value + "/" + count
				+ ", average " + figure[0] / figure[1]);
	}

	/**
	 * A copy of the attribute's {figure, reports}; {0, 0} when nothing was reported.
	 */
	public static synchronized long[] read(int attributeId) {
		return figure(attributeId).clone();
	}

	private static long[] figure(int attributeId) {
		long[] figure = figures.get(attributeId);
		if (figure == null) {
			figure = new long[2];
			figures.put(attributeId, figure);
		}
		return figure;
	}
}
