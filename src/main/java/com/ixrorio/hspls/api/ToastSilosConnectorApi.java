package com.ixrorio.hspls.api;

/**
 * The connector of Toast and NE games. Its login server speaks the same protocol as the Neo
 * connector's.
 */
public class ToastSilosConnectorApi extends NeoSilosConnectorApi {
}
