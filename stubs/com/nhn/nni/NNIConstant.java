package com.nhn.nni;

/**
 * Stand-in for the NNI push library's constants class (the library is not served). The SDK only
 * looks it up by name to tell which push library the app carries; none of its members is called.
 */
public final class NNIConstant {
	private NNIConstant() {
	}
}
