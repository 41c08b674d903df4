/*
 * Converts Serializable objects to and from Base64 text with Java object streams so they can be
 * kept as strings; serialize writes NO_WRAP output, which deserialize reads back through its
 * unwrapped branch.
 */
package com.quarivo.f2c.ui.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化工具类,实现对象到字符串或字符串到对象的相互转换
 */
public class SerializeUtils {

    /**
     * Reads a Serializable object from a Base64 string.
     * Returns null for an empty string or when the class cannot be found.
     */
    public static Object deserialize(String s) throws IOException {
        Object retVal = null;
        if (!TextUtils.isEmpty(s)) {
            byte[] buffer = null;
            // Text ending in a newline is taken as DEFAULT Base64, which wraps lines and ends with
            // a newline; every newline is removed before decoding. Any other text must be a single
            // unwrapped line.
            if (s.endsWith("\n")) {
                s = s.replace("\n", "");
                buffer = Base64.decode(s.getBytes(), Base64.DEFAULT);
            } else {
                buffer = Base64.decode(s.getBytes(), Base64.NO_WRAP);
            }
            ByteArrayInputStream byteArrayStream = new ByteArrayInputStream(buffer);
            // Invalid Base64 throws IllegalArgumentException, and bytes that are not an object
            // stream throw IOException here; both reach the caller.
            ObjectInputStream objectStream = new ObjectInputStream(byteArrayStream);
            try {
                retVal = objectStream.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                objectStream.close();
                byteArrayStream.close();
            }
        }
        return retVal;
    }

    /**
     * Writes the object to a Base64 string; a null object gives an empty string.
     */
    public static String serialize(Object object) throws IOException {
        String result = null;
        if (object == null) {
            result = "";
        } else {
            ByteArrayOutputStream bytesOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(bytesOutputStream);
            // The whole object graph must be Serializable, or writeObject throws
            // NotSerializableException, which is an IOException.
            objectOutputStream.writeObject(object);
            result = Base64.encodeToString(bytesOutputStream.toByteArray(), Base64.NO_WRAP);
            objectOutputStream.close();
            bytesOutputStream.close();
        }
        return result;
    }
}
