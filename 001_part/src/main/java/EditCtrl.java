/*
 * Runs an applet that builds a program-editing canvas from page parameters and talks to a remote
 * device over the network. init reads the parameters, creates the canvas and its control bars,
 * rebuilds the program parts listed as "dispobj_N" parameters, and records the target host and
 * port. start launches two worker threads sharing run(): one polls the device's task state and
 * debug output every half second and repaints, and the other resets the cursor mode every second.
 * Device and file access goes through short-lived FitMmf helpers, or through one reusable
 * SocClient connection in SocAccProc, which is opened lazily and reopened after a failure. stop
 * and destroy clear threadFlg to end both loops.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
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

public class EditCtrl extends Applet  implements Runnable,FocusListener
{
	//変数の宣言
	long NowSetTime = 0L;
	/**
	 * Canvas that holds the program parts; always placed in the Center area, and it also receives
	 * cursor positions from the polling thread.
	 */
	DrawPanel panel;
	DrawControls controls;
	FileControls fcontrols;
	/**
	 * Task-run state read and advanced by the myTh1 loop: steps 1, 2, 3 and 5 trigger a JTaskRun
	 * poll, after which 2 and 5 return to 0 and 3 moves to 4.
	 */
	public int  JTaskStep = 0;
	/**
	 * Both threads run this applet's run(); each loop tells which job to do by comparing the
	 * current thread with these references.
	 */
	Thread myTh1,myTh2;
	
	/**
	 * Image file names in the order of the imageName0, imageName1, ... parameters; a part's image
	 * number is its index in this list.
	 */
	public Vector <String> ImageList = new Vector <String>();

	//パラメータの表
	String pcompara[] = { "EditCtrl","msg" };

	/**
	 * Used only to record the target host; because DestHOST is read as SocClient.DestHOST
	 * elsewhere, assigning it here sets the class-wide value.
	 */
	SocClient pcom;
	int delay;
	/**
	 * Page number passed to every task and tag request; -1 when the "page" parameter is absent.
	 */
	int CurPage = -1;
	/**
	 * 1 means lpcom must be (re)opened before the next socket access; set to 0 after a successful
	 * open and back to 1 on close or failure.
	 */
	int ini_flg = 1;
	/**
	 * Persistent connection used only by SocAccProc; it stays null until the first socket access.
	 */
	SocClient lpcom;
	/**
	 * Set to -1 after file and cursor operations, then set back to 0 by the myTh2 loop within
	 * about one second.
	 */
	int CursorMode = 0;
	String NowLanguage;
	/**
	 * Index into every two-element message array: 0 selects English, 1 Japanese (lang=jp).
	 */
	int NowLang = 0;
	int UseProxyFlg = 0;		//プロキシサーバーのフラグ
	
	String ServerIP;					//サーバーのIP
	int  HwModel = 0 ;
	
	/**
	 * Twenty slots preset to empty strings in init, so readers never meet a null entry.
	 */
	public String [] FileName = new String [20];
	
	/**
	 * Static, so all instances share and advance the same counters; only their low 16 bits go into
	 * the header.
	 */
	static int seqno,resno;
	String EditEnable;
	//デバッグモード
	int DebugFlag = 0;
	volatile int threadFlg = 1; //Threadの終了をチェックする
	
	//タスクセットの機能サポートのための替え変数
	int BaseGroupID = -1;//かっこ用のグルーピングのID-1=空き
	int StatCount = 0;		//status要求のサイクルカウンタ
	int  StringSupport = 0;
	int  FileSupport = 0;
	int  CanSupport = 0;
	int  Stack32Support = 0;
	
	//アプレットの初期化ルーチン
	public void init(){
		// The random source seeds the request and response counters so each run starts at
		// different values; dividing by two keeps the later increments clear of overflow for a
		// long time.
		Random r = new Random();
		String intval;
	    
		for( int ii1=0 ; ii1<20 ; ii1++ ){
			FileName [ii1] = new String();
		}


		seqno = r.nextInt()/2;
		resno = r.nextInt()/2;

		
		//言語の取得
		intval = this.getParameter("lang");

	    if(intval == null   ){
	    	NowLang = 0;
	    }
	    else{
	    	if( intval.equals("jp") ){
	    		NowLang = 1;
	    	}else{
	    		NowLang = 0;
	    	}
	    }

		myTh1 = null;
		myTh2 = null;
		//画像名の取得
		int ii;
		String ImageName;

		// Collects imageName0, imageName1, ... and stops at the first missing index, so a gap
		// hides all later names.
		for( ii=0 ; true ; ii++ ){
		    String fname = "imageName" + ii;			
			ImageName = this.getParameter(fname);

			if(ImageName == null) break;
			
			ImageList.addElement(ImageName);
		}

		//チューターモードかあとから編集できるかの判別
	    intval = this.getParameter("edit");
	    // Only the exact value "ok" later adds the control bars and enables drag and drop; any
	    // other value or none leaves a view-only canvas.
	    if(intval == null   ){
	    	EditEnable = "ng";
	    }
	    else{
	    	EditEnable = intval;
	    }
	    
		//デバッグモードの取得
	    intval = this.getParameter("debug");
	    // Only "on" gives 0; every other value, and no value, leaves 2.
	    DebugFlag = 2;
	    if(intval == null   ){
	    	DebugFlag = 2;
	    }
	    else{
	    	if(intval.equals("on")) {
	    		DebugFlag = 0;
	    	}else if(intval.equals("mmf")) {
	    		DebugFlag = 2;
	    	}
	    	else{
	    		DebugFlag = 2;
	    	}
	    }
	    
		//StringSupportの取得
	    intval = this.getParameter("StringSupport");
	    // Each of the four feature switches is 1 only for the exact value "on", otherwise 0.
	    if(intval == null   ){
	    	StringSupport = 0;
	    }
	    else{
	    	if(intval.equals("on")) {
	    		StringSupport = 1;
	    	}
	    	else{
	    		StringSupport = 0;
	    	}
	    }
	    
		//FileSupportの取得
	    intval = this.getParameter("FileSupport");
	    if(intval == null   ){
	    	FileSupport = 0;
	    }
	    else{
	    	if(intval.equals("on")) {
	    		FileSupport = 1;
	    	}
	    	else{
	    		FileSupport = 0;
	    	}
	    }
	    
		//CanSupportの取得
	    intval = this.getParameter("CanSupport");
	    if(intval == null   ){
	    	CanSupport = 0;
	    }
	    else{
	    	if(intval.equals("on")) {
	    		CanSupport = 1;
	    	}
	    	else{
	    		CanSupport = 0;
	    	}
	    }
	    
		//Stack32Supportの取得
	    intval = this.getParameter("Stack32Support");
	    if(intval == null   ){
	    	Stack32Support = 0;
	    }
	    else{
	    	if(intval.equals("on")) {
	    		Stack32Support = 1;
	    	}
	    	else{
	    		Stack32Support = 0;
	    	}
	    }
	    
	    //背景色の取得
		Color myBackground;
		
	    intval = this.getParameter("bgcolor");
	    if(intval == null   ){
	    	// The sum gives 0xFFFFFF, all three channels at full.
	    	myBackground = new Color(0xff +  0xff * 0x100 + 0xff * 0x10000);//白
	    }
	    else{
	    	// The value is read as hexadecimal; a non-hex value throws NumberFormatException and
	    	// stops init.
	    	myBackground = new Color(Integer.parseInt(intval,16));
	    }

	    //ハードウェア種別 intval-HW
	    intval = this.getParameter("hwmodel");
	    // cb20 gives 1, mc341 gives 2, and anything else gives 0.
	    if(intval == null   ){
	    	HwModel = 0;
	    }
	    else{
	    	if(intval.equals("cb20")) {
	    		HwModel = 1;
	    	}else if(intval.equals("mc341")) {
	    		HwModel = 2;
	    	}
	    	else{
	    		HwModel = 0;
	    	}
	    }
	    
		setLayout(new BorderLayout());

	    //ドローキャンバス生成
		panel = new DrawPanel(this,myBackground);

		//コントロール生成
        controls = new DrawControls(this,panel);
        fcontrols = new FileControls(panel);


		add("Center" , panel);

		// The control bars are added only in edit mode, while the canvas is always present.
		if(EditEnable.equals("ok") ){
		    add("South",controls);
		    add("North" , fcontrols);
		    panel.startPaintCtrl();//ドラッグどロップ開始
		}

		//オブジェクトの登録の回数
		Vector<String> ObjParaName = new Vector<String>();
		Vector<String> ObjParaValue = new Vector<String>();
		
		// Reads dispobj_0, dispobj_1, ... until one is missing; each value names the part type.
		// The two vectors stay empty here, so every field is read straight from the applet
		// parameters.
		for( ii=0 ; true ; ii++ ){

			String tstat;
			String fname = "dispobj_" + String.valueOf(ii);			
			tstat = getParameter(fname);
			
			if(tstat == null) break;
		
			setBaseObj(fname,tstat,ObjParaName , ObjParaValue);
		}
		
		
		//ＭＭＦ接続

        pcom = new SocClient();
	    URL codeBase;	  
	    codeBase = this.getDocumentBase();
	    // The document's host is the default target for the socket and for pages opened by
	    // myBrowserOpen; "desthost" overrides only the socket target.
	    pcom.DestHOST = codeBase.getHost();

	    ServerIP = codeBase.getHost();
	    //接続サーバー名の取得
	    intval = this.getParameter("desthost");
	    if(
	    	(intval == null   )
	    ){
	    }
	    else{
	    	pcom.DestHOST = intval;
	    }

	    //接続サーバーポートの取得
	    intval = this.getParameter("destport");
	    if(   intval == null   ){
	    	// DestPORT is also set through the class, so every SocClient sees this port; a
	    	// non-numeric "destport" throws NumberFormatException.
	    	SocClient.DestPORT  = 20487;
	    }
	    else{
	    	SocClient.DestPORT  = Integer.parseInt(intval);
	    }

		//タイマーのミリ秒数
	    intval = this.getParameter("interval");
	    if(intval == null   ){
	    	delay  = 1000;
	    }
	    else{
	    	delay = Integer.parseInt(intval);
	    }
	    
	    //画面のページ
	    intval = this.getParameter("page");
	    if(intval == null   ){
	    	CurPage = -1;
	    }
	    else{
	    	CurPage = Integer.parseInt(intval);
	    }
	    
	    //画面の言語設定
	    intval = this.getParameter("DispLang");
	    if(intval == null   ){
	    	NowLanguage = "SJIS";   
	    }
	    else{
	    	NowLanguage = intval;   
	    }
	    // Registers the applet as its own focus listener; both handlers are empty.
	    this.addFocusListener(this);
	}

	// http接続をしてMMFアクセスを行う
    public String myURLConnection(String host,String path,String outData)
    {
    	URL url;
    	URLConnection connect;
    	PrintStream ps;
    	DataInputStream dis;
    	// One byte more than the 1500 read per chunk, so a two-byte character cut at the chunk end
    	// can be completed in place.
    	byte data[]=new byte[1500+1];	// 2バイト文字の2バイト目を読み足す分
    	int len;
    	String str="";
    	int eofFlg = 0;
    	
		// Each failure step logs to stderr and returns the empty string, so callers cannot tell an
		// error from an empty reply.
		try {
			url = new URL("http://"+host + path);
    	} catch (MalformedURLException e){
    		System.err.println("new URL()"+e.getMessage());
	    	return str;
    	}
		try {
	    	connect = url.openConnection();
    	} catch(IOException e) {
    		System.err.println("URL.openConnection();"+e.getMessage());
	    	return str;
    	}
   		// The request body is written before connect(), so the request is sent as a POST carrying
   		// outData.
   		connect.setDoInput(true);
	    connect.setDoOutput(true);
		try {
		    ps = new PrintStream(connect.getOutputStream());
    	} catch (UnknownServiceException e) {
			System.err.println("URLConnection.getOutputStream() e1="+e.getMessage());
	    	return str;
    	} catch (IOException e) {
    		System.err.println("URLConnection.getOutputStream() e="+e.getMessage());
	    	return str;
    	}
    	ps.print(outData);
	    ps.close();

    	try {
	    	connect.connect();
    	} catch (IOException e) {
    		System.err.println("URLConnection.connect();"+e.getMessage());
	    	return str;
    	}
		try {
	    	dis = new DataInputStream(connect.getInputStream());
    	} catch (UnknownServiceException e) {
			System.err.println("URLConnection.getInputStream() e1="+e.getMessage());
	    	return str;
    	} catch (IOException e) {
			System.err.println("URLConnection.getInputStream() e="+e.getMessage());
	    	return str;
    	}

	    try {
	    	// Loops until read returns 0 or -1; an IOException ends it with whatever text was
	    	// already built.
	    	while(eofFlg==0) {
				len = dis.read(data,0,1500);
				if(len <= 0) {
			    	break;
		    	}
		    	for(int jj=0;jj<len;jj++){
					// A byte of 0x80 or more is taken as the first of a two-byte character and
					// decoded with the next byte using the platform charset. For example, a lead
					// byte at index 1499 of a 1500-byte chunk pulls one extra byte into index
					// 1500, so len becomes 1501.
					if( (data[jj] & 0xff) >= 0x80 ){
						// If the extra read fails, len is unchanged and the pair is built from a
						// stale byte at data[len].
						if( (jj+1 == len) && (dis.read(data,len,1) == 1) ) len++;
				    	str += (new String(data,jj,2));
				    	jj++;
				    }
				    else{
				    	str += (String.valueOf((char)data[jj]));
				    }
		    	}
			}
		} catch (IOException e) {
	    	eofFlg = 4;//IOException
		}
		try {
			dis.close();
		} catch (IOException e) {
		}
		return str;
	}

	public void myBrowserOpen(String uri) {
		URL url = null;
		String  DispURIBuffer;
		DispURIBuffer = "http://" + ServerIP + uri;
		// DispURIBufferに調べたいURLを格納しておく。
		try {
			url = new URL(DispURIBuffer);
		}
		catch (MalformedURLException e){
			System.out.println("Bad URL: " + DispURIBuffer);
		}
		AppletContext ac = this.getAppletContext();
		ac.showDocument(url,"_blank");
	}

	// FocusListener
	public void focusGained(FocusEvent event) {
	}
	public void focusLost(FocusEvent event) {
	}
	
	/**
	 * Looks up the value paired with FindWord by position; the two vectors must stay
	 * index-aligned. Returns null when the name is absent.
	 */
	String getParameterFromVec(String FindWord,
							   Vector<String> ObjParaName ,
							   Vector<String> ObjParaValue){
		int index;
		String val;
		index = ObjParaName.indexOf(FindWord);
		
		if( index != -1 ){
			val = ObjParaValue.elementAt(index);
			return val;
		}
		return null;
	}


	//アプレットよりデータを読み込む
	int getValueInt(	String obj,String para,
						Vector<String> ObjParaName ,Vector<String> ObjParaValue){
		String val;
		int ret;

		// An empty name vector means the applet parameters are the source; otherwise the vectors
		// are. A missing value gives 0, and a non-numeric value throws NumberFormatException.
		if(ObjParaName.isEmpty()){
			val = this.getParameter(obj+para);
		}else{
			val = getParameterFromVec(obj+para,ObjParaName , ObjParaValue);
		}

	if(val == null) return 0;
		ret = Integer.parseInt(val);
		return ret;
	}
	/**
	 * From parameters, the value is parsed as a number. From the vectors, the value is an image
	 * name turned into its ImageList index, so an unknown or missing name gives -1 rather than 0.
	 */
	int getValueImageInt(	String obj,String para,
						Vector<String> ObjParaName ,Vector<String> ObjParaValue){
		String val;
		int ret;

		if(ObjParaName.isEmpty()){
			val = this.getParameter(obj+para);
		}else{
			val = getParameterFromVec(obj+para,ObjParaName , ObjParaValue);
			val = String.valueOf(ImageList.indexOf(val));
		}

	if(val == null) return 0;
		ret = Integer.parseInt(val);
		return ret;
	}

	public String getImageStr(int Index){
		return ImageList.elementAt(Index);
	}

	/**
	 * Loads the image relative to the page and blocks the caller until MediaTracker finishes
	 * loading it. An out-of-range Index throws from elementAt.
	 */
	public Image getImage(int Index){
		Image TmpImage;
		
		MediaTracker tracker = new MediaTracker(this);
		String ImageStr;

		ImageStr = ImageList.elementAt(Index);
		TmpImage = getImage(getDocumentBase(),ImageStr);
		
    	tracker.addImage(TmpImage, 0);
		try {
		    	tracker.waitForID(0);
	    	} catch (InterruptedException e) {};
		return(TmpImage);
		
	}

	/**
	 * Linear search by exact name; returns -1 when the name is not listed.
	 */
	public int getImageNo(String ImageStr){
		int ii;
		for(ii = 0 ; ii<ImageList.size() ; ii++){
			if(ImageStr.equals(ImageList.elementAt(ii))){
				return ii;
			}
		}
		return -1;
	}

	/**
	 * Parses in base 16; a missing value gives -1, unlike getValueInt's 0.
	 */
	int getValueHexInt(	String obj,String para,
						Vector<String> ObjParaName ,Vector<String> ObjParaValue){
		String val;
		int ret;

		if(ObjParaName.isEmpty()){
			val = this.getParameter(obj+para);
		}else{
			val = getParameterFromVec(obj+para,ObjParaName , ObjParaValue);
		}

		if(val == null) return -1;
		ret = Integer.parseInt(val,16);
		return ret;
	}
	/**
	 * Same lookup as getValueInt, but a missing value gives -1, which lets callers tell "absent"
	 * from zero.
	 */
	int getValueUInt(	String obj,String para,
						Vector<String> ObjParaName ,Vector<String> ObjParaValue){
		String val;
		int ret;

		if(ObjParaName.isEmpty()){
			val = this.getParameter(obj+para);
		}else{
			val = getParameterFromVec(obj+para,ObjParaName , ObjParaValue);
		}

		if(val == null) return -1;
		ret = Integer.parseInt(val);
		return ret;
	}
	/**
	 * Never returns null: a missing value becomes the empty string.
	 */
	String getValueStr(	String obj,String para,
						Vector<String> ObjParaName ,Vector<String> ObjParaValue){

		if(ObjParaName.isEmpty()){
			String val = this.getParameter(obj+para);
			if(val == null) return "";
			return val;
		}else{
			String val = getParameterFromVec(obj+para,ObjParaName , ObjParaValue);
			if(val == null) return "";
			return val;
		}

	}

	void saveBaseObj(){

	}
	/**
	 * Builds one part from fields named obj plus a suffix; for obj "dispobj_0", x comes from
	 * "dispobj_0_x" and the group from "dispobj_0_group". x and y are grid cells that are scaled
	 * to pixels.
	 */
	void setBaseObj(	String  obj,String tstat,Vector<String> ObjParaName,Vector<String> ObjParaValue){
		int 	x;
		int	y;
		int	gid;
		int	oid;
		int	sid;
		int	slotid=-1;
		int	oid_param = -1;
		int ii;
		int   nn;
		//共通
		x = getValueInt(obj,"_x",ObjParaName , ObjParaValue);
		y = getValueInt(obj,"_y",ObjParaName , ObjParaValue);
		gid = getValueInt(obj,"_group",ObjParaName , ObjParaValue);
		oid = getValueInt(obj,"_term",ObjParaName , ObjParaValue);
		sid = getValueInt(obj,"_slot",ObjParaName , ObjParaValue);
		slotid = getValueInt(obj,"_chno",ObjParaName , ObjParaValue);

		// Maps the type word to a DrawPanel part kind; an unknown word leaves oid_param at -1, and
		// no part is created.
		if(tstat.equals("set")){
			oid_param = DrawPanel.SETS;
		}
		else if(tstat.equals("dstat")){
			oid_param = DrawPanel.DSTATS;
		}
		else if(tstat.equals("fset")){
			oid_param = DrawPanel.FSETS;
		}
		else if(tstat.equals("check")){
			oid_param = DrawPanel.CHECKS;
		}
		else if(tstat.equals("calc")){
			oid_param = DrawPanel.CALCS;
		}
		else if(tstat.equals("fcalc")){
			oid_param = DrawPanel.FCALCS;
		}
		else if(tstat.equals("jump")){
			oid_param = DrawPanel.JUMPS;
		}
		else if(tstat.equals("label")){
			oid_param = DrawPanel.LABELS;
		}
		else if(tstat.equals("nop")){
			oid_param = DrawPanel.NOPS;
		}
		else if(tstat.equals("wait")){
			oid_param = DrawPanel.WAITS;
		}
		else if(tstat.equals("timer")){
			oid_param = DrawPanel.TIMERS;
		}
		else if(tstat.equals("calendar")){
			oid_param = DrawPanel.CALES;
		}
		else if(tstat.equals("sub")){
			oid_param = DrawPanel.SUBS;
		}
		else if(tstat.equals("log")){
			oid_param = DrawPanel.LOGS;
		}
		else if(tstat.equals("flog")){
			oid_param = DrawPanel.FLOGS;
		}
		else if(tstat.equals("file")){
			oid_param = DrawPanel.FILES;
		}
		else if(tstat.equals("fread")){
			oid_param = DrawPanel.FREADS;
		}
		else if(tstat.equals("cloud")){
			oid_param = DrawPanel.CLOUDS;
		}
		else if(tstat.equals("mail")){
			oid_param = DrawPanel.MAILS;
		}
		else if(tstat.equals("ftp")){
			oid_param = DrawPanel.FTPS;
		}
		else if(tstat.equals("s_set")){
			oid_param = DrawPanel.S_SETS;
		}
		else if(tstat.equals("s_check")){
			oid_param = DrawPanel.S_CHECKS;
		}
		else if(tstat.equals("s_calc")){
			oid_param = DrawPanel.S_CALCS;
		}
		else if(tstat.equals("s_2num")){
			oid_param = DrawPanel.S_2NUMS;
		}
		else if(tstat.equals("s_num2")){
			oid_param = DrawPanel.S_NUM2S;
		}
		else if(tstat.equals("s_split")){
			oid_param = DrawPanel.S_SPLITS;
		}
		else if(tstat.equals("s_conct")){
			oid_param = DrawPanel.S_CONNECTS;
		}
		else if(tstat.equals("s_fitp")){
			oid_param = DrawPanel.S_FITPS;
		}

		if(oid_param > -1){
			int GObj_id,ii2;
			DispBase gobj_atome_init;
			
			// A negative id means the canvas made no part, so no parameters are applied.
			GObj_id = panel.mkParaSet(oid_param,x*DrawPanel.PARTS_WIDTH,y*DrawPanel.PARTS_HEIGHT,gid,oid,sid,slotid);
			if(GObj_id > -1){
				gobj_atome_init = panel.ProgItems.elementAt(GObj_id);
				// Each name array must end with an empty string, because that entry stops the
				// loop. The integer parameters, optional integers and optional strings are each
				// copied from the part's own field names.
				for(ii=0;gobj_atome_init.inPara[ii].length() > 0 ; ii++){
					panel.updParaSet(oid_param,GObj_id,
										gobj_atome_init.inPara[ii],getValueInt	(obj,gobj_atome_init.inPara[ii]
																				, ObjParaName , ObjParaValue));
				}
				for(ii2=0;gobj_atome_init.inParaOpt[ii2].length() > 0 ; ii2++){
					panel.updParaSet(oid_param,GObj_id,
					gobj_atome_init.inParaOpt[ii2],getValueInt	(obj,gobj_atome_init.inParaOpt[ii2]
																				,ObjParaName , ObjParaValue));
				}
				for(nn=0;gobj_atome_init.inParaOptStr[nn].length() > 0 ; nn++){
					panel.updParaSet(oid_param,GObj_id,
					gobj_atome_init.inParaOptStr[nn],getValueStr	(obj,gobj_atome_init.inParaOptStr[nn]
																				,ObjParaName , ObjParaValue));
				}
				
			}
			
		}


	}

	//ソケットヘッダの設定

	public void setSocHeader(byte sdata[]){
		// Fills the fixed request header. Bytes 0-2 are the "SV" tag and 1. Bytes 4-5 and 6-7 hold
		// the low 16 bits of seqno and resno, low byte first. Bytes 14-36 are zeroed. Byte 3 and
		// bytes 8-13 are left for the caller. For example, seqno 0x1234 gives sdata[4]=0x34 and
		// sdata[5]=0x12.
		resno = resno + 1;
		seqno = seqno + 1;
//sendも同じ 0-1
		sdata[0] = 'S';
		sdata[1] = 'V';
		sdata[2] = 0x1;
		sdata[5] = (byte)((seqno>>8) & 0xff);//seqno
		sdata[4] = (byte)(seqno & 0xff);
		sdata[7] = (byte)((resno>>8) & 0xff);//resno
		sdata[6] = (byte)(resno & 0xff);//resno
//resultも同じ 14-17
        	sdata[14] = 0;
        	sdata[15] = 0;
        	sdata[16] = 0;
        	sdata[17] = 0;
//本体 18-21
     	        sdata[18] = 0;
     	        sdata[19] = 0;
	        sdata[20] = 0;
     	        sdata[21] = 0;
//CLCO:22-25,CL1O:26-29,CL2O:30-33,PCO:34-37,long adrS
	        sdata[22] = 0;
        	sdata[23] = 0;
	        sdata[24] = 0;
        	sdata[25] = 0;
	        sdata[26] = 0;
        	sdata[27] = 0;
	        sdata[28] = 0;
        	sdata[29] = 0;
	        sdata[30] = 0;
	        sdata[31] = 0;
	        sdata[32] = 0;
	        sdata[33] = 0;
	        sdata[34] = 0;
	        sdata[35] = 0;
	        sdata[36] = 0;
	}

    /**
     * Walks up the parent chain to the nearest Frame for owning dialogs; returns null if there is
     * none.
     */
    protected Frame myFrame()
    {
        Component       comp;
        
        comp = this;
        while (null != (comp = comp.getParent()))
        {
            if (comp instanceof Frame)
            {
                return (Frame)comp;
            }
        }
        return null;
    }
    
	public void putFileValue(int ID,String data){
		FitMmf FileCom;
		int ret;
		String msgStartTitle[] = {"Config saving","設定書込み"};
		String msgStartMsg[] = {" Now saving....", " 処理中"};
		String msgErrorMsg[] = { " error.", "エラー発生"};
		String msgEndMsg[] = {" success.", "正常終了"};
		
		// The dialog is first shown non-modal, so it stays up while the blocking save runs on this
		// thread.
		MyMessageDlg1 mdMsg = new MyMessageDlg1(this.myFrame(),panel ,
												 msgStartTitle[NowLang], msgStartMsg[NowLang], false,NowLang);
		//非モーダルダイアログ
        mdMsg.setVisible(true);

		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;
		ret = FileCom.putFileValue(ID,data);

		mdMsg.setVisible(false);

		// A result below 1 counts as failure.
		if(ret < 1){
			mdMsg.dlgMsg = msgErrorMsg[NowLang];
		}else{
			mdMsg.dlgMsg = msgEndMsg[NowLang];
		}
		CursorMode = -1;
		mdMsg.setValue2F();
		// Reshowing the dialog as modal blocks this call until the user dismisses the result
		// message.
		mdMsg.setModal(true);
		//モーダルダイアログ
        mdMsg.setVisible(true);
		mdMsg.setVisible(false);
	}

	public String getFileValue(int ID) {
		FitMmf FileCom;
		String msgStartTitle[] = {"Config loading","設定読込み"};
		String msgStartMsg[] = {" Now loading....", " 処理中"};

		//非モーダルダイアログ
		MyMessageDlg1 mdMsg =   new MyMessageDlg1(this.myFrame(),panel,
												 msgStartTitle[NowLang], msgStartMsg[NowLang], false,NowLang);
		// Only a progress dialog is shown; the loaded text, or whatever FitMmf returns on failure,
		// is passed back unchecked.
		mdMsg.setModal(false);
        mdMsg.setVisible(true);

		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;
		String okdata  = FileCom.getFileValue(ID);
			
		CursorMode = -1;
		mdMsg.setVisible(false);
		return okdata;
	}

	//アプレット解放
	public void myStopDestroy(){
		// Runs at most once per start: stop clears threadFlg, so the call from destroy returns at
		// once.
		if(threadFlg==0) return;
		threadFlg = 0;

	    try {
			// The one-second pause gives both loops, which sleep 500 ms and 1000 ms, time to see
			// threadFlg at 0 before the connection is closed.
			Thread.currentThread().sleep(1000);
	    } catch (InterruptedException e) { }

    	//コネクションクローズ
	    	lpcom.myClose();
	    	// Forces SocAccProc to open a fresh connection on its next call.
	    	ini_flg = 1;

	    try {
			Thread.currentThread().sleep(1000);
	    } catch (InterruptedException e) { }

	}
	public void stop (){
		this.myStopDestroy();
	}
	public void destroy (){
		this.myStopDestroy();

		// myStopDestroy has already ended the loops, so only the canvas's drawing control and the
		// components remain to tear down.
		panel.stopPaintCtrl();
		
		this.remove(panel);
		this.remove(controls);
		this.remove(fcontrols);
		
	}

	//先頭から起動
	public void start(){
		// Must be set before the threads start, or their loops would exit at once after a previous
		// stop.
		threadFlg = 1;
		// A thread is replaced only if it is missing or has ended, so repeated start calls do not
		// add pollers.
		if(myTh1 == null || !myTh1.isAlive()){
			myTh1 = new Thread(this);
			myTh1.start();			
		}
		if(myTh2 == null || !myTh2.isAlive()){
			myTh2 = new Thread(this);
			myTh2.start();			
		}
		
		// On the calling thread this run() hits neither thread check and leaves its loop at once.
		this.run();
	}
	
	/**
	 * Synchronized so the shared header counters and lpcom buffers are used by one request at a
	 * time. Returns the byte count moved, or 0 on any failure.
	 */
	public synchronized int SocAccProc(byte method,int adr,byte sdata[],int sdatalen,byte rdata[],int rdatalen
									,int timeout){
		int len;
		int ii;
		String stat [] = { "Soc access" ,  "out,input,input(out area)"  };
		// Method 1 reads rdatalen bytes, 2 writes sdatalen bytes, and 113 sends sdata but declares
		// rdatalen as the length. Any other method does nothing.
		if(method == 1){
			len = rdatalen;
		}else if(method == 2){
			len = sdatalen;
		}else if(method == 113){
			len = rdatalen;
		}else{
			return 0;
		}

		// The connection opens only on demand; a failed open leaves ini_flg at 1, so the next call
		// tries again.
		if(ini_flg == 1){
			//コネクション
	    	lpcom = new SocClient();

	    	// Host and port come from SocClient's class-wide values set in init.
	    	lpcom.DestHOST = SocClient.DestHOST;
	    	lpcom.DestPORT = SocClient.DestPORT;
			if( lpcom.myOpen() != 0 ){
				return 0;
			}
			ini_flg = 0;
		}

		if(lpcom.mySocTimeout(timeout) != 0){
		    	return 0;
	    	}

		//送信データの設定
	        setSocHeader(lpcom.sdata);
	        lpcom.sdata[3] = method;
	        // The address goes low byte first into bytes 8-11, and the length's low 16 bits go
	        // into bytes 12-13.
	        for(ii=0;ii<4;ii++){
	        	lpcom.sdata[8+ii] = (byte)((adr>>(8*ii)) & 0xff);
	        }
	        lpcom.sdata[12] = (byte)( (len) & 0xff);
	        lpcom.sdata[13] = (byte)( ((len)>>8) & 0xff);
	        // The payload starts at offset 36, so it overwrites the header byte zeroed last by
	        // setSocHeader.
	        if((method == 2)
	        	|| (method == 113)
	        ){
	        	for(ii=0;ii<sdatalen;ii++){
	        		lpcom.sdata[36+ii] = sdata[ii];
	        	}
	        }
	        lpcom.sdatalen = 36+sdatalen;
	        lpcom.rdatalen = 36+rdatalen;

    		// A transport failure closes the connection and marks it for reopening.
    		if( lpcom.main(stat) != 0 ){
    			lpcom.myClose();
			ini_flg = 1;
	    		return 0;
    		}

    		//結果回収
    		if(lpcom.rdatalen == 36 + rdatalen){
			for(ii=0;ii<rdatalen;ii++){
	    			rdata[ii] = lpcom.rdata[36+ii];
	    		}
	    		return rdatalen;
	   	}else if(method == 1){
	   		System.err.println("Recieve false addr=" + Integer.toHexString(adr) );

		    	lpcom.myClose();
		    	ini_flg = 1;
		    	return 0;
		    }else{
	    		return sdatalen;
	    	}

	}
	//mainのプログラム
	public void run(){
		    int seq = 0;
		int tmpi[] = { 0,0 };

		Thread t =Thread.currentThread();

    	// Both threads loop until threadFlg becomes 0; the volatile field makes the change visible
    	// to them.
    	while(threadFlg!=0 ){
    	    	if(t == myTh1) {
				try {
					Thread.currentThread().sleep(500);
					String word2;
	
					// Only steps 1, 2, 3 and 5 poll the device. Step 1 stays as it is, so the poll
					// repeats every cycle until another step is set.
					if( (JTaskStep == 1) 
					 || (JTaskStep == 2 )
					 || (JTaskStep == 3)
					 || (JTaskStep == 5)
					
					){//表示更新	
						word2 = "";
					
						FitMmf SocCom = new FitMmf(this);
						SocCom.UseProxyFlg = UseProxyFlg;
	
						// tmpi receives the current cursor column and row; after step 5 they are
						// forced to 0,0.
						if(SocCom.JTaskRun(JTaskStep,tmpi,CurPage) == 0){
							if(JTaskStep == 2 ){
								JTaskStep = 0;
							}
							if(JTaskStep == 3 ){
								JTaskStep = 4;
							}
							if(JTaskStep == 5 ){
								JTaskStep = 0;
								tmpi[1] = 0;
								tmpi[0] = 0;
							}
							
							panel.CurXposi = tmpi[0];
							panel.CurYposi = tmpi[1];
							
							if (fcontrols.DebugControlDialogFlg != 0 ){
								// The debug reply is comma-separated: the first token selects a
								// tag, and the rest are rejoined for the console. For example,
								// "T5,a,b" selects "T5" and prints "a,b".
								StringTokenizer Msgst = new StringTokenizer(SocCom.DebugMsg,",");
								String dmsg = "";
								if(Msgst.hasMoreTokens()){
									String tt = Msgst.nextToken();
									fcontrols.debugControl.setSelTagValueL(tt);
								}
								if(Msgst.hasMoreTokens()){
									dmsg = Msgst.nextToken();
								}
								while(Msgst.hasMoreTokens()){
									dmsg += ","+ Msgst.nextToken();
								}
								fcontrols.debugControl.setConsole(dmsg);
								fcontrols.debugControl.setXY(panel.CurXposi,panel.CurYposi);
							}
							
						}
				
					}

				//タスクステータス取得
					if((fcontrols.TaskStatusDialogFlg != 0) &&
						(fcontrols.taskStatus.Active == true)				
					){
						int ret;
						byte statB [] = new byte[8];
						FitMmf SocCom = new FitMmf(this);
						SocCom.UseProxyFlg = UseProxyFlg;
	
						// Polls tasks 0-9 into an 8-byte buffer and updates only those whose read
						// returned a positive count.
						for(int ii1 = 0 ; ii1 < 10 ; ii1++ ){
							ret = SocCom.JTaskStatusGet(ii1,statB);
							if(ret > 0){
								fcontrols.taskStatus.setStatus(ii1,statB);
							}
						}
					}

				// Repaints and timestamps every cycle, even when no poll ran.
				panel.repaint();
				NowSetTime = System.currentTimeMillis();

	    	} catch (InterruptedException e) { };


    	    	}
    	    	else if(t == myTh2) {
				try {
					Thread.currentThread().sleep(1000);
					// Resets the mode that file and cursor calls set to -1.
					CursorMode = 0 ;
					if (fcontrols.DebugControlDialogFlg != 0 ){
						seq++;
					}
					// A negative group id ends up as 9.
					if(BaseGroupID < 0){
						BaseGroupID = 0;
						BaseGroupID = 9;
					}
					
				} catch (InterruptedException e) { };
	    	}else{
	    		break;
	    	}

    	}
    }
	//main関数
	public static void main(String args[]){


		// Runs the applet in its own frame by calling init and start directly.
		Frame f = new Frame("EditCtrl");

		EditCtrl myListener  = new EditCtrl();
		myListener.init();
		myListener.start();
		f.add("Center"  , myListener);
	        f.setSize(300, 300);
	        f.setVisible(true);
	}

	public String getAppletInfo(){
	 	return "A simple drawing program.";
    	}

	public void paint(Graphics g){

	}
	
	public int setCurPosi(int X,int Y){
		int ret=0;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;
		ret = FileCom.JTaskSetPosi(X,Y,CurPage);
		// The canvas cursor moves only after the device accepts the new position.
		if(ret > 0){
			panel.CurXposi = X;
			panel.CurYposi = Y;
			if (fcontrols.DebugControlDialogFlg != 0 ){
				fcontrols.debugControl.setConsole("Current Moved!!");
			}
		}
		return ret;
	}
	/**
	 * Each device call from here on creates a fresh FitMmf, copies the proxy flag into it and
	 * returns its result unchanged.
	 */
	public int selTagNo(int tagId){
		int ret=0;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;
			
		ret = FileCom.SelTagNo(CurPage,tagId);	
		return ret;

	}
	/**
	 * The debug console is told of the change only when a dialog is open and the write returned a
	 * positive count.
	 */
	public int setTagValue(int tagNo,String value){
		int ret=0;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;

		ret = FileCom.SetTagValue(CurPage,tagNo,value);
		if(ret > 0){
			if (fcontrols.DebugControlDialogFlg != 0 ){
				fcontrols.debugControl.setConsole("Value Changed!!");
			}
		}
		return ret;
	}

	public int taskStatusSet(int taskId,int value){
		int ret=0;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;
			
		ret = FileCom.JTaskStatusSet(taskId,value);	
		return ret;

	}

	public int someSetupSetDetail(int cmd,String FName){
		int ret=0;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;

		ret = FileCom.SomeSetupParaSetDetail(cmd,FName);
		return ret;
	}

	public int someSetupSet(int cmd,String data){
		int ret=0;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;

		ret = FileCom.SomeSetupParaSet(cmd,data);
		return ret;
	}
	public String someSetupGetDetail(int cmd){
		String ret;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;

		ret = FileCom.SomeSetupParaGetDetail(cmd);
		return ret;
	}
	public String someSetupGet(int cmd){
		String ret;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;

		ret = FileCom.SomeSetupParaGet(cmd);
		return ret;
	}
	/**
	 * data is passed straight through, so FitMmf fills or reads the caller's array directly.
	 */
	public int someByteSet(int Type,int Size,byte data[],int bytesize){
		int ret=0;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;

		ret = FileCom.SomeByteSet(Type,Size,data,bytesize);
		return ret;
	}
	public int someByteGet(int Type,int Size,byte data[],int bytesize){
		int ret=0;
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;

		ret = FileCom.SomeByteGet(Type,Size,data,bytesize);
		return ret;
	}
	/**
	 * Returns whatever text FitMmf gets within the given timeout.
	 */
	public String  cmdRequest(int timeout){
		String ret="";
		FitMmf FileCom;
		FileCom = new FitMmf(this);
		FileCom.UseProxyFlg = UseProxyFlg;

		ret = FileCom.CmdRequest(timeout);
		return ret;
	}
}
