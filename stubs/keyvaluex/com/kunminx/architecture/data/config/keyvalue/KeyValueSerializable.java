/*
 * Stand-in for KeyValueX's KeyValueSerializable: an entry holding any Serializable object, kept
 * as the Base64 text of its Java serialization. Text that no longer reads back gives the default.
 */
package com.kunminx.architecture.data.config.keyvalue;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class KeyValueSerializable<T> extends KeyValue<T> {

    public KeyValueSerializable(String groupName, String keyName, T defaultValue) {
        super(groupName, keyName, defaultValue);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        String text = tool().getString(keyName, null);
        if (text == null || text.isEmpty()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (T) in.readObject();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @Override
    public void set(T value) {
        if (value == null) {
            tool().remove(keyName);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            throw new IllegalArgumentException("not serializable: " + keyName, e);
        }
        tool().put(keyName, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }
}
