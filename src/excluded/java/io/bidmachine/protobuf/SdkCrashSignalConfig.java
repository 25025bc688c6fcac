/*
 * Holds two on/off switches, crash tracking (field 1) and ANR tracking (field 2), as an immutable
 * protocol buffer message with a mutable Builder. Values reach a message through the Builder,
 * whose buildPartial copies both flags into a new instance, or through PARSER, which runs the
 * private stream constructor to read tagged varints. Serialization writes only flags that are
 * true. getSerializedSize and hashCode cache their results in inherited memo fields after the
 * first call. Unrecognized tags are kept as unknown fields and carried through equals, hashCode,
 * merging and writeTo.
 */
package io.bidmachine.protobuf;

import com.explorestack.protobuf.AbstractMessage;
import com.explorestack.protobuf.ByteString;
import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.Descriptors;
import com.explorestack.protobuf.InvalidProtocolBufferException;
import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.MessageLite;
import com.explorestack.protobuf.b0_2;
import com.explorestack.protobuf.c3_2;
import com.explorestack.protobuf.m_2;
import com.explorestack.protobuf.o0_2;
import com.explorestack.protobuf.q0_2;
import com.explorestack.protobuf.x1_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * The flag fields are written only inside constructors and Builder.buildPartial, before the
 * instance is handed out; no public method of the message changes them afterwards.
 */
public final class SdkCrashSignalConfig extends o0_2 implements SdkCrashSignalConfigOrBuilder {
    /**
     * Field numbers on the wire. A tag is the field number shifted left by three, plus wire type 0
     * for varints, so 1<<3 = 8 and 2<<3 = 16; these are the tags the parse loop matches.
     */
    public static final int ANR_TRACKING_ENABLED_FIELD_NUMBER = 2;
    public static final int CRASH_TRACKING_ENABLED_FIELD_NUMBER = 1;
    /**
     * Singleton with both flags false; toBuilder and Builder.mergeFrom compare against it by
     * identity to skip work.
     */
    private static final SdkCrashSignalConfig DEFAULT_INSTANCE = new SdkCrashSignalConfig();
    /**
     * Parses without checking initialization; the constructor it calls attaches the partly read
     * message to any InvalidProtocolBufferException it throws.
     */
    private static final x1_2<SdkCrashSignalConfig> PARSER = new com.explorestack.protobuf.b_2<SdkCrashSignalConfig>() {
        public SdkCrashSignalConfig parsePartialFrom(m_2 input, b0_2 extensionRegistry) throws InvalidProtocolBufferException {
            return new SdkCrashSignalConfig(input, extensionRegistry);
        }
    };
    private static final long serialVersionUID = 0;
    private boolean anrTrackingEnabled_;
    private boolean crashTrackingEnabled_;
    /**
     * -1 means not yet computed and 1 means initialized; the non-parsing constructors set -1, and
     * the stream constructor reaches that through this().
     */
    private byte memoizedIsInitialized;

    /**
     * Mutable counterpart with its own copy of the two flags; setters and clearers call onChanged
     * and return this for chaining, and nothing reaches a message until buildPartial copies the
     * values.
     */
    public static final class Builder extends o0_2.b_2 implements SdkCrashSignalConfigOrBuilder {
        private boolean anrTrackingEnabled_;
        private boolean crashTrackingEnabled_;

        public static final Descriptors.Descriptor getDescriptor() {
            return InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
        }

        private void maybeForceBuilderInitialization() {
            boolean alwaysUseFieldBuilders = o0_2.alwaysUseFieldBuilders;
        }

        public Builder clearAnrTrackingEnabled() {
            this.anrTrackingEnabled_ = false;
            onChanged();
            return this;
        }

        public Builder clearCrashTrackingEnabled() {
            this.crashTrackingEnabled_ = false;
            onChanged();
            return this;
        }

        public boolean getAnrTrackingEnabled() {
            return this.anrTrackingEnabled_;
        }

        public boolean getCrashTrackingEnabled() {
            return this.crashTrackingEnabled_;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
        }

        public o0_2.f internalGetFieldAccessorTable() {
            o0_2.f internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable = InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable;
            internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable.c(SdkCrashSignalConfig.class, Builder.class);
            return internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder setAnrTrackingEnabled(boolean anrTrackingEnabled) {
            this.anrTrackingEnabled_ = anrTrackingEnabled;
            onChanged();
            return this;
        }

        public Builder setCrashTrackingEnabled(boolean crashTrackingEnabled) {
            this.crashTrackingEnabled_ = crashTrackingEnabled;
            onChanged();
            return this;
        }

        /**
         * Bridge overloads that return the wider types forward to the typed methods of the same
         * name.
         */
        public o0_2.b_2 clear_2() {
            return clear();
        }

        public MessageLite getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        /**
         * Reflective mutators defer to the inherited implementations and only narrow the return
         * type to Builder for chaining.
         */
        public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
            return (Builder) super.addRepeatedField(fieldDescriptor, value);
        }

        /**
         * isInitialized has no required field to check for this message, so the exception branch
         * is not reached in practice.
         */
        public SdkCrashSignalConfig build() {
            SdkCrashSignalConfig buildPartial = buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw AbstractMessage.Builder.newUninitializedMessageException(buildPartial);
        }

        /**
         * Booleans are copied by value, so later changes to this builder do not reach the returned
         * message.
         */
        public SdkCrashSignalConfig buildPartial() {
            SdkCrashSignalConfig sdkCrashSignalConfig = new SdkCrashSignalConfig(this);
            sdkCrashSignalConfig.crashTrackingEnabled_ = this.crashTrackingEnabled_;
            sdkCrashSignalConfig.anrTrackingEnabled_ = this.anrTrackingEnabled_;
            onBuilt();
            return sdkCrashSignalConfig;
        }

        public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
            return (Builder) super.clearField(fieldDescriptor);
        }

        public SdkCrashSignalConfig getDefaultInstanceForType() {
            return SdkCrashSignalConfig.getDefaultInstance();
        }

        public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
            return (Builder) super.setField(fieldDescriptor, value);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
            return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        public final Builder setUnknownFields(c3_2 fields) {
            return (Builder) super.setUnknownFields(fields);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
            return (Builder) super.clearOneof(oneofDescriptor);
        }

        public final Builder mergeUnknownFields(c3_2 fields) {
            return (Builder) super.mergeUnknownFields(fields);
        }

        private Builder(o0_2.c_2 parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        /**
         * Resets both flags after the inherited reset, so the builder again holds the same flag
         * values as DEFAULT_INSTANCE.
         */
        public Builder clear() {
            super.clear_2();
            this.crashTrackingEnabled_ = false;
            this.anrTrackingEnabled_ = false;
            return this;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        /**
         * Messages of this type go to the typed overload; any other message falls back to the
         * inherited reflective merge.
         */
        public Builder mergeFrom(Message message) {
            if (message instanceof SdkCrashSignalConfig) {
                return mergeFrom((SdkCrashSignalConfig) message);
            }
            super.mergeFrom(message);
            return this;
        }

        /**
         * Follows proto3 defaults: only flags that are true in the source are copied, so a false
         * never overwrites a true. Example: a builder with crash=true merged with a message
         * holding crash=false, anr=true ends with crash=true, anr=true.
         */
        public Builder mergeFrom(SdkCrashSignalConfig sdkCrashSignalConfig) {
            // Identity check against the singleton skips the merge, including the onChanged call,
            // when there is nothing to copy.
            if (sdkCrashSignalConfig == SdkCrashSignalConfig.getDefaultInstance()) {
                return this;
            }
            if (sdkCrashSignalConfig.getCrashTrackingEnabled()) {
                setCrashTrackingEnabled(sdkCrashSignalConfig.getCrashTrackingEnabled());
            }
            if (sdkCrashSignalConfig.getAnrTrackingEnabled()) {
                setAnrTrackingEnabled(sdkCrashSignalConfig.getAnrTrackingEnabled());
            }
            mergeUnknownFields(sdkCrashSignalConfig.unknownFields);
            onChanged();
            return this;
        }

        public Builder mergeFrom(m_2 input, b0_2 extensionRegistry) throws IOException {
            SdkCrashSignalConfig sdkCrashSignalConfig = null;
            SdkCrashSignalConfig sdkCrashSignalConfig2;
            try {
                try {
                    // Parses into a separate message and merges it afterwards, so on error the
                    // builder keeps its earlier values plus only what was read before the error.
                    sdkCrashSignalConfig2 = SdkCrashSignalConfig.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // The stream constructor attached itself to the exception through
                    // setUnfinishedMessage, which is how the partial message is recovered here for
                    // the merge in the outer handler.
                    sdkCrashSignalConfig = (SdkCrashSignalConfig) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                }
            } catch (Throwable e) {
                // Keep whatever was parsed before the failure.
                if (sdkCrashSignalConfig != null) {
                    mergeFrom(sdkCrashSignalConfig);
                }
                throw e;
            }
            if (sdkCrashSignalConfig2 != null) {
                mergeFrom(sdkCrashSignalConfig2);
            }
            return this;
        }
    }

    public static SdkCrashSignalConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_descriptor;
    }

    public static Builder newBuilder() {
        // Gives a fresh Builder, because toBuilder returns new Builder() for the default instance.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(SdkCrashSignalConfig sdkCrashSignalConfig) {
        // Starts from an empty builder and merges the argument; since the empty builder's flags
        // are already false, copying only true flags yields the same flag values as the argument.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(sdkCrashSignalConfig);
    }

    /**
     * Delimited variants expect a length-prefixed message, the form used when several messages
     * share one stream.
     */
    public static SdkCrashSignalConfig parseDelimitedFrom(InputStream inputStream) throws IOException {
        return o0_2.parseDelimitedWithIOException(PARSER, inputStream);
    }

    public static SdkCrashSignalConfig parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer);
    }

    public static x1_2<SdkCrashSignalConfig> parser() {
        return PARSER;
    }

    private SdkCrashSignalConfig() {
        this.memoizedIsInitialized = (byte) -1;
    }

    private SdkCrashSignalConfig(o0_2.b_2<?> builder) {
        super(builder);
        this.memoizedIsInitialized = (byte) -1;
    }

    public Object newInstance(o0_2.g parameter) {
        return new SdkCrashSignalConfig();
    }

    public final c3_2 getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * extensionRegistry must not be null; with null the loop is skipped and throw null raises
     * NullPointerException. Otherwise tags are read until tag 0, which marks the end of input, or
     * until an unknown field reports that parsing should stop.
     */
    private SdkCrashSignalConfig(m_2 input, b0_2 extensionRegistry) throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry != null) {
            c3_2.a_2 unknownFieldsBuilder = c3_2.b();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // A repeated tag overwrites the earlier value, so the last occurrence on
                        // the wire wins.
                        int tag = input.F();
                        if (tag != 0) {
                            // Tag 8: field 1, tag 16: field 2, both varint booleans.
                            if (tag == 8) {
                                this.crashTrackingEnabled_ = input.l();
                            } else if (tag == 16) {
                                this.anrTrackingEnabled_ = input.l();
                            } else if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this lets Builder.mergeFrom recover the fields read so far; a
                        // plain IOException is wrapped first so both paths carry the partial
                        // message.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable e) {
                    // Unknown fields and extensions are finalized before rethrowing, so the
                    // partial message attached to the exception already has its unknown fields
                    // set.
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
            return;
        }
        throw null;
    }

    public Builder newBuilderForType(o0_2.c_2 parent) {
        return new Builder(parent);
    }

    public static SdkCrashSignalConfig parseFrom(ByteBuffer byteBuffer, b0_2 extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteBuffer, extensionRegistry);
    }

    public SdkCrashSignalConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public o0_2.f internalGetFieldAccessorTable() {
        o0_2.f internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable = InitProto.internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable;
        internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable.c(SdkCrashSignalConfig.class, Builder.class);
        return internal_static_bidmachine_protobuf_SdkCrashSignalConfig_fieldAccessorTable;
    }

    /**
     * Equal only when both flags and the stored unknown fields match; objects of any other type
     * are passed to the inherited equals.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SdkCrashSignalConfig)) {
            return super.equals(obj);
        }
        SdkCrashSignalConfig sdkCrashSignalConfig = (SdkCrashSignalConfig) obj;
        return getCrashTrackingEnabled() == sdkCrashSignalConfig.getCrashTrackingEnabled() && getAnrTrackingEnabled() == sdkCrashSignalConfig.getAnrTrackingEnabled() && this.unknownFields.equals(sdkCrashSignalConfig.unknownFields);
    }

    /**
     * Any cached value other than -1 is returned directly. Only true flags add to the size,
     * matching writeTo, which skips false flags; the two must agree or a length prefix computed
     * from this size would not match the bytes written.
     */
    public int getSerializedSize() {
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        if (this.crashTrackingEnabled_) {
            i = 0 + CodedOutputStream.c(1);
        }
        if (this.anrTrackingEnabled_) {
            i += CodedOutputStream.c(2);
        }
        i += this.unknownFields.getSerializedSize();
        this.memoizedSize = i;
        return i;
    }

    public x1_2<SdkCrashSignalConfig> getParserForType() {
        return PARSER;
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * 0 means not yet computed, so a hash that works out to 0 is recomputed on every call. It
     * starts from 779 plus the descriptor hash, adds each field number after multiplying by 37 and
     * each flag's value after multiplying by 53, and finishes with the unknown fields after
     * multiplying by 29.
     */
    public int hashCode() {
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        i = ((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + q0_2.c(getCrashTrackingEnabled())) * 37) + 2) * 53) + q0_2.c(getAnrTrackingEnabled())) * 29) + this.unknownFields.b.hashCode();
        this.memoizedHashCode = i;
        return i;
    }

    public static SdkCrashSignalConfig parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString);
    }

    public static SdkCrashSignalConfig parseFrom(ByteString byteString, b0_2 extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(byteString, extensionRegistry);
    }

    public static SdkCrashSignalConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public boolean getAnrTrackingEnabled() {
        return this.anrTrackingEnabled_;
    }

    public boolean getCrashTrackingEnabled() {
        return this.crashTrackingEnabled_;
    }

    /**
     * With no required fields, the first call only records 1 and returns true.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == (byte) 1) {
            return true;
        }
        if (isInitialized == (byte) 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    /**
     * Writes field 1 before field 2, then the unknown fields; false flags are skipped, so a
     * message with both flags false writes only its unknown fields.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.crashTrackingEnabled_) {
            codedOutputStream.B(1, this.crashTrackingEnabled_);
        }
        if (this.anrTrackingEnabled_) {
            codedOutputStream.B(2, this.anrTrackingEnabled_);
        }
        this.unknownFields.writeTo(codedOutputStream);
    }

    public static SdkCrashSignalConfig parseFrom(byte[] data, b0_2 extensionRegistry) throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SdkCrashSignalConfig parseFrom(InputStream inputStream) throws IOException {
        return o0_2.parseWithIOException(PARSER, inputStream);
    }

    public static SdkCrashSignalConfig parseFrom(InputStream inputStream, b0_2 extensionRegistry) throws IOException {
        return o0_2.parseWithIOException(PARSER, inputStream, extensionRegistry);
    }

    public static SdkCrashSignalConfig parseDelimitedFrom(InputStream inputStream, b0_2 extensionRegistry) throws IOException {
        return o0_2.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistry);
    }

    public static SdkCrashSignalConfig parseFrom(m_2 input) throws IOException {
        return o0_2.parseWithIOException(PARSER, input);
    }

    public static SdkCrashSignalConfig parseFrom(m_2 input, b0_2 extensionRegistry) throws IOException {
        return o0_2.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * The default instance gets a plain new Builder; any other message is merged into one, which
     * copies its true flags and unknown fields.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    public MessageLite getDefaultInstanceForType_2() {
        return getDefaultInstanceForType();
    }
}
