package com.dormevan.concierge;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * Protobuf message (proto3, lite) of the backed-up internal ids file: <code>string backup_persistent_id = 1;</code>
 */
public final class InternalIds extends
        GeneratedMessageLite<InternalIds, InternalIds.Builder> implements
        MessageLiteOrBuilder {
    private InternalIds() {
        backupPersistentId_ = "";
    }

    public static final int BACKUP_PERSISTENT_ID_backup_persistent_id_NUMBER = 1;
    private String backupPersistentId_;

    /**
     * <code>string backup_persistent_id = 1;</code>
     * @return The value, empty when unset.
     */
    public String getBackupPersistentId() {
        return backupPersistentId_;
    }

    private void setBackupPersistentId(String value) {
        // Rejects null values.
        value.getClass();
        backupPersistentId_ = value;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Builder of InternalIds.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<InternalIds, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string backup_persistent_id = 1;</code>
         * @return This builder.
         */
        public Builder setBackupPersistentId(String value) {
            copyOnWrite();
            instance.setBackupPersistentId(value);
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
                return new InternalIds();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] rawObjects = {
                        "backupPersistentId_",
                };
                String info =
                        "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, rawObjects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<InternalIds> parser = PARSER;
                if (parser == null) {
                    synchronized (InternalIds.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<InternalIds>(DEFAULT_INSTANCE);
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

    private static final InternalIds DEFAULT_INSTANCE;
    static {
        InternalIds defaultInstance = new InternalIds();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(InternalIds.class, defaultInstance);
    }

    /**
     * Returns the default instance of the message.
     */
    public static InternalIds getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static InternalIds parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    private static volatile Parser<InternalIds> PARSER;
}
