/*
 * Runs DrawMoni against an in-process FitDevice reached over TCP and checks each job through the
 * program's own controls. The jobs are live values, login, item placement and property editing,
 * moving and reordering, operating outputs, module status dialogs, page switching, grid, clear and
 * backup. device() starts the device, host() builds page parameters aimed at it, and start()
 * launches the applet and waits for the first poll. Tests either write device memory or tags and
 * await the items, or act on the panel and read the device back. stop() shuts everything down
 * after each test and fails it if any thread threw.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.DebugGraphics;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

// DrawMoni の各ジョブ (JOBS.md M1-M10) を、スタンドインの装置に対してプログラム自身の操作で確かめる
public class DrawMoniJobsTest {
	static final int CH = 0x3A0000 + 0x480 * 9 + 128;		// MMF グループ9 ラック0 のチャンネルデータ (スロットごとに16バイト)
	static final int INFO = 0x300000 + 8192 * 9 + 16;		// MMF グループ9 ラック0 のデバイス情報 (スロットごとに128バイト)
	/**
	 * Started either by start() on demand or by an explicit device() call.
	 */
	FitDevice dev;
	AppletHost host;
	DrawMoni moni;

	// スタンドインの装置を空きポートで起動する (kv: 設定の追加・上書き)。ここから後の捕まらない例外を数える
	void device(String... kv) throws Exception {
		// Clearing errors here makes the check in stop() cover only this test.
		AppletHost.errors.clear();
		Properties p = FitDevice.settings(null);
		// TCP port 0 is requested here; host() reads back the port actually used through
		// dev.tcpPort().
		p.setProperty("tcp.port", "0");
		p.setProperty("http.port", "-1");
		p.setProperty("log", "false");
		// Extra pairs are applied last, so they override the settings above, as mmfLogin does with
		// http.port.
		for (int i = 0; i < kv.length; i += 2) p.setProperty(kv[i], kv[i + 1]);
		dev = FitDevice.start(p);
	}

	// 装置につなぐページのパラメータ (既定は model=mmf、ログイン済みのクッキー)
	AppletHost host(String... kv) {
		// The defaults are the MMF model, a cookie treated as logged in, the device address and a
		// 100 ms interval. Later pairs replace them, and a null value stores null, which
		// getParameter returns just as it would for a missing parameter.
		host = new AppletHost("model", "mmf", "cookie", "NAME=3", "desthost", "127.0.0.1", "destport", "" + dev.tcpPort(), "interval", "100");
		for (int i = 0; i < kv.length; i += 2) host.params.put(kv[i], kv[i + 1]);
		return host;
	}

	// 装置 (なければ起動する) につないで DrawMoni を起動し、最初のポーリングを待つ
	void start(String... kv) throws Exception {
		// A device set up by an earlier device() call is kept, so a test can configure it first.
		if (dev == null) device();
		moni = host(kv).start(new DrawMoni());
		// A StatCount above 0 shows that at least one poll has been counted.
		AppletHost.await("first poll", () -> moni.StatCount > 0);
	}

	DispBase item(int i) {
		return moni.panel.MoniItems.get(i);
	}

	// アプレットのスレッドを止め、ウィンドウを閉じる
	void stopApplet() throws Exception {
		if (moni != null) {
			// threadFlg is cleared before the joins so both applet threads can leave their loops;
			// each join waits at most 10 s.
			moni.threadFlg = 0;
			moni.myTh1.join(10000);
			moni.myTh2.join(10000);
		}
		// Disposes every window, including property and message dialogs left open, so none carry
		// over to the next test.
		for (Window w : Window.getWindows()) w.dispose();
		// Called even when moni is null.
		SocClient.myClose();
	}

	@After
	public void stop() throws Exception {
		stopApplet();
		if (dev != null) dev.stop();
		// This check runs after shutdown, so exceptions raised while stopping also count; an empty
		// list prints as [].
		assertEquals("uncaught exceptions", "[]", AppletHost.errors.toString());
	}

	// M1: dispobj_N と page の項目が描かれ、装置に書いたチャンネル値・タグ・文字列タグ・モジュール状態が数回のポーリングで出る (mmf と ioa)
	@Test
	public void liveValuesFollowTheDevice() throws Exception {
		device();
		for (String model : new String[] { "mmf", "ioa" }) {
			// MMF pages use group 9 and IOA pages use group 0.
			String g = model.equals("mmf") ? "9" : "0";
			// Stores page 1 in device memory as a NUL-terminated parameter string.
			// pageTextLoadsItsPage puts MMF page 2 at 0x410000 + 2 * 0x2000.
			dev.write(model.equals("mmf") ? 0x410000 + 0x2000 : 0x101000 + 0x1000, ("0=fillbox,0_x=10,0_y=400,0_group=" + g + ",0_max=100,1=endPara,\0").getBytes(StandardCharsets.US_ASCII));
			start("model", model, "page", "1",
					"dispobj_0", "meter", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_group", g, "dispobj_0_slot", "1", "dispobj_0_chno", "2", "dispobj_0_max", "10000",
					"dispobj_1", "graph", "dispobj_1_x", "200", "dispobj_1_y", "10", "dispobj_1_max", "10000",
					"dispobj_1_0_group", g, "dispobj_1_0_term", "0", "dispobj_1_0_slot", "1", "dispobj_1_0_chno", "2",
					"dispobj_2", "tchart", "dispobj_2_x", "400", "dispobj_2_y", "10", "dispobj_2_0_tag", "5",
					"dispobj_2_0_group", g, "dispobj_2_0_term", "0", "dispobj_2_0_slot", "0", "dispobj_2_0_chno", "0", "dispobj_2_0_bit", "0",
					"dispobj_3", "text", "dispobj_3_x", "600", "dispobj_3_y", "10", "dispobj_3_stag_0", "4",
					"dispobj_4", "status", "dispobj_4_x", "10", "dispobj_4_y", "200", "dispobj_4_group", g);
			// Page items follow the five dispobj items, so the page's fill box is item 5.
			assertTrue(item(5) instanceof DispFillBox);
			// Slot records are 16 bytes and channels 2 bytes, little-endian. Slot 1 ch2 sits at
			// offset 16 + 4, and the bytes 0x34 0x02 give 0x234.
			dev.write(model.equals("mmf") ? CH + 16 + 4 : 0x380080 + 16 + 4, new byte[] { 0x34, 0x02 });	// ADI12-8 (スロット1) の ch2 = 0x234
			// Parameter tag numbers are one-based: the chart's _tag 5 reads tags[4], and _stag_0
			// of 4 reads STAG03, which appears in STagValue[3].
			dev.tags[4] = 7;
			dev.write(0x570000 + 3 * 0x800, "hello\0".getBytes(StandardCharsets.US_ASCII));	// STAG03
			DispStatus st = (DispStatus) item(4);
			// Item values are in hundredths, so a raw 0x234 is shown as 0x234 * 100.
			AppletHost.await(model + " channel and status", () -> item(0).value == 0x234 * 100 && ((DispGraph) item(1)).value[0] == 0x234 * 100
					&& st.deviceType[1] == 0x200 && (st.act[1] & 3) == 3);
			if (model.equals("mmf"))	// タグは MMF だけが読む
				AppletHost.await("tags", () -> ((DispTChart) item(2)).value[0] == 7 && moni.STagValue[3].equals("hello"));
			// Stopping inside the loop lets the second model start a new applet on the same
			// device.
			stopApplet();
		}
	}

	// M1: ページを離れて戻る (stop の後 start) と、ポーリングがまた装置の値を追う
	@Test
	public void liveValuesResumeAfterStopAndStart() throws Exception {
		start("dispobj_0", "meter", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_group", "9", "dispobj_0_slot", "1", "dispobj_0_chno", "2", "dispobj_0_max", "10000");
		// Calls stop and then start on the same instance; the new value is written only after the
		// restart.
		moni.stop();
		moni.start();
		dev.write(CH + 16 + 4, new byte[] { 0x34, 0x02 });
		AppletHost.await("values after start", () -> item(0).value == 0x234 * 100);
	}

	// M1: 表示角度 5 度・幅 0.25 のメーターとボリュームが止まらずに描かれ、目盛り数値は 11 個で最大値で終わる
	@Test
	public void meterAndVolumeScales() throws Exception {
		start();
		// Built directly rather than placed from the palette, so their settings can be changed
		// before any paint.
		DispMeter meter = new DispMeter(DrawPanel.METERS, moni.panel.myFrame(), moni.panel, 2);
		DispVolume volume = new DispVolume(DrawPanel.VOLUMES, moni.panel.myFrame(), moni.panel, 2);
		meter.mkParaSet(10, 10, 9, 0, 1, 2);
		volume.mkParaSet(10, 10, 9, 0, 1, 2);
		// An arc of 5 degrees and a max of 25, which is 0.25 in hundredths; the last label must
		// read 0.25.
		meter.PropDlg.rag = volume.PropDlg.rag = 5;
		meter.PropDlg.max = volume.PropDlg.max = 25;
		for (DispBase d : new DispBase[] { meter, volume }) {
			List<String> labels = new ArrayList<String>();
			// Only drawString is overridden, to collect the labels in order without drawing them.
			Graphics g = new DebugGraphics(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).getGraphics()) {
				public void drawString(String str, int x, int y) { labels.add(str); }
			};
			// Painting runs on a daemon thread with a 5 s join, so a paint that never ends fails
			// the test instead of hanging it.
			Thread t = new Thread(() -> d.myPaint(g));
			t.setDaemon(true);
			t.start();
			t.join(5000);
			assertFalse(d.getClass().getName() + " paints in time", t.isAlive());
			assertEquals(d.getClass().getName() + " " + labels, 11, labels.size());
			assertEquals("0.25", labels.get(10));
		}
	}

	// M2: MMF のログイン: cgi_passchk (ページのホストのHTTP) の応答で、正しいパスワードなら始まり、3回間違えると止まる
	@Test
	public void mmfLogin() throws Exception {
		device("http.port", "0");
		for (String password : new String[] { "admin", "wrong" }) {
			// There is no cookie, so the login dialog opens; pageHost points the applet's HTTP
			// requests at the device's HTTP port.
			host("edit", "ok", "cookie", null).pageHost = "127.0.0.1:" + dev.httpPort();
			DrawMoni m = new DrawMoni();
			// host.start runs on its own thread because the login dialog blocks it until login
			// ends.
			Thread t = new Thread(() -> host.start(m));
			t.start();
			// The wrong password is entered three times, and each rejection message is closed with
			// OK.
			for (int i = 0; i < (password.equals("wrong") ? 3 : 1); i++) {
				MmfLoginDlg login = AppletHost.window(MmfLoginDlg.class);
				AppletHost.edt(() -> { login.UsrName.setText("admin"); login.Passwd.setText(password); });
				AppletHost.press(login.myOK);
				if (password.equals("wrong")) AppletHost.press(MyMessageDlg1.class, "OK");
			}
			t.join(10000);
			assertFalse(t.isAlive());
			if (password.equals("admin")) AppletHost.await("polling after login", () -> m.StatCount > 0);
			else assertEquals("stopped and removed", 0, m.threadFlg + m.getComponentCount());
			moni = m;
			stopApplet();
		}
	}

	// M2: ログイン (cgi_passchk) とヘルプ (reqview) の応答で、読み込みの区切りに掛かる2バイト文字 (Shift_JIS) が読める
	@Test
	public void twoByteCharacterAtTheEndOfAReadChunk() throws Exception {
		start();
		// The 1499 padding bytes put the character's two Shift_JIS bytes at offsets 1499 and 1500,
		// across a 1500-byte boundary.
		String pad = new String(new char[1499]).replace('\0', 'x'), cookie = "<META HTTP-EQUIV=\"Set-Cookie\" CONTENT=\"NAME=3; path=/\">";
		byte[] page = (pad + "\u3042" + cookie).getBytes("Shift_JIS");
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers every path with the same page and its exact length.
		http.createContext("/", x -> { x.sendResponseHeaders(200, page.length); x.getResponseBody().write(page); x.close(); });
		http.start();
		try {
			String server = "127.0.0.1:" + http.getAddress().getPort();
			// myURLConnection must return the two bytes as new String(page, 1499, 2) decodes them,
			// while the help dialog must show the character itself.
			assertEquals(pad + new String(page, 1499, 2) + cookie, moni.myURLConnection(server, "/cgi-bin/cgi_passchk.cgi", "T1=admin&T2=admin&B1=send&lang=ENG"));
			OnlineHelpDlg help = new OnlineHelpDlg(host.frame, moni.panel, "Help", 1, 0);
			assertEquals(0, help.myURLConnection(server, ""));
			assertEquals(pad + "\u3042" + cookie, help.helpText.getText());
		} finally {
			http.stop(0);
		}
	}

	// M3: 各種類の項目をパレットで置き、プロパティのダイアログ (色は色選択ダイアログ) で編集する
	@Test
	public void placeAndEditEachItemType() throws Exception {
		start("edit", "ok", "ImageSupport", "on", "imageName0", "a.gif", "imageName1", "b.gif");
		String[] types = { "Text", "Meter", "Graph", "TChart", "FillBox", "Slider", "Switch", "Seg7", "Volume", "Status", "Page Text", "Action Text", "Image" };
		// The image Choice is the last control in moni.controls.
		Choice images = (Choice) moni.controls.getComponent(moni.controls.getComponentCount() - 1);
		// Choice.select fires no item event, so the listeners are called directly.
		AppletHost.edt(() -> {	// Image: で2枚目の画像を選ぶ
			images.select("b.gif");
			for (ItemListener l : images.getItemListeners()) l.itemStateChanged(new ItemEvent(images, ItemEvent.ITEM_STATE_CHANGED, "b.gif", ItemEvent.SELECTED));
		});
		for (int i = 0; i < types.length; i++) {
			AppletHost.press(AppletHost.button(moni.panel.paintDlg, types[i]));
			// Places five items per row, 160 px apart; each click places the type chosen in the
			// palette.
			AppletHost.click(moni.panel, 10 + 160 * (i % 5), 10 + 160 * (i / 5));
			assertEquals(types[i], i + 1, moni.panel.MoniItems.size());
			// Model numbers run up from DrawPanel.TEXTS in palette order.
			assertEquals(types[i], DrawPanel.TEXTS + i, item(i).getModel());
		}
		BufferedImage shot = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		item(12).myPaint(shot.getGraphics());
		// Host images are filled with a single colour chosen by URL, so a pixel just inside the
		// image item must match moni.getImage(1), the b.gif selected above.
		assertEquals(((BufferedImage) moni.getImage(1)).getRGB(0, 0), shot.getRGB(item(12).x + 1, item(12).y + 1));
		// In Property mode, clicking an item opens its dialog.
		AppletHost.press(AppletHost.button(moni.panel.paintDlg, "Property"));
		for (int i = 0; i < types.length; i++) {
			String before = item(i).saveParaSet(0);
			AppletHost.click(moni.panel, item(i).x + 1, item(i).y + 1);
			Dialog prop = null;
			// The last showing dialog other than the palette is taken as the item's property
			// dialog.
			for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof Dialog && w != moni.panel.paintDlg) prop = (Dialog) w;
			assertNotNull(types[i], prop);
			Window colors = AppletHost.button(prop, "select..") != null ? prop : null;
			if (colors == null) {	// Action Text と Image は Event1 の中
				AppletHost.press(AppletHost.button(prop, "Event1"));
				for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof Dialog && w != prop && w != moni.panel.paintDlg) colors = w;
			}
			String expect = "_bit=3";	// Image: Event1 のビット
			if (AppletHost.button(colors, "select..") != null) {
				AppletHost.press(AppletHost.button(colors, "select.."));
				ColorSelDlg sel = AppletHost.window(ColorSelDlg.class);
				AppletHost.mouse(sel.myCanvas, MouseEvent.MOUSE_CLICKED, 30, 30);
				AppletHost.press(sel.myOK);
				// The expected text is the chosen colour in uppercase hex with leading zeros
				// dropped, the form that saveParaSet writes.
				expect = "color=" + Integer.toHexString(Integer.parseInt(sel.getColorStr(), 16)).toUpperCase();
			} else {
				// Image has no colour button, so its Event1 bit Choice, the fourth component, is
				// set to 3 instead.
				Choice bit = (Choice) colors.getComponent(3);
				AppletHost.edt(() -> bit.select(3));
			}
			// The Event1 dialog is closed before the property dialog.
			if (colors != prop) AppletHost.press(AppletHost.button(colors, "OK"));
			AppletHost.press(AppletHost.button(prop, "OK"));
			// The value must be new: absent before and present after OK.
			assertFalse(types[i] + ": " + before, before.contains(expect));
			assertTrue(types[i] + ": " + item(i).saveParaSet(0), item(i).saveParaSet(0).contains(expect));
			assertFalse(types[i], prop.isShowing());
		}
	}

	// M3: Stack32Support のページで端子1に置いたメーターを、Stack32Support なしのページで開く
	@Test
	public void itemOfTerminalOneOpensWithoutStack32() throws Exception {
		start("edit", "ok", "dispobj_0", "meter", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_group", "9", "dispobj_0_term", "1", "dispobj_0_slot", "2");
		DialogMeter d = ((DispMeter) item(0)).PropDlg;
		d.setValue2F();
		// Slot index 2 must still be selected for a terminal 1 item when Stack32Support is off.
		assertEquals(2, d.selChanel.Slot.getSelectedIndex());
	}

	// M3: プロパティで数値でない入力 (文字・空) のフィールドは元の値のまま、ほかのフィールドは反映され、OK で閉じる
	@Test
	public void propertyKeepsNonNumericFields() throws Exception {
		start("edit", "ok", "ImageSupport", "on", "imageName0", "a.gif");
		String[] types = { "Meter", "Seg7", "Volume", "Page Text", "Image", "Action Text" };
		for (int i = 0; i < types.length; i++) {
			AppletHost.press(AppletHost.button(moni.panel.paintDlg, types[i]));
			AppletHost.click(moni.panel, 10 + 160 * (i % 3), 10 + 160 * (i / 3));
		}
		AppletHost.press(AppletHost.button(moni.panel.paintDlg, "Property"));
		DialogMeter meter = ((DispMeter) item(0)).PropDlg;
		DialogSeg7 seg7 = ((DispSeg7) item(1)).PropDlg;
		DialogVolume volume = ((DispVolume) item(2)).PropDlg;
		DialogPText ptext = ((DispPText) item(3)).PropDlg;
		DialogImage image = ((DispImage) item(4)).PropDlg;
		int width = meter.width, bg = meter.BkColor.getRGB(), height = seg7.height, rag = volume.rag, size = ptext.MsgFont.getSize(), width4 = image.width;
		// Each row is a dialog followed by field and text pairs. "x", "abc" and the empty string
		// must leave their field's value as it was, while the numbers and colours must be taken.
		Object[][] typed = { { meter, meter.myTxt1, "x", meter.myTxtbg, "", meter.myTxt7, "20" }, { seg7, seg7.myTxt2, "", seg7.myTxt1, "55" },
				{ volume, volume.myTxt6, "abc", volume.myTxtfg, "00FF00" }, { ptext, ptext.myTxt5, "x", ptext.myTxtfg, "0000FF" }, { image, image.myTxt1, "x", image.myTxt2, "33" } };
		for (int i = 0; i < typed.length; i++) {
			Object[] t = typed[i];
			AppletHost.click(moni.panel, item(i).x + 1, item(i).y + 1);
			AppletHost.window(((Dialog) t[0]).getClass());
			AppletHost.edt(() -> { for (int k = 1; k < t.length; k += 2) ((java.awt.TextField) t[k]).setText((String) t[k + 1]); });
			if (i == 4) {	// Image の Event1 の Limit も文字にする (保存で読む)
				AppletHost.press(AppletHost.button(image, "Event1"));
				ImageCtl ev = AppletHost.window(ImageCtl.class);
				AppletHost.edt(() -> ev.Limit_setText("x"));
				AppletHost.press(ev.myOK);
			}
			AppletHost.press(AppletHost.button((Dialog) t[0], "OK"));
			assertFalse(types[i], ((Dialog) t[0]).isShowing());
		}
		// After OK, the meter keeps its width and background and gets font size 20. Seg7 gets
		// width 55 and keeps its height. Volume keeps its angle and takes colour 00FF00. Page text
		// keeps its size and takes colour 0000FF. Image keeps its width and gets height 33.
		assertEquals(Arrays.asList(width, bg, 20, 55, height, rag, 0x00FF00, size, 0x0000FF, width4, 33), Arrays.asList(meter.width, meter.BkColor.getRGB(), meter.MsgFont.getSize(),
				seg7.width, seg7.height, volume.rag, volume.FrColor.getRGB() & 0xFFFFFF, ptext.MsgFont.getSize(), ptext.FrColor.getRGB() & 0xFFFFFF, image.width, image.height));
		// A non-numeric Event1 limit is saved as 0.
		assertTrue(item(4).saveParaSet(0).contains("_0_limit=0,"));
		DialogAtext atext = ((DispAtext) item(5)).PropDlg;	// Action Text の Event1: 文字色は元のまま、ビットは反映
		AppletHost.click(moni.panel, item(5).x + 1, item(5).y + 1);
		AppletHost.press(AppletHost.button(AppletHost.window(DialogAtext.class), "Event1"));
		TextCtl ev = AppletHost.window(TextCtl.class);
		int fg = ev.FrColor.getRGB();
		// The bad colour "zz" must leave the old text colour, while bit 2 is applied.
		AppletHost.edt(() -> { ev.myTxtfg.setText("zz"); ev.chBit.select(2); ev.Atext.setText("on"); ev.Limit.setText("x"); });
		AppletHost.press(ev.myOK);
		assertFalse(ev.isShowing());
		assertEquals(Arrays.asList(fg, 2), Arrays.asList(ev.FrColor.getRGB(), ev.selBit));
		AppletHost.press(AppletHost.button(atext, "OK"));
		assertTrue(item(5).saveParaSet(0).contains("_0_limit=0,"));
	}

	// M4: 項目の移動・削除・並べ替えとアイテムリスト (項目はパレットにある全種類を置く、ImageSupport なし)
	@Test
	public void moveDeleteReorderAndItemList() throws Exception {
		start("edit", "ok");
		int n = 0;
		// Presses every palette button present; without ImageSupport there are 11.
		for (Button b : moni.panel.paintDlg.ObjBuuton) if (b != null) {
			AppletHost.press(b);
			AppletHost.click(moni.panel, 10 + 160 * (n % 5), 10 + 160 * (n / 5));
			assertEquals(b.getLabel(), ++n, moni.panel.MoniItems.size());
		}
		assertEquals(11, n);
		DispBase meter = item(1);
		AppletHost.press(AppletHost.button(moni.panel.paintDlg, "Move"));
		// The meter was placed at (170, 10). Pressing inside it and dragging by (10, 20) moves it
		// to (180, 30).
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_PRESSED, 175, 15);
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_DRAGGED, 185, 35);
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_RELEASED, 185, 35);
		assertEquals(180, meter.x);
		assertEquals(30, meter.y);
		String[] order = { "Top", "Bottom", "Up", "Down" };
		// The expected index after each mode: Top puts it at the end of MoniItems, Bottom at 0, Up
		// one step later at 1, and Down back at 0.
		int[] at = { n - 1, 0, 1, 0 };
		for (int i = 0; i < order.length; i++) {
			AppletHost.press(AppletHost.button(moni.panel.paintDlg, order[i]));
			AppletHost.click(moni.panel, 185, 35);
			assertEquals(order[i], at[i], moni.panel.MoniItems.indexOf(meter));
		}
		AppletHost.press(AppletHost.button(moni.panel.paintDlg, "Delete"));
		AppletHost.click(moni.panel, 185, 35);
		assertFalse(moni.panel.MoniItems.contains(meter));
		AppletHost.press(AppletHost.button(moni.fcontrols, "Item List"));
		ItemListDialog list = AppletHost.window(ItemListDialog.class);
		assertEquals(n - 1, list.itemList.getItemCount());
		// The list is MoniItems in reverse order. Page Text, placed last at (10, 330), comes
		// first, with coordinates zero-padded to three digits.
		assertEquals("(010,330)=Page Text", list.itemList.getItem(0));	// 一番上に描かれる項目から
		DispBase text = item(0);
		int bottom = n - 2;
		// select fires no event, so the panel's selection index is set too; the bottom line is
		// MoniItems[0].
		AppletHost.edt(() -> { list.itemList.select(bottom); moni.panel.ItemListSelNo = bottom; });
		AppletHost.press(list.myTop);
		// Top in the list moves the item to the end of MoniItems, which is drawn last.
		assertEquals(text, item(bottom));
		AppletHost.edt(() -> { list.itemList.select(0); moni.panel.ItemListSelNo = 0; });
		// The first line is now that same text item, so Delete removes it.
		AppletHost.press(list.myDelete);
		assertFalse(moni.panel.MoniItems.contains(text));
		assertEquals(n - 2, list.itemList.getItemCount());
	}

	// M3: 色選択の画面で、最後のブロックより右下の余白を押すと最後のブロックの色になる
	@Test
	public void colourClickBesideTheLastBlock() throws Exception {
		AppletHost.errors.clear();
		host = new AppletHost();
		host.frame.setVisible(true);
		ColorSelDlg sel = new ColorSelDlg(host.frame, null, 0);
		// addNotify makes the dialog displayable without showing it, so the canvas can be sized.
		AppletHost.edt(() -> { sel.addNotify(); sel.myCanvas.setSize(300, 200); });	// ブロックは 42x7 = 294 px, 24x8 = 192 px
		assertEquals(300, sel.myCanvas.getWidth());
		// The point (297, 197) lies right of and below the last 42x24 block, in the 6 px and 8 px
		// margins.
		AppletHost.mouse(sel.myCanvas, MouseEvent.MOUSE_CLICKED, 297, 197);
		// The result must be the bottom-right block's colour, compared as 24-bit RGB.
		assertEquals(sel.myCanvas.dispColor[SelCanvas.X_BLOCK - 1][SelCanvas.Y_BLOCK - 1].getRGB() & 0xffffff, Integer.parseInt(sel.getColorStr(), 16));
	}

	// M6: 操作モードでスイッチ・スライダ・ボリューム・7セグを操作すると、チャンネルかタグが装置に書かれ、項目がその値を示す
	@Test
	public void operateOutputs() throws Exception {
		start("dispobj_0", "switch", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_group", "9", "dispobj_0_slot", "0", "dispobj_0_inout", "1", "dispobj_0_bit", "2",
				"dispobj_1", "slider", "dispobj_1_x", "150", "dispobj_1_y", "10", "dispobj_1_group", "9", "dispobj_1_slot", "2", "dispobj_1_chno", "1", "dispobj_1_inout", "1", "dispobj_1_max", "100",
				"dispobj_2", "volume", "dispobj_2_x", "300", "dispobj_2_y", "10", "dispobj_2_group", "9", "dispobj_2_tag", "11", "dispobj_2_inout", "1", "dispobj_2_max", "100",
				"dispobj_3", "seg7", "dispobj_3_x", "450", "dispobj_3_y", "10", "dispobj_3_group", "9", "dispobj_3_tag", "21", "dispobj_3_max", "1000");
		// Waits until slot 2's module type is known before any click acts on it.
		AppletHost.await("modules known", () -> moni.alldev[9][0][2].deviceType == 0x201);
		AppletHost.click(moni.panel, 15, 15);	// スイッチ: DIO-8/8 (スロット0) の出力のビット2
		// Bit 2 of slot 0's output is 1 << 2 = 4, stored at CH + 1 and shown as the item's value.
		AppletHost.await("switch", () -> dev.mem[CH + 1] == 4 && item(0).value == 4);
		// The slider box is 100 px tall from y = 10 with a max of 100 (10000). y 35 gives 75 and y
		// 60 gives 50, which is written to slot 2 ch1 at CH + 2 * 16 + 2 and shown as 5000.
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_PRESSED, 160, 35);	// スライダ: DAI12-4 (スロット2) ch1 を 75 から 50 へ
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_DRAGGED, 160, 60);
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_RELEASED, 160, 60);
		AppletHost.await("slider", () -> dev.mem[CH + 2 * 16 + 2] == 50 && item(1).value == 5000);
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_PRESSED, 330, 80);	// ボリューム: 左下の端 (0) から左上 (1/3) へ、TAG10
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_DRAGGED, 330, 40);
		AppletHost.mouse(moni.panel, MouseEvent.MOUSE_RELEASED, 330, 40);
		// Tag 11 is index 10. One third of the range is 33.3, accepted within 0.1, and the item
		// value is that tag times 100.
		AppletHost.await("volume", () -> Math.abs(dev.tag(0, 10) - 33.3f) < 0.1f && item(2).value == (int) (dev.tag(0, 10) * 100));
		// Tag 21 is index 20, and 12.5 is shown as 1250.
		AppletHost.click(moni.panel, 455, 15);	// 7セグ: 設定ダイアログで TAG20 = 12.5
		DialogSetSeg7 set = AppletHost.window(DialogSetSeg7.class);
		AppletHost.edt(() -> set.myTxt1.setText("12.5"));
		AppletHost.press(set.myOK);
		AppletHost.await("seg7", () -> dev.tag(0, 20) == 12.5f && item(3).value == 1250);
	}

	// M6: 7セグの設定ダイアログで整数部のない値 (.5) を入れると、その値がタグに書かれる
	@Test
	public void seg7SetsValueWithoutIntegerPart() throws Exception {
		start("dispobj_0", "seg7", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_group", "9", "dispobj_0_tag", "21", "dispobj_0_max", "1000");
		AppletHost.click(moni.panel, 15, 15);
		DialogSetSeg7 set = AppletHost.window(DialogSetSeg7.class);
		AppletHost.edt(() -> set.myTxt1.setText(".5"));
		AppletHost.press(set.myOK);
		// ".5" must be read as 0.5 and shown as 50.
		AppletHost.await("seg7", () -> dev.tag(0, 20) == 0.5f && item(0).value == 50);
	}

	// M7: Status 項目の Device Type 列で各モジュールの設定ダイアログ、Run 列で Start/Stop が開き、OK でデバイス情報が装置に書かれる
	@Test
	public void statusDialogsWriteDeviceInfo() throws Exception {
		// Adds module codes for slots 4 to 6; the test expects slots 1 to 6 to open the six
		// dialogs listed next, in that order.
		device("module.0.4", "0101", "module.0.5", "0209", "module.0.6", "0300");
		start("dispobj_0", "status", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_group", "9");	// スロット0-7 の8行
		DispStatus st = (DispStatus) item(0);
		AppletHost.await("status drawn", () -> st.fontHeight > 0 && st.deviceType[6] == 0x300);
		List<Class<? extends Dialog>> dialogs = Arrays.asList(DialogStatusADDA.class, DialogStatusADDA.class, DialogStatusPTI.class, DialogStatusDI.class,
				DialogStatusSSI.class, DialogStatusCNT.class, DialogStatusSTSP.class);
		byte[] marks = new byte[16];
		Arrays.fill(marks, (byte) 0x55);
		for (int k = 0; k < dialogs.size(); k++) {
			// Visits slots 1 to 6 in column 1, then slot 1 again in column 4, whose dialog offers
			// Stop.
			int slot = k < 6 ? k + 1 : 1, column = k < 6 ? 1 : 4;	// 最後は ADI12-8 の Run 列
			// Clicks the middle of the column; rows are one font height tall and slot s sits in
			// row s + 1.
			AppletHost.click(moni.panel, 10 + (st.xPosiDot[column] + st.xPosiDot[column + 1]) / 2, 10 + st.fontHeight * (slot + 1) + st.fontHeight / 2);
			Dialog d = AppletHost.window(dialogs.get(k));
			// Fills the slot's info with 0x55 bytes first, so a match afterwards shows that OK
			// wrote the dialog's values back.
			dev.write(INFO + 128 * slot, marks);	// OK が書き戻すまでの目印
			AppletHost.press(AppletHost.button(d, k < 6 ? "OK" : "Stop"));
			assertArrayEquals(d.getTitle(), Arrays.copyOf(moni.alldev[9][0][slot].devInfo, 16), dev.read(INFO + 128 * slot, 16));
		}
		// The first info byte of slot 1 is 0 once Stop has run.
		assertEquals(0, dev.mem[INFO + 128]);	// 動作中だった ADI12-8 を止めた
	}

	// M7: DI と CNT のチャンネル設定: 数値でない入力のフィルタは元の値のまま、負の初期カウント値はそのまま装置に書かれる
	@Test
	public void statusChannelDialogsWriteWhatIsTyped() throws Exception {
		device("module.0.4", "0101", "module.0.6", "0300");
		// The starting filters are 9 for IN00 of slot 4 and 0x1234, little-endian, for CH0 of slot
		// 6.
		dev.write(INFO + 128 * 4 + 16, new byte[] { 9 });	// DI-16 の IN00 のフィルタ
		dev.write(INFO + 128 * 6 + 16 + 8, new byte[] { 0x34, 0x12 });	// CNT24-2 の CH0 のフィルタ
		start("dispobj_0", "status", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_group", "9");
		DispStatus st = (DispStatus) item(0);
		AppletHost.await("status drawn", () -> st.fontHeight > 0 && st.deviceType[6] == 0x300);
		// Row 5 is slot 4; row 7 below is slot 6.
		AppletHost.click(moni.panel, 10 + (st.xPosiDot[1] + st.xPosiDot[2]) / 2, 10 + st.fontHeight * 5 + st.fontHeight / 2);
		DialogStatusDI di = AppletHost.window(DialogStatusDI.class);
		AppletHost.press(di.myCH0);
		DialogStatusDICh dich = AppletHost.window(DialogStatusDICh.class);
		AppletHost.edt(() -> { dich.DigFilterVal[0].setText("x"); dich.DigFilterVal[1].setText("7"); });
		AppletHost.press(dich.myOK);
		AppletHost.press(di.myOK);
		AppletHost.click(moni.panel, 10 + (st.xPosiDot[1] + st.xPosiDot[2]) / 2, 10 + st.fontHeight * 7 + st.fontHeight / 2);
		DialogStatusCNT cnt = AppletHost.window(DialogStatusCNT.class);
		AppletHost.press(cnt.myCH0);
		DialogStatusCNTCh cntch = AppletHost.window(DialogStatusCNTCh.class);
		AppletHost.edt(() -> { cntch.InitCntVal.setText("-2"); cntch.DigFilterVal.setText(""); });
		AppletHost.press(cntch.myOK);
		AppletHost.press(cnt.myOK);
		// IN00 keeps 9 after "x", and IN01 takes 7.
		assertArrayEquals(new byte[] { 9, 7 }, dev.read(INFO + 128 * 4 + 16, 2));
		// -2 is written as a 4-byte little-endian two's-complement value at offset 16 + 2.
		assertArrayEquals(new byte[] { -2, -1, -1, -1 }, dev.read(INFO + 128 * 6 + 16 + 2, 4));
		// The empty filter leaves 0x1234 unchanged.
		assertArrayEquals(new byte[] { 0x34, 0x12 }, dev.read(INFO + 128 * 6 + 16 + 8, 2));
	}

	// M8: 操作モードでページテキストを押すと、そのページを装置から読んで描き直す (表示モードでも)
	@Test
	public void pageTextLoadsItsPage() throws Exception {
		device();
		// Page 2 holds a single fill box at (200, 100).
		dev.write(0x410000 + 2 * 0x2000, "0=fillbox,0_x=200,0_y=100,0_group=9,0_max=100,1=endPara,\0".getBytes(StandardCharsets.US_ASCII));
		start("dispobj_0", "ptext", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_page", "2", "dispobj_0_msg", "Page3");
		AppletHost.await("page text drawn", () -> item(0).GetWidth() > 0);
		// There is no edit parameter, so the click acts in operation mode and replaces the current
		// items with page 2.
		AppletHost.click(moni.panel, 12, 12);
		assertEquals(2, moni.CurPage);
		assertEquals(1, moni.panel.MoniItems.size());
		assertTrue(item(0) instanceof DispFillBox);
		assertEquals(200, item(0).x);
	}

	// M10: グリッドの切り替え、クリア、バックアップ・リストアのページを開く
	@Test
	public void gridClearAndBackup() throws Exception {
		start("edit", "ok", "dispobj_0", "meter", "dispobj_0_x", "10", "dispobj_0_y", "10", "dispobj_0_group", "9", "dispobj_0_max", "100");
		// The button label toggles between Grid on and Grid off as GridFuncFlg moves between 1 and
		// 0.
		Button grid = AppletHost.button(moni.fcontrols, "Grid on");
		AppletHost.press(grid);
		assertEquals(1, moni.panel.GridFuncFlg);
		assertEquals("Grid off", grid.getLabel());
		AppletHost.press(grid);
		assertEquals(0, moni.panel.GridFuncFlg);
		// Clear removes every item.
		AppletHost.press(AppletHost.button(moni.fcontrols, "Clear"));
		assertEquals(0, moni.panel.MoniItems.size());
		AppletHost.press(AppletHost.button(moni.fcontrols, "Backup"));
		AppletHost.press(MoniBackupDialog.class, "Backup");
		AppletHost.press(MoniBackupDialog.class, "Restore");
		AppletHost.press(MoniBackupDialog.class, "Exit");
		// Backup and Restore open pages through showDocument, which the host records; Exit adds no
		// URL.
		assertEquals("[http://localhost/moni_backup.php?lang=en, http://localhost/moni_restore.php?lang=en]", host.shown.toString());
	}
}
