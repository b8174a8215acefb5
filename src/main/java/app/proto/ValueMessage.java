/*
 * Holds a single string field, number 1, encoded in the protocol buffer wire format through the
 * lite runtime, and serves as the repeated entry type inside RecordMessage. Writing and sizing
 * skip an empty value, while dynamicMethod supplies instances, builders, merging, stream parsing
 * and a lazily created shared parser, all anchored on one frozen DEFAULT_INSTANCE.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ValueMessage extends
        GeneratedMessageLite<ValueMessage, ValueMessage.Builder> implements
        ValueMessageOrBuilder {
    /**
     * Empty, not null, at start; an empty value counts as unset and writes no bytes.
     */
    public String value_ = "";

    public static final class Builder extends
            GeneratedMessageLite.Builder<ValueMessage, Builder> implements
            ValueMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!value_.isEmpty()) output.writeString(1, value_);
    }

    /**
     * Cached in memoizedSerializedSize after the first call, with -1 meaning not yet computed; a
     * value "ab" gives 1 tag + 1 length + 2 bytes = 4, and an empty value gives 0.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (!value_.isEmpty()) size += CodedOutputStream.computeStringSize(1, value_);
        memoizedSerializedSize = size;
        return size;
    }

    
    
    
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ValueMessage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // There is no list or nested message field, so freezing has nothing to do.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ValueMessage other = (ValueMessage) arg1;
                // Presence is passed as non-empty, so an empty other.value_ is reported to the
                // visitor as absent.
                value_ = visitor.visitString(!value_.isEmpty(),
                        value_, !other.value_.isEmpty(),
                        other.value_);

                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tag 10 is field 1 (1 << 3 = 8) plus wire type 2; any other nonzero tag
                        // is skipped, and 0 ends the loop at end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                String s = input.readStringRequireUtf8();

                                value_ = s;
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // Checked parse failures leave as a RuntimeException wrapping an
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()));
                }
                // falls through to return the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class; the volatile PARSER publishes the parser
                // built inside the lock.
                if (PARSER == null) {    synchronized (ValueMessage.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }
    

    /**
     * Frozen in the static block and shared by the builder, GET_DEFAULT_INSTANCE, the end of
     * MERGE_FROM_STREAM and the parser.
     */
    public static final ValueMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ValueMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static volatile Parser<ValueMessage> PARSER;

}
