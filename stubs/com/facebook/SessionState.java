package com.facebook;

/**
 * Stand-in for the Facebook SDK's session states (sign-in is not rebuilt): the states the Session
 * stand-in passes through. The SDK's callers only print them.
 */
public enum SessionState {
	OPENING, OPENED, CLOSED
}
