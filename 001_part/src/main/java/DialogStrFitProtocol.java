/*
 * Modeless dialog for a STR fit-command step: link number, address, read or write, size, buffer
 * and next flow direction. Address, size and buffer each pair a selector with a text field below
 * it. The field is editable only while the selector's UsrValueID is 0; item listeners apply that
 * rule as the user picks, and setValue2F applies it again after restoring stored state.
 * setF2Value, run by Apply and OK, stores the link index in selLink and has each selector and the
 * flow control record its current choice.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//--------------------------------------------
//  STR Fit command Parameter
//--------------------------------------------
class DialogStrFitProtocol extends Dialog {

public	int f_width = 300, f_height = 300;
Button myAPPLY, myOK, myCANCEL;

Choice chLink; 
public	int selLink = 0;
public	FlowCtl selFlow;
UsrValueCtl selAddress;
TextField   addressValue;
        Choice rwChoice;
UsrValueCtl selSize;
TextField   sizeValue;
UsrStrValueCtl selBuffer;
TextField   bufferValue;

// Dialog Active (WindowActivated)
public  int DialogActive = 0;

// Constructor of Class
public DialogStrFitProtocol(Frame f, DrawPanel dlp, String bar, int Language) {
	super(f, bar, false);
	Dimension fd = f.getSize(); 
	Point pos = f.getLocationOnScreen();
	// Top-left corner goes to the owner frame's centre, e.g. (500,350) for an 800x600 frame at
	// (100,50).
	setLocation(pos.x + fd.width/2, pos.y + fd.height/2);
	setLayout(new GridLayout(0,2));
	setResizable(true);
	setSize(f_width, f_height);

        //********* initial value *********
        chLink = new Choice();
        // 10 links, or 70 when Stack32Support is nonzero; the index of "link-i" is i.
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

        // Address(ref.)
        add(new Label(DrawPanel.ADDRESS[Language]));
        selAddress = new UsrValueCtl();
        selAddress.UsrValue.addItem(DrawPanel.FIX_VALUE[Language]);
        selAddress.UsrValueCtl_DefSet();
        add(selAddress.UsrValue);
        selAddress.UsrValue.addItemListener(new ItemListener() {
             public void itemStateChanged(ItemEvent e) {
               // The selector state is refreshed first, so UsrValueID reflects the new pick before
               // deciding whether the address text may be typed into.
               selAddress.getStatUsrValueCtl();
               if(selAddress.UsrValueID == 0) {
                 // addressValue is assigned only further down, but this listener runs on user
                 // events after construction, when the field already exists.
                 addressValue.setEditable(true);
               } else {
                 addressValue.setEditable(false);
               }
             }
           });
        // Address(fix)
        add(new Label(" "));
        addressValue = new TextField("");
        add(addressValue);

        // Read/Write
        add(new Label(DrawPanel.FIT_READ_WRITE[Language]));
        rwChoice = new Choice();
        rwChoice.addItem(DrawPanel.FIT_READ[Language]);
        rwChoice.addItem(DrawPanel.FIT_WRITE[Language]);
        add(rwChoice);

        // Size(ref.)
        add(new Label(DrawPanel.SIZE[Language]));
        selSize = new UsrValueCtl();
        selSize.UsrValue.addItem(DrawPanel.FIX_VALUE[Language]);
        selSize.UsrValueCtl_DefSet();
        add(selSize.UsrValue);
        selSize.UsrValue.addItemListener(new ItemListener() {
             public void itemStateChanged(ItemEvent e) {
               selSize.getStatUsrValueCtl();
               // Same rule as the address: ID 0 unlocks the size text, and any other ID locks it.
               if(selSize.UsrValueID == 0) {
                 sizeValue.setEditable(true);
               } else {
                 sizeValue.setEditable(false);
               }
             }
           });
        // Size(fix)
        add(new Label(" "));
        sizeValue = new TextField("");
        add(sizeValue);

        // Buffer(ref.)
        add(new Label(DrawPanel.BUFFER[Language]));
        selBuffer = new UsrStrValueCtl();
        selBuffer.UsrValue.addItem(DrawPanel.FIX_VALUE[Language]);
        selBuffer.UsrValueCtl_DefSet();
        add(selBuffer.UsrValue);
        selBuffer.UsrValue.addItemListener(new ItemListener() {
             public void itemStateChanged(ItemEvent e) {
               selBuffer.getStatUsrValueCtl();
               // The buffer uses UsrStrValueCtl but follows the same rule: its text field is
               // editable only for ID 0.
               if(selBuffer.UsrValueID == 0) {
                 bufferValue.setEditable(true);
               } else {
                 bufferValue.setEditable(false);
               }
             }
           });
        // Buffer(fix)
        add(new Label(" "));
        bufferValue = new TextField("");
        add(bufferValue);

        // Flow D/E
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
        // pack resizes the window to its components' preferred sizes, so the 300x300 set earlier
        // does not persist.
        pack();
}

	
// Set Link Parameter
public void setValue2F() {
   // selLink must be below the item count (10 or 70), or Choice.select throws
   // IllegalArgumentException.
   chLink.select(selLink);
   selAddress.setValue2F();
   selSize.setValue2F();
   selBuffer.setValue2F();
   selFlow.setValue2F();
   // The editable rule is re-applied here because the item listeners fire only on user picks, not
   // on state restored from code.
   if(selAddress.UsrValueID == 0) {
     addressValue.setEditable(true);
   } else {
     addressValue.setEditable(false);
   }
   if(selSize.UsrValueID == 0) {
     sizeValue.setEditable(true);
   } else {
     sizeValue.setEditable(false);
   }
   if(selBuffer.UsrValueID == 0) {
     bufferValue.setEditable(true);
   } else {
     bufferValue.setEditable(false);
   }
}

public void setF2Value() {
   // Only the link index is stored in this class; the selectors and the flow control keep their
   // own state through their get calls.
   selLink = chLink.getSelectedIndex();
   selAddress.getStatUsrValueCtl();
   selSize.getStatUsrValueCtl();
   selBuffer.getStatUsrValueCtl();
   selFlow.getStatFlowCtl();
}

/**
 * Hides only; the stored state stays for the next setValue2F.
 */
public void myExit(){ setVisible(false); }
}
