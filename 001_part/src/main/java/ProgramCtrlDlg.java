/*
 * Non-modal button palette that sets the drawing mode of a DrawPanel, with Load and Save buttons
 * that call its FileOpen with false or true. Item buttons come from strStyle and tblStyle in
 * dPanel.Pare.controls, and operation buttons come from strStyle1 and tblStyle1. A press passes
 * the matching table entry to dPanel.setDrawMode, moves the shapes, oprates and s_shapes choices
 * to match, and shows the button text in the Mode label. The window close box does nothing.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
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

class ProgramCtrlDlg extends Dialog implements ItemListener
{
	public DrawPanel  dPanel;
	int maxBtn;
	/**
	 * Buttons are packed without gaps. ObjButtonIndex holds each button's index into
	 * strStyle/tblStyle, which differs from its position once styles are skipped.
	 */
	Button[] ObjBuuton ;
	int [] ObjButtonIndex;
	ActionListener[] myActionListener;
	final int maxBtn1 = 3;
	Button[] ObjBuuton1;
	ActionListener[] myActionListener1;

	Button fload;
	Button fsave;
	Label myLabel;
	int Globali;

	public ProgramCtrlDlg(Frame f, DrawPanel m_target,int ln) {
		super(f, "Program Control", false);
		// An upper bound on item buttons, later lowered to the count actually built.
		maxBtn = 23;
		ObjBuuton = new Button[maxBtn];
		ObjButtonIndex = new int[maxBtn];
		myActionListener = new ActionListener[maxBtn];
		ObjBuuton1 = new Button[maxBtn1];
		myActionListener1 = new ActionListener[maxBtn1];
		dPanel = m_target;
		Dimension nen = f.getSize();
		Point gamen =  f.getLocationOnScreen();
		this.setLocation(gamen.x + nen.width/2,gamen.y + nen.height/2);
		setLayout(new GridLayout(0, 2));
		setResizable(true);
		this.setSize(250, 300);
		add(new Label("File:"));
		add(new Label(" "));
		fload = new Button("Load");
		add(fload);
		fsave = new Button("Save");
		add(fsave);
		fload.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dPanel.FileOpen(false);
				} } );

		fsave.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dPanel.FileOpen(true);
				} } );
		add(new Label("Mode:"));
		myLabel = new Label("NONE");
		add(myLabel);

		add(new Label("Item"));
		add(new Label(" "));
		int btnCnt = 0;
		for(int ix = 0;ix < this.maxBtn; ix++) {
			// The tables are read from index 1, and the loop stops at the first empty style name.
			if(dPanel.Pare.controls.strStyle[ix+1].length() <= 0) break;
			// without file support, these styles get no button
			if(dPanel.Pare.FileSupport == 0) {
				if(dPanel.Pare.controls.tblStyle[ix+1] == DrawPanel.LOGS) continue;
				if(dPanel.Pare.controls.tblStyle[ix+1] == DrawPanel.FLOGS) continue;
				if(dPanel.Pare.controls.tblStyle[ix+1] == DrawPanel.FREADS) continue;
				if(dPanel.Pare.controls.tblStyle[ix+1] == DrawPanel.CLOUDS) continue;
				if(dPanel.Pare.controls.tblStyle[ix+1] == DrawPanel.FILES) continue;
			}
			ObjBuuton[btnCnt] = new Button(dPanel.Pare.controls.strStyle[ix+1]);
			ObjButtonIndex[btnCnt] = (ix+1);
			add(ObjBuuton[btnCnt]);
			btnCnt++;
		}
		maxBtn = btnCnt;
		// An odd button count gets a filler label, so "Operation" starts a new row of the
		// two-column grid. For example, 7 buttons gives 7/2*2 = 6, which is not 7, so a label is
		// added.
		if(maxBtn/2 *2 != maxBtn) add(new Label(" "));
		// Globali is a field, so each listener copies its current value into its own fields when
		// created. Reading Globali inside actionPerformed would see the final loop value instead.
		for(Globali = 0; Globali < maxBtn; Globali++) {
			myActionListener[Globali] = new ActionListener() {
				int myNo = Globali;
				String myBtnLabel = ObjBuuton[Globali].getLabel();
				int btnIndex = ObjButtonIndex[Globali];
				public void actionPerformed(ActionEvent e) {
					// myNo+1 is the button's 1-based position among the shown buttons, and
					// btnIndex is its table index. If style 3 is skipped, the third button passes
					// 3 and 4.
					setDrawMode(myNo+1,btnIndex);
					myLabel.setText(myBtnLabel);
				} };
			ObjBuuton[Globali].addActionListener(myActionListener[Globali]);
		}
		add(new Label("Operation"));
		add(new Label(" "));
		for(int ix = 0;ix < this.maxBtn1; ix++) {
			// Exactly three operation buttons are built from strStyle1 entries 1 to 3, with no
			// check for empty names.
			ObjBuuton1[ix] = new Button(dPanel.Pare.controls.strStyle1[ix+1]);
			add(ObjBuuton1[ix]);
			}
		for(Globali = 0; Globali < maxBtn1; Globali++) {
			myActionListener1[Globali] = new ActionListener() {
				int myNo = Globali;
				String myBtnLabel = ObjBuuton1[Globali].getLabel();
				public void actionPerformed(ActionEvent e) {
					setDrawMode1(myNo+1);
					myLabel.setText(myBtnLabel);
				}};
			ObjBuuton1[Globali].addActionListener(myActionListener1[Globali]);
		}
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent we) {
					// closing is ignored; the dialog stays open
				} } );
		pack();
	}
	/**
	 * n picks the shapes item and m indexes tblStyle for the mode. oprates and s_shapes go back to
	 * item 0.
	 */
	public void setDrawMode(int n,int m) {
		int ix;
		ix = dPanel.Pare.controls.tblStyle[m];
		dPanel.setDrawMode(ix);
		dPanel.Pare.controls.shapes.select(n);
		dPanel.Pare.controls.oprates.select(0);
		dPanel.Pare.controls.s_shapes.select(0);
	}

	/**
	 * n both indexes tblStyle1 and picks the oprates item, while shapes and s_shapes go back to
	 * item 0.
	 */
	public void setDrawMode1(int n) {
		int ix;
		ix = dPanel.Pare.controls.tblStyle1[n];
		dPanel.setDrawMode(ix);
		dPanel.Pare.controls.shapes.select(0);
		dPanel.Pare.controls.oprates.select(n);
		dPanel.Pare.controls.s_shapes.select(0);
	}

	public void myExit() {
		dispose();
	}

	public void itemStateChanged(ItemEvent ev) {
		if(ev.getSource() instanceof Checkbox) {
			;
		} else if (ev.getSource() instanceof Choice) {
			if(((String)ev.getItem()).equals("Graph")) {
				;
			}
		}
	}
}
