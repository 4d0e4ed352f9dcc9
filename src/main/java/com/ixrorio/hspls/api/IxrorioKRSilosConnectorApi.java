package com.ixrorio.hspls.api;

/**
 * The connector of Ixrorio games in Korea and of Ixrorio Toast games. Its login server speaks the
 * same protocol as the Neo connector's.
 */
public class IxrorioKRSilosConnectorApi extends NeoSilosConnectorApi {
}
