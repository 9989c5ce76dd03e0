package com.dormevan.spidersense;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * Protobuf message holding an optional string id.
 */
public final class IdMessage extends
        GeneratedMessageLite<IdMessage, IdMessage.Builder> implements
        MessageLiteOrBuilder {
    private IdMessage() {
        id_ = "";
    }

    public static final int ID_FIELD_NUMBER = 1;
    private int bitField0_;
    private String id_;
    /**
     * <code>optional string id = 1;</code>
     * @return The id.
     */
    public String getId() {
        return id_;
    }

    /**
     * <code>optional string id = 1;</code>
     * @return Whether the id field is set.
     */
    public boolean hasId() {
        return (bitField0_ & 1) != 0;
    }

    private void setId(String value) {
        // Rejects null values.
        value.getClass();
        bitField0_ |= 1;
        id_ = value;
    }

    static void assignId(IdMessage message, String value) {
        message.setId(value);
    }

    static IdMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Creates a builder for the message.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<IdMessage, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(IdMessage.defaultInstance());
        }


        /**
         * <code>optional string id = 1;</code>
         * @return This builder.
         */
        public Builder setId(String value) {
            copyOnWrite();
            IdMessage.assignId(instance, value);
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
                return new IdMessage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] rawObjects = {
                        "bitField0_",
                        "id_",
                };
                String info =
                        "\0\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u1208\0";
                return newMessageInfo(DEFAULT_INSTANCE, info, rawObjects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<com.dormevan.spidersense.IdMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (com.dormevan.spidersense.IdMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.dormevan.spidersense.IdMessage>(
                                            DEFAULT_INSTANCE);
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

    private static final IdMessage DEFAULT_INSTANCE;
    static {
        IdMessage defaultInstance = new IdMessage();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                IdMessage.class, defaultInstance);
    }

    /**
     * Returns the default instance of the message.
     */
    public static IdMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static IdMessage parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    private static volatile Parser<com.dormevan.spidersense.IdMessage> PARSER;

}
