/*
 * Lists the ten links of one page, each row with a choice of link type and a button that opens the
 * detail dialog for that type. For every row it builds a serial, an Ethernet and a CAN detail
 * dialog up front, keeping them in parallel arrays indexed by row. SelLnkNo holds the accepted
 * type for each row: 0 serial, 1 Ethernet, 2 CAN. DialogToStr and StrToDialog convert SelLnkNo to
 * and from a "|"-separated string, and setValue2F pushes it into the choices. While any of a row's
 * detail dialogs has a nonzero ActiveFlg, that row's type choice and detail button are locked.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

//
//===============================================================================
//  リンク設定ダイアログクラス
//===============================================================================
//
class LinkSetupDialog extends Dialog {
	// クラスLinkSetupDialogの変数
	DrawPanel target; // drawpanelへの逆参照用
	Button cnBtn;
	Choice[] SelLnk = new Choice[1 * 10];
	/**
	 * Starts at 0 for every row; only 0, 1 or 2 are ever stored.
	 */
	int[] SelLnkNo = new int[1 * 10];
	Button confBtn[] = new Button[1 * 10];

	SerialSetupDialog[] serialSetupDlg = new SerialSetupDialog[1 * 10];
	EtherSetupDialog[] etherSetupDlg = new EtherSetupDialog[1 * 10];
	CanSetupDialog[] canSetupDlg = new CanSetupDialog[1 * 10];

	Frame frame;
	int lang = 0;
	/**
	 * Holds the row index so that each listener's field initializer captures the row number when
	 * the listener is created.
	 */
	int Globali;
	int HwModel = 0;
	boolean OKCANCEL;

	// クラスLinkSetupDialog初期化
	public LinkSetupDialog(Frame f, // 親クラスの　Frameクラス
			DrawPanel target, // DrawPanelクラスへの逆参照変数
			String title, // ダイアログのタイトル
			int linkpage, int hwModel, int lang1) {
		super(f, title, false); // 親クラスConst.

		this.target = target; // 親データの逆参照用ポインタセット
		HwModel = hwModel;

		// --------------------------------------------------------------------------
		// ダイアログフレーム生成
		// --------------------------------------------------------------------------
		// ダイアログ表示位置を計算
		// --------------------------------------------------------------------------
		Dimension dim = f.getSize(); // 自フレームサイズ
		Point cp = f.getLocationOnScreen(); // 自フレームの位置
		setLocation(cp.x + dim.width / 2, cp.y + dim.height / 2); // フレームの位置を設定する
		setLayout(new GridLayout(0, 3)); // ダイアログフレームの
		// レイアウト指定
		frame = f; // 自クラスに保存

		setSize(200, 400); // ダイアログサイズ指定
		setResizable(true); // リサイズ可能
		lang = lang1; // 言語セレクト

		add(new Label(" ")); // 空ラベル表示
		add(new Label("Link Config")); // ラベル表示
		add(new Label(" ")); // 空ラベル表示
		add(new Label("No")); // ラベル表示
		add(new Label("Type")); // ラベル表示
		add(new Label(" ")); // 空ラベル表示

		int i;

		for (i = 0; i < 10; i++) {
			SelLnkNo[i] = 0;
			// Link numbers start at 10*linkpage; for linkpage 3, row 7 is link 37.
			serialSetupDlg[i] = new SerialSetupDialog(f, target, "Link:"
					+ (i + 10 * linkpage), i + 10 * linkpage, HwModel, lang);
			etherSetupDlg[i] = new EtherSetupDialog(f, target, "Link:"
					+ (i + 10 * linkpage), i + 10 * linkpage, HwModel, lang);
			canSetupDlg[i] = new CanSetupDialog(f, target, "Link:"
					+ (i + 10 * linkpage), i + 10 * linkpage, HwModel, lang);
		}

		for (i = 0; i < 10; i++) {
			Globali = i;
			// Globali is below 10, so Globali/10 is 0 and the label is "Link:" followed by
			// linkpage and the row digit, for example "Link:37" for linkpage 3, row 7.
			add(new Label("Link:" + ((Globali / 10) + linkpage)
					+ (Globali % 10))); // Link No
			SelLnk[i] = new Choice();
			SelLnk[i].addItem("RS232c/RS422");
			SelLnk[i].addItem("Ethernet");
			// CAN is offered only when CanSupport is 1, so the choice holds two or three items
			// whose indexes match SelLnkNo's codes.
			if (target.Pare.CanSupport == 1) {
				SelLnk[i].addItem("CAN");
			}
			add(SelLnk[i]);// 結線種別

			SelLnk[Globali].addItemListener(new ItemListener() {
				int no = Globali;

				public void itemStateChanged(ItemEvent ev) { // itemListener部
					// When no detail dialog is open, the new selection is recorded; otherwise the
					// choice is set back to the recorded type, so the type cannot change under an
					// open dialog.
					if (serialSetupDlg[no].ActiveFlg == 0
							&& etherSetupDlg[no].ActiveFlg == 0
							&& canSetupDlg[no].ActiveFlg == 0) {
						SelLnkNo[no] = SelLnk[no].getSelectedIndex();
					} else {
						SelLnk[no].select(SelLnkNo[no]);
					}
				}
			});

			confBtn[i] = new Button(DrawPanel.DETAIL[lang]);
			add(confBtn[i]);

			confBtn[Globali].addActionListener(new ActionListener() {
				int no = Globali;

				public void actionPerformed(ActionEvent ev) {
					if (serialSetupDlg[no].ActiveFlg == 0
							&& etherSetupDlg[no].ActiveFlg == 0
							&& canSetupDlg[no].ActiveFlg == 0) {

						// リンク毎の設定詳細ID
						int id = 0x5b0000 + ((no + 1) * 0x1000 + linkpage
								* 0xb000);
						if (SelLnk[no].getSelectedIndex() == 0) { // serial

							// ダイアログに表示
							serialSetupDlg[no].ActiveFlg = 1;
							// The fetched data is parsed into the dialog, copied into its fields
							// by setValue2F, and only then shown.
							serialSetupDlg[no]
									.StrToDialog(target.Pare.someSetupGetDetail(id));// サービスからデータを取りこみダイアログに表示する
							serialSetupDlg[no].setValue2F();
							serialSetupDlg[no].setVisible(true);

						} else if (SelLnk[no].getSelectedIndex() == 1) {// ether
							// ダイアログに表示
							etherSetupDlg[no].ActiveFlg = 1;

							etherSetupDlg[no]
									.StrToDialog(target.Pare.someSetupGetDetail(id));// サービスからデータを取りこみダイアログに表示する
							etherSetupDlg[no].setValue2F();
							etherSetupDlg[no].setVisible(true);
						} else if (SelLnk[no].getSelectedIndex() == 2) {// can
							// ダイアログに表示
							canSetupDlg[no].ActiveFlg = 1;

							canSetupDlg[no]
									.StrToDialog(target.Pare.someSetupGetDetail(id));// サービスからデータを取りこみダイアログに表示する
							canSetupDlg[no].setValue2F();
							canSetupDlg[no].setVisible(true);
						}
					}
				}
			});
		}

		add(cnBtn = new Button(DrawPanel.CLOSE[lang])); // CLOSEボタン生成

		/*--------------------------------------------------------------------------*/
		cnBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				OKCANCEL = false; // OKCANCEL状態を設定
				myExit();
				return;
			}
		});

		/*-----------------------------------------------------------------------------*/
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { // ウインドウを閉じる
				OKCANCEL = false; // Okcancel状態を設定
				myExit();
				return;
			}
		});

		pack();
	}

	public void myExit() { // 本ダイアログの終了処理
		for (int i = 0; i < 10; i++) {
			serialSetupDlg[i].setVisible(false);
			etherSetupDlg[i].setVisible(false);
			canSetupDlg[i].setVisible(false);
		}
		setVisible(false);
	}

	// --------------------------------------------------------------------------
	void ApplySet() {
	}

	// --------------------------------------------------------------------------
	// LinkSetupDialog 付加的処理部
	// --------------------------------------------------------------------------
	public String DialogToStr() {
		String outBuf = "";
		for (int i = 0; i < 1 * 10; i++) {
			// Example: "0|1|0|0|0|0|0|0|0|0|" when only row 1 uses Ethernet.
			outBuf = outBuf + SelLnkNo[i] + "|";
		}
		return outBuf;
	}

	public void StrToDialog(String orgInBuf) {
		StringTokenizer st;
		st = new StringTokenizer(orgInBuf, "|");

		for (int i = 0; i < 1 * 10; i++) {
			if (st.hasMoreTokens() == false)
				break;
			String wk = st.nextToken();
			int wk2;
			try {
				wk2 = Integer.parseInt(wk);
			} catch (NumberFormatException e) {
				wk2 = -1;
			}
			// Any other number, or text that does not parse as a number, leaves that row's type
			// unchanged. Rows beyond the number of supplied pieces also keep their types.
			if (wk2 == 0 || wk2 == 1 || wk2 == 2) {
				SelLnkNo[i] = wk2;
			}
		}
		return;
	}

	public void setValue2F() {
		for (int i = 0; i < 10; i++) {
			// Only codes 0 to 2 are applied to the choices.
			if (SelLnkNo[i] == 0 || SelLnkNo[i] == 1 || SelLnkNo[i] == 2) {
				SelLnk[i].select(SelLnkNo[i]);
			}
		}
	}
}
