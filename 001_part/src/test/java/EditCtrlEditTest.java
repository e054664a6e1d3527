/*
 * Opens the editor against a simulated device and checks its layout, placing every item type and
 * setting its next step through its dialog, dialog values that need conversion, moving and
 * deleting items, and clearing the canvas. Each test gets a fresh host in open and closes it in
 * close. Items are placed by clicking the drawing panel, whose cells are 50 px, and checked
 * through the saved parameter string and through pixels painted into an image.
 */
import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// E1 起動, E3 項目の配置とプロパティ, E4 移動と削除, E6 クリア (JNLP のパラメータで装置につないだ編集画面)
public class EditCtrlEditTest {
	/**
	 * Saved type names in palette order: the 20 item buttons, then the 8 string item buttons.
	 */
	static final String[] TYPES = { "set", "dstat", "fset", "calc", "fcalc", "sub", "check", "label", "jump", "wait",
		"timer", "calendar", "nop", "log", "flog", "fread", "cloud", "file", "mail", "ftp",
		"s_conct", "s_set", "s_check", "s_calc", "s_2num", "s_num2", "s_split", "s_fitp" };
	AppletHost h;
	DrawPanel panel;

	@Before
	public void open() throws Exception {
		h = AppletHost.editor();
		panel = h.app.panel;
	}

	@After
	public void close() throws Exception {
		h.close();
	}

	@Test
	public void e1_startsWithBothBarsAndBothPalettes() {
		BorderLayout l = (BorderLayout) h.app.getLayout();
		assertSame(panel, l.getLayoutComponent(BorderLayout.CENTER));
		assertSame(h.app.fcontrols, l.getLayoutComponent(BorderLayout.NORTH));
		assertSame(h.app.controls, l.getLayoutComponent(BorderLayout.SOUTH));
		assertTrue(panel.isShowing() && h.app.fcontrols.isShowing() && h.app.controls.isShowing());
		assertEquals("[Load, Save, Debug, Mail, Ftp, Link, File, Status, Option, Backup, Clear]",
			AppletHost.labels(AppletHost.buttons(h.app.fcontrols)).toString());
		List<String> bar = new ArrayList<>();
		for (Component c : h.app.controls.getComponents()) if (c instanceof Label) bar.add(((Label) c).getText());
		assertEquals("[Item:, String Item:, Operation:]", bar.toString());
		assertTrue(panel.programDlg.isShowing() && panel.stringDlg.isShowing());
		assertEquals("[Load, Save, Set, Dstat, FSet, Calc, FCalc, Sub, Check, Label, Jump, Wait, Timer, Calendar, Nop, "
			+ "Log, FLog, Fread, Cloud, File, Mail, Ftp, Property, Move, Delete]", AppletHost.labels(AppletHost.buttons(panel.programDlg)).toString());
		assertEquals("[StrConnect, StrSet, StrCheck, StrCalc, Str2Num, Num2Str, StrSplit, StrFitProt]",
			AppletHost.labels(AppletHost.buttons(panel.stringDlg)).toString());
		// Both choices hold one more entry than there are item buttons, 21 for 20 and 9 for 8.
		assertEquals(21, h.app.controls.shapes.getItemCount());
		assertEquals(9, h.app.controls.s_shapes.getItemCount());
	}

	// 各項目を パレット / Item・String Item の選択 で置き、Property でダイアログを開いて次ステップ (jump は飛び先) を Left にして OK
	@Test
	public void e3_placesEveryItemAndSetsItsPropertiesThroughItsDialog() throws Exception {
		List<Button> items = AppletHost.buttons(panel.programDlg);
		// Drops Load and Save at the front and Property, Move and Delete at the end, leaving the
		// 20 item buttons.
		items = new ArrayList<>(items.subList(2, items.size() - 3));
		items.addAll(AppletHost.buttons(panel.stringDlg));
		assertEquals(TYPES.length, items.size());
		for (int i = 0; i < TYPES.length; i++) {
			// Twelve 50 px cells per row: i=13 sits at (50,50).
			int x = i % 12 * 50, y = i / 12 * 50;
			// Odd items are picked by index instead, offset by one: i=3 picks shapes entry 4, and
			// i=21 picks s_shapes entry 2.
			if (i % 2 == 0) AppletHost.press(items.get(i));
			else AppletHost.choose(i < 20 ? h.app.controls.shapes : h.app.controls.s_shapes, i < 20 ? i + 1 : i - 19);
			h.click(x + 25, y + 25);
			assertEquals(i + 1, panel.ProgItems.size());
			AppletHost.press(panel.programDlg, "Property");
			// In Property mode a click inside the item opens its dialog; any dialog other than the
			// two palettes is taken.
			h.click(x + 10, y + 40);
			Dialog d = AppletHost.showing(w -> w != panel.programDlg && w != panel.stringDlg);
			Choice flow = null;
			// The next-step Choice is the first one starting with Down; jump (i=8) has none, so
			// its first Choice, the jump target, is used.
			for (Component c : d.getComponents())
				if (flow == null && c instanceof Choice && (i == 8 || ((Choice) c).getItem(0).equals("Down"))) flow = (Choice) c;
			flow.select(2);
			AppletHost.press(d, "OK");
			assertFalse(d.isShowing());
		}
		// A leading comma lets item 0 match the same ,i= pattern as the rest.
		String saved = "," + panel.getAllVectPara();
		BufferedImage img = new BufferedImage(600, 450, BufferedImage.TYPE_INT_RGB);
		img.getGraphics().fillRect(0, 0, 600, 450);
		panel.paint(img.getGraphics());
		for (int i = 0; i < TYPES.length; i++) {
			int x = i % 12 * 50, y = i / 12 * 50;
			assertTrue(saved, saved.contains("," + i + "=" + TYPES[i] + "," + i + "_x=" + i % 12 + "," + i + "_y=" + i / 12 + ","));
			assertTrue(TYPES[i] + " in " + saved, saved.contains("," + i + (i == 8 ? "_jmp=2," : "_flowt=2,")));
			// The green next-step triangle is expected to cover the pixel 4 px in from the left at
			// mid height; jump has no such triangle.
			if (i != 8) assertEquals(TYPES[i], 0x00FF00, img.getRGB(x + 4, y + 25) & 0xFFFFFF);
		}
	}

	// 端子番号つきの dstat (Stack32Support なし)、数値でない FSet の値、Shift_JIS の半角カナの文字列
	@Test
	public void e3_dialogsTakeTerminalsNonNumbersAndHalfWidthKana() throws Exception {
		// Places items directly at x 0, 50 and 100 in row 0, so the property clicks below hit them
		// in turn.
		panel.mkParaSet(DrawPanel.DSTATS, 0, 0, 9, 2, 3, 0);
		panel.mkParaSet(DrawPanel.FSETS, 50, 0, 9, 0, 0, 0);
		panel.mkParaSet(DrawPanel.S_CHECKS, 100, 0, 9, 0, 0, 0);
		AppletHost.press(panel.programDlg, "Property");
		h.click(10, 40);
		DialogDstat ds = AppletHost.showing(DialogDstat.class);
		assertEquals(2, ds.selChanel.Terminal.getSelectedIndex());
		assertEquals(3, ds.selChanel.Slot.getSelectedIndex());
		AppletHost.press(ds, "OK");
		h.click(60, 40);
		DialogFSet fs = AppletHost.showing(DialogFSet.class);
		fs.myTxt0.setText("abc");
		AppletHost.press(fs, "OK");
		assertFalse(fs.isShowing());
		h.click(110, 40);
		DialogStrCheck sc = AppletHost.showing(DialogStrCheck.class);
		sc.selCheckValue.Limit.setText("\uFF71\uFF72");
		AppletHost.press(sc, "OK");
		String saved = panel.getAllVectPara();
		// Non-numeric FSet text is saved as 0.0, and each half-width kana character as its
		// Shift_JIS byte in four hex digits.
		assertTrue(saved, saved.contains(",0_term=2,0_slot=3,") && saved.contains(",1_sval=0.0,") && saved.contains(",2_valt_0=00B100B2,"));
	}

	@Test
	public void e4_movesAndDeletesAnItem() {
		AppletHost.press(panel.programDlg, "Set");
		h.click(25, 25);
		AppletHost.press(panel.programDlg, "Nop");
		h.click(75, 25);
		AppletHost.press(panel.programDlg, "Move");
		// Dropping at (130,60) puts the item in the cell at (100,50).
		h.drag(25, 25, 130, 60);
		assertEquals(100, panel.ProgItems.get(0).x);
		assertEquals(50, panel.ProgItems.get(0).y);
		AppletHost.press(panel.programDlg, "Delete");
		h.click(75, 25);
		assertEquals(1, panel.ProgItems.size());
		assertEquals(DrawPanel.SETS, panel.ProgItems.get(0).getModel());
	}

	@Test
	public void e6_clearsTheCanvas() {
		AppletHost.press(panel.programDlg, "Set");
		h.click(25, 25);
		// Set mode stays selected, so the second click places another item.
		h.click(75, 75);
		assertEquals(2, panel.ProgItems.size());
		AppletHost.press(h.app.fcontrols, "Clear");
		assertEquals(0, panel.ProgItems.size());
	}
}
