// Stand-in for the Flutter embedding's StandardMethodCodec: method calls and result envelopes
// written with the StandardMessageCodec stand-in.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public final class StandardMethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
    private final StandardMessageCodec codec = StandardMessageCodec.INSTANCE;

    public ByteBuffer encodeMethodCall(MethodCall call) {
        return codec.encodeMessage(Arrays.asList(call.method, call.arguments));
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        List<?> list = (List<?>) codec.decodeMessage(message);
        return new MethodCall((String) list.get(0), list.get(1));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return codec.encodeMessage(Arrays.asList(0, result));
    }

    public ByteBuffer encodeErrorEnvelope(String errorCode, String errorMessage, Object errorDetails) {
        // Details are sent as their String.valueOf text, so null arrives as "null"; the real codec
        // sends the details value itself.
        return codec.encodeMessage(Arrays.asList(1, errorCode, errorMessage, String.valueOf(errorDetails)));
    }

    /** The result of a success envelope; an error envelope throws FlutterException. */
    public Object decodeEnvelope(ByteBuffer envelope) {
        List<?> list = (List<?>) codec.decodeMessage(envelope);
        if (((Integer) list.get(0)) == 0) {
            return list.get(1);
        }
        throw new FlutterException((String) list.get(1), (String) list.get(2), list.get(3));
    }
}
