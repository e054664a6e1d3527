/*
 * Modal dialog for picking an RGB color, kept in colorVal as three 0–255 values. Three sources
 * edit it: a click on the SelCanvas takes the color under the pointer, each slider sets one
 * component, and each text field accepts one component in hex. Each path updates colorVal, then a
 * setValue2F method redraws the preview canvases and resynchronizes the other controls.
 * setColorStr and getColorStr convert colorVal to and from a six-digit hex string. OK sets actDo
 * before hiding, so a caller can tell OK from Cancel or closing.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 色選択ダイアログ
 */
class ColorSelDlg extends Dialog {
	public int     f_width		= 300;
	public int     f_height		= 300;

	Button myOK, myCANCEL;
	boolean actDo = false;

	int NowLang = 0;
	SelCanvas myCanvas;
	Clicked myClicked;
	DmyCanvas showCanvas;
	DmyCanvas[] selCanvas	= new DmyCanvas[3];		/*	暫定色 ([0]R,[1]G,[2]B) */
	Scrollbar[] selSlider	= new Scrollbar[3];		/*  0～255 のサムと紐付け */
	TextField[] selTxt		= new TextField[3];		/* 16進数の値 */
	Color[] SelCol	= {Color.red, Color.green, Color.blue };
	int[] colorVal	= {255,255,255};
	int Globali;
	/*****************/
	/* コンストラクタ */
	/*****************/
	public ColorSelDlg(Frame parent, DrawPanel dpn, int LangID) {
		super(parent, "Color select", true);
		GridBagLayout gd = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		Dimension sz = parent.getSize();
		Point pos = parent.getLocationOnScreen();
		// Places the dialog's top-left corner at the parent's center.
		setLocation(pos.x + sz.width / 2, pos.y + sz.height / 2);

		setLayout(gd);
		setSize(450, 400);
		setResizable(true);
		NowLang = (LangID == 0 ? 0 : 1);
		/** マウス操作窓 **/
		gbc.weightx = 1.0;
		gbc.weighty = 20.0;
		gbc.fill = GridBagConstraints.BOTH;;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myCanvas = new SelCanvas();
		gd.setConstraints(myCanvas, gbc);
		add(myCanvas);
		/* MouseAdapter の作成  */
		myClicked = new Clicked(this, myCanvas);
		myCanvas.addMouseListener(myClicked);

		/**　完了色選択   **/
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 2.0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		showCanvas = new DmyCanvas(10, 10, Color.white);
		gd.setConstraints(showCanvas, gbc);
		add(showCanvas);

		/**　暫定色選択   **/
		gbc.weighty = 0.1;
		for (int i = 0; i < 3; i++) {
			/* 左側　暫定色 */
			selCanvas[i] = new DmyCanvas(10, 10, SelCol[i]);
			gbc.weightx = 0.5;
			gbc.gridwidth = 3;
			gd.setConstraints(selCanvas[i], gbc);
			add(selCanvas[i]);
			/* 中央　スライドバー */
			selSlider[i] = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 256);
			selSlider[i].setValue(colorVal[i]);
			gbc.weightx = 10;
			gd.setConstraints(selSlider[i], gbc);
			add(selSlider[i]);
			/* 右側　数字 */
			selTxt[i] = new TextField();
			gbc.weightx = 1.0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gd.setConstraints(selTxt[i], gbc);
			add(selTxt[i]);
			/* リスナー登録 */
			Globali = i;
			selSlider[Globali].addAdjustmentListener(
				new AdjustmentListener(){
					int w = Globali;
					public void adjustmentValueChanged(AdjustmentEvent e){
						colorVal[w] = selSlider[w].getValue();
						setValue2F_Scr( w );
					}
				}
			);
			selTxt[Globali].addTextListener(
				new TextListener(){
					int w = Globali;
					public void textValueChanged(TextEvent e){
						try {
							int num = Integer.parseInt(selTxt[w].getText(), 16);
							// Non-hex text or values above FF leave colorVal unchanged, so partial
							// typing does not move the color.
							if ((num >= 0) && (num <= 255)) {
								colorVal[w] = num;
								setValue2F_Txt( w );
							}
						}
						catch (NumberFormatException ex) {}
					}
				}
			);
		}

		/** OKボタン **/
		gbc.gridwidth = 2;
		myOK = new Button( DrawPanel.OK[LangID] );
		gd.setConstraints(myOK, gbc);
		add(myOK);
		/** CANCELボタン **/
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myCANCEL = new Button( DrawPanel.CANCEL[LangID]);
		gd.setConstraints(myCANCEL, gbc);
		add(myCANCEL);

		/**  リスナー登録  **/
		myOK.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					actDo = true;
					myExit();
				}
			}
		);

		myCANCEL.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					myExit();
				}
			}
		);

		addWindowListener(
			new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					myExit();
				}
			}
		);
		setValue2F();
	}


/************/
/* ローカル */
/************/
	void addLabel(String s, GridBagLayout gd, GridBagConstraints gbc) {
		Label l = new Label(s);
		gd.setConstraints(l, gbc);
		add(l);
	}

/********************/
/* パブリック関数   */
/********************/
	/** 転送用変数 --> 表示画面へ */
	public void setValue2F() {
		// Reset so the dialog counts as not confirmed until OK is pressed again.
		actDo = false;
		for ( int i = 0; i < 3; i++) {

			selCanvas[i].setCol( i, colorVal[i] );
			selCanvas[i].repaint();
			/* 完了色の表示 */
			showCanvas.setCol( i, colorVal[i] );
			/* スクロールバー */
			selSlider[i].setValue(colorVal[i]);
			/* 16進数文字列 */
			selTxt[i].setText(Integer.toHexString(colorVal[i]).toUpperCase());
		}
		showCanvas.repaint();
	}

	/** バー操作 --> 表示 */
	public void setValue2F_Scr(int i) {
		// Only the combined preview and the hex text are updated here; the slider is itself the
		// source of the change.
		showCanvas.setCol( i, colorVal[i] );
		selTxt[i].setText(Integer.toHexString(colorVal[i]).toUpperCase());
		showCanvas.repaint();
	}

	/** 数値操作 --> 表示 */
	public void setValue2F_Txt(int i) {
		showCanvas.setCol( i, colorVal[i] );
		selCanvas[i].setCol( i, colorVal[i] );
		selCanvas[i].repaint();
		selSlider[i].setValue(colorVal[i]);
		showCanvas.repaint();
	}

	/** 表示画面 --> 転送用変数 */
	public void setF2Value() {
	}

    /** 　クリックしたポジションの色を記録する */
	public void saveClickColorPosi(int ww, int hh, int X, int Y) {
		// The component values come from the color SelCanvas reports at the click point.
		Color W = myCanvas.getCurColor( X,  Y);
		colorVal[0] = W.getRed();
		colorVal[1] = W.getGreen();
		colorVal[2] = W.getBlue();
		setValue2F();
	}

	/** 終了時の処理 */
	public void myExit() {
		setVisible(false);
	}

	/** 二つのローカル関数 */
	void setColorStr(String colStr) {
		int col;
		try {
			col = Integer.parseInt( colStr, 16 );
		}
		catch (NumberFormatException ex) {
			col = 0;
		}
		// Example: "1A2B3C" parses to 0x1A2B3C, giving blue 0x3C, green 0x2B and red 0x1A.
		// Unparsable text gives black, and any digits beyond six are dropped.
		colorVal[2] = col % 256;
		col = col / 256;
		colorVal[1] = col % 256;
		col = col / 256;
		colorVal[0] = col % 256;
		setValue2F();
	}
	/** 二つのローカル関数 */
	String getColorStr() {
		String aa = "000000";
		char cc[] = new char[10];
		int col = colorVal[0] * 256*256 + colorVal[1] * 256 + colorVal[2];
		// Prefixing six zeros and keeping the last six characters pads the result to exactly six
		// digits: red 0, green 0x0A, blue 0xFF gives "AFF" and then "000AFF".
		String str = aa + (Integer.toHexString(col & 0x0ffffff).toUpperCase());
		str.getChars(str.length() - 6, str.length(), cc, 0);
		return (new String(cc, 0, 6 ));
	}
}
