/*
 * Draws a touch keyboard in the screen strip below S_HEIGHT and turns pointer events on it into
 * phone key codes. The constructor runs Initkeyboard once. It picks one of three layouts by
 * BoardMode and fills the shared static tables pointerKeyIndex, keystr and key_XY, along with the
 * key sizes. drawKeyBoard and the pointer handlers then read those tables by the same key index.
 * WIDTH, HEIGHT, S_HEIGHT and BoardMode must be set before construction, and isKeyBoard must be
 * true for keys to draw or register hits; hits go to the GetPointerKey listener given to setGPK,
 * with 0 sent on release.
 */
package point.com.cn;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Layout, mode and pointer state are static, so every instance shares them and constructing
 * another instance recomputes the layout for all; only the MIDlet and the listener belong to one
 * instance.
 */
public class Mykeyboard {

	/**
	 * The layout is computed here once, from the static screen fields as they stand; with WIDTH,
	 * HEIGHT or S_HEIGHT still 0 the sizes come out negative.
	 */
	public Mykeyboard(MIDlet mid) {
		this.mid = mid;
		Initkeyboard();
	}

	/**
	 * Each layout stores a code, a label and a top-left corner per key index, and the three arrays
	 * have one length in every mode. A key's size comes from the group its index falls in, not
	 * from a per-key entry. Only columns 0 and 1 of key_XY (x, y) are written. A BoardMode other
	 * than 1, 2 or 3 leaves every table untouched.
	 */
	public void Initkeyboard() {
		// Mode 1: the left half holds a cross of 2, 4, 5, 6, 8 and the right half the two soft
		// keys over a row of *, 0, #.
		if (BoardMode == 1) {
			pointerKeyIndex = new byte[] { SOFT_LEFT, SOFT_RIGHT, STAR, NUM0,
					POUND, NUM2, NUM4, NUM5, NUM6, NUM8 };
			keystr = new String[] { "左", "右", "*", "0", "#", "2", "4", "5", "6",
					"8" };
			key_XY = new int[pointerKeyIndex.length][10];
			BigInterval = 4;
			SmallInterval = 2;
			// The area is split into two halves with a BigInterval margin on each side; left_x
			// starts the left half and right_x the right half. Example with WIDTH 240, HEIGHT 320,
			// S_HEIGHT 200: WIDTH_A 117, HEIGHT_A 112, right_x 125.
			int WIDTH_A = (WIDTH - BigInterval * 2 + SmallInterval) / 2;
			int HEIGHT_A = HEIGHT - S_HEIGHT - BigInterval * 2;
			int left_x = BigInterval + SmallInterval;
			int left_y = S_HEIGHT + BigInterval + SmallInterval;
			keyCtrlWidth = (WIDTH_A - SmallInterval * 4) / 3;//适合输入中文输入的控制键宽
			keyCtrlHeight = (HEIGHT_A - SmallInterval * 4) / 3;//适合输入中文输入的控制键高
			int right_x = BigInterval + SmallInterval * 2 + WIDTH_A;
			int right_y = S_HEIGHT + BigInterval + SmallInterval;
			// With the example above, control and number keys are 36 wide, control keys 34 high, soft
			// keys 55×53.
			KeySoftWidth = (WIDTH_A - SmallInterval * 3) / 2;//左右软件控制键的宽度
			KeySoftHeight = (HEIGHT_A - SmallInterval * 3) / 2;//左右软件控制键的高度
			KeyNumWidth = (WIDTH_A - SmallInterval * 4) / 3;//数字键宽度
			KeyNumHeight = KeySoftHeight;//数字键高度
			// Indices 0-1 are the soft keys along the top of the right half, and 2-4 sit one
			// soft-key height plus BigInterval lower. With the example sizes the right soft key
			// runs from x 182 to 237, and the *, 0, # row from y 263 to 316, inside HEIGHT 320.
			for (byte i = 0; i < pointerKeyIndex.length; i++) {
				switch (i) {
				case 0:
				case 1:
					key_XY[i][0] = right_x + i * (KeySoftWidth + SmallInterval);
					key_XY[i][1] = right_y;
					break;
				case 2:
				case 3:
				case 4:
					key_XY[i][0] = right_x + (i - 2)
							* (KeyNumWidth + SmallInterval);
					key_XY[i][1] = right_y + KeySoftHeight + BigInterval;
					break;
				// 5 is the top of the left cross, 6-8 its middle row and 9 the bottom; in the
				// example the centre column is at x 44 and the rows fall at y 206, 242 and 278.
				case 5:
					key_XY[i][0] = left_x + keyCtrlWidth + SmallInterval;
					key_XY[i][1] = left_y;
					break;
				case 6:
				case 7:
				case 8:
					key_XY[i][0] = left_x + (i - 6)
							* (keyCtrlWidth + SmallInterval);
					key_XY[i][1] = left_y + SmallInterval + keyCtrlHeight;
					break;
				case 9:
				default:
					key_XY[i][0] = left_x + keyCtrlWidth + SmallInterval;
					key_XY[i][1] = left_y + (keyCtrlHeight + SmallInterval) * 2;
					break;
				}
			}
		} else if (BoardMode == 2) {
			pointerKeyIndex = new byte[] { NUM2, NUM8, NUM4, NUM6, NUM5,
					SOFT_LEFT, SOFT_RIGHT, NUM1, NUM2, NUM3, STAR, NUM4, NUM5,
					NUM6, NUM0, NUM7, NUM8, NUM9, POUND, };
			keystr = new String[] { "", "", "", "", "OK", "左", "右", "1", "2",
					"3", "*", "4", "5", "6", "0", "7", "8", "9", "#" };
			key_XY = new int[pointerKeyIndex.length][19];
			BigInterval = 4;
			SmallInterval = 2;
			int WIDTH_A = WIDTH - BigInterval * 2;
			int HEIGHT_A = HEIGHT - S_HEIGHT - BigInterval * 2;
			int left_x = BigInterval;
			int left_y = S_HEIGHT + BigInterval;
			// The pad is split 2:3:2 in sevenths, so arrow, OK and arrow plus two gaps fill about
			// HEIGHT_A; with WIDTH 320, HEIGHT 240, S_HEIGHT 120, HEIGHT_A is 112, the arrows are
			// 30 thick and OK is 46 square.
			keyEnterHeight = (HEIGHT_A - SmallInterval * 2) * 3 / 7;
			keyEnterWidth = keyEnterHeight;
			keyCtrlWidth = (HEIGHT_A - SmallInterval * 2) * 2 / 7;
			keyCtrlHeight = keyEnterWidth;
			// WIDTH_B is the width left beside the pad; after the gaps it is cut into sevenths,
			// one per soft key, and a number key is five quarters of a seventh less one. In the
			// example WIDTH_B 200 gives soft keys 27 wide and number keys 32×36.
			int WIDTH_B = WIDTH_A - HEIGHT_A;
			KeyNumWidth = ((WIDTH_B - SmallInterval * 3 - BigInterval) / 7 * 5 / 4) - 1;
			KeyNumHeight = (HEIGHT_A - SmallInterval * 2) / 3;
			KeySoftWidth = (WIDTH_B - SmallInterval * 3 - BigInterval) / 7;
			KeySoftHeight = HEIGHT_A;
			// Up (0) and down (1) share the pad's centre column, with down aligned to the bottom
			// margin at y 206 in the example; left (2), OK (4) and right (3) share the middle row
			// at y 156, x 35, 67 and 115.
			key_XY[0][0] = left_x + KeySoftWidth + BigInterval + keyCtrlWidth
					+ SmallInterval;
			key_XY[0][1] = left_y;
			key_XY[1][0] = left_x + KeySoftWidth + BigInterval + keyCtrlWidth
					+ SmallInterval;
			key_XY[1][1] = HEIGHT - BigInterval - keyCtrlWidth;
			key_XY[2][0] = left_x + KeySoftWidth + BigInterval;
			key_XY[2][1] = left_y + keyCtrlWidth + SmallInterval;
			key_XY[3][0] = left_x + KeySoftWidth + BigInterval
					+ SmallInterval * 2 + keyCtrlWidth + keyEnterWidth;
			key_XY[3][1] = left_y + keyCtrlWidth + SmallInterval;
			key_XY[4][0] = left_x + KeySoftWidth + BigInterval + keyCtrlWidth
					+ SmallInterval;
			key_XY[4][1] = left_y + keyCtrlWidth + SmallInterval;
			key_XY[5][0] = left_x;
			key_XY[5][1] = left_y;
			key_XY[6][0] = WIDTH - BigInterval - KeySoftWidth;
			key_XY[6][1] = left_y;
			// Keys 7-18 fill the grid row by row, four per row: 1 2 3 *, 4 5 6 0, 7 8 9 #. In the
			// example the grid starts at x 149 and its last column ends at 283, before the right
			// soft key at 289.
			int keynum = 7;
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 4; j++) {
					key_XY[keynum][0] = left_x + KeySoftWidth + BigInterval
							* 2 + SmallInterval * 2 + keyEnterWidth
							+ keyCtrlWidth * 2 + j
							* (KeyNumWidth + SmallInterval);
					key_XY[keynum][1] = left_y + i
							* (KeyNumHeight + SmallInterval);
					keynum++;
				}
			}
		} else if (BoardMode == 3) {
			pointerKeyIndex = new byte[] { SOFT_LEFT, SOFT_RIGHT, NUM5, NUM0,
					NUM1, NUM9, NUM2, NUM4, NUM6, NUM8 };
			keystr = new String[] { "左", "右", "OK", "0", "1", "9", "", "", "",
					"" };
			key_XY = new int[pointerKeyIndex.length][10];
			BigInterval = 4;
			SmallInterval = 2;
			int WIDTH_A = (WIDTH - BigInterval * 2 + SmallInterval) / 2;
			int HEIGHT_A = HEIGHT - S_HEIGHT - BigInterval * 2;
			int left_x = BigInterval;
			int left_y = S_HEIGHT + BigInterval;
			// Soft and arrow keys are a quarter of the half's width after margins, and number keys
			// three eighths; with WIDTH 240, HEIGHT 320, S_HEIGHT 200, soft and arrow keys are 27
			// wide, arrows 36 high and number keys 40×54.
			KeySoftWidth = (WIDTH_A - BigInterval - SmallInterval * 2) / 4;
			KeySoftHeight = HEIGHT_A;
			keyCtrlWidth = (WIDTH_A - BigInterval - SmallInterval * 2) / 4;
			keyCtrlHeight = (HEIGHT_A - SmallInterval * 2) / 3;
			System.out.println("keyCtrlHeight :" + keyCtrlHeight);
			int right_x = BigInterval + SmallInterval * 2 + WIDTH_A;
			int right_y = S_HEIGHT + BigInterval;
			KeyNumWidth = (WIDTH_A - BigInterval - SmallInterval * 2) * 3 / 8;
			KeyNumHeight = (HEIGHT_A - SmallInterval * 2) / 2;
			key_XY[0][0] = left_x;
			key_XY[0][1] = left_y;
			key_XY[1][0] = WIDTH - BigInterval - KeySoftWidth;
			key_XY[1][1] = left_y;
			// Keys 2-5 fill the block row by row, 5 and 0 on top and 1 and 9 below; in the example
			// they sit at x 125 and 167, y 204 and 260.
			int keynum = 2;
			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 2; j++) {
					key_XY[keynum][0] = right_x + j
							* (KeyNumWidth + SmallInterval);
					key_XY[keynum][1] = right_y + i
							* (KeyNumHeight + SmallInterval);
					keynum++;
				}
			}
			// Up (6) and down (9) share the column that starts where the left arrow (7) ends, and
			// right (8) follows one SmallInterval later; in the example these are x 62, 35 and 91.
			key_XY[6][0] = left_x + KeySoftWidth + keyCtrlWidth + BigInterval;
			key_XY[6][1] = left_y;
			key_XY[7][0] = left_x + KeySoftWidth + BigInterval;
			key_XY[7][1] = left_y + keyCtrlHeight + SmallInterval;
			key_XY[8][0] = key_XY[6][0] + SmallInterval + keyCtrlWidth;
			key_XY[8][1] = left_y + keyCtrlHeight + SmallInterval;
			key_XY[9][0] = key_XY[6][0];
			key_XY[9][1] = left_y + (keyCtrlHeight + SmallInterval) * 2;
		}
	}

	/**
	 * Does nothing while isKeyBoard is false. Otherwise it clears the strip from S_HEIGHT to
	 * HEIGHT to black and draws the keys in index order. The clip is left on the last key's
	 * rectangle, so anything drawn after this call needs its own setClip. Any BoardMode other than
	 * 1 or 2 uses the mode 3 drawing.
	 */
	public static void drawKeyBoard(Graphics g) {
		if (isKeyBoard) {
			g.setClip(0, S_HEIGHT, WIDTH, HEIGHT - S_HEIGHT);
			g.setColor(0x000000);
			g.fillRect(0, S_HEIGHT, WIDTH, HEIGHT - S_HEIGHT);
			for (int i = 0; i < pointerKeyIndex.length; i++) {
				if (BoardMode == 1) {
					drawMode1(g, i);
				} else if (BoardMode == 2) {
					drawMode2(g, i);
				} else {
					drawMode3(g, i);
				}
			}
		}
	}

	/**
	 * Draws key i at its group's size as a lighter top half, a darker bottom half and a white
	 * label. A BOTTOM anchor at y + (h + CharHeight) / 2 centres the text vertically: a 34-high
	 * key with a 16-pixel font puts the text's bottom edge at y + 25, so the text spans y + 9 to y
	 * + 25.
	 */
	public static void drawMode1(Graphics g, int i) {
		switch (i) {
		case 0:
		case 1:
			g.setClip(key_XY[i][0], key_XY[i][1], KeySoftWidth, KeySoftHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], KeySoftWidth,
					KeySoftHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + KeySoftHeight / 2,
					KeySoftWidth, KeySoftHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + KeySoftWidth / 2, key_XY[i][1]
					+ (KeySoftHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 2:
		case 3:
		case 4:
			g.setClip(key_XY[i][0], key_XY[i][1], KeyNumWidth, KeyNumHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], KeyNumWidth, KeyNumHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + KeyNumHeight / 2, KeyNumWidth,
					KeyNumHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + KeyNumWidth / 2, key_XY[i][1]
					+ (KeyNumHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		default:
			g.setClip(key_XY[i][0], key_XY[i][1], keyCtrlWidth, keyCtrlHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], keyCtrlWidth, keyCtrlHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + keyCtrlHeight / 2, keyCtrlWidth,
					keyCtrlHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + keyCtrlWidth / 2, key_XY[i][1]
					+ (keyCtrlHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		}
	}

	/**
	 * Same two-tone drawing with mode 2's groups; up and down (0, 1) are drawn keyCtrlHeight wide
	 * and keyCtrlWidth high, a horizontal bar, while left and right (2, 3) stand upright.
	 */
	public static void drawMode2(Graphics g, int i) {
		switch (i) {
		case 0:
		case 1:
			g.setClip(key_XY[i][0], key_XY[i][1], keyCtrlHeight, keyCtrlWidth);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], keyCtrlHeight, keyCtrlWidth / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + keyCtrlWidth / 2,
					keyCtrlHeight, keyCtrlWidth / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + keyCtrlWidth / 2, key_XY[i][1]
					+ (keyCtrlHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 2:
		case 3:
			g.setClip(key_XY[i][0], key_XY[i][1], keyCtrlWidth, keyCtrlHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], keyCtrlWidth, keyCtrlHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + keyCtrlHeight / 2, keyCtrlWidth,
					keyCtrlHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + keyCtrlWidth / 2, key_XY[i][1]
					+ (keyCtrlHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 4:
			g.setClip(key_XY[i][0], key_XY[i][1], keyEnterWidth, keyEnterHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], keyEnterWidth, keyEnterHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + keyEnterHeight / 2,
					keyEnterWidth, keyEnterHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + keyEnterWidth / 2, key_XY[i][1]
					+ (keyEnterHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 5:
		case 6:
			g.setClip(key_XY[i][0], key_XY[i][1], KeySoftWidth, KeySoftHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], KeySoftWidth,
					KeySoftHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + KeySoftHeight / 2,
					KeySoftWidth, KeySoftHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + KeySoftWidth / 2, key_XY[i][1]
					+ (KeySoftHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		default:
			g.setClip(key_XY[i][0], key_XY[i][1], KeyNumWidth, KeyNumHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], KeyNumWidth, KeyNumHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + KeyNumHeight / 2, KeyNumWidth,
					KeyNumHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + KeyNumWidth / 2, key_XY[i][1]
					+ (KeyNumHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		}
	}

	/**
	 * Same drawing with mode 3's groups: 0-1 soft keys, 2-5 number block, 6-9 arrows.
	 */
	public static void drawMode3(Graphics g, int i) {
		switch (i) {
		case 0:
		case 1:
			g.setClip(key_XY[i][0], key_XY[i][1], KeySoftWidth, KeySoftHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], KeySoftWidth,
					KeySoftHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + KeySoftHeight / 2,
					KeySoftWidth, KeySoftHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + KeySoftWidth / 2, key_XY[i][1]
					+ (KeySoftHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			g.setClip(key_XY[i][0], key_XY[i][1], KeyNumWidth, KeyNumHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], KeyNumWidth, KeyNumHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + KeyNumHeight / 2, KeyNumWidth,
					KeyNumHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);

			g.drawString(keystr[i], key_XY[i][0] + KeyNumWidth / 2, key_XY[i][1]
					+ (KeyNumHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		default:
			g.setClip(key_XY[i][0], key_XY[i][1], keyCtrlWidth, keyCtrlHeight);
			g.setColor(0x555555);
			g.fillRect(key_XY[i][0], key_XY[i][1], keyCtrlWidth, keyCtrlHeight / 2);
			g.setColor(0x222222);
			g.fillRect(key_XY[i][0], key_XY[i][1] + keyCtrlHeight / 2, keyCtrlWidth,
					keyCtrlHeight / 2);
			g.setFont(smallFont);
			g.setColor(0xffffff);
			g.drawString(keystr[i], key_XY[i][0] + keyCtrlWidth / 2, key_XY[i][1]
					+ (keyCtrlHeight + CharHeight) / 2, Graphics.BOTTOM | Graphics.HCENTER);
			break;
		}
	}

	/**
	 * Both edges count, so a key at x 44 with width 36 takes hits from x 44 to 80 inclusive.
	 * Returns false for every point while isKeyBoard is false, which is how a hidden keyboard
	 * ignores touches.
	 */
	public static boolean inRect(int x, int y, int rectX, int rectY,
			int rectWidth, int rectHeight) {
		if (isKeyBoard && x - rectX >= 0 && x - rectX <= rectWidth
				&& y - rectY >= 0 && y - rectY <= rectHeight) {
			return true;
		}
		return false;
	}

	/**
	 * The coordinates go into the static fields first because the hit tests read them rather than
	 * an argument. Keys are tried in index order, and the first hit is reported before the
	 * coordinates reset to -1. A press that hits nothing leaves them at x, y, keeps pointPressKey
	 * unchanged and notifies no one.
	 */
	public void pointPressed(int x, int y) {
		currPointerX = x;
		currPointerY = y;
		for (int i = 0; i < pointerKeyIndex.length; i++) {
			if (currPointerKey(i)) {
				pointPressKey = pointerKeyIndex[i];
				if (s_gpk != null) {
					s_gpk.pointpresskey(pointPressKey);
				}
				currPointerX = -1;
				currPointerY = -1;
				return;
			}
		}
	}

	/**
	 * Reports the key under the pointer on every drag event, so dragging inside one key repeats
	 * the same code. Leaving all keys sets pointPressKey to 0 and the coordinates to -1 but sends
	 * nothing, so the listener keeps the last code until pointReleased.
	 */
	public void pointDragged(int x, int y) {
		currPointerX = x;
		currPointerY = y;
		for (int i = 0; i < pointerKeyIndex.length; i++) {
			if (currPointerKey(i)) {
				pointPressKey = pointerKeyIndex[i];
				if (s_gpk != null) {
					s_gpk.pointpresskey(pointPressKey);
				}
				return;
			}
		}
		pointPressKey = 0;
		currPointerX = -1;
		currPointerY = -1;
	}

	/**
	 * Hit test for key i at the stored pointer position under the current BoardMode; any other
	 * mode never hits.
	 */
	private static boolean currPointerKey(int i) {
		if (BoardMode == 1) {
			return keyMode1(i);
		} else if (BoardMode == 2) {
			return keyMode2(i);
		} else if (BoardMode == 3) {
			return keyMode3(i);
		}
		return false;
	}

	/**
	 * The index groups here must stay in step with drawMode1 and with the Initkeyboard layout, or
	 * a drawn key and its touch area drift apart.
	 */
	private static boolean keyMode1(int i) {
		switch (i) {
		case 0:
		case 1:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], KeySoftWidth, KeySoftHeight);
		case 2:
		case 3:
		case 4:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], KeyNumWidth, KeyNumHeight);
		default:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], keyCtrlWidth, keyCtrlHeight);
		}
	}

	/**
	 * Up and down use the swapped keyCtrlHeight by keyCtrlWidth box, matching drawMode2.
	 */
	private static boolean keyMode2(int i) {
		switch (i) {
		case 0:
		case 1:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], keyCtrlHeight, keyCtrlWidth);
		case 2:
		case 3:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], keyCtrlWidth, keyCtrlHeight);
		case 4:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], keyEnterWidth, keyEnterHeight);
		case 5:
		case 6:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], KeySoftWidth, KeySoftHeight);
		default:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], KeyNumWidth, KeyNumHeight);
		}
	}

	private static boolean keyMode3(int i) {
		switch (i) {
		case 0:
		case 1:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], KeySoftWidth, KeySoftHeight);
		case 2:
		case 3:
		case 4:
		case 5:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], KeyNumWidth, KeyNumHeight);
		default:
			return inRect(currPointerX, currPointerY, key_XY[i][0],
					key_XY[i][1], keyCtrlWidth, keyCtrlHeight);
		}
	}

	/**
	 * Ignores the release position and sends 0 to the listener when one is set, which is how it
	 * learns no key is held; the coordinates reset to 0, not the -1 used elsewhere.
	 */
	public void pointReleased(int x, int y) {
		pointPressKey = 0;
		currPointerX = 0;
		currPointerY = 0;
		if (s_gpk != null) {
			s_gpk.pointpresskey(pointPressKey);
		}

	}

	/**
	 * Only one listener is held; a later call replaces it and null stops delivery.
	 */
	public void setGPK(GetPointerKey gpk) {
		s_gpk = gpk;
	}

	/**
	 * Selects layout 1, 2 or 3; Initkeyboard reads it once, but drawing and hit tests read it on
	 * every call, so changing it requires running Initkeyboard again.
	 */
	public static byte BoardMode = 1;

	/**
	 * Starts false, so nothing draws or registers a hit until the owner sets it.
	 */
	public static boolean isKeyBoard = false;

	/**
	 * Screen size in pixels; the keyboard fills the full WIDTH from y S_HEIGHT down to HEIGHT.
	 */
	public static int WIDTH;

	public static int HEIGHT;

	public static int S_WIDTH;

	public static int S_HEIGHT;

	public static int KeyNumWidth;

	public static int KeyNumHeight;

	public static int KeySoftWidth;

	public static int KeySoftHeight;

	public static int keyCtrlWidth;

	public static int keyCtrlHeight;

	public static int keyEnterWidth;

	public static int keyEnterHeight;

	/**
	 * Margin around the keyboard and between key groups (BigInterval) and gap between neighbouring
	 * keys (SmallInterval), set to 4 and 2 by every layout.
	 */
	public static byte BigInterval;

	public static byte SmallInterval;

	/**
	 * Top-left corner per key index, column 0 x and column 1 y, parallel to pointerKeyIndex and
	 * keystr.
	 */
	public static int[][] key_XY;

	/**
	 * Character values of the digits, star and pound, equal to the MIDP Canvas KEY_NUM0 to
	 * KEY_NUM9, KEY_STAR and KEY_POUND codes.
	 */
	private static final byte NUM0 = 0x30;

	private static final byte NUM1 = 0x31;

	private static final byte NUM2 = 0x32;

	private static final byte NUM3 = 0x33;

	private static final byte NUM4 = 0x34;

	private static final byte NUM5 = 0x35;

	private static final byte NUM6 = 0x36;

	private static final byte NUM7 = 0x37;

	private static final byte NUM8 = 0x38;

	private static final byte NUM9 = 0x39;

	private static final byte STAR = 0x2A;

	private static final byte POUND = 0x23;

	/**
	 * Codes sent for the left and right soft-key areas.
	 */
	private static final byte SOFT_LEFT = 12;

	private static final byte SOFT_RIGHT = 13;
	
	private MIDlet mid;

	/**
	 * Key code sent to the listener for each key index.
	 */
	public static byte[] pointerKeyIndex;

	/**
	 * Label drawn on each key index; arrow keys have empty labels.
	 */
	private static String[] keystr;

	/**
	 * Labels are drawn in this font, and CharHeight is used to centre them vertically.
	 */
	public static Font smallFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	public  static int CharHeight = smallFont.getHeight() ;

	public  static int CharWidth = smallFont.charWidth('我') ;

	/**
	 * Last pointer position used for hit testing: -1 at start and after a handled press or a drag
	 * off the keys, 0 after release.
	 */
	private static int currPointerX = -1;

	private static int currPointerY = -1;

	/**
	 * Last reported code: -1 until the first event, 0 once no key is held.
	 */
	private static int pointPressKey = -1;

	/**
	 * Receives the codes; while null, events still update the static state but are not delivered.
	 */
	private GetPointerKey s_gpk;
}
