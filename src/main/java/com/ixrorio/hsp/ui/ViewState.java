package com.ixrorio.hsp.ui;

/**
 * Where a view is in its life: HSPUiLauncher moves it from NOT_INIT through INIT, CREATED and
 * RESUMED/PAUSED to CLOSED; REQUEST_CLOSE marks a view that has asked to be closed.
 */
public enum ViewState {
	NOT_INIT, INIT, CREATED, RESUMED, PAUSED, REQUEST_CLOSE, CLOSED
}
