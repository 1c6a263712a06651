/*
 * newBuilder copies the global client's settings, and changes made to the returned builder do not
 * affect the global client.
 */
package okhttp3;

import com.ralbetec.jalnoren.network.BBNetwork;

/**
 * The project's own helper (not part of OkHttp): a builder cloned from the network library's
 * global client, so an SDK's client keeps its interceptors (common header, backend host) and
 * shares its connection pool.
 */
public class OkHttpClientByCloned {

    public static OkHttpClient.Builder getBuilder() {
        return BBNetwork.getGlobalHttpClient().newBuilder();
    }
}
