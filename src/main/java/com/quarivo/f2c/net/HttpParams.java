/*
 * Collects the fields and files of a POST for HttpRequest.buildPost to read straight from its
 * package-private members. An optional listener gets upload progress.
 */
package com.quarivo.f2c.net;

import com.quarivo.f2c.http.MessageEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form fields and files of a POST. With a file among them the request is sent as
 * multipart/form-data, otherwise url-encoded.
 */
public class HttpParams {

    /**
     * Fields keep their insertion order and may repeat a key. Files are keyed by name, so a second
     * file under the same key replaces the first.
     */
    final List<String[]> fields = new ArrayList<String[]>();
    final Map<String, File> files = new LinkedHashMap<String, File>();
    MessageEntity listener;

    public void put(String key, String value) {
        // A null key or value is dropped without notice.
        if (key != null && value != null) {
            fields.add(new String[] { key, value });
        }
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        // This overload checks for the file now. The exception's message is the file's path, or
        // the key when the file is null.
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(file == null ? key : file.getPath());
        }
        files.put(key, file);
    }

    public void putFile(String key, File file) {
        // Unlike put, this doesn't check that the file exists. A missing file fails later, when
        // buildPost opens it.
        if (key != null && file != null) {
            files.put(key, file);
        }
    }

    public void addFile(String key, File file) {
        putFile(key, file);
    }

    /** The message the files belong to; a transfer.MessageEntity hears how far they are sent. */
    public void addMessageEntity(MessageEntity entity) {
        listener = entity;
    }

    /**
     * buildPost picks multipart when this is true and url-encoded otherwise.
     */
    public boolean hasFiles() {
        return !files.isEmpty();
    }
}
