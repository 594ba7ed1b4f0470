/*
 * Stand-in for the plugin core's type (the core is the host that loads these plugins and is not part
 * of this project).
 */
package com.bj58.fang.filter.plugin.core.contract.context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One per call of an annotated method, shared by all its plugins' before and after.
 */
public class FPluginContext {
	private final String lookup;
	private final String methodName;
	private final List<FpKeyValuePair> paraKVList;
	private final String remoteIp;
	private final int remotePort;
	private final String contextKey;
	private final Map<String, Object> expandMap = new HashMap<String, Object>();
	private Object resultObject;
	private Throwable error;

	public FPluginContext(String lookup, String methodName, List<FpKeyValuePair> paraKVList,
			String remoteIp, int remotePort, String contextKey) {
		this.lookup = lookup;
		this.methodName = methodName;
		this.paraKVList = paraKVList;
		this.remoteIp = remoteIp;
		this.remotePort = remotePort;
		this.contextKey = contextKey;
	}

	public String getLookup() {
		return lookup;
	}

	public String getMethodName() {
		return methodName;
	}

	public List<FpKeyValuePair> getParaKVList() {
		return paraKVList;
	}

	public String getRemoteIp() {
		return remoteIp;
	}

	public int getRemotePort() {
		return remotePort;
	}

	public String getContextKey() {
		return contextKey;
	}

	public Map<String, Object> getExpandMap() {
		return expandMap;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}

	/**
	 * What invoking the method threw; its cause is the method's own exception.
	 */
	public Throwable getError() {
		return error;
	}

	public void setError(Throwable error) {
		this.error = error;
	}
}
