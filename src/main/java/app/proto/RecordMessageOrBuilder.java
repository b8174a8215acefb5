package app.proto;

import c.e.d.o;

/**
 * Read-side interface for RecordMessage; it declares no members of its own.
 */
public interface RecordMessageOrBuilder extends
        o {
}
