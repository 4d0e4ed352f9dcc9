package com.ixrorio.hsp.core;

/**
 * An HSPHttpResHandler that is called on the UI thread.
 */
public abstract class HSPUiHttpResHandler implements HSPHttpResHandler {
}
