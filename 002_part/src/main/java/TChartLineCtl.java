/*
 * A non-modeless dialog that edits one timing-chart line: an enable checkbox, a tag unless mode is
 * 1, the in/out, device and channel selectors taken from ChNoCtl, a bit from 0 to 7, and a hex
 * line color. The caller sets LineColor and selBit, calls setValue2F to load the widgets, then
 * shows the dialog. OK copies the widgets back through setF2Value and hides the dialog, while
 * Cancel or closing only hides it. setValue2F and setF2Value do not touch the checkbox; it is a
 * public field that is read directly.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TChartLineCtl extends Dialog{
	public int f_width=300;
	public int f_height=300;
	
	/**
	 * Holds the tag, in/out, device and channel selectors; its setValue2F and getStatChNoCtl move
	 * values between those widgets and its fields.
	 */
	public ChNoCtl selChanel;

	Choice chBit;
	/**
	 * Bit index 0-7, which matches the item positions in chBit.
	 */
	public int selBit=0;
	
	/**
	 * Must be set before setValue2F or setF2Value, because both read it.
	 */
	public Color LineColor;
	
	public Checkbox myChk;
	public TextField myTxtCol;
	Button myOK;
	Button myCANCEL;
	Button myColorSel;
	
	Frame fParent;
	DrawPanel dPanel;
	
	/**
	 * 1 while this dialog is the active window and 0 otherwise; the window listener keeps it
	 * current.
	 */
	public int DialogActive=0;
	
	/**
	 * Mode 1 leaves out the tag row, and nowlang indexes DrawPanel's per-language label arrays;
	 * the parent must be showing, or getLocationOnScreen throws.
	 */
	public TChartLineCtl(Frame f,DrawPanel iPanel,String title,int mode,int nowlang){
		super(f,title,false);
		
		fParent = f;
		dPanel=iPanel;
		
		GridBagLayout gbLayout = new GridBagLayout(); 
		GridBagConstraints gbc = new GridBagConstraints();
		
		PropBase pBase=new PropBase();
		
		
		Dimension dm=f.getSize();
		Point pt=f.getLocationOnScreen();
		
		// Puts the dialog's top-left corner at the centre of the parent frame.
		setLocation(dm.width/2+pt.x, dm.height/2+pt.y);
		setLayout(gbLayout);
		this.setBackground(Color.lightGray);
		setResizable(true);
		setSize(f_width,f_height);
		/*
		 * Add Components's
		 */
		
		gbc.weightx=1;
		gbc.weighty=1;
		gbc.fill=GridBagConstraints.BOTH;

		selChanel=new ChNoCtl();	

		// Fills the selectors with localized labels; this must run before their widgets are added
		// below.
		selChanel.ChNoCtl_init(dPanel.USE_RAW_CHAN[nowlang],dPanel.INPUT[nowlang],dPanel.OUTPUT[nowlang],dPanel.Pare.Stack32Support);
		
		// RELATIVE makes the label the next-to-last cell and REMAINDER ends the row, which gives
		// label/field pairs.
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel("Timing Chart Draw", gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		myChk = new Checkbox(dPanel.ENABLE[nowlang],false);
		pBase.addComponent(myChk, gbLayout, gbc, this);

		if(mode != 1) {
			gbc.gridwidth=GridBagConstraints.RELATIVE;
			pBase.addLabel(dPanel.TAGID[nowlang], gbLayout, gbc, this);
			gbc.gridwidth=GridBagConstraints.REMAINDER;
			pBase.addComponent(selChanel.SelTag, gbLayout, gbc, this);
			// Picking a different tag switches the channel control into edit mode.
			selChanel.SelTag.addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent ie){
					selChanel.setEditMode();
				}
			});
		}
	

		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel(dPanel.INPUT_OUTPUT[nowlang], gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		pBase.addComponent(selChanel.InOut, gbLayout, gbc, this);
	
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel(dPanel.DEVICE_ID[nowlang], gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		pBase.addComponent(selChanel.Slot, gbLayout, gbc, this);			

		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel(dPanel.CHANNEL[nowlang], gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		pBase.addComponent(selChanel.ChNo, gbLayout, gbc, this);			
	
		chBit = new Choice();
		for(int i=0;i<8;i++)
			chBit.addItem(String.valueOf(i));

		gbc.gridwidth=GridBagConstraints.RELATIVE;
		pBase.addLabel(dPanel.BIT[nowlang], gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		pBase.addComponent(chBit, gbLayout, gbc, this);

		// With gridwidth 3, the label and the text field each span three cells, and the Select
		// button ends the row.
		gbc.gridwidth=3;
		pBase.addLabel(dPanel.LINE_COLOR[nowlang], gbLayout, gbc, this);

		myTxtCol = new TextField();
		pBase.addComponent(myTxtCol, gbLayout, gbc, this);
		
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		myColorSel = new Button(dPanel.SELECT[nowlang]);
		pBase.addComponent(myColorSel, gbLayout, gbc, this);
		myColorSel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// The colour dialog is seeded with the current text, and its result is copied back
				// only when actDo is true.
				ColorSelDlg c = new ColorSelDlg(fParent,dPanel,nowlang);
				c.setColorStr(myTxtCol.getText());
				c.setVisible(true);
				if(c.actDo){
					myTxtCol.setText(c.getColorStr());
				}
			}
		});	
		
		gbc.gridwidth=GridBagConstraints.RELATIVE;
		myOK = new Button(dPanel.OK[nowlang]);
		pBase.addComponent(myOK, gbLayout, gbc, this);
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		myCANCEL = new Button(dPanel.CANCEL[nowlang]);
		pBase.addComponent(myCANCEL, gbLayout, gbc, this);

		// OK stores the widget values before hiding; Cancel and window close hide without storing,
		// so edits are dropped.
		myOK.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				setF2Value();
				myExit();
			}
		});

		myCANCEL.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				myExit();
			}
		});
		
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				myExit();
			}
			public void windowActivated(WindowEvent e){
				DialogActive=1;
			}
			public void windowDeactivated(WindowEvent e){
				DialogActive=0;
			} 
		} );
		
		// pack resizes the dialog to its components' preferred sizes, replacing the 300x300 set
		// earlier.
		pack();
	}
	

	public void setValue2F(){
		String prefix="000000";
		String color_name;
		char[] sss=new char[10];
	
		selChanel.setValue2F();
		
		// six-digit zero-padded hex RGB
		color_name=prefix+Integer.toHexString(LineColor.getRGB()&0x00ffffff).toUpperCase();
		// For example, 0x00FF00 gives "000000FF00", and the last six characters, "00FF00", are
		// kept.
		color_name.getChars(color_name.length()-6, color_name.length(),sss, 0);
		color_name=new String(sss,0,6);
		myTxtCol.setText(color_name);
		
		chBit.select(selBit);
	}

	public void setF2Value() {
		selChanel.getStatChNoCtl();
		// The text is read as base 16, and new Color(int) ignores alpha bits, so the result is
		// always opaque.
		LineColor=new Color(PropBase.parseInt(myTxtCol.getText(), 16, LineColor.getRGB() & 0xFFFFFF));
		selBit=chBit.getSelectedIndex();
		
	}

	/**
	 * Only hides the dialog without disposing it, so the object and its values stay usable for the
	 * next setValue2F.
	 */
	public void myExit(){
		setVisible(false);
	}
	
}
