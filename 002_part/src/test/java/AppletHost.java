import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

// テスト用のアプレットホスト: ページのパラメータを渡し、Frameの中でアプレットを起動する
class AppletHost implements AppletStub {
	final Map<String, String> params = new HashMap<String, String>();
	final Frame frame = new Frame("host");

	AppletHost(String... kv) {
		for (int i = 0; i < kv.length; i += 2) params.put(kv[i], kv[i + 1]);
	}

	<T extends Applet> T start(T applet) {
		applet.setStub(this);
		frame.add("Center", applet);
		frame.setSize(800, 600);
		frame.setVisible(true);
		applet.init();
		applet.start();
		frame.validate();
		return applet;
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase() {
		try { return new URL("http://localhost/"); } catch (Exception e) { throw new RuntimeException(e); }
	}
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return null; }
	public void appletResize(int width, int height) { }
}
