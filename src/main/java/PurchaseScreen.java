/*
 * Runs a shop screen that lists a set of item indices, lets the player move a cursor and pick one,
 * and then steps through a small mode machine. Items not yet owned open a payment form through
 * showSmsPrompt, while sendPurchase can send the SMS directly and, on success, call complete to
 * grant the item and save. Owned items either show a notice or, for bundle items 5, 8 and 9, go to
 * equipping. start must run first because it sets script, position and phase, which update, render
 * and complete all read. itemState is the shared static record of what has been bought.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class PurchaseScreen {

    /**
     * Indexed by item index. processCurrent treats a negative entry as owned. complete writes -100
     * for items 0, 1 and 5 to 9, but writes 0 for items 2, 3 and 4, so those stay buyable again.
     */
    public static byte[] itemState = new byte[10];
    public static final byte[] groupIds = {2, 6, 7, 1};
    public static final byte[] typeTwo = {2};
    public static final byte[] typeSix = {6};
    public static final byte[] typeSeven = {7};
    public static final byte[] typeThree = {3};
    public static final byte[] typeOne = {1};
    /**
     * Set true by showSmsPrompt and during sendPurchase. Only sendPurchase clears it, after its
     * send attempt.
     */
    public static boolean sending = false;
    /**
     * Shares its item index with itemDescriptions, itemKinds and smsCodes. setMode(1) reads all
     * four at script[position].
     */
    private static final String[] itemNames = {
        "mở ra quan tạp", "gấp đôi kinh nghiệm", "Tiền lễ",
        "sống lại đưa đan dược", "ngay cả thăng cấp mười",
        "thí hồn sáo trang", "cốt linh lãnh lửa", "đế phẩm toa thuốc",
        "vũ khí 3", "vũ khí 4"
    };
    private static final String[] itemDescriptions =
    {
        "một đời viêm đế tiêu viêm cùng Vân lam tông lại sẽ có như thế nào đích số mạng củ cát ? mở ra tất cả nội dung , sách viết dị giới đấu khí tột cùng thần thoại ."
        ,
        "gấp đôi đích kinh nghiệm chiến đấu , gấp đôi đích chém chết khoái cảm ."
        ,
        "kim tiền đại lễ túi mua 3 vạn đưa 2 vạn , thêm lượng không tăng giá , đưa ngài hướng đi cửu phẩm luyện dược sư đích tột cùng đường ."
        ,
        "sau khi chết tại chỗ mãn trạng thái sống lại , khác tặng hoa sen máu đan 1 mai ."
        ,
        "ngay cả thăng cấp mười , miễn đi nhiều hạn chế cà trách thăng cấp ."
        ,
        "trang bị thí hồn sáo trang , thể nghiệm đánh chết khoái cảm ！"
        ,
        "cốt linh lãnh lửa , một khi có , chế thuốc sinh ra đan dược số lượng gấp bội , dị hỏa kích hoạt sau , năng lực chiến đấu càng là siêu cường , tuyệt đối vật cực kỳ sở trị giá ！"
        ,
        "đế phẩm đan dược , năng lực kinh khủng , luyện chế đế phẩm đan dược sẽ cho dư đại lượng kinh nghiệm chế thuốc , hơn nữa vô luận ngài là mấy phẩm luyện dược sư luyện chế đế phẩm đan dược cũng vĩnh viễn sẽ thành công ！"
        , ""
        , ""
    };
    /**
     * Shown in mode 2, one line per entry, 25 pixels apart.
     */
    private static final String[] resultMessages = {"nên phục vụ đã mở khải", "không cần tái diễn mua"};
    public static int colorWhite = 0xffffff;
    /**
     * Passed to paySms as the type argument for the chosen item.
     */
    public static final byte[] itemKinds = {4, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};
    private static PurchaseScreen instance;
    /**
     * Cleared at the start of sendSms and set only after conn.send returns. sendPurchase therefore
     * needs both this flag and the returned 1.
     */
    private boolean sent = false;
    private static String phoneNumber;
    private static String smsBody;

    public static PurchaseScreen getInstance() {
        if (instance == null) {
            instance = new PurchaseScreen();
        }
        return instance;
    }

    // Probes the messaging API; the null connection always ends in the catch.
    public static boolean trySend() {
        try {
            ((MessageConnection) null).send(null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * The per-item code handed to paySms by setMode(1).
     */
    public static final String[] smsCodes = {
        "000050907000", "000050907001", "000050907002", "000050907005", "08", "09", "000050907003", "000050907004", "", "", "12", ""
    };

    private synchronized int sendSms(String phone, String text) {
        sent = false;
        MessageConnection conn = null;
        String connectionUrl = "sms://" + phone;
        try {
            conn = (MessageConnection) Connector.open(connectionUrl);
            TextMessage tm = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            tm.setAddress(connectionUrl);
            tm.setPayloadText(text);
            conn.send(tm);
            sent = true;
            conn.close();
            return 1;
        } catch (Exception exception) {
            return 0;
        }
    }
    /**
     * The indices array given to start. position indexes it, length caches its size, and its
     * entries index the per-item tables.
     */
    private static byte[] script;
    /**
     * Modes: 0 item list, 1 payment form opened, 2 already-owned notice, 3 success notice, 4 send
     * failed, 5 sending, 7 bought and asking to equip, 8 after a message box. update has no case
     * for mode 1, so it only waits.
     */
    public byte mode;
    public static byte position;
    public byte length;
    /**
     * 0 means the screen opened as a list, so closing a result page goes back to mode 0. Any other
     * value jumps straight to the first item, and closing a result page makes update return false.
     */
    public byte phase;
    /**
     * Set by complete. The next update clears it, raises MenuView.returnRequested and returns
     * false.
     */
    public boolean pendingExit;
    /**
     * Only the list drawing in render checks this. update sets it true every tick, so the list is
     * redrawn after each update.
     */
    private boolean needsRedraw;

    private PurchaseScreen() {
        this.pendingExit = false;
        this.needsRedraw = true;
    }

    /**
     * Empties the pending phone and text used by sendPurchase, and the stored phone number and
     * body. It also puts GameState into state 1.
     */
    public static void reset() {
        PurchaseScreen.pendingText = "";
        PurchaseScreen.pendingPayload = "";
        GameState.setState(1);
        phoneNumber = "";
        smsBody = "";
    }

    /**
     * Needs start to have run first, because script is null until then.
     */
    public static int currentItem() {
        return script[position];
    }

    /**
     * Picks the next mode for the item under the cursor. Take item 2 with itemState[2] = 0: the
     * entry is not negative, so mode 1 opens the payment form. Take item 8 with itemState[8] =
     * -100: equipItem(3) runs on bundle 3, because bundle items are offset by 5.
     */
    private void processCurrent() {
        switch (script[position]) {
            case 5:
            case 8:
            case 9:
                if (itemState[script[position]] >= 0) {
                    setMode(1);
                    return;
                } else {
                    equipItem(script[position] - 5);
                    return;
                }
            default:
                if (itemState[script[position]] >= 0) {
                    setMode(1);
                } else {
                    setMode(2);
                }
        }
    }

    /**
     * Phase 0 shows the list. Any other phase handles indices[0] at once. length is stored as a
     * byte, so indices should hold at most 127 entries for it to stay positive.
     */
    public final void start(byte[] indices, int startPhase) {
        phase = (byte) startPhase;
        position = 0;
        script = indices;
        length = (byte) script.length;
        needsRedraw = true;
        switch (startPhase) {
            case 0:
                setMode(0);
                break;
            default:
                processCurrent();
        }
    }

    /**
     * Handles one tick of key input for the current mode. It returns false when the shop should
     * close and true to keep it open.
     */
    public final boolean update() {
        needsRedraw = true;
        if (pendingExit) {
            pendingExit = false;
            MenuView.returnRequested = true;
            return false;
        }
        switch (mode) {
            case 0:
                // While the overlay popup shows, only key 12304 is acted on (it hides the popup).
                // Other keys are ignored.
                if (Overlay.popupVisible) {
                    if (GameCanvas.isKeyPressed(12304)) {
                        Overlay.popupVisible = false;
                    }
                    break;
                }
                // The cursor wraps at both ends. With length 4, moving back from 0 gives 3, and
                // moving forward from 3 gives 0.
                if (GameCanvas.isKeyPressed(8)) {
                    position = (byte) (position - 1);
                    position = (byte) (position < 0 ? length - 1 : position);
                    break;
                }
                if (GameCanvas.isKeyPressed(4)) {
                    position = (byte) (position + 1);
                    position = (byte) (position >= length ? 0 : position);
                    break;
                }
                if (GameCanvas.isKeyPressed(4112)) {
                    processCurrent();
                    break;
                }
                // Leaving the list closes the shop.
                if (GameCanvas.isKeyPressed(8192)) {
                    return false;
                }
                break;
            case 2:
                if (GameCanvas.isKeyPressed(12304)) {
                    if (phase == 0) {
                        setMode(0);
                        break;
                    }
                    return false;
                }
                break;
            case 3:
                if (GameCanvas.isKeyPressed(12304)) {
                    if (phase == 0) {
                        setMode(0);
                        break;
                    }
                    return false;
                }
                break;
            case 4:
                // Retrying switches to mode 5, and the actual send happens on the next update.
                if (GameCanvas.isKeyPressed(4096)) {
                    setMode(5);
                    break;
                }
                if (GameCanvas.isKeyPressed(8192)) {
                    if (phase == 0) {
                        setMode(0);
                        break;
                    }
                    return false;
                }
                break;
            case 5:
                // Sends inside update, so the UI thread is busy until sendSms returns.
                sendPurchase();
                break;
            case 7:
                // Equips every piece of bundle script[position] - 5, each created as a count of 1.
                if (GameCanvas.isKeyPressed(4112)) {
                    byte index = (byte) (script[position] - 5);
                    for (byte i = 0; i < ItemCatalog.bundles[index].length; ++i) {
                        Player.getInstance().equip(ItemCatalog.create(ItemCatalog.bundles[index][i][0], ItemCatalog.bundles[index][i][1], 1));
                    }
                    MessageBox.getInstance().show("trang bị thành công".toCharArray(), "xin lưu lại".toCharArray());
                    setMode(8);
                    break;
                }
                // buyItem puts the bundle in the bag and sets mode 7, which the setMode(8) just
                // below then replaces.
                if (GameCanvas.isKeyPressed(8192)) {
                    int index = script[position] - 5;
                    buyItem(index);
                    MessageBox.getInstance().show("vật phẩm đã bảo tồn tới túi đeo lưng".toCharArray(), "xin lưu lại".toCharArray());
                    setMode(8);
                    break;
                }
                break;
            case 8:
                if (GameCanvas.isKeyPressed(12304)) {
                    Overlay.popupVisible = false;
                    if (phase == 0) {
                        setMode(0);
                    } else {
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Loads the catalog if it is not loaded yet. Each bundle entry is a pair: element 0 is the
     * group, element 1 is the id within the group, and ItemCatalog.create gets that pair with a
     * count of 1.
     */
    private void buyItem(int index) {
        if (ItemCatalog.bundles == null) {
            ItemCatalog.load();
        }
        byte j = 0;
        while (j < ItemCatalog.bundles[index].length) {
            Player.getInstance().addToBag(ItemCatalog.create(ItemCatalog.bundles[index][j][0], ItemCatalog.bundles[index][j][1], 1));
            ++j;
        }
        setMode(7);
    }

    /**
     * Checks each piece's required level, items[group][id][1], against Player.level. If any piece
     * needs more, the whole bundle goes to the bag and a message box shows (mode 8). Otherwise
     * mode 7 asks whether to equip. For example, a piece needing 30 with Player.level 25 fails,
     * because 30 <= 25 is false.
     */
    private void equipItem(int index) {
        if (ItemCatalog.bundles == null) {
            ItemCatalog.load();
        }
        boolean enoughLevel = true;
        for (byte j = 0; j < ItemCatalog.bundles[index].length; ++j) {
            System.out.println(" ------- " + ItemCatalog.bundles[index].length + "  " + ItemCatalog.items[ItemCatalog.bundles[index][j][0]].length);
            if (ItemCatalog.items[ItemCatalog.bundles[index][j][0]][ItemCatalog.bundles[index][j][1]][1] <= Player.level) {
                continue;
            }
            enoughLevel = false;
            break;
        }
        if (!enoughLevel) {
            for (byte i = 0; i < ItemCatalog.bundles[index].length; ++i) {
                Player.getInstance().addToBag(ItemCatalog.create(ItemCatalog.bundles[index][i][0], ItemCatalog.bundles[index][i][1], 1));
            }
            MessageBox.getInstance().show("cấp bậc chưa đủ không cách nào trang bị".toCharArray(), "vật phẩm đã bảo tồn tới túi đeo lưng".toCharArray());
            setMode(8);
        } else {
            setMode(7);
        }
    }

    /**
     * Side effects run before mode is stored. Modes 1 and -1 open the payment form for
     * script[position], and modes 0 and 8 reset Overlay.
     */
    public final void setMode(int newMode) {
    	switch (newMode) {
            case -1:
            case 1:

                byte item = (byte) script[position];
                showSmsPrompt(item, itemNames[item], itemDescriptions[item], itemKinds[item], smsCodes[item]);
                break;
            case 8:
                Overlay.reset();
                break;
            case 0:
                Overlay.reset();
                break;
        }
        mode = (byte) newMode;
    }

    /**
     * Draws on a fixed 240 by 320 layout, shifted up by Layout.offsetY.
     */
    public final void render(Graphics g) {
        switch (mode) {
            // Outside phase 0, mode 8 draws nothing here. In phase 0 it draws the list like mode
            // 0.
            case 8:
                if (phase != 0) {
                    return;
                }
                // falls through to the list
            case 0:
                if (!needsRedraw) {
                    return;
                }
                needsRedraw = false;
                int margin = 6;
                MenuView.getInstance().drawListBackground(g, length);
                // Row spacing spreads the entries over 150 pixels. With length 4 and position 2,
                // the cursor y is 91 + 75 - offsetY, which is 3 pixels above row 2's text at 94 +
                // 75 - offsetY.
                MenuView.getInstance().drawCursor(g, 0, 4 * Layout.charWidth + 10, Layout.lineHeight + margin, 120 - 2 * Layout.charWidth - 5, 91 - Layout.offsetY + (150 * position / length));
                
                for (byte k = 0; k < length; k++) {
                	Painter.drawString(g, itemNames[script[k]], 120, 94 - Layout.offsetY + (150 * k / length), Graphics.TOP | Graphics.HCENTER, colorWhite);
			}
                break;
            case 2:
                Painter.fillRect(g, 0, 0, 0, 240, 320);
                for (byte j = 0; j < resultMessages.length; ++j) {
                    Painter.drawString(g, resultMessages[j], 120, 160 - Layout.offsetY + 25 * j, Graphics.BASELINE | Graphics.HCENTER, 0x00fada89);
                }
                Painter.drawString(g, "trở về", 2, 314 - Layout.lineHeight, Graphics.TOP | Graphics.LEFT, 0x00ff00);
                break;
            case 3:
                Painter.fillRect(g, 0, 0, 0, 240, 320);
                Painter.drawString(g, "mua thành công !", 120, 152 - Layout.offsetY, Graphics.TOP | Graphics.HCENTER, 0x00fada89);
                Painter.drawString(g, "xin chú ý tồn mâm", 120, 177 - Layout.offsetY, Graphics.TOP | Graphics.HCENTER, 0x00ff0000);
                Painter.drawString(g, "trở về", 2, 314 - Layout.lineHeight, Graphics.TOP | Graphics.LEFT, 0x00ff00);
                break;
            case 4:
                Painter.fillRect(g, 0, 0, 0, 240, 320);
                Painter.drawString(g, "gởi thất bại", 120, 152 - Layout.offsetY, Graphics.TOP | Graphics.HCENTER, 0x00fada89);
                Painter.drawString(g, "có hay không lần nữa gởi ?", 120, 177 - Layout.offsetY, Graphics.TOP | Graphics.HCENTER, 0x00ff0000);
                Painter.drawSoftKeys(g);
                break;
            case 5:
                Painter.fillRect(g, 0, 0, 0, 240, 320);
                Painter.drawString(g, "gửi", 120, 152 - Layout.offsetY, Graphics.TOP | Graphics.HCENTER, 0x00fada89);
                break;
            case 7:
                Painter.fillRect(g, 0, 0, 0, 240, 320);
                Painter.drawString(g, "mua thành công", 120, 152 - Layout.offsetY - Layout.lineHeight, Graphics.TOP | Graphics.HCENTER, 0x00fada89);
                Painter.drawString(g, "có hay không lập tức trang bị ?", 120, 152 - Layout.offsetY, Graphics.TOP | Graphics.HCENTER, 0x00fada89);
                Painter.drawSoftKeys(g);
            default:
                break;
        }
    }

    /**
     * Uses pendingText as the phone number and pendingPayload as the message text. Success goes to
     * complete, and failure goes to mode 4, which offers a retry.
     */
    private void sendPurchase() {
        sending = true;
        if (sendSms(pendingText, pendingPayload) == 1 && sent) {
            complete();
        } else {
            setMode(4);
        }
        sending = false;
    }
    /**
     * True once item 0 has been bought, because complete writes -100 for it.
     */
    public static boolean isFirstDone() {
        return itemState[0] < 0;
    }

    /**
     * Marks the item in itemState and grants it. Item 2 adds 50000 money. Item 3 adds a bag item,
     * clears status, restores full health, makes the hero invincible and clears dead. Item 4 adds
     * 10 levels and raises byte 1 of each skills row whose byte 0 is not -1 by 10.
     */
    public final void complete() {
        switch (script[position]) {
            case 0:
            case 1:
                itemState[script[position]] = -100;
                break;
            case 2: {
                itemState[script[position]] = 0;
                Player.getInstance();
                Player.addMoney(50000);
                break;
            }
            case 3: {
                itemState[script[position]] = 0;
                Player.getInstance().addToBag(ItemCatalog.create(3, 19, 1));
                Player.hero.clearStatus();
                Player.restoreHealth(Player.maxHealth);
                Player.hero.setEffect(0, 0, 500);
                Player.hero.setInvincible(99999);
                Player.getInstance().dead = false;
                break;
            }
            case 4: {
                itemState[script[position]] = 0;
                Player.addLevels((byte) 10);
                for (byte i = 0; i < Player.skills.length; ++i) {
                    if (Player.skills[i][0] == -1) {
                        continue;
                    }
                    byte[] row = Player.skills[i];
                    row[1] = (byte) (row[1] + 10);
                }
                break;
            }
            case 5:
            case 8:
            case 9: {
                // Returns early because equipItem has already chosen mode 7 or 8. The exit logic
                // below would override that choice.
                itemState[script[position]] = -100;
                equipItem(script[position] - 5);
                SaveManager.savePlayer();
                SaveManager.saveShop();
                return;
            }
            case 6:
            case 7: {
                itemState[script[position]] = -100;
                break;
            }
        }
        // Item 0 always leaves the shop, even in phase 0.
        if (phase != 0 || script[position] == 0) {
            pendingExit = true;
        } else {
            setMode(0);
        }
        SaveManager.savePlayer();
        SaveManager.saveShop();
    }
    public static String pendingText;
    public static String pendingPayload;

    /**
     * Fills the payment form for the item and makes it the current Displayable, replacing the game
     * canvas on screen. sending is left true here.
     */
    private static void showSmsPrompt(int id, String name, String desc, int type, String code) {
        sending = true;
        GameCanvas.getInstance().payForm.paySms(id, name, desc, type, 0xfada89, 0x4e3e2e, '\n', code, "");
        Display.getDisplay(Midlet.instance).setCurrent(GameCanvas.getInstance().payForm);
    }
}
