package com.mivorio.dev658979.app739276;

/**
 * <p> Interface for index-based storage of Element objects</p>
 * 
 */
public interface ElementStore {
	/**
	 * ElementArray treats ids as array indexes.
	 */
	Element get(int id);
	void set(int id, Element e);
}
