package unnamed;

/**
 * The description of one animal: short_des lists its birth years, long_des is HTML.
 */
public class TuViInfo {
    public String short_des;
    public String long_des;
}
