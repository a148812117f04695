/*
 * Keeps one instance, created when its nested holder class is first initialized.
 */
package com.mivorio.dev658979.app739276;

public final class SharedInstances {

	private SharedInstances() {}
	
	static final class InstanceHolder {
		public static final SharedInstances instance = new SharedInstances();
	}
}
