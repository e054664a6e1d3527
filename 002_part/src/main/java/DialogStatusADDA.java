/*
 * Modal dialog that picks an analog range and converts between a numeric range code and its label
 * in English or Japanese. setSelItem fills the drop-down for a device code, and setValue2F then
 * selects the label matching selValue, so setSelItem must run first. OK runs setF2Value to turn
 * the chosen label back into a code and sets actDo; Cancel or closing the window only hides it.
 */
import java.awt.Button;
import java.awt.Choice;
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

class DialogStatusADDA extends Dialog {
	public int f_width = 300;
	public int f_height = 300;
	Button myOK;
	Button myCANCEL;

	Choice selRange;

	boolean optDA = false;
	int selValue = 0;
	boolean actDo = false;
	boolean openFLG = false;

	int NowLang = 0;
	/* ０：英語表記 */
	int selItemVal[] = { 0, 1, 50, 51, 100, 150, -1 };
	/**
	 * Entry i of selItemVal, RangTextE and RangTextJ describes the same range. The -1 code and the
	 * empty labels end the tables, and both lookups stop on them.
	 */
	String RangTextE[] = {
			"From -10v To +10v",
			"From -5v To +5v",
			"From 0v To +10v",
			"From 0v To +5v",
			"From 0mA To 20mA",
			"From -10v To +10v(16bits)",
			""
	};

	/* １：日本語表記 */
	String RangTextJ[] = {
			"－１０～＋１０V",
			"－５～＋５V",
			"０～＋１０V",
			"０～＋５V",
			"０～２０ｍＡ",
			"－１０～＋１０V(16bits)",
			""
	};

	String RANGE[] = { "Range", "レンジ" };

	public DialogStatusADDA( Frame flame,DrawPanel dpanel,
							 String title,boolean optDA,int lang) {
		super(flame, title, true);
		Dimension dim = flame.getSize();
		Point local = flame.getLocationOnScreen();
		// Puts the dialog's top-left corner at the centre of the owner frame.
		setLocation(local.x + dim.width / 2, local.y + dim.height / 2);
		setLayout(new GridLayout(0, 2));
		setBackground(Color.lightGray);

		this.optDA = optDA;
		setResizable(true);
		setSize(f_width, f_height);

		/* ボタンを実装 */
		add(new Label(RANGE[lang]));
		selRange = new Choice();
		add(selRange);

		// Any language value other than 0 makes the lookups below use the Japanese table.
		if(lang == 0) NowLang = 0;
		else NowLang = 1;
		add(myOK = new Button(DrawPanel.OK[lang]));
		add(myCANCEL = new Button(DrawPanel.CANCEL[lang]));

		/* OKボタンイベント 	 */
		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setF2Value();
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
	 * Resets actDo, then scans selItemVal for selValue. For selValue 50 the scan stops at index 2
	 * and selects "From 0v To +10v" in English. An unknown code reaches the -1 end with an empty
	 * label, so the current selection is kept.
	 */
	public void setValue2F() {
		actDo = false;
		String strTxt = "";
		int i = 0;
		while (selItemVal[i] >= 0) {
			if (selValue != selItemVal[i]) {
				i++;
				continue;
			}
			if (NowLang == 0){
				strTxt = RangTextE[i];
			}
			else {
				strTxt = RangTextJ[i];
			}
			break;
		}
		if (strTxt.length() > 0)
			selRange.select(strTxt);
	}

	/**
	 * Reverse lookup: the selected label is compared with the current language's table up to the
	 * empty end entry, so "０～＋５V" gives code 51. A label with no match leaves selValue as it was.
	 */
	public void setF2Value() {
		String selitem = selRange.getSelectedItem();
		int i = 0;
		for(;;){
			if(RangTextJ[i].length() < 1) break;
			if (NowLang == 0) {
				if (selitem.compareTo(RangTextE[i]) == 0) {
					selValue = selItemVal[i];
					break;
				}
			} else {
				if (selitem.compareTo(RangTextJ[i]) == 0) {
					selValue = selItemVal[i];
					break;
				}
			}
			i++;
		}

	}

	public void myExit() {
		this.setVisible(false);
	}

	//  機種に応じて表示内容書き換え
	public void setSelItem(int t_Device) {
		// The list is rebuilt on every call. The 0–20mA entry is offered only when optDA was set,
		// and the 16-bit entry is never added.
		selRange.removeAll();
		if(NowLang == 0){
			selRange.addItem(RangTextE[0]);
			selRange.addItem(RangTextE[1]);
			selRange.addItem(RangTextE[2]);
			selRange.addItem(RangTextE[3]);
			if (this.optDA) {
				selRange.addItem(RangTextE[4]);
			}
		}
		else {
			selRange.addItem(RangTextJ[0]);
			selRange.addItem(RangTextJ[1]);
			selRange.addItem(RangTextJ[2]);
			selRange.addItem(RangTextJ[3]);
			if (this.optDA) {
				selRange.addItem(RangTextJ[4]);
			}
		}

		/* この2機種はレンジ0と4のみ選択可 */
		if (t_Device == 514 ||
			t_Device == 515) {
			// Device codes 514 and 515 replace the list with only the first and fifth entries,
			// whatever optDA is.
			selRange.removeAll();
			if(NowLang == 0){
				selRange.addItem(RangTextE[0]);
				selRange.addItem(RangTextE[4]);
			}
			else {
				selRange.addItem(RangTextJ[0]);
				selRange.addItem(RangTextJ[4]);
			}
		}
		this.pack();
	}

}
