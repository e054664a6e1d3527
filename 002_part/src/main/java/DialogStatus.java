/*
 * Builds a modeless status-display property dialog. It offers a page selector when the parent
 * reports 32-channel support, eight device checkboxes, font size, foreground and background
 * colours, and a no-fill flag. The caller sets the public fields and calls setValue2F to fill the
 * widgets; Apply and OK call setF2Value to read them back into the fields, and OK, Cancel and the
 * close button hide the dialog. Two Select buttons open a colour picker seeded from the matching
 * hex field and write back only when the picker reports actDo.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// ステータス表示のプロパティ変更ダイアログクラス
class DialogStatus extends Dialog {

    public  int   f_width  = 300;           // ダイアログサイズ
    public  int   f_height = 300;           // ダイアログサイズ

    public  int   width;                    // コントロールサイズ
    public  int   height;                   // コントロールサイズ

    public  Font  MsgFont;                  // フォント(Size使用)
    public  Color BkColor;                  // 背景色
    public  Color FrColor;                  // 前景色

    /**
     * One flag per device checkbox: 1 means that device is selected for display. All eight start
     * at 1 in the constructor.
     */
    public  int[]      SelSlotFlg = new int[8];
    // 監視デバイス選択
    Checkbox[] SelSlot = new Checkbox[8];
    public  int lineCnt;

    Checkbox NoFill;                           // 背景塗りつぶし無し指定
    public  int      NoFillFlg = 0;     // 背景塗りつぶし無指定

    // 操作オブジェクト
    TextField myTxt7;                         // フォント
    TextField myTxtfg;                        // 前景色
    TextField myTxtbg;                        // 背景色

    // 制御ボタン
    Button myAPPLY;                           // 適用ボタン
    Button myOK;                              // 確定ボタン
    Button myCANCEL;                          // 取消ボタン

    /**
     * Public, so the owner can read the chosen page or channel after setF2Value has run.
     */
    public  ChNoCtl  selChanel;     // チャネル選択クラス

    // カラー選択ボタンを格納する配列
	Button[] myColorSel = new Button[4];

    Frame fParent;                      // 親のハンドル保存
    DrawPanel dPanel;                   // 親のハンドル保存
    // グローバル変数(カラー選択パレット表示に使う為)
    int Globali;

    /**
     * Set to 1 when the dialog becomes the active window and 0 when it loses that state.
     */
    public int DialogActive = 0;        // 0:非表示中 1:表示中


    // コンストラクタ
    public DialogStatus(Frame fParent , DrawPanel dPanel,
                        String title , int prec, int nowlang) {
        super(fParent,title,false);

        this.fParent = fParent;
        this.dPanel  = dPanel;

        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        PropBase props = new PropBase();

        Dimension dim = fParent.getSize();
        Point point = fParent.getLocationOnScreen();
        // Places the dialog's top-left corner at the parent's centre; the parent must already be
        // showing on screen for getLocationOnScreen.
        setLocation(point.x + dim.width /2, point.y + dim.height /2);

        setLayout(layout);
        setBackground(Color.lightGray);
        setResizable(true);

        // No pack call follows in this constructor, so 300x300 stays the initial size even if the
        // rows need more space.
        setSize(f_width,f_height);

        // 共通フィールド値のセット
        c.weightx = 1.0;
        c.weighty = 1.0;

        c.fill = GridBagConstraints.BOTH;

        // スロット選択表示フラグ
        for(int i = 0; i < 8; i++) {
            // Every device starts selected until the caller changes SelSlotFlg before calling
            // setValue2F.
            SelSlotFlg[i] = 1;
        }

        // ----------------------------------------
        // - チャネル選択オブジェクト作成
        // ----------------------------------------
        // チャネル選択オブジェクトの生成/初期化
        selChanel = new ChNoCtl();
        selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[ nowlang ], DrawPanel.INPUT[ nowlang ], DrawPanel.OUTPUT[ nowlang ], dPanel.Pare.Stack32Support);

		// カラー選択ボタンを格納する配列の初期化
		for(Globali = 0; Globali < 2; Globali++){
			// 表示文字を設定
			myColorSel[Globali] = new Button(DrawPanel.SELECT[ nowlang ]);
			// ActionListener追加
			myColorSel[Globali].addActionListener(new ActionListener(){
				// Only indexes 0 and 1 get buttons; here 0 is the foreground colour and 1 the
				// background colour. The initializer copies the loop index when each listener is
				// built, because Globali is 2 once the loop ends.
				int no = Globali;		// 制御対象のボタンを特定する
				public void actionPerformed(ActionEvent ev){
					// The picker is seeded from the current text field contents, so unapplied
					// edits are what it starts from.
					ColorSelDlg csd = new ColorSelDlg(fParent, dPanel, nowlang);
					switch(no){
						case 0:		// 前景色
							csd.setColorStr(myTxtfg.getText());
							break;
						case 1:		// 背景色
							csd.setColorStr(myTxtbg.getText());
							break;
						default: break;
					}
					// Dialog表示
					csd.setVisible(true);
					// データセット
					if(csd.actDo){
						switch(no){
							case 0:		// 前景色
								myTxtfg.setText(csd.getColorStr());
								break;
							case 1:		// 背景色
								myTxtbg.setText(csd.getColorStr());
								break;
							default: break;
						}
					}
				}
			});
		}

        //---- 上段登録 -------------------------------------------------

        // ----------------------------------------
        // - 拡張用ページ指定(32ch対応[Start])
        // ----------------------------------------
        if (dPanel.Pare.Stack32Support == 1) {
            // The page selector row exists only when Stack32Support equals 1.
            c.gridwidth = GridBagConstraints.RELATIVE;
            props.addLabel  (DrawPanel.PAGE_NO[ nowlang ] , layout , c , this);
            c.gridwidth = GridBagConstraints.REMAINDER;
            props.addComponent (selChanel.Terminal, layout , c , this);
        }
        // ----------------------------------------
        // - 拡張用ページ指定(32ch対応[End])
        // ----------------------------------------

        // ----------------------------------------
        // - 監視デバイス選択(最大8)
        // ----------------------------------------
        c.gridwidth = GridBagConstraints.RELATIVE;
        // The heading row is closed with a blank label so the checkboxes start on the next row.
        props.addLabel  (DrawPanel.DISP_DEVICE[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        props.addLabel  (" " , layout , c , this);

        // [1. 32ch対応:最大8個並列]
        if (dPanel.Pare.Stack32Support == 1) {
              // Each row holds checkbox i on the left and i+4 on the right, so i=1 puts devices 1
              // and 5 together. Both branches create all eight checkboxes, which setValue2F and
              // setF2Value depend on.
              for(int i = 0; i < 4; i++) {
                c.gridwidth = GridBagConstraints.RELATIVE;
                // In 32-channel mode the label appends ":8*Page+" and the index instead of the
                // bare index used in the other branch.
                SelSlot[i] = new Checkbox(DrawPanel.DEVICE_ID[ nowlang ] + ":8*Page+" + i, false);
                props.addComponent (SelSlot[i], layout , c , this);
                c.gridwidth = GridBagConstraints.REMAINDER;
                SelSlot[i + 4] = new Checkbox(DrawPanel.DEVICE_ID[ nowlang ] + ":8*Page+" + (i + 4), false);
                props.addComponent (SelSlot[i + 4], layout , c , this);
            }
        }
        else {
            // [2. 標準仕様:最大8個並列]
              for(int i = 0; i < 4; i++) {
                c.gridwidth = GridBagConstraints.RELATIVE;
                SelSlot[i] = new Checkbox(DrawPanel.DEVICE_ID[ nowlang ] + i, false);
                props.addComponent (SelSlot[i], layout , c , this);
                c.gridwidth = GridBagConstraints.REMAINDER;
                SelSlot[i + 4] = new Checkbox(DrawPanel.DEVICE_ID[ nowlang ] + (i + 4), false);
                props.addComponent (SelSlot[i + 4], layout , c , this);
            }
        } // (If Stack32Support==1 else)
        // ----------------------------------------
        // - 監視デバイス選択(最大8)
        // ----------------------------------------

        // フォント(サイズのみ変更)
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (DrawPanel.FONT_SIZE[ nowlang ] , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        myTxt7 = new TextField();
        props.addComponent (myTxt7 , layout , c , this);

		// The colour row gives the label and the text field three cells each, and the Select
		// button ends the row.
		c.gridwidth = 3;
        // 前景色
		props.addLabel(DrawPanel.FG_COLOR[ nowlang ] , layout , c , this);
        myTxtfg = new TextField();
		props.addComponent(myTxtfg , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
		props.addComponent(myColorSel[ 0 ] , layout , c , this);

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
		props.addComponent(myColorSel[ 1 ] , layout , c , this);

        // 1行あけ
        c.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel  (" " , layout , c , this);
        c.gridwidth = GridBagConstraints.REMAINDER;
        // 適用ボタン
        myAPPLY = new Button(DrawPanel.APPLY[ nowlang ]);
        // Apply closes the blank-label row; OK and Cancel share the row after it.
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
                    // Apply stores the widget values without hiding the dialog.
                    setF2Value();
                }
            }
        );

        // OKボタン動作
        myOK.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    setF2Value();
                    // OK stores the values first, then hides the dialog.
                    myExit();
                }
            }
        );

        // キャンセルボタン
        myCANCEL.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    // Cancel does not read the widgets, so the public fields keep their last
                    // applied values.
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
    }

    // オブジェクトを更新する
    public void setValue2F() {

        String tmp  = "000000";
        char c[] = new char[10];
        char c2[] = new char[10];

        // チャネル種別セット
        selChanel.setValue2FforStatus();

        // MsgFont, BkColor and FrColor must be non-null before this call.
        myTxt7.setText(String.valueOf(MsgFont.getSize()));

        // 先頭を0埋めして下位6桁の16進文字列にする
        tmp+=Integer.toHexString(BkColor.getRGB() & 0xffffff).toUpperCase();
        // Same zero-padding step as for colours elsewhere: "000000" plus the hex value, keeping
        // the last six characters, so 0x00FF80 shows as "00FF80".
        tmp.getChars(tmp.length()-6, tmp.length(), c, 0);
        String tmp2 = new String(c, 0, 6);
        myTxtbg.setText(tmp2);
        tmp="000000";

        tmp+=Integer.toHexString(FrColor.getRGB() & 0xffffff).toUpperCase();
        tmp.getChars(tmp.length()-6, tmp.length(), c2, 0);
        tmp2 = new String(c2, 0, 6);
        myTxtfg.setText(tmp2);

        // 監視デバイスセット
        for(int i = 0; i < 8; i++) {
            // A flag of 1 ticks the box; any other value unticks it.
            if(SelSlotFlg[i] == 1) {
                SelSlot[i].setState(true);
            } else {
                SelSlot[i].setState(false);
            }
        }

        // 背景塗りつぶし無設定
        if(NoFillFlg == 1) {
            NoFill.setState(true);
        } else {
            NoFill.setState(false);
        }

        return;
    }

    // オブジェクト値を格納する
    public void setF2Value() {
        // The channel selector reads its own widgets before the fields below are parsed.
        selChanel.getStatChNoCtl();

        // フォント(サイズのみ変更)
        MsgFont = new Font(MsgFont.getName(),MsgFont.getStyle(), PropBase.parseInt(myTxt7.getText(), 10, MsgFont.getSize()));

        // 背景色
        BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));

        // 前景色
        FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));

        // 監視デバイス
        for(int i = 0; i < 8; i++) {
            // Ticked boxes become 1 and unticked boxes become 0, matching what setValue2F expects.
            if(SelSlot[i].getState()) {
                SelSlotFlg[i] = 1;      // 監視選択あり
            } else {
                SelSlotFlg[i] = 0;
            }
        }

        // 背景塗りつぶし無設定
        if(NoFill.getState()) {
            // Flag 1 means no background fill.
            NoFillFlg = 1;              // なし=1
        } else {
            NoFillFlg = 0;
        }

        return;
    }

    /**
     * Only hides the dialog; its fields and widgets are kept for the next showing.
     */
    public void myExit() {
        setVisible(false);
    }
}
