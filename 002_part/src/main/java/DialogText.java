/*
 * Builds a modeless dialog for a text item: the channel it reads from (tag, input or output,
 * device, channel, bit), the message text or a user string value, the font size and the foreground
 * colour. ChNoCtl and UsrStrValueCtl own the channel and user-value controls, and this dialog only
 * lays them out and forwards setValue2F and the read-back calls to them. The caller sets the
 * public fields and calls setValue2F to fill the controls. Apply and OK call setF2Value to copy
 * them back, OK then hides the dialog, and Cancel or closing the window hide it without reading
 * the controls.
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

class DialogText extends Dialog implements ItemListener
{
	// オリジナル共通部------------------------------------------
	public int f_width = 300;
	/**
	 * Initial size only; pack() at the end of the constructor resizes the dialog to its preferred
	 * size.
	 */
	public int f_height = 300;
	// ---------------------------------------------------------
	public int width,height;			//自分のサイズ
	/**
	 * BkColor is not read or written by setValue2F or setF2Value; only FrColor is edited here.
	 */
	public Color BkColor,FrColor;	//色
	// ---------------------------------------------------------
	public String Msg;				//文字列；
	public Font MsgFont;			//フォントの指定
	// ---------------------------------------------------------
	TextField	myTxt0,myTxt5;
	TextField	myTxtfg,myTxtbg;		// 色テキスト
	Button		myAPPLY,myOK,myCANCEL;	// 適用・OK・キャンセル
	/**
	 * Copied from the constructor argument; 1 adds the user-value chooser above the text field.
	 */
	public int StringSupport = 0;			// String のサポート
	public ChNoCtl selChanel;				// チャンネル指定
	public UsrStrValueCtl selUsrStrValue;	// ユーザー入力値
	Button	myColorSel;				//色設定のボタン
	Frame fParent;					//親フレーム
	DrawPanel dPanel;
	Choice	chBit;					//対象ビット
	/**
	 * Index into chBit: 0 to 7 pick one bit and 8 is the ALL entry added after them, so the
	 * default of 8 selects ALL.
	 */
	public int selBit = 8;
	public int DialogActive = 0;

	public DialogText(Frame fParent,DrawPanel dPanel,String title,int mode,int stringSupport,int nowlang){
		super(fParent,title,false);
		this.fParent = fParent;								//フレームのコピー
		this.dPanel = dPanel;
		GridBagLayout gl = new GridBagLayout();
   		GridBagConstraints gbc = new GridBagConstraints();
		PropBase pb = new PropBase();
		Dimension d = fParent.getSize();							// サイズ位置の算出
		Point p = fParent.getLocationOnScreen();
		// The parent frame must be showing, or getLocationOnScreen throws
		// IllegalComponentStateException; the dialog opens with its top-left at the parent's
		// centre.
		setLocation( p.x + d.width / 2, p.y + d.height / 2 );
		setLayout(gl);
		setBackground(Color.lightGray);
		setResizable(true);
		setSize(f_width,f_height);

		gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

		StringSupport = stringSupport;

		selChanel = new ChNoCtl();
		selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[nowlang],DrawPanel.INPUT[nowlang],DrawPanel.OUTPUT[nowlang],dPanel.Pare.Stack32Support);
		// The tag selector is laid out only when mode is not 1, but selChanel is created either
		// way, so its other controls still work.
		if(mode!=1)												// mode が 1 以外ならタグＩＤの設定を出す
		{
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			pb.addLabel(DrawPanel.TAGID[nowlang],gl,gbc, this);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			pb.addComponent(selChanel.SelTag,gl,gbc, this);
			// A tag change switches the channel control's edit mode.
			selChanel.SelTag.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent evt){
					selChanel.setEditMode();
				}
			});
		}
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.INPUT_OUTPUT[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pb.addComponent(selChanel.InOut,gl,gbc,this);			//入力か出力か
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.DEVICE_ID[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pb.addComponent(selChanel.Slot,gl,gbc,this);			// スロット番号の選択
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.CHANNEL[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pb.addComponent(selChanel.ChNo,gl,gbc,this);			//チャンネル番号選択
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.BIT[nowlang],gl,gbc,this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		chBit = new Choice();									//チャンネル内ビット選択
		for(int i=0;i<8;i++) chBit.addItem(String.valueOf(i));
		chBit.addItem(DrawPanel.ALL[nowlang]);
		pb.addComponent(chBit,gl,gbc,this);
		selUsrStrValue = new UsrStrValueCtl();
		selUsrStrValue.UsrValue.addItem(DrawPanel.FIX_VALUE[nowlang]);
		selUsrStrValue.UsrValueCtl_DefSet();
		// With string support, the text field sits under the Text chooser on an unlabelled row;
		// otherwise it gets its own TEXT label. myTxt0 is created on both paths, which setValue2F
		// and setF2Value rely on.
		if(stringSupport==1){
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			pb.addLabel("Text",gl,gbc, this);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			pb.addComponent(selUsrStrValue.UsrValue,gl,gbc, this);
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			pb.addLabel(" ",gl,gbc, this);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			myTxt0 = new TextField();
			pb.addComponent(myTxt0,gl,gbc, this);
		}
		else{
			gbc.gridwidth = GridBagConstraints.RELATIVE;
			pb.addLabel(DrawPanel.TEXT[nowlang],gl,gbc, this);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			myTxt0 = new TextField();
			pb.addComponent(myTxt0,gl,gbc, this);
		}
		gbc.gridwidth = GridBagConstraints.RELATIVE;
		pb.addLabel(DrawPanel.FONT_SIZE[nowlang],gl,gbc, this);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		myTxt5 = new TextField();
		pb.addComponent(myTxt5,gl,gbc, this);
		// Width 3 keeps the colour label and text on one row with the Select button, which ends it
		// with REMAINDER.
		gbc.gridwidth = 3;
		pb.addLabel(DrawPanel.FG_COLOR[nowlang],gl,gbc, this);
		myTxtfg = new TextField();
		pb.addComponent(myTxtfg,gl,gbc, this);
		myColorSel = new Button(DrawPanel.SELECT[nowlang]);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		pb.addComponent(myColorSel,gl,gbc, this);
		// Opens ColorSelDlg preloaded with the current hex text and copies its result back only
		// when actDo is true after setVisible.
		myColorSel.addActionListener(new ActionListener() {	// 再設定時の動作設定
				public void actionPerformed(ActionEvent evt) {
					ColorSelDlg dlg = new ColorSelDlg(fParent,dPanel,nowlang);
					dlg.setColorStr(myTxtfg.getText());
					dlg.setVisible(true);
					if(dlg.actDo){
						myTxtfg.setText(dlg.getColorStr());
					}
				}
        	});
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
		// The text field is editable only while the first entry of the user-value chooser is
		// selected; setValue2F applies the same rule from UsrValueID so the two stay in step.
		selUsrStrValue.UsrValue.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if(selUsrStrValue.UsrValue.getSelectedIndex() == 0)	myTxt0.setEditable(true);
				else												myTxt0.setEditable(false);
			};
		} );
		myAPPLY.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setF2Value();
				};
		});
		myOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					setF2Value();
					myExit();
				};
		});
		myCANCEL.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					myExit();
				};
			} );
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
			public void windowActivated(WindowEvent e) {
				DialogActive = 1;
			}
			public void windowDeactivated(WindowEvent e) {
				DialogActive = 0;
			}
		} );
        pack();													// 必要サイズを算出する
	}
	
    public void itemStateChanged(ItemEvent evt){
		if(evt.getSource() instanceof Checkbox || evt.getSource() instanceof Choice)
		{
		}
	}
	/**
	 * Msg, MsgFont and FrColor must be set first; MsgFont and FrColor are dereferenced, and selBit
	 * must be a valid chBit index (0 to 8).
	 */
	public void setValue2F(){		//	インプット値再設定
		String buf1 = "000000";
		char[] chbuf1 = new char[10];
		selChanel.setValue2F();
		chBit.select(selBit);
		myTxt0.setText(Msg);
		myTxt5.setText(String.valueOf(MsgFont.getSize()));
		// Pads to six hex digits by prefixing zeros and keeping the last six, e.g. 0x0000FF gives
		// "FF", then "000000FF", then "0000FF".
		buf1 += Integer.toHexString(FrColor.getRGB() & 0xffffff).toUpperCase();
		buf1.getChars(buf1.length() - 6,buf1.length(),chbuf1,0);
		buf1 = new String(chbuf1,0,6);
		myTxtfg.setText(buf1);
		// Runs after myTxt0 is filled so the user-value state decides whether the field can be
		// edited.
		selUsrStrValue.setValue2F();
		if(selUsrStrValue.UsrValueID==0) myTxt0.setEditable(true);
		else							myTxt0.setEditable(false);
	}
    /**
     * Reads the controls in the same order setValue2F filled them. The font size is parsed in base
     * 10 and the colour in base 16, each call also receiving the current value. The font keeps its
     * name and style.
     */
    public void setF2Value(){		//	設定値再設定
		selChanel.getStatChNoCtl();
		selBit = chBit.getSelectedIndex();
		Msg = myTxt0.getText();
		MsgFont = new Font(MsgFont.getName(),MsgFont.getStyle(),PropBase.parseInt(myTxt5.getText(), 10, MsgFont.getSize()));
		// Masking removes alpha, and new Color(int) builds an opaque colour from the low 24 bits.
		FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));
		selUsrStrValue.getStatUsrValueCtl();
	 }
    public void myExit(){			//脱出するときの処理
		// Only hides the dialog, so the instance and its control values can be shown again later.
		setVisible(false);
	}
}
