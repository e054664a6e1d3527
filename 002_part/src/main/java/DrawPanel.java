/*
 * Hosts an editable monitor canvas. It keeps a stack of display items (meters, graphs, switches
 * and similar) in MoniItems, and places, hit-tests, moves, reorders and deletes them from mouse
 * events according to the current mode. It draws everything through an off-screen buffer. A mouse
 * press picks an item index into CurImgNo, and drags and releases then act on that index; changes
 * to the stack refresh the item list dialog. Each paint pass pulls every item's latest value from
 * the parent's tag table or device data. Pages are saved by flattening all items into
 * comma-separated key=value text and loaded by parsing that text back through the parent, and
 * several whole-stack operations hold the parent's DrawLOCK.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.StringTokenizer;
import java.util.Vector;

//****************************************************************
//	データ・グラフ描画パネルクラス
//****************************************************************
class DrawPanel extends Panel implements MouseListener,MouseMotionListener{
	// 描画モード用の定数定義
	public static final int NOACT = -1;
	/**
	 * Object-type modes run from 1 to 13 and must stay non-zero, because ObjPara uses 0 as its end
	 * marker and every membership scan below stops there.
	 */
	public static final int TEXTS = 1;
	public static final int METERS = 2;
	public static final int GRAPHS = 3;
	public static final int TCHARTS = 4;
	public static final int FILLBOXS = 5;
	public static final int SLIDERS = 6;
	public static final int SWITCHS = 7;
	public static final int SEG7S = 8;
    public static final int VOLUMES = 9;
    public static final int STATUSS = 10;
    public static final int PTEXTS = 11;
    public static final int ATEXTS = 12;
    public static final int IMAGES = 13;

	/**
	 * Editing modes are kept at 100 and above so they never collide with the object-type values;
	 * setDrawMode accepts only these eight plus the types listed in ObjPara.
	 */
	public static final int OPERATION = 100;
	public static final int PROPERTY  = 101;
	public static final int MOVE   	  = 102;
	public static final int DELETE	  = 103;
	public static final int MOVE_UP   = 104;
	public static final int MOVE_DOWN = 105;
	public static final int MOVE_TOP = 106;
	public static final int MOVE_BOTTOM = 107;
	public static final int NONE = -1;
    
	// ファイルダイアログ表示中は 1
	int FileOpenAct = 0;
	public int width = 300;
	public int height = 300;
	
	/**
	 * Every object type appears here exactly once, and the trailing 0 ends each scan. Order
	 * matters only for speed, since callers only test whether a value is present. Adding a new
	 * item type means adding it here and also to mkParaSet.
	 */
	int 		ObjPara[]= {
			IMAGES,	METERS,	GRAPHS,FILLBOXS,TEXTS,	SLIDERS,SWITCHS,SEG7S,	VOLUMES,TCHARTS,STATUSS,PTEXTS,ATEXTS,0
	};
	
	// -------------------------------------------------------------------------------
	// 描画するオブジェクトのラベル・データ項目名を それぞれ日英で記述
	// -------------------------------------------------------------------------------
	static String	TAGID[]		 		= { "Tag ID" ,		"タグID"};
	/**
	 * Like TAGID above, each pair holds the English text at index 0 and the Japanese text at index
	 * 1, which matches how the local arrays in FileOpen are indexed with Pare.NowLang.
	 */
	static String	INPUT_OUTPUT[] 		= { "Input/Output" ,"入力/出力"};
	static String	USE_RAW_CHAN[] 		= { "USE Raw Channel" ,"I/Oを使用"};
	static String	INPUT[] 			= { "Input" ,		"入力"};
	static String	OUTPUT[] 			= { "Output" ,		"出力"};
	static String	GROUP_ID[] 			= { "Group ID" ,	"グループID"};
	static String	UNIT_ID[]			= { "Unit ID" ,		"ユニットID"};
	static String	PAGE_NO[] 			= { "PageNo" ,		"ページ番号"};
	static String	DEVICE_ID[] 		= { "Device ID" ,	"デバイスID"};
	static String	CHANNEL[]			= { "Channel" ,		"チャンネル"};
	static String	VERTICAL_HORIZONTAL[]={"Vertical/Horizontal" ,"垂直/水平"};
	static String	VERTICAL[] 			= { "Vertical" ,	"垂直"};
	static String	HORIZONTAL[] 		= { "Horizontal" ,	"水平"};
	static String	BIT[] 				= { "Bit" ,			"ビット"};
	static String	ALL[] 				= { "all" ,			"全て"};
	static String	WIDTH[]				= { "Width" ,		"幅"};
	static String	HEIGHT[] 			= { "Height" ,		"高さ"};
	static String	MIN[]				= { "Min" ,			"最小値"};
	static String	MAX[] 				= { "Max" ,			"最大値"};
	static String	RANGE[] 			= { "Range" ,		"レンジ"};
	static String	UPPER_LIMIT[] 		= { "Upper limit" ,	"警告上限値"};
	static String	LOWER_LIMIT[] 		= { "Lower limit" ,	"警告下限値"};
	static String	VALUE[] 			= { " Value" ,		" 値"};
	static String	COLOR[] 			= { " Color" ,		" 表示色"};
	static String	ANGLE[] 			= { "Angle" ,		"角度"};
	static String	SCALE[] 			= { "Scale" ,		"スケール"};
	static String	NOT_SET[] 			= { "not Set" ,		"非表示"};
	static String	FONT_SIZE[] 		= { "FontSize" ,	"フォントサイズ"};
	static String	FG_COLOR[] 			= { "Fg color" ,	"表示色"};
	static String	BG_COLOR[] 			= { "Bg color" ,	"背景色"};
	static String	BG_FILL[]			= { "Bg fill" ,		"背景色"};
	static String   NOT_FILL[]			= { "not Fill" ,	"背景色なし"};
	static String	CONDITION[] 		= { "Condition" ,	"状態"};
	static String	LIMIT[] 			= { "Limit" ,		"リミット"};
	static String	ACTION_TEXT[]		= { "Action text" ,	"アクションテキスト"};
	static String	EVENT[] 			= { "Event" ,		"イベント"};
	static String	ENABLE[] 			= { "enable" ,		"有効"};
	static String	LINE_COLOR[] 		= { "Line Color" ,	"線色"};
	static String	LINE[] 				= { "Line" ,		"線"};
	static String	DEF_SIZE[] 			= { "Default Size" ,"戻す"};
	static String   JUMP_PAGE[]			= { "Jump page" ,	"ジャンプ頁"};
	static String   TEXT[]				= { "Text" ,		"テキスト"};
	static String   DISP_DEVICE[]		= { "Disp Device" ,	"表示デバイス"};
	static String   START[]				= { "Start" ,		"開始"};
	static String   STOP[]				= { "Stop" ,		"停止"};
	static String   FIX_VALUE[]			= { "Fix Value" ,	"固定値"};
	static String   SELECT[]			= { "select.." ,	"選択.."};
	static String   SAVE[]				= { "Save" ,		"保存"};
	static String   SAVE_POSI[]			= { "Save Page" ,	"保存ページ"};
	static String   LOAD[]				= { "Load" ,		"呼出"};
	static String   FILE_NAME[]			= { "Load Page" ,	"呼出ページ"};
	static String   SPROPERTY[]			= { "Property" ,	"プロパティ"};
	static String   DEL[]				= { "Delete" ,		"削除"};
	static String	UP[] 				= { "Up" ,			 "１つ上に"};
	static String	DOWN[] 				= { "Down" ,		 "１つ下に"};
	static String	TOP[] 				= { "Top" , 	     "最上に"};
	static String	BOTTOM[] 			= { "Bottom" , 		 "最下に"};
	static String	USER_NAME[] 		= { "User Name" ,  		"ユーザ名"};
	static String	PASSWORD[] 			= { "Password" ,		"パスワード"};
	static String	BACKUP_RESTORE[] 	= { "Backup/Restore" , 	"バックアップ/リストア"};
	static String	BACKUP[] 			= { "Backup" ,			"バックアップ"};
	static String	RESTORE[] 			= { "Restore" ,			"リストア"};
	static String	EXIT[] 				= { "Exit" ,			"終了"};
	static String	APPLY[] 			= { "APPLY" ,  			"適用"};
	static String	OK[] 				= { "OK" ,				"OK"};
	static String	CANCEL[] 			= { "CANCEL" ,			"キャンセル"};

	// グリッド表示フラグ（1 で表示）
	int GridFuncFlg =0;

	// アイテムリスト中での現在選択されている行
	public int ItemListSelNo = -1;
	// 初期モードは操作モードとする
	int mode=OPERATION;

	// 初期時は特にイメージ画像は登録されていないこととする
	int imageno=-1;

	// 現在注目しているアイテムを識別している番号
	int CurImgType = -1;
	/**
	 * Index into MoniItems of the item chosen by the last press, or -1 when nothing is chosen.
	 * CurImgType holds that item's model so that release handling can still check the type.
	 */
	int CurImgNo = -1;

	// 実際の表示(現状の表示中のすべてのデータを保持しておくこと)
    Vector<DispBase>	MoniItems	= new Vector<DispBase>();

	/**
	 * Distance from the item's top-left corner to the press point, set only on a successful hit
	 * test. MOVE drags subtract it so the item keeps the same grab point.
	 */
	int xoffset,yoffset;
	int x1,y1,x2,y2;
	/**
	 * Last pointer position recorded by mousePressed or mouseDragged.
	 */
	int nowx,nowy;

	// 親クラスのポインタ保持
	DrawMoni Pare;
	// フロートコントロール
	FloatCtl floatCtl;
	// ペイントコントロールダイアログクラスのポインタ保持
	PaintCtrlDlg paintDlg;
	// データアイテムリストダイアログクラスのポインタ保持
	ItemListDialog ItemListDlg;

	/**
	 * Static, so the blink phase is shared by every panel instance and flips once per paint of the
	 * selected item.
	 */
	static int  blink_flg=0;

	// 画面更新時にちらつき、をふせぐための設定
	Image       offscreen;
	/**
	 * Size the buffer was created for; update compares it with the current size to decide whether
	 * to rebuild the image.
	 */
	Dimension   offscreensize;
	Graphics    offgraphics;

	// ---------------------------------------------------------------------------
	// 初期化
	// 親の指定
	// 背景色・前景色の設定
	// マウスモーションリスナの登録
	// マウスリスナの登録
	// フロートコントロールの生成
	// ---------------------------------------------------------------------------
	public DrawPanel(DrawMoni moni,Color c) {
		// The parent is needed by nearly every method, for language, locks, page files and device
		// data, so it is stored before anything else.
		Pare = moni;
		setBackground(c);
		setForeground(Color.red);
		addMouseMotionListener(this);
		addMouseListener(this);
		floatCtl = new FloatCtl(moni.ModelFlag);
	}
	// ---------------------------------------------------------------------------
	// 指定のアイテムがどのフレームに登録されているかを返す自分の親を探す
	// ---------------------------------------------------------------------------
	protected Frame myFrame(){
		// Climbs the container chain to the nearest Frame, which dialogs need as their owner. It
		// returns null if the panel is not yet inside a Frame.
		Component myparent = this.getParent();
		while (null != myparent) {
			if (myparent instanceof Frame) {
				return (Frame)myparent;
			}
			myparent = myparent.getParent();
		}
		return null;
	}
	
	// ---------------------------------------------------------------------------
	// 終了処理（何もしない）
	// ---------------------------------------------------------------------------
	public void destroy() {
	}

	// ---------------------------------------------------------------------------
	// ペイントコントロールダイアログの起動
	// ---------------------------------------------------------------------------
	public void startPaintCtrl() {
		// A new dialog is built on each call and the old reference is replaced.
		paintDlg = new PaintCtrlDlg(myFrame(),this,Pare.NowLang);
		paintDlg.setVisible(true);
	}

	// ---------------------------------------------------------------------------
	// アイテムリストダイアログの起動
	// ---------------------------------------------------------------------------
	public void startItemListDlg() {
		// The dialog is created but not shown here. updateItemListDlg fills it only while its
		// ItemListActiveFlg is set.
		ItemListDlg = new ItemListDialog(myFrame(),this,"Item List",Pare.NowLang);
	}

	// ---------------------------------------------------------------------------
	// 符合付の整数値を文字列にして返す
	// ---------------------------------------------------------------------------
	String SignInt2Str(int val) {
		// Pads the magnitude to at least three digits and prefixes a minus for negatives. For
		// example, -7 gives "-007", 45 gives "045", and 1234 gives "1234" because the hundreds
		// part keeps every higher digit.
		String _sign,_100,_10,_1,_str;
		_str = "";

		_sign = "";
		if (val < 0)  {
			// The marker string only records that a sign was removed; the magnitude is then made
			// positive for the digit split.
			_sign = "$sign";
			val = val * -1;
		}
		_100= Integer.toString(val/100);
		_10 = Integer.toString((val%100)/10);
		_1  = Integer.toString(val%10);
		_str = _100 + _10 + _1;
		if (_sign.compareTo("$sign") == 0)
			_str = "-" + _str;
		return (_str);
	}

	// ---------------------------------------------------------------------------
	// アイテムリストダイアログの内容更新
	// （再表示の必要がある場合のみ）
	// ---------------------------------------------------------------------------
	public void updateItemListDlg() {
		// アイテムリストダイアログが表示されていなければ何もせずに返る
		if(ItemListDlg == null || ItemListDlg.ItemListActiveFlg == 0)
			return;
		// The lock keeps the stack from changing while the list is rebuilt, so the row count and
		// ItemListMax stay consistent with MoniItems.
		synchronized(Pare.DrawLOCK) {
			String result="";
			ItemListDlg.itemList.removeAll();
			// Walks from the last element to the first, so list row 0 is the topmost item drawn.
			// paint relies on this when it maps a selected row back to a vector index.
			for(int i=MoniItems.size()-1;i>=0;i--){
				DispBase tmp = MoniItems.elementAt(i);

				String xstr = SignInt2Str(tmp.x);
				String ystr = SignInt2Str(tmp.y);

				// Each row reads like "(050,-012)=" followed by the model's style name. The padded
				// coordinates keep the rows aligned.
				result = "("+xstr+","+ystr+")=" + Pare.controls.strStyle[tmp.getModel()];
				ItemListDlg.itemList.add(result);
			}
			// Highest valid row index; it is -1 when the stack is empty.
			ItemListDlg.ItemListMax = MoniItems.size()-1;
		}
	}

	// ---------------------------------------------------------------------------
	// 指定されたページ情報を自分のもぱれっと内に登録する
	// データがないことが明らかな 指定の-1の場合は何もせずに返る
	// ---------------------------------------------------------------------------
	public synchronized void LoadPageSet(int selval) {
		String para,files;

		// A negative page number, for instance when nothing was selected in the dialog, loads
		// nothing.
		if(selval < 0)
			return;

		// 該当ページに相当するファイル情報のみ抽出しておく
		files = Pare.getFileValue(selval);
		// Items built through setBaseObj are added while the lock is held, so painting never sees
		// a half-loaded page.
		synchronized(Pare.DrawLOCK) {
			StringTokenizer astring,bstring,cstring;
			String dispobj_base = "dispobj";

			String keyname="";
			String dispobj_key="";
			String dispobj_val="";
			String dispobj_pref="";
			String prefnam="";
			String preftxt="";
			
			// 直前に読み込んだアイテム番号
			int objnum = -1;

			// These collect the name/value pairs of the item currently being read. They are handed
			// to setBaseObj as a whole and cleared when the next numeric key or the end marker
			// arrives.
			Vector<String> nam = new Vector<String>();
			Vector<String> val = new Vector<String>();

			// ０．ファイル情報から順番に検索対象を一つずつ抽出して行く

			// 対象データは、「,」または改行で区切られ「key=value」形式となっている。
			astring = new StringTokenizer(files,",\r\n");
			// The loop ends when the tokens run out, when a token has no text before "=", or when
			// a numeric key carries the value "endPara".
			while(true) {
				// ＊＊仮定する字句＊＊
				//  数値のキー       --- アイテムの開始
				//  数値以外のキー   --- 直前のアイテムのパラメタ
				//  値が "endPara"   --- 終了

				// １．検索対象１項目＝"=" で区切って 左辺と右辺に区切ることができるか？
				//     NO ならば終了
				keyname = "";
				// Only the first two "=" pieces are used, so any further "=" in a value cuts that
				// value short.
				para = "";
				String sign = "";
				if(!astring.hasMoreTokens())
					break;
				para = astring.nextToken();
				cstring = new StringTokenizer(para,"=");
				// ユーザ定義文字列の"="があると、おかしくなる可能性あり
				if(!cstring.hasMoreTokens())
					break;
				sign=cstring.nextToken();
				if(cstring.hasMoreTokens())
					keyname = cstring.nextToken();

				// ２．左辺が数値かどうかを判定する
				int num = -1;
				// A key that fails to parse stays at -1. A negative number is treated the same
				// way, so both count as parameter keys of the current item.
				try {
					num = Integer.parseInt(sign);
				} catch (NumberFormatException e) {
				}
				// ３．数値でなければ、左辺を「＿」で区切り、先頭を除いた部分を
				//     直前のアイテムのパラメタ名として登録する
				if(num < 0) {
					// The first "_" field of the key is dropped and the rest is rejoined. For
					// example, with current item 3, the key "p_x" becomes "dispobj_3_x" and
					// "p_a_b" becomes "dispobj_3_a_b". A key with no "_" becomes just
					// "dispobj_3_".
					preftxt = "";
					bstring = new StringTokenizer(sign,"_");
					if(bstring.hasMoreTokens()) {
						bstring.nextToken();
					}
					while(bstring.hasMoreTokens()) {
						preftxt = preftxt + bstring.nextToken()+"_";
					}
					// 最後の文字が"_"になるので最後を取り除いておく
					prefnam = dispobj_pref;

					// This strips the extra trailing "_" added by the rejoin loop; when nothing
					// was rejoined, the name is only the prefix.
					if(preftxt.length() > 0)
						prefnam = dispobj_pref + preftxt.substring(0,preftxt.length()-1);

					nam.addElement(prefnam);
					if(preftxt.length() > 0)
						preftxt = preftxt.substring(0,preftxt.length()-1);
					// "msg" は 4 桁の 16 進数ごとに 1 文字へ戻す
					if(preftxt.equals("msg"))  {
						// Each 4 hex digits give one char, with the first pair as the high byte.
						// For example, "0041" gives 0*256+65, which is 'A'. Any leftover digits
						// beyond a multiple of four are ignored.
						int pstrlen = keyname.length();
						char ch;
						String digit1,digit2,msg = "";
						int jk;
						for(int k=0;k<pstrlen/4;k++) {
							digit1 = keyname.substring(k*4+0,k*4+2);
							digit2 = keyname.substring(k*4+2,k*4+4);
							jk = Integer.parseInt(digit1,16)*256+Integer.parseInt(digit2,16);
							ch =(char)(jk);
							msg = msg + ch;
						}
						keyname = msg;
					}
					// Each name added to nam has its value added to val at the same position, so
					// the two lists stay paired.
					val.addElement(keyname);
					continue;
				}
				// ４．数値のキーだったら直前のアイテムを部品登録してから、
				//     新しいアイテムのパラメタを設定し始める。
				//     endPara --- 終了イベント
				// ５．１に戻る
				if(objnum >= 0) {
					// A numeric key means the previous item is complete, so it is built first.
					// Because objnum starts at -1, nothing is flushed before the first item.
					Pare.setBaseObj(dispobj_key,dispobj_val,nam,val);
					nam.removeAllElements();
					val.removeAllElements();
				}
				if(keyname.equals("endPara"))
					break;
				// Later parameter keys are prefixed with this item's number. For example, key "5"
				// makes the prefix "dispobj_5_" and the item key "dispobj_5", whose value is the
				// text after "=".
				dispobj_pref = dispobj_base+"_"+String.valueOf(num)+"_";
				dispobj_key = dispobj_base+"_"+String.valueOf(num);
				nam.addElement(dispobj_key);
				val.addElement(keyname);
				dispobj_val = keyname;
				// Once any item has been seen, the next numeric key, including the closing
				// "N=endPara" written by getAllVectPara, flushes it.
				objnum = num;
			}
		}
	}

	// ---------------------------------------------------------------------------
	// ファイルオープンダイアログによるファイルのロード
	// ---------------------------------------------------------------------------
	public void FileOpen(boolean SaveFilesFlg) {
		// The flag blocks a second dialog while one is open, whether it was started for loading or
		// saving.
		String nampage="";

		// ファイルの読み込み処理が終わるまでは 次とこない
		if(FileOpenAct != 0)
			return;

		// ロードの場合の処理
		if(!SaveFilesFlg) {
			// ファイルオープンダイアログの作成
			FileOpenDialog fopenDlg = new FileOpenDialog(myFrame(),this,"File Load",false,Pare.NowLang);
			// The page list holds 20 entries, or only 10 when ModelFlag is 1. A stored file name
			// is used when there is one, otherwise "Page:n" with n counting from 1.
			int fnum = 0;
			while(true) {
				if(fnum >= 20)
					break;
				// ModelFlag が 1 の場合は先頭 10 頁のみ
				if(Pare.ModelFlag == 1)
					if(fnum > 9)
						break;

				if(Pare.FileName[fnum].length() > 0) {
					nampage = Pare.FileName[fnum]+"  ";
				}
				else
					nampage = "Page:"+(fnum+1)+"  ";
				fopenDlg.addLoadFilename(nampage);
				fnum++;
			}
			// アクション中設定
			FileOpenAct = 1;
			// ウィンドウのサイズによってレイアウトも変わるのでここで指定しておく
			fopenDlg.pack();
			// 過去に選択していたものがあればそれを選択しておく
			if(Pare.CurPage >= 0)
				fopenDlg.SelFile.select(Pare.CurPage);
			// ファイルオープンダイアログの起動
			fopenDlg.setVisible(true);
			// ファイルオープンダイアログが閉じるまでここにとどまる
			fopenDlg.setVisible(false);
			// ダイアログが閉じたあとアクション終了を設定
			FileOpenAct = 0;
			// 選択されていれば"ロードする"（取り消されていたら何もしない）
			if(fopenDlg.OKCANCEL) {
				// Progress notes are shown in two steps: first while the old items are destroyed,
				// then while the chosen page is parsed.
				String INFO_TITLE[] = {"Information","案内"};
				String ERROR_MSG[] = {"Clearing....","クリア処理中\u3000"};
				String ERROR_MSG1[] = {"Drawing....","描画処理中\u3000\u3000"};
				MyMessageDlg1 ErrorDlg = new MyMessageDlg1(myFrame(),this,
						INFO_TITLE[Pare.NowLang],ERROR_MSG[Pare.NowLang] ,false);
				ErrorDlg.setVisible(true);
				// 描画されている Item をクリアしておく
				Pare.panel.DrawPanelClear();

				ErrorDlg.dlgMsg = ERROR_MSG1[Pare.NowLang];
				ErrorDlg.setValue2F();
				ErrorDlg.setVisible(true);
				// 選択されたページ番号を CurPage にセットする
				int sel;
				// The selected row equals the page index, because rows were added in page order
				// starting at 0. If nothing is selected, -1 is stored and LoadPageSet returns at
				// once.
				sel = fopenDlg.SelFile.getSelectedIndex();
				Pare.CurPage = sel;

				LoadPageSet(sel);
				updateItemListDlg();
				ErrorDlg.setVisible(false);
			}
		}
		// セーブの場合の処理
		else {
			String WARN_TITLE[] = {"Warning","警告"};
			String ERROR_MSG[] = {"Too many components to be placed.","配置する部品が多すぎます"};
			String ERROR_MSG1[] = {"data cannot be saved.","保存できません"};

			// 対象データを先に文字列に変換して、データの長さを計測。
			String allFilePara = Pare.panel.getAllVectPara();
			// Text is built before the dialog opens so its length can be checked. The limit is
			// 255*16 = 4080 chars for ModelFlag 1 and 511*16 = 8176 for ModelFlag 2; other model
			// values are not limited.
			int fixmaxlen = allFilePara.length();
			if(		(Pare.ModelFlag == 1) ? (fixmaxlen > (255*16)) :
					(Pare.ModelFlag == 2) ? (fixmaxlen > (511*16)) :	false) {
				// さすがに長すぎるのでエラー表示してから抜ける
				MyMessageDlg1 ErrorDlg = new MyMessageDlg1(myFrame(),this,
						WARN_TITLE[Pare.NowLang],ERROR_MSG[Pare.NowLang] +
						ERROR_MSG1[Pare.NowLang],true);
				ErrorDlg.setVisible(true);
				return;
			}

			// ファイルセーブのダイアログを起動
			FileOpenDialog SaveFile = new FileOpenDialog(myFrame(),this,"File Save",true,Pare.NowLang);
			// The save dialog lists the same pages as the load dialog, so a saved index can be
			// loaded back by the same row.
			int fnum = 0;
			while(true) {
				if(fnum >= 20)
					break;
				// ModelFlag が 1 の場合は先頭 10 頁のみ
				if(Pare.ModelFlag == 1)
					if(fnum > 9)
						break;

				if(Pare.FileName[fnum].length() > 0) {
					nampage = Pare.FileName[fnum]+"  ";
				}
				else
					nampage = "Page:"+(fnum+1)+"  ";
				SaveFile.addLoadFilename(nampage);
				fnum++;
			}

			// アクション中設定
			FileOpenAct = 1;
			// Row 0's text is placed in the name field first; the earlier page is then preselected
			// when CurPage is known.
			SaveFile.FileName.setText(SaveFile.SelFile.getItem(0));
			// ウィンドウのサイズによってレイアウトも変わるのでここで指定しておく
			SaveFile.pack();
			// 過去に選択していたものがあればそれを選択しておく
			if(Pare.CurPage >= 0)
				SaveFile.SelFile.select(Pare.CurPage);
			// The dialog is assumed to block until it is closed, as the load branch notes, so
			// OKCANCEL and the selection are final when read below.
			SaveFile.setVisible(true);
			SaveFile.setVisible(false);
			// ダイアログが閉じたあとアクション終了を設定
			FileOpenAct = 0;
			// 選択されていれば"保存する"（取り消されていたら何もしない）
			if(SaveFile.OKCANCEL) {
				// 選択されたページの情報に保存する
				int sel = SaveFile.SelFile.getSelectedIndex();
				// The text measured before the dialog is stored as it was, even if items changed
				// while the dialog was open.
				Pare.CurPage = sel;
				Pare.putFileValue(sel,allFilePara);
			}
		}
	}

	
	// 描画モードを設定する（未定義のモードは例外とする）
	public void setDrawMode(int md){
		// Object-type modes are matched through ObjPara. Only when the scan reaches the 0 marker
		// are the editing modes checked. Any other value, including NOACT and 0, throws and leaves
		// mode unchanged.
		int ii=0;
		while(true){
			if(ObjPara[ii]==0){
				switch(md){
				case OPERATION:
				case PROPERTY:
				case MOVE:
				case DELETE:
				case MOVE_UP:
				case MOVE_DOWN:
				case MOVE_TOP:
				case MOVE_BOTTOM:
                    this.mode=md;
					break;
				default:
					throw new IllegalArgumentException();
				}
				break;
			}
			if(ObjPara[ii]==md){
                this.mode=md;
				break;
			}
			ii++;
		}
	}
	// 描画するイメージ画像番号を設定する
	public void setImageNo(int now) {
		this.imageno = now;
	}
	// ---------------------------------------------------------------------------
	// 現在選択しているボタンに伴って それぞれの作業を行う
	// ---------------------------------------------------------------------------
	void mouseDraggedOperation(int SelModel,int SelNo,int nowx,int nowy) {
		// Only interactive item types receive drag positions in operation mode; all other types
		// ignore the drag.
		DispBase  tmp = null;
		// 操作可能な部品にのみクリック位置を伝える
		switch(SelModel) {
		case SLIDERS:
		case SWITCHS:
		case SEG7S:
		case VOLUMES:
        case PTEXTS:
			tmp = MoniItems.elementAt(SelNo);
			tmp.clickPosi(nowx,nowy);
			break;
		}
	}

	// ---------------------------------------------------------------------------
	// 動作指定
	// ---------------------------------------------------------------------------
	void mouseDraggedMove(int SelModel,int SelNo,String DoOperate,int val) {
		// SelModel must be one of the listed object types; otherwise the update is skipped.
		int ii=0;
		// 移動操作の場合
		while(true){
			if(ObjPara[ii]==0)
				break;
			if(SelModel==ObjPara[ii]){
				updParaSet(SelModel,SelNo,DoOperate,val);
				break;
			}
			ii++;
		}
	}

	//****************************************************************
	//	マウスイベント処理
	//****************************************************************
	public void mouseDragged(MouseEvent e) {
		// In placement modes the press has already added the item, so a drag only repaints.
		e.consume();
		nowx = e.getX(); // マウスのX,Y座標
		nowy = e.getY();

		int ii=0;
		// 新規画像の配置だった場合
		while(true){
			if(ObjPara[ii]==0)
				break;
			if(mode==ObjPara[ii]) {
				// ここでは再表示するのみ
				repaint();
				return;
			}
			ii++;
		}

		// OPERATION forwards the pointer to the picked item, and MOVE repositions it. Other modes
		// do nothing on drag, and CurImgNo of -1 means the press hit nothing.
		switch(mode) {
		case OPERATION:
			// 再表示しきれない場合 （一旦外に出てから戻ってきた場合の）
			// の考慮はしないこととする。再表示すればいい
			if(CurImgNo <= -1) {
				break;
			}
			mouseDraggedOperation(CurImgType,CurImgNo,nowx,nowy);
			break;
		// The stored grab offset keeps the item under the same point of the pointer. For example,
		// an item at x=50 pressed at 60 gives xoffset 10, so dragging to 100 puts it at x=90.
		case MOVE:
			// 再表示しきれない場合 （一旦外に出てから戻ってきた場合の）
			// の考慮はしないこととする。再表示すればいい
			if(CurImgNo <= -1)
				break;

			// x座標に下駄をはかせる
			mouseDraggedMove(CurImgType,CurImgNo,"_x",nowx-xoffset);
			// y座標に下駄をはかせる
			mouseDraggedMove(CurImgType,CurImgNo,"_y",nowy-yoffset);
			break;
		default:
			break;
		}
		// 再描画
		repaint();
	}

	public void mouseMoved(MouseEvent e) {
	}

	// ---------------------------------------------------------------------------
	// 現在描画中のアイテムの移動等で作業中の場所の確認
	// ---------------------------------------------------------------------------
	int nowClickAreaCheckMiniCal(int counts,int nowx,int nowy,int drawx,int drawy,int drawwidth,int drawheight) {
		// 指定座標がアイテムの範囲内ならば、アイテム内での位置を保持して番号を返す
		if(	(nowx >= drawx && nowx <= (drawx+drawwidth)) &&
			(nowy >= drawy && nowy <= (drawy+drawheight))) {
			// Edges are inclusive, so an item of width w accepts w+1 columns. The offsets are
			// written only on a hit, so a miss keeps the previous ones.
			xoffset = nowx-drawx;
			yoffset = nowy-drawy;
			return(counts);
		}
		return(-1);
	}

	public int nowClickAreaCheck(int nowx,int nowy) {
		int counts,drawx,drawy,drawwidth,drawheight;
		int retVal;
		DispBase  tmp = null;

		// The result is -1 for an empty stack or when no item contains the point.
		retVal = -1;

		// 上に描画されているアイテムから順に調べる
		for(counts = MoniItems.size()-1;counts >= 0;counts--) {
			// The scan starts at the last element because paint draws in vector order, so the last
			// one is on top and should win where items overlap.
			tmp = MoniItems.elementAt(counts);
			drawx = tmp.x;
			drawy = tmp.y;
			drawwidth = tmp.GetWidth();
			drawheight = tmp.GetHeight();
			retVal = nowClickAreaCheckMiniCal(counts,nowx,nowy,drawx,drawy,drawwidth,drawheight);
			if(retVal >= 0)
				return(retVal);
		}
		return(retVal);
	}

	// ---------------------------------------------------------------------------
	// 描画したい種類の指定
	//「表示オブジェクト」と「表示座標」を指定して、
	// 現在描画しているVectorに「表示オブジェクト」を加え、その位置を返す
	// ---------------------------------------------------------------------------
	public int mkParaSet(	int SelModel,int x,int y,
							int GroupID,int TerminalID,
							int SlotID,int ChID ) {
		// Each case builds the item for its type, initialises it at the click point with the given
		// IDs, appends it to the top of the stack and returns its index. An unknown type adds
		// nothing and returns 0.
		switch(SelModel) {
		// IMAGES 表示オブジェクト
		case IMAGES :
		{
			DispImage ptmp = new DispImage(SelModel,myFrame(),this,Pare.ModelFlag);
			ptmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			// イメージ画像番号が指定されていれば、その画像とサイズを設定する
			if(imageno != -1) {
				// A chosen image number overrides the default picture, and the item is resized to
				// that image.
				ptmp.updLimitDispImage(0,imageno,0,0,-1);
				ptmp.updDispImageSize(imageno);
			}
			MoniItems.addElement(ptmp);
			return(MoniItems.size()-1);
		}
		// TEXTS 関連表示オブジェクト
		case TEXTS :
			{
	        DispText ptmp = new DispText(SelModel,myFrame(),this,Pare.ModelFlag);
			ptmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(ptmp);
			return(MoniItems.size()-1);
		}
		// METERS 関連表示オブジェクト
		case METERS :
		{
			DispMeter mtmp = new DispMeter(SelModel,myFrame(),this,Pare.ModelFlag);
			mtmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(mtmp);
			return(MoniItems.size()-1);
		}
		// GRAPHS 関連表示オブジェクト
		case GRAPHS :
		{
			DispGraph mtmp = new DispGraph(SelModel,myFrame(),this,Pare.ModelFlag);
			mtmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(mtmp);
			return(MoniItems.size()-1);
		}
		// TCHARTS 関連表示オブジェクト
		case TCHARTS :
		{
			DispTChart mtmp = new DispTChart(SelModel,myFrame(),this,Pare.ModelFlag);
			mtmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(mtmp);
			return(MoniItems.size()-1);
		}
		// FILLBOXS 関連表示オブジェクト
		case FILLBOXS :
		{
			DispFillBox mtmp = new DispFillBox(SelModel,myFrame(),this,Pare.ModelFlag);
			mtmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(mtmp);
			return(MoniItems.size()-1);
		}
		// SLIDERS 関連表示オブジェクト
		case SLIDERS :
		{
			DispSlider stmp = new DispSlider(SelModel,myFrame(),this,Pare.ModelFlag);
			stmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(stmp);
			return(MoniItems.size()-1);
		}
		// SWITCHS 関連表示オブジェクト
		case SWITCHS :
		{
			DispSwitch lstmp = new DispSwitch(SelModel,myFrame(),this,Pare.ModelFlag);
			lstmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(lstmp);
			return(MoniItems.size()-1);
		}
		// SEG7S 関連表示オブジェクト
		case SEG7S :
		{
			DispSeg7 ltmp = new DispSeg7(SelModel,myFrame(),this,Pare.ModelFlag);
			ltmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(ltmp);
			return(MoniItems.size()-1);
		}
		// VOLUMES 表示オブジェクト
		case VOLUMES :
		{
			DispVolume vtmp = new DispVolume(SelModel,myFrame(),this,Pare.ModelFlag);
			vtmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(vtmp);
			return(MoniItems.size()-1);

		}
		// STATUSS 関連表示オブジェクト
                case STATUSS :
		{
			DispStatus stmp = new DispStatus(SelModel,myFrame(),this,Pare.ModelFlag);
			stmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(stmp);
			return(MoniItems.size()-1);
		}
		case PTEXTS:
		{
			DispPText ptmp = new DispPText(SelModel,myFrame(),this,Pare.ModelFlag);
			ptmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(ptmp);
			return(MoniItems.size()-1);
		}
		case ATEXTS:
		{
			DispAtext ptmp = new DispAtext(SelModel,myFrame(),this,Pare.ModelFlag);
			ptmp.mkParaSet(x,y,GroupID,TerminalID,SlotID,ChID);
			MoniItems.addElement(ptmp);
			return(MoniItems.size()-1);
		}
		default:
			break;
		}
		return(0);
	}

	// ---------------------------------------------------------------------------
	// 既存アイテムのパラメタを数値で更新する（座標の移動など）
	// ---------------------------------------------------------------------------
	public void updParaSet(int SelModel,int SelNo,String PositionType,int val) {
		DispBase  tmp = null;
		
		// The model argument is unused here, and SelNo must be a valid index. The same object is
		// written back, so the set call does not change the stack.
		tmp = MoniItems.elementAt(SelNo);
		tmp.updParaSet(PositionType,val);
		MoniItems.setElementAt(tmp,SelNo);
	}

	public void updParaSet(int SelModel,int SelNo,String cmdm,String para) {
		DispBase  tmp = null;

		// Same as the numeric overload, except that the parameter travels as text for the item to
		// interpret.
		tmp = MoniItems.elementAt(SelNo);

		// 文字列でパラメタを送る。
		tmp.updParaSet(cmdm,para);
		MoniItems.setElementAt(tmp,SelNo);
	}
	// ---------------------------------------------------------------------------
	// クリックイベントの伝達(既存パラメタを編集したい場合)
	// ---------------------------------------------------------------------------
	public void clickParaSet(int SelModel,int SelNo,int x,int y) {
		DispBase  tmpitem = null;

		// The click coordinates are passed through unchanged; the item itself decides what the
		// position means.
		tmpitem = MoniItems.elementAt(SelNo);
		tmpitem.clickPosi(x,y);
	}

	//****************************************************************
	//	マウスが押された
	//****************************************************************
	public void mousePressed(MouseEvent e) {
		e.consume();
		nowx = e.getX(); // マウスのX,Y座標
		nowy = e.getY();
		// In placement modes a press adds a new item at once with the parent's base group and zero
		// for the other IDs; release then only repaints.
		int ii=0;
		// 新規画像の配置だった場合
		while(true){
			if(ObjPara[ii]==0)
				break;
			if(mode==ObjPara[ii]) {
				// クリック位置に新しいアイテムを配置する
				mkParaSet(mode,nowx,nowy,Pare.BaseGroupID,0,0,0);
				updateItemListDlg();
				return;
			}
			ii++;
		}

		switch(mode) {
		case OPERATION:
			// A press only forwards clicks when it lands on an item, and CurImgType is recorded so
			// that drags route by model.
			CurImgNo = nowClickAreaCheck(nowx,nowy);
			if(CurImgNo <= -1)
				break;
			CurImgType = MoniItems.elementAt(CurImgNo).getModel();
			clickParaSet(mode,CurImgNo,nowx,nowy);
			break;
		case PROPERTY:
			// 既にあるアイテムに対してはプロパティを表示する。
			CurImgNo = nowClickAreaCheck(nowx,nowy);
			// A miss clears the selection; a hit opens that item's own property display.
			if(CurImgNo <= -1) {
				CurImgNo = -1;
				break;
			}
			{
				DispBase  tmp = MoniItems.elementAt(CurImgNo);
				tmp.setValue2F_Show();
			}
			break;
		// 既にあるアイテムに対しては座標に対しての編集のみとする。
		case MOVE:
		case DELETE:
		case MOVE_UP:
		case MOVE_DOWN:
		case MOVE_TOP:
		case MOVE_BOTTOM:
			// These modes only remember the hit item here. The move itself happens in
			// mouseDragged, and deletion and reordering happen in mouseReleased.
			CurImgNo = nowClickAreaCheck(nowx,nowy);
			if(CurImgNo <= -1)
				break;
			// リストより削除するときにオブジェクトごとに処理するため、
			// モデルを保持しておく
			CurImgType = MoniItems.elementAt(CurImgNo).getModel();
			break;
		default:
			break;
		}
	}

	//****************************************************************
	//  指定のアイテムを、グラフィック上から削除する
	//****************************************************************
	void RemoveMoniItems(int SelNo) {
		// This removes only the entry and does not call the item's DestroyItem.
		MoniItems.removeElementAt(SelNo);
		return;
	}

	//****************************************************************
	//  指定のアイテムを、グラフィック上で１つ上に移動する
	//****************************************************************
	void MoveUpMoniItems(int SelNo) {
		// The item is removed first, so indexes shift down. For example, with 3 items and SelNo 1,
		// the size becomes 2 and 1+1 is not below 2, so the item is appended and ends at index 2.
		// The last item simply stays on top.
		DispBase  tmp = null;
		tmp = MoniItems.elementAt(SelNo);
		MoniItems.removeElementAt(SelNo);
		if((SelNo+1)>=MoniItems.size()) {
			MoniItems.addElement(tmp);
			return;
		}
		MoniItems.insertElementAt(tmp,SelNo+1);
	}


	//****************************************************************
	//  指定のアイテムを、グラフィック上で１つ下に移動する
	//****************************************************************
	void MoveDownMoniItems(int SelNo) {
		DispBase  tmp = null;
		tmp = MoniItems.elementAt(SelNo);
		MoniItems.removeElementAt(SelNo);
		// The item is reinserted one slot lower, and it is clamped to 0 so the bottom item stays
		// at the bottom.
		SelNo = SelNo-1;
		if(SelNo<0) {
			SelNo = 0;
		}
		MoniItems.insertElementAt(tmp,SelNo);
	}


	//****************************************************************
	//  指定のアイテムを、グラフィック上で最上にもってくる
	//****************************************************************
	void MoveTopMoniItems(int SelNo) {
		// Appending makes it the last element, which paint draws last and hit testing checks
		// first.
		DispBase  tmp = null;
		tmp = MoniItems.elementAt(SelNo);
		MoniItems.removeElementAt(SelNo);
		MoniItems.addElement(tmp);
	}

	//****************************************************************
	//  指定のアイテムを、グラフィック上で最下にもってくる
	//****************************************************************
	void MoveBottomMoniItems(int SelNo) {
		DispBase  tmp = null;
		tmp = MoniItems.elementAt(SelNo);
		MoniItems.removeElementAt(SelNo);
		// Index 0 is painted first, so every other item covers it.
		SelNo = 0;
		MoniItems.insertElementAt(tmp,SelNo);
	}

	//****************************************************************
	//	マウスが離された
	//****************************************************************
	public void mouseReleased(MouseEvent e){
		e.consume();
		// Releasing in a placement mode only clears the selection and repaints.
		int ii=0;
		// 新規画像の配置だった場合
		while(true){
			if(ObjPara[ii]==0)
				break;
			if(mode==ObjPara[ii]) {
				CurImgNo = -1;
				// ここでは再表示するのみ
				repaint();
				return;
			}
			ii++;
		}

		switch(mode) {
		case OPERATION:
		case PROPERTY:
			CurImgNo = -1;
			break;
		// The item is removed only if its recorded model is a known type. The removal and the list
		// refresh run together under DrawLOCK.
		case DELETE:
			// 何も選択されていなければなにもせずに抜ける
			if(CurImgNo < 0)
				break;
			ii=0;
			while(true) {
				if(ObjPara[ii]==0)
					break;
				if(CurImgType == ObjPara[ii])  {
					synchronized(Pare.DrawLOCK) {
						RemoveMoniItems(CurImgNo);
						updateItemListDlg();
					}
					break;
				}
				ii++;
			}
			break;
		// The four reorder modes use the index picked on press. They refresh the list but leave
		// CurImgNo as it is.
		case MOVE_UP:
			if(CurImgNo < 0) {
				break;
			}
			MoveUpMoniItems(CurImgNo);
			updateItemListDlg();
			break;
		case MOVE_DOWN:
			if(CurImgNo < 0) {
				break;
			}
			MoveDownMoniItems(CurImgNo);
			updateItemListDlg();
			break;
		case MOVE_TOP:
			if(CurImgNo < 0) {
				break;
			}
			MoveTopMoniItems(CurImgNo);
			updateItemListDlg();
			break;
		case MOVE_BOTTOM:
			if(CurImgNo < 0) {
				break;
			}
			MoveBottomMoniItems(CurImgNo);
			updateItemListDlg();
			break;
		// MOVE lands here: the list is refreshed to show new coordinates after a drag on an item,
		// and the selection is then cleared.
		default:
			if(CurImgNo >= 0)
				updateItemListDlg();
			CurImgNo = -1;
			break;
		}
		// 再描画
		repaint();
	}

	//****************************************************************
	//	マウスがパネル内に入ってきた
	//****************************************************************
	public void mouseEntered(MouseEvent e) {
	}

	//****************************************************************
	//	マウスがコンポーネントから出ていった
	//****************************************************************
	public void mouseExited(MouseEvent e) {
	}

	//****************************************************************
	//	マウスがクリックされた
	//****************************************************************
	// クリック位置・ボタン・回数を文字列にまとめる（結果は使用しない）
	public void mouseClicked(MouseEvent e) {
		int button;
		StringBuilder sb = new StringBuilder();
		Point p = e.getPoint();	//クリック位置
		sb.append("座標:(");
		sb.append(p.x);
		sb.append(","); sb.append(p.y);
		sb.append("の位置で");
		// Buttons other than the three listed add no button text.
		button = e.getButton();
		if(button == MouseEvent.BUTTON1)	sb.append("左ボタンが");
		else if(button == MouseEvent.BUTTON2)	sb.append("中ボタンが");
		else if(button == MouseEvent.BUTTON3)	sb.append("右ボタンが");
		sb.append(e.getClickCount());
		sb.append("回クリック");
		String message = sb.toString();	//印字内容
	}

	// ---------------------------------------------------------------------------
	// 描画されているグラフ・タイムチャートの値を更新する
	// タグが設定されていればタグ値を、なければI/O機器のデータを参照する
	// ---------------------------------------------------------------------------
	public void setData(long tick) {
		DispGraph  dtmp = null ;
		DispTChart gtmp = null ;
		DispBase   tmp = null;
		// Only graphs and time charts are handled here; all other items get their values in paint.
		int ii,jj,items = MoniItems.size();
		for(ii=0;ii<items;ii++) {
			tmp = MoniItems.elementAt(ii);
			// もしグラフだったら、グラフのデータ登録の仕方は違うので、
			// グラフ専用のデータ設定を行う。。。
			if(tmp.getModel() == GRAPHS) {
				dtmp = (DispGraph)MoniItems.elementAt(ii);
				// カウンタをチャンネルにあてる（8 チャンネル）
				for(jj=0;jj<8;jj++) {
					// Each of the 8 channels first selects its own source fields, then takes a tag
					// value if SelTagID is positive; otherwise it takes device input or output
					// data. SelTagID is 1-based into TagValue.
					dtmp.setGrpUnitEtc(jj);
					if(dtmp.SelTagID > 0) {
						// もし、タグがきちっとついている場合は、そのタグ値を参照する。
						dtmp.value[jj] = (int) (
								Pare. TagValue[(dtmp.SelTagID)-1]
										*
										(tmp.value_base) );
					}
					else {
						// The group is set in the parent before alldev is indexed by the item's
						// group, terminal, slot and channel.
						Pare.setGrp(dtmp.GroupID);
						if(dtmp.InOutID == 0) {
							dtmp.value[jj] = 
								Pare.alldev[dtmp.GroupID][dtmp.TerminalID][dtmp.SlotID].
										indata[dtmp.ChNoID] * (tmp.value_base);
						} else {
							dtmp.value[jj] = 
								Pare.alldev[dtmp.GroupID][dtmp.TerminalID][dtmp.SlotID].
										outdata[dtmp.ChNoID] * (tmp.value_base);
						}
					}
					// The graph is told the tick after every channel, while the time chart below
					// is told only once after all 8.
					dtmp.setValue(tick);
				}
			} else		if(tmp.getModel() == TCHARTS) {
				// カウンタをチャンネルにあてる（8 チャンネル）
				gtmp = (DispTChart)MoniItems.elementAt(ii);
				for(jj=0;jj<8;jj++) {
					gtmp.setGrpUnitEtc(jj);
					// Unlike graphs, time-chart values are not multiplied by value_base. tmp and
					// gtmp refer to the same element, so the tag index is the chart's own.
					if(gtmp.SelTagID > 0) {
						// もし、タグがきちっとついている場合は、そのタグ値を参照する。
						gtmp.value[jj] = (int)
						(Pare.TagValue[(tmp.SelTagID)-1]);
					}
					else {
						Pare.setGrp(gtmp.GroupID);
						if(gtmp.InOutID == 0) {
							gtmp.value[jj] = Pare.alldev[gtmp.GroupID][gtmp.TerminalID][gtmp.SlotID].
									indata[gtmp.ChNoID];
						} else {
							gtmp.value[jj] = Pare.alldev[gtmp.GroupID][gtmp.TerminalID][gtmp.SlotID].
									outdata[gtmp.ChNoID];
						}
					}
				}
				gtmp.setValue(tick);
			}
		}
	}

	public void print(Graphics g) {
		// 引数の描画オブジェクトはそのまま使う
		update(g);
		// The Graphics passed in is disposed after drawing, so callers cannot keep using it.
		g.dispose();
	}

	//****************************************************************
	//	表示処理
	//****************************************************************
	public void paint(Graphics g) {
		Dimension size = getSize();
		// The grid draws a small 5-pixel cross every 10 pixels: a horizontal stroke from j-2 to
		// j+2 and a vertical stroke from j-2 to j+2.
		if(GridFuncFlg==1) {
			g.setColor(getForeground());
			for(int i=0;i<size.height;i+=10) {
				for(int j=0;j<size.width;j+=10) {
					g.drawLine(j-2,i,j+2,i);
				}
			}
			for(int i=0;i<size.width;i+=10) {
				for(int j=0;j<size.height;j+=10) {
					g.drawLine(i,j-2,i,j+2);
				}
			}
		}
		//************************************************************************
		// この後、登録されているアイテムの値を更新しながら順に描画する。
		//************************************************************************
		int len,i;
		DispBase  tmp = null;
		// Items are drawn from index 0 upward, so later elements cover earlier ones; this is the
		// order hit testing and reordering assume.
		len = MoniItems.size();
		for(i=0;i<len;i++) {
			tmp = MoniItems.elementAt(i);
			// 最新表示になっているかもんだいだが、
			// とりあえず、最新を見るようにしておく
			tmp.setGrpUnitEtc();
			
			// Each item's value is refreshed before it is drawn. A tag value is scaled by
			// value_base and cast to int; without a tag, device data is scaled the same way.
			if(tmp.SelTagID > 0) {
				// もし、タグがきちっとついている場合は、そのタグ値を参照する。
				tmp.value = (int) (
						Pare.TagValue[(tmp.SelTagID)-1]
								*(tmp.value_base) );
			}
			else {
				// タグがない場合はI/O機器のデータを参照する
				Pare.setGrp(tmp.GroupID);

				if(tmp.InOutID == 0) {
					tmp.value = Pare.alldev[tmp.GroupID][tmp.TerminalID][tmp.SlotID].indata[tmp.ChNoID] * (tmp.value_base);
				} else {
					tmp.value = Pare.alldev[tmp.GroupID][tmp.TerminalID][tmp.SlotID].outdata[tmp.ChNoID] * (tmp.value_base);
				}
			}
			// アイテムリストダイアログで選択されているアイテムは点滅表示する
			if((len-ItemListSelNo-1)==i) {
				// Reached for the vector index that matches the item list row, since rows list the
				// top item first: with len 5, row 0 is index 4. With no selection (-1) the test
				// compares against len and never matches. Each such paint alternates between a
				// normal draw and a highlight box.
				if(blink_flg==0){
					tmp.myPaint(g);
					blink_flg=1;
					} else {
						// 明るい色で塗りつぶし、反転色の枠で囲む
						// 幅と高さは最低 10 とし、枠は 1 ドット外側に描く
					int col=14745599;
					blink_flg=0;
					int wid=tmp.GetWidth();
					int hei=tmp.GetHeight();
					int dx=tmp.x;
					int dy=tmp.y;
					// The frame starts one pixel up and to the left unless the item touches the
					// edge. It spans wid+1 by hei+1, so it encloses the fill, which is at least 10
					// by 10 so that tiny items still show.
					if(dx>0)
						dx--;
					if(dy>0)
						dy--;
					if(wid<10)
						wid=10;
					if(hei<10)
						hei=10;
					Color cl = g.getColor();
					Color rev_col = new Color(~col);
						Color rep_col = new Color(col);
					g.setColor(rev_col);
					g.drawRect(dx,dy,wid+1,hei+1);
					g.setColor(rep_col);
					g.fillRect(tmp.x,tmp.y,wid,hei);
					g.setColor(cl);
				}
			} else {
				tmp.myPaint(g);
			}
		}
	}


	//****************************************************************
	//	画面更新時にちらつきが発生しないようする
	//****************************************************************
	public void update(Graphics g) {
		// The buffer is rebuilt on the first call, when offscreen is still null so its size is not
		// read, and whenever the panel is resized; the old Graphics is disposed first.
		Dimension d = getSize();
		if((offscreen == null) || (d.width != offscreensize.width)|| (d.height != offscreensize.height)) {
			offscreen = createImage(d.width,d.height);
			offscreensize = d;
			if (offgraphics != null) {
				offgraphics.dispose();
			}
			offgraphics = offscreen.getGraphics();
			offgraphics.setFont(getFont());
		}
		// The full area is cleared to the background before paint, because paint draws only the
		// grid and items and never erases.
		offgraphics.setColor(getBackground());
		offgraphics.fillRect(0,0,d.width,d.height);
		offgraphics.setColor(getForeground());
		paint(offgraphics);
		// Only the finished image reaches the screen, which avoids the flicker of clearing and
		// drawing in place.
		g.drawImage(offscreen,0,0,null);
	}


	// ---------------------------------------------------------------------------
	// 指定番号のアイテムが登録済みの種類であれば、その破棄処理を呼ぶ
	// ---------------------------------------------------------------------------
	public void RemoveItem(int ID,int no) {
		int i;
		// The loop has no upper bound of its own; it ends at the 0 marker in ObjPara. A known type
		// calls the item's destroy routine, and unknown types do nothing.
		for(i=0;true;i++) {
			if(ObjPara[i]==0)
				break;
			if(ID == ObjPara[i]) {
				MoniItems.elementAt(no).DestroyItem();
				// 対象オブジェクトがみつかったらリターンで返る
				return;
			}
		}
		switch(ID) {
		default:
			break;
		}
	}

	public void RemoveItemCall(int ID,int max) {
		int i;
		// Calls RemoveItem for indexes 0 to max-1 with the same type ID for each, so max must not
		// exceed the stack size.
		for(i=0;i<max;i++) {
			RemoveItem(ID,i);
		}
	}

	// ---------------------------------------------------------------------------
	// 現在のオブジェクトをすべてクリアする
	// ---------------------------------------------------------------------------
	public void DrawPanelClear() {
		int items,ii;

		// 複数の要素を参照しているロックでかためないと、内部表示にぶれが生じる
		// すなわち、途中参照でのエラーなどが生じる可能性がある。
		// そのため、同期ロックオブジェクトでロックを行う。
		synchronized(Pare.DrawLOCK) {
			// Each item is destroyed by index before the whole vector is emptied, so indexes stay
			// valid during the loop.
			items = MoniItems.size();
			for(ii=0;ii<items;ii++)
				RemoveItem(MoniItems.elementAt(ii).getModel(),ii);
			MoniItems.removeAllElements();
			// ガベージコレクションを行う
			System.gc();
		}
		// The repaint is requested after the lock is released.
		repaint();
	}

	// ---------------------------------------------------------------------------
	// 全アイテムの保存用パラメタを連結し、最後に「件数=endPara,」を付けて返す
	// ---------------------------------------------------------------------------
	public String getAllVectPara() {
		String para="";
		int max=0;
		int ii,items = MoniItems.size();
		DispBase  tmp = null;
		for(ii=0;ii<items;ii++) {
			tmp = MoniItems.elementAt(ii);
			// Each item writes its own text keyed by its stack index, so the saved order equals
			// the drawing order.
			para = para + tmp.saveParaSet(max);
			max++;
		}
		// The trailer repeats the item count. For example, two items end with "2=endPara,".
		// LoadPageSet flushes the last item when it reaches this trailer and then stops.
		para=para+max+"=endPara,";
		return(para);
	}



}
