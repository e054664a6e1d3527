/*
 * Builds a modeless slider property dialog. Its fields cover channel selection, orientation,
 * control size, value range, upper and lower limit values and colours, scale and fill flags, font
 * size, and foreground and background colours. The caller fills the public fields and then calls
 * setValue2F to copy them into the widgets; Apply and OK call setF2Value to parse the widgets back
 * into those fields, and OK then hides the dialog. Cancel and the window close button only hide
 * it, so the public fields keep their last applied values. Each of four Select buttons opens a
 * colour picker seeded from its hex text field and writes the result back only when the picker
 * reports actDo.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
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

// スライダーのプロパティ変更ダイアログクラス
class DialogSlider extends Dialog {

    /**
     * The constructor sets this size, but the pack call at its end resizes the dialog to the
     * layout's preferred size.
     */
    public  int   f_width  = 300;             // ダイアログサイズ
    public  int   f_height = 300;             // ダイアログサイズ

    public  int   width;                      // コントロールサイズ
    public  int   height;                     // コントロールサイズ
    /**
     * min and max are integers that floatCtl converts to and from text using the precision passed
     * to the constructor.
     */
    public  int   min;                        // 値範囲
    public  int   max;                        // 値範囲
    public  Color BkColor;                    // 背景色
    public  Color FrColor;                    // 前景色
    public  Font  MsgFont;                    // フォント(Size使用)
    // 目盛り
    Checkbox NoScale;                          // 目盛り無し指定
    /**
     * 1 means the no-scale checkbox is ticked; setValue2F treats any other value as unticked.
     */
    public  int      NoScaleFlg = 0;           // 目盛り無指定
    Checkbox NoFill;                           // 背景塗りつぶし無し指定
    /**
     * 1 means the no-fill checkbox is ticked; any other value is read as unticked.
     */
    public  int      NoFillFlg = 0;            // 背景塗りつぶし無指定

    // 操作オブジェクト
    TextField myTxt1;                         // コントロールサイズ(横)
    TextField myTxt2;                         // コントロールサイズ(縦)
    TextField myTxt4;                         // 値範囲(dec)
    TextField myTxt5;                         // 値範囲(dec)
    TextField myTxt7;                         // フォント
    TextField myTxtfg;                        // 前景色
    TextField myTxtbg;                        // 背景色
    /**
     * Each LimitCol owns a value text field and a colour text field; both are laid out directly by
     * this dialog.
     */
    LimitCol  ulimit;                         // 上限部品制御
    LimitCol  llimit;                         // 下限部品制御
    

    // 制御ボタン
    Button myAPPLY;                              // 適用ボタン
    Button myOK;                                 // 確定ボタン
    Button myCANCEL;                             // 取消ボタン

    /**
     * Public, so the owner can read the channel chosen after setF2Value has run.
     */
    public ChNoCtl  selChanel;                  // チャネル選択クラス
    public VerHorCtl selVHmode;                 // 方向選択クラス
    FloatCtl floatCtl;                          // 浮動小数点数⇔固定小数点数コンバータクラス

    // カラー選択ボタンを格納する配列
	Button[] myColorSel = new Button[4];

    Frame fParent;                      // 親のハンドル保存
    DrawPanel dPanel;                   // 親のハンドル保存
    // グローバル変数(カラー選択パレット表示に使う為)
    int Globali;

    /**
     * Set to 1 when the dialog becomes the active window and 0 when it loses that state, not when
     * it is shown or hidden.
     */
    public int DialogActive = 0;        // 0:非表示中 1:表示中


    // コンストラクタ
    public DialogSlider(Frame fParent , DrawPanel dPanel,
                        String title , int prec, int nowlang) {
        super(fParent,title,false);

        this.fParent = fParent;
        this.dPanel  = dPanel;

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        PropBase props = new PropBase();

        Dimension dim = fParent.getSize();
        Point point = fParent.getLocationOnScreen();
        // Puts the dialog's top-left corner at the parent's centre, not the dialog's centre: a
        // parent at (100,50) sized 800x600 gives (500,350). getLocationOnScreen requires the
        // parent to be showing on screen.
        setLocation(point.x + dim.width /2, point.y + dim.height /2);

        setLayout(layout);
        setBackground(Color.lightGray);
        setResizable(true);

        setSize(f_width,f_height);

        // 共通フィールド値のセット
        c.weightx = 1.0;
        c.weighty = 1.0;

        // These weights and fill are shared by every cell added below, so all components stretch
        // when the dialog is resized.
        c.fill = GridBagConstraints.BOTH;

        // Floatコンバータのセット
        floatCtl = new FloatCtl(prec);

        // チャネル選択オブジェクトの生成/初期化
        selChanel = new ChNoCtl();
        // The channel selector gets the language-specific labels and the parent's 32-channel
        // support flag, which decides which of its widgets are meaningful.
        selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[ nowlang ], DrawPanel.INPUT[ nowlang ], DrawPanel.OUTPUT[ nowlang ], dPanel.Pare.Stack32Support);
        // チャネル選択の初期化
        selChanel.InOutID = 1;

        // 上限生成
        ulimit = new LimitCol();
        // The upper limit is drawn in red and the lower limit in yellow; both parse values with
        // the same precision as min and max.
        ulimit.LimitCol_init(Color.red, prec);
        // 下限生成    
        llimit = new LimitCol();
        llimit.LimitCol_init(Color.yellow, prec);

		// カラー選択ボタンを格納する配列の初期化
		for(Globali = 0; Globali < 4; Globali++){
			// 表示文字を設定
			myColorSel[Globali] = new Button(DrawPanel.SELECT[ nowlang ]);
			// ActionListener追加
			myColorSel[Globali].addActionListener(new ActionListener(){
				// The field initializer runs as each listener is created, so each listener keeps
				// its own iteration's index (0 to 3). Reading Globali inside actionPerformed would
				// instead see 4, its value after the loop.
				int no = Globali;		// 制御対象のボタンを特定する
				public void actionPerformed(ActionEvent ev){
					// A new picker is created per click and seeded from the matching text field,
					// so it starts from whatever hex text is there, even unapplied edits.
					ColorSelDlg csd = new ColorSelDlg(fParent, dPanel, nowlang);
					switch(no){
						case 0:		// 上限
							csd.setColorStr(ulimit.myTxtbg.getText());
							break;
						case 1:		// 下限
							csd.setColorStr(llimit.myTxtbg.getText());
							break;
						case 2:		// 前景色
							csd.setColorStr(myTxtfg.getText());
							break;
						case 3:		// 背景色
							csd.setColorStr(myTxtbg.getText());
							break;
						default: break;
					}
					// Dialog表示
					csd.setVisible(true);
					// データセット
					if(csd.actDo){
						// Only the text field changes here; the colour reaches BkColor, FrColor or
						// the limit objects when setF2Value runs on Apply or OK.
						switch(no){
							case 0:		// 上限
								ulimit.myTxtbg.setText(csd.getColorStr());
								break;
							case 1:		// 下限
								llimit.myTxtbg.setText(csd.getColorStr());
								break;
							case 2:		// 前景色
								myTxtfg.setText(csd.getColorStr());
								break;
							case 3:		// 背景色
								myTxtbg.setText(csd.getColorStr());
								break;
							default: break;
						}
					}
				}
			});
		}

        //---- 上段登録 -------------------------------------------------
        // チャネル種別
		if(prec != 1) {
            // The tag row is laid out and wired only when prec is not 1; otherwise SelTag is never
            // added to the dialog.
            c.gridwidth = GridBagConstraints.RELATIVE;
            props.addLabel  (DrawPanel.TAGID[ nowlang ] , layout , c , this);
            c.gridwidth = GridBagConstraints.REMAINDER;
            props.addComponent (selChanel.SelTag , layout , c , this);
            selChanel.SelTag.addItemListener(
                    new ItemListener() {
                        public void itemStateChanged(ItemEvent e) {
                            // Changing the tag lets the channel selector switch which of its
                            // fields are editable.
                            selChanel.setEditMode();
                        }
                    }
                );
                }

        // チャネル選択 Input/Output
        c.gridwidth = GridBagConstraints.RELATIVE;
        // Each row pairs a label with RELATIVE width and a component with REMAINDER width, which
        // ends the row and makes a two-column grid.
        props.addLabel  (DrawPanel.INPUT_OUTPUT[ nowlang ], layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent (selChanel.InOut , layout , c , this);

        // チャネル選択 スロット
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.DEVICE_ID[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent (selChanel.Slot , layout , c , this);

        // チャネル選択 チャネル#
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.CHANNEL[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent (selChanel.ChNo , layout , c , this);

        // 縦横設定
        // Choice
        selVHmode = new VerHorCtl();
        // The Choice must exist before items are added, and init runs only after both items are
        // present.
        selVHmode.VHSel = new Choice();
        selVHmode.VerHorCtl_addItem(DrawPanel.VERTICAL[ nowlang ]);
        selVHmode.VerHorCtl_addItem(DrawPanel.HORIZONTAL[ nowlang ]);
        selVHmode.VerHorCtl_init();

        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.VERTICAL_HORIZONTAL[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent (selVHmode.VHSel , layout , c , this);

        // コントロールサイズ(横)
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.WIDTH[ nowlang ] , layout , c , this);
            c.gridwidth = GridBagConstraints.REMAINDER;
        myTxt1 = new TextField();
        props.addComponent (myTxt1 , layout , c , this);

        // コントロールサイズ(縦)
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.HEIGHT[ nowlang ] , layout , c , this);
            c.gridwidth = GridBagConstraints.REMAINDER;
        myTxt2 = new TextField();
        props.addComponent (myTxt2 , layout , c , this);

        // 値範囲(dec)最小値
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.MIN[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        myTxt4 = new TextField();
        props.addComponent (myTxt4 , layout , c , this);

        // 値範囲(dec)最大値
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.MAX[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        myTxt5 = new TextField();
        props.addComponent (myTxt5 , layout , c , this);

        // 上限指定
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.UPPER_LIMIT[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // A blank label fills the rest of the heading row so that the value and colour rows start
        // on a new line.
        props.addLabel ( " " , layout , c , this);

        // 値
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.VALUE[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent (ulimit.valTxt , layout , c , this);

		// カラー
        c.gridwidth = 3;
        // Colour rows give the label and the text field three cells each, and the Select button
        // takes the rest of the row.
        props.addLabel  (DrawPanel.COLOR[ nowlang ] , layout , c , this);
        props.addComponent (ulimit.myTxtbg , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent (myColorSel[ 0 ] , layout , c , this);

        // 下限指定
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.LOWER_LIMIT[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
		props.addLabel (" " , layout , c , this);

        // 値
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.VALUE[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent (llimit.valTxt , layout , c , this);

		// カラー
        c.gridwidth = 3;
        props.addLabel  (DrawPanel.COLOR[ nowlang ] , layout , c , this);
        props.addComponent (llimit.myTxtbg , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent (myColorSel[ 1 ] , layout , c , this);

        // 目盛り無し指定
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.SCALE[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // チェックボックス(選択)
        NoScale = new Checkbox(DrawPanel.NOT_SET[ nowlang ], false);
        props.addComponent (NoScale , layout , c , this);

        // フォント(サイズのみ変更)
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.FONT_SIZE[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        myTxt7 = new TextField();
        props.addComponent (myTxt7 , layout , c , this);

		c.gridwidth = 3;
        // 前景色
		props.addLabel(DrawPanel.FG_COLOR[ nowlang ] , layout , c , this);
        myTxtfg = new TextField();
		props.addComponent(myTxtfg , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
		props.addComponent(myColorSel[ 2 ] , layout , c , this);

        // 背景色塗り指定
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.BG_FILL[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // チェックボックス(選択)
        NoFill = new Checkbox(DrawPanel.NOT_FILL[ nowlang ], false);
        props.addComponent (NoFill , layout , c , this);

		c.gridwidth = 3;
        // 背景色
		props.addLabel(DrawPanel.BG_COLOR[ nowlang ] , layout , c , this);
        myTxtbg = new TextField();
		props.addComponent(myTxtbg , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
		props.addComponent(myColorSel[ 3 ] , layout , c , this);

        // 1行あけ
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (" " , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // 適用ボタン
        myAPPLY = new Button(DrawPanel.APPLY[ nowlang ]);
        // Apply closes the blank-label row, so it sits alone to the right; OK and Cancel share the
        // next row.
        props.addComponent (myAPPLY, layout , c , this);
        // 確定ボタン
        c.gridwidth = GridBagConstraints.RELATIVE;
        myOK    = new Button(DrawPanel.OK[ nowlang ]);
        props.addComponent (myOK, layout , c , this);
        // 取消ボタン
        c.gridwidth = GridBagConstraints.REMAINDER;
        myCANCEL = new Button(DrawPanel.CANCEL[ nowlang ]);
        props.addComponent (myCANCEL, layout , c , this);


        // 適用ボタンの動作
        myAPPLY.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    // Apply stores the widget values in the public fields but leaves the dialog
                    // open.
                    setF2Value();
                }
            }
        );

        // OKボタン動作
        myOK.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    // OK first stores the values, then hides the dialog; swapping the order would
                    // not lose data, because hiding does not clear the widgets.
                    setF2Value();
                    myExit();
                }
            }
        );

        // キャンセルボタン
        myCANCEL.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    // Cancel skips setF2Value, so edited text stays in the widgets until the next
                    // setValue2F overwrites it.
                    myExit();
                }
            }
        );


        addWindowListener(
            new WindowAdapter(){
                public void windowClosing(WindowEvent e){     //xボタンでwindow閉じる
                    myExit();
                }
                public void windowActivated(WindowEvent e){   //ダイアログが選択された状態
                    DialogActive = 1;
                }
                public void windowDeactivated(WindowEvent e){ //ダイアログの選択が解除された状態
                    DialogActive = 0;
                }
            }
        );

        // pack replaces the 300x300 size with the size needed by all the rows.
        this.pack();
    }

    // オブジェクトを更新する
    public void setValue2F() {

        // Six leading zeros followed by the hex colour, then the last six characters are kept.
        // BkColor 0x00FF80 gives "FF80", so the string is "000000FF80" and the text becomes
        // "00FF80". Only six of the ten chars in c and c2 are used.
        String tmp  = "000000";
        char c[] = new char[10];
        char c2[] = new char[10];

        // Each helper object fills its own widgets from its own stored state before the plain
        // fields are shown.
        selChanel.setValue2F();
        selVHmode.setValue2F();
        ulimit.setValue2F();
        llimit.setValue2F();
        myTxt1.setText(String.valueOf(width));
        myTxt2.setText(String.valueOf(height));
        // min and max go through floatCtl rather than String.valueOf, so they display in the
        // dialog's precision.
        myTxt4.setText(floatCtl.FloatInt2Str(min));
        myTxt5.setText(floatCtl.FloatInt2Str(max));

        // MsgFont, BkColor and FrColor must be set before this call, because they are dereferenced
        // here and below.
        myTxt7.setText(String.valueOf(MsgFont.getSize()));

        // 先頭を0埋めして下位6桁の16進文字列にする
        tmp+=Integer.toHexString(BkColor.getRGB() & 0xffffff).toUpperCase();
        tmp.getChars(tmp.length()-6, tmp.length(), c, 0);
        String tmp2 = new String(c, 0, 6);
        myTxtbg.setText(tmp2);
        tmp="000000";

        tmp+=Integer.toHexString(FrColor.getRGB() & 0xffffff).toUpperCase();
        tmp.getChars(tmp.length()-6, tmp.length(), c2, 0);
        tmp2 = new String(c2, 0, 6);
        myTxtfg.setText(tmp2);

        if(NoScaleFlg == 1) {
            NoScale.setState(true);
        } else {
            NoScale.setState(false);
        }

        if(NoFillFlg == 1) {
            NoFill.setState(true);
        } else {
            NoFill.setState(false);
        }

        return;
    }

    // オブジェクト値を格納する
    public void setF2Value() {

        selChanel.getStatChNoCtl();
        selVHmode.getStatCtl();
        ulimit.setF2Value();
        llimit.setF2Value();
        // The current field value is passed as the default argument, so the text in the box
        // decides the result and the old width is handed over alongside it.
        width  = PropBase.parseInt(myTxt1.getText(), 10, width);
        height = PropBase.parseInt(myTxt2.getText(), 10, height);
        min    = floatCtl.Str2FloatInt(myTxt4.getText(), min);
        // The font built next keeps the old name and style and replaces only the size parsed from
        // myTxt7.
        max    = floatCtl.Str2FloatInt(myTxt5.getText(), max);

        // フォント(サイズのみ変更)
        MsgFont = new Font(MsgFont.getName(),MsgFont.getStyle(), PropBase.parseInt(myTxt7.getText(), 10, MsgFont.getSize()));
        // The hex text is parsed in base 16 with the current 24-bit RGB as the default argument;
        // new Color(int) ignores the upper byte and makes an opaque colour, so "00FF80" gives
        // 0x00FF80.
        BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));
        FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));

        // Checkbox states become the flag encoding 1 or 0 read by setValue2F.
        if(NoScale.getState()) {
            NoScaleFlg = 1;
        } else {
            NoScaleFlg = 0;
        }

        if(NoFill.getState()) {
            NoFillFlg = 1;
        } else {
            NoFillFlg = 0;
        }

        return;
    }

    /**
     * Only hides the dialog; the object, its widgets and its fields remain, so it can be shown
     * again later with setValue2F.
     */
    public void myExit() {
        setVisible(false);
    }
}
