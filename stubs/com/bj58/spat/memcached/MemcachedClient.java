/*
 * Stand-in for the memcached client: reads its servers from an XML file and hands every call to a
 * spymemcached client. The file's plainest form:
 *   <memcached><server host="127.0.0.1" port="11211"/></memcached>
 */
package com.bj58.spat.memcached;

import com.bj58.spat.memcached.exception.ConfigException;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import net.spy.memcached.ConnectionFactoryBuilder;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MemcachedClient {
	private final net.spy.memcached.MemcachedClient client;

	private MemcachedClient(net.spy.memcached.MemcachedClient client) {
		this.client = client;
	}

	public static MemcachedClient getInstrance(String path) throws ConfigException, IOException {
		List<InetSocketAddress> servers = new ArrayList<InetSocketAddress>();
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(path)).getElementsByTagName("server");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element server = (Element) nodes.item(i);
				servers.add(new InetSocketAddress(server.getAttribute("host"),
						Integer.parseInt(server.getAttribute("port"))));
			}
		} catch (Exception e) {
			throw new ConfigException("cannot read memcached config " + path, e);
		}
		if (servers.isEmpty()) {
			throw new ConfigException("no server in memcached config " + path, null);
		}
		// A daemon connection thread, so a program that uses the client can still end.
		return new MemcachedClient(new net.spy.memcached.MemcachedClient(
				new ConnectionFactoryBuilder().setDaemon(true).build(), servers));
	}

	/**
	 * Stores only when the key is absent; seconds 0 means no expiry. Waits for the server's answer.
	 */
	public boolean add(String key, Object value, int seconds) throws Exception {
		return client.add(key, seconds, value).get();
	}

	public boolean add(String key, Object value) throws Exception {
		return add(key, value, 0);
	}

	public boolean set(String key, Object value, int seconds) throws Exception {
		return client.set(key, seconds, value).get();
	}

	public boolean set(String key, Object value) throws Exception {
		return set(key, value, 0);
	}

	public Object get(String key) {
		return client.get(key);
	}

	public boolean delete(String key) throws Exception {
		return client.delete(key).get();
	}
}
