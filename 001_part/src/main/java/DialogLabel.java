/*
 * Modeless AWT dialog that gives a step one of twenty labels and a next-flow direction. The label
 * is kept as an index in UsrLabelID, while the flow state stays in the FlowCtl holder. setValue2F
 * writes both into the widgets, and setF2Value, run by Apply and OK, reads them back. The names
 * match the first twenty entries of the jump dialog's list, so a label and a jump to it share the
 * same index.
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

class DialogLabel extends Dialog    {
    public int f_width = 300;
    public int f_height = 300;

    Button myAPPLY;
    Button myOK;
    Button myCANCEL;

    Choice UsrLabel;
    /**
     * Ranges over 0..19; index n is the entry named LAB plus n as two digits, so 5 is LAB05.
     */
    public int UsrLabelID=0;
    public FlowCtl selFlow;

    /**
     * 1 while this dialog is the active window, 0 otherwise.
     */
    public int DialogActive=0;

    public DialogLabel(Frame f, DrawPanel pane, String title,int lang) {
      super(f,title,false);


      Dimension         frameSize;
      Point             frLoc;

      frameSize = f.getSize();
      frLoc     = f.getLocationOnScreen();
      // Needs the owner frame to be showing on screen; the dialog's corner goes to the frame's
      // centre.
      this.setLocation(frLoc.x+frameSize.width/2,frLoc.y+frameSize.height/2);

      setLayout(new GridLayout(0,2));
      setResizable(true);
      setSize(f_width,f_height);


      UsrLabel=new Choice();
      // Exactly twenty entries, with no return item.
      for(int i=0;i<20;i++) UsrLabel.addItem("LAB"+String.valueOf(i/10)+String.valueOf(i%10));

      this.add(new Label(DrawPanel.LABEL[lang]));
      this.add(UsrLabel);


      selFlow=new FlowCtl();
      selFlow.FlowCtl_init(DrawPanel.S_DOWN[lang],DrawPanel.S_RIGHT[lang],DrawPanel.S_LEFT[lang],DrawPanel.S_UP[lang],DrawPanel.S_WAIT[lang]);
      this.add(new Label(DrawPanel.FLOW[lang]));
      this.add(selFlow.nextStep);

      this.add(new Label(" "));
      this.add((myAPPLY  = new Button(DrawPanel.APPLY[lang])));
      this.add((myOK     = new Button(DrawPanel.OK[lang])));
      this.add((myCANCEL = new Button(DrawPanel.CANCEL [lang])));



      myAPPLY.addActionListener(
          new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
    	          setF2Value();
              }
          }
      );

      myOK.addActionListener(
          new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
    	          setF2Value();
                  myExit();
              }
          }
      );

      // Cancel hides without reading the widgets, leaving UsrLabelID and the flow state as last
      // stored.
      myCANCEL.addActionListener(
          new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
                  myExit();
              }
          }
      );
      addWindowListener(
      		new WindowAdapter() {
          		public void windowClosing(WindowEvent e) {
          			myExit();
          		}
          		public void windowActivated(WindowEvent e) {
                  	DialogActive=1;
                }
          		public void windowDeactivated(WindowEvent e) {
                  	DialogActive=0;
                }
            }
      );
      // pack() replaces the f_width x f_height size with the grid's preferred size.
      pack();

    }

// ************************
// *  Set Value to Dialog  *
// ************************
    public void setValue2F() {
      // Throws IllegalArgumentException if UsrLabelID is outside 0..19.
      UsrLabel.select(UsrLabelID);
      selFlow.setValue2F();
    }
// ************************
// *  Get Value from Dialog  *
// ************************
    public void setF2Value() {
      UsrLabelID=UsrLabel.getSelectedIndex();
      selFlow.getStatFlowCtl();
    }
// *******************
// *  Program Exit   *
// *******************
    public void myExit() {
      this.setVisible(false);
    }
}
