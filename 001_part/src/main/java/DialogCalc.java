/*
 * Builds a modeless four-column dialog for one calculation step: three value selectors, an
 * operator choice and a flow direction. setValue2F pushes the stored state into the widgets: the
 * selectors' own state, myMethodID and selFlow's. setF2Value reads it back. Apply reads without
 * closing and OK reads and then hides. Cancel or the close box hides without reading, so the
 * stored values stay as they were. DialogActive is 1 while the window has focus.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//
//		PALCalc Dialog
//
//		note:
//			 PALCalc  2F Setting 
//
//
class DialogCalc extends Dialog {

	public int f_width = 300;
	public int f_height = 300;


	Choice myMethod;					//Edit Method
	public int myMethodID = 0;
	Button    myAPPLY, myOK, myCANCEL;
	public UsrValueCtl selUsrValue[] = new UsrValueCtl[3];	//selectable TAG
    public FlowCtl  selFlow;								//Flow Control
	public int	DialogActive = 0;


	public DialogCalc(Frame frame, DrawPanel tg, String ttl, int lng) {
		super(frame, ttl, false);
		Dimension d = frame.getSize();
		Point p = frame.getLocationOnScreen();
    	this.setLocation(p.x + d.width/2, p.y + d.height/2);
		// Four cells per row: the header labels first, then selUsrValue[0], selUsrValue[1], the
		// operator and selUsrValue[2] beneath them.
		setLayout(new GridLayout(0,4));
		setResizable(true);

		setSize(f_width, f_height);

		//User Value and Methods
		for (int i = 0;i< 3;i++){	//selectable TAG
			selUsrValue[i] = new UsrValueCtl();
			selUsrValue[i].UsrValueCtl_init();
		}

		add(new Label(DrawPanel.TARGET_VALUE[lng]));	//TAG line
		add(new Label(DrawPanel.VALUE[lng]+"1"));
		add(new Label("(+-*/%)"));
		add(new Label(DrawPanel.VALUE[lng]+"2"));
		add(selUsrValue[0].UsrValue);
		add(selUsrValue[1].UsrValue);
		// myMethodID is the list position; for example, 3 is / and 9 is XOR.
		myMethod = new Choice();					// method edit
		myMethod.addItem("+");
		myMethod.addItem("-");
		myMethod.addItem("*");
		myMethod.addItem("/");
		myMethod.addItem("%");
		myMethod.addItem("AND");
		myMethod.addItem("OR");
		myMethod.addItem("NAND");
		myMethod.addItem("NOR");
		myMethod.addItem("XOR");
		add(myMethod);
		add(selUsrValue[2].UsrValue);

		//Flow Edit
		selFlow  = new FlowCtl();
		selFlow.FlowCtl_init(DrawPanel.S_DOWN[lng], DrawPanel.S_RIGHT[lng],DrawPanel.S_LEFT[lng],
			DrawPanel.S_UP[lng],DrawPanel.S_WAIT[lng]);
		add(new Label(DrawPanel.FLOW[lng]));
		add(selFlow.nextStep);
		// The blank labels fill the row so the buttons begin a new one.
		add(new Label(" "));
		add(new Label(" "));

		add(myAPPLY  = new Button(DrawPanel.APPLY[lng]));
		myAPPLY.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				setF2Value();
			}
		});
		add(myOK  = new Button(DrawPanel.OK[lng]));	//OK button
		myOK.addActionListener(new ActionListener() {	
			public void actionPerformed(ActionEvent evt) {
				setF2Value();
				myExit();
			}
		});
		add(myCANCEL  = new Button(DrawPanel.CANCEL[lng]));	//CANCEL button
		myCANCEL.addActionListener(new ActionListener() {	
			public void actionPerformed(ActionEvent evt) {
				// The widgets keep any unsaved edits until setValue2F is called again.
				myExit();	
			}
		});

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {		//Close button (x button)
				myExit();	
			}
			public void windowActivated(WindowEvent evt) {		//Window gets focus
				DialogActive = 1;
			}
			public void windowDeactivated(WindowEvent evt) {		//Window Out of focus
				DialogActive = 0;
			}
		});
		
		// pack() replaces the f_width by f_height size with the components' preferred size.
		pack();
	}


	public void setValue2F(){				//Set Vla to Field 
		for (int i = 0;i < 3;i++)
			selUsrValue[i].setValue2F();	//selectable TAG
		myMethod.select(myMethodID);		//Edit method
		selFlow.setValue2F();				//Flow Ln line
	}
	public void setF2Value(){
		for (int i = 0;i < 3;i++)
			selUsrValue[i].getStatUsrValueCtl();
		myMethodID = myMethod.getSelectedIndex();
		selFlow.getStatFlowCtl();
	}
    public void myExit(){		//End Process
		setVisible(false);
    }
}
