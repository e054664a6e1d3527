/*
 * Modeless dialog for a STR split step, laid out as a five-column table: target, base string,
 * split character, offset and count. Base, split char, offset and count each have a selector plus
 * a text field in the row below, editable only while that selector's UsrValueID is 0; the target
 * has a selector only. setF2Value reads the selectors, the text fields and the flow control into
 * fields, turning offset and count into integer strings. setValue2F writes them back and redoes
 * the editable rule, and any selector change runs both, in that order.
 */
import java.awt.Button;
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
//  STR Split Parameter
//--------------------------------------------
class DialogStrSplit extends Dialog {

public  int f_width = 300, f_height = 300;
Button myAPPLY, myOK, myCANCEL;

// 0 : target string(ref.)
// 1 : Base string(ref.)
// 2 : Split char(ref.)
public	UsrStrValueCtl[] selUsrStrValue = new UsrStrValueCtl[3];
// 0 : Offset
// 1 : Count
public	UsrValueCtl[] selOptValue = new UsrValueCtl[2];
// 0 : Value of Base string
// 1 : Value of Split char
// 2 : Value of Offset
// 3 : Value of Count
public	TextField[] myTxtF = new TextField [4];
/**
 * Holds the last applied text of each field, with the same indexes as myTxtF; after setF2Value the
 * offset and count entries always hold a parsed integer.
 */
public	String[] myTxtStr  = new String [4];
public	FlowCtl selFlow;

// Dialog Active (WindowActivated)
public	int DialogActive = 0;

// Constructor of Class
public DialogStrSplit(Frame f, DrawPanel dlp, String bar, int Language) {
	super(f, bar, false);
	Dimension fd = f.getSize(); 
	Point pos = f.getLocationOnScreen();
	setLocation(pos.x + fd.width/2, pos.y + fd.height/2);
	// Five columns: row one holds the labels, row two the selectors, and row three a blank cell
	// followed by the four text fields, so myTxtF[k] sits under column k+1.
	setLayout(new GridLayout(0,5));
	setResizable(true);
	setSize(f_width, f_height);
 
        //********* initial value *********
        for(int i=0;i<3;i++) {
          selUsrStrValue[i] = new UsrStrValueCtl();
          // The target (index 0) gets UsrValueCtl_init and no fixed-value entry; indexes 1 and 2
          // get the FIX_VALUE item, like the numeric selectors.
          if(i == 0) {
            selUsrStrValue[i].UsrValueCtl_init();
          } else {
            selUsrStrValue[i].UsrValue.addItem(DrawPanel.FIX_VALUE[Language]); 
            selUsrStrValue[i].UsrValueCtl_DefSet();
          }
        }
        for(int i=0;i<2;i++) {
          selOptValue[i] = new UsrValueCtl();
          selOptValue[i].UsrValue.addItem(DrawPanel.FIX_VALUE[Language]); 
          selOptValue[i].UsrValueCtl_DefSet();
        }
        for(int i=0;i<4;i++) {
          myTxtF[i] = new TextField();
          myTxtStr[i] = new String("");
        }

        // Label
        add( new Label(DrawPanel.TARGET_STR[Language]));
        add( new Label(DrawPanel.BASE_STR[Language]));
        add( new Label(DrawPanel.SPLIT_CHAR[Language]));
        add( new Label(DrawPanel.OFFSET[Language]));
        add( new Label(DrawPanel.COUNT[Language]));
        add( selUsrStrValue[0].UsrValue );
        add( selUsrStrValue[1].UsrValue );
        add( selUsrStrValue[2].UsrValue );
        add( selOptValue[0].UsrValue );
        add( selOptValue[1].UsrValue );
        add( new Label(" "));
        for(int i=0;i<4;i++) { add(myTxtF[i]); }
        // Flow 
        selFlow = new FlowCtl();
        selFlow.FlowCtl_init(DrawPanel.S_DOWN[Language],DrawPanel.S_RIGHT[Language],DrawPanel.S_LEFT[Language],DrawPanel.S_UP[Language],DrawPanel.S_WAIT[Language]);
        add(new Label(DrawPanel.FLOW[Language]));
        add(selFlow.nextStep);
    
        // Button Location
        add(new Label(" "));
        add(new Label(" "));
        add(new Label(" "));
        add(new Label(" "));
        add(new Label(" "));
        add(myAPPLY = new Button(DrawPanel.APPLY[Language]));
        add(myOK = new Button(DrawPanel.OK[Language]));
        add(myCANCEL = new Button(DrawPanel.CANCEL[Language]));

	// Base/SplitChar/Offset/Count
        for(int i=1;i<3;i++) {
          selUsrStrValue[i].UsrValue.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
              // Storing and then redrawing makes the text field's editability follow the new pick;
              // it also commits the field text and normalises offset or count, e.g. "abc" typed in
              // offset becomes "0".
              setF2Value();
              setValue2F();
	    }
          });
        }
        for(int i=0;i<2;i++) {
          selOptValue[i].UsrValue.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
              setF2Value();
              setValue2F();
	    }
          });
        }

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
        pack();
}

	
// Set Link Parameter
public void setValue2F() {
   for(int i=0;i<3;i++) {
     selUsrStrValue[i].setValue2F();
   }
   for(int i=0;i<2;i++) {
     selOptValue[i].setValue2F();
   }
   for(int i=0;i<4;i++) {
     myTxtF[i].setText(myTxtStr[i]);
   }
   selFlow.setValue2F();
   //-- selected --
   for(int i=1;i<3;i++) {
     // String selector i (1 or 2) controls text field i-1: the base string uses field 0 and the
     // split char uses field 1.
     if(selUsrStrValue[i].UsrValueID == 0) {
       myTxtF[i-1].setEditable(true);
     } else {
       myTxtF[i-1].setEditable(false);
     }
   }
   for(int i=0;i<2;i++) {
     if(selOptValue[i].UsrValueID == 0) {
       // Numeric selector i (0 or 1) controls field i+2: offset uses field 2 and count uses field
       // 3.
       myTxtF[i+2].setEditable(true);
     } else {
       myTxtF[i+2].setEditable(false);
     }
   }
}

public void setF2Value() {
   for(int i=0;i<3;i++) {
     selUsrStrValue[i].getStatUsrValueCtl();
   }
   for(int i=0;i<2;i++) {
     selOptValue[i].getStatUsrValueCtl();
   }
   for(int i=0;i<4;i++) {
     myTxtStr[i] = myTxtF[i].getText();
   }
   // Only offset (2) and count (3) are parsed. Text that is not an int, including empty text,
   // surrounding spaces or values past the int range, becomes 0, and "007" becomes "7".
   for(int i=2;i<4;i++) {
     int mm = 0;
     try { mm = Integer.parseInt(myTxtStr[i]);
     } catch (NumberFormatException ex) { mm = 0; }
     myTxtStr[i] = Integer.toString(mm);
   }
   selFlow.getStatFlowCtl();
}

/**
 * Hides without disposing, so myTxtStr and the selectors keep their state.
 */
public void myExit(){ setVisible(false); }
}
