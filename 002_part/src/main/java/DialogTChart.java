/*
 * Builds a modeless settings dialog for a chart. It edits width, height, font size, foreground and
 * background colours, and the no-scale and no-fill flags, and offers eight buttons that open
 * per-line sub-dialogs. The caller fills the public fields and calls setValue2F to copy them into
 * the controls. Apply calls setF2Value to parse the controls back into those fields, and OK does
 * the same and then closes. Cancel and closing the window only call myExit, so unapplied edits are
 * not written back. Window activation events keep the DialogActive and DialogActiveEver flags
 * current for outside code.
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

class DialogTChart extends Dialog
{
	/**
	 * Initial size passed to setSize; pack() at the end of the constructor replaces it with the
	 * layout's preferred size, so these values only count before packing.
	 */
	public int f_width = 300;
	public int f_height = 300;
	/**
	 * Model values that setValue2F shows in the text fields and setF2Value overwrites from them.
	 */
	public int width,height;			//自分のサイズ
	public int	min,max;						//幅方向の定義域
	public Color BkColor,FrColor;	//色
	public Font MsgFont;			//フォントの指定
	Checkbox	NoScale;				//設定無しのチェックボックス
	/**
	 * Holds 1 when the box is checked and 0 otherwise; setValue2F maps it onto the checkbox and
	 * setF2Value writes it back, and NoFillFlg below works the same way.
	 */
	public int NoScaleFlg = 0;			//設定フラグ
	Checkbox	NoFill;					//塗りつぶし無しのチェックボックス
	public int NoFillFlg = 0;			//設定フラグ
	TextField	myTxt1,myTxt2,myTxt3,myTxt6,myTxt7;	// １＝幅 ２＝高さ ７＝フォントサイズ
	TextField	myTxtfg,myTxtbg;		// 色テキスト
	Button[]	myLine = new Button[8];//ライン情報１〜８
	Button		myAPPLY,myOK,myCANCEL;	// 適用・OK・キャンセル
	Button[]	myColorSel = new Button[2];//色設定のボタン
	Frame fParent;
	DrawPanel dPanel;
	/**
	 * Loop counter read by the button listeners' field initialisers; each listener copies it into
	 * its own no when it is created, because by the time a click arrives the loop has ended and
	 * Globali holds 2 or 8.
	 */
	int Globali;
	/**
	 * Set to 1 on window activation and 0 on deactivation; DialogActiveEver is set to 1 on
	 * activation and cleared only by myExit.
	 */
	public int DialogActive = 0;								//アクティブなウィンドー
	public int DialogActiveEver = 0;						//アクティブになった事があるか
	public TChartLineCtl[] LineCtl = new TChartLineCtl[8];  //Ｌｉｎｅ情報

	public DialogTChart(Frame fParent,DrawPanel dPanel,String title,int mode,int nowlang){

		super(fParent,title,false);
		this.fParent = fParent;								//フレームのコピー
		this.dPanel = dPanel;
		GridBagLayout gl = new GridBagLayout();
   		GridBagConstraints gbc = new GridBagConstraints();
		PropBase pb = new PropBase();
		Dimension d = fParent.getSize();
		// getLocationOnScreen throws IllegalComponentStateException unless the parent frame is
		// showing; the dialog's top-left corner is put at the parent's centre.
		Point p = fParent.getLocationOnScreen();
		setLocation( p.x + d.width / 2, p.y + d.height / 2 );
		setLayout(gl);
		setBackground(Color.lightGray);
		setResizable(true);
		setSize(f_width,f_height);

		gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

		// Index 0 edits the foreground colour text and index 1 the background; the listener
		// preloads ColorSelDlg with the field's current text and writes its result back only when
		// actDo is true after setVisible.
		for(Globali = 0;Globali<2;Globali++){								// ボタンの設定
			myColorSel[Globali] = new Button(DrawPanel.SELECT[nowlang]);
			myColorSel[Globali].addActionListener(new ActionListener() {	// 再設定時の動作設定
            	int no = Globali;														// 値をコピーしておくのがみそ
				public void actionPerformed(ActionEvent evt) {
					ColorSelDlg dlg = new ColorSelDlg(fParent,dPanel,nowlang);
					switch(no){
					case 0: dlg.setColorStr(myTxtfg.getText());break;
					case 1: dlg.setColorStr(myTxtbg.getText());break;
					}
					dlg.setVisible(true);
					if(dlg.actDo){
						switch(no){
						case 0: myTxtfg.setText(dlg.getColorStr());break;
						case 1: myTxtbg.setText(dlg.getColorStr());break;
						}
					}
				}
        	});
		}

		// RELATIVE puts the label just before the last cell of the row and REMAINDER makes the
		// next component end it, so each setting is one label/field row.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.WIDTH[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt1 = new TextField();
		pb.addComponent(myTxt1,gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.HEIGHT[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt2 = new TextField();
		pb.addComponent(myTxt2,gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.SCALE[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		NoScale = new Checkbox(DrawPanel.NOT_SET[nowlang],false);
		pb.addComponent(NoScale,gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.FONT_SIZE[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt7 = new TextField();
		pb.addComponent(myTxt7,gl,gbc,this);
		// A width of 3 for label and text leaves the Select button, added with REMAINDER, on the
		// same row.
		gbc.gridwidth = 3;
		pb.addLabel(DrawPanel.FG_COLOR[nowlang],gl,gbc,this);
		myTxtfg = new TextField();
		pb.addComponent(myTxtfg,gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pb.addComponent(myColorSel[0],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.BG_FILL[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		NoFill = new Checkbox("not Fill",false);
		pb.addComponent(NoFill,gl,gbc,this);
		gbc.gridwidth = 3;
		pb.addLabel(DrawPanel.BG_COLOR[nowlang],gl,gbc,this);
		myTxtbg = new TextField();
		pb.addComponent(myTxtbg,gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pb.addComponent(myColorSel[1],gl,gbc,this);

		// Each line control gets a black LineColor before its own setValue2F is called.
		for(int i=0;i<8;i++){
			LineCtl[i] = new TChartLineCtl(fParent,dPanel,"Line:"+(i+1)+" info",mode,nowlang);
			LineCtl[i].LineColor = new Color(0);
			LineCtl[i].setValue2F();
		}

		for(Globali=0;Globali<8;Globali++){									// ボタンの設定
			myLine[Globali] = new Button(DrawPanel.LINE[nowlang]+(Globali+1));
			if(Globali%2==0) gbc.gridwidth = GridBagConstraints.RELATIVE;
			else			 gbc.gridwidth = GridBagConstraints.REMAINDER;
			pb.addComponent(myLine[Globali],gl,gbc,this);
			myLine[Globali].addActionListener(new ActionListener() {	// 再設定時の動作設定
        			int no = Globali;														// 値をコピーしておくのがみそ
					public void actionPerformed(ActionEvent evt) {
						// Passes the 1-based line number that showLineDialog expects.
						showLineDialog(no+1);
					};
			});
		}
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(" ",gl,gbc, this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myAPPLY = new Button(DrawPanel.APPLY[nowlang]);
		pb.addComponent(myAPPLY,gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		myOK = new Button(DrawPanel.OK[nowlang]);
		pb.addComponent(myOK,gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myCANCEL = new Button(DrawPanel.CANCEL[nowlang]);
		pb.addComponent(myCANCEL,gl,gbc,this);

		myAPPLY.addActionListener(new ActionListener() {	// 再設定時の動作設定
				public void actionPerformed(ActionEvent evt) {
					setF2Value();
				}
		});
		myOK.addActionListener(new ActionListener() {	// 再設定時の動作設定
				public void actionPerformed(ActionEvent evt) {
					setF2Value();
					myExit();
				}
		});
		myCANCEL.addActionListener(new ActionListener() {	// 再設定時の動作設定
				public void actionPerformed(ActionEvent evt) {
					myExit();
				}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
			public void windowActivated(WindowEvent e) {
				DialogActive = 1;
				DialogActiveEver = 1;
			}
			public void windowDeactivated(WindowEvent e) {
				DialogActive = 0;
			}
		} );

        pack();

	}
	public void showLineDialog(int i){
		// Only 1 to 8 are accepted; 0, negative or 9 and above return silently, and a valid i maps
		// to index i-1.
		if(i<=0 || i>=9) return;
		LineCtl[i-1].setVisible(true);
	}
    /**
     * MsgFont, BkColor and FrColor must be non-null before this is called, since each is
     * dereferenced.
     */
    public void setValue2F()
	{
		String buf1 = "000000";
		char[] chbuf1 = new char[10];
		myTxt1.setText(String.valueOf(width));
		myTxt2.setText(String.valueOf(height));
		myTxt7.setText(String.valueOf(MsgFont.getSize()));
		// Masking drops alpha; padding with six zeros and keeping the last six characters gives
		// fixed-width hex, e.g. green 0x00FF00 gives "FF00", then "000000FF00", then "00FF00".
		buf1 += Integer.toHexString(BkColor.getRGB() & 0xffffff).toUpperCase();
		buf1.getChars(buf1.length() - 6,buf1.length(),chbuf1,0);
		buf1 = new String(chbuf1,0,6);
		myTxtbg.setText(buf1);
		buf1 = "000000";buf1 += Integer.toHexString(FrColor.getRGB() & 0xffffff).toUpperCase();
		buf1.getChars(buf1.length() - 6,buf1.length(),chbuf1,0);
		buf1 = new String(chbuf1,0,6);
		myTxtfg.setText(buf1);
		if(NoScaleFlg == 1)	NoScale.setState(true);
		else				NoScale.setState(false);
		if(NoFillFlg == 1)	NoFill.setState(true);
		else				NoFill.setState(false);

	}
    public void setF2Value()	//	設定値再設定
	{
		// Width, height and font size are parsed in base 10 and the colours in base 16; each call
		// also receives the field's current value. The font is rebuilt with the old name and style
		// and only the size changed.
		width =PropBase.parseInt(myTxt1.getText(), 10, width);
		height =PropBase.parseInt(myTxt2.getText(), 10, height);
		MsgFont = new Font(MsgFont.getName(),MsgFont.getStyle(),PropBase.parseInt(myTxt7.getText(), 10, MsgFont.getSize()));
		// new Color(int) reads the low 24 bits as RGB and makes the colour opaque, so any alpha in
		// the old colour is lost.
		BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));
		FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));
		if(NoScale.getState())	NoScaleFlg = 1;
		else					NoScaleFlg = 0;
		if(NoFill.getState())	NoFillFlg = 1;
		else					NoFillFlg = 0;
	}
    public void myExit()			//脱出するときの処理
	{
		// Hides the line sub-dialogs too, so none stays open once this dialog is hidden; clearing
		// DialogActiveEver means it reads 1 again only after the next activation.
		for(int i=0; i<8; i++) LineCtl[i].setVisible(false);
		setVisible(false);
		DialogActiveEver = 0;
	}
    public void DestroyItem()		// アイテムの削除
	{
		// Disposes only the eight line sub-dialogs; this dialog itself is not disposed here.
		for(int i=0; i<8; i++) LineCtl[i].dispose();
	}

}
