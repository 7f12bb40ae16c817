/**
 * Holds one global state number that setState replaces outright.
 */
public final class GameState {

    public static int state;

    public static void setState(int newState) {
        state = newState;
    }
}
