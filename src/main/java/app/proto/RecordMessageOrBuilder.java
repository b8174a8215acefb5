/*
 * Marker type for RecordMessage and its Builder, adding nothing to MessageLiteOrBuilder.
 */
package app.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecordMessageOrBuilder extends
        MessageLiteOrBuilder {
}
