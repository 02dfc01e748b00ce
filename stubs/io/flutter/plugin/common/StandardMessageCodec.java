// Stand-in for the Flutter embedding's StandardMessageCodec. The values channels carry (null,
// Boolean, numbers, String, byte[], List, Map) cross as Java-serialized bytes, so each side gets
// its own copy, as with the real codec.
package io.flutter.plugin.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(plain(message));
            }
            byte[] data = bytes.toByteArray();
            ByteBuffer buffer = ByteBuffer.allocateDirect(data.length);
            buffer.put(data);
            buffer.rewind();
            return buffer;
        } catch (Exception e) {
            throw new IllegalArgumentException("Unsupported value: " + message, e);
        }
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        message.rewind();
        byte[] data = new byte[message.remaining()];
        message.get(data);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }

    /** Lists and maps become plain ArrayList/HashMap, as the real codec reads them back. */
    private static Object plain(Object value) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(plain(o));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(plain(e.getKey()), plain(e.getValue()));
            }
            return map;
        }
        // Any Serializable value passes here, so Short, Byte and Float come back unchanged and
        // other classes cross; the real codec reads Short and Byte back as Integer and Float as
        // Double, and rejects classes it does not know.
        if (value == null || value instanceof Serializable) {
            return value;
        }
        throw new IllegalArgumentException("Unsupported value: " + value);
    }
}
