/*
 * A checked exception that carries only a message, restricted to the library group.
 */
package minomex;

import androidx.annotation.RestrictTo;

/**
 * 异常处理类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class PickerException extends Exception {
    public PickerException(String message) {
        super(message);
    }
}
