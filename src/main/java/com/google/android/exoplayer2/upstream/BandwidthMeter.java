/*
 * Declares a bandwidth meter and an event dispatcher for its listeners. The dispatcher keeps
 * listener holders in a copy-on-write list, so adding and removing during a dispatch loop is
 * allowed, and it posts each event to the holder's own Handler instead of calling the listener on
 * the dispatching thread. Registering a listener first removes any earlier holder for it, and
 * removal sets a flag on the holder before dropping it from the list.
 */
package com.google.android.exoplayer2.upstream;

import android.os.Handler;

import com.google.android.exoplayer2.util.Assertions;

import java.util.concurrent.CopyOnWriteArrayList;

public interface BandwidthMeter {

  /** A listener of {@link BandwidthMeter} events. */
  interface EventListener {

    void lsweifi(int elapsedMs, long bytes, long bitrateEstimate);

    final class EventDispatcher {

      /**
       * Each loop iterates a snapshot of this list, so the remove inside ief's loop does not throw
       * ConcurrentModificationException.
       */
      public final CopyOnWriteArrayList<idoelf> idoelf_3;

      public EventDispatcher() {
        idoelf_3 = new CopyOnWriteArrayList<>();
      }

      /**
       * Both arguments are checked with Assertions.isajdi. Any earlier holder for the same
       * listener is removed first, so a listener is held at most once and its latest handler
       * applies.
       */
      public void idoelf(Handler eventHandler, EventListener eventListener) {
        Assertions.isajdi(eventHandler);
        Assertions.isajdi(eventListener);
        ief(eventListener);
        idoelf_3.add(new idoelf(eventHandler, eventListener));
      }

      public void ief(EventListener eventListener) {
        for (idoelf listenerHolder : idoelf_3) {
          // Holders are matched by reference identity, not by equals.
          if (idoelf.idoelf(listenerHolder) == eventListener) {
            // Flagged before removal so that a dispatch loop still iterating an older snapshot
            // passes over this holder.
            listenerHolder.ief();
            idoelf_3.remove(listenerHolder);
          }
        }
      }

      public void idjiwls(int elapsedMs, long bytes, long bitrateEstimate) {
        for (idoelf listenerHolder : idoelf_3) {
          // The flag is read here on the dispatching thread when the event is posted. The callback
          // itself then runs on the holder's handler thread with the three values captured.
          if (!idoelf.idjiwls(listenerHolder)) {
            idoelf
                .efooe(listenerHolder)
                .post(
                    () ->
                        idoelf
                            .idoelf(listenerHolder)
                            .lsweifi(elapsedMs, bytes, bitrateEstimate)
                );
          }
        }
      }

      /** A listener together with the handler its events are posted on. */
      public static final class idoelf {

        public final Handler idoelf;
        public final EventListener idjiwls;

        /** Set once the listener has been removed; pending events are then skipped. */
        public boolean efooe;

        public idoelf(Handler handler, EventListener listener) {
          this.idoelf = handler;
          this.idjiwls = listener;
        }

        public static Handler efooe(idoelf holder) {
          return holder.idoelf;
        }

        public static boolean idjiwls(idoelf holder) {
          return holder.efooe;
        }

        public static EventListener idoelf(idoelf holder) {
          return holder.idjiwls;
        }

        public void ief() {
          efooe = true;
        }
      }
    }
  }

  long ief();

  TransferListener idjiwls();

  void ofjesosaj(Handler eventHandler, EventListener eventListener);

  void efooe(EventListener eventListener);
}
