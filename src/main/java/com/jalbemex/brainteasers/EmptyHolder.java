/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalbemex.brainteasers;

public class EmptyHolder {
}
