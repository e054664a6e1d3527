/*
 * Builds a non-modal two-column "Paint Control" panel with File Load and Save buttons, a Mode
 * label, Item buttons captioned from controls.strStyle and Operation buttons captioned from
 * controls.strStyle1. Load and Save call dPanel.FileOpen with false or true. Each Item or
 * Operation button maps its 1-based index through tblStyle or tblStyle1 to a draw mode for dPanel,
 * syncs the main controls' shapes and oprates Choices so only one of them shows a selection, and
 * writes its caption into the Mode label.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PaintCtrlDlg extends Dialog implements ItemListener {
	public DrawPanel dPanel;

	/**
	 * Number of Item button slots; two fewer are used when ImageSupport is 0.
	 */
	final int maxBtn = 13;
	
	
	Button[] ObjBuuton = new Button[maxBtn];
	ActionListener[] myActionListener =new ActionListener[maxBtn];
	final int maxBtn1 = 8;
	Button[] ObjBuuton1 = new Button[maxBtn1];
	ActionListener[] myActionListener1 =new ActionListener[maxBtn1];
	
	Button fload,fsave;

	Label myLabel;
	
	/**
	 * Loop counter kept as a field; each listener copies it into a final local, so each button
	 * gets its own index instead of the counter's last value.
	 */
	int Globali;
	public PaintCtrlDlg(Frame frame, DrawPanel target, int Type) {
		super(frame, "Paint Control", false);
		
		dPanel = target;

		int NobtnCol=2; //2列
		Dimension d = frame.getSize();
		int NobtnMax =maxBtn;
		Point p = frame.getLocationOnScreen();
		this.setLocation(p.x + d.width / 2, p.y + d.height / 2);
		this.setLayout(new GridLayout(0, NobtnCol));
		this.setBackground(Color.blue); 
		this.setForeground(Color.white);
		this.setResizable(true); //可変ダイアログにするには、このメソッドの引数をtrueとします
		this.setSize(250, 300);
		add(new Label("File:"));
		add(new Label(" "));
		this.fload=new Button("Load");
		this.fload.setBackground(Color.blue); 
		this.fload.setForeground(Color.white);
		add(this.fload);
		this.fsave=new Button("Save");
		this.fsave.setBackground(Color.blue); 
		this.fsave.setForeground(Color.white);
		add(this.fsave);
		fload.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dPanel.FileOpen(false);
			};
		});
		fsave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dPanel.FileOpen(true);
			};
		});

		add(new Label("Mode:"));
		myLabel=new Label("NONE");
		add(myLabel);
		add(new Label("Item"));
		add(new Label(" "));
		int ii;
		// For example 13 slots drop to 11 when images are not supported.
		if (dPanel.Pare.ImageSupport==0) {
			NobtnMax=NobtnMax-2;
		}
		for (ii=0;ii<NobtnMax;ii++){
			// Captions come from index 1 on; the first empty caption stops adding buttons.
			if (dPanel.Pare.controls.strStyle[ii+1].length()<1) break;
			ObjBuuton[ii] = new Button(dPanel.Pare.controls.strStyle[ii+1]);
			ObjBuuton[ii].setBackground(Color.blue); 
			ObjBuuton[ii].setForeground(Color.white); 
			add(this.ObjBuuton[ii]);
		}
		// An odd NobtnMax leaves the last row half full, so a blank label pads it and the
		// "Operation" header starts a new row; 11 gives 11/2*2 = 10, not 11, so one pad is added.
		if ((NobtnMax/NobtnCol)*NobtnCol!=NobtnMax){
			add(new Label(" "));
		}
		for (Globali=0;Globali<NobtnMax;Globali++){
			
			final int myNo=Globali;
			final String myBtnLabel=ObjBuuton[myNo].getLabel();
			myActionListener[Globali]=new ActionListener(){
				int myNo2   =myNo;
				String myBtnLabel2=myBtnLabel;
				public void actionPerformed(ActionEvent e) {
					// Adds 1 because the button at index ii was captioned from strStyle[ii+1], so
					// the mode index matches that entry.
					setDrawMode(myNo2+1);
					myLabel.setText(myBtnLabel2);
				};
			};
			this.ObjBuuton[Globali].addActionListener(myActionListener[Globali]);
		}
/*************************************************************************/
		add(new Label("Operation"));
		add(new Label(" "));
		
		for (ii=0;ii<this.maxBtn1;ii++){
			if (dPanel.Pare.controls.strStyle1[ii+1].length()<1) break;
			ObjBuuton1[ii] = new Button(dPanel.Pare.controls.strStyle1[ii+1]);
			ObjBuuton1[ii].setBackground(Color.blue); 
			ObjBuuton1[ii].setForeground(Color.white); 
			add(this.ObjBuuton1[ii]);
		}
		for (Globali=0;Globali<this.maxBtn1;Globali++){
			
			final int myNo1    =Globali;
			final String myBtnLabel1 =ObjBuuton1[myNo1].getLabel();
			myActionListener1[Globali]=new ActionListener(){
				int myNo   =myNo1;
				String myBtnLabel=myBtnLabel1;
				public void actionPerformed(ActionEvent e) {
					setDrawMode1(myNo+1);
					myLabel.setText(myBtnLabel);
				};
			};
			this.ObjBuuton1[Globali].addActionListener(myActionListener1[Globali]);
		}
		
		// The close box does nothing; only myExit disposes the dialog.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		this.pack();
	}

	/**
	 * Translates the Item index through tblStyle, applies it to dPanel, selects the same index in
	 * shapes and resets oprates to entry 0.
	 */
	public void setDrawMode(int theDrawMode0) {
		int theDrawMode;
		theDrawMode=dPanel.Pare.controls.tblStyle[theDrawMode0];
		dPanel.setDrawMode(theDrawMode);
		dPanel.Pare.controls.shapes.select(theDrawMode0);
		dPanel.Pare.controls.oprates.select(0);
	}
	/**
	 * Mirror of setDrawMode for Operation buttons: shapes goes back to entry 0 while oprates shows
	 * the chosen index.
	 */
	public void setDrawMode1(int theDrawMode0) {
		int theDrawMode;
		theDrawMode=dPanel.Pare.controls.tblStyle1[theDrawMode0];
		dPanel.setDrawMode(theDrawMode);
		dPanel.Pare.controls.shapes.select(0);
		dPanel.Pare.controls.oprates.select(theDrawMode0);
		
	}
	public void myExit() {
		this.dispose();
	}
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() instanceof Checkbox) {
			// チェックボックス
		} else if (e.getSource() instanceof Choice) {
			String str = (String) e.getItem();
			if (str.equals("Graph")) {
			}
		}
	}
}
