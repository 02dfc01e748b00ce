// Stand-in for the Flutter embedding's DartExecutor: with no Dart VM on the JVM it is an
// in-memory messenger with two ends. Native code (the plugins) uses the executor itself; the Dart
// side (what a run or a test plays) uses getDartSide(), with the same channel classes. A message
// sent on one end reaches the handler set for that name on the other end, on the main thread's
// call stack, and replies travel back the same way.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> nativeHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final BinaryMessenger dartSide = new End(nativeHandlers, dartHandlers);
    private final BinaryMessenger nativeSide = new End(dartHandlers, nativeHandlers);

    @Override
    public void send(String channel, ByteBuffer message) {
        nativeSide.send(channel, message);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        nativeSide.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        nativeSide.setMessageHandler(channel, handler);
    }

    /** The Dart end of the messenger. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    private static final class End implements BinaryMessenger {
        private final Map<String, BinaryMessageHandler> peers;
        private final Map<String, BinaryMessageHandler> own;

        End(Map<String, BinaryMessageHandler> peers, Map<String, BinaryMessageHandler> own) {
            this.peers = peers;
            this.own = own;
        }

        @Override
        public void send(String channel, ByteBuffer message) {
            send(channel, message, null);
        }

        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            BinaryMessageHandler handler = peers.get(channel);
            // A name with no handler gets a null reply at once; the real Dart side buffers such
            // messages until a handler is set.
            if (handler == null) {
                if (callback != null) {
                    callback.reply(null);
                }
                return;
            }
            handler.onMessage(message, reply -> {
                if (callback != null) {
                    callback.reply(reply);
                }
            });
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            if (handler == null) {
                own.remove(channel);
            } else {
                own.put(channel, handler);
            }
        }
    }
}
