/*
 * Single-method contract for any object that can supply an Android Context.
 */
package minomex;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
