/*
 * Builds a non-modal dialog that assigns each of 20 numbered files to Ram or SD with a size in
 * KBytes. checkAllSize sums the rows, updates the total labels and shows a warning when a total
 * passes RamSize or SdSize. OK and Apply run that check and, only when it passes, serialize the
 * rows and hand them to dPanel.Pare through ApplySet. StrToFileSetupDialog parses the same format
 * back into the rows, and lang must be 0 or 1 to index the caption and warning arrays.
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
import java.util.StringTokenizer;

class FileSetupDialog extends Dialog {
    Button okBtn, cnBtn, appBtn;
    /**
     * Limits in KBytes that checkAllSize compares the Ram and SD totals against.
     */
    int RamSize = 4000;
    public int SdSize = 20000;
    Choice SelDrv[] = new Choice[20];
    TextField FileSize[] = new TextField[20];
    Label RamStatus, SdStatus;
    MyMessageDlg errDlg;
    Frame frame;
    int lang;
    DrawPanel dPanel;
    /**
     * Set to true by OK and to false by Cancel or by closing the window; Apply leaves it
     * unchanged.
     */
    boolean OKCANCEL;

    public FileSetupDialog(Frame frame, DrawPanel parent, String title, int lang) {
	super(frame, title, false);
	this.lang = lang;
	dPanel = parent;

	Dimension d= frame.getSize();
	// getLocationOnScreen throws IllegalComponentStateException unless frame is showing on screen.
	Point p = frame.getLocationOnScreen();
	setLocation(p.x + d.width / 2, p.y + d.height / 2);

	// Each row has four cells, so the header rows are padded with blank labels and each file row
	// adds a label, a drive choice, a size field and a unit.
	setLayout(new GridLayout(0, 4));
	this.frame = frame;
	setSize(200, 400);
	setResizable(true);

	add(new Label(" "));
	add(new Label("File Config"));
	add(new Label(" "));
	add(new Label(" "));

	RamStatus = new Label("12345/16000");
	SdStatus = new Label("6789/32000");
	add(new Label("Ram Total:"));
	add(new Label(" "));
	add(RamStatus);
	add(new Label("KBytes"));

	add(new Label("SD Total:"));
	add(new Label(" "));
	add(SdStatus);
	add(new Label("KBytes"));

	for (int i = 0; i < 20; i ++) {
	    add(new Label("File" + String.valueOf(i / 10) + String.valueOf(i % 10)));
	    SelDrv[i] = new Choice();
	    // Index 0 means Ram and index 1 means SD; checkAllSize and the serialized string both rely
	    // on this order.
	    SelDrv[i].addItem("Ram");
	    SelDrv[i].addItem("SD");
	    add(SelDrv[i]);
	    FileSize[i] = new TextField("0");
	    add(FileSize[i]);
	    add(new Label("KBytes"));
	}

	add(okBtn = new Button(DrawPanel.OK[lang]));
	add(appBtn = new Button(DrawPanel.APPLY[lang]));
	add(cnBtn = new Button(DrawPanel.CANCEL[lang]));

	okBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		OKCANCEL = true;
		// The dialog closes only when the sizes fit; otherwise it stays open and the warning is
		// shown.
		if (checkAllSize()) {
		    ApplySet();
		    myExit();
		}
	    }
	});

	appBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		if (checkAllSize()) {
		    ApplySet();
		}
	    }
	});

	cnBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		OKCANCEL = false;
		myExit();
	    }
	});

	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent we) {
		OKCANCEL = false;
		myExit();
	    }      
	});

	pack();
    }



    boolean checkAllSize() {
	int i;
	int RamTotal = 0, SdTotal = 0;

	String WT[] = { "Warning", "\u8b66\u544a" };
	String Message[] = { "File size too large.", "\u30d5\u30a1\u30a4\u30eb\u30b5\u30a4\u30ba\u304c\u5927\u304d\u904e\u304e\u307e\u3059", }; 
	String AddMsg[] = { "Set small file size.", "\u30b5\u30a4\u30ba\u3092\u5c0f\u3055\u304f\u8a2d\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044"};

	MyMessageDlg1 errDlg = new MyMessageDlg1(frame, dPanel, WT[lang], Message[lang] + AddMsg[lang], true, lang);


	// Blank or non-numeric fields count as 0 and values below 1 are skipped. For example, Ram rows
	// of 3000 and 1500 total 4500, which is above RamSize 4000, so the warning appears and false
	// is returned.
	for (i = 0; i < 20; i++) {
	    int Size;
	    try {
		Size = Integer.parseInt(FileSize[i].getText());
	    } catch (NumberFormatException ex) {
		Size = 0;
	    }
	    if (Size >= 1) {
		if (SelDrv[i].getSelectedIndex() == 0)
		    RamTotal += Size;
		else
		    SdTotal += Size;
	    }
	}
	RamStatus.setText(String.valueOf(RamTotal));
	SdStatus.setText(String.valueOf(SdTotal));
	if ((RamTotal > RamSize) || (SdTotal > SdSize)) {
	    errDlg.setVisible(true);
	    return false;
	}
	return true;
    }

    public void myExit() {
    	setVisible(false);
    }

    /**
     * Writes one "fileNN=drive=size," entry per row, so row 3 on SD with text 500 gives
     * "file03=1=500,"; the size text is copied exactly as typed.
     */
    public String FileSetupDialogToStr() {
	String SetStr = "";
	int i;

	for (i = 0; i < 20; i++) {
	    SetStr += "file";
	    SetStr += String.valueOf(i / 10) + String.valueOf(i % 10) + "=";
	    SetStr += String.valueOf(SelDrv[i].getSelectedIndex()) + "=";
	    SetStr += FileSize[i].getText() + ",";
	}
	return SetStr;
    }

    public void StrToFileSetupDialog(String SetStr) {
	StringTokenizer stc = new StringTokenizer(SetStr, ",");
	int i;

	// Rows are filled by token order, not by the name before the first '=', and rows past the last
	// token keep their values. StringTokenizer skips empty tokens, so "file00==5" yields drive 5,
	// which falls back to Ram, and no size at all.
	for (i = 0; (i < 20) && stc.hasMoreTokens(); i++) {
	    String tkn;
	    tkn = stc.nextToken();

	    StringTokenizer sts = new StringTokenizer(tkn, "=");
	    int drv;
	    if (sts.hasMoreTokens()) {
		tkn = sts.nextToken();
		if (sts.hasMoreTokens()) {
		    tkn = sts.nextToken();
		    try {
			drv = Integer.parseInt(tkn);
		    } catch (NumberFormatException nfex) {
			drv = 0;
		    }
		    // A drive value other than 0 or 1 falls back to 0 (Ram), the same as a non-numeric
		    // one.
		    if ((drv >= 0) && (drv <= 1)) {
		    } else {
			drv = 0;
		    }
		    SelDrv[i].select(drv);

		    if (sts.hasMoreTokens()) {
			tkn = sts.nextToken();
			int fileSizeInt;
			try {
			    fileSizeInt = Integer.parseInt(tkn);
			} catch (NumberFormatException nfex) {
			    fileSizeInt = 0;
			}
			FileSize[i].setText(String.valueOf(fileSizeInt));
		    }
		}
	    }
	}
	// Refreshes the total labels after loading and shows the warning if the loaded sizes exceed a
	// limit.
	checkAllSize();
    }

    void ApplySet() {
	String SetStr = FileSetupDialogToStr();
	dPanel.Pare.someSetupSet(73, SetStr);
    }
}
