import java.util.Vector;

/**
 * The player, who is also the hero on the field. Items are kept as ItemCatalog.create makes them:
 * {type, id, count}.
 */
public final class Player {

    public static int level = 1;
    public static int money = 0;
    public static int health = 100;
    public static int maxHealth = 100;
    /** Rows of {skill id or -1, level}. */
    public static byte[][] skills = {{0, 1}, {1, 1}, {-1, 0}, {-1, 0}};
    public static final Player hero = new Player();
    public boolean dead = false;
    public Vector bag = new Vector();
    /** The piece worn in each slot, one slot an item type. */
    public byte[][] equipment = new byte[3][];
    public int status;
    public int[] effect = new int[3];
    public int invincible;

    public static Player getInstance() {
        return hero;
    }

    public static void addMoney(int amount) {
        money += amount;
    }

    public static void restoreHealth(int amount) {
        health = Math.min(maxHealth, health + amount);
    }

    public static void addLevels(byte levels) {
        level += levels;
    }

    public void equip(byte[] item) {
        equipment[item[0]] = item;
    }

    public void addToBag(byte[] item) {
        bag.addElement(item);
    }

    public void clearStatus() {
        status = 0;
    }

    public void setEffect(int kind, int strength, int time) {
        effect = new int[] {kind, strength, time};
    }

    public void setInvincible(int time) {
        invincible = time;
    }
}
