/*
 * Non-modal dialog that edits one graph line: whether it is drawn, its channel (through a
 * ChNoCtl's tag, input/output, device and channel controls) and its color as six hex digits. The
 * caller sets LineColor and calls setValue2F to fill the controls before showing it. OK copies the
 * controls back through setF2Value and hides the dialog, while Cancel or closing only hides it.
 * DialogActive is 1 while the window is active and 0 otherwise.
 */
import java.awt.Button;
import java.awt.Checkbox;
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

class GraphLineCtl extends Dialog{
	public int f_width = 300;
	public int f_height = 300;
	
	public ChNoCtl selChanel;
	
	public Color LineColor;
	public Checkbox myChk;
	public TextField myTxtCol;
	
	Button myOK,myCANCEL,myColorSel;
	Frame fParent;
	
	DrawPanel dPanel;
	
	public int	DialogActive = 0;

	public GraphLineCtl(Frame parent ,final DrawPanel dPanel, String title,int mode,int nowlang){
		super(parent ,title,false);

		fParent = parent;
		this.dPanel = dPanel;
			
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		PropBase pBase = new PropBase();
		
		Dimension wndDim = parent.getSize();
		Point wndPos = parent.getLocationOnScreen();
		// Puts the dialog's top-left corner at the center of the parent window.
		setLocation(wndPos.x + wndDim.width/2, wndPos.y + wndDim.height/2);
		
		setLayout(layout);
		setBackground(Color.lightGray);
		
		setResizable(true);
		setSize(f_width, f_height);	
		
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		
		selChanel = new ChNoCtl();
		// The ChNoCtl is built before any rows are added because its controls are placed into this
		// dialog's grid below.
		selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[nowlang],DrawPanel.INPUT[nowlang], DrawPanel.OUTPUT[nowlang],
							dPanel.Pare.Stack32Support);
		if(true) {
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			pBase.addLabel("Graph Draw",layout,constraints,this);
			
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			myChk = new Checkbox(DrawPanel.ENABLE[nowlang],false);
			pBase.addComponent(myChk,layout,constraints,this);
			
		}
		
		// Mode 1 leaves out the tag row; the input/output, device and channel rows are added in
		// every mode.
		if(mode != 1) {
			constraints.gridwidth = GridBagConstraints.RELATIVE;
			pBase.addLabel(DrawPanel.TAGID[nowlang],layout,constraints,this);
			
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			pBase.addComponent(selChanel.SelTag,layout,constraints,this);
	
			// Picking a tag switches the channel controls into their edit mode.
			selChanel.SelTag.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					selChanel.setEditMode();
				}
			});
		}
		
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		pBase.addLabel(DrawPanel.INPUT_OUTPUT[nowlang],layout,constraints,this);
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		pBase.addComponent(selChanel.InOut,layout,constraints,this);
		
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		pBase.addLabel(DrawPanel.DEVICE_ID[nowlang],layout,constraints,this);
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		pBase.addComponent(selChanel.Slot,layout,constraints,this);
		
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		pBase.addLabel(DrawPanel.CHANNEL[nowlang],layout,constraints,this);
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		pBase.addComponent(selChanel.ChNo,layout,constraints,this);
		
		// Label, text field and select button share one row: the first two take three columns
		// each, and the button fills the rest.
		constraints.gridwidth = 3;
		pBase.addLabel(DrawPanel.LINE_COLOR[nowlang],layout,constraints,this);
			
		myTxtCol  = new TextField();
		pBase.addComponent(myTxtCol,layout,constraints,this);	
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		myColorSel = new Button(DrawPanel.SELECT[nowlang]);
		pBase.addComponent(myColorSel,layout,constraints,this);
		myColorSel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ColorSelDlg dlg = new ColorSelDlg(fParent,dPanel,nowlang);
				dlg.setColorStr(myTxtCol.getText());
				dlg.setVisible(true);
				// The result is read as soon as setVisible returns. The text field is overwritten
				// only when the color dialog reports actDo true; otherwise the typed text stays.
				if(dlg.actDo == true) {
					myTxtCol.setText(dlg.getColorStr());
				}
			}
		});
		
		constraints.gridwidth = GridBagConstraints.RELATIVE;
		myOK = new Button(DrawPanel.OK[nowlang]);
		pBase.addComponent(myOK,layout,constraints,this);
		
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		myCANCEL = new Button(DrawPanel.CANCEL[nowlang]);
		pBase.addComponent(myCANCEL,layout,constraints,this);
		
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
		
		pack();
	}
	
	/**
	 * LineColor must be set beforehand, since its RGB is read here.
	 */
	public void setValue2F() {
		String str = "000000";
		char	buf[] = new char[10];
		selChanel.setValue2F();
		
		str += Integer.toHexString(LineColor.getRGB() & 0x00ffffff).toUpperCase();
		// Prefixing six zeros and keeping the last six characters pads the hex to six digits:
		// blue, 0x0000FF, becomes "000000FF" and then "0000FF".
		str.getChars(str.length() - 6,str.length(),buf,0);
		str = new String(buf, 0 ,6);
		myTxtCol.setText(str);	
	}
	
	public void setF2Value() {
		selChanel.getStatChNoCtl();
		// The text is parsed as base 16, with the current RGB masked to 24 bits passed as the
		// third argument. The resulting Color is fully opaque.
		LineColor = new Color(PropBase.parseInt(myTxtCol.getText(), 16, LineColor.getRGB() & 0xFFFFFF));
	}
		
	public void myExit() {
		setVisible(false);
	}

}
