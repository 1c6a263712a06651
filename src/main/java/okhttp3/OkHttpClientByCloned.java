package okhttp3;

import com.ralbetec.jalnoren.network.BBNetwork;

/**
 * Hands out builders cloned from the app's global client, so a module's own client keeps the
 * app's interceptors (headers, backend host) and shares its pool.
 */
public class OkHttpClientByCloned {
    public static OkHttpClient.Builder getBuilder() {
        return BBNetwork.getGlobalHttpClient().newBuilder();
    }
}
