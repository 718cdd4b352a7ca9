/*
 * Event telling listeners that the avatar of the given type was removed.
 */
package unnamed;

public class AvatarDeletedEvent {

    /** 1 = boy, 0 = girl. */
    public final int type;

    public AvatarDeletedEvent(int type) {
        this.type = type;
    }
}
