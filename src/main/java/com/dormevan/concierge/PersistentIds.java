package com.dormevan.concierge;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * Protobuf message (proto3, lite) of the external ids file: <code>string user_id = 1;</code>
 */
public final class PersistentIds extends
        GeneratedMessageLite<PersistentIds, PersistentIds.Builder> implements
        MessageLiteOrBuilder {
    private PersistentIds() {
        userId_ = "";
    }

    public static final int USER_ID_user_id_NUMBER = 1;
    private String userId_;

    /**
     * <code>string user_id = 1;</code>
     * @return The value, empty when unset.
     */
    public String getUserId() {
        return userId_;
    }

    private void setUserId(String value) {
        // Rejects null values.
        value.getClass();
        userId_ = value;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Builder of PersistentIds.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<PersistentIds, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string user_id = 1;</code>
         * @return This builder.
         */
        public Builder setUserId(String value) {
            copyOnWrite();
            instance.setUserId(value);
            return this;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PersistentIds();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] rawObjects = {
                        "userId_",
                };
                String info =
                        "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, rawObjects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PersistentIds> parser = PARSER;
                if (parser == null) {
                    synchronized (PersistentIds.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<PersistentIds>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    private static final PersistentIds DEFAULT_INSTANCE;
    static {
        PersistentIds defaultInstance = new PersistentIds();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(PersistentIds.class, defaultInstance);
    }

    /**
     * Returns the default instance of the message.
     */
    public static PersistentIds getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PersistentIds parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    private static volatile Parser<PersistentIds> PARSER;
}
