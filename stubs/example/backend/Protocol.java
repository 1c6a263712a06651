/*
 * Stand-in backend: the app server's body encoding, as the app's request header says it
 * (EncryptType: 1 XXTEA, 2 AES) under a key the server shares with the app (data/server.properties).
 */
package example.backend;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Protocol {

    private Protocol() {
    }

    /** A value of data/server.properties, such as the key shared with the app. */
    public static String setting(BackendServer server, String name) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(server.dataFile("server.properties"))) {
            properties.load(in);
        }
        return properties.getProperty(name);
    }

    private static EncryptTypeEnum type(BackendServer.Call call) {
        String value = call.header("EncryptType");
        if (value == null) {
            return null;
        }
        for (EncryptTypeEnum type : EncryptTypeEnum.values()) {
            if (String.valueOf(type.type()).equals(value.trim())) {
                return type;
            }
        }
        return null;
    }

    /** The request body as plain text: decrypted when the request says it is encrypted. */
    public static String requestText(BackendServer.Call call, String key) {
        EncryptTypeEnum type = type(call);
        String text = call.bodyText();
        String plain = type == null || text.isEmpty() ? null : EncryptHelper.decryptWith(type, key, text);
        return plain == null ? text : plain;
    }

    /** A JSON reply, encrypted the way the request was. */
    public static BackendServer.Reply reply(BackendServer.Call call, String key, String json) {
        EncryptTypeEnum type = type(call);
        return BackendServer.Reply.json(type == null ? json : EncryptHelper.encryptWith(type, key, json));
    }
}
