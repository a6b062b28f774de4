/*
 * Holds three mutable public ints with no behavior of its own.
 */
package com.jalbemex.ebf.model;

public final class IntTriple {

	public int first;
	public int second;
	public int third;
}
