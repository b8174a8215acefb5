/*
 * Marker type for ValueMessage and its Builder, adding nothing to MessageLiteOrBuilder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ValueMessageOrBuilder extends
        MessageLiteOrBuilder {
}
