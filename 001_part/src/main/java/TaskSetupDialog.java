/*
 * Shows a non-modal two-column dialog whose two Choices edit two stored task-mode bytes: run mode
 * (serial or parallel) and device I/O (per unit or per channel). NowStatGet reads both bytes into
 * TaskMode through target.Pare.someByteGet and selects the matching items. OK runs ApplySet, which
 * writes the selections back through someByteSet, and then hides the dialog; Cancel and the close
 * box only hide it. The constructor does not call NowStatGet, so the Choices show their first
 * items until a caller does.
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

/************************/
/* dialog of Task */
/************************/
class TaskSetupDialog extends Dialog {
    DrawPanel target;
    Button okBtn;
    Button cnBtn;
    public  byte[]  TaskMode = new byte[2];
    Choice[] SelMode = new Choice[2];
    Frame frame;
    boolean OKCANCEL;

    // == init ==
    public TaskSetupDialog(Frame frame, DrawPanel target, String title, int lang) {
        super(frame, title, false);
        this.target = target;

        Dimension d0 = frame.getSize();
        Point p = frame.getLocationOnScreen();
        this.setLocation(p.x + d0.width / 2,     
                            p.y + d0.height / 2);

        // Zero rows with two columns fills cells left to right, so each label sits beside its
        // Choice and OK sits beside Cancel.
        this.setLayout(new GridLayout(0,2)); 
        this.setSize(200,400);
        this.setResizable(true);

        Label label;
        label = new Label(DrawPanel.TASK_CONFIG[lang]);
        this.add(label);
        this.add(new Label(" "));

        label = new Label(DrawPanel.TASK_RUN[lang]);
        this.add(label);
        SelMode[0] = new Choice();
        SelMode[0].addItem(DrawPanel.SERIAL[lang]);
        SelMode[0].addItem(DrawPanel.PARALLEL[lang]);
        this.add(SelMode[0]);

        label = new Label(DrawPanel.DEVICE_IO[lang]);
        this.add(label);
        SelMode[1] = new Choice();
        SelMode[1].addItem(DrawPanel.IN_UNIT[lang]);
        SelMode[1].addItem(DrawPanel.IN_CHANNEL[lang]);
        this.add(SelMode[1]);

        okBtn = new Button(DrawPanel.OK[lang]);
        this.add(okBtn);
        cnBtn = new Button(DrawPanel.CANCEL[lang]);
        this.add(cnBtn);

        // OK Button
        okBtn.addActionListener(new ActionListener() {
            public void  actionPerformed(ActionEvent e){
                OKCANCEL = true;
                // The bytes are written before the dialog is hidden, so they are stored by the
                // time it disappears.
                ApplySet();
                myExit();
            }
        });

        // CANCEL Button
        cnBtn.addActionListener(new ActionListener() {
            public void  actionPerformed(ActionEvent e){
                OKCANCEL = false;
                myExit();
            }
        });
        // dialog close box process
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e) {
                OKCANCEL = false;
                myExit();
            }
        });
        pack();
    }

    //============================
    // close Dialog
    //============================
    public void myExit() {
        setVisible(false);
    }

    //============================
    // Get now status
    //============================
    public void NowStatGet() {
        target.Pare.someByteGet(82,0,TaskMode,2);
        for (int i = 0; i < 2; i++) {
            // Only the character '0' maps to the first item; any other byte, not just '1', selects
            // the second.
            if (TaskMode[i] == 48) {     //'0'
                SelMode[i].select(0);
            }
            else {
                SelMode[i].select(1);
            }
        }
    }

    //============================
    // apply set
    //============================
    void ApplySet() {
        for (int i = 0; i < 2; i++) {
            // Index 0 is stored as '0' and index 1 as '1', the inverse of NowStatGet, so a read
            // followed by OK leaves a '0' or '1' byte unchanged.
            if (SelMode[i].getSelectedIndex() != 0) {
                TaskMode[i] = 49;           // '1'
            }
            else {
                TaskMode[i] = 48;           // '0'
            }
        }
        target.Pare.someByteSet(82,0,TaskMode,2);
    }
}
