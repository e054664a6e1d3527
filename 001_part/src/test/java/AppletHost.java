/*
 * Test harness that hosts EditCtrl in a Frame as its own applet stub and context, feeding it
 * applet parameters from a map and recording every page it asks to show. editor starts a FitDevice
 * on a free port, fills in the parameters that open the editor connected to it, and starts the
 * applet. close stops the applet threads, then closes the socket client, the frame and the device.
 * The static helpers drive AWT directly: they call listeners on the calling thread, poll the
 * window list for dialogs and press OK on modal dialogs from outside the blocked thread.
 */
import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

// テスト用の土台: EditCtrl を Frame に載せて起動し、装置の代わり (FitDevice) につなぐ
class AppletHost implements AppletStub, AppletContext {
	/**
	 * Applet parameters served by getParameter; absent names give null.
	 */
	final Map<String, String> p = new HashMap<>();
	final List<String> shown = new ArrayList<>();	// showDocument で開かれたページ
	final EditCtrl app = new EditCtrl();
	final Frame frame = new Frame("EditCtrl");
	FitDevice dev;

	// JNLP のパラメータに kv を足し、空きポートで起動した装置につないで編集モードで開く
	static AppletHost editor(String... kv) throws Exception {
		AppletHost h = new AppletHost();
		h.dev = FitDevice.start(0, -1);
		h.p.put("edit", "ok");
		h.p.put("FileSupport", "on");
		h.p.put("CanSupport", "on");
		h.p.put("desthost", "127.0.0.1");
		h.p.put("destport", "" + h.dev.tcpPort());
		// Pairs from kv are put after the defaults, so they override them; an odd count throws.
		for (int i = 0; i < kv.length; i += 2) h.p.put(kv[i], kv[i + 1]);
		return h.start(900, 600);
	}

	AppletHost start(int w, int h) {
		// The stub is set before init so the applet can read its parameters; init and start run on
		// this thread.
		app.setStub(this);
		frame.add(app);
		frame.setSize(w, h);
		frame.setVisible(true);
		app.init();
		app.start();
		return this;
	}

	void close() throws InterruptedException {
		// Clearing threadFlg, interrupting and then joining each started thread makes close wait
		// until both have ended; threads never created are skipped.
		app.threadFlg = 0;
		for (Thread t : new Thread[] { app.myTh1, app.myTh2 }) {
			if (t == null) continue;
			t.interrupt();
			t.join();
		}
		SocClient.myClose();
		frame.dispose();
		if (dev != null) dev.stop();
	}

	// 装置のメモリに NUL 終端の文字列を置く
	void put(int addr, String text) {
		// ISO-8859-1 gives one byte per character; characters outside it become '?'.
		dev.write(addr, (text + "\0").getBytes(StandardCharsets.ISO_8859_1));
	}

	// DrawPanel をマウスで押して離す (from から to へドラッグ)
	void click(int x, int y) {
		drag(x, y, x, y);
	}

	void drag(int x0, int y0, int x1, int y1) {
		DrawPanel c = app.panel;
		// The drag event is sent only when the point changes, so a click is a press and a release
		// at the same place.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x0, y0, 1, false, MouseEvent.BUTTON1));
		if (x0 != x1 || y0 != y1)
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, MouseEvent.BUTTON1_DOWN_MASK, x1, y1, 0, false));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
	}

	// コンテナ内のボタン (ラベル順)
	static List<Button> buttons(Container c) {
		List<Button> l = new ArrayList<>();
		// Depth first in component order, descending into nested containers.
		for (Component k : c.getComponents()) {
			if (k instanceof Button) l.add((Button) k);
			else if (k instanceof Container) l.addAll(buttons((Container) k));
		}
		return l;
	}

	static List<String> labels(List<Button> l) {
		List<String> s = new ArrayList<>();
		for (Button b : l) s.add(b.getLabel());
		return s;
	}

	static Button button(Container c, String label) {
		for (Button b : buttons(c)) if (b.getLabel().equals(label)) return b;
		throw new AssertionError("no button " + label);
	}

	// ボタンのリスナーを呼ぶ (押したのと同じ)
	static void press(Button b) {
		// Listeners run on this thread, not the event thread, so press returns only after they do;
		// a listener that opens a modal dialog blocks here.
		for (ActionListener l : b.getActionListeners()) l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static void press(Container c, String label) {
		press(button(c, label));
	}

	// モーダルダイアログを開くボタンは別スレッドで押す
	static Thread pressLater(Container c, String label) {
		Button b = button(c, label);
		Thread t = new Thread(() -> press(b));
		// Daemon, so a press that never returns does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	// 別スレッドで押したボタンが戻るまで、開いたモーダルダイアログ (警告) の OK を押す
	static void pressOkWhileBlocked(Thread t) throws InterruptedException {
		// Every 50 ms presses OK on each showing modal dialog until the thread ends; if no dialog
		// appears it only waits.
		while (t.isAlive()) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) press(settled((Dialog) w), "OK");
			t.join(50);
		}
	}

	// 別スレッドの show() がモーダルのループに入る前に閉じると、そのスレッドは戻らない: 少し待ってから操作する
	static Dialog settled(Dialog d) throws InterruptedException {
		// Non-modal dialogs are returned at once.
		if (d.isModal()) Thread.sleep(200);
		return d;
	}

	// Choice で選び、リスナーに知らせる
	static void choose(Choice c, int i) {
		c.select(i);
		// Choice.select does not fire item events, so the listeners are called here with the new
		// selection.
		for (ItemListener l : c.getItemListeners()) l.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getSelectedItem(), ItemEvent.SELECTED));
	}

	static <T extends Dialog> T showing(Class<T> type) throws InterruptedException {
		return type.cast(showing(w -> type.isInstance(w)));
	}

	static Dialog showing(Predicate<Dialog> which) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 s, and returns the first showing dialog that
		// matches, after settling it.
		for (int n = 0; n < 100; n++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && which.test((Dialog) w)) return settled((Dialog) w);
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog shown");
	}

	static void await(BooleanSupplier cond) throws InterruptedException {
		// Waits up to about 5 s, then asserts the condition once more, so a late success still
		// passes.
		for (int n = 0; n < 100 && !cond.getAsBoolean(); n++) Thread.sleep(50);
		assertTrue(cond.getAsBoolean());
	}

	// AppletStub
	public boolean isActive() { return true; }
	/**
	 * The fixed URL always parses; the null branch is there only because the URL constructor
	 * declares a checked exception.
	 */
	public URL getDocumentBase() { try { return new URL("http://127.0.0.1/"); } catch (Exception e) { return null; } }
	public URL getCodeBase() { return getDocumentBase(); }
	public String getParameter(String name) { return p.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int w, int h) {}

	// AppletContext: 開かれたページを記録する
	public void showDocument(URL url) { shown.add(url.toString()); }
	public void showDocument(URL url, String target) { shown.add(url.toString()); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.emptyEnumeration(); }
	public void showStatus(String status) {}
	public void setStream(String key, InputStream stream) {}
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
