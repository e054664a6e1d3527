/*
 * Shows help text in a resizable modal dialog filled by one TextArea. myURLConnection sends a
 * fixed form body to reqview.cgi on the given host, reads the reply in chunks of up to 1500 bytes,
 * and decodes it byte by byte, taking each byte of 128 or more together with the next byte as one
 * Shift_JIS character. The decoded text is appended to the TextArea, and the returned status tells
 * whether the exchange got as far as reading.
 */
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownServiceException;

class OnlineHelpDlg extends Dialog {
	TextArea helpText;
	int Lang;
	Frame pFrame;
	byte[] rdata = new byte[1501];	// 末尾の2バイト文字の後半を読み足す分
	/**
	 * Reset to 1500 before each read, then replaced by the number of bytes read.
	 */
	int rdatalen=1500;
	public OnlineHelpDlg(Frame frame, DrawPanel target, String dialogTitle, int Lang, int Type) {
		super(frame, dialogTitle, true);
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		Dimension d = frame.getSize();
		Point p = frame.getLocationOnScreen();
		this.setLocation(p.x + d.width / 2, p.y + d.height / 2);
		this.setLayout(gridbag);
		this.setSize(200, 250); //ダイアログ大きさの指定
	    this.setResizable(true); //可変ダイアログにするには、このメソッドの引数をtrueとします
		// These weights are overwritten before the TextArea is given its constraints, so only the
		// later values take effect.
		c.weightx = 0.0; // 横幅の配分
		c.weighty = 0.1; // 縦幅の配分
		c.gridwidth = GridBagConstraints.REMAINDER;
		this.Lang = Lang;
		pFrame = frame;

		helpText = new TextArea();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 10.0; // 横幅の配分
		c.weighty = 10.0; // 縦幅の配分
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(helpText, c);
		this.add(helpText);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
		});
	}

	void addLabel(String labelName, GridBagLayout gridbag, GridBagConstraints c) {
		Label label;
		gridbag.setConstraints(label = new Label(labelName), c);
		this.add(label);
	}
	public void myExit() {
		this.dispose();
	}
	/**
	 * Returns -1 if building the URL, opening the connection or getting either stream fails, 0
	 * when the reply was read to its end, and 4 when reading it throws.
	 */
	public int myURLConnection(String host, String filename) {
		PrintStream body = null;
		DataInputStream in = null;
		URL url = null;
		URLConnection conn = null;
		String str="";
		int status=-1;
		try {
			// If Shift_JIS is unsupported, str stays empty and an empty body is sent.
			str="fname="+URLEncoder.encode("This is test", "Shift_JIS")+"&method=post&D1=1&B1=xxx&LANG=JPN";
		} catch (UnsupportedEncodingException e) {
		} 
		// Cleared first, so a call that fails before reading leaves the area empty.
		helpText.setText("");
		try {
			url = new URL("http://" + host + "/cgi-bin/reqview.cgi?method=get&D1=1&B1=xxx&LANG=JPN");
		} catch (MalformedURLException e) {
			System.err.println("new URL()" + e.getMessage());
			return status;
		}
		try {
			conn = url.openConnection();
		} catch (IOException e) {
			System.err.println("URL.openConnection();" + e.getMessage());
			return status;
		}
      conn.setDoInput(true);
      // Output must be enabled before getOutputStream; for an HTTP URL writing a body makes the
      // request a POST even though the query string says method=get.
      conn.setDoOutput(true);
		try {
			body = new PrintStream(conn.getOutputStream());
		} catch (UnknownServiceException e) {
			System.err.println("URLConnection.getOutputStream() e1=" + e.getMessage());
			return status;
		} catch (IOException e) {
			System.err.println("URLConnection.getOutputStream() e=" + e.getMessage());
			return status;
		}
		
		body.print(str);
		body.close();
		try {
			// Getting the output stream already opened the connection, so connect() has no further
			// effect here.
			conn.connect();
		} catch (IOException e) {
			System.err.println("URLConnection.connect();" + e.getMessage());
			return status;
		}
		try {
			in = new DataInputStream(conn.getInputStream());
		} catch (UnknownServiceException e) {
			System.err.println("URLConnection.getInputStream() e1=" 
				+ e.getMessage());
			return status;
		} catch (IOException e) {
			System.err.println("URLConnection.getInputStream() e=" + e.getMessage());
			return status;
		}
		status=0;
		String str2="";
	try {
		while (status==0) {
			rdatalen=1500;
			// read returns -1 at end of stream, which ends the loop.
			rdatalen = in.read(rdata,0,rdatalen);
			if (rdatalen <= 0) break;
			int bufi;
			for (bufi=0 ;bufi<rdatalen ;bufi++ ) {
				// Example: with rdatalen 1500 and a lead byte at index 1499, one more byte is read
				// into rdata[1500] and both decode as one character; if that read finds end of
				// stream, the lone lead byte is dropped.
				if ((rdata[bufi]&0xff)>=128) {
				// 2-byte character code
					if (bufi+1 == rdatalen && in.read(rdata,bufi+1,1) <= 0) break;
					str2=str2+new String(rdata,bufi,2,"Shift_JIS");
					bufi++;
				} else {
					str2=str2+String.valueOf((char)rdata[bufi]);
				}
			}
	        }
    	} catch(IOException e) {
			// A read error keeps what was decoded so far; it is still appended below.
			status=4;
      }
	try {
		in.close();
	} catch(IOException e) {
	}
	 helpText.append(str2);
	return status;
}
}
