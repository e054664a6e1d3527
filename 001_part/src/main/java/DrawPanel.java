/*
 * Implements a grid editor in which program steps are placed as 50-pixel parts held in ProgItems.
 * The mouse handlers snap the pointer to the grid. Depending on the mode chosen through
 * setDrawMode, they create a part on a free cell, open a part's values, move a part to a free
 * cell, delete it, or pass presses and drags on to it. mousePressed sets CurImgType and CurImgNo,
 * and mouseDragged and mouseReleased read them. getAllVectPara writes the parts as comma-separated
 * key=value text ending in "N=endPara,", which FileOpen stores per page through the controller and
 * which LoadPageSet parses back into names and values for Pare.setBaseObj. Drawing is
 * double-buffered: update paints the grid, the step marker and every part into a back buffer and
 * then copies it to the screen.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The panel is its own mouse listener, all editing state lives in instance fields, and LoadPageSet
 * is the only synchronized method.
 */
class DrawPanel extends Panel implements MouseListener,MouseMotionListener {

	public static final int NOACT=-1;

	/**
	 * Tool modes that act on parts already placed instead of creating one; besides the part codes,
	 * setDrawMode accepts only these four.
	 */
	public static final int PROPERTY=6;
	public static final int MOVE=7;
	public static final int DELETE=8;
	public static final int OPERATION=10;

	// 制御
	public static final int SETS=13;
	/**
	 * Control part codes 13 to 32; each appears in ObjPara and has a matching case in mkParaSet.
	 */
	public static final int CHECKS=14;
	public static final int LOGS=15;
	public static final int CALCS=16;
	public static final int MAILS=17;
	public static final int SUBS=18;
	public static final int JUMPS=19;
	public static final int LABELS=20;
	public static final int WAITS=21;
	public static final int TIMERS=22;
    public static final int FSETS=23;
	public static final int FTPS=24;
	public static final int FILES=25;
    public static final int NOPS=26;
    public static final int FCALCS=27;
	public static final int DSTATS=28;
    public static final int FLOGS=29;
    public static final int CALES=30;
	public static final int FREADS=31;
	public static final int CLOUDS=32;

	/**
	 * String part codes start at 101, so they never collide with the control codes or the tool
	 * modes 6 to 10.
	 */
	public static final int S_SETS=101;
	public static final int S_CHECKS=102;
	public static final int S_CALCS=103;
	public static final int S_2NUMS=104;
	public static final int S_NUM2S=105;
	public static final int S_SPLITS=106;
	public static final int S_CONNECTS=107;
	public static final int S_FITPS=108;

	// 部品サイズ
	public static final int PARTS_WIDTH=50;
	/**
	 * Each part fills one cell of this size; pointer positions are floored to multiples of it, so
	 * a press at (130, 70) becomes (100, 50).
	 */
	public static final int PARTS_HEIGHT=50;

	/**
	 * Lists every placeable part code and ends with a 0 sentinel that each search loop stops on. A
	 * new part type needs an entry before the 0 and a case in mkParaSet, or presses, drags and hit
	 * tests will ignore it.
	 */
	int ObjPara[]={
		SETS,DSTATS,FSETS,CHECKS,CALCS,FCALCS,
		JUMPS,LABELS,NOPS,WAITS,TIMERS,CALES,
		SUBS,LOGS,FLOGS,FREADS,MAILS,FTPS,
		CLOUDS,FILES,S_SETS,S_CHECKS,S_CALCS,S_2NUMS,
		S_NUM2S,S_SPLITS,S_CONNECTS,S_FITPS,0};

	// 各ダイアログで使用する文字列
	static String TAGID[] = { "Tag ID" ,"タグID"};
	/**
	 * Each label pair holds English at index 0 and Japanese at index 1, the same layout FileOpen
	 * indexes with Pare.NowLang.
	 */
	static String INPUT_OUTPUT[] = { "Input/Output" ,"入力/出力"};
	static String USE_RAW_CHAN[] = { "USE Raw Channel" ,"I/Oを使用"};
	static String INPUT[] = { "Input" ,"入力"};
	static String OUTPUT[] = { "Output" ,"出力"};
	static String GROUP_ID[] = { "Group ID" ,"グループID"};
	static String UNIT_ID[] = { "Unit ID" ,"ユニットID"};
	static String DEVICE_ID[] = { "Device ID" ,"デバイスID"};
	static String CHANNEL[] = { "Channel" ,"チャンネル"};
	static String BIT[] = { "Bit" ,"ビット"};
	static String ALL[] = { "all" ,"全て"};
	static String DEBUG_CONTROL[] = { "Debug Control" ,"デバッグ情報"};
	static String NEXT_STEP[] = { "Next Step" ,"情報"};
	static String SET[] = { "SET" ,"設定"};
	static String STEP[] = { "Step" ,"ステップ"};
	static String DEBUG_RUN[] = { "Debug Run" ,"デバッグ実行"};
	static String RUN[] = { "Run" ,"実行"};
	static String STOP[] = { "Stop" ,"停止"};
	static String CLOSE[] = { "Close" ,"閉じる"};
	static String TARGET_VALUE[] = { "TargetValue = " ,"演算結果格納先="};
	static String VALUE[] = { "Value" ,"値"};
	static String STR_VALUE[] = { "Str Value" ,"固定値"};
	static String MONTH[] = { "Month" ,"月"};
	static String DAY[] = { "Day of Month" ,"日"};
	static String YOUBI[] = { "Day of Week" ,"曜日"};
	static String ONE_TIME[] = { "one time" ,"一回実行"};
	static String EVERY_TIME[] = { "every times" ,"毎回実行"};
	static String ACTION[] = { "Action" ,"実行"};
	static String WAIT[] = { "Wait" ,"待機"};
	static String TRUE[] = { "True" ,"条件成立時"};
	static String FALSE[] = { "False" ,"条件不成立時"};
	static String USR_VALUE[] = { "UsrValue" ,"評価対象値"};
	static String CONDITION[] = { "Condition" ,"判定条件"};
	static String FIX_VALUE[] = { "Fix Value" ,"固定値"};
	static String LIMIT[] = { "Limit" ,"判定値"};
	static String STATUS[] = { "Status" ,"ステータス"};
	static String SAVE[] = { "save" ,"保存先"};
	static String RETURN[] = { "Return" ,"リターン"};
	static String JUMP[] = { "Jump" ,"ジャンプ先"};
	static String LABEL[] = { "Label" ,"ラベル"};
	static String OPE[] = { "(Action)" ,"(演算)"};
	static String ENDIAN[] = { "Endian" ,"バイト順"};
	static String NUM2STR[] = { "Number >> Ascii Str" ,"数値からアスキー文字列"};
	static String NUM2HEXSTR[] = { "Number >> Ascii HexStr" ,"数値から16進文字列"};
	static String SHORT2_1BIN[] = { "short >> 1byte binary" ,"SHORTから1Byteバイナリ"};
	static String SHORT2_2BIN[] = { "short >> 2byte binary" ,"SHORTから2Byteバイナリ"};
	static String LONG2_4BIN[] = { "long  >> 4byte binary" ,"LONGから4Byteバイナリ"};
	static String FLOAT2_4BINIEE[] = { "float >> 4byte IEEE754" ,"FLOATから4Byte IEEE754"};
	static String LITTLE_ENDIAN[] = { "little endian" ,"リトルエンディアン"};
	static String BIG_ENDIAN[] = { "big endian" ,"ビッグエンディアン"};
	static String IO_READ_WRITE[] = { "IO Read/Write" ,"I/Oアクセス"};
	static String READ[] = { "read" ,"TAGに読込み"};
	static String WRITE[] = { "write" ,"TAGを書込み"};
	static String STR[] = { "Str" ,"文字列"};
	static String SIZE[] = { "Size" ,"サイズ"};
	static String OFFSET[] = { "Offset" ,"先頭からの位置"};
	static String STR2NUM[] = { "Ascii Str >> Number" ,"アスキー文字列から数値"};
	static String HEXSTR2NUM[] = { "Ascii HexStr >> Number" ,"16進文字列から数値"};
	static String GETLENGTH[] = { "Getlength" ,"文字列データ長"};
	static String C1BIN2SHORT[] = { "1byte binary >> short" ,"1ByteバイナリからSHORT"};
	static String C2BIN2SHORT[] = { "2byte binary >> short" ,"2ByteバイナリからSHORT"};
	static String C4BIN2LONG[] = { "4byte binary >> long" ,"4ByteバイナリからLONG"};
	static String C4BINIEE2FLOAT[] = { "4byte IEEE754 >> float" ,"4Byte IEEE754からFLOAT"};
	static String LEFT[] = { "Left" ,"左からサイズ指定分"};
	static String RIGHT[] = { "Right" ,"右からサイズ指定分"};
	static String MID[] = { "Mid" ,"先頭からの位置からサイズ指定分"};
	static String INSERT[] = { "Insert" ,"先頭からの位置に挿入"};
	static String MAKE_UPPER[] = { "Make Upper" ,"大文字に変換"};
	static String MAKE_LOWER[] = { "Make Lower" ,"小文字に変換"};
	static String LINKNO[] = { "LinkNo" ,"リンクNo"};
	static String CONNECT[] = { "Connect" ,"通信"};
	static String COPEN[] = { "Open" ,"接続"};
	static String CCLOSE[] = { "Close" ,"切断"};
	static String NOWAIT[] = { "No Wait" ,"待機なし"};
	static String ADDRESS[] = { "Address" ,"アドレス"};
	static String FIT_READ_WRITE[] = { "FeIT Read/Write" ,"FeITアクセス"};
	static String FIT_READ[] = { "read" ,"読込み"};
	static String FIT_WRITE[] = { "write" ,"書込み"};
	static String BUFFER[] = { "Buffer" ,"バッファ"};
	static String TARGET_STR[] = { "TargetStr = " ,"変換結果格納先="};
	static String BASE_STR[] = { "BaseStr" ,"変換文字列"};
	static String SPLIT_CHAR[] = { "SplitChar" ,"分割文字"};
	static String COUNT[] = { "Count" ,"回数"};
	static String SUB[] = { "Call Sub" ,"呼出サブルーチン"};
	static String HOUR[] = { "Hour" ,"時"};
	static String HOURS[] = { "Hours" ,"時間"};
	static String MIN[] = { "Min" ,"分"};
	static String SEC[] = { "Sec" ,"秒"};
	static String MSEC[] = { "MSec" ,"ミリ秒"};
	static String WAIT_TIME[] = { "Wait Time" ,"待ち時間"};
	static String SCALE[] = { "Scale" ,"単位"};
	static String DETAIL[] = { "Detail" ,"詳細.."};
	static String LINK_SELECT[] = { "Link Select" ,"リンク選択"};
	static String BACKUP_RESTORE[] = { "Backup/Restore" ,"バックアップ/リストア"};
	static String BACKUP[] = { "Backup" ,"バックアップ"};
	static String RESTORE[] = { "Restore" ,"リストア"};
	static String EXIT[] = { "Exit","終了"};
	static String TASK_CONFIG[] = { "Task Config" ,"タスク設定"};
	static String TASK_RUN[] = { "Task Run:" ,"タスク実行："};
	static String SERIAL[] = { "Serial" ,"順次実行"};
	static String PARALLEL[] = { "Parallel" ,"並列実行"};
	static String DEVICE_IO[] = { "Device I/O:" ,"デバイスI/O："};
	static String IN_UNIT[] = { "Unit" ,"ユニット単位"};
	static String IN_CHANNEL[] = { "Channel" ,"チャンネル単位"};
	static String S_DOWN[] = { "Down" ,"下へ"};
	static String S_RIGHT[] = { "Right" ,"右へ"};
	static String S_LEFT[] = { "Left" ,"左へ"};
	static String S_UP[] = { "Up" ,"上へ"};
	static String S_WAIT[] = { "Wait" ,"待機"};
	static String FLOW[] = { "Flow" ,"次ステップ"};
	static String APPLY[] = { "APPLY" ,"適用"};
	static String OK[] = { "OK" ,"OK"};
	static String CANCEL[] = { "CANCEL" ,"キャンセル"};

	static public final int NONE=-1;

	/**
	 * Set to 1 while a load or save dialog is shown; FileOpen returns at once while it is nonzero.
	 */
	int FileOpenAct=0;
	public int width=300;
	public int height=300;
	/**
	 * Column and row of the step marker in cells, not pixels; paint draws it while Pare.JTaskStep
	 * is positive.
	 */
	public int CurXposi=0;
	public int CurYposi=0;
	/**
	 * The current tool is a part code from ObjPara or one of PROPERTY, MOVE, DELETE and OPERATION,
	 * and it starts as OPERATION.
	 */
	int mode=OPERATION;
	int imageno=-1;
	/**
	 * Type and ProgItems index of the part picked by the last press; an index of -1 means nothing
	 * is picked.
	 */
	int CurImgType=-1;
	int CurImgNo=-1;

	/**
	 * Placed parts in insertion order. An index serves as a part's identity for hit tests,
	 * updates, deletion and its number in getAllVectPara, and removing a part shifts every later
	 * index down by one.
	 */
	Vector<DispBase> ProgItems=new Vector<DispBase>();

	/**
	 * Distance from the hit part's corner to the snapped press point. nowClickAreaCheckMiniCal
	 * writes it on each hit, and a move subtracts it.
	 */
	int xoffset,yoffset;
	int x1,y1,x2,y2;
	/**
	 * The last pointer position after snapping to the grid.
	 */
	int nowx,nowy;

	/**
	 * Editor controller that supplies the language index, page storage, file names, current page
	 * and the group ID for new parts.
	 */
	EditCtrl Pare;
	ProgramCtrlDlg programDlg;
	StringCtrlDlg stringDlg;

	/**
	 * Back buffer for update, rebuilt whenever the panel size differs from offscreensize.
	 */
	Image offscreen;
	Dimension offscreensize;
	Graphics offgraphics;

	/**
	 * Registers the panel as its own mouse and motion listener, so all editing input arrives
	 * through the handlers below.
	 */
	public DrawPanel(EditCtrl ctrl,Color bgcolor) {
		Pare=ctrl;
		setBackground(bgcolor);
		setForeground(Color.black);
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	/**
	 * Walks up the parent chain to the nearest enclosing Frame, which becomes the owner of the
	 * dialogs and parts; returns null when the panel is not inside a Frame.
	 */
	protected Frame myFrame()
	{
		Component com = getParent();
		while( null != com ){
			if( com instanceof Frame ){
				return (Frame)com;
			}
			com = com.getParent();
		}
		return null;
	}

	public void destroy(){
    }

	/**
	 * Creates and shows the two control dialogs; stopPaintCtrl disposes them, so it must run only
	 * after this method has.
	 */
	public void startPaintCtrl(){
		programDlg = new ProgramCtrlDlg(myFrame(), this, Pare.NowLang);
		programDlg.setVisible(true);
		stringDlg = new StringCtrlDlg(myFrame(), this, Pare.NowLang);
		stringDlg.setVisible(true);
	}

	public void stopPaintCtrl(){
		programDlg.dispose();
		stringDlg.dispose();
	}

	/**
	 * Rebuilds a page's parts from its stored text: a numeric key starts a new part, and any other
	 * key adds a named parameter to it. Names and values gather in two parallel vectors. These go
	 * to Pare.setBaseObj with the part's base name and value when the next numeric key arrives, so
	 * the last part is registered only if an "N=endPara" entry or another numbered entry follows
	 * it. A negative page loads nothing.
	 */
	public synchronized void LoadPageSet(int page){
		String fvalue;
		String svalue="",lvalue="";
		String nvalue="";
		String baseName="",baseValue="";
		Vector<String> name = new Vector<String>();
		Vector<String> cvalue = new Vector<String>();
		int nosize;
		int objno=-1;
        String objName = "";

		if (page<0) return;
		fvalue=Pare.getFileValue(page);
		////// データ部分の変換  ////
		StringTokenizer tk = new StringTokenizer(fvalue,",");
		while(tk.hasMoreTokens()){
			StringTokenizer tk2 = new StringTokenizer(tk.nextToken(),"=");
			svalue="";
			lvalue="";
			// An entry made only of "=" yields no key and stops parsing; a key without "=" keeps
			// an empty value.
			if (tk2.hasMoreTokens()) svalue=tk2.nextToken();
			else break;
			if (tk2.hasMoreTokens()) lvalue=tk2.nextToken();
			
			nosize=-1;
			// Keys that are not non-negative integers, negative numbers included, leave nosize at
			// -1 and are treated as parameter names.
			try{
				nosize=Integer.parseInt(svalue);
			}catch(NumberFormatException E){
			}
			if (nosize<0){
                String tempName;
                String temp;
                nvalue="";
                tempName="";
				StringTokenizer tk3 = new StringTokenizer(svalue,"_");
				
				// The first underscore-separated segment is discarded and the rest are rejoined
				// with underscores, then prefixed with objName: under part 3, the key "a_pos_x"
				// becomes "dispobj_3_pos_x".
				if (tk3.hasMoreTokens()){
                    temp=tk3.nextToken();
                }
				while(tk3.hasMoreTokens()){
					temp=tk3.nextToken();
					tempName+=temp+"_";
				}
				// A key with no underscore leaves tempName empty, and substring(0, -1) then throws
				// StringIndexOutOfBoundsException. Before the first numbered entry objName is
				// empty, so names get no prefix.
				nvalue=objName+tempName.substring(0,tempName.length()-1);
				name.addElement(nvalue);
				if (tempName.substring(0,tempName.length()-1).equals("msg")){
					// "msg" value is stored as 4 hex digits per character
					int templen=lvalue.length();
					String tempstr="";
					// Each group of four digits is a high byte then a low byte: "00410042" yields
					// 0x00*256+0x41 = 65 and 0x00*256+0x42 = 66, giving "AB". Trailing digits
					// short of a full group are dropped, and a non-hex digit throws
					// NumberFormatException out of this method.
					for (int i=0;i<templen/4;i++){
						String tempstr1=lvalue.substring(4*i,4*i+2);
						String tempstr2=lvalue.substring(4*i+2,4*i+4);
						int t=Integer.parseInt(tempstr1,16)*256+Integer.parseInt(tempstr2,16);
						char c=(char)t;
						tempstr=tempstr+c;
					}
					lvalue=tempstr;
				}
				cvalue.addElement(lvalue);
			}
			else{
                // objno stays -1 until the first numbered entry, so nothing is flushed before a
                // part exists; the vectors are emptied afterwards so the next part starts clean.
                if(objno>=0){
					// １個のパラメータ設定の終了→登録処理実行
					Pare.setBaseObj(baseName,baseValue,name, cvalue);
					name.removeAllElements();
					cvalue.removeAllElements();
				}
				// The end marker is checked after the flush, so the final part is registered
				// before parsing stops.
				if (lvalue.equals("endPara")) break;
				objno=nosize;
                // The base entry is stored under "dispobj_N" and is the first element of both
                // vectors; objName gives the following parameters the prefix "dispobj_N_".
                objName = "dispobj_"+String.valueOf(objno)+"_";
				svalue="dispobj_"+String.valueOf(nosize);
				name.addElement(svalue);
				cvalue.addElement(lvalue);
                baseName=svalue;
                baseValue=lvalue;
			}
		}
	}


	/**
	 * Shows the page dialog for loading when saveFlg is false or saving when it is true. The list
	 * has 20 slots; an unnamed slot below 10 reads "Task:i", and one from 10 up reads
	 * "Sub:(i-10)", so an empty slot 12 shows "Sub:2". Nothing changes unless the dialog ends with
	 * OKCANCEL set.
	 */
	public void FileOpen(boolean saveFlg){
    	FileOpenDialog dlg;

    	// Ignores a second request while a dialog is already shown.
    	if (FileOpenAct!=0) return;
		if (saveFlg==false){
			dlg=new FileOpenDialog(myFrame(),this,"File Load",false,Pare.NowLang);
			for (int i=0;i<20;i++){
				if (Pare.FileName[i].length()>0)
					dlg.addLoadFilename(Pare.FileName[i]+"  ");
				else{
					if (i<10) dlg.addLoadFilename("Task:"+i+"  ");
					else dlg.addLoadFilename("Sub:"+(i-10)+"  ");
				}
			}
			FileOpenAct=1;
			dlg.pack();
			// Preselects the current page; a CurPage below 0 leaves the list's default selection.
			if (Pare.CurPage>=0) dlg.SelFile.select(Pare.CurPage);
			dlg.setVisible(true);
			FileOpenAct=0;
			// On confirm, Pare.panel is cleared before the selected index becomes CurPage and is
			// parsed by LoadPageSet.
			if (dlg.OKCANCEL){
				Pare.CursorMode=1;
				Pare.panel.DrawPanelClear();
				int num=dlg.SelFile.getSelectedIndex();
				Pare.CurPage=num;
				LoadPageSet(num);
			}
   	}
		else{  // save
			////// データ部分の変換  ////
			int num;
			// Serializing before the dialog opens lets an oversize page be refused before a slot
			// is asked for.
			String alldata=Pare.panel.getAllVectPara();

			// Text longer than 8176 characters is refused with a warning, and nothing is stored.
			if (alldata.length()> 8176){
				String title[]={ "Warning", "警告" };
				String msg1[]={ "Too many components to be placed.","配置する部品が多すぎます。" };
				String msg2[]={ "data cannot be saved.","保存できません。" };
				MyMessageDlg1 message1=new MyMessageDlg1(myFrame(),this,title[Pare.NowLang],msg1[Pare.NowLang]+msg2[Pare.NowLang], true, Pare.NowLang);
				message1.setVisible(true);
				return;
			}

			dlg=new FileOpenDialog(myFrame(),this,"File Save",true,Pare.NowLang);
			for (int i=0;i<20;i++){
				if (Pare.FileName[i].length()>0)
					dlg.addLoadFilename(Pare.FileName[i]+"  ");
				else{
					if (i<10) dlg.addLoadFilename("Task:"+i+"  ");
					else dlg.addLoadFilename("Sub:"+(i-10)+"  ");
				}
			}
			FileOpenAct=1;
			// The name field starts with the first slot's label, and the current page is then
			// selected in the list.
			dlg.FileName.setText(dlg.SelFile.getItem(0));
			dlg.pack();
			if (Pare.CurPage>=0) dlg.SelFile.select(Pare.CurPage);
			dlg.setVisible(true);
			FileOpenAct=0;
			if (dlg.OKCANCEL){
				num=dlg.SelFile.getSelectedIndex();
				Pare.CursorMode=1;
				Pare.CurPage=num;
				// The text captured before the dialog is what gets stored, under the selected slot
				// index.
				Pare.putFileValue(num,alldata);
   	  }
   	}
	}


	/**
	 * Accepts any part code from ObjPara or one of the four tool modes; any other value throws
	 * IllegalArgumentException and leaves mode as it was. For example, 7 (MOVE) is not in ObjPara,
	 * so the loop ends on the 0 sentinel and the switch sets it.
	 */
	public void setDrawMode(int value){

		int i=0;
    	while(ObjPara[i]!=0){
	    	if (value==ObjPara[i]){
				mode=value;
				break;
      	}
			i++;
		}
		// ObjPara[i] is nonzero only when the loop broke on a match, which means the part code is
		// already stored.
		if (ObjPara[i]!=0) return;
	    switch(value){
			case PROPERTY:
			case MOVE:
			case DELETE:
			case OPERATION:
    	    	mode=value;
				break;
			default:
	    		throw new IllegalArgumentException();
   	}
	}

	/**
	 * Passes a drag on to the part's clickPosi through clickParaSet, but only for a known part
	 * code.
	 */
	void mouseDraggedOperation(int baseno,int no,int x,int y)
	{
		int i=0;
    	while(ObjPara[i]!=0){
	    	if (baseno==ObjPara[i]){
				clickParaSet(baseno,no,x,y);
				break;
      	}
			i++;
		}
	}


	/**
	 * Sets one named integer parameter on the part at index no, again only for a known part code.
	 */
	void mouseDraggedMove(int baseno,int no,String name,int value)
	{
		int i=0;
    	while(ObjPara[i]!=0){
	    	if (baseno==ObjPara[i]){
				updParaSet(baseno,no,name,value);
				break;
      	}
			i++;
		}
	}
	/**
	 * Snaps the pointer to the grid, then forwards the drag to the picked part in OPERATION or
	 * moves the picked part in MOVE; any other mode only repaints.
	 */
	public void mouseDragged(MouseEvent e) {
		e.consume();
		nowx=e.getX();
		nowy=e.getY();
		nowx=(nowx/PARTS_WIDTH)*PARTS_WIDTH;
		nowy=(nowy/PARTS_HEIGHT)*PARTS_HEIGHT;
		switch(mode){
    	case OPERATION:
	      if (CurImgNo>-1){
					mouseDraggedOperation(CurImgType,CurImgNo,nowx,nowy);
    	  }
				break;
    	case MOVE:
				// Every part type is checked for a part already covering the target cell. For the
				// dragged part's own type, its own index is skipped, so moving within its current
				// cell is allowed.
				if (CurImgNo>-1){
                    int OldCurImgNo=CurImgNo;
					int i=0;
   		    	while(ObjPara[i]!=0){
		    	    	if (ObjPara[i]==CurImgType){
		       		  CurImgNo=nowClickAreaCheckAll(ObjPara[i],nowx,nowy,OldCurImgNo);
		       	  }
		     		  else CurImgNo=nowClickAreaCheckAll(ObjPara[i],nowx,nowy,-1);
			       	// An occupied cell ends this drag step without moving or repainting, and the
			       	// picked index is restored.
			       	if (CurImgNo>-1){
							// 移動先に別の部品があるときは移動しない
							CurImgNo=OldCurImgNo;
							return;
						}
						i++;
					}
					CurImgNo=OldCurImgNo;
					if (CurImgNo>-1){
						// The new top-left corner is the snapped point minus the offset recorded
						// at the press; for a grid-aligned part the offset is 0, so dragging to
						// (200, 100) places it at (200, 100).
						mouseDraggedMove(CurImgType,CurImgNo,"_x",nowx-xoffset);
						mouseDraggedMove(CurImgType,CurImgNo,"_y",nowy-yoffset);
    	  		}
    	    }
        	break;
			}
		repaint();
	}
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Hit test for one part: x must lie in [x0, x0+xs) and y in [y0, y0+ys). On a hit it records
	 * the offsets and returns no, otherwise -1; a part at (100, 50) is hit by points (100, 50)
	 * through (149, 99).
	 */
	int nowClickAreaCheckMiniCal(int no,int x,int y,int x0,int y0,int xs,int ys){
		if (x<x0 || x>= x0+xs) return(-1);
		if (y<y0 || y>= y0+ys) return(-1);
		xoffset=x-x0;
		yoffset=y-y0;
		return(no);
	}


	/**
	 * Hit test that skips no part.
	 */
	public int nowClickAreaCheck(int baseno,int x,int y){
      return(nowClickAreaCheckAll(baseno,x,y,-1));
	}


	/**
	 * Returns the ProgItems index of the first part of type baseno, in insertion order, whose cell
	 * contains (x, y), skipping index exno; otherwise returns -1. A baseno not in ObjPara gives
	 * -1.
	 */
	public int nowClickAreaCheckAll(int baseno,int x,int y,int exno){
		int ret=-1,pnum,j;
		DispBase drawbase;
		int i=0;
		while(ObjPara[i]!=0){
    	if (baseno==ObjPara[i]){
				pnum=ProgItems.size();
				for (j=0;j<pnum;j++){
					if (j==exno) continue;
					drawbase=ProgItems.elementAt(j);
					if (drawbase.getModel()==baseno){
						ret=nowClickAreaCheckMiniCal(j,x,y,drawbase.x,drawbase.y,PARTS_WIDTH,PARTS_HEIGHT);
						if (ret>=0){
					  	return(ret);
						}
      	  }
				}
				return(ret);
      }
			i++;
		}
		return(ret);
	}

	/**
	 * Snaps the press to the grid and acts by mode: PROPERTY opens the hit part's values, DELETE
	 * and MOVE remember the hit part for the release or drag, and OPERATION forwards a press on a
	 * string-set part to that part. If none of these returns, the press is checked against all
	 * parts. A free cell in a part-code mode then receives a new part with group Pare.BaseGroupID
	 * and unit, device and channel 0.
	 */
	public void mousePressed(MouseEvent e) {
		int i=0;
		e.consume();
		nowx=e.getX();
		nowy=e.getY();
		nowx=(nowx/PARTS_WIDTH)*PARTS_WIDTH;
		nowy=(nowy/PARTS_HEIGHT)*PARTS_HEIGHT;
		switch(mode){
			case PROPERTY:
				while(ObjPara[i]!=0){
					CurImgNo=nowClickAreaCheck(ObjPara[i],nowx,nowy);
					if (CurImgNo>-1){
						DispBase node=ProgItems.elementAt(CurImgNo);
						node.setValue2F_Show();
						return;
					}
					i++;
				}
				CurImgNo=-1;
				break;

			case DELETE:
			case MOVE:
				while(ObjPara[i]!=0){
					// CurImgType is overwritten for each type tried, so after a miss it holds the
					// last ObjPara entry while CurImgNo is -1.
					CurImgType=ObjPara[i];
		      CurImgNo=nowClickAreaCheck(CurImgType,nowx,nowy);
  					if (CurImgNo>-1) return;
					i++;
				}
    		break;
			case OPERATION:
    		// Only S_SETS parts are searched here; the type passed on is then read from the part
    		// itself.
    		CurImgNo=nowClickAreaCheck(DrawPanel.S_SETS,nowx,nowy);
      		if (CurImgNo>-1){
						CurImgType=ProgItems.elementAt(CurImgNo).getModel();
						clickParaSet(ProgItems.elementAt(CurImgNo).getModel(),CurImgNo,nowx,nowy);
      	  		return;
    	    }
      		break;
  		}
		// コンポーネントの重複チェック
		i=0;
		// A press on any occupied cell returns here with CurImgNo naming that part, so a new part
		// is never placed on top of an existing one.
		while(ObjPara[i]!=0){
    	CurImgNo=nowClickAreaCheckAll(ObjPara[i],nowx,nowy,-1);
      	if (CurImgNo>-1){
      	  return;
  		}
			i++;
			}

		i=0;
		while(ObjPara[i]!=0){
	    // Only part-code modes create a part, and tool modes end without change; mkParaSet appends
	    // the part, so its index equals the old size.
	    if (mode==ObjPara[i]){
				mkParaSet(mode,nowx,nowy,Pare.BaseGroupID,0,0,0);
				break;
      }
			i++;
		}
	}

	/**
	 * OPERATION and every mode other than DELETE clear the picked index. DELETE removes the picked
	 * part from ProgItems, which shifts every later index down by one.
	 */
	public void mouseReleased(MouseEvent e) {
		e.consume();
		switch(mode){
      		case OPERATION:
					CurImgNo=-1;
					break;
				case DELETE:
				{
					int i=0;
					// A release with nothing picked, or with CurImgType not a part code, only
					// repaints.
					if (CurImgNo<0) break;
					while(ObjPara[i]!=0){
			    	if (CurImgType==ObjPara[i]){
				  		ProgItems.removeElementAt(CurImgNo);
     		  		repaint();
	      		  return;
          }
					i++;
   	      }
					break;
      		}
		default:
		    CurImgNo=-1;
		    break;
    }
	repaint();
	}

	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Builds the part object for basemode with the enclosing frame and this panel, lets it take
	 * its position and its group, unit, device and channel, and appends it. Returns the new index,
	 * for example 3 when three parts were already placed. An unknown basemode adds nothing and
	 * returns 0.
	 */
	public int mkParaSet(int basemode,int x1,int y1,int group,int unit,int dev,int chan){
		DispSet basesets;
		DispCheck basecheck;
		DispLog  baselog;
		DispCalc basecalc;
		DispMail basemail;
		DispSub  basesub;
        DispJump basejump;
        DispLabel baselabel;
		DispWait basewait;
		DispTimer basetimer;
		DispFSet basefset;
		DispFtp basefTP;
		DispFile baseFile;
		DispNop basenop;
		DispFCalc basefcalc;
		DispDstat basedstat;
		DispFLog baseflog;
		DispCale basecale;
		DispFRead basefread;
		DispCloud dispcloud;

		DispStrSet dispsset;
		DispStrCheck dispcheck;
		DispStrCalc dispccalc;
		DispStr2Num disps2n;
		DispNum2Str dispn2s;
		DispStrSplit disps2p;
		DispStrConnect dispsson;
		DispStrFitProtocol dispfitp;

		int index=0;
		switch(basemode){
			case S_SETS:	// String SET
				dispsset=new DispStrSet(basemode,myFrame(),this);
				dispsset.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(dispsset);
				index=ProgItems.size()-1;
				return(index);
			case SETS:
				basesets=new DispSet(basemode,myFrame(),this);
				basesets.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basesets);
				index=ProgItems.size()-1;
				return(index);
			case CHECKS:
				basecheck=new DispCheck(basemode,myFrame(),this);
				basecheck.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basecheck);
				index=ProgItems.size()-1;
				return(index);
			case LOGS:
				baselog=new DispLog(basemode,myFrame(),this);
				baselog.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(baselog);
				index=ProgItems.size()-1;
				return(index);
			case DSTATS:
				basedstat=new DispDstat(basemode,myFrame(),this);
				basedstat.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basedstat);
				index=ProgItems.size()-1;
				return(index);
			case FLOGS:
				baseflog=new DispFLog(basemode,myFrame(),this);
				baseflog.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(baseflog);
				index=ProgItems.size()-1;
				return(index);
			case CALCS:
				basecalc=new DispCalc(basemode,myFrame(),this);
				basecalc.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basecalc);
				index=ProgItems.size()-1;
				return(index);
			case FCALCS:
				basefcalc=new DispFCalc(basemode,myFrame(),this);
				basefcalc.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basefcalc);
				index=ProgItems.size()-1;
				return(index);
			case CALES:
				basecale=new DispCale(basemode,myFrame(),this);
				basecale.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basecale);
				index=ProgItems.size()-1;
				return(index);
			case FREADS:
				basefread=new DispFRead(basemode,myFrame(),this);
				basefread.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basefread);
				index=ProgItems.size()-1;
				return(index);
			case CLOUDS:
				dispcloud=new DispCloud(basemode,myFrame(),this);
				dispcloud.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(dispcloud);
				index=ProgItems.size()-1;
				return(index);
			case MAILS:
				basemail=new DispMail(basemode,myFrame(),this);
				basemail.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basemail);
				index=ProgItems.size()-1;
				return(index);
			case SUBS:
				basesub=new DispSub(basemode,myFrame(),this);
				basesub.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basesub);
				index=ProgItems.size()-1;
				return(index);
			case JUMPS:
				basejump=new DispJump(basemode,myFrame(),this);
				basejump.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basejump);
				index=ProgItems.size()-1;
				return(index);
			case LABELS:
				baselabel=new DispLabel(basemode,myFrame(),this);
				baselabel.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(baselabel);
				index=ProgItems.size()-1;
				return(index);
			case WAITS:
				basewait=new DispWait(basemode,myFrame(),this);
				basewait.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basewait);
				index=ProgItems.size()-1;
				return(index);
			case TIMERS:
				basetimer=new DispTimer(basemode,myFrame(),this);
				basetimer.mkParaSet(x1,y1,group,unit,dev,chan);
				ProgItems.addElement(basetimer);
				index=ProgItems.size()-1;
				return(index);
			case FSETS:
					basefset=new DispFSet(basemode,myFrame(),this);
					basefset.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(basefset);
					index=ProgItems.size()-1;
				return(index);
			case FTPS:
					basefTP=new DispFtp(basemode,myFrame(),this);
					basefTP.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(basefTP);
					index=ProgItems.size()-1;
				return(index);
			case FILES:
					baseFile=new DispFile(basemode,myFrame(),this);
					baseFile.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(baseFile);
					index=ProgItems.size()-1;
				return(index);
			case NOPS:
					basenop=new DispNop(basemode,myFrame(),this);
					basenop.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(basenop);
					index=ProgItems.size()-1;
				return(index);
			case S_CHECKS:
					dispcheck=new DispStrCheck(basemode,myFrame(),this);
					dispcheck.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(dispcheck);
					index=ProgItems.size()-1;
				return(index);
			case S_CALCS:
					dispccalc=new DispStrCalc(basemode,myFrame(),this);
					dispccalc.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(dispccalc);
					index=ProgItems.size()-1;
				return(index);
			case S_2NUMS:
					disps2n=new DispStr2Num(basemode,myFrame(),this);
					disps2n.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(disps2n);
					index=ProgItems.size()-1;
				return(index);
			case S_NUM2S:
					dispn2s=new DispNum2Str(basemode,myFrame(),this);
					dispn2s.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(dispn2s);
					index=ProgItems.size()-1;
				return(index);
			case S_SPLITS:
					disps2p=new DispStrSplit(basemode,myFrame(),this);
					disps2p.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(disps2p);
					index=ProgItems.size()-1;
				return(index);
			case S_CONNECTS:
					dispsson=new DispStrConnect(basemode,myFrame(),this);
					dispsson.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(dispsson);
					index=ProgItems.size()-1;
				return(index);
			case S_FITPS:
					dispfitp=new DispStrFitProtocol(basemode,myFrame(),this);
					dispfitp.mkParaSet(x1,y1,group,unit,dev,chan);
					ProgItems.addElement(dispfitp);
					index=ProgItems.size()-1;
				return(index);
	    	}
		return(0);
	}


	/**
	 * Applies a named integer parameter to the part at index no and writes the same node back at
	 * that index; an index outside the vector throws ArrayIndexOutOfBoundsException.
	 */
	public void updParaSet(int basemode,int no,String name,int val){
		DispBase node=ProgItems.elementAt(no);
    	node.updParaSet(name,val);
		ProgItems.setElementAt(node,no);
	}

	/**
	 * The string-valued form of the method above, following the same steps.
	 */
	public void updParaSet(int basemode,int no,String name,String val){
		DispBase node=ProgItems.elementAt(no);
    	node.updParaSet(name,val);
		ProgItems.setElementAt(node,no);
	}


	/**
	 * Hands a grid-snapped point to the part at index no so that it can react to a click inside
	 * it.
	 */
	public void clickParaSet(int basemode,int no,int x,int y){
		DispBase node=ProgItems.elementAt(no);
    	node.clickPosi(x,y);
	}

  public void setData(long data) {
	}

	/**
	 * Draws vertical lines at x = 0 to 550 and horizontal lines at y = 0 to 400 over a fixed
	 * 600×450 area, whatever the panel's size. Then it draws the step marker and each part in
	 * ProgItems order, so later parts paint over earlier ones.
	 */
	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int a,b;
		int width =d.width ;
		int height=d.height;

		a=600;b=450;
		for (int i=0;i<a;i+=PARTS_WIDTH) g.drawLine  (i,0,i,b );
		for (int i=0;i<b;i+=PARTS_HEIGHT) g.drawLine  (0,i,a,i );

		if(Pare.JTaskStep > 0){
			// タスクステップ位置設定
			Color bgcolor=getBackground();
			int marge=5;
			g.setColor(Color.red);
			// Filling the whole cell red and then its inner 40×40 square with the background
			// leaves only a red border 5 pixels wide.
			g.fillRect(CurXposi * PARTS_WIDTH, CurYposi * PARTS_HEIGHT, PARTS_WIDTH, PARTS_HEIGHT);
			g.setColor(bgcolor);
			g.fillRect(CurXposi * PARTS_WIDTH+marge, CurYposi * PARTS_HEIGHT+marge, PARTS_WIDTH-(2*marge), PARTS_HEIGHT-(2*marge));
		}
		int num=ProgItems.size();
		for(int i=0;i<num;i++){
			DispBase node=ProgItems.elementAt(i);
			int basemode= node.getModel();
			node.myPaint(g);
		}
	}

    /**
     * Renders through the double buffer and then disposes the given Graphics, so a caller must not
     * use it afterwards.
     */
    public void print(Graphics g) {
	update(g);
	g.dispose();
    }

	/**
	 * The back buffer is created on first use and again whenever the size changes. It is cleared
	 * to the background, painted into, and copied to the screen with a single drawImage.
	 */
	public void update(Graphics g)
	{
		Dimension d = getSize();
		// Testing offscreen for null first keeps offscreensize from being read before it has been
		// set.
		if ((offscreen == null)
	    || (d.width != offscreensize.width)
	    || (d.height != offscreensize.height)) {
	    offscreen = createImage(d.width, d.height);
	    offscreensize = d;
	    // The old buffer's Graphics is disposed before it is replaced.
	    if (offgraphics != null) {
		offgraphics.dispose();
	    }
	    offgraphics = offscreen.getGraphics();
	    offgraphics.setFont(getFont());
	}

	offgraphics.setColor(getBackground());
	offgraphics.fillRect(0, 0, d.width, d.height);
	offgraphics.setColor(getForeground());
	paint(offgraphics);
	g.drawImage(offscreen, 0, 0, null);
	}

	/**
	 * Calls DestroyItem on the part at index no when baseno is a part code; the part stays in
	 * ProgItems, and DrawPanelClear empties the vector itself.
	 */
	public void RemoveItem(int baseno,int no){
		int i=0;
		while(ObjPara[i]!=0){
			if (baseno==ObjPara[i]){
				DispBase node=ProgItems.elementAt(no);
				node.DestroyItem();
				break;
      	}
			i++;
		}
	}

	/**
	 * Destroys the parts at indices 0 to num-1, each under the same baseno check.
	 */
	public void RemoveItemCall(int baseno,int num){
  	int i=0;
  	for (int j=0;j<num;j++){
			RemoveItem(baseno,j);
		}
	}

	/**
	 * Destroys every part using that part's own model as its type, then empties ProgItems and
	 * repaints.
	 */
	public void DrawPanelClear() {
		int i;
		int num=ProgItems.size();
		for (i=0;i<num;i++){
			DispBase node=ProgItems.elementAt(i);
			RemoveItem(node.getModel(),i);
		}
		ProgItems.removeAllElements();
		repaint();
	}

	// 画面表示設定内容の収集
	public String getAllVectPara()
  	{
		// Joins each part's saveParaSet text, numbering the parts from 0 in ProgItems order. It
		// ends with the part count followed by "=endPara,", so two parts end in "2=endPara," and
		// an empty panel gives just "0=endPara,", the marker where LoadPageSet stops.
		int i,j;
		String str="";
		int num=ProgItems.size();
		j=0;
		for (i=0;i<num;i++){
			DispBase node;
			node=ProgItems.elementAt(i);
			str+=node.saveParaSet(j);
			j++;
		}
		str+=j+"=endPara,";
		return(str);
	}


}
