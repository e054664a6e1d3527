/*
 * Non-modal property dialog for a switch element. It covers channel selection through ChNoCtl, a
 * bit number 0 to 7, width, height and font size, plus foreground and background colours entered
 * as six-digit hex text. The owner sets the public fields width, height, BkColor, FrColor, MsgFont
 * and selBit, then calls setValue2F to copy them into the controls. APPLY and OK call setF2Value,
 * which parses the controls back into those fields through PropBase.parseInt, passing each current
 * value as the third argument. Cancel and the close box only hide the dialog, and DialogActive
 * follows window activation.
 */
import java.awt.Button;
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

class DialogSwitch extends Dialog {
    public int f_width = 300;
    public int f_height = 300;

    public int width;
    public int height;
    public Color BkColor;
    public Color FrColor;
    public Font MsgFont;
    
    TextField myTxt1;
    TextField myTxt2;
    TextField myTxt7;
    TextField myTxtfg;
    TextField myTxtbg;
    
    Button myAPPLY;
    Button myOK;
    Button myCANCEL;
    /**
     * Supplies the SelTag, InOut, Slot and ChNo components laid out below, and loads and reads
     * them through its own setValue2F and getStatChNoCtl.
     */
    public ChNoCtl selChanel;
    Choice chBit;
    /**
     * Bit number 0 to 7; it equals the index in chBit because the items there are "0" to "7" in
     * order.
     */
    public int selBit = 0;
    
    Button[] myColorSel = new Button[2];
    int Globali ;
    Frame fParent;
    DrawPanel dPanel;
    /**
     * 1 while this window is active and 0 otherwise, set only by the window listener below.
     */
    public int DialogActive = 0;

 	public DialogSwitch(Frame H, DrawPanel C, String titlestr, int Sel, int lang){
        // false makes the dialog non-modal, so setVisible(true) returns at once; values reach the
        // fields only when APPLY or OK runs setF2Value.
        super(H, titlestr, false);
        fParent = H;
        dPanel = C;
        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbConstraints = new GridBagConstraints();
        PropBase mypropbase = new PropBase();

        Dimension mySize = H.getSize();

        Point p = H.getLocationOnScreen();
        this.setLocation(p.x + mySize.width/2, p.y + mySize.height/2);
        this.setLayout(gbLayout);
        this.setBackground(Color.lightGray);
        this.setResizable(true);	// サイズ変更可
        this.setSize(f_width, f_height);

        gbConstraints.weightx = 1.0D;
        gbConstraints.weighty = 1.0D;
        gbConstraints.fill = GridBagConstraints.BOTH;

        selChanel = new ChNoCtl();
        selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[lang], DrawPanel.INPUT[lang], DrawPanel.OUTPUT[lang], C.Pare.Stack32Support);

        for(Globali = 0; Globali < 2; Globali++){
            myColorSel[Globali] = new Button(DrawPanel.SELECT[lang]);
            myColorSel[Globali].addActionListener
                (
                    new ActionListener(){
                        // Captures the loop index when the listener is built: 0 edits the
                        // foreground text field, 1 the background one.
                        int no = Globali;
                        public void actionPerformed(ActionEvent e){
                            // A new colour dialog is made on each click and seeded from the
                            // current text of the matching field.
                            ColorSelDlg myColorSelDlg= new ColorSelDlg(fParent, dPanel, lang);
                            switch(no){
                                case 0:
                                    myColorSelDlg.setColorStr(myTxtfg.getText());
                                    break;
                                case 1:
                                    myColorSelDlg.setColorStr(myTxtbg.getText());
                                    break;
                                }
                            myColorSelDlg.setVisible(true);
                            // The text field changes only if actDo is true once setVisible
                            // returns; otherwise the typed value is kept.
                            if (myColorSelDlg.actDo){
                                switch(no){
                                    case 0:
                                        myTxtfg.setText(myColorSelDlg.getColorStr());
                                        break;
                                    case 1:
                                        myTxtbg.setText(myColorSelDlg.getColorStr());
                                        break;
                                }
                            }
                        }
                    }
                );
        }

		// When Sel is 1 the tag row and its listener are left out, and SelTag is never added to
		// this dialog.
		if(Sel != 1){
            gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
            mypropbase.addLabel(DrawPanel.TAGID[lang], gbLayout, gbConstraints, this);
            gbConstraints.gridwidth = GridBagConstraints.REMAINDER;	// 行末に置くときには REMAINDER を指定
            mypropbase.addComponent(selChanel.SelTag, gbLayout, gbConstraints, this);
            selChanel.SelTag.addItemListener
                (
                    new ItemListener() {
                        public void itemStateChanged(ItemEvent e) {
                            // Picking a tag puts ChNoCtl into edit mode and turns the input/output
                            // control back on.
                            selChanel.setEditMode();
                            selChanel.InOut.setEnabled(true); 
                        }
                    }
                );
			
		}

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        mypropbase.addLabel(DrawPanel.INPUT_OUTPUT[lang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;	// 行末に置くときには REMAINDER を指定
        mypropbase.addComponent(selChanel.InOut, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        mypropbase.addLabel(DrawPanel.DEVICE_ID[lang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;	// 行末に置くときには REMAINDER を指定
        mypropbase.addComponent(selChanel.Slot, gbLayout, gbConstraints, this);
		
        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        mypropbase.addLabel(DrawPanel.CHANNEL[lang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;	// 行末に置くときには REMAINDER を指定
        mypropbase.addComponent(selChanel.ChNo, gbLayout, gbConstraints, this);

        chBit = new Choice();
		for(int i=0; i<8;i++){
            String str = String.valueOf(i);
            chBit.addItem(str);
		}

        
        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        mypropbase.addLabel(DrawPanel.BIT[lang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;	// 行末に置くときには REMAINDER を指定
        mypropbase.addComponent(chBit, gbLayout, gbConstraints, this);
       
        
		gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.WIDTH[lang], gbLayout, gbConstraints, this);
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		myTxt1 = new TextField();
		mypropbase.addComponent(myTxt1, gbLayout, gbConstraints, this);

		gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.HEIGHT[lang], gbLayout, gbConstraints, this);
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		myTxt2 = new TextField();
		mypropbase.addComponent(myTxt2, gbLayout, gbConstraints, this);

		gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
		mypropbase.addLabel(DrawPanel.FONT_SIZE[lang], gbLayout, gbConstraints, this);
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		myTxt7 = new TextField();
		mypropbase.addComponent(myTxt7, gbLayout, gbConstraints, this);

		// The label and text field each take three grid cells, and the select button ends the row.
		gbConstraints.gridwidth = 3;
		mypropbase.addLabel(DrawPanel.FG_COLOR[lang], gbLayout, gbConstraints, this);
		myTxtfg = new TextField();
		mypropbase.addComponent(myTxtfg, gbLayout, gbConstraints, this);
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(myColorSel[0], gbLayout, gbConstraints, this);

		gbConstraints.gridwidth = 3;
		mypropbase.addLabel(DrawPanel.BG_COLOR[lang], gbLayout, gbConstraints, this);
		myTxtbg = new TextField();
		mypropbase.addComponent(myTxtbg, gbLayout, gbConstraints, this);
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		mypropbase.addComponent(myColorSel[1], gbLayout, gbConstraints, this);

		gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
		// A blank label fills the left cell so APPLY sits in the right column.
		mypropbase.addLabel(" ", gbLayout, gbConstraints, this);
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		myAPPLY = new Button(DrawPanel.APPLY[lang]);
		mypropbase.addComponent(myAPPLY, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        myOK = new Button(DrawPanel.OK[lang]);
        mypropbase.addComponent(myOK, gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myCANCEL = new Button(DrawPanel.CANCEL[lang]);
        mypropbase.addComponent(myCANCEL, gbLayout, gbConstraints, this);
    
        myAPPLY.addActionListener
        (
            // APPLYボタンが押されたときの処理
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    setF2Value();
                }
            }
        );
        myOK.addActionListener
        (
            // OKボタンが押されたときの処理
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    setF2Value();
                    myExit();
                }
            }
        );
        myCANCEL.addActionListener
        (
            // CANCELボタンが押されたときの処理
            new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    myExit();
                }
            }
        );
        addWindowListener
        (
            // ウィンドウの×ボタン・アクティブ状態の処理
            new WindowAdapter(){
				public void windowActivated(WindowEvent e) {
					DialogActive = 1;
				}
				public void windowDeactivated(WindowEvent e) {
					 DialogActive = 0;
				}				

                public void windowClosing(WindowEvent e){
                    myExit();
                }
            }
        );
        pack();
    }

	public void setValue2F(){
        // The hex text is built by prefixing six zeros and keeping the last six characters. For
        // example, 0x00FF00 gives "FF00", then "000000FF00", and then "00FF00".
        String Zeros = "000000";
		// Only the first six characters of this buffer are ever used.
		char[] ans = new char[10];
		selChanel.setValue2F();
        selChanel.InOut.setEnabled(true);
		myTxt1.setText(String.valueOf(width));
		myTxt2.setText(String.valueOf(height));
		// MsgFont, BkColor and FrColor are used here without checks, so the owner must set them
		// before calling this.
		myTxt7.setText(String.valueOf(MsgFont.getSize()));

		// The mask drops the alpha byte so that only the 24-bit RGB value is printed.
		Zeros = Zeros + (Integer.toHexString(BkColor.getRGB() & 0x00FFFFFF).toUpperCase());
		Zeros.getChars(Zeros.length() - 6, Zeros.length(), ans, 0);
		Zeros = new String(ans, 0, 6);
		myTxtbg.setText(Zeros);

		Zeros = "000000";
		Zeros = Zeros + (Integer.toHexString(FrColor.getRGB() & 0x00FFFFFF).toUpperCase());
		Zeros.getChars(Zeros.length() - 6, Zeros.length(), ans, 0);
		Zeros = new String(ans, 0, 6);		
		myTxtfg.setText(Zeros);
        // selBit must be 0 to 7, because Choice.select throws IllegalArgumentException for an
        // index outside the item list.
        chBit.select(selBit);
	}
	public void setF2Value(){
		// Reads the channel controls back into the ChNoCtl before the other fields are parsed.
		selChanel.getStatChNoCtl();
		width = PropBase.parseInt(myTxt1.getText(), 10, width);
		height = PropBase.parseInt(myTxt2.getText(), 10, height);
		// A new Font is made with the same name and style; only the size comes from the text.
		MsgFont = new Font(MsgFont.getName(), MsgFont.getStyle(), PropBase.parseInt(myTxt7.getText(), 10, MsgFont.getSize()));
		// Parsed as base 16, so "FF0000" gives red; Color(int) ignores the top byte and the result
		// is always opaque.
		BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));
		FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));
        // Read directly from the choice, so no parsing or fallback is involved.
        selBit = chBit.getSelectedIndex();
	}

	public void myExit(){
        // Only hides the dialog; the object and its fields stay in place for the next setValue2F
        // and showing.
        setVisible(false);
    }
}
