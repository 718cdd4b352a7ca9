/*
 * Immutable event carrying which partner's nickname changed and its new value.
 */
package unnamed;

public class NicknameChangedEvent {

    /** 1 = boy, 0 = girl. */
    public final int type;
    public final String nickname;

    public NicknameChangedEvent(int type, String nickname) {
        this.type = type;
        this.nickname = nickname;
    }
}
