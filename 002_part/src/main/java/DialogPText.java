/*
 * Builds a non-modal property dialog for a text element that edits a page-jump choice, the text
 * itself, its font size and its foreground colour. The owner sets Msg, MsgFont and FrColor and
 * calls setValue2F to fill the controls. Apply and OK call setF2Value to copy the controls back
 * into those fields, and OK, Cancel and the close box then hide the dialog through myExit. Page
 * selection lives in a PageCtl whose own setValue2F and getStatCtl run inside the same two calls.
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

//
// プロパティウィンドウクラス（テキスト）
//
class DialogPText extends Dialog implements ItemListener {
	/**
	 * Passed to setSize; the pack call at the end then resizes the dialog to fit its layout.
	 */
	public int f_width = 300;
	public int f_height= 300;

	public int width;
	public int height;
	public Color BkColor;	//背景色
	public Color FrColor;	// 前景色
	/**
	 * Shown in myTxt0 by setValue2F and replaced by that field's text in setF2Value.
	 */
	public String Msg;		// 編集するテキスト
	public String MsgOld;	// 編集前のテキスト
	public Font MsgFont;
									
	TextField myTxt0;
	TextField myTxt5;
	TextField myTxtfg;
	TextField myTxtbg;

	/**
	 * Holds the page-jump Choice and is synced inside setValue2F and setF2Value.
	 */
	public PageCtl  selPage; //ページジャンプクラス

	Button myAPPLY;
	Button myOK;
	Button myCANCEL;

	/**
	 * Opens the colour dialog for the foreground hex field only.
	 */
	Button myColorSel;	// 色選択前景色ボタン
	Frame fParent;
	DrawPanel dPanel;

	public int DialogActive = 0;

	// コンストラクタ
	public DialogPText(Frame fm, DrawPanel dm, String s, int myModel, int nowlang) {
		// false makes the dialog non-modal, so the owner frame stays usable while it is open.
		super(fm, s, false);

		fParent = fm;
		dPanel = dm;
		GridBagLayout gbag = new GridBagLayout();
        GridBagConstraints gb = new GridBagConstraints();
        PropBase mypropbase = new PropBase();

		//ダイヤログ設定
		Dimension dparent=fm.getSize();
		Point p=fm.getLocationOnScreen();
		// The parent frame must be showing for getLocationOnScreen; the dialog's top-left corner
		// is placed at the parent's centre.
		setLocation(p.x+dparent.width/2,p.y+dparent.height/2);

		setLayout(gbag);
		setBackground(Color.lightGray);
		setResizable(true);
		setSize(f_width, f_height);

		gb.weightx = 1.0;
		gb.weighty = 1.0;
		gb.fill    = gb.BOTH;


		// ページ選択の準備
		selPage = new PageCtl();
		// The Choice and the model number are assigned before PageCtl_init runs.
		selPage.PageSel = new Choice();
		selPage.myModel = myModel;
		selPage.PageCtl_init();

		// ジャンプするページ
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.JUMP_PAGE[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(selPage.PageSel, gbag, gb, this);

		// テキスト
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.TEXT[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myTxt0 = new TextField();
		mypropbase.addComponent(myTxt0, gbag, gb, this);

		// フォントサイズ
		gb.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.FONT_SIZE[nowlang], gbag, gb, this);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		myTxt5 = new TextField();
		mypropbase.addComponent(myTxt5, gbag, gb, this);

		// 前景色
		gb.gridwidth = 3;
		mypropbase.addLabel(DrawPanel.FG_COLOR[nowlang], gbag, gb, this);
		myTxtfg = new TextField();
		mypropbase.addComponent(myTxtfg, gbag, gb, this);
		myColorSel = new Button(DrawPanel.SELECT[nowlang]);
		gb.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(myColorSel,gbag,gb,this);

		myColorSel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				ColorSelDlg cDlg = new ColorSelDlg(fParent, dPanel, nowlang);
				cDlg.setColorStr(myTxtfg.getText());
				cDlg.setVisible(true);				// 色選択
				// The field is updated only when actDo is true, read right after setVisible
				// returns.
				if (cDlg.actDo) {
					myTxtfg.setText(cDlg.getColorStr());
				}
			}
		});

		//OK
		gb.gridwidth = GridBagConstraints.RELATIVE;
		// A blank spacer label sits beside Apply, and OK and Cancel share the next row.
		mypropbase.addLabel(" ",gbag,gb,this);

		gb.gridwidth = GridBagConstraints.REMAINDER;
		myAPPLY = new Button(DrawPanel.APPLY[nowlang]);
		mypropbase.addComponent(myAPPLY, gbag, gb, this);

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
				// Apply copies the controls into the fields but keeps the dialog open.
				setF2Value();
			}
		});

		//-------------------------------------------------
		//　オーケーボタンリスナー
		//-------------------------------------------------
		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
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

		// Resizes the dialog to the preferred size of its components.
		pack();
	}

	public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() instanceof Checkbox) {
		}
		if (evt.getSource() instanceof Choice) {
		}		
	}

	//------------------------------------------------------------------------
	// 　変数から編集プロパティに設定
	//------------------------------------------------------------------------
	public void setValue2F() {
		String  Msgpool ="000000";
		char [] cbuf = new char[10];
		int i,j;

		myTxt0.setText(Msg);
		myTxt5.setText(String.valueOf(MsgFont.getSize()));

		// Zero-pads the masked RGB to six hex digits: 0x0000FF gives "FF", the buffer "000000FF",
		// and its last six characters "0000FF".
		Msgpool +=(Integer.toHexString(FrColor.getRGB()&0x00FFFFFF)).toUpperCase();
		i = Msgpool.length()-6; 	j = Msgpool.length();
		Msgpool.getChars(i,j,cbuf,0);
		Msgpool = new String(cbuf,0,6);
		myTxtfg.setText(Msgpool);
		// The page selector fills its own control last.
		selPage.setValue2F();			// ページ選択クラス
	}

	public void setF2Value() {
		Msg   = myTxt0.getText();
		// Only the size is taken from the field; the name and style carry over from the old font,
		// and the third argument to PropBase.parseInt is the current size.
		MsgFont = new Font(MsgFont.getName(),MsgFont.getStyle(), PropBase.parseInt(myTxt5.getText(), 10, MsgFont.getSize()));
		// Parsed in base 16 with the current colour masked to 24 bits as the third argument;
		// Color(int) ignores alpha bits, so the result is opaque.
		FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));
		// The page selector reads its own control after the text, font and colour fields.
		selPage.getStatCtl();
	}

	// 終了処理  ウィンドウを非表示にするだけ
	public void myExit() {
		// Only hides the dialog, so it keeps its field values for the next showing.
		setVisible(false);
	}
}
