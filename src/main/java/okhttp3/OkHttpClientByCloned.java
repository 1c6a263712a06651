package okhttp3;

/**
 * The project's own helper (not part of OkHttp): builders cloned from one shared client, so the
 * SDKs' clients share its connection pool and dispatcher.
 */
public class OkHttpClientByCloned {
    private static OkHttpClient sharedClient;

    public static synchronized OkHttpClient.Builder getBuilder() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient();
        }
        return sharedClient.newBuilder();
    }
}
