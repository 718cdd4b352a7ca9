/*
 * Chooses a channel implementation from a capacity and an overflow policy. A companion method
 * fills in defaulted arguments from a bit mask and then delegates to the factory.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ChannelFactory {

   public static final Channel ChannelFactory(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement) {
      boolean unlimited = false;
      // Capacities -2 and -1 get their own branches; every other capacity, including 0 and
      // Integer.MAX_VALUE, goes to the inner branch.
      if (capacity != -2) {
         if (capacity != -1) {
            if (capacity == 0) {
               // A zero capacity that may drop elements is raised to a one-slot conflated channel,
               // so (0, DROP_OLDEST) yields ConflatedBufferedChannel(1, DROP_OLDEST).
               return onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(0, onUndeliveredElement) : new ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement);
            } else {
               if (capacity == Integer.MAX_VALUE) {
                  unlimited = true;
               }

               // Integer.MAX_VALUE ignores the overflow policy. Capacity 5 with SUSPEND gives
               // BufferedChannel(5); with any other policy it gives a conflated channel of 5.
               return unlimited ? new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement) : (onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(capacity, onUndeliveredElement) : new ConflatedBufferedChannel(capacity, onBufferOverflow, onUndeliveredElement));
            }
         } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
            return new ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
         } else {
            throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
         }
      } else {
         return onBufferOverflow == BufferOverflow.SUSPEND ? new BufferedChannel(Channel.Factory.a(), onUndeliveredElement) : new ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement);
      }
   }

   public static Channel ChannelFactory$default(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int mask, Object marker) {
      // Each set bit resets one argument: mask 5 (bits 1 and 4) restores capacity 0 and a null
      // onUndeliveredElement but keeps the given policy.
      if ((mask & 1) != 0) {
         capacity = 0;
      }

      if ((mask & 2) != 0) {
         onBufferOverflow = BufferOverflow.SUSPEND;
      }

      if ((mask & 4) != 0) {
         onUndeliveredElement = null;
      }

      return ChannelFactory(capacity, onBufferOverflow, onUndeliveredElement);
   }
}
