/*
 * Modeless AWT dialog for an FTP step: one of ten numbered server slots, a log file, a wait mode
 * and the next flow. Stored state lives in the public fields. setValue2F copies it into the
 * widgets, and setF2Value, run by Apply and OK, copies it back. The server and the wait mode are
 * kept as list indexes, so they depend on the order in which items are added.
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

class DialogFtp extends Dialog   {
    public int f_width = 300;
    public int f_height = 300;

    /**
     * Index of the chosen server slot, 0 to 9; as an int field it starts at 0.
     */
    public int selFtpSvID;
    Choice selFtpSv;
    public LogFileCtl selLogFile;

    public FlowCtl selFlow;

    Choice selWait;
    /**
     * 0 for NoWait, 1 for Wait, following the addItem order below.
     */
    public int selWaitID=0;

    Button myAPPLY;
    Button myOK;
    Button myCANCEL;

    /**
     * 1 while this dialog is the active window, 0 otherwise.
     */
    public int DialogActive=0;

    public DialogFtp(Frame f, DrawPanel pane, String title,int lang) {
      super(f,title,false);


      Dimension         frameSize;
      Point             frLoc;

      frameSize = f.getSize();
      frLoc     = f.getLocationOnScreen();
      // Puts the top-left corner at the centre of the owner frame, which must be showing on
      // screen.
      this.setLocation(frLoc.x+frameSize.width/2,frLoc.y+frameSize.height/2);

      setLayout(new GridLayout(0,2));
      setResizable(true);
      setSize(f_width,f_height);

      selFtpSv=new Choice();
      // Builds two-digit names from tens and units: i=7 gives "Srv07". The list runs from Srv00 to
      // Srv09, so each index equals the number in its name.
      for(int i=0;i<10;i++) selFtpSv.addItem("Srv"+String.valueOf(i/10)+String.valueOf(i%10));
      this.add(new Label("FtpServer"));
      this.add(selFtpSv);

      selLogFile=new LogFileCtl();
      selLogFile.LogFileCtl_init(0);
      this.add(new Label("LogFile"));
      this.add(selLogFile.selFile);


      this.selWait=new Choice();
      this.selWait.addItem("NoWait");
      this.selWait.addItem("Wait");
      // The wait choice sits under the "Action" caption.
      this.add(new Label("Action"));
      this.add(selWait);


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

      // Cancel hides without reading the widgets, so both index fields keep their last stored
      // values.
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
      // Resizes to the grid's preferred size after all rows have been added.
      pack();

    }

// ************************
// *  Set Value to Dialog  *
// ************************
    public void setValue2F() {
      selFlow.setValue2F();
      selLogFile.setValue2F();
      // select throws IllegalArgumentException for an index outside the list, so selFtpSvID must
      // stay within 0..9 and selWaitID within 0..1.
      selFtpSv.select(selFtpSvID);
      selWait.select(selWaitID);
    }
// ************************
// *  Get Value from Dialog  *
// ************************
    public void setF2Value() {
      selFlow.getStatFlowCtl();
      selLogFile.getStatLogFileCtl();

      // Only indexes are stored; a server name can be rebuilt as "Srv" plus the two-digit index.
      selFtpSvID=selFtpSv.getSelectedIndex();
      selWaitID=selWait.getSelectedIndex();
    }
// *******************
// *  Program Exit   *
// *******************
    public void myExit() {
      this.setVisible(false);
    }
}
