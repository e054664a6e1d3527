/*
 * Modeless dialog for a STR read/write step: link number, read or write, a tag chosen through a
 * UsrStrValueCtl, and the next flow direction. setValue2F loads selLink and tagInOutID into the
 * two lists and has the tag and flow controls restore themselves. setF2Value, run by Apply and OK,
 * does the reverse. OK, Cancel and the close box hide the window without disposing it.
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
//  STR Read/Write Parameter
//--------------------------------------------
class DialogStrSet extends Dialog {

public	int f_width = 300, f_height = 300;
Button myAPPLY, myOK, myCANCEL;

public	UsrStrValueCtl selUsrValue;
Choice chLink; 
public	int selLink = 0;
public	FlowCtl selFlow;
Choice tagInOut;
/**
 * Index in tagInOut: 0 is the READ entry and 1 the WRITE entry, in the order they are added below.
 */
public	int tagInOutID = 0;

// Dialog Active (WindowActivated)
public  int DialogActive = 0;

// Constructor of Class
public DialogStrSet(Frame f, DrawPanel dlp, String bar, int Language) {
	super(f, bar, false);
	Dimension fd = f.getSize(); 
	Point pos = f.getLocationOnScreen();
	// The dialog's corner is set to the owner's centre, e.g. (500,350) for an 800x600 frame at
	// (100,50).
	setLocation(pos.x + fd.width/2, pos.y + fd.height/2);
	setLayout(new GridLayout(0,2));
	setResizable(true);
	setSize(f_width, f_height);

        //********* initial value *********
        chLink = new Choice();
        // 10 links, or 70 with Stack32Support nonzero; the index equals the link number.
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

	// input/output
        tagInOut = new Choice();
        tagInOut.addItem(DrawPanel.READ[Language]);
        tagInOut.addItem(DrawPanel.WRITE[Language]);
        add(new Label(DrawPanel.IO_READ_WRITE[Language]));
        add(tagInOut);

        // Tag NAME
        selUsrValue = new UsrStrValueCtl();
        // Unlike the fit and split dialogs, this tag selector gets UsrValueCtl_init and no
        // fixed-value entry, and it has no companion text field.
        selUsrValue.UsrValueCtl_init();
 	add(new Label(DrawPanel.TAGID[Language]));
        add(selUsrValue.UsrValue);
    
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
          public void windowActivated(WindowEvent e){
            DialogActive = 1;
          }
          public void windowDeactivated(WindowEvent e){
            DialogActive = 0;
          }
        });
        // pack overrides the 300x300 size with the components' preferred sizes.
        pack();
}

	
// Set Link Parameter
public void setValue2F() {
   chLink.select(selLink);
   selUsrValue.setValue2F();
   selFlow.setValue2F();
   // tagInOutID must be 0 or 1; any other value makes Choice.select throw
   // IllegalArgumentException.
   tagInOut.select(tagInOutID);
}

public void setF2Value() {
   selLink = chLink.getSelectedIndex();
   selUsrValue.getStatUsrValueCtl();
   selFlow.getStatFlowCtl();
   // Stores 0 for read or 1 for write.
   tagInOutID = tagInOut.getSelectedIndex();
}

public void myExit(){ setVisible(false); }

}
