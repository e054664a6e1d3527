/*
 * Builds a non-modal property dialog for a meter element and moves values both ways between its
 * public fields and the on-screen controls. The owner fills width, height, min, max, rag, the two
 * colours, MsgFont and the two flags, then calls setValue2F to copy them into the controls. Apply
 * and OK call setF2Value to read the controls back into those same fields, and OK, Cancel and the
 * close box then hide the dialog through myExit. Channel selection and the two limit rows are
 * handled by ChNoCtl and LimitCol objects, which are synced in the same two calls. Four Select
 * buttons each open a colour dialog for one hex colour text field.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//
// プロパティウィンドウクラス（メータ）
//
class DialogMeter extends Dialog {
	/**
	 * Initial size passed to setSize; pack at the end of the constructor then resizes the dialog
	 * to its layout's preferred size.
	 */
	public int f_width = 300;
	public int f_height= 300;

	public int width;
	public int height;
	/**
	 * min and max are shown and parsed through floatCtl's FloatInt2Str and Str2FloatInt, unlike
	 * the plain decimal fields around them.
	 */
	public int min;
	public int max;
	/**
	 * Edited in the angle row through myTxt6 as a base-10 integer.
	 */
	public int rag;
	/**
	 * BkColor, FrColor and MsgFont must be non-null before setValue2F or setF2Value runs, since
	 * both dereference them; only the 24-bit RGB and the font size are editable here.
	 */
	public Color BkColor;	//背景色
	public Color FrColor;	// 前景色
	public Font MsgFont;
									// チェックボックスの設定
	Checkbox NoScale;	//目盛なし
	/**
	 * 1 means the box is checked; setValue2F treats any other value as unchecked, and setF2Value
	 * writes back only 0 or 1.
	 */
	public int NoScaleFlg = 0;
	Checkbox NoFill;	//塗りつぶしなし
	public int NoFillFlg = 0;
    
	/**
	 * myTxt1, myTxt2, myTxt4, myTxt5, myTxt6 and myTxt7 carry width, height, min, max, rag and the
	 * font size, in that order of rows.
	 */
	TextField myTxt1;
	TextField myTxt2;
	TextField myTxt3;
	TextField myTxt4;
	TextField myTxt5;
	TextField myTxt6;
	TextField myTxt7;
	/**
	 * Six-digit hex RRGGBB text for FrColor and BkColor; the colour dialog can also write into
	 * these.
	 */
	TextField myTxtfg;
	TextField myTxtbg;

	/**
	 * Upper and lower limit rows, each with its own value field and hex colour field, initialised
	 * with red and yellow.
	 */
	LimitCol ulimit;
	LimitCol llimit;

	Button myAPPLY;
	Button myOK;
	Button myCANCEL;

	public ChNoCtl selChanel; //チャネル番号選択クラス
	FloatCtl floatCtl;

	/**
	 * Index 0 to 3 edits the upper-limit colour, the lower-limit colour, the foreground and the
	 * background, in that order.
	 */
	Button myColorSel[];	// 色選択ボタン
	Frame fParent;
	DrawPanel dPanel;
	int Globali;

	/**
	 * The window listener sets this to 1 on activation and back to 0 on deactivation.
	 */
	public int DialogActive = 0;

	// コンストラクタ
	public DialogMeter(Frame fm, DrawPanel dm, String s, int myModel, int nowlang) {
		// false makes the dialog non-modal, so the owner frame keeps receiving input while it is
		// open.
		super(fm, s, false);

		myColorSel = new Button[4];
		fParent = fm;
		dPanel = dm;
		GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gb = new GridBagConstraints();
        PropBase mypropbase = new PropBase();

		//ダイヤログ設定
		Dimension dparent=fm.getSize();
		// getLocationOnScreen requires the parent frame to be showing. The dialog's top-left
		// corner goes to the parent's centre, e.g. a frame at (100,50) sized 800x600 places it at
		// (500,350).
		Point p=fm.getLocationOnScreen();
		setLocation(p.x+dparent.width/2,p.y+dparent.height/2);
		setLayout(gbag);
		setBackground(Color.lightGray);
		setResizable(true);
		setSize(f_width, f_height);
		
		gb.weightx = 1.0;
		gb.weighty = 1.0;
		// Weights of 1 with BOTH let every cell stretch when the dialog is resized.
		gb.fill    = gb.BOTH;
		floatCtl = new FloatCtl(myModel);
		selChanel = new ChNoCtl();	//チャネル番号選択
		// Caption strings come from DrawPanel tables indexed by nowlang, as does every label and
		// button text below.
		selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[nowlang], DrawPanel.INPUT[nowlang], DrawPanel.OUTPUT[nowlang], dm.Pare.Stack32Support);
		ulimit = new LimitCol();
		ulimit.LimitCol_init(Color.red, myModel);
		llimit = new LimitCol();
		llimit.LimitCol_init(Color.yellow, myModel);
		
		// イベントハンドラのクラス
		for (Globali = 0; Globali < 4; Globali++) {

			// 色選択ボタン準備
			myColorSel[Globali] = new Button(DrawPanel.SELECT[nowlang]);
			myColorSel[Globali].addActionListener(new ActionListener() {
				// Copied when the listener is created, because Globali is a field that the loop
				// leaves at 4; reading it at click time would match no case.
				int no = Globali;			// 0: 上限値 1: 下限値 2: 前景色 3:背景色
				public void actionPerformed(ActionEvent evt) {
					// A new colour dialog is built on each click and seeded with the current hex
					// text of the target field.
					ColorSelDlg cDlg = new ColorSelDlg(fParent, dPanel, nowlang);
					switch (no) {
					case 0:
						cDlg.setColorStr(ulimit.myTxtbg.getText());
						break;
					case 1:
						cDlg.setColorStr(llimit.myTxtbg.getText());
						break;
					case 2:
						cDlg.setColorStr(myTxtfg.getText());
						break;
					case 3:
						cDlg.setColorStr(myTxtbg.getText());
						break;
					}
					cDlg.setVisible(true);
					// actDo is read right after setVisible returns; the target field is
					// overwritten only when it is true, otherwise its text stays unchanged.
					if (cDlg.actDo) {
						switch (no) {
						case 0:
							ulimit.myTxtbg.setText(cDlg.getColorStr());
							break;
						case 1:
							llimit.myTxtbg.setText(cDlg.getColorStr());
							break;
						case 2:
							myTxtfg.setText(cDlg.getColorStr());
							break;
						case 3:
							myTxtbg.setText(cDlg.getColorStr());
							break;
						}
					}
				}
			});
		}
		
		// タグID
		if (myModel != 1) {
			// The tag ID row exists only when myModel is not 1. RELATIVE puts the label in the
			// next-to-last cell and REMAINDER closes the row with the control, the pattern every
			// two-column row below follows.
			gb.gridwidth = GridBagConstraints.RELATIVE;
			mypropbase.addLabel(DrawPanel.TAGID[nowlang], gbag, gb, this);
			gb.gridwidth = GridBagConstraints.REMAINDER;
			mypropbase.addComponent(selChanel.SelTag, gbag, gb, this);
			selChanel.SelTag.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent evt) {
					// Any change of tag selection switches the channel selector into edit mode.
					selChanel.setEditMode();
				}
			});
		}

		// 入出力
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.INPUT_OUTPUT[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(selChanel.InOut, gbag, gb, this);
		
		// デバイスID
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.DEVICE_ID[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(selChanel.Slot, gbag, gb, this);
		
		//　チャネル番号
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.CHANNEL[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(selChanel.ChNo, gbag, gb, this);

		//　幅
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.WIDTH[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myTxt1 = new TextField();
		mypropbase.addComponent(myTxt1, gbag, gb, this);

		// 高さ
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.HEIGHT[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myTxt2 = new TextField();
		mypropbase.addComponent(myTxt2, gbag, gb, this);

		//　最小値
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.MIN[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myTxt4 = new TextField();
		mypropbase.addComponent(myTxt4, gbag, gb, this);

		// 最大値
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.MAX[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myTxt5 = new TextField();
		mypropbase.addComponent(myTxt5, gbag, gb, this);

		// 上限値
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.UPPER_LIMIT[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		// A blank label closes the heading row, so the value and colour controls sit on their own
		// rows beneath it.
		mypropbase.addLabel(" ",gbag,gb,this);
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.VALUE[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(ulimit.valTxt, gbag, gb, this);
		// gridwidth 3 gives the Color label and the hex field three columns each, and the Select
		// button takes the rest of the row.
		gb.gridwidth = 3;
		mypropbase.addLabel(DrawPanel.COLOR[nowlang], gbag, gb, this);
		mypropbase.addComponent(ulimit.myTxtbg, gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(myColorSel[0], gbag, gb, this);

		// 下限値
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.LOWER_LIMIT[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addLabel(" ",gbag,gb,this);
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.VALUE[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(llimit.valTxt, gbag, gb, this);
		gb.gridwidth = 3;
		mypropbase.addLabel(DrawPanel.COLOR[nowlang], gbag, gb, this);
		mypropbase.addComponent(llimit.myTxtbg, gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(myColorSel[1], gbag, gb, this);

		// 角度
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.ANGLE[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myTxt6 = new TextField();
		mypropbase.addComponent(myTxt6, gbag, gb, this);

		//　目盛
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.SCALE[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		NoScale = new Checkbox(DrawPanel.NOT_SET[nowlang], false);
		mypropbase.addComponent(NoScale, gbag, gb, this);

		// フォントサイズ
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.FONT_SIZE[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myTxt7 = new TextField();
		mypropbase.addComponent(myTxt7, gbag, gb, this);

		//　前景色
		gb.gridwidth = 3;
		mypropbase.addLabel(DrawPanel.FG_COLOR[nowlang], gbag, gb, this);
		myTxtfg = new TextField();
		mypropbase.addComponent(myTxtfg, gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(myColorSel[2], gbag, gb, this);

		// 背景塗りつぶし
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.BG_FILL[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		NoFill = new Checkbox(DrawPanel.NOT_FILL[nowlang],false);
		mypropbase.addComponent(NoFill, gbag, gb, this);

		// 背景色
		gb.gridwidth = 3;
		mypropbase.addLabel(DrawPanel.BG_COLOR[nowlang], gbag, gb, this);
		myTxtbg = new TextField();
		mypropbase.addComponent(myTxtbg, gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(myColorSel[3], gbag, gb, this);

		//OK
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(" ",gbag,gb,this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myAPPLY = new Button(DrawPanel.APPLY[nowlang]);
		mypropbase.addComponent(myAPPLY, gbag, gb, this);

		// OK and Cancel share the row below Apply, which sits beside a blank spacer label.
		gb.gridwidth = GridBagConstraints.RELATIVE;
		myOK = new Button(DrawPanel.OK[nowlang]);
		mypropbase.addComponent(myOK, gbag, gb, this);

		gb.gridwidth = GridBagConstraints.REMAINDER;
		myCANCEL = new Button(DrawPanel.CANCEL[nowlang]);
		mypropbase.addComponent(myCANCEL, gbag, gb, this);

		//-------------------------------------------------
		//　アップリケーションボタンリスナー
		//-------------------------------------------------
		myAPPLY.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Apply copies the controls into the fields but leaves the dialog open.
				setF2Value();
														// 設定された内容を反映
			}
		});

		//-------------------------------------------------
		//　オーケーボタンリスナー
		//-------------------------------------------------
		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Values are read before hiding, so OK behaves as Apply followed by closing.
				setF2Value();
														// 設定された内容を反映
				myExit();
			}
		});

		//-------------------------------------------------
		//　キャンセル　ボタンリスナー
		//-------------------------------------------------
		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Cancel leaves the fields at their last applied values; the controls keep any
				// edited text until setValue2F runs again.
				myExit();
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				myExit();
			}
			public void windowActivated(WindowEvent evt) {
				DialogActive = 1;
			}
			public void windowDeactivated(WindowEvent evt) {
				DialogActive = 0;
			}
		});

		// Resizes the dialog to the layout's preferred size, replacing the earlier f_width by
		// f_height setting.
		pack();
	}

	//------------------------------------------------------------------------
	//  変数から編集プロパティに設定
	//------------------------------------------------------------------------
	public void setValue2F() {
		String  Msgpool ="000000";
		char [] cbuf = new char[10];
		int i,j;

		// The delegates fill their own controls first, then the plain text fields are filled from
		// the fields of this class.
		selChanel.setValue2F();
		ulimit.setValue2F();
		llimit.setValue2F();

		myTxt1.setText(String.valueOf(width));
        myTxt2.setText(String.valueOf(height));
		myTxt4.setText(floatCtl.FloatInt2Str(min));
		myTxt5.setText(floatCtl.FloatInt2Str(max));
		myTxt6.setText(String.valueOf(rag));
		myTxt7.setText(String.valueOf(MsgFont.getSize()));

		// RGB カラーの表示
		Msgpool +=(Integer.toHexString(BkColor.getRGB()&0x00FFFFFF)).toUpperCase();
		i = Msgpool.length()-6; 	j = Msgpool.length();
		Msgpool.getChars(i,j,cbuf,0);
		Msgpool = new String(cbuf,0,6);
		myTxtbg.setText(Msgpool);

		Msgpool  ="000000";
		Msgpool +=(Integer.toHexString(FrColor.getRGB()&0x00FFFFFF)).toUpperCase();
		i = Msgpool.length()-6; 	j = Msgpool.length();
		Msgpool.getChars(i,j,cbuf,0);
		Msgpool = new String(cbuf,0,6);
		myTxtfg.setText(Msgpool);
		// チェックボックス
		if(NoScaleFlg == 1) NoScale.setState(true);
		else                NoScale.setState(false);
		if(NoFillFlg == 1)  NoFill.setState(true);
		else	            NoFill.setState(false);
	}

	public void setF2Value() {

		// The channel and limit controls are read first, then each text field; for each text field
		// the third argument to PropBase.parseInt is that field's present value.
		selChanel.getStatChNoCtl();
		ulimit.setF2Value();
		llimit.setF2Value();

		width  = PropBase.parseInt(myTxt1.getText(), 10, width);
		height = PropBase.parseInt(myTxt2.getText(), 10, height);

		min = floatCtl.Str2FloatInt(myTxt4.getText(), min);
		max = floatCtl.Str2FloatInt(myTxt5.getText(), max);

		rag  = PropBase.parseInt(myTxt6.getText(), 10, rag);
		
		// The new Font keeps the old name and style and changes only the size.
		MsgFont = new Font(MsgFont.getName(), MsgFont.getStyle(), PropBase.parseInt(myTxt7.getText(), 10, MsgFont.getSize()));
		
		// The text is parsed in base 16 with the current colour masked to 24 bits as the third
		// argument; Color(int) ignores alpha bits, so the result is opaque.
		BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));
		FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));

		// チェックボックス
		if(NoScale.getState()) NoScaleFlg = 1;
		else	            NoScaleFlg = 0;
		if(NoFill.getState())  NoFillFlg = 1;
		else	            NoFillFlg = 0;
	}

	// 終了処理  ウィンドウを非表示にするだけ
	public void myExit() {
		// Only hides the dialog; the object and its field values remain for the next showing.
		setVisible(false);
	}
}
