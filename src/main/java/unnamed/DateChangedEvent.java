package unnamed;

public class DateChangedEvent {
}
