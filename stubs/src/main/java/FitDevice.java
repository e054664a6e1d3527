/*
 * FitDevice: the plain stand-in for the FIT/MMF embedded I/O controller, a device that is not
 * rebuilt. It lets EditCtrl (001_part) and DrawMoni (002_part) run for real, written from their
 * callers (SocClient, FitMmf, FitAssist, DrawMoni's cgi_passchk login):
 * - TCP (tcp.port, 20487): SV frames. A 36-byte header 'S','V',1, method, seqno, resno,
 *   address LE32, length LE16; method 1 read (reply: header + length bytes), 2 write (reply:
 *   header only), 113 command (reply: header + length bytes; "100|" answers the SD size).
 *   Each reply goes out in one write, as the applets read it with one read().
 * - Memory: a zero-filled byte[0x610000]. Emulated: the tag area 0x500000-0x5003FF (write
 *   "page,k,value", read "v0,...,v99"), the link index 0x5B0000+p*0xB000 (built from the link
 *   detail texts) and the module tables of group 0 (0x100058) and group 9 (0x100A78), filled
 *   from the settings. All else is plain memory; the device's program interpreter is not here.
 * - HTTP (http.port, 80): GET/HEAD of files under the web root (the folder it is started in)
 *   and POST /cgi-bin/cgi_passchk.cgi (the MMF login).
 * Settings: stubs/device.properties, else the copy in the jar. Tests: start(tcpPort, httpPort).
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

public final class FitDevice {
	public static final int MEM_SIZE = 0x610000, TAGS = 0x500000, LINKS = 0x5B0000;
	static final int[] MODULE_TABLES = { 0x100058, 0x100A78 };	// group 0 (ASSIST), group 9 (MMF)
	static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

	/** The device memory; lock the device while touching it from a test. */
	public final byte[] mem = new byte[MEM_SIZE];
	/** Global tags TAG00-TAG99. */
	public final float[] tags = new float[100];
	final Map<Integer, float[]> localTags = new HashMap<>();
	final Properties cfg;
	final File webRoot;
	final boolean log;
	final Set<Closeable> open = Collections.synchronizedSet(new HashSet<>());
	ServerSocket tcp, http;
	Thread tcpThread;

	public static void main(String[] args) throws Exception {
		FitDevice d = start(settings(args.length > 0 ? args[0] : "stubs/device.properties"));
		System.out.println("FitDevice: SV frames on TCP " + d.tcpPort() + ", HTTP on " + d.httpPort() + ", web root " + d.webRoot);
		d.tcpThread.join();
	}

	/** The settings in file (when it exists), else the copy in the jar. */
	public static Properties settings(String file) {
		Properties p = new Properties();
		try (InputStream in = file != null && new File(file).isFile() ? new FileInputStream(file)
				: FitDevice.class.getResourceAsStream("/device.properties")) {
			if (in != null) p.load(in);
		} catch (IOException e) {
			System.err.println("FitDevice: settings: " + e);
		}
		return p;
	}

	/** The shipped settings on these ports (0 = a free port; httpPort -1 = no HTTP), logging off. */
	public static FitDevice start(int tcpPort, int httpPort) throws IOException {
		Properties p = settings(null);
		p.setProperty("tcp.port", "" + tcpPort);
		p.setProperty("http.port", "" + httpPort);
		p.setProperty("log", "false");
		return start(p);
	}

	public static FitDevice start(Properties p) throws IOException {
		return new FitDevice(p);
	}

	FitDevice(Properties p) throws IOException {
		cfg = p;
		webRoot = new File(p.getProperty("web.root", ".")).getCanonicalFile();
		log = Boolean.parseBoolean(p.getProperty("log", "false"));
		for (String key : p.stringPropertyNames())
			if (key.startsWith("module.")) plug(key.substring(7), p.getProperty(key).trim());
		tcp = new ServerSocket(Integer.parseInt(p.getProperty("tcp.port", "20487").trim()));
		tcpThread = acceptLoop(tcp, this::serveSv);
		int hp = Integer.parseInt(p.getProperty("http.port", "80").trim());
		if (hp >= 0) {
			http = new ServerSocket(hp);
			acceptLoop(http, this::serveHttp);
		}
	}

	public int tcpPort() {
		return tcp.getLocalPort();
	}

	public int httpPort() {
		return http == null ? -1 : http.getLocalPort();
	}

	public void stop() {
		close(tcp);
		close(http);
		synchronized (open) {
			for (Closeable c : new ArrayList<>(open)) close(c);
		}
	}

	static void close(Closeable c) {
		try {
			if (c != null) c.close();
		} catch (IOException e) {
		}
	}

	/** A module "rack.slot" of a hex type: present and running, revision 1, in both tables. */
	void plug(String rackSlot, String type) {
		String[] rs = rackSlot.split("\\.");
		int rack = Integer.parseInt(rs[0]), slot = Integer.parseInt(rs[1]), t = Integer.parseInt(type, 16);
		if (rack < 0 || rack > 7 || slot < 0 || slot > 7) throw new IllegalArgumentException("module." + rackSlot);
		for (int table : MODULE_TABLES) {
			int e = table + rack * 36;
			mem[e + slot / 2] |= (byte) (3 << (slot % 2 * 4));
			mem[e + 4 + 4 * slot] = (byte) (t >> 8);
			mem[e + 5 + 4 * slot] = (byte) t;
			mem[e + 6 + 4 * slot] = 1;
		}
	}

	Thread acceptLoop(ServerSocket server, java.util.function.Consumer<Socket> serve) {
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					open.add(s);
					Thread c = new Thread(() -> {
						try {
							serve.accept(s);
						} finally {
							open.remove(s);
							close(s);
						}
					}, "FitDevice " + s.getRemoteSocketAddress());
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "FitDevice :" + server.getLocalPort());
		t.setDaemon(true);
		t.start();
		return t;
	}

	// ---- SV frames ----

	void serveSv(Socket s) {
		if (log) System.out.println("SV connect " + s.getRemoteSocketAddress());
		try {
			s.setTcpNoDelay(true);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] h = new byte[36];
			while (header(in, h)) {
				int method = h[3] & 0xFF, addr = le(h, 8, 4), len = le(h, 12, 2);
				byte[] data = new byte[0];
				if (method == 1) {
					data = read(addr, len);
				} else if (method == 2) {
					byte[] b = in.readNBytes(len);
					if (b.length < len) break;
					write(addr, b);
				} else if (method == 113) {
					data = Arrays.copyOf(command(cmdText(in)).getBytes(StandardCharsets.US_ASCII), len);
				}
				byte[] reply = Arrays.copyOf(h, 36 + data.length);
				System.arraycopy(data, 0, reply, 36, data.length);
				out.write(reply);
				out.flush();
			}
		} catch (IOException e) {
			// the applet closed or reset the connection
		}
		if (log) System.out.println("SV close " + s.getRemoteSocketAddress());
	}

	/** The next header; bytes before 'S','V',1 are skipped (a read request may carry junk after its header). */
	static boolean header(InputStream in, byte[] h) throws IOException {
		for (int n = 0; n < 3; ) {
			int b = in.read();
			if (b < 0) return false;
			n = b == "SV\1".charAt(n) ? n + 1 : b == 'S' ? 1 : 0;
		}
		h[0] = 'S';
		h[1] = 'V';
		h[2] = 1;
		return in.readNBytes(h, 3, 33) == 33;
	}

	static int le(byte[] b, int off, int n) {
		int v = 0;
		for (int i = n - 1; i >= 0; i--) v = v << 8 | (b[off + i] & 0xFF);
		return v;
	}

	/** The NUL-terminated text of a command (at most 1024 bytes). */
	static String cmdText(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int b; sb.length() < 1024 && (b = in.read()) > 0; ) sb.append((char) b);
		return sb.toString();
	}

	/** Command 113: "100|" asks the SD size; other commands answer nothing. */
	String command(String cmd) {
		if (log) System.out.println("SV command " + cmd);
		return cmd.split("\\|")[0].trim().equals("100") ? cfg.getProperty("sd.size", "32000").trim() : "";
	}

	// ---- memory ----

	public synchronized byte[] read(int addr, int len) {
		byte[] b = new byte[len];
		int base = -1;
		String text = null;
		if (addr >= TAGS && addr < TAGS + 0x400) {
			base = TAGS;
			text = tagText();
		}
		int off = addr - LINKS;
		if (off >= 0 && off < 7 * 0xB000 && off % 0xB000 < 0x1000) {
			base = addr - off % 0xB000;
			text = linkIndex(base);
		}
		if (text != null) {
			byte[] t = text.getBytes(StandardCharsets.US_ASCII);
			for (int i = 0; i < len && addr - base + i < t.length; i++) b[i] = t[addr - base + i];
		} else {
			for (int i = 0; i < len; i++) {
				long a = (addr & 0xFFFFFFFFL) + i;
				if (a < MEM_SIZE) b[i] = mem[(int) a];
			}
		}
		return b;
	}

	public synchronized void write(int addr, byte[] data) {
		if (addr >= TAGS && addr < TAGS + 0x400) {
			if (data.length > 0) setTag(new String(data, StandardCharsets.ISO_8859_1).split("\0")[0]);
			return;
		}
		for (int i = 0; i < data.length; i++) {
			long a = (addr & 0xFFFFFFFFL) + i;
			if (a < MEM_SIZE) mem[(int) a] = data[i];
		}
	}

	/** The NUL-terminated text at addr in plain memory. */
	public synchronized String text(int addr) {
		int end = addr;
		while (end < MEM_SIZE && mem[end] != 0) end++;
		return new String(mem, addr, end - addr, StandardCharsets.ISO_8859_1);
	}

	/** Tag k of a page: 0-99 global TAGnn, 100-199 local LTAGnn of that page. */
	public synchronized float tag(int page, int k) {
		return k < 100 ? tags[k] : localTags.computeIfAbsent(page, x -> new float[100])[k - 100];
	}

	/** "page,k,value" sets a tag; a text that does not parse is ignored. */
	void setTag(String s) {
		if (log) System.out.println("SV tag " + s);
		String[] f = s.split(",", 3);
		try {
			int page = Integer.parseInt(f[0].trim()), k = Integer.parseInt(f[1].trim());
			float v = Float.parseFloat(f[2].trim());
			if (k >= 0 && k < 100) tags[k] = v;
			else if (k >= 100 && k < 200) localTags.computeIfAbsent(page, x -> new float[100])[k - 100] = v;
		} catch (RuntimeException e) {
			System.err.println("FitDevice: bad tag write '" + s + "'");
		}
	}

	/** "v0,v1,...,v99": each value at most 12 characters, so the text fits 1400 bytes. */
	String tagText() {
		StringJoiner j = new StringJoiner(",");
		for (float v : tags) {
			String s = v == Math.rint(v) && Math.abs(v) < 1e9f ? Long.toString((long) v) : Float.toString(v);
			j.add(s.length() <= 12 ? s : String.format(Locale.ROOT, "%.5g", v));
		}
		return j.toString();
	}

	/** "t0|...|t9|": the type of each link detail text (0 serial, 1 ether, 2 can). */
	String linkIndex(int base) {
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < 10; k++) {
			String d = text(base + (k + 1) * 0x1000);
			sb.append(d.startsWith("lnk=ether") ? 1 : d.startsWith("lnk=can") ? 2 : 0).append('|');
		}
		return sb.toString();
	}

	// ---- HTTP ----

	void serveHttp(Socket s) {
		try {
			s.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			String[] req = line(in).split(" ");
			Map<String, String> hdr = new HashMap<>();
			for (String l; !(l = line(in)).isEmpty(); ) {
				int c = l.indexOf(':');
				if (c > 0) hdr.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
			}
			if (req.length < 2) return;
			if (log) System.out.println("HTTP " + req[0] + " " + req[1]);
			byte[] body = in.readNBytes(Integer.parseInt(hdr.getOrDefault("content-length", "0")));
			String path = URLDecoder.decode(req[1].replaceFirst("[?#].*", "").replace("+", "%2B"), StandardCharsets.UTF_8);
			File f = new File(webRoot, path).getCanonicalFile();
			boolean head = req[0].equals("HEAD");
			if (req[0].equals("POST") && path.equals("/cgi-bin/cgi_passchk.cgi")) {
				reply(out, "200 OK", "text/html", login(new String(body, StandardCharsets.ISO_8859_1)), 0, true);
			} else if (!(head || req[0].equals("GET")) || !f.isFile() || !f.toPath().startsWith(webRoot.toPath())) {
				reply(out, "404 Not Found", "text/html", "<HTML><BODY>404 Not Found</BODY></HTML>\r\n".getBytes(StandardCharsets.US_ASCII), 0, !head);
			} else {
				long mod = f.lastModified() / 1000 * 1000;
				String ims = hdr.get("if-modified-since");
				if (ims != null && notModified(ims, mod)) reply(out, "304 Not Modified", null, new byte[0], mod, false);
				else reply(out, "200 OK", type(f.getName()), Files.readAllBytes(f.toPath()), mod, !head);
			}
			out.flush();
		} catch (IOException | RuntimeException e) {
			if (log) System.out.println("HTTP " + e);
		}
	}

	static boolean notModified(String ims, long mod) {
		try {
			return mod <= ZonedDateTime.parse(ims, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
		} catch (RuntimeException e) {
			return false;
		}
	}

	static String line(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int b; (b = in.read()) >= 0 && b != '\n' && sb.length() < 8192; ) if (b != '\r') sb.append((char) b);
		return sb.toString();
	}

	static void reply(OutputStream out, String status, String type, byte[] body, long mod, boolean withBody) throws IOException {
		StringBuilder h = new StringBuilder("HTTP/1.0 " + status + "\r\n");
		if (type != null) h.append("Content-Type: ").append(type).append("\r\n");
		if (mod > 0) h.append("Last-Modified: ").append(HTTP_DATE.format(Instant.ofEpochMilli(mod).atZone(ZoneOffset.UTC))).append("\r\n");
		h.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
		out.write(h.toString().getBytes(StandardCharsets.US_ASCII));
		if (withBody) out.write(body);
	}

	static String type(String name) {
		String n = name.toLowerCase(Locale.ROOT), ext = n.substring(n.lastIndexOf('.') + 1);
		switch (ext) {
		case "jnlp": return "application/x-java-jnlp-file";
		case "jar": return "application/java-archive";
		case "class": return "application/java-vm";
		case "gif": return "image/gif";
		case "png": return "image/png";
		case "jpg": case "jpeg": return "image/jpeg";
		case "html": case "htm": return "text/html";
		case "txt": return "text/plain";
		default: return "application/octet-stream";
		}
	}

	/** cgi_passchk: body "T1=user&T2=password&B1=send&lang=ENG"; a match gets the level cookie. */
	byte[] login(String body) {
		Map<String, String> f = new HashMap<>();
		for (String kv : body.trim().split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) f.put(kv.substring(0, e), kv.substring(e + 1));
		}
		boolean ok = cfg.getProperty("login.user", "admin").equals(f.get("T1"))
				&& cfg.getProperty("login.password", "admin").equals(f.get("T2"));
		if (log) System.out.println("HTTP login " + f.get("T1") + (ok ? " ok" : " refused"));
		String page = "<HTML>\r\n<HEAD>\r\n" + (ok ? "<META HTTP-EQUIV=\"Set-Cookie\" CONTENT=\"NAME="
				+ cfg.getProperty("login.level", "3").trim() + "; path=/\">\r\n</HEAD></HTML>"
				: "</HEAD>\r\n<BODY>Login failed.</BODY></HTML>");
		return page.getBytes(StandardCharsets.US_ASCII);
	}
}
