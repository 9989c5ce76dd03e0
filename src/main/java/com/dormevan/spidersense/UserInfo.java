package com.dormevan.spidersense;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf message holding a user id.
 */
public final class UserInfo extends
    GeneratedMessageLite<UserInfo, UserInfo.UserInfoBuilder> implements
    MessageLiteOrBuilder {

  private static final UserInfo DEFAULT_INSTANCE;
  public static final int ID_FIELD_NUMBER = 1;
  private static volatile Parser<UserInfo> PARSER;
  private int bitField0_;
  private String id_ = "";

  static {
    UserInfo defaultInstance = new UserInfo();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(UserInfo.class, defaultInstance);
  }

  private UserInfo() {
  }

  private void clearId() {
    this.bitField0_ &= -2;
    this.id_ = getDefaultInstance().getId();
  }

  public static UserInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UserInfoBuilder newBuilder() {
    return (UserInfoBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static UserInfoBuilder newBuilder(UserInfo userInfo) {
    return (UserInfoBuilder) DEFAULT_INSTANCE.createBuilder(userInfo);
  }

  public static UserInfo parseDelimitedFrom(InputStream inputStream)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static UserInfo parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
  }

  public static UserInfo parseFrom(ByteString byteString)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
  }

  public static UserInfo parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
  }

  public static UserInfo parseFrom(CodedInputStream codedInputStream)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
  }

  public static UserInfo parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistry);
  }

  public static UserInfo parseFrom(InputStream inputStream)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static UserInfo parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
  }

  public static UserInfo parseFrom(ByteBuffer byteBuffer)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static UserInfo parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
  }

  public static UserInfo parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static UserInfo parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static Parser<UserInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void setId(String id) {
    id.getClass();
    this.bitField0_ |= 1;
    this.id_ = id;
  }

  private void setIdBytes(ByteString byteString) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(byteString);
    this.id_ = byteString.toStringUtf8();
    this.bitField0_ |= 1;
  }

  @Override // com.google.protobuf.GeneratedMessageLite
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new UserInfo();
      case NEW_BUILDER:
        return new UserInfoBuilder();
      case BUILD_MESSAGE_INFO:
        return GeneratedMessageLite.newMessageInfo(
          DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001ለ\u0000",
          new Object[]{"bitField0_", "id_"});
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<UserInfo> parser = PARSER;
        if (parser == null) {
          synchronized (UserInfo.class) {
            Parser<UserInfo> currentParser = PARSER;
            parser = currentParser;
            if (currentParser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<UserInfo>(
                  DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public String getId() {
    return this.id_;
  }

  public ByteString getIdBytes() {
    return ByteString.copyFromUtf8(this.id_);
  }

  public boolean hasId() {
    return (this.bitField0_ & 1) != 0;
  }

  public static final class UserInfoBuilder extends
      GeneratedMessageLite.Builder<UserInfo, UserInfoBuilder> implements
      MessageLiteOrBuilder {

    private UserInfoBuilder() {
      super(UserInfo.defaultInstance());
    }

    public UserInfoBuilder setId(String id) {
      copyOnWrite();
      UserInfo.applyId((UserInfo) this.instance, id);
      return this;
    }
  }

  static void applyId(UserInfo userInfo, String id) {
    userInfo.setId(id);
  }

  static UserInfo defaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
