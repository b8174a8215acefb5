package app.proto;

import c.e.d.o;

/**
 * Read-side interface for ValueMessage; it declares no members of its own.
 */
public interface ValueMessageOrBuilder extends
        o {
}
