package com.facebook;

/**
 * Stand-in for the Facebook SDK's HTTP methods of a Graph API request (Facebook is not reached): the
 * SDK only posts.
 */
public enum HttpMethod {
	POST
}
