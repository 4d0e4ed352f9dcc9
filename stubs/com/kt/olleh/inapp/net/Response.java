package com.kt.olleh.inapp.net;

/** Stand-in for the olleh market library's answer of an API call (this stand-in makes none). */
public class Response {
}
