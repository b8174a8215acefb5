package app.proto;

import c.e.d.i_2;
import c.e.d.p;
import c.e.d.q;

import java.io.IOException;

/**
 * A record with text, time and status fields plus a repeated list of ValueMessage items.
 */
public final class RecordMessage extends
        i_2<RecordMessage, RecordMessage.Builder> implements
        RecordMessageOrBuilder {
    public int bitField0;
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
     * Starts as the shared empty list. Parsing replaces it with a mutable copy before the first
     * add.
     */
    public c.e.d.j_2.a_2<ValueMessage> items_ =
            (c.e.d.j_2.a_2<ValueMessage>) (c.e.d.j_2.a_2) q.d;

    public static final class Builder extends
            i_2.b_2<RecordMessage, Builder> implements
            RecordMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

    }
  
    @Override
    public final Object a(j_2 method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new RecordMessage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                ((c.e.d.c_2) items_).b = false;
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                k_2 visitor = (k_2) arg0;
                RecordMessage other = (RecordMessage) arg1;
                // For scalars, empty or zero counts as unset, so 0 and "" never overwrite a set
                // value from the other message.
                name_ = visitor.a(!name_.isEmpty(),
                        name_, !other.name_.isEmpty(),
                        other.name_);
                phone_ = visitor.a(!phone_.isEmpty(),
                        phone_, !other.phone_.isEmpty(),
                        other.phone_);
                createdTime_ = visitor.a(createdTime_ != 0L,
                        createdTime_, other.createdTime_ != 0L,
                        other.createdTime_);
                address_ = visitor.a(!address_.isEmpty(),
                        address_, !other.address_.isEmpty(),
                        other.address_);
                updatedTime_ = visitor.a(updatedTime_ != 0L,
                        updatedTime_, other.updatedTime_ != 0L,
                        other.updatedTime_);
                sequence_ = visitor.a(sequence_ != 0l,
                        sequence_, other.sequence_ != 0l,
                        other.sequence_);
                photoUrl_ = visitor.a(!photoUrl_.isEmpty(),
                        photoUrl_, !other.photoUrl_.isEmpty(),
                        other.photoUrl_);
                city_ = visitor.a(!city_.isEmpty(),
                        city_, !other.city_.isEmpty(),
                        other.city_);
                state_ = visitor.a(!state_.isEmpty(),
                        state_, !other.state_.isEmpty(),
                        other.state_);
                zip_ = visitor.a(!zip_.isEmpty(),
                        zip_, !other.zip_.isEmpty(),
                        other.zip_);
                country_ = visitor.a(!country_.isEmpty(),
                        country_, !other.country_.isEmpty(),
                        other.country_);
                status_ = visitor.a(status_ != 0,
                        status_, other.status_ != 0,
                        other.status_);
                // The repeated items are handled by the visitor as a whole list, not field by
                // field.
                items_ = visitor.a(items_,
                        other.items_);
                // bitField0 is combined only for this particular visitor.
                if (visitor == i_2.i_3.a) {

                    bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                c.e.d.e_2 input = (c.e.d.e_2) arg0;
                c.e.d.g_2 extensionRegistry =
                        (c.e.d.g_2) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.i();
                        // Tags are the field number << 3 | wire type. Strings use type 2 (e.g. 18
                        // = field 2), numbers use type 0 (e.g. 24 = field 3, 96 = field 12).
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped, so newer fields do not break
                                // parsing. Parsing stops when the skip returns false.
                                if (!input.e(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                String s = input.h();

                                name_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.h();

                                phone_ = s;
                                break;
                            }
                            case 24: {

                                createdTime_ = input.e();
                                break;
                            }
                            case 34: {
                                String s = input.h();

                                address_ = s;
                                break;
                            }
                            case 40: {

                                updatedTime_ = input.e();
                                break;
                            }
                            case 48: {

                                sequence_ = input.e();
                                break;
                            }
                            case 58: {
                                String s = input.h();

                                photoUrl_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.h();

                                city_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.h();

                                state_ = s;
                                break;
                            }
                            case 82: {
                                String s = input.h();

                                zip_ = s;
                                break;
                            }
                            case 90: {
                                String s = input.h();

                                country_ = s;
                                break;
                            }
                            case 96: {

                                status_ = input.d();
                                break;
                            }
                            // 106 = field 13 << 3 | 2. Each occurrence appends one ValueMessage,
                            // so repeated tags build up the list in input order.
                            case 106: {
                                // The list is copied before the first add while flag b is false,
                                // so the shared empty list is never modified.
                                if (!((c.e.d.c_2) items_).b) {
                                    items_ =
                                            i_2.a(items_);
                                }
                                items_.add(
                                        (ValueMessage) input.a(
                                                ValueMessage.DEFAULT_INSTANCE.d(),
                                                extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch (c.e.d.k_2 e) {
                    // Both parse and I/O failures are rethrown unchecked; the I/O error is wrapped
                    // as a parse exception first.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(
                            new c.e.d.k_2(
                                    e.getMessage()));
                }
                // falls through to return the default instance
            }
            // Reached by fall-through after a stream merge, which returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class. The volatile PARSER makes sure the parser
                // is created only once.
                if (PARSER == null) {    synchronized (RecordMessage.class) {
                    if (PARSER == null) {
                        PARSER = new i_2.c_2<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }
    

    public static final RecordMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new RecordMessage();
        // Called before the default instance is shared as the template for new builders.
        DEFAULT_INSTANCE.e();

    }

    public static volatile p<RecordMessage> PARSER;

}
