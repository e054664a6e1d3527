import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

// テスト用のアプレットホスト: ページのパラメータを渡し、Frameの中でアプレットを起動する
class AppletHost implements AppletStub {
	final Map<String, String> params = new HashMap<String, String>();
	final Frame frame = new Frame("host");
	// ページのホスト名: DrawMoni は getHost() から http://ホスト名/パス を組み立てるので、"127.0.0.1:ポート" とすればそのポートのHTTPにつながる
	String pageHost = "localhost";
	// showDocument で開かれたURL
	final List<URL> shown = new ArrayList<URL>();
	// EDT や更新スレッドで捕まらなかった例外（テストの終わりに確かめる）
	static final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());
	static {
		// Installed once, when the class loads. Nothing in this class clears errors, so tests
		// clear it themselves.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> { errors.add(e); e.printStackTrace(); });
	}

	AppletHost(String... kv) {
		// Arguments come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last name.
		for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
	}

	<T extends Applet> T start(T applet) {
		// The stub must be set before init, because Applet.getParameter and getCodeBase go through
		// it. The frame is shown before init so the applet already has a displayable parent.
		applet.setStub(this);
		frame.add("Center", applet);
		frame.setSize(800, 600);
		frame.setVisible(true);
		applet.init();
		applet.start();
		// validate lays out the components added during init and start.
		frame.validate();
		return applet;
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase() {
		try {
			// Every URL built on this base gets pageHost as both host and authority, with port -1,
			// so a port written into pageHost stays part of the host text. openConnection throws,
			// so these URLs are only usable for their parts.
			return new URL(null, "http://localhost/", new URLStreamHandler() {
				protected URLConnection openConnection(URL u) { throw new UnsupportedOperationException(); }
				protected void parseURL(URL u, String spec, int start, int limit) {
					super.parseURL(u, spec, start, limit);
					setURL(u, "http", pageHost, -1, pageHost, null, u.getPath(), u.getQuery(), u.getRef());
				}
			});
		} catch (Exception e) { throw new RuntimeException(e); }
	}
	public String getParameter(String name) { return params.get(name); }
	// showDocument を記録し、getImage には名前ごとに色の違う16x16の画像を返す
	public AppletContext getAppletContext() {
		// The showDocument URL is recorded. getImage returns a new 16x16 image filled with a
		// colour taken from the URL's hash, so the same URL always gives the same colour and tests
		// can compare pixels. Every other method returns null.
		return (AppletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AppletContext.class }, (p, m, a) -> {
			if (m.getName().equals("showDocument")) shown.add((URL) a[0]);
			if (!m.getName().equals("getImage")) return null;
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(new Color(a[0].toString().hashCode() & 0xffffff));
			g.fillRect(0, 0, 16, 16);
			return img;
		});
	}
	public void appletResize(int width, int height) { }

	// 条件が成り立つまで最大10秒待つ
	static void await(String what, BooleanSupplier cond) throws InterruptedException {
		// Polls every 50 ms. The condition is checked before the deadline, so a condition that
		// already holds returns at once.
		for (long end = System.currentTimeMillis() + 10000; !cond.getAsBoolean(); Thread.sleep(50))
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out: " + what);
	}

	// EDT上で実行し、終わるのを待つ（モーダルダイアログが開いていてもイベントは処理される）
	static void edt(Runnable r) throws Exception {
		// The empty task queued behind r runs once r has returned, or inside the event loop of a
		// modal dialog that r opened, so edt returns in both cases.
		EventQueue.invokeLater(r);
		EventQueue.invokeAndWait(() -> { });
	}

	// ボタンを押す: ActionListener をEDT上で呼ぶ
	static void press(Button b) throws Exception {
		// The listeners are called directly with an ACTION_PERFORMED event, so the button does not
		// have to be shown or enabled.
		edt(() -> { for (ActionListener l : b.getActionListeners()) l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel())); });
	}

	// 表示中のウィンドウから、ラベルでボタンを探して押す
	static void press(Class<? extends Window> type, String label) throws Exception {
		press(button(window(type), label));
	}

	// 表示中の指定型のウィンドウを待つ
	static <T extends Window> T window(Class<T> type) throws InterruptedException {
		List<T> found = new ArrayList<T>();
		await(type.getName(), () -> {
			// Every showing window of the type counts; when several match, the first in
			// Window.getWindows order is returned.
			for (Window w : Window.getWindows()) if (type.isInstance(w) && w.isShowing()) found.add(type.cast(w));
			return !found.isEmpty();
		});
		return found.get(0);
	}

	// ラベルでボタンを探す (なければ null)
	static Button button(Container c, String label) {
		// Only direct children of c are searched, not nested containers.
		for (Component k : c.getComponents()) if (k instanceof Button && ((Button) k).getLabel().equals(label)) return (Button) k;
		return null;
	}

	// 部品上でのマウス操作（押す・ドラッグ・離す）
	static void mouse(Component c, int id, int x, int y) throws Exception {
		// The event has no modifiers and a click count of 1, and it is dispatched straight to the
		// component on the event thread.
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false)));
	}

	static void click(Component c, int x, int y) throws Exception {
		// Sends a press and then a release; no MOUSE_CLICKED event is sent.
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y);
	}
}
