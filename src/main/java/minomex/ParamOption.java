/*
 * Wraps a possibly null analytics value in a Guava Optional.
 */
package minomex;

import com.google.common.base.Optional;

/**
 * An optional analytics value.
 */
public final class ParamOption {
    public final Optional<Object> value;

    public ParamOption(Object value) {
        // A null value becomes an absent Optional, never null.
        this.value = Optional.fromNullable(value);
    }

    public Optional<Object> getValue() {
        return value;
    }
}
