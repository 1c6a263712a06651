/*
 * Wraps the account JSON object by reference, so changes made through getJSONObject show up in
 * what writeModuleCache writes.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

/**
 * The account fields of the user, written to the account cache when the app leaves the
 * foreground.
 */
public class AccountBean {
    private final JSONObject jsonObject;

    public AccountBean(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** Account fields have a name; an empty name belongs to no field. */
    public boolean csBelong(String key) {
        return !TextUtils.isEmpty(key);
    }

    public void writeModuleCache(Context context, File file) throws IOException {
        // Nothing is written for a null file or an empty object, so an existing cache file stays
        // as it is.
        if (file == null || jsonObject.length() == 0) {
            return;
        }
        // Opening with append set to false replaces the file, leaving exactly one JSON line
        // followed by a newline.
        try (FileWriter writer = new FileWriter(file, false)) {
            writer.write(jsonObject.toString());
            writer.write("\n");
        }
    }
}
