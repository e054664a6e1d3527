/*
 * A modeless AWT dialog for editing a graph's settings: its size, its min and max range, the upper
 * and lower limit values and colors, the font size, the foreground and background colors, and the
 * scale and fill flags. The owner writes the public fields and calls setValue2F to show them.
 * Apply or OK then runs setF2Value, which parses the fields back into the same public fields.
 * Eight GraphLineCtl dialogs, one per line button, are built up front and hidden together in
 * myExit. Window events keep DialogActive and DialogActiveEver current for the owner to poll.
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

class DialogGraph extends Dialog
{
	public int f_width=300;
	public int f_height=300;

	public int		width,height;
	public int		min,max;
	public Color	BkColor;
	public Color	FrColor;
	public Font		MsgFont;
	Checkbox		NoScale;
	/**
	 * Set to 1 by setF2Value when NoScale is checked, otherwise 0. setValue2F treats any value
	 * other than 1 as unchecked.
	 */
	public int		NoScaleFlg=0;
	Checkbox		NoFill;
	public int		NoFillFlg=0;
	TextField		myTxt1,myTxt2;
	TextField		myTxt3,myTxt4,myTxt5,myTxt6;
	TextField		myTxt7;
	TextField		myTxtfg,myTxtbg;
	/**
	 * Each LimitCol supplies a value field, valTxt, and a color field, myTxtbg, which the
	 * constructor places in the layout. Each also converts its own values in its setValue2F and
	 * setF2Value.
	 */
	LimitCol 		ulimit,llimit;
	Button			myLine[] = new Button[8];
	Button			myAPPLY,myOK,myCANCEL;
	FloatCtl		floatCtl;
	Button			myColorSel[] = new Button [4];
	Frame			fParent;
	DrawPanel		dPanel;
	/**
	 * A field rather than a loop local so that each anonymous listener's initializer, "int
	 * no=Globali", copies the counter's value at the moment the listener is created.
	 */
	int				Globali;

	/**
	 * DialogActive is 1 only while this window is active. DialogActiveEver becomes 1 on the first
	 * activation and is cleared only by myExit.
	 */
	public int DialogActive=0;
	public int DialogActiveEver=0;

	public GraphLineCtl LineCtl[] = new GraphLineCtl [8];

	public DialogGraph(Frame parent,DrawPanel dPanel,String s,int model, int nowlang)
	{
		// Passing false makes the dialog modeless, so the parent frame stays usable while it is
		// shown.
		super(parent,s,false);
		fParent = parent;
		this.dPanel	= dPanel;
		GridBagLayout		gridbag		= new GridBagLayout();
		GridBagConstraints	gbc			= new GridBagConstraints();

		PropBase pbase	= new PropBase();

		// ダイアログを装飾パネルのセンタ位置に表示する
		Dimension fDimensionSize = parent.getSize();
		// The dialog's top-left corner goes to the parent's center. For example, a parent at
		// (100,50) sized 800x600 places it at (500,350). getLocationOnScreen needs the parent to
		// be showing on screen.
		Point fPos = parent.getLocationOnScreen();
		setLocation(fPos.x+(fDimensionSize.width / 2),
					fPos.y+(fDimensionSize.height / 2));
		this.setLayout(gridbag);
		setBackground(Color.lightGray);
		setResizable(true);
		// pack() at the end of the constructor replaces this size with the components' preferred
		// size.
		setSize(f_width,f_height);

		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill	= GridBagConstraints.BOTH;

		floatCtl = new FloatCtl(model);

		ulimit = new LimitCol ();
		ulimit.LimitCol_init(Color.red, model);
		llimit = new LimitCol ();
		llimit.LimitCol_init(Color.yellow, model);

		for(Globali=0; Globali<4;Globali++)
		{
			myColorSel[Globali]	= new Button(DrawPanel.SELECT[nowlang]);
			myColorSel[Globali].addActionListener(new ActionListener() {
				// Holds 0 to 3, which picks the color field this button edits: upper limit, lower
				// limit, foreground or background.
				int no=Globali;
				public void actionPerformed(ActionEvent e) {
					// A new ColorSelDlg is made on every click and seeded with the field's current
					// text. The field is written back only if actDo is true once setVisible
					// returns.
					ColorSelDlg dlg = new ColorSelDlg(fParent,dPanel,nowlang);
					switch(no){
						case 0:
							dlg.setColorStr(ulimit.myTxtbg.getText());
							break;
						case 1:
							dlg.setColorStr(llimit.myTxtbg.getText());
							break;
						case 2:
							dlg.setColorStr(myTxtfg.getText());
							break;
						case 3:
							dlg.setColorStr(myTxtbg.getText());
							break;
					}
					dlg.setVisible(true);
					if(dlg.actDo==true){
						switch(no){
							case 0:
								ulimit.myTxtbg.setText(dlg.getColorStr());
								break;
							case 1:
								llimit.myTxtbg.setText(dlg.getColorStr());
								break;
							case 2:
								myTxtfg.setText(dlg.getColorStr());
								break;
							case 3:
								myTxtbg.setText(dlg.getColorStr());
								break;
						}
					}
				}
			});
		}
		// RELATIVE makes the label the next-to-last cell and REMAINDER ends the row, so each label
		// and field pair forms one row of the grid bag.
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.WIDTH[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt1 = new TextField();
		pbase.addComponent(myTxt1,gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.HEIGHT[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt2 = new TextField();
		pbase.addComponent(myTxt2,gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.MIN[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt4 = new TextField();
		pbase.addComponent(myTxt4,gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.MAX[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt5 = new TextField();
		pbase.addComponent(myTxt5,gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.UPPER_LIMIT[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		// The blank label fills the rest of the heading row, so the limit's own fields start on
		// the next row.
		pbase.addLabel(" ",gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.VALUE[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pbase.addComponent(ulimit.valTxt,gridbag,gbc,this);

		// The color label and its field each span three columns, and the select button then ends
		// the row with REMAINDER.
		gbc.gridwidth = 3;
		pbase.addLabel(DrawPanel.COLOR[nowlang],gridbag,gbc,this);
		pbase.addComponent(ulimit.myTxtbg,gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pbase.addComponent(myColorSel[0],gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.LOWER_LIMIT[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pbase.addLabel(" ",gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.VALUE[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pbase.addComponent(llimit.valTxt,gridbag,gbc,this);

		gbc.gridwidth = 3;
		pbase.addLabel(DrawPanel.COLOR[nowlang],gridbag,gbc,this);
		pbase.addComponent(llimit.myTxtbg,gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pbase.addComponent(myColorSel[1],gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.SCALE[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		NoScale = new Checkbox(DrawPanel.NOT_SET[nowlang],false);
		pbase.addComponent(NoScale,gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.FONT_SIZE[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt7 = new TextField();
		pbase.addComponent(myTxt7,gridbag,gbc,this);

		gbc.gridwidth = 3;
		pbase.addLabel(DrawPanel.FG_COLOR[nowlang],gridbag,gbc,this);

		myTxtfg = new TextField();
		pbase.addComponent(myTxtfg,gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pbase.addComponent(myColorSel[2],gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(DrawPanel.BG_FILL[nowlang],gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		NoFill = new Checkbox(DrawPanel.NOT_FILL[nowlang],false);
		pbase.addComponent(NoFill,gridbag,gbc,this);

		gbc.gridwidth = 3;
		pbase.addLabel(DrawPanel.BG_COLOR[nowlang],gridbag,gbc,this);

		myTxtbg = new TextField();
		pbase.addComponent(myTxtbg,gridbag,gbc,this);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pbase.addComponent(myColorSel[3],gridbag,gbc,this);


		// The line dialogs are created before their buttons, so showLineDialog can always reach
		// all eight. Each starts black and shows its values right away.
		for(int i=0;i<8;i++){
			LineCtl[i] = new GraphLineCtl(parent,dPanel,"Line:" + (i+1) + " info",model,nowlang);
			LineCtl[i].LineColor = new Color(0);
			LineCtl[i].setValue2F();
		}

		for(Globali=0;Globali<8;Globali++){
			myLine[Globali]	= new Button(DrawPanel.LINE[nowlang]+ (Globali+1));
			// Even indexes use RELATIVE and odd indexes use REMAINDER, which puts two line buttons
			// on each row: Line1 with Line2, Line3 with Line4, and so on.
			if((Globali%2)==0){
				gbc.gridwidth = GridBagConstraints.RELATIVE;
			}
			else{
				gbc.gridwidth = GridBagConstraints.REMAINDER;
			}
			pbase.addComponent(myLine[Globali],gridbag,gbc,this);

			myLine[Globali].addActionListener(new ActionListener() {
				int no=Globali;
				public void actionPerformed(ActionEvent e) {
					showLineDialog(no+1);
				}
			});
		}

		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pbase.addLabel(" ",gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myAPPLY 	= new Button(DrawPanel.APPLY[nowlang]);
		pbase.addComponent(myAPPLY,gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		myOK 		= new Button(DrawPanel.OK[nowlang]);
		pbase.addComponent(myOK,gridbag,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myCANCEL 	= new Button(DrawPanel.CANCEL[nowlang]);
		pbase.addComponent(myCANCEL,gridbag,gbc,this);

		// Apply commits without closing, OK commits and then hides, and Cancel hides without
		// reading the fields.
		myAPPLY.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setF2Value();
			}
		});
		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setF2Value();
				myExit();
			}
		});
		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myExit();
			}
		});

		addWindowListener(new WindowAdapter() {
			// ウィンドウが閉じるときの処理

			public void windowClosing(WindowEvent evt) {
				myExit();
			}

			// アクティブになった
			public void windowActivated(WindowEvent evt) {
				DialogActive=1;
				DialogActiveEver=1 ;
			}

			// 非アクティブになった
			public void windowDeactivated(WindowEvent evt) {
				DialogActive=0;
			}
		});

		pack();
	}

	public void showLineDialog(int i)
	{
		// Takes a 1-based line number from 1 to 8. Any other number is ignored.
		if((i<1)||(i>8)){
			return;
		}
		LineCtl[i-1].setVisible(true);
	}

	/**
	 * MsgFont, BkColor and FrColor must already be set, because their getters are called here
	 * without null checks.
	 */
	public void setValue2F()
	{
		String	str;
		char []	buf = new char [10];

		ulimit.setValue2F();
		llimit.setValue2F();
		myTxt1.setText(String.valueOf(width));
		myTxt2.setText(String.valueOf(height));
		myTxt4.setText(floatCtl.FloatInt2Str(min));
		myTxt5.setText(floatCtl.FloatInt2Str(max));
		myTxt7.setText(String.valueOf(MsgFont.getSize()));

		// 6桁の16進文字列に揃える
		str = "000000";
		str+=  Integer.toHexString(BkColor.getRGB() & 0x00FFFFFF).toUpperCase();
		str.getChars(str.length()-6, str.length(), buf, 0);
		str = new String(buf, 0, 6);
		myTxtbg.setText(str);

		str = "000000";
		str+=  Integer.toHexString(FrColor.getRGB() & 0x00FFFFFF).toUpperCase();
		str.getChars(str.length()-6, str.length(), buf, 0);
		str = new String(buf, 0, 6);
		myTxtfg.setText(str);

		if(NoScaleFlg==1){
			NoScale.setState(true);
		}
		else{
			NoScale.setState(false);
		}
		if(NoFillFlg==1){
			NoFill.setState(true);
		}
		else{
			NoFill.setState(false);
		}
	}


	/**
	 * Each field is parsed by PropBase.parseInt or Str2FloatInt together with the field's current
	 * value.
	 */
	public void setF2Value()
	{
		ulimit.setF2Value();
		llimit.setF2Value();
		width = PropBase.parseInt(myTxt1.getText(), 10, width);
		height = PropBase.parseInt(myTxt2.getText(), 10, height);
		min = floatCtl.Str2FloatInt(myTxt4.getText(), min);
		max = floatCtl.Str2FloatInt(myTxt5.getText(), max);
		// Only the size comes from myTxt7. The font's name and style are carried over from the
		// current MsgFont.
		MsgFont = new Font(MsgFont.getName(),MsgFont.getStyle(),PropBase.parseInt(myTxt7.getText(), 10, MsgFont.getSize()));
		// The text is parsed as base 16. The current color's RGB, with alpha masked off, is passed
		// along, and new Color(int) ignores the top byte, so the result is opaque.
		BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));
		FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));
		if(NoScale.getState()){
			NoScaleFlg = 1;
		}
		else{
			NoScaleFlg = 0;
		}
		if(NoFill.getState()){
			NoFillFlg = 1;
		}
		else{
			NoFillFlg = 0;
		}
	}

	/**
	 * Hides the dialog without disposing it, so setValue2F followed by setVisible can show it
	 * again. The line dialogs are hidden first so none stays open on its own.
	 */
	public void myExit()
	{
		for(int i=0;i<8;i++)
		{
			LineCtl[i].setVisible(false);
		}

		setVisible(false);
		DialogActiveEver=0;
	}

	/**
	 * Disposes only the eight line dialogs. This dialog itself is not disposed here.
	 */
	public void DestroyItem()
	{
		for(int i=0;i<8;i++)
		{
			LineCtl[i].dispose();
		}
	}
}
