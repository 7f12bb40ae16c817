public final class Overlay {

    public static boolean popupVisible = false;
    static boolean justShown = false;

    /**
     * Hides a popup left from before, but keeps one shown since the last reset.
     */
    public static void reset() {
        if (!justShown) {
            popupVisible = false;
        }
        justShown = false;
    }
}
