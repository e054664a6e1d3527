/*
 * Builds a modal dialog whose buttons each ask target.Pare.myBrowserOpen to open a server page,
 * moni_backup.php or moni_restore.php, with a language query picked from Lang. The constructor
 * lays out a title row, then one full-width row per button, reusing one GridBagConstraints object
 * whose gridwidth is reset before each add. The exit button and the window close box both clear
 * OKCANCEL and hide the dialog through myExit, so the same instance can be shown again.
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

// バックアップ／リストア用のページを target.Pare.myBrowserOpen で開くダイアログ
class MoniBackupDialog extends Dialog {
	DrawPanel target;
	Button okBtn, cnBtn;
	Frame frame;

	Choice SelTask;
	Button saveBtn,loadBtn;
	TextField fileFld;
	Button browsBtn;

	/**
	 * Query suffix appended to both page paths: "?lang=jp" when Lang is 1, "?lang=en" for any
	 * other value.
	 */
	String langsel;
	/**
	 * The handlers in this class only ever set this to false.
	 */
	boolean OKCANCEL;

	public MoniBackupDialog(Frame frame, DrawPanel target, String dialogTitle, int Lang) {
		super(frame, dialogTitle, true);
		this.frame = frame;
		this.target = target;
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		Dimension d = frame.getSize();
		Point p = frame.getLocationOnScreen();
		
		// Puts the dialog's top-left corner at the centre of the owner frame; the size set below
		// is replaced by pack() at the end of the constructor.
		this.setLocation(p.x + d.width / 2, p.y + d.height / 2);
		this.setLayout(gridbag);
	    this.setResizable(true); //可変ダイアログにするには、このメソッドの引数をtrueとします
		this.setSize(400, 200);

		c.weightx = 1.0; // 横幅の配分
		c.weighty = 1.0; // 縦幅の配分
		c.fill = GridBagConstraints.BOTH;
		// Lang also indexes target's label arrays, such as BACKUP_RESTORE and EXIT, so it must be
		// a valid index into them.
		if (Lang == 1) {
			langsel = "?lang=jp";
		} else {
			langsel = "?lang=en";
		}
		// RELATIVE makes the title the next-to-last cell of its row, and the blank label with
		// REMAINDER closes that row.
		c.gridwidth = GridBagConstraints.RELATIVE;
		addLabel(target.BACKUP_RESTORE[Lang], gridbag, c, this);

		c.gridwidth = GridBagConstraints.REMAINDER;
		addLabel(" ", gridbag, c, this);

			// バックアップボタン
		c.gridwidth = GridBagConstraints.REMAINDER;
		saveBtn = new Button(target.BACKUP[Lang]);
		addComponent(saveBtn, gridbag, c, this);
		saveBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					target.Pare.myBrowserOpen("/moni_backup.php" + langsel);
				}
		});

		c.gridwidth = GridBagConstraints.REMAINDER;
		loadBtn = new Button(target.RESTORE[Lang]);
		addComponent(loadBtn, gridbag, c, this);
		loadBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				target.Pare.myBrowserOpen("/moni_restore.php" + langsel);
			}
		});
			// 戻るボタン
		c.gridwidth = GridBagConstraints.REMAINDER;
		cnBtn = new Button(target.EXIT[Lang]);
		addComponent(cnBtn, gridbag, c, this);
		cnBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding rather than disposing keeps the components, so a later setVisible(true)
				// shows the same dialog again.
				OKCANCEL = false;
				myExit();
			}
		});
		
		
		
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				OKCANCEL = false;
				myExit();
			}
		});
		this.pack();
	}

	/**
	 * GridBagLayout keeps its own clone of c, so the caller can change the one constraints object
	 * between adds without moving components already placed.
	 */
	void addLabel(String labelName, GridBagLayout gridbag,
		GridBagConstraints c, Dialog dlg) {
		Label label = new Label(labelName);
		gridbag.setConstraints(label, c);
		dlg.add(label);
	}

	void addComponent(Component component, GridBagLayout gridbag,
		GridBagConstraints c, Dialog dlg) {
		gridbag.setConstraints(component, c);
		dlg.add(component);
	}
	public void myExit() {
		this.setVisible(false);
	}
}
