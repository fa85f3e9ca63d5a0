/*
 * Wraps a String-to-Object map so it can travel as an Intent extra; it serializes only if every
 * value is Serializable.
 */
package com.tordafen.yq.utils;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a Map through an Intent extra.
 */
public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<String, Object> map;

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}
}
