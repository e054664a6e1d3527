/*
 * Modeless dialog for the parameters of a STR connect step: link number, open or close, no-wait or
 * wait, and the next flow direction. The owner calls setValue2F to load stored values into the
 * controls. Apply and OK call setF2Value to copy the link index and flow state back, and OK,
 * Cancel or the close box only hide the window.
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

//--------------------------------------------
//  STR Connect Parameter
//--------------------------------------------
class DialogStrConnect extends Dialog {

public	int f_width = 300, f_height = 300;
Button myAPPLY, myOK, myCANCEL;

Choice chLink; 
public	int selLink = 0;
public	FlowCtl selFlow;
        Choice connectChoice;
        Choice actionChoice;

// Dialog Active (WindowActivated)
public  int DialogActive = 0;

// Constructor of Class
public DialogStrConnect(Frame f, DrawPanel dlp, String bar, int Language) {
	super(f, bar, false);
	Dimension fd = f.getSize(); 
	Point pos = f.getLocationOnScreen();
	// Puts the dialog's top-left corner at the centre of the owner frame; a frame at (100,50)
	// sized 800x600 places it at (500,350).
	setLocation(pos.x + fd.width/2, pos.y + fd.height/2);
	// Zero rows and two columns: rows grow as needed, and each label sits beside its control in
	// the same row.
	setLayout(new GridLayout(0,2));
	setResizable(true);
	setSize(f_width, f_height);

        //********* initial value *********
        chLink = new Choice();
        // The link list has 10 entries, or 70 when Stack32Support is nonzero; item i reads
        // "link-i", so the selected index is the link number itself.
        if(dlp.Pare.Stack32Support == 0) {
          for(int i=0;i<10;i++) {
            chLink.addItem("link-" + String.valueOf(i));
          }
        } else {
          for(int i=0;i<70;i++) {
            chLink.addItem("link-" + String.valueOf(i));
          }
        }

        add(new Label(DrawPanel.LINKNO[Language]));
        add(chLink);

	// Connect / Action
        add(new Label(DrawPanel.CONNECT[Language]));
        connectChoice = new Choice();
	connectChoice.addItem(DrawPanel.COPEN[Language]);
	connectChoice.addItem(DrawPanel.CCLOSE[Language]);
        add(connectChoice);
        add(new Label(DrawPanel.ACTION[Language]));
        actionChoice = new Choice();
        actionChoice.addItem(DrawPanel.NOWAIT[Language]);
        actionChoice.addItem(DrawPanel.WAIT[Language]);
        add(actionChoice);

        // Flow 
        selFlow = new FlowCtl();
        selFlow.FlowCtl_init(DrawPanel.S_DOWN[Language],DrawPanel.S_RIGHT[Language],DrawPanel.S_LEFT[Language],DrawPanel.S_UP[Language],DrawPanel.S_WAIT[Language]);
        add(new Label(DrawPanel.FLOW[Language]));
        add(selFlow.nextStep);
    
        // Button Location
        add(new Label(" "));
        add(myAPPLY = new Button(DrawPanel.APPLY[Language]));
        add(myOK = new Button(DrawPanel.OK[Language]));
        add(myCANCEL = new Button(DrawPanel.CANCEL[Language]));

        // APPLY button
        myAPPLY.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            setF2Value();
          }
        });

        // OK button
        myOK.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
	    setF2Value();
            myExit();
          }
        });

        // Cancel setting
        myCANCEL.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            myExit();
          }
        });

        // Window Close (Cancel button)
        addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e){
            myExit();
          }
          // DialogActive is 1 only while this window is the active one; the field is public so
          // callers can check it.
          public void windowActivated(WindowEvent e){
            DialogActive = 1;
          }
          public void windowDeactivated(WindowEvent e){
            DialogActive = 0;
          }
        });
        // pack sizes the window to its components' preferred sizes, replacing the 300x300 set
        // above.
        pack();
}

	
// Set Link Parameter
public void setValue2F() {
   // selLink must be below the list's item count; Choice.select throws IllegalArgumentException
   // for an out-of-range index, e.g. 40 when only 10 links are listed.
   chLink.select(selLink);
   selFlow.setValue2F();
}

public void setF2Value() {
   selLink = chLink.getSelectedIndex();
   selFlow.getStatFlowCtl();
}

/**
 * Hides rather than disposes, so the controls and stored fields keep their state until the next
 * show.
 */
public void myExit(){ setVisible(false); }
}
