/*
 * Abstract buffer-derived event carrying a time and a sequence number; subclasses implement
 * process, and listeners receive the events.
 */
package unnamed;

public abstract class TimedEvent extends BufferBase {
    public long timeUs;
    public int sequence;

    public abstract void process();

    public interface Listener {
        void onEvent(TimedEvent event);
    }
}
