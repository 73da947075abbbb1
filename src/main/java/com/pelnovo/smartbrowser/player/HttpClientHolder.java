package com.pelnovo.smartbrowser.player;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientHolder {
    private static HttpClient client;

    private HttpClientHolder() {

    }

    synchronized public static HttpClient getClient() {
        if (client == null) {
            HttpParams params = new BasicHttpParams();
            ConnManagerParams.setTimeout(params, 10000);
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            ClientConnectionManager manager = new ThreadSafeClientConnManager(params, null);
            client = new DefaultHttpClient(manager, params);
        }
        return client;
    }
}
