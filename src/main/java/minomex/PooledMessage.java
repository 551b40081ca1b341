/*
 * A shared free list of message objects, each pairing a payload with a MessageHandler. obtain
 * reuses the most recently recycled instance when the pool is not empty and otherwise allocates a
 * new one. recycle clears every field and returns the instance to the pool. Both methods
 * synchronize on the static list.
 */
package minomex;

import java.util.ArrayList;
import java.util.List;

public final class PooledMessage {
    public static final List<PooledMessage> pool = new ArrayList<>();
    public PooledMessage next;
    public MessageHandler handler;
    public Object payload;

    public PooledMessage(Object payload, MessageHandler handler) {
        this.payload = payload;
        this.handler = handler;
    }

    public static void recycle(PooledMessage pooledMessage) {
        pooledMessage.payload = null;
        pooledMessage.handler = null;
        pooledMessage.next = null;
        synchronized (pool) {
            // The pool is capped at 10000 entries, and further recycled messages are left to the
            // garbage collector. Recycling one message twice stores it twice, so two later obtain
            // calls would return the same object.
            if (pool.size() < 10000)
                pool.add(pooledMessage);
        }
    }

    public static PooledMessage obtain(MessageHandler result, Object payload) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PooledMessage msg = pool.remove(size - 1);
                msg.payload = payload;
                msg.handler = result;
                msg.next = null;
                return msg;
            }
        }
        return new PooledMessage(payload, result);
    }

}
