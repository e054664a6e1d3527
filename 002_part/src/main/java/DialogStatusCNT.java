/*
 * Modal dialog that edits a device's counter configuration through three child dialogs, one per
 * channel and one for general output. setValue2F copies the caller's 32-byte device block and
 * 96-byte channel block into working arrays. Each property button loads a child from those arrays
 * and shows it modally; the child's edits are written back only if its actDo is set when it
 * closes. setF2Value copies the working arrays out to the caller. This dialog's OK sets actDo,
 * while Cancel and closing just hide it.
 */
import java.awt.Button;
import java.awt.Color;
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

class DialogStatusCNT extends Dialog {
	public int f_width = 300;
	public int f_height = 300;
	Button myOK;
	Button myCANCEL;
	Button myCH0;
	Button myCH1;
	Button myOUT;

	boolean actDo = false;
    DialogStatusCNTOut CntOutdlg;
	DialogStatusCNTCh CntCh0dlg;
	DialogStatusCNTCh CntCh1dlg;
    /**
     * Working copies owned by this dialog. Each channel dialog writes into lchInfo at 24 times its
     * channel number, so channel 0 uses bytes 0–23 and channel 1 uses bytes 24–47.
     */
    byte ldevInfo[] = new byte[8*4];
    byte lchInfo[] = new byte[24*4];

	boolean openFLG = false;
	int	NowLang = 0;

	String O_PROPERTY[] = { "OUT Property","出力プロパティ" };
	String PROPERTY_CH[] = { "Property CH:","プロパティ CH:" };
	String PROPERTY[] = { "Property","プロパティ" };

	public DialogStatusCNT(Frame flame,
						   DrawPanel dpanel,
						   String title,int lang) {
		super(flame, title, true);
		Dimension dim = flame.getSize();
		Point local = flame.getLocationOnScreen();
		setLocation(local.x + dim.width / 2, local.y + dim.height / 2);
		setLayout(new GridLayout(0, 2));
		setBackground(Color.lightGray);

        if(lang == 0) NowLang = 0;
        else NowLang = 1;

        // The child dialogs are built once here and reused on every button press. They keep their
        // widgets between openings and are reloaded through setValue2F each time.
        CntOutdlg = new DialogStatusCNTOut(flame,dpanel,O_PROPERTY[lang],lang);
        CntCh0dlg = new DialogStatusCNTCh(flame,dpanel,PROPERTY_CH[lang],0,lang);
        CntCh1dlg = new DialogStatusCNTCh(flame,dpanel,PROPERTY_CH[lang],1,lang);

		setResizable(true);
		setSize(f_width, f_height);

		/* ダイアログ実装 */
		String OTHER[] = { "General output","汎用出力" };

		add(new Label("CH0"));
		add(myCH0 = new Button(PROPERTY[lang]));

		add(new Label("CH1"));
		add(myCH1 = new Button(PROPERTY[lang]));

		add(new Label(OTHER[NowLang]));
		add(myOUT = new Button(PROPERTY[lang]));

		add(myOK = new Button(DrawPanel.OK[lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[lang]));

		/* CH0ボタンイベント 	 */
		myCH0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                CntCh0dlg.setValue2F(ldevInfo,lchInfo);
				// setVisible blocks here because the child is modal, so actDo is read only after
				// the user has closed the child.
				CntCh0dlg.setVisible(true);
				if(CntCh0dlg.actDo){
                    CntCh0dlg.setF2Value(ldevInfo,lchInfo);
                }
			}
		});

		/* CH1ボタンイベント 	 */
		myCH1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                CntCh1dlg.setValue2F(ldevInfo,lchInfo);
				CntCh1dlg.setVisible(true);
				if(CntCh1dlg.actDo){
                    CntCh1dlg.setF2Value(ldevInfo,lchInfo);
                }
			}
		});

		/* OUTボタンイベント 	 */
		myOUT.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                CntOutdlg.setValue2F(ldevInfo,lchInfo);
				CntOutdlg.setVisible(true);
				if(CntOutdlg.actDo){
                    CntOutdlg.setF2Value(ldevInfo,lchInfo);
                }
			}
		});

		/* OKボタンイベント 	 */
		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actDo = true;
				myExit();
			}
		});

		/* CANCELボタンイベント */
		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myExit();
			}
		});

		/* ウインドウが閉じられるイベント */
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				myExit();
			}
		});

		pack();
	}

	/**
	 * The two source arrays must hold at least 32 and 96 bytes. Calling this again overwrites any
	 * child edits that setF2Value has not yet copied out.
	 */
	public void setValue2F(byte inInfo[],byte llchInfo[]) {
		actDo = false;

		for(int j=0;j<8*4;j++) ldevInfo[j] = inInfo[j];
		for(int j=0;j<24*4;j++) lchInfo[j] = llchInfo[j];
	}

	public void setF2Value(byte outInfo[],byte llchInfo[]) {

        for(int j=0;j<8*4;j++) outInfo[j] = ldevInfo[j];
		for(int j=0;j<24*4;j++) llchInfo[j] = lchInfo[j];
	}

	public void myExit() {
		this.setVisible(false);
	}

}
