/*
 * Keeps one static map from connection manager to its max idle millis, shared by the registering
 * callers and the cleaner thread; registerConnectionManager adds or replaces an entry and starts
 * the thread on first use, while removeConnectionManager only drops the entry.
 */
package com.alibaba.quickbi.openapi.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.HttpClientConnectionManager;

/**
 * One daemon thread, started by the first registration, that every few seconds closes the expired
 * connections of each registered manager and those idle for longer than its max idle time.
 */
public class ApacheIdleConnectionCleaner extends Thread {

    private static final long PERIOD_MILLIS = 5000L;

    /**
     * Concurrent, so the thread can iterate while callers register or remove without a
     * ConcurrentModificationException.
     */
    private static final Map<HttpClientConnectionManager, Long> CONNECTION_MANAGERS = new ConcurrentHashMap<HttpClientConnectionManager, Long>();

    private static ApacheIdleConnectionCleaner instance;

    private ApacheIdleConnectionCleaner() {
        super("OpenApi_Idle_Connection_Cleaner");
        // Daemon, so the endless loop never keeps the JVM running.
        setDaemon(true);
    }

    public static synchronized void registerConnectionManager(HttpClientConnectionManager connectionManager, long maxIdleMillis) {
        CONNECTION_MANAGERS.put(connectionManager, maxIdleMillis);
        // Checked under the class lock, so concurrent first registrations start a single thread.
        if (null == instance) {
            instance = new ApacheIdleConnectionCleaner();
            instance.start();
        }
    }

    public static void removeConnectionManager(HttpClientConnectionManager connectionManager) {
        CONNECTION_MANAGERS.remove(connectionManager);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(PERIOD_MILLIS);
            } catch (InterruptedException e) {
                // An interrupt is the only way out of the loop.
                return;
            }
            for (Map.Entry<HttpClientConnectionManager, Long> entry : CONNECTION_MANAGERS.entrySet()) {
                entry.getKey().closeExpiredConnections();
                entry.getKey().closeIdleConnections(entry.getValue(), TimeUnit.MILLISECONDS);
            }
        }
    }
}
