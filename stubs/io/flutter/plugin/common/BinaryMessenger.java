// Stand-in for the Flutter engine's plug-in API (io.flutter), which no registry serves.
// Carries binary messages between the engine and the platform side, by channel name.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    /** null removes the channel's handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        /** null: nobody handled the message. */
        void reply(ByteBuffer reply);
    }
}
