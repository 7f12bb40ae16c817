/*
 * Keeps the player and the shop's itemState array in two record stores, "player" and "shop", one
 * record each. savePlayer writes level, money, health, the skill rows, the bag items, and a flag
 * plus the bytes for each equipment slot. load reads the same fields back in the same order, so
 * the two methods must change together. An IOException or a RecordStoreException is caught and the
 * method returns without reporting it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the player and the shop's itemState in the record store, one record each.
 */
public final class SaveManager {

    public static void savePlayer() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            Player player = Player.getInstance();
            out.writeInt(Player.level);
            out.writeInt(Player.money);
            out.writeInt(Player.health);
            out.writeByte(Player.skills.length);
            for (int i = 0; i < Player.skills.length; i++) {
                // Rows are written without their lengths; load reads each one back as 2 bytes, so
                // every skill row must hold exactly two bytes.
                out.write(Player.skills[i]);
            }
            out.writeByte(player.bag.size());
            for (int i = 0; i < player.bag.size(); i++) {
                // Bag entries are also written bare and read back as 3 bytes each, the {type, id,
                // count} form that ItemCatalog.create makes.
                out.write((byte[]) player.bag.elementAt(i));
            }
            for (int i = 0; i < player.equipment.length; i++) {
                // The flag before each slot lets an empty slot come back as null; load reads the
                // number of slots from its own equipment array, not from the record.
                out.writeBoolean(player.equipment[i] != null);
                if (player.equipment[i] != null) {
                    out.write(player.equipment[i]);
                }
            }
            write("player", bytes.toByteArray());
        } catch (IOException e) {
        }
    }

    public static void saveShop() {
        write("shop", PurchaseScreen.itemState);
    }

    /** Loads what was saved, if anything; a new game keeps its start values. */
    public static void load() {
        byte[] shop = read("shop");
        if (shop != null) {
            // When a save exists, it replaces the start array whole, including its length.
            PurchaseScreen.itemState = shop;
        }
        byte[] data = read("player");
        if (data == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            Player player = Player.getInstance();
            Player.level = in.readInt();
            Player.money = in.readInt();
            Player.health = in.readInt();
            // The skill table is rebuilt at the saved row count rather than kept at its start
            // size.
            Player.skills = new byte[in.readByte()][2];
            for (int i = 0; i < Player.skills.length; i++) {
                in.readFully(Player.skills[i]);
            }
            // The bag is emptied first, so loading over a bag that already holds items does not
            // duplicate them.
            player.bag.removeAllElements();
            for (int n = in.readByte(); n > 0; n--) {
                byte[] item = new byte[3];
                in.readFully(item);
                player.bag.addElement(item);
            }
            for (int i = 0; i < player.equipment.length; i++) {
                player.equipment[i] = in.readBoolean() ? new byte[3] : null;
                if (player.equipment[i] != null) {
                    in.readFully(player.equipment[i]);
                }
            }
        } catch (IOException e) {
        }
    }

    private static void write(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // In a new store, the first record added gets id 1, so every later save overwrites
            // that same record.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    private static byte[] read(String name) {
        try {
            // Opening with false fails for a store that was never written; that failure, like any
            // other store failure, lands in the catch and gives null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (RecordStoreException e) {
            return null;
        }
    }
}
