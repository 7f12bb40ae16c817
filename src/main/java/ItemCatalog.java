/**
 * Item rows by type (0 weapon, 1 armour, 2 ornament, 3 pill): {id, level needed}. Bundles list
 * their pieces as {type, id}.
 */
public final class ItemCatalog {

    public static byte[][][] items;
    public static byte[][][] bundles;

    public static void load() {
        items = new byte[4][][];
        items[0] = new byte[][] {{0, 1}, {1, 20}, {2, 60}};
        items[1] = new byte[][] {{0, 1}};
        items[2] = new byte[][] {{0, 1}};
        items[3] = new byte[20][];
        items[3][19] = new byte[] {19, 1};
        bundles = new byte[][][] {{{0, 0}, {1, 0}, {2, 0}}, {}, {}, {{0, 1}}, {{0, 2}}};
    }

    public static byte[] create(int type, int id, int count) {
        return new byte[] {(byte) type, (byte) id, (byte) count};
    }
}
