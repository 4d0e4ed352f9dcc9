package com.ixrorio.hsp.core;

/**
 * An HSPResHandler that is called on the UI thread.
 */
public abstract class HSPUiResHandler implements HSPResHandler {
}
