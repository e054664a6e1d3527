/*
 * Builds a non-modal AWT property dialog and moves its settings between public fields and input
 * controls. A caller sets width, height, min, max, keta, the two colours, NoFillFlg and selBit,
 * then calls setValue2F to copy them into the controls before showing the dialog. Apply and OK run
 * setF2Value, which parses the controls back into those same fields and passes each field's
 * current value as the parser's fallback argument. OK and Cancel then only hide the dialog, so the
 * same instance can be refilled and shown again. The channel rows come from a ChNoCtl instance,
 * and the min, max and range text is formatted by a FloatCtl built with the constructor's fDec.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogSeg7 extends Dialog {

	/**
	 * f_width and f_height give the size set early in the constructor; the pack() call at the end
	 * then resizes the dialog to its layout's preferred size.
	 */
	public int f_width = 300;
	public int f_height = 350;
	
	public int width;
	public int height;
	public int keta;
	public int min;
	public int max;
    public Color BkColor;
    public Color FrColor;
    Checkbox NoFill;
    /**
     * NoFillFlg mirrors the NoFill checkbox as 1 for checked and 0 for unchecked; setValue2F
     * treats any value other than 1 as unchecked.
     */
    public int NoFillFlg = 0;

    TextField myTxt1;
    TextField myTxt2;
    TextField myTxt4;
    TextField myTxt5;
    TextField myTxt7;
    TextField myTxtfg;
    TextField myTxtbg;
    Button myAPPLY;
    Button myOK;
    Button myCANCEL;
    Button myFgSel;
    Button myBgSel;

    /**
     * selChanel supplies the tag, in/out, slot and channel components added below; its setValue2F
     * and getStatChNoCtl are called from this dialog's methods of matching role.
     */
    public ChNoCtl selChanel;
    FloatCtl floatCtl;
	Frame fParent;
    DrawPanel dPanel;

    Choice chBit;
    /**
     * selBit is an index into chBit, where 0 to 7 pick a single bit and 8, the default, is the
     * final ALL entry.
     */
    public int selBit = 8;

    /**
     * The window listener below sets DialogActive to 1 while this dialog is the active window and
     * to 0 when it loses activation.
     */
    public int DialogActive = 0;

   	public DialogSeg7(Frame fParent, DrawPanel dPanel, String title, int fDec, int nowlang) {
        super(fParent, title, false);

        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbConstraints = new GridBagConstraints();

        Dimension d1 = fParent.getSize();
        Point p1 = fParent.getLocationOnScreen();
        // Places the dialog's top-left corner at the centre of the parent frame;
        // getLocationOnScreen throws IllegalComponentStateException if the parent is not showing,
        // so the frame must be on screen before this dialog is built.
        setLocation(p1.x + d1.width/2, p1.y + d1.height/2);

        this.fParent = fParent;
        this.dPanel = dPanel;

    	setLayout(gbLayout);
        setBackground(Color.lightGray);
        setResizable(true);
        setSize(f_width, f_height);

        gbConstraints.weightx = 1.0;
        gbConstraints.weighty = 1.0;
        gbConstraints.fill = GridBagConstraints.BOTH;

        selChanel = new ChNoCtl();
        // nowlang indexes every DrawPanel text array used in this constructor, and the
        // Stack32Support value of dPanel.Pare is passed to ChNoCtl together with the labels.
        selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[nowlang], DrawPanel.INPUT[nowlang], DrawPanel.OUTPUT[nowlang], dPanel.Pare.Stack32Support);

        PropBase pbase = new PropBase();
        // The tag row is added only when fDec is not 1; the in/out, slot and channel rows are
        // always added.
        if(fDec != 1) {
	        // Each row pairs a RELATIVE label with a REMAINDER component, which closes the row and
	        // gives a two-column grid.
	        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
	        pbase.addLabel(DrawPanel.TAGID[nowlang], gbLayout, gbConstraints, this);
	        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
	        pbase.addComponent(selChanel.SelTag, gbLayout, gbConstraints, this);
	        // Every item change on the tag choice calls setEditMode on selChanel.
	        selChanel.SelTag.addItemListener(new java.awt.event.ItemListener() {
				 public void itemStateChanged(java.awt.event.ItemEvent e) {
					 selChanel.setEditMode();
				 }
			} );
        }

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.INPUT_OUTPUT[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        pbase.addComponent(selChanel.InOut, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.DEVICE_ID[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        pbase.addComponent(selChanel.Slot, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.CHANNEL[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        pbase.addComponent(selChanel.ChNo, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.BIT[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        chBit = new Choice();
        for (int ii=0;ii<8;ii++){
             chBit.addItem(String.valueOf(ii));
        }
        // Appended after the entries 0 to 7, so ALL sits at index 8, the value selBit stores for
        // it.
        chBit.addItem(DrawPanel.ALL[nowlang]); // 8bit All
        pbase.addComponent(chBit, gbLayout, gbConstraints, this);


        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.WIDTH[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myTxt1 = new TextField();
        pbase.addComponent(myTxt1, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.HEIGHT[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myTxt2 = new TextField();
        pbase.addComponent(myTxt2, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.MIN[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myTxt4 = new TextField();
        pbase.addComponent(myTxt4, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.MAX[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myTxt5 = new TextField();
        pbase.addComponent(myTxt5, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.RANGE[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myTxt7 = new TextField();
        pbase.addComponent(myTxt7, gbLayout, gbConstraints, this);

        // Colour rows give the label a gridwidth of 3 and a heavy weightx, and end with a lightly
        // weighted Select button that takes the rest of the row.
        gbConstraints.gridwidth = 3;
        gbConstraints.weightx = 10.0;
        pbase.addLabel(DrawPanel.FG_COLOR[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.weightx = 1.0;
        myTxtfg = new TextField();
        pbase.addComponent(myTxtfg, gbLayout, gbConstraints, this);
        gbConstraints.weightx = 0.1;
       	gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myFgSel = new Button(DrawPanel.SELECT[nowlang]);
        pbase.addComponent(myFgSel, gbLayout, gbConstraints, this);
        myFgSel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // A new ColorSelDlg is built on each click and preloaded from the text field; the
                // field changes only if actDo is true once setVisible returns, otherwise the typed
                // text stays.
                ColorSelDlg myDlg = new ColorSelDlg(fParent, dPanel, nowlang);
                myDlg.setColorStr(myTxtfg.getText());
                myDlg.setVisible(true);
                if(myDlg.actDo) {
                	myTxtfg.setText(myDlg.getColorStr());
                }
            }
          } );

        gbConstraints.weightx = 1.0;
        gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        pbase.addLabel(DrawPanel.BG_FILL[nowlang], gbLayout, gbConstraints, this);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        NoFill = new Checkbox(DrawPanel.NOT_FILL[nowlang], false);
        pbase.addComponent(NoFill, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = 3;
        gbConstraints.weightx = 10.0;
        pbase.addLabel(DrawPanel.BG_COLOR[nowlang], gbLayout, gbConstraints, this);
        myTxtbg = new TextField();
        pbase.addComponent(myTxtbg, gbLayout, gbConstraints, this);
        gbConstraints.weightx = 0.1;
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myBgSel = new Button(DrawPanel.SELECT[nowlang]);
        pbase.addComponent(myBgSel, gbLayout, gbConstraints, this);
        myBgSel.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent ae) {

                 ColorSelDlg myDlg = new ColorSelDlg(fParent, dPanel, nowlang);
                 myDlg.setColorStr(myTxtbg.getText());
                 myDlg.setVisible(true);
                 if(myDlg.actDo) {
                 	myTxtbg.setText(myDlg.getColorStr());
                 }
             }
           } );

        gbConstraints.weightx = 1.0;
       	gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
       	// The blank label fills the left cell so Apply lands in the right column, with OK and
       	// Cancel on the following row.
       	pbase.addLabel(" ", gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myAPPLY = new Button(DrawPanel.APPLY[nowlang]);
        pbase.addComponent(myAPPLY, gbLayout, gbConstraints, this);

       	gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
        myOK = new Button(DrawPanel.OK[nowlang]);
        pbase.addComponent(myOK, gbLayout, gbConstraints, this);

        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        myCANCEL = new Button(DrawPanel.CANCEL[nowlang]);
        pbase.addComponent(myCANCEL, gbLayout, gbConstraints, this);

        floatCtl = new FloatCtl(fDec);

        // Apply stores the control values into the fields but leaves the dialog open.
        myAPPLY.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
            setF2Value();
            }
        });

        myOK.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                setF2Value();
                myExit();
            }
        });

        myCANCEL.addActionListener( new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                myExit();
            }
        });

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                myExit();
            }
	        public void windowActivated(WindowEvent e) {
	        	DialogActive = 1;
	        }
	        public void windowDeactivated(WindowEvent e) {
	        	DialogActive = 0;
	        }
        });

        // pack() sizes the dialog to its components' preferred sizes, replacing the size given by
        // the setSize call above.
        pack();
	}

    /**
     * Copies the public fields into the controls; the colour fields must be non-null, and selBit
     * must be 0 to 8, since Choice.select throws IllegalArgumentException for an index outside the
     * list.
     */
    public void setValue2F() {

    	String zero = "000000";
    	char[] cBuf = new char[10];
    	String str;
    	selChanel.setValue2F();
    	chBit.select(selBit);
    	myTxt1.setText(String.valueOf(width));
    	myTxt2.setText(String.valueOf(height));

		myTxt4.setText(floatCtl.FloatInt2Str(min));
		myTxt5.setText(floatCtl.FloatInt2Str(max));
		myTxt7.setText(floatCtl.FloatInt2Str(keta));

    	//	set bgColor
		str = zero + Integer.toHexString(
    				BkColor.getRGB()&0xffffff).toUpperCase();
    	// Colour text drops alpha with the 0xffffff mask, prefixes six zeros to the upper-case hex
    	// and keeps the last six characters; for 0x00FF00 the hex is "FF00", the padded string
    	// "000000FF00", and the field shows "00FF00".
    	str.getChars(str.length()-6, str.length(), cBuf, 0);
    	String bgCol = new String(cBuf, 0, 6);

    	myTxtbg.setText(bgCol);

    	//	set fgColor
		str = zero + Integer.toHexString(
    				FrColor.getRGB()&0xffffff).toUpperCase();
    	// Same padding as the background colour; only the first six slots of cBuf are ever used.
    	str.getChars(str.length()-6, str.length(), cBuf, 0);
    	String frCol = new String(cBuf, 0, 6);

    	myTxtfg.setText(frCol);

    	if(NoFillFlg == 1) {
    		NoFill.setState(true);
    	} else {
    		NoFill.setState(false);
    	}
	}
	
	/**
	 * Reads every control back into the public fields; integer sizes are parsed in base 10,
	 * colours in base 16, and the current field value is always passed as the third argument.
	 */
	public void setF2Value() {
		selChanel.getStatChNoCtl();
		selBit = chBit.getSelectedIndex();
		
		width = PropBase.parseInt(myTxt1.getText(), 10, width);
		height= PropBase.parseInt(myTxt2.getText(), 10, height);

		min = floatCtl.Str2FloatInt(myTxt4.getText(), min);
		max = floatCtl.Str2FloatInt(myTxt5.getText(), max);
		keta = floatCtl.Str2FloatInt(myTxt7.getText(), keta);
		// new Color(int) keeps only the low 24 bits as RGB and sets alpha to 255, whatever the
		// parsed value holds above them.
		BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));
		FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));
    	if(NoFill.getState()) {
    		NoFillFlg = 1;
    	} else {
    		NoFillFlg = 0;
    	}
	}

    /**
     * Hides without disposing, so the instance and its fields stay available for the next
     * setValue2F and show.
     */
    public void myExit() {
    	setVisible(false);
    }

}
