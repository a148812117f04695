/*
 * Stores elements in a fixed-capacity array that is allocated on the first in-range set. size is
 * one past the highest index ever given a non-null element, and get answers null outside that
 * range.
 */
package com.mivorio.dev658979.app739276;

import java.util.Arrays;

/** 
 * <p>Array-backed implementation of ElementStore</p>
 * 
 */
public final class ElementArray implements ElementStore {
	
	private Element[] elements;
	private int capacity, size;
	
	public ElementArray() {
		this(10);
	}
	
	public ElementArray(int capacity) {
		this.capacity = capacity;
	}
	
	@Override
	public Element get(int index) {
		return (index < 0 || index >= size || elements == null) ? null : elements[index];
	}

	@Override
	public void set(int index, Element e) {
		// Indices outside 0 to capacity-1 are ignored; with capacity 10, set(12, e) stores
		// nothing.
		if (index >= 0 && index < capacity) {
			if (elements == null)
				elements = new Element[capacity];
			elements[index] = e;
			// Example: set(3, e) on an empty store makes size 4, so get(1) returns null. Storing
			// null never shrinks size.
			if (e != null && index >= size)
				size = index + 1;
		}
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		else if (obj == null)
			return false;
		else if (!getClass().equals(obj.getClass())) 
			return false;
		else {
			ElementArray other = (ElementArray) obj;
			// A store that only had null set has an allocated array and size 0, so it is unequal
			// to a fresh store whose array is still null.
			return IntEquality.isEqual(size, other.size) && Arrays.equals(elements, other.elements);
		}
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.append(HashCodeBuilder.append(23, size), elements);
	}

	@Override
	public String toString() {
		String text = getClass().getName() + "{";
		for (int i = 0; i < size; i++) {
			if (i > 0)
				text += ", ";
			if (elements[i] == null)
				text += i + ":null";
			else
				text += i + ":" + elements[i].toString();
		}
		return text + "}";
	}
}
