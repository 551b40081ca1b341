/*
 * Unchecked NoSuchElementException subtype that only passes a message to its parent.
 */
package minomex;

import java.util.NoSuchElementException;

public final class NoSuchItemException extends NoSuchElementException {
    public NoSuchItemException(String message) {
        super(message);
    }
}
