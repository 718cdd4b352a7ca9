package unnamed;

public class WaveShapeChangedEvent {
}
