/*
 * Holds one record of twelve scalar fields plus a repeated list of ValueMessage entries, encoded
 * in the protocol buffer wire format through the lite runtime. writeTo and getSerializedSize walk
 * the fields in the same order under the same skip rules, so the size reported matches the bytes
 * written. dynamicMethod answers the runtime's requests for new instances, builders, merging,
 * stream parsing and the shared parser, and MERGE_FROM_STREAM writes into the instance it is
 * called on. One frozen DEFAULT_INSTANCE seeds the builder and the parser and is what the default
 * and parse cases return.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RecordMessage extends
        GeneratedMessageLite<RecordMessage, RecordMessage.Builder> implements
        RecordMessageOrBuilder {
    /**
     * Only the VISIT merge touches this, OR-ing in the other message's bits; no read or write of a
     * field here sets or tests it.
     */
    public int bitField0;
    /**
     * String fields start as the empty string, not null, so the isEmpty() checks below work on a
     * fresh instance; an empty value counts as unset and is never written.
     */
    public String name_ = "";
    public String phone_ = "";
    public long createdTime_;
    public String address_ = "";
    public long updatedTime_;
    public long sequence_;
    public String photoUrl_ = "";
    public String city_ = "";
    public String state_ = "";
    public String zip_ = "";
    public String country_ = "";
    public int status_;
    /**
     * Starts as the shared empty list, which is not modifiable, so it must be copied before any
     * add, as the tag 106 case does.
     */
    public Internal.ProtobufList<ValueMessage> items_ =
            emptyProtobufList();

    /**
     * Builder seeded with DEFAULT_INSTANCE; its constructor is private, so builders come from the
     * NEW_BUILDER case of dynamicMethod.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<RecordMessage, Builder> implements
            RecordMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    /**
     * Writes fields in ascending field number, skipping empty strings and zero numbers so a
     * default-valued field takes no bytes; each items entry becomes its own field 13, and an empty
     * list writes nothing. Any change here must be mirrored in getSerializedSize, or the reported
     * size will not match the output.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!name_.isEmpty()) output.writeString(1, name_);
        if (!phone_.isEmpty()) output.writeString(2, phone_);
        if (createdTime_ != 0L) output.writeInt64(3, createdTime_);
        if (!address_.isEmpty()) output.writeString(4, address_);
        if (updatedTime_ != 0L) output.writeInt64(5, updatedTime_);
        if (sequence_ != 0L) output.writeInt64(6, sequence_);
        if (!photoUrl_.isEmpty()) output.writeString(7, photoUrl_);
        if (!city_.isEmpty()) output.writeString(8, city_);
        if (!state_.isEmpty()) output.writeString(9, state_);
        if (!zip_.isEmpty()) output.writeString(10, zip_);
        if (!country_.isEmpty()) output.writeString(11, country_);
        // A negative status is written as a ten-byte varint, because int32 values are
        // sign-extended to 64 bits on the wire.
        if (status_ != 0) output.writeInt32(12, status_);
        for (ValueMessage item : items_) output.writeMessage(13, item);
    }

    /**
     * Returns the cached size when memoizedSerializedSize is not -1; otherwise sums tag, length
     * and payload for each field under the same conditions as writeTo and caches the sum. For
     * example, a record with only name_ = "Ann" gives 1 tag byte + 1 length byte + 3 bytes = 5.
     * The cache is not cleared here, so fields changed after the first call are not reflected in
     * later results.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;
        size = 0;
        if (!name_.isEmpty()) size += CodedOutputStream.computeStringSize(1, name_);
        if (!phone_.isEmpty()) size += CodedOutputStream.computeStringSize(2, phone_);
        if (createdTime_ != 0L) size += CodedOutputStream.computeInt64Size(3, createdTime_);
        if (!address_.isEmpty()) size += CodedOutputStream.computeStringSize(4, address_);
        if (updatedTime_ != 0L) size += CodedOutputStream.computeInt64Size(5, updatedTime_);
        if (sequence_ != 0L) size += CodedOutputStream.computeInt64Size(6, sequence_);
        if (!photoUrl_.isEmpty()) size += CodedOutputStream.computeStringSize(7, photoUrl_);
        if (!city_.isEmpty()) size += CodedOutputStream.computeStringSize(8, city_);
        if (!state_.isEmpty()) size += CodedOutputStream.computeStringSize(9, state_);
        if (!zip_.isEmpty()) size += CodedOutputStream.computeStringSize(10, zip_);
        if (!country_.isEmpty()) size += CodedOutputStream.computeStringSize(11, country_);
        if (status_ != 0) size += CodedOutputStream.computeInt32Size(12, status_);
        for (ValueMessage item : items_) size += CodedOutputStream.computeMessageSize(13, item);
        memoizedSerializedSize = size;
        return size;
    }

  
    /**
     * Dispatches the lite runtime's per-message operations; arg0 and arg1 carry each case's inputs
     * (visitor and other message for VISIT, input stream and extension registry for
     * MERGE_FROM_STREAM), and any operation not listed throws UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RecordMessage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Only the items list is frozen; the other fields hold strings and primitives.
                items_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Each field passes its own value and the other message's value with a presence flag
            // computed as non-empty or non-zero, so a field holding "" or 0 is reported as absent;
            // the visitor chooses the resulting value.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                RecordMessage other = (RecordMessage) arg1;
                name_ = visitor.visitString(!name_.isEmpty(),
                        name_, !other.name_.isEmpty(),
                        other.name_);
                phone_ = visitor.visitString(!phone_.isEmpty(),
                        phone_, !other.phone_.isEmpty(),
                        other.phone_);
                createdTime_ = visitor.visitLong(createdTime_ != 0L,
                        createdTime_, other.createdTime_ != 0L,
                        other.createdTime_);
                address_ = visitor.visitString(!address_.isEmpty(),
                        address_, !other.address_.isEmpty(),
                        other.address_);
                updatedTime_ = visitor.visitLong(updatedTime_ != 0L,
                        updatedTime_, other.updatedTime_ != 0L,
                        other.updatedTime_);
                sequence_ = visitor.visitLong(sequence_ != 0l,
                        sequence_, other.sequence_ != 0l,
                        other.sequence_);
                photoUrl_ = visitor.visitString(!photoUrl_.isEmpty(),
                        photoUrl_, !other.photoUrl_.isEmpty(),
                        other.photoUrl_);
                city_ = visitor.visitString(!city_.isEmpty(),
                        city_, !other.city_.isEmpty(),
                        other.city_);
                state_ = visitor.visitString(!state_.isEmpty(),
                        state_, !other.state_.isEmpty(),
                        other.state_);
                zip_ = visitor.visitString(!zip_.isEmpty(),
                        zip_, !other.zip_.isEmpty(),
                        other.zip_);
                country_ = visitor.visitString(!country_.isEmpty(),
                        country_, !other.country_.isEmpty(),
                        other.country_);
                status_ = visitor.visitInt(status_ != 0,
                        status_, other.status_ != 0,
                        other.status_);
                items_ = visitor.visitList(items_,
                        other.items_);
                // bitField0 is combined only when the visitor is the merge visitor; other visitors
                // leave it as it was.
                if (visitor == MergeFromVisitor.INSTANCE) {

                    bitField0 |= other.bitField0;
                }
                return this;
            }
            // Reads tags until readTag returns 0 at end of input or skipField returns false; each
            // tag is the field number shifted left three bits plus the wire type, so 10 is field 1
            // length-delimited and 24 is field 3 varint.
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped rather than rejected, so input
                                // carrying extra fields still parses.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // readStringRequireUtf8 rejects invalid UTF-8 with
                                // InvalidProtocolBufferException; when a field appears twice, the
                                // last value read is kept.
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                phone_ = s;
                                break;
                            }
                            case 24: {

                                createdTime_ = input.readInt64();
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                address_ = s;
                                break;
                            }
                            case 40: {

                                updatedTime_ = input.readInt64();
                                break;
                            }
                            case 48: {

                                sequence_ = input.readInt64();
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                photoUrl_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                city_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();

                                state_ = s;
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                zip_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.readStringRequireUtf8();

                                country_ = s;
                                break;
                            }
                            case 96: {

                                status_ = input.readInt32();
                                break;
                            }
                            // 106 is field 13 (13 << 3 = 104) plus wire type 2; each occurrence
                            // appends one ValueMessage read with that type's parser.
                            case 106: {
                                // The list is copied before the first add while it is not
                                // modifiable, so the shared empty list is never modified.
                                if (!items_.isModifiable()) {
                                    items_ =
                                            mutableCopy(items_);
                                }
                                items_.add(
                                        (ValueMessage) input.readMessage(
                                                ValueMessage.DEFAULT_INSTANCE.getParserForType(),
                                                extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // dynamicMethod declares no checked exceptions, so parse errors leave as a
                    // RuntimeException wrapping the protocol buffer exception.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    // Other I/O failures are first turned into an InvalidProtocolBufferException
                    // carrying the same message, so the wrapped cause is always that one exception
                    // type.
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
                // Double-checked locking: the volatile PARSER lets later calls skip the lock, and
                // the second null check under the class lock stops concurrent first calls from
                // each creating a parser.
                if (PARSER == null) {    synchronized (RecordMessage.class) {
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
     * Created and frozen once in the static block; the Builder, GET_DEFAULT_INSTANCE, the end of
     * MERGE_FROM_STREAM and the parser all use this one instance.
     */
    public static final RecordMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new RecordMessage();
        // makeImmutable reaches the MAKE_IMMUTABLE case above, freezing the items list of this
        // shared instance.
        DEFAULT_INSTANCE.makeImmutable();

    }

    /**
     * Created lazily by GET_PARSER; volatile so a parser assigned under the lock is seen fully
     * built by threads reading it without the lock.
     */
    public static volatile Parser<RecordMessage> PARSER;

}
