/*
 * Runs a target's method reflectively with the plugins its annotations name, in three phases that
 * share one FPluginContext. First every plugin's before runs, then the method itself unless a
 * serial plugin already supplied a result, then every plugin's after, even when the method threw.
 * Plugin instances sit in a static map and are reused by every call in the process. main drives
 * DemoService through call and finally prints the WMonitor figures.
 */
package com.bj58.fang.filter.plugin.example;

import com.bj58.fang.filter.plugin.core.contract.annotation.DefinedPluginImpl;
import com.bj58.fang.filter.plugin.core.contract.context.FPluginContext;
import com.bj58.fang.filter.plugin.core.contract.context.FpKeyValuePair;
import com.bj58.fang.filter.plugin.core.itf.FPluginAnnotationAbstract;
import com.bj58.fang.filter.plugin.core.itf.IFPluginAnnotationSerial;
import com.bj58.wmonitor.javaclient.WMonitor;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Example of the plugin core's part (the core is not in this project): runs a method with the
 * plugins that its annotations name, as the core joins them. main calls DemoService.
 */
public class PluginHost {
	private static final Map<Class<?>, FPluginAnnotationAbstract> plugins = new HashMap<Class<?>, FPluginAnnotationAbstract>();

	/**
	 * Calls the target's public method of that name with the arguments, around its plugins'
	 * before and after; returns its result or throws its exception.
	 */
	public static Object invoke(Object target, String methodName, Object... args) throws Throwable {
		Method method = null;
		// When several public methods share the name, the last one that getMethods lists is used.
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(methodName))
				method = m;
		}
		List<FpKeyValuePair> pairList = new ArrayList<FpKeyValuePair>();
		for (int i = 0; i < args.length; i++) {
			// Parameter.getName gives declared names only for classes compiled with parameter
			// metadata; otherwise it gives arg0, arg1 and so on.
			pairList.add(new FpKeyValuePair(method.getParameters()[i].getName(), args[i]));
		}
		// The lookup is the simple class name, which is why the memcached test's keys begin with
		// "Service.".
		FPluginContext context = new FPluginContext(target.getClass().getSimpleName(), methodName,
				pairList, "127.0.0.1", 8080, UUID.randomUUID().toString());
		List<Annotation> annotations = new ArrayList<Annotation>();
		for (Annotation annotation : method.getAnnotations()) {
			if (annotation.annotationType().isAnnotationPresent(DefinedPluginImpl.class))
				annotations.add(annotation);
		}
		boolean answered = false;
		for (Annotation annotation : annotations) {
			FPluginAnnotationAbstract plugin = plugin(annotation);
			plugin.before(context, annotation);
			// Only a serial plugin that leaves a non-null result counts, and once true it stays
			// true; a null cached result therefore never skips the method.
			answered |= plugin instanceof IFPluginAnnotationSerial && context.getResultObject() != null;
		}
		if (!answered) {
			try {
				context.setResultObject(method.invoke(target, args));
			} catch (InvocationTargetException e) {
				// Only exceptions thrown by the method itself are kept for the after phase;
				// reflection failures leave invoke at once, without any after.
				context.setError(e);
			}
		}
		for (Annotation annotation : annotations) {
			plugin(annotation).after(context, annotation);
		}
		if (context.getError() != null)
			throw context.getError().getCause();
		return context.getResultObject();
	}

	/**
	 * One instance of each plugin class, created on its first use.
	 */
	private static synchronized FPluginAnnotationAbstract plugin(Annotation annotation) throws Exception {
		// Keyed by the plugin class, so annotation types naming the same class share one instance;
		// newInstance needs a public no-argument constructor.
		Class<? extends FPluginAnnotationAbstract> type = annotation.annotationType()
				.getAnnotation(DefinedPluginImpl.class).value();
		FPluginAnnotationAbstract plugin = plugins.get(type);
		if (plugin == null) {
			plugin = type.newInstance();
			plugins.put(type, plugin);
		}
		return plugin;
	}

	public static void main(String[] args) throws Throwable {
		DemoService service = new DemoService();
		// Putting the clock in every cache key keeps entries from an earlier run from answering.
		long run = System.currentTimeMillis();
		call(service, "logged", "a");
		call(service, "quiet", "b");
		for (long ms : new long[] { 10, 70, 120 }) {
			call(service, "slow", ms);
		}
		call(service, "fail", "IllegalArgumentException");
		call(service, "fail", "IllegalStateException");
		// The second identical call is the one the cache may answer; a null name, and for cached2
		// run + 1, make different keys.
		call(service, "cached", run, "x");
		call(service, "cached", run, "x");
		call(service, "cached", run, null);
		call(service, "cached2", run, "y");
		call(service, "cached2", run, "y");
		call(service, "cached2", run + 1, "y");
		System.out.println("cached ran " + service.cachedRuns + " times, cached2 ran " + service.cached2Runs + " times");
		for (int attributeId = 101; attributeId <= 108; attributeId++) {
			long[] figure = WMonitor.read(attributeId);
			System.out.println("WMonitor attribute " + attributeId + ": figure " + figure[0] + ", reports " + figure[1]);
		}
	}

	private static void call(Object target, String methodName, Object... args) {
		try {
			System.out.println(methodName + " returned " + invoke(target, methodName, args));
		} catch (Throwable e) {
			System.out.println(methodName + " threw " + e);
		}
	}
}
