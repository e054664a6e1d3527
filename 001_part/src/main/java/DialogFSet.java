/*
 * Modeless AWT dialog for a set step: choose a target tag, type a value and pick the next flow.
 * setValue2F pushes the stored tag, flow and mySetValue into the widgets. Apply and OK pull them
 * back through setF2Value, which turns the typed value into float text. OK and Cancel only hide
 * the dialog, so its fields survive between uses.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogFSet extends Dialog  {
    public int f_width = 300;
    public int f_height = 300;


    /**
     * Value to set; after setF2Value it holds the string form of a float. Starts as "1".
     */
    public String mySetValue="1";

    TextField    myTxt0;

    Button myAPPLY;
    Button myOK;
    Button myCANCEL;

    public UsrValueCtl selUsrValue;

    public FlowCtl selFlow;

    /**
     * 1 while this dialog is the active window, 0 otherwise.
     */
    public int DialogActive=0;

    public DialogFSet(Frame f, DrawPanel pane, String title,int lang) {
      super(f,title,false);


      Dimension         frameSize;
      Point             frLoc;

      frameSize = f.getSize();
      frLoc     = f.getLocationOnScreen();
      // Puts the top-left corner at the owner's centre; the owner frame must be showing for
      // getLocationOnScreen.
      this.setLocation(frLoc.x+frameSize.width/2,frLoc.y+frameSize.height/2);

      // Two-column grid: components go in as label/control pairs. A blank label sits before Apply,
      // so OK and Cancel share the last row.
      setLayout(new GridLayout(0,2));
      setResizable(true);
      setSize(f_width,f_height);

      selUsrValue=new UsrValueCtl();
      selUsrValue.UsrValueCtl_init();
      this.add(new Label("TargetTag"));
      this.add(selUsrValue.UsrValue);

      this.add(new Label("SetValue"));
      this.add((myTxt0=new TextField()));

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

      // Cancel hides without reading the widgets, so edits made since the last Apply never reach
      // the fields.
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
      // Sizes the dialog to the grid's preferred size, overriding the earlier setSize.
      pack();

    }

// ************************
// *  Set Value to Dialog  *
// ************************
    public void setValue2F() {
      selUsrValue.setValue2F();
      selFlow.setValue2F();
      myTxt0.setText(mySetValue);
    }
// ************************
// *  Get Value from Dialog  *
// ************************
    public void setF2Value() {
      selFlow.getStatFlowCtl();
      selUsrValue.getStatUsrValueCtl();
      mySetValue=myTxt0.getText();
      // An empty field becomes "0" before parsing.
      if(mySetValue.length() < 1)   mySetValue="0";
      //数値でない入力は0として扱う
      try {
        // Float.valueOf trims surrounding blanks, and toString gives canonical float text. "12"
        // becomes "12.0" and " 3.5 " becomes "3.5". "abc" throws and drops into the catch, giving
        // "0.0".
        mySetValue=Float.valueOf(mySetValue).toString();
      } catch (NumberFormatException e) {
        mySetValue=Float.valueOf("0").toString();
      }
    }
// *******************
// *  Program Exit   *
// *******************
    public void myExit() {
      this.setVisible(false);
    }
}
