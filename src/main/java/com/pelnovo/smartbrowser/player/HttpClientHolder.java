/*
 * Lazily builds one shared Apache HttpClient and hands the same instance to every caller. It uses
 * a thread-safe connection manager with plain http on port 80 and SSL https on 443, so several
 * threads can send requests through it at once.
 */
package com.pelnovo.smartbrowser.player;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientHolder {
    private static HttpClient client;

    private HttpClientHolder() {

    }

    /**
     * synchronized makes the null check and creation atomic, so concurrent first calls cannot
     * build two clients.
     */
    synchronized public static HttpClient getClient() {
        if (client == null) {
            HttpParams params = new BasicHttpParams();
            // All three timeouts are 10000 ms: waiting for a pooled connection, connecting, and
            // reading.
            ConnManagerParams.setTimeout(params, 10000);
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
            client = new DefaultHttpClient(manager, params);
        }
        return client;
    }
}
