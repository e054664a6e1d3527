/*
 * Modeless AWT dialog that picks a jump target: one of twenty labels or a return entry. Only the
 * chosen index is kept, in UsrJmpID. setValue2F selects that index in the list, and setF2Value,
 * run by Apply and OK, reads it back. There is no next-flow control here.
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

class DialogJump extends Dialog  {
    public int f_width = 300;
    public int f_height = 300;

    Button myAPPLY;
    Button myOK;
    Button myCANCEL;

    Choice UsrJmp;
    /**
     * Indexes 0..19 are LAB00..LAB19; index 20 is the return entry.
     */
    public int UsrJmpID=0;

    /**
     * 1 while this dialog is the active window, 0 otherwise.
     */
    public int DialogActive=0;

    public DialogJump(Frame f, DrawPanel pane, String title,int lang) {
      super(f,title,false);


      Dimension         frameSize;
      Point             frLoc;

      frameSize = f.getSize();
      frLoc     = f.getLocationOnScreen();
      // Puts the top-left corner at the centre of the owner frame, which must be showing.
      this.setLocation(frLoc.x+frameSize.width/2,frLoc.y+frameSize.height/2);

      // Rows are filled in pairs: caption and list, then a blank cell beside Apply, then OK and
      // Cancel.
      setLayout(new GridLayout(0,2));
      setResizable(true);
      setSize(f_width,f_height);


      UsrJmp=new Choice();
      // Two-digit names from tens and units: i=13 gives "LAB13".
      for(int i=0;i<20;i++) UsrJmp.addItem("LAB"+String.valueOf(i/10)+String.valueOf(i%10));
      // Added after the loop of exactly twenty, so it lands at index 20.
      UsrJmp.addItem(DrawPanel.RETURN[lang]);

      this.add(new Label(DrawPanel.JUMP[lang]));
      this.add(UsrJmp);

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

      // Cancel hides without reading the list, so UsrJmpID keeps its last stored value.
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
      pack();

    }

// ************************
// *  Set Value to Dialog  *
// ************************
    public void setValue2F() {
      // Throws IllegalArgumentException if UsrJmpID is outside 0..20.
      UsrJmp.select(UsrJmpID);
    }
// ************************
// *  Get Value from Dialog  *
// ************************
    public void setF2Value() {
      UsrJmpID=UsrJmp.getSelectedIndex();
    }
// *******************
// *  Program Exit   *
// *******************
    public void myExit() {
      this.setVisible(false);
    }
}
