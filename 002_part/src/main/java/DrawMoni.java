/*
 * A monitoring applet that reads its settings from applet parameters, builds display widgets on a
 * DrawPanel, and polls plant devices over a socket or HTTP. init parses the parameters, creates
 * the panel and edit controls, and creates one widget per dispobj_N entry through setBaseObj; for
 * model "mmf" it also checks a login cookie or asks for a password. start launches two worker
 * threads that share run(): one polls devices through FitAssist, FitMmf or FitDebug every delay
 * milliseconds, the other pushes the data to the panel and repaints under DrawLOCK. SocAccProc is
 * the synchronized request path shared by callers; stop and destroy clear threadFlg to end both
 * loops.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownServiceException;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Runs its own run() on two threads plus the thread that calls start(); the branch taken inside
 * run() depends on which thread is executing.
 */
public class DrawMoni extends Applet implements Runnable {
	/**
	 * Time of the last finished poll, written by the polling thread and handed to panel.setData by
	 * the repaint thread.
	 */
	long NowSetTime = 0;

	DrawPanel panel;
	DrawControls controls;
	FileControls fcontrols;
	/**
	 * myTh1 polls devices; myTh2 refreshes the display.
	 */
	Thread myTh1, myTh2;
	/**
	 * ImageList, ImageObjList and ImageFlgList are parallel: index i holds the image file name,
	 * the loaded Image (null until loaded) and "1" once it has been loaded.
	 */
	public Vector<String> ImageList= new Vector<String>();
	public Vector<Image> ImageObjList= new Vector<Image>();
	public Vector<String> ImageFlgList= new Vector<String>();
	String pcompara[] = { "DrawMoni", "msg" };
	/**
	 * pcom only carries the destination host and port; the socket traffic itself goes through
	 * lpcom, which copies them on each (re)connect.
	 */
	SocClient pcom, lpcom;
	int delay;
	/**
	 * -1 means no start page; otherwise run() loads this page once from the thread that called
	 * start().
	 */
	int CurPage = -1;
	/**
	 * 1 means lpcom must be opened before the next SocAccProc request; every failure sets it back
	 * to 1 so the next call reconnects.
	 */
	int ini_flg = 1;
	int NowLang = 0;				// 0:English 1:Japanese
	String NowLanguage;
	/**
	 * Held by the repaint thread while it updates and repaints the panel.
	 */
	final Object DrawLOCK = new Object();

	// MONI用
	public DeviceStruct alldev[][][] = new DeviceStruct[14][16][8];
	/**
	 * Filled with empty strings in init so no entry is null.
	 */
	public String FileName[] = new String[20];
	/**
	 * Indexed 0..99, starting at 0 until the device data sets them.
	 */
	public float TagValue[] = new float[100];
	int actGrpFlg[] = new int[10];					// GroupID有効フラグ 0:無効 1:有効
	/**
	 * Defaults to "STAG" plus the two-digit index, e.g. index 7 gives "STAG07".
	 */
	public String STagValue[] = new String[100];
	int actSTagFlg[] = new int[100];				// STag有効フラグ 0:無効 1:有効
	static int seqno, resno;
	String EditEnable;

	int DebugFlag = 0;				// 0:非デバッグモード 1:デバッグモード
	int ModelFlag = 1;				// 1:ASSIST版 2:MMF2対応版
	/**
	 * volatile so the worker loops in run() see the stop request from stop()/destroy() without
	 * locking.
	 */
	volatile int threadFlg = 1;
	/**
	 * Stays -1 until polling sets it; while negative the repaint thread skips setData and repaint.
	 */
	int BaseGroupID = -1;
	int StatCount = 0;
	int ImageSupport;	//ワードイメージ対応　0:未対応、1:対応
	int StringSupport;	//ワード文字列対応　0:未対応、1:対応
	int Stack32Support;	//スタック32対応　0:未対応、1:対応
	String ServerIP;
	FloatCtl floatCtl;
	int UseProxyFlg=0;
	int ChValueChange=0;


  /**
   * Reads every setting from applet parameters in order: model, images, language, edit and debug
   * switches, feature switches, colour, widgets, destination, interval, page and finally the login
   * check. The panel must exist before setBaseObj runs, because each widget is created on it.
   */
  public void init() {
	 String str;
	 ModelFlag = 1;
	 str = getParameter("model");
	 if (str!=null) {
		 if (str.equals("ioa")) { ModelFlag = 1; }
		 else if (str.equals("mmf")) { ModelFlag = 2; }
		 else { ModelFlag = 1; }
	 }
	 // FloatCtl needs the model before any widget value is parsed by getValueFloatInt.
	 floatCtl = new FloatCtl(ModelFlag);

	 Random rnd = new Random();
	 for(int i=0;i<20;i++) this.FileName[i] = new String();
	 for(int i=0;i<100;i++) { this.TagValue[i] = 0; }
	 for(int i=0;i<10;i++) { actGrpFlg[i] = 0; }
	 // The two digits come from i/10 and i%10, so i=42 gives "STAG42".
	 for(int i=0;i<100;i++) { this.STagValue[i] = "STAG"+Integer.toString(i/10)+Integer.toString(i%10); actSTagFlg[i] = 0; }
	 // Halving the random values keeps the counters between -2^30 and 2^30-1, leaving headroom
	 // before the ++ in setSocHeader could overflow.
	 seqno = rnd.nextInt()/2;
	 resno = rnd.nextInt()/2;
	// Fills all 14x16x8 device slots so later indexing never meets null.
	for(int i=0;i<14;i++) {
		for(int j=0;j<16;j++) {
			for(int k=0;k<8;k++) {
				this.alldev[i][j][k] = new DeviceStruct();
			}
		}
	}

	myTh1 = null; myTh2 = null;

	// Reads imageName0, imageName1, ... until the first missing index; a gap ends the list. Each
	// image is loaded at once so later getImage calls hit the cache.
	for (int i=0;;i++) {
		String imgName = getParameter("imageName"+i);
		if (imgName == null) break;
	     ImageList.addElement(imgName);
	     ImageObjList.addElement(null);
	     ImageFlgList.addElement("0");
	     getImage(i);
	}

	str = getParameter("lang");
	NowLang = 0;
	if (str==null) { NowLang = 0; }
	else if (str.equals("jp")) { NowLang = 1; }
	else { NowLang = 0; }
	
	EditEnable = getParameter("edit");
	if (EditEnable == null) EditEnable = "ng";
	
	DebugFlag = 0; str = getParameter("debug");
	if (str!=null) {
		if (str.equals("on")) { 
			DebugFlag = 1; 
			new FitDebug(this).init();			// ＤＥＢＵＧ
		}
	}

	// ********************** Image対応

	str = getParameter("ImageSupport");
	ImageSupport = 0;
	if (str==null) { ImageSupport = 0; }
	else if (str.equals("on")) { ImageSupport = 1; }
	else { ImageSupport = 0; }
	
	// ********************** String対応
	str = getParameter("StringSupport");
	StringSupport = 0;
	if (str==null) { StringSupport = 0; }
	else if (str.equals("on")) { StringSupport = 1; }
	else { StringSupport = 0; }
	// ********************** Stack32対応
	str = getParameter("Stack32Support");
	Stack32Support = 0;
	if (str==null) { Stack32Support = 0; }
	else if (str.equals("on")) { Stack32Support = 1; }
	else { Stack32Support = 0; }
	// **********************


	// 背景色の取得
	Color bg;
	str = getParameter("bgcolor" );
	// bgcolor is a hex RGB string, e.g. "ff0000" for red; without it the background is white, and
	// a non-hex value throws NumberFormatException out of init.
	if ( str == null ) {
    	bg = new Color(0xffffff);
	} else {
		bg = new Color(Integer.parseInt(str, 16));
	}
	setLayout(new BorderLayout());

	panel = new DrawPanel(this, bg);

	controls = new DrawControls(this, panel);

	fcontrols = new FileControls(panel);

	add("Center", panel);

	// The edit and file controls and the paint and item-list dialogs only exist in edit mode
	// ("ok"); in view mode only the panel is shown.
	if (EditEnable.equals("ok")) {
		add("South", controls);
		add("North", fcontrols);
		panel.startPaintCtrl();
		panel.startItemListDlg();
	}

	// These vectors stay empty here, so every getValue* lookup made by setBaseObj falls through to
	// getParameter.
	Vector<String> Pname = new Vector<String>();
	Vector<String> Pvalue = new Vector<String>();

    // 表示言語
	str = getParameter("DispLang" );
	if (str == null) { NowLanguage = "SJIS"; }
	else { NowLanguage = str; }

	// 表示オブジェクト設定のロード
	for (int i=0;;i++) {
		// Widget definitions are read as dispobj_0, dispobj_1, ... and stop at the first missing
		// index; the value names the widget kind.
		String s = "dispobj_"+String.valueOf(i);
		String p = getParameter(s);
		if ( p == null) break;
		setBaseObj(s, p, Pname, Pvalue);
	}
	pcom = new SocClient();

	// 接続先ホスト
	URL url = this.getDocumentBase();
	// The device host defaults to the host the page came from and can be overridden by desthost;
	// ServerIP keeps the page host for the HTTP login and browser links.
	pcom.DestHOST = url.getHost();
	ServerIP =  url.getHost();
	str = getParameter("desthost" );
	if (str!=null) { pcom.DestHOST = str; }

	// 接続先ポート番号
	str = getParameter("destport" );
	if (str == null) { pcom.DestPORT = 20487; }
	else { pcom.DestPORT = Integer.parseInt(str); }

	// 接続周期
	str = getParameter("interval" );
	if (str == null) { delay = 1000; }
	else { delay = Integer.parseInt(str); }


	// ページ
	str = getParameter("page" );
	if (str == null) { CurPage = -1; }
	else { CurPage = Integer.parseInt(str); }

	int cookieError;

	// プロキシ接続フラグ
	UseProxyFlg=0;
	// MMF機種はクッキーチェック追加
	if(ModelFlag == 2) {
		// The cookie check only applies to the mmf model; 1 means the user still has to log in.
		cookieError =0;
		str = getParameter("cookie");
		if (str==null) { cookieError=1; }
		else {
			String manyTags = str;
			// Only the first name=value pair is examined, because the loop breaks after one pass.
			// In edit mode the value must be "3" or "1"; in view mode any value passes, but a pair
			// without "=" or a value fails.
			StringTokenizer CstField = new StringTokenizer(manyTags, " ;");
			while (CstField.hasMoreTokens()) {
				manyTags = CstField.nextToken();
				StringTokenizer StrField = new StringTokenizer(manyTags, "=");
				if (StrField.hasMoreTokens()) {
					manyTags = StrField.nextToken();
					if (StrField.hasMoreTokens()) {
						manyTags = StrField.nextToken();
						if(EditEnable.equals("ok")) {		//編集画面
							if((!manyTags.equals("3"))&&(!manyTags.equals("1"))) { cookieError=1; }
						} else {
							cookieError=0;
						}
					} else cookieError=1;
				} else cookieError=1;
				break;
			}
		}
		if(cookieError==1) {
			// MMF2ログイン
			Frame myFrm = panel.myFrame();
			MmfLoginDlg myDlg = new MmfLoginDlg(myFrm, panel, "MMF2("+ServerIP+") Login", NowLang);
			// Up to three login attempts; the dialog is modal, so setVisible(true) returns once
			// the user presses OK or Cancel.
			for(int i=0;i<3;i++) {
				myDlg.setVisible(true);
				if (myDlg.OKCANCEL) {
					String PassStr = new String();
					String PassWord = new String();
					// Posts user name and password as a form body to the password-check CGI on the
					// page host and takes the whole reply as text.
					PassStr  = "T1="+myDlg.UsrName.getText()+"&T2="+myDlg.Passwd.getText()+"&B1=send&lang=ENG";
					PassWord = myURLConnection(ServerIP, "/cgi-bin/cgi_passchk.cgi", PassStr);

					String manyTags = PassWord;

					// 応答の META Set-Cookie から権限値を取り出す
					StringTokenizer CstField = new StringTokenizer(manyTags, " =;\"\r\n");
					// OKType counts how many of the expected tokens <META HTTP-EQUIV Set-Cookie
					// CONTENT NAME have matched in a row; any other token resets it to 0, and the
					// token after NAME is treated as the permission value.
					int OKType = 0;
					String OKTags[] = {"<META","HTTP-EQUIV","Set-Cookie","CONTENT","NAME",""};
					while (CstField.hasMoreTokens()) {
						manyTags = CstField.nextToken();
						// The empty entry ends the match sequence, so OKType never indexes past
						// the array.
						if(OKTags[OKType].length() != 0) {
							if (manyTags.equals(OKTags[OKType])) {
								OKType++;
							} else {
								OKType = 0;
							}
						} else {
							// The permission value follows the same rule as the cookie check: edit
							// mode needs "3" or "1", view mode accepts any value.
							if(EditEnable.equals("ok")) {		//編集画面
								if((!manyTags.equals("3"))&&(!manyTags.equals("1"))) { cookieError=1; }
								else { cookieError=0; }
							} else {
								cookieError=0;
							}
							break;
						}
					}
					// パスワードエラーチェック
					if( cookieError==0 ) break;
				}
				// A warning and retry only follow the first two failures; the third goes to the
				// final error below.
				if( (cookieError==1) & (i<2)) {
					String capStr[]= { "Warning", "警告" };
					String msrStr[]= { "Password not match.", "パスワードが一致しません。" };
					String eraStr[]= { "Please re-input password.", "再度入力してください。" };
					MyMessageDlg1 Dlg2 = new MyMessageDlg1(panel.myFrame(), panel, capStr[NowLang], msrStr[NowLang]+eraStr[NowLang], true);
					Dlg2.setVisible(true);
				}
			}
			// After three failed attempts the edit dialogs are closed and the applet stops and
			// destroys itself; start() then sees no components and keeps threadFlg at 0.
			if (cookieError==1) {
				String capStr[]= { "Error", "エラー" };
				String msrStr[]= { "Password not match.", "パスワードが一致しませんでした。" };
				String eraStr[]= { "The connection is discontinued.", "接続を中止します。" };
				MyMessageDlg1 Dlg2 = new MyMessageDlg1(panel.myFrame(), panel, capStr[NowLang], msrStr[NowLang]+eraStr[NowLang], true);
				Dlg2.setVisible(true);
				if(EditEnable.equals("ok")) {		//編集画面
					panel.paintDlg.myExit();
					panel.ItemListDlg.myExit();
				}		
				stop(); destroy();
			}
		}
	}
	return;


  }
  public String myURLConnection(String destserver, String execfile, String sendData) {
	String strWork="";
	byte[] byteWork = new byte[1501];	// 末尾の2バイト文字の後半を読み足す分
	int sumWork = 1500;
	int len;
	URL url;

	try {
		url = new URL("http://"+destserver+execfile);
	} catch (MalformedURLException me) {
	    System.err.println("new URL()" + me.getMessage());
		return strWork;
	}

	URLConnection connection;
	try {
		connection = url.openConnection();
	} catch (IOException me2) {
	    System.err.println("URL.openConnection();" + me2.getMessage());
		return strWork;
	}

	connection.setDoInput(true);	// 受信する
	connection.setDoOutput(true);	// 送信する

	PrintStream out;
	// The body is written and the stream closed before connect() and getInputStream(), so the
	// request is sent before the reply is read.
	try { out = new PrintStream(connection.getOutputStream()); }
	catch (UnknownServiceException me3) {
	    System.err.println("URLConnection.getOutputStream() e1=" + me3.getMessage());
		return strWork;
	}
	catch (IOException me4) {
	    System.err.println("URLConnection.getOutputStream() e=" + me4.getMessage());
		return strWork;
	}
	out.print(sendData);
	out.close();


	// Called after the output stream is already in use; for an open connection connect() has no
	// further effect.
	try { connection.connect(); }
	catch (IOException me0) {
	    System.err.println("URLConnection.connect();" + me0.getMessage());
		return strWork;
	}
	DataInputStream in;
	try { in = new DataInputStream(connection.getInputStream()); }
	catch (UnknownServiceException me5) {
	    System.err.println("URLConnection.getInputStream() e1=" + me5.getMessage());
		return strWork;
	}
	catch (IOException me6) {
	    System.err.println("URLConnection.getInputStream() e=" + me6.getMessage());
		return strWork;
	}
	strWork = "";
	boolean quitRQ = false;
	while(quitRQ == false) {
		try {
			// Reads at most 1500 bytes so index 1500 stays free for the extra byte read below.
			len = in.read(byteWork, 0, sumWork);
			if(len <= 0) break;
			for(int i=0;i<len;i++) {
				// 0x80以上は2バイト文字として扱う
				if( (byteWork[i]&0xff)>=128 ) {
					// A byte of 0x80 or more starts a two-byte character decoded with the default
					// charset; if it is the last byte of the chunk, one more byte is read into the
					// spare slot, and if none comes the rest of this chunk is dropped.
					if( i+1 == len && in.read(byteWork, i+1, 1) <= 0 ) break;
					strWork+=new String(byteWork,i,2);
					i++;
				} else {
					// Bytes below 0x80 are appended directly as single characters.
					strWork+=String.valueOf((char)byteWork[i]);
				}
			}
		} catch(IOException ioe) {
			quitRQ = true;
			break;
		}
	}
	try { in.close(); } catch(IOException me) { }
	return strWork;
  }
  /**
   * Opens a path on the page host in a new browser window through the applet context.
   */
  public void myBrowserOpen(String urlStr) {
		URL destURL = null;
		String urlStr2 = "http://"+ServerIP+urlStr;
		try {
			destURL = new URL(urlStr2);
		} catch (MalformedURLException e) {
            System.out.println("Bad URL: " + urlStr2);
        }
		getAppletContext().showDocument(destURL,"_blank");
  }
  /**
   * All write and read wrappers below do nothing, or return a fixed status, in debug mode and
   * otherwise pass the call to FitAssist (model 1) or FitMmf (model 2). Each call builds a new
   * FitMmf, so the current UseProxyFlg is copied in every time.
   */
  public void changeCh(int group, int term, int slot, int ch, int data) {

	if(DebugFlag == 1) return;
	if(ModelFlag == 1) {
		new FitAssist(this).changeCH(group, term, slot, ch, data);
	} else if(ModelFlag == 2) {
		FitMmf myMmf = new FitMmf(this);
		myMmf.UseProxyFlg=UseProxyFlg;
		myMmf.changeCH(group, term, slot, ch, data);
	}
  }
  /**
   * Always goes through FitMmf, whatever the model, and has no debug-mode check.
   */
  public int setTagValue(int size, String data) {
	int ret=0;
	FitMmf myMmf = new FitMmf(this);
	myMmf.UseProxyFlg=UseProxyFlg;
	ret = myMmf.SetTagValue(size, data);
	return ret;
  }
  /**
   * Returns 1 in debug mode; otherwise the helper's status, or -1 if the model is neither 1 nor 2.
   */
  public int getDeviceInfo(int group, int term, int slot, byte[] sdata, byte[] rdata) {
  	int stsflg = -1;

	if(DebugFlag == 1) { return 1; }

	if(ModelFlag == 1) {
		stsflg = new FitAssist(this).getDeviceInfo(group, term, slot, sdata, rdata);
	} else if(ModelFlag == 2) {
		FitMmf myMmf = new FitMmf(this);
		myMmf.UseProxyFlg=UseProxyFlg;
		stsflg = myMmf.getDeviceInfo(group, term, slot, sdata, rdata);
	}
	return stsflg;
  }
  public void setDeviceInfo(int group, int term, int slot, byte[] data) {

	if(DebugFlag == 1) return;

	if(ModelFlag == 1) {
		new FitAssist(this).setDeviceInfo(group, term, slot, data);
	} else if(ModelFlag == 2) {
		FitMmf myMmf = new FitMmf(this);
		myMmf.UseProxyFlg=UseProxyFlg;
		myMmf.setDeviceInfo(group, term, slot, data);
	}
  }
  public void setDeviceInfoCh(int group, int term, int slot, byte[] data) {

	if(DebugFlag == 1) return;

	if(ModelFlag == 1) {
		new FitAssist(this).setDeviceInfoCh(group, term, slot, data);
	} else if(ModelFlag == 2) {
		FitMmf myMmf = new FitMmf(this);
		myMmf.UseProxyFlg=UseProxyFlg;
		myMmf.setDeviceInfoCh(group, term, slot, data);
	}
  }
  public void setDeviceInfoAndCh(int group, int term, int slot, byte[] data, byte[] ch) {

	if(DebugFlag == 1) return;

	if(ModelFlag == 1) {
		new FitAssist(this).setDeviceInfoAndCh(group, term, slot, data, ch);
	} else if(ModelFlag == 2) {
		FitMmf myMmf = new FitMmf(this);
		myMmf.UseProxyFlg=UseProxyFlg;
		myMmf.setDeviceInfoAndCh(group, term, slot, data, ch);

	}
  }
  /**
   * Encodes each char as four uppercase hex digits: 'A' (0x41) gives "000041", whose last four
   * characters are "0041". Hex2Str reverses this.
   */
  String Str2Hex(String str) {
		int i;
		int strLen = str.length();
		char[] strArray = new char[strLen + 1];
		str.getChars(0, strLen, strArray, 0);

		String strCode = "";
		String strCode2 = "";
		String retStr = "";
		for (i = 0; i < strLen; i++) {
			strCode = "0000"+Integer.toHexString(strArray[i]);
			strCode = strCode.toUpperCase();
			int endPos = strCode.length();
			strCode2 = strCode.substring(endPos-4,endPos);
			retStr+=strCode2;
		}
		return retStr;
	}
	/**
	 * Decodes groups of four hex digits into one char each: "0041" gives 0x00*0x100+0x41 = 'A'.
	 * Trailing digits beyond a multiple of four are ignored, and an empty input gives "".
	 */
	String Hex2Str(String hex) {
			int strLen = hex.length();
			String retStr = "";
			char strArray2=0;
			for (int i = 0; i < strLen/4; i++) {
				String hedstr=hex.substring(4*i,4*i+2);
				String tailstr=hex.substring(4*i+2,4*i+4);
				try {
					strArray2= (char)(Integer.parseInt(hedstr,16)*0x100+Integer.parseInt(tailstr,16));
				} catch (NumberFormatException e) {
					strArray2=0;
				}
				// A group that is 0000 or not hex aborts the whole decode with the text "String
				// error".
				if(strArray2==0) return "String error";
            	retStr+=strArray2;
			}
			return retStr;
	}
	/**
	 * Group flags exist only for IDs 0..9; IDs outside that range are ignored by setGrp and delGrp
	 * and report 0 from checkGrp.
	 */
	void setGrp(int grp) {
		if((grp>=0)&&(grp<10))actGrpFlg[grp]=1;
	}
	void delGrp(int grp) {
		if((grp>=0)&&(grp<10))actGrpFlg[grp]=0;
	}
	public int checkGrp(int grp) {
		if((grp>=0)&&(grp<10))return actGrpFlg[grp];
		return 0;
	}

  /**
   * Returns the value paired with name at the same index, or null if the name is absent.
   */
  String getParameterFromVec(String name, Vector Pname, Vector Pvalue) {
	int no = Pname.indexOf(name);
	if (no != -1) {
		return (String)(Pvalue.elementAt(no));
	}
	return null;
  }

  /**
   * The getValue* helpers share one lookup: with an empty Pname they read applet parameter
   * NAME+PARA, otherwise the vectors. They differ in parsing and in the default for a missing key;
   * here decimal with default 0. A non-numeric value throws NumberFormatException.
   */
  int getValueInt(String NAME, String PARA,
		 Vector Pname, Vector Pvalue) {
	String p;

	if (Pname.isEmpty()) { p = getParameter(NAME+PARA); }
	else { p = getParameterFromVec(NAME+PARA, Pname, Pvalue); }
	if (p == null) return 0;
	return Integer.parseInt(p);
  }
  /**
   * Returns -1 when the key is missing. From applet parameters the value is already an image
   * index; from the vectors it is an image name turned into its index in ImageList, so an unknown
   * name also gives -1.
   */
  int getValueImageInt(String NAME, String PARA,
		 Vector Pname, Vector Pvalue) {
	String p;

	if (Pname.isEmpty()) { p = getParameter(NAME+PARA); }
	else { p = getParameterFromVec(NAME+PARA, Pname, Pvalue);
	    if(p!=null) {p=String.valueOf(ImageList.indexOf(p)); }
	}
	if (p == null) return -1;
	return Integer.parseInt(p);
  }
 public String getImageStr(int NO) {
	return ImageList.elementAt(NO);
 }

  /**
   * Returns the cached image when its flag is "1"; otherwise loads it relative to the document
   * base, blocks on a MediaTracker until it arrives, and caches it.
   */
  public Image getImage( int no ) {
	String Flg = ImageFlgList.elementAt(no);
    int flgNo = 0;
    try { flgNo = Integer.parseInt(Flg); }
    catch(NumberFormatException e) { flgNo=0; }

	// ロード済みならキャッシュを返す
	if((flgNo==1)&&(flgNo!=-1)) {
		return ImageObjList.elementAt(no);
	 }

    // The tracker wait makes the image fully loaded before it is stored and returned.
    MediaTracker mt = new MediaTracker(this);
    String ImgStr = ImageList.elementAt(no);
    Image   img   = getImage(getDocumentBase(), ImgStr);
    mt.addImage(img,0);
    try { mt.waitForID(0); }
    catch(InterruptedException e) {
		System.err.println("Target=" + ImgStr + "(false)" + "=" + e.getLocalizedMessage());
    } 
    // Stored and flagged even when the wait was interrupted.
    ImageObjList.set(no, img);
    ImageFlgList.set(no,"1");
    return img;
 }
  /**
   * Linear search by name; -1 when the name is not in ImageList. Throws NullPointerException for a
   * null name.
   */
  public int getImageNo(String imgStr) {
    int Nos=-1;
    for( int i=0;i< ImageList.size(); i++){
    	if(imgStr.equals(ImageList.elementAt(i))) {
    		Nos=i;
    		break;
    	}
    }
	return Nos;
 }
  /**
   * Parses base 16, e.g. "ff00" gives 65280, so colours can be given as hex; default -1.
   */
  int getValueHexInt(String NAME, String PARA,
		 Vector Pname, Vector Pvalue) {
	String p;

	if (Pname.isEmpty()) { p = getParameter(NAME+PARA); }
	else { p = getParameterFromVec(NAME+PARA, Pname, Pvalue); }
	if (p == null) return -1;
	return Integer.parseInt(p, 16);
  }
  /**
   * Decimal like getValueInt, but a missing key gives -1, which callers use to tell "not set" from
   * 0.
   */
  int getValueUInt(String NAME, String PARA,
		 Vector Pname, Vector Pvalue) {
	String p;

	if (Pname.isEmpty()) { p = getParameter(NAME+PARA); }
	else { p = getParameterFromVec(NAME+PARA, Pname, Pvalue); }
	if (p == null) return -1;
	return Integer.parseInt(p);
  }
  /**
   * The text is converted by FloatCtl into its integer form; missing gives 0.
   */
  int getValueFloatInt(String NAME, String PARA,
		 Vector Pname, Vector Pvalue) {
	String p;

	if (Pname.isEmpty()) { p = getParameter(NAME+PARA); }
	else { p = getParameterFromVec(NAME+PARA, Pname, Pvalue); }
	if (p == null) return 0;
	return floatCtl.Str2FloatInt(p);
  }
  /////////////////////////////////////////////////////
  //　STR版の取得処理
  String getValueStr(String NAME, String PARA,
		 Vector Pname, Vector Pvalue) {
	// Missing keys give the empty string rather than null.
	String p;

	if (Pname.isEmpty()) { p = getParameter(NAME+PARA); }
	else { p = getParameterFromVec(NAME+PARA, Pname, Pvalue); }
	if (p == null) return "";
	return p;
  }
  /////////////////////////////////////////////////////

  void saveBaseObj() {
  }

  /**
   * Creates one widget of the kind named by VALUE and fills its settings from keys NAME+suffix,
   * e.g. dispobj_3_x and dispobj_3_width. Every kind first gets position and device address
   * (group, term, slot, chno) through mkParaSet, which returns the widget's index in
   * panel.MoniItems; unknown kinds create nothing.
   */
  void setBaseObj(String NAME, String VALUE,
		 Vector Pname, Vector Pvalue) {
	int i, j, x, y, group, term, slot, chno;
	int fgcolor, flag;

	// 位置・サイズ処理
	x = getValueInt(NAME, "_x", Pname, Pvalue);
	y = getValueInt(NAME, "_y", Pname, Pvalue);
	// 共通宣言処理
	group =getValueInt(NAME, "_group", Pname, Pvalue);
	term =getValueInt(NAME, "_term", Pname, Pvalue);
	slot =getValueInt(NAME, "_slot", Pname, Pvalue);
	chno =getValueInt(NAME, "_chno", Pname, Pvalue);

	// Each list ends with "", which stops the loops below. Integer settings are read with default
	// -1, colours as hex and limits through FloatCtl.
	String IParamStr[]={"_width","_height","_fontsize","_rag","_noscale","_nofill","_tag",""};
	String CParamStr[]={"_fgcolor","_bgcolor","_ucolor","_lcolor",""};
	String FParamStr[]={"_min","_max","_ulimit","_llimit",""};
	
	//IMAGE表示器（同時に増設の親）
	if (VALUE.equals("image")) {
		// Only the image and atext branches give up when mkParaSet returns a negative ID.
		int iCode = DrawPanel.IMAGES;			// 宣言
		getValueImageInt(NAME, "_0_imgno", Pname, Pvalue);
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		if(GObj_id<0) return;
		// Missing settings are passed as -1 (integers and colours) or 0 (limits); updParaSet
		// receives them unchanged.
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		for(i=0;FParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, FParamStr[i], getValueFloatInt(NAME, FParamStr[i], Pname, Pvalue)); }
		///////////////////////////////////////////////
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_bit", getValueUInt(NAME, "_bit", Pname, Pvalue));
		/////////////////////////////////////////////////
		DispImage SubObj = (DispImage)panel.MoniItems.elementAt(GObj_id);
		// Up to ten image states _0_.. _9_; the first state whose image is missing or not in
		// ImageList ends the whole method.
		for(j=0;j<10;j++) {

			int imgno=getValueImageInt(NAME, "_"+j+"_imgno", Pname, Pvalue);
			if(imgno<0) return;
			
			int act=getValueUInt(NAME, "_"+j+"_act", Pname, Pvalue);
			flag =getValueFloatInt(NAME, "_"+j+"_limit", Pname, Pvalue);
			int bit =getValueUInt(NAME, "_"+j+"_bit", Pname, Pvalue);
			// A state is registered only if it has an image and an _act value; a missing _act (-1)
			// skips that state.
			if((imgno>=0)&&(act>=0)) SubObj.updLimitDispImage(j, imgno, act, flag, bit);
		}
	}
	//ＭＥＴＥＲ計器
	else if (VALUE.equals("meter")) {
		int iCode = DrawPanel.METERS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		for(i=0;FParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, FParamStr[i], getValueFloatInt(NAME, FParamStr[i], Pname, Pvalue)); }
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
	} else if (VALUE.equals("status")) {
		int iCode = DrawPanel.STATUSS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		// Status widgets take eight _N_selflg values, each -1 when absent.
		for(i=0;i<8;i++) {
			String br = "_"+i+"_selflg";
			int chk = getValueUInt(NAME, br, Pname, Pvalue);
			panel.updParaSet(iCode, GObj_id, br, chk);
		}
	} else if (VALUE.equals("volume")) {
		int iCode = DrawPanel.VOLUMES;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		for(i=0;FParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, FParamStr[i], getValueFloatInt(NAME, FParamStr[i], Pname, Pvalue)); }
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
	} else if (VALUE.equals("graph")) {
		int iCode = DrawPanel.GRAPHS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);

		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		for(i=0;FParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, FParamStr[i], getValueFloatInt(NAME, FParamStr[i], Pname, Pvalue)); }
		DispGraph SubObj = (DispGraph)panel.MoniItems.elementAt(GObj_id);
		int tag;
		// Up to eight lines per graph; a line is added only if group, term, slot and chno are all
		// present (each defaults to -1). A missing line colour becomes 0.
		for(i=0;i<8;i++) {
			tag = getValueInt(NAME, "_"+i+"_tag", Pname, Pvalue);
		    flag  = getValueInt(NAME, "_"+i+"_inout", Pname, Pvalue);
		    group = getValueUInt(NAME, "_"+i+"_group", Pname, Pvalue);
			term = getValueUInt(NAME, "_"+i+"_term", Pname, Pvalue);
			slot = getValueUInt(NAME, "_"+i+"_slot", Pname, Pvalue);
			chno = getValueUInt(NAME, "_"+i+"_chno", Pname, Pvalue);
			fgcolor = getValueHexInt(NAME, "_"+i+"_linecolor", Pname, Pvalue);
			if((group>=0)&&(term>=0)&&(slot>=0)&&(chno>=0)) {
				if(fgcolor<0) fgcolor=0;
				SubObj.updLineDispGraph(i, tag, flag, group, term, slot, chno, fgcolor);
			}
		}
    } else if (VALUE.equals("tchart")) {
		int iCode = DrawPanel.TCHARTS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }

		DispTChart SubObj = (DispTChart)panel.MoniItems.elementAt(GObj_id);
		int tag;
		for(i=0;i<8;i++) {
			tag = getValueInt(NAME, "_"+i+"_tag", Pname, Pvalue);
		    flag  = getValueInt(NAME, "_"+i+"_inout", Pname, Pvalue);
		    group = getValueUInt(NAME, "_"+i+"_group", Pname, Pvalue);
			term = getValueUInt(NAME, "_"+i+"_term", Pname, Pvalue);
			slot = getValueUInt(NAME, "_"+i+"_slot", Pname, Pvalue);
			chno = getValueUInt(NAME, "_"+i+"_chno", Pname, Pvalue);
			fgcolor = getValueHexInt(NAME, "_"+i+"_linecolor", Pname, Pvalue);
			// The bit index here is read as hex, e.g. "a" gives 10.
			int bit = getValueHexInt(NAME, "_"+i+"_bit", Pname, Pvalue);

			if((group>=0)&&(term>=0)&&(slot>=0)&&(chno>=0)) {
				if(fgcolor<0) fgcolor=0;
			    SubObj.updLineDispTChart(i, tag, flag, group, term, slot, chno, fgcolor, bit);
			}
		}

	}else if (VALUE.equals("fillbox")) {
		int iCode = DrawPanel.FILLBOXS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		for(i=0;FParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, FParamStr[i], getValueFloatInt(NAME, FParamStr[i], Pname, Pvalue)); }
		panel.updParaSet(iCode, GObj_id, "_vhflg", getValueUInt(NAME, "_vhflg", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
	}else if (VALUE.equals("slider")) {
		int iCode = DrawPanel.SLIDERS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		for(i=0;FParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, FParamStr[i], getValueFloatInt(NAME, FParamStr[i], Pname, Pvalue)); }
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_vhflg", getValueUInt(NAME, "_vhflg", Pname, Pvalue));
	}else if (VALUE.equals("switch")) {
		int iCode = DrawPanel.SWITCHS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_bit", getValueInt(NAME, "_bit", Pname, Pvalue));
	}else if (VALUE.equals("seg7")) {
		int iCode = DrawPanel.SEG7S;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		for(i=0;FParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, FParamStr[i], getValueFloatInt(NAME, FParamStr[i], Pname, Pvalue)); }
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_keta", getValueFloatInt(NAME, "_keta", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_bit", getValueUInt(NAME, "_bit", Pname, Pvalue));
	} else if (VALUE.equals("ptext")) {
		int iCode = DrawPanel.PTEXTS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		// ******** ＰＡＧＥ項目の宣言
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_page", getValueInt(NAME, "_page", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_msg", getValueStr(NAME, "_msg", Pname, Pvalue));
	}
	//	リミット条件追加テキスト(同時に増設の親）
	else if (VALUE.equals("atext")) {
		int iCode = DrawPanel.ATEXTS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		if(GObj_id<0) return;
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		for(i=0;FParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, FParamStr[i], getValueFloatInt(NAME, FParamStr[i], Pname, Pvalue)); }
		///////////////////////////////////////////////
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
		/////////////////////////////////////////////////
		DispAtext SubObj = (DispAtext)panel.MoniItems.elementAt(GObj_id);
		// Ten message states _0_.. _9_; each message text is stored in the Str2Hex form, four hex
		// digits per char.
		for(j=0;j<10;j++) {
			// 文字列は16進表記からデコードする
			
			String bmmsg = getValueStr(NAME, "_"+j+"_msg", Pname, Pvalue);
			// A missing message gives "" and decodes to "", while a malformed one becomes "String
			// error".
			String msg = Hex2Str(bmmsg);

			fgcolor =getValueHexInt(NAME, "_"+j+"_fgcolor", Pname, Pvalue);
			int  act=getValueUInt(NAME, "_"+j+"_act", Pname, Pvalue);
			flag =getValueFloatInt(NAME, "_"+j+"_limit", Pname, Pvalue);
			int bit =getValueUInt(NAME, "_"+j+"_bit", Pname, Pvalue);
			// States without _act (-1) are skipped, so gaps between states are allowed here,
			// unlike the image loop.
			if(act>=0) {
				SubObj.updLimitDispAtext(j, msg, fgcolor, act, flag, bit);
			}
		}

	} else if (VALUE.equals("text")) {
		int iCode = DrawPanel.TEXTS;			// 宣言
		int GObj_id = panel.mkParaSet(iCode, x, y, group, term, slot, chno);
		for(i=0;IParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, IParamStr[i], getValueUInt(NAME, IParamStr[i], Pname, Pvalue)); }
		for(i=0;CParamStr[i].length()>0;i++) { panel.updParaSet(iCode, GObj_id, CParamStr[i], getValueHexInt(NAME, CParamStr[i], Pname, Pvalue)); }
		panel.updParaSet(iCode, GObj_id, "_inout", getValueInt(NAME, "_inout", Pname, Pvalue));
		//////////////////////////////////////
		panel.updParaSet(iCode, GObj_id, "_msg", getValueStr(NAME, "_msg", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_stag_0", getValueInt(NAME, "_stag_0", Pname, Pvalue));
		panel.updParaSet(iCode, GObj_id, "_bit", getValueUInt(NAME, "_bit", Pname, Pvalue));
	}
	return;
  }


  // SOC電文ヘッダ(36byte)の設定: 識別子・番号を埋め、予備領域をクリアする
  public void setSocHeader(byte sdata[]) {
  	int i;

    // Both counters advance once per request, so every request carries new numbers.
    resno++;
    seqno++;
    // Bytes 0-2 are a fixed identifier and argument; byte 3 is the access kind written by
    // SocAccProc.
    sdata[0] = 83;																					//識別子 L
    sdata[1] = 86;																					//識別子 H
    sdata[2] = 0x01;																					//引数
    // Numbers are little-endian, low byte first, and only their low 16 bits are sent: seqno
    // 0x12345 puts 0x45 in byte 4 and 0x23 in byte 5.
    sdata[5] = (byte)((seqno>>8)&0xff);																	//シーケンス番号H
    sdata[4] = (byte)((seqno)&0xff);																		//シーケンス番号L
    sdata[7] = (byte)((resno>>8)&0xff);																	//応答番号H
    sdata[6] = (byte)((resno)&0xff);																		//応答番号L
    // Clears bytes 14 through 36; bytes 8-13 (address and length) are filled by the caller
    // afterwards.
    for(i=14;i<=33;i++)sdata[i] = 0x00;
    sdata[34] = 0x00;																					//予備
    sdata[35] = 0x00;																					//予備
    sdata[36] = 0x00;																					//予備
  }

	/**
	 * フレームの取得
	 * @return
	 *		Frame フレーム
	 */
  protected Frame myFrame() {
		// Walks up the component parents to the first Frame, for use as dialog owner; null if the
		// applet sits in no Frame.
		Component myPare = getParent();
		while( (null != myPare ) ) {
			if(myPare instanceof Frame) return (Frame)myPare;
			myPare = myPare.getParent();
		}
		return null;
	}
   /**
    * Shows a non-modal "saving" dialog while the helper writes, then reuses the same dialog as a
    * modal result box. A result below 1 counts as an error; with no matching model rc stays 1 and
    * success is reported.
    */
   public void putFileValue(int no, String data) {
	int rc = 1;
	String msgStartTitle[]= { "Config saving", "設定書込み" };
	String msgStartMsg[]= { " Now saving....", " 処理中" };
	String msgErrorMsg[]= { " error.", "エラー発生" };
	String msgEndMsg[]= { " success.", "正常終了" };
	if(DebugFlag == 1) return;

	// Uses the applet's own frame lookup, not panel.myFrame as init does.
	MyMessageDlg1 Dlg = new MyMessageDlg1(myFrame(), panel, msgStartTitle[NowLang], msgStartMsg[NowLang], false );
	Dlg.setVisible(true);

	if(ModelFlag == 1) {
		rc = new FitAssist(this).putFileValue(no, data);
	} else if(ModelFlag == 2) {
		FitMmf myMmf = new FitMmf(this);
		myMmf.UseProxyFlg=UseProxyFlg;
		rc = myMmf.putFileValue(no, data);
	}

	Dlg.setVisible(false);

	// setValue2F and setModal turn the progress dialog into the result dialog before it is shown
	// again; the modal setVisible(true) blocks until the user closes it.
	if (rc<1){Dlg.dlgMsg = msgErrorMsg[NowLang];}
	else { Dlg.dlgMsg = msgEndMsg[NowLang]; }
	Dlg.setValue2F();
	Dlg.setModal(true);
	Dlg.setVisible(true);

	Dlg.setVisible(false);
  }

  /**
   * Returns "" in debug mode or when the model is neither 1 nor 2; otherwise the helper's text,
   * with a progress dialog shown meanwhile.
   */
  public String getFileValue(int no) {
  	String rca="";
	String msgStartTitle[]= { "Config loading", "設定読込み" };
	String msgStartMsg[]= { " Now loading....", " 処理中" };
	MyMessageDlg1 Dlg = null;

	if(DebugFlag == 1) return rca;

	Dlg = new MyMessageDlg1(myFrame(), panel, msgStartTitle[NowLang], msgStartMsg[NowLang], false );
	Dlg.setModal(false);
	Dlg.setVisible(true);
	if(ModelFlag == 1) {
		rca = new FitAssist(this).getFileValue(no);
	} else if(ModelFlag == 2) {
		FitMmf myMmf = new FitMmf(this);
		myMmf.UseProxyFlg=UseProxyFlg;
		rca = myMmf.getFileValue(no);
	}
	Dlg.setVisible(false);
	return rca;
  }

  /**
   * Runs once per started session: threadFlg doubles as a "still running" marker, so a second call
   * from destroy after stop returns at once.
   */
  public void myStopDestroy() {
	if( threadFlg == 0 ) return;
	threadFlg = 0;
  	// The first pause gives both worker loops time to see threadFlg=0 before the socket is closed
  	// under them.
  	try { Thread.currentThread().sleep( 1000 ); } catch( InterruptedException e ){}
	lpcom.myClose();
  	// Forces SocAccProc to open a new connection if polling is restarted.
  	ini_flg = 1;
  	try { Thread.currentThread().sleep( 1000 ); } catch( InterruptedException e ){}
  }
  /**
   * Also reached from init after a failed login.
   */
  public void stop() {
  	myStopDestroy();
  }
  /**
   * Removes controls and fcontrols even in view mode, where they were never added to the applet.
   */
  public void destroy() {
	myStopDestroy();
	remove(panel);
	remove(controls);
	remove(fcontrols);
  }
  /**
   * Starts the polling and repaint threads if they are not already running, then calls run() on
   * the caller's thread, which only loads the start page and returns.
   */
  public void start() {
	if (getComponentCount() > 0) threadFlg = 1;		// ログイン失敗で destroy 済みなら止めたまま
	// Threads are replaced only when missing or dead, so repeated start calls do not duplicate
	// them.
	if (myTh1 == null || !myTh1.isAlive()) {
	    myTh1 = new Thread(this);
	    myTh1.start();
	}
	if (myTh2 == null || !myTh2.isAlive()) {
	    myTh2 = new Thread(this);
	    myTh2.start();
	}
	// Called directly rather than on a new thread, so this thread takes the third branch of run().
	run();
  }

  /**
   * Sends one request over the shared socket and returns the number of bytes handled, or 0 on any
   * failure. kind 1 reads Rnum bytes into Rdata, kind 2 writes Snum bytes from Sdata, and other
   * kinds return 0. Synchronized because lpcom and its buffers are shared.
   */
  public synchronized int SocAccProc(byte kind, int addr, byte Sdata[], int Snum, byte Rdata[], int Rnum, int timeout) {
	int GetNum = 0;
	String ApName[]={"Soc access","out,input,input(out area)"};

	// kind 1:読込 2:書込
	if (kind==1) GetNum=Rnum;
      else if(kind==2) GetNum=Snum;
      else return 0;

	// Opens the connection lazily; if opening fails the call returns 0 and ini_flg stays 1, so the
	// next call tries again.
	if(ini_flg == 1) {
		lpcom = new SocClient();
		this.lpcom.DestHOST = this.pcom.DestHOST;
	    	this.lpcom.DestPORT = this.pcom.DestPORT;
    		if( lpcom.myOpen() != 0 ) return 0;
    		ini_flg = 0;
    	}

	// Every failure path closes the socket and sets ini_flg so the following request reconnects.
	if( lpcom.mySocTimeout(timeout) != 0 ) {
   		lpcom.myClose();
	    	ini_flg = 1;
	    	return 0;
	}

	setSocHeader(lpcom.sdata);
	//　アクセス種別
	lpcom.sdata[3] = kind;
	    // The address goes into bytes 8-11 little-endian: 0x00001234 gives 0x34, 0x12, 0x00, 0x00.
	    for(int i=0;i<4;i++) {
    		lpcom.sdata[8+i] = (byte)((addr>>(8*i)) & 0xff);
	    }
		// Bytes 12-13 hold the transfer size, low byte first: 300 gives 0x2C and 0x01.
		lpcom.sdata[12]= (byte)((GetNum)&0xff);
    		lpcom.sdata[13]= (byte)((GetNum>>8)&0xff);
	if(kind==2) {
	    for(int i=0;i<Snum;i++) lpcom.sdata[36+i] = Sdata[i]; }
	// The lengths include the 36-byte header, so a read of Rnum=10 expects 46 reply bytes.
	lpcom.sdatalen = 36+Snum;
	lpcom.rdatalen = 36+Rnum;

	if( lpcom.main(ApName) != 0 ) {
		lpcom.myClose();
	    	ini_flg = 1;
	    	return 0;
	}

	// Only a reply of exactly header plus Rnum bytes is copied into Rdata. A different length
	// fails a read and resets the connection, but a write still reports Snum bytes.
	if(lpcom.rdatalen==(36+Rnum)) {
		for(int i=0;i<Rnum;i++) Rdata[i] = lpcom.rdata[36+i];
		return Rnum;
	} else {
		if(kind==1) {
			System.err.println( "Recieve false addr="+Integer.toHexString(addr));
			lpcom.myClose();
			ini_flg = 1;
			return 0;
		} else {
			return Snum;
		}
	}
  }
  /**
   * Shared by all threads and split by which thread runs it. myTh1 polls the devices and then
   * sleeps delay milliseconds; myTh2 wakes each second and redraws; any other thread loads the
   * start page once and leaves. Both workers loop until threadFlg is 0.
   */
  public void run() {

	Thread me = Thread.currentThread();

	while ((threadFlg!=0)) {
		// An interrupted sleep is ignored and the loop simply runs again.
		if(me == myTh1) {
			try {
				if(DebugFlag == 1) {
					new FitDebug(this).run();
				} else {
					if(ModelFlag == 1) {
						new FitAssist(this).run();
					} else if(ModelFlag == 2) {
						BaseGroupID = 0;
						BaseGroupID = 9;
						FitMmf myMmf = new FitMmf(this);
						myMmf.UseProxyFlg=UseProxyFlg;
						myMmf.run();
					}
				}
				// Set after each poll and passed by the repaint thread to panel.setData.
				NowSetTime = System.currentTimeMillis();
				Thread.currentThread().sleep( this.delay );
			} catch( InterruptedException e ){}
		}
		else if(me == myTh2) {
			try {
				Thread.currentThread().sleep( 1000 );
				// Updating the data and repainting under DrawLOCK keeps other code that locks it
				// from running in between.
				synchronized (DrawLOCK) {
					if(BaseGroupID>=0) {
						panel.setData(NowSetTime);
						panel.repaint();
					}
				}
			} catch( InterruptedException e ){}
		}
		else {
			// Loads the page given by the page parameter, if any, then breaks out of the loop.
			if(CurPage >= 0) { panel.LoadPageSet(CurPage); }
			break;
		}
	}
	return;
  }
  /**
   * Runs the applet standalone in a 300x300 frame: init and start are called before the applet is
   * added to the frame.
   */
  public static void main(String args[]) {
	Frame f = new Frame("DrawMoni");
	DrawMoni appl = new DrawMoni();

	appl.init();
	appl.start();

	f.add("Center", appl);
	f.setSize(300,300);
	f.setVisible(true);
  }
  public String getAppletInfo() {
	return "A simple drawing program.";
  }
  /**
   * Left empty; all drawing is done by the DrawPanel placed in the center.
   */
  public void paint(Graphics g) {}
};
