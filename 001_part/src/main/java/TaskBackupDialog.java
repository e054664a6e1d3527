/*
 * Builds a modal dialog with a title row and three stacked buttons. Two of the buttons open backup
 * and restore pages through target.Pare.myBrowserOpen, each with a language query suffix chosen
 * from lang; the third hides the dialog. The constructor lays everything out with one
 * GridBagLayout and a single reused GridBagConstraints, and passes both to addLabel and
 * addComponent. Because the dialog is modal, a caller's setVisible(true) blocks until myExit hides
 * it, whether from the Exit button or the close box.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/************************/
/* dialog of backup/restore */
/************************/
class TaskBackupDialog extends Dialog {
    DrawPanel   target;
    Button      okBtn;
    Button      cnBtn;
    Frame       frame;
    Choice      SelTask;
    Button      saveBtn;
    Button      loadBtn;
    TextField   fileFld;
    Button      browsBtn;
    String      langsel;
    boolean     OKCANCEL;

    // == init ==
    public TaskBackupDialog(Frame frame, DrawPanel target, String title, int lang) { 
        super(frame, title, true);
        this.frame = frame;
        this.target = target;

        GridBagLayout  gb = new GridBagLayout(); 
        GridBagConstraints gbc = new GridBagConstraints();

        Dimension d0 = frame.getSize();
        // getLocationOnScreen needs the owner frame to be showing on screen, or AWT throws
        // IllegalComponentStateException; the dialog's top-left corner is then put at the frame's
        // centre, e.g. a frame at (100,50) sized 800x600 places it at (500,350).
        Point p = frame.getLocationOnScreen();
        this.setLocation(p.x + d0.width / 2,     
                        p.y + d0.height / 2);

        this.setLayout(gb); 
        this.setResizable(true);
        this.setSize(400, 200);
        gbc.weightx = 1; gbc.weighty = 1;
        gbc.fill    = GridBagConstraints.BOTH;
        // Only lang 1 selects the Japanese suffix and every other value gets English; lang also
        // indexes the DrawPanel label arrays, so it must be a valid index there.
        if (lang == 1) {
            langsel = "?lang=jp";
        }
        else {
            langsel = "?lang=en";
        }

        // RELATIVE makes the title label the next-to-last cell, and the blank REMAINDER label
        // after it closes the first row, so each button below gets a full-width row of its own.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        addLabel(DrawPanel.BACKUP_RESTORE[lang],gb,gbc,this);
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        addLabel(" ",gb,gbc,this);


        // backup Button add
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        saveBtn  = new Button(DrawPanel.BACKUP[lang]);
        addComponent(saveBtn, gb, gbc, this);
        saveBtn.addActionListener(new ActionListener() {
            public void  actionPerformed(ActionEvent e){
                // With lang 1 this opens "/task_backup.php?lang=jp"; the restore button builds its
                // path the same way.
                target.Pare.myBrowserOpen("/task_backup.php" + langsel);
            }
        });
        // restore Button add
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        loadBtn  = new Button(DrawPanel.RESTORE[lang]);
        addComponent(loadBtn, gb, gbc, this);
        loadBtn.addActionListener(new ActionListener() {
            public void  actionPerformed(ActionEvent e){
                target.Pare.myBrowserOpen("/task_restore.php" + langsel);
            }
        });

        // exit Button add
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        cnBtn = new Button(DrawPanel.EXIT[lang]);
        addComponent(cnBtn, gb, gbc, this);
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
        // pack() resizes the dialog to the layout's preferred size, so it replaces the
        // setSize(400, 200) above.
        this.pack();
    }

    //============================
    // label set
    //============================
    void addLabel(String label, GridBagLayout gb,GridBagConstraints gbc, Dialog win){
        Label l = new Label(label);
        gb.setConstraints(l, gbc);
        win.add(l);
    }

    //============================
    // Component set
    //============================
    void addComponent(Component c, GridBagLayout gb,
                GridBagConstraints gbc, Dialog win) {
        gb.setConstraints(c, gbc);
        win.add(c);
    }

    //============================
    // close Dialog
    //============================
    public void myExit() {
        this.setVisible(false);
    }

}
