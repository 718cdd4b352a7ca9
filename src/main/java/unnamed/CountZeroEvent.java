package unnamed;

public class CountZeroEvent {
}
