// Stand-in for the Flutter engine (io.flutter.plugin.common.BasicMessageChannel): a named channel with a codec.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Registers the handler (null removes it); each message is decoded and its reply encoded. */
    public void setMessageHandler(b handler) {
        messenger.setMessageHandler(name, handler == null ? null
                : (message, binaryReply) -> handler.onMessage(codec.decodeMessage(message), new Reply<>(codec, binaryReply)));
    }

    /** Sends a message to the other side; the decoded reply goes to callback. */
    public void send(T message, c callback) {
        messenger.send(name, codec.encodeMessage(message),
                callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
    }

    /** The reply a handler gets: encodes the answer and hands it back once. */
    static final class Reply<T> implements c, com.google.android.gms.common.internal.i {
        private final MessageCodec<T> codec;
        private final BinaryMessenger.BinaryReply binaryReply;
        private boolean done;

        Reply(MessageCodec<T> codec, BinaryMessenger.BinaryReply binaryReply) {
            this.codec = codec;
            this.binaryReply = binaryReply;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void reply(Object reply) {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
            ByteBuffer encoded = codec.encodeMessage((T) reply);
            binaryReply.reply(encoded);
        }
    }
}
