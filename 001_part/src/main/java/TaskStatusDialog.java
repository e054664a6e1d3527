/*
 * Shows a non-modal seven-column table with one row per task. Each row holds a name label and the
 * six widgets of a TaskStatus: position, module type, scan time, state, and Start and Stop
 * buttons. Start and Stop pass their row index to target.Pare.taskStatusSet with command 1 or 0.
 * setStatus fills one row from an eight-byte record, and myExit clears Active as it hides the
 * dialog.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/************************/
/* dialog of Task Status */
/************************/
class TaskStatusDialog extends Dialog {
    DrawPanel target;
    Button cnBtn;
    TextField FileName;
    String FileNameStr;
    Choice  SelFile;
    boolean OKCANCEL;
    boolean Active =true;
    int     wkI;
    TaskStatus[]  taskStatus = new TaskStatus[20];

    // == init ==
    public TaskStatusDialog(Frame frame, DrawPanel target, String title, int lang) {
        super(frame, title, false);
        this.target = target;

        Dimension d0 = frame.getSize();
        Point p = frame.getLocationOnScreen();
        this.setLocation(p.x + d0.width / 2,     
                            p.y + d0.height / 2);

        // Seven columns match one name label plus the six TaskStatus widgets, so the header label
        // and six blanks fill exactly the first row, and each loop pass fills one row.
        this.setLayout(new GridLayout(0,7)); 
        this.setResizable(true);

        Label label;
        label = new Label(DrawPanel.STATUS[lang]);
        this.add(label);
        this.add(new Label(" "));
        this.add(new Label(" "));
        this.add(new Label(" "));
        this.add(new Label(" "));
        this.add(new Label(" "));
        this.add(new Label(" "));
        for (int i = 0; i < 10; i++) {
            if (i < 10) {
                // The two digits come from i/10 and i%10, so i = 7 gives "Task:07"; rows are built
                // only for indices 0 to 9.
                label = new Label("Task:" + String.valueOf(i/10) + String.valueOf(i%10));
            }
            else {
                label = new Label("Sub:" + String.valueOf((i - 10)/10) + String.valueOf((i - 10)%10));
            }

            this.add(label);
            taskStatus[i] = new TaskStatus();
            taskStatus[i].TaskStatus_init();
            this.add(taskStatus[i].XYPosi);
            this.add(taskStatus[i].ModuleType);
            this.add(taskStatus[i].ScanTime);
            this.add(taskStatus[i].Status);
            this.add(taskStatus[i].Start);
            this.add(taskStatus[i].Stop);
            // The loop changes i, so the anonymous listeners cannot capture it; it is copied to
            // wkI instead, and each listener's myNo field takes that value when the listener is
            // created, giving each row's buttons their own index.
            wkI=i;
            taskStatus[i].Start.addActionListener(new ActionListener() {
                int myNo = wkI;
                public void  actionPerformed(ActionEvent e){
                    TaskStartStopCtrl(myNo, 1);
                }
            });
            taskStatus[i].Stop.addActionListener(new ActionListener() {
                int myNo = wkI;
                public void  actionPerformed(ActionEvent e){
                    TaskStartStopCtrl(myNo, 0);
                }
            });
        }

        cnBtn = new Button(DrawPanel.EXIT[lang]);
        this.add(cnBtn);

        // exit Button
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
        Active = false;
        setVisible(false);
    }

    //============================
    // start/stop
    //============================
    void TaskStartStopCtrl(int index, int cmd) {
        target.Pare.taskStatusSet(index, cmd);
    }
    // =======================================
    // set status 
    // =======================================
    public void setStatus(int taskNo, byte[] eData) {
        String  text="none";
        int statusFlag;
        int x;
        int y;

        // The record holds x in byte 0, y in byte 1, the state flag in byte 2, the module code in
        // byte 3 and the scan time in bytes 4 to 7; masking with 0xff reads each byte as 0 to 255.
        // eData needs at least eight bytes, and taskNo must be a built row, 0 to 9.
        statusFlag = (eData[2] & 0xff);
        x          = (eData[0] & 0xff);
        y          = (eData[1] & 0xff);
        taskStatus[taskNo].XYPosi.setText("(" + x + "," + y + ")");
        // Flags 0 to 3 map to the four state names; any other flag leaves "none".
        if(statusFlag == 0x00)          text = "run";
        else if(statusFlag == 0x01)     text = "debug run";
        else if(statusFlag == 0x02)     text = "debug wait";
        else if(statusFlag == 0x03)     text = "stop";
        taskStatus[taskNo].Status.setText(text);

        String[] moduleType = { "endPara","label","timer","calendar","fset","check",
                                "calc","mail","jump","wait","file","set",
                                "sub","log","flog","fread","cloud","ftp",
                                "nop", "dstat", "fcalc",
                                "s_set","s_2num","s_num2","s_calc","s_split","s_check","s_conct","s_fitp",
                                ""
        };

        int j = (eData[3] & 0xff);
        // Only codes 1 to 28 are looked up, so code 6 shows "calc", while 0 and anything from 29
        // up show "unknown".
        if (j > 0 && j < 29) {
            taskStatus[taskNo].ModuleType.setText(moduleType[j]);
        }
        else {
            taskStatus[taskNo].ModuleType.setText("unknown");
        }

        // scan time, little endian 4 bytes
        int time;
        // The four bytes are summed as little-endian; for example, bytes E8 03 00 00 give 232 +
        // 3*256 = 1000, shown as "1000msec".
        time = (eData[4] & 0xff);
        time += (eData[5] & 0xff)* 256;
        time += (eData[6] & 0xff)* 256* 256;
        time += (eData[7] & 0xff)* 256* 256* 256;
        taskStatus[taskNo].ScanTime.setText("" + time + "msec");
    }
}
