package unnamed;

public class ColorChangedEvent {
}
