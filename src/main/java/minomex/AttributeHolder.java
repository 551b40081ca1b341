/*
 * Contract for objects that expose their attributes as a map keyed by string.
 */
package minomex;

import java.util.Map;

public interface AttributeHolder {
    Map<String, AttributeValue> getAttributes();
}
