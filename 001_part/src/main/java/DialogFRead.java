/*
 * Modeless AWT dialog that edits the settings of one read step: a log file, a record-number source
 * with a free-text field, a read-buffer target and the next-flow direction. The owner fills the
 * public fields and calls setValue2F to copy them into the widgets. Apply and OK call setF2Value
 * to copy the widgets back into the fields. OK and Cancel hide the dialog rather than dispose it,
 * so the same object and its values are reused the next time it is shown.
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

class DialogFRead extends Dialog {
    public int f_width = 300;
    public int f_height = 300;

    public LogFileCtl selLogFile;
    public UsrStrValueCtl selUsrStrValue;
    public UsrValueCtl selUsrValue;

    public FlowCtl selFlow;


    Button myAPPLY;
    Button myOK;
    Button myCANCEL;


    /**
     * Text of the record-number field, kept as the raw string typed with no numeric check; starts
     * as "0".
     */
    public String myTextStr="0";
    TextField myText;
    /**
     * 1 while this dialog is the active window, 0 otherwise; only the window listener below sets
     * it.
     */
    public int DialogActive=0;



    public DialogFRead(Frame f, DrawPanel pane, String title,int lang) {
      // false makes the dialog modeless, so the owner frame stays usable while it is open.
      super(f,title,false);


      Dimension         frameSize;
      Point             frLoc;

      frameSize = f.getSize();
      // getLocationOnScreen needs the owner frame to be showing. The dialog's top-left corner goes
      // to the frame's centre: a frame at (100,50) sized 800x600 puts it at (500,350).
      frLoc     = f.getLocationOnScreen();
      this.setLocation(frLoc.x+frameSize.width/2,frLoc.y+frameSize.height/2);

      // Two columns with as many rows as needed, so components must be added as label/control
      // pairs. A blank label fills the left cell wherever a control has no caption.
      setLayout(new GridLayout(0,2));
      setResizable(true);
      setSize(f_width,f_height);

      selLogFile=new LogFileCtl();
      selLogFile.LogFileCtl_init(0);
      this.add(new Label("LogFile"));
      this.add(selLogFile.selFile);

      this.add(new Label("RecNo"));
      selUsrValue =new UsrValueCtl();
      selUsrValue.UsrValue.addItem("Fix Value");
      selUsrValue.UsrValueCtl_DefSet();
      this.add(selUsrValue.UsrValue);
      this.add(new Label(" "));
      // Free-text record number; setValue2F makes it editable only when selUsrValue.UsrValueID is
      // 0.
      this.add((myText = new TextField()));

      this.add(new Label("ReadBuf"));

      selUsrStrValue =new UsrStrValueCtl();
      selUsrStrValue.UsrValueCtl_DefSet();
      this.add(selUsrStrValue.UsrValue);




      selFlow=new FlowCtl();
      selFlow.FlowCtl_init(DrawPanel.S_DOWN[lang],DrawPanel.S_RIGHT[lang],DrawPanel.S_LEFT[lang],DrawPanel.S_UP[lang],DrawPanel.S_WAIT[lang]);
      this.add(new Label(DrawPanel.FLOW[lang]));
      this.add(selFlow.nextStep);

      this.add(new Label(" "));
      this.add((myAPPLY  = new Button(DrawPanel.APPLY[lang])));
      this.add((myOK     = new Button(DrawPanel.OK[lang])));
      this.add((myCANCEL = new Button(DrawPanel.CANCEL [lang])));




      // Changing either choice first stores every widget into the fields and then writes them
      // back, so the text field's editable state follows the new selection at once. The store step
      // also commits any other unsaved edits in the dialog.
      selUsrStrValue.UsrValue.addItemListener(
          new ItemListener()
          {
              public void itemStateChanged(ItemEvent e)
              {
                   setF2Value();
                   setValue2F();
              }
          }
      );

      selUsrValue.UsrValue.addItemListener(
          new ItemListener()
          {
              public void itemStateChanged(ItemEvent e)
              {
                   setF2Value();
                   setValue2F();
              }
          }
      );

      myAPPLY.addActionListener(
          new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
    	          setF2Value();
              }
          }
      );


      // OK stores the widgets before hiding; Cancel only hides, so the fields keep their last
      // stored values.
      myOK.addActionListener(
          new ActionListener() {
              public void actionPerformed(ActionEvent e)
              {
    	          setF2Value();
                  myExit();
              }
          }
      );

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

      // pack() resizes the dialog to the grid's preferred size, replacing the f_width x f_height
      // size set above.
      pack();

    }

// ************************
// *  Set Value to Dialog  *
// ************************
    public void setValue2F() {
      // Copies the stored fields into the widgets; call it after changing the public fields and
      // before showing the dialog.
      selFlow.setValue2F();
      selUsrStrValue.setValue2F();
      selLogFile.setValue2F();
      selUsrValue.setValue2F();
      this.myText.setText(this.myTextStr);
      // UsrValueID 0 lets the user type a record number; any other value locks the field to its
      // shown text.
      if(selUsrValue.UsrValueID==0) myText.setEditable(true);
      else              myText.setEditable(false);
    }
// **********************
// *  Get Dialog Value  *
// **********************
    public void setF2Value() {
      selFlow.getStatFlowCtl();
      selUsrStrValue.getStatUsrValueCtl();
      selUsrValue.getStatUsrValueCtl();
      selLogFile.getStatLogFileCtl();
      // Each control's state is read into its holder first, then the record text is taken as
      // typed, even if it is empty.
      myTextStr=myText.getText();
    }
// *******************
// *  Program Exit   *
// *******************
    public void myExit() {
      this.setVisible(false);
    }

}
