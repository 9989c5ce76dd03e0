package com.dormevan.concierge;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * Protobuf message (proto3, lite) of the internal ids file kept out of backups: <code>string non_backup_persistent_id = 1;</code>
 */
public final class InternalIdsRecord extends
        GeneratedMessageLite<InternalIdsRecord, InternalIdsRecord.Builder> implements
        MessageLiteOrBuilder {
    private InternalIdsRecord() {
        nonBackupPersistentId_ = "";
    }

    public static final int NON_BACKUP_PERSISTENT_ID_non_backup_persistent_id_NUMBER = 1;
    private String nonBackupPersistentId_;

    /**
     * <code>string non_backup_persistent_id = 1;</code>
     * @return The value, empty when unset.
     */
    public String getNonBackupPersistentId() {
        return nonBackupPersistentId_;
    }

    private void setNonBackupPersistentId(String value) {
        // Rejects null values.
        value.getClass();
        nonBackupPersistentId_ = value;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Builder of InternalIdsRecord.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<InternalIdsRecord, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string non_backup_persistent_id = 1;</code>
         * @return This builder.
         */
        public Builder setNonBackupPersistentId(String value) {
            copyOnWrite();
            instance.setNonBackupPersistentId(value);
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
                return new InternalIdsRecord();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] rawObjects = {
                        "nonBackupPersistentId_",
                };
                String info =
                        "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, rawObjects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<InternalIdsRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (InternalIdsRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<InternalIdsRecord>(DEFAULT_INSTANCE);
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

    private static final InternalIdsRecord DEFAULT_INSTANCE;
    static {
        InternalIdsRecord defaultInstance = new InternalIdsRecord();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(InternalIdsRecord.class, defaultInstance);
    }

    /**
     * Returns the default instance of the message.
     */
    public static InternalIdsRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static InternalIdsRecord parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    private static volatile Parser<InternalIdsRecord> PARSER;
}
