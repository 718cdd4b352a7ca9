package unnamed;

public class ClockChangedEvent {
}
