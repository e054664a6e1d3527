/*
 * Shows a non-modal grid of ten server buttons, each opening its own FtpSvrCtl dialog, plus OK and
 * Cancel. All ten sub-dialogs are built up front and kept in SrvCtrl, so their field values
 * persist between openings. OK joins every sub-dialog's string with "|" and hands the result to
 * dPanel.Pare.someSetupSet. StrToFtpSetupDialog does the reverse, splitting on "|" and feeding
 * each piece to the sub-dialog in the same slot. OK, Cancel and window close all go through
 * myExit, which hides the sub-dialogs as well as this dialog.
 */
import java.awt.Button;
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
import java.util.StringTokenizer;

class FtpSetupDialog extends Dialog {
	// -----------------------------------------------------------------------------
	// 変数
	// -----------------------------------------------------------------------------
	// ボタン
	DrawPanel dPanel;
	Button okBtn; // OKボタン
	Button cnBtn; // CANCELボタン
	/**
	 * Indexed 0 to 9; the button at index n opens SrvCtrl[n].
	 */
	Button[] SrvBtn = new Button[1 * 10];
	FtpSvrCtl[] SrvCtrl = new FtpSvrCtl[1 * 10];// ftpセットアップコンポーネント
	/**
	 * Set true by OK and false by Cancel or window close.
	 */
	boolean OKCANCEL;

	// クラスFtpSetupDialogの変数
	int wkI;

	// クラスFtpSetupDialog初期化
	public FtpSetupDialog(Frame aFrame, DrawPanel dPanel, String titl,
			int lang1) {
		super(aFrame, titl, false);

		this.dPanel = dPanel;
		// --------------------------------------------------------------------------
		// ダイアログフレーム生成
		// --------------------------------------------------------------------------
		// ソフトウェア設定ダイアログ表示位置を計算
		// --------------------------------------------------------------------------
		Dimension dim = aFrame.getSize(); // 自フレームサイズ
		Point cp = aFrame.getLocationOnScreen(); // 自フレームの位置
		// Places the dialog's top-left corner at the centre of the owner frame.
		setLocation(cp.x + dim.width / 2, cp.y + dim.height / 2); // フレームの位置を設定する

		setLayout(new GridLayout(0, 2)); // ダイアログフレームの
		// レイアウト指定
		setResizable(true); // リサイズ可能
		setSize(150, 100);

		// ソフトウェア設定ダイアログのコンポーネントセットアップ
		for (int i = 0; i < 1 * 10; i++) {
			SrvCtrl[i] = new FtpSvrCtl(aFrame, dPanel, "Srv" + i, lang1);
		}

		add(new Label("Server")); // ボタンの内訳ラベル表示
		add(new Label(" ")); // 空ラベル表示
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 2; j++) {
				// With two grid columns, j picks the column, so the left column holds 0 to 4 and
				// the right column 5 to 9; for i=2, j=1 this gives wkI=7 and the label "Srv07".
				wkI = i + 5 * j;
				SrvBtn[wkI] = new Button("Srv" + (wkI / 10) + (wkI % 10));
				add(SrvBtn[wkI]);
				// 設定ボタン(open up Ftp Server Control Dialog)
				SrvBtn[wkI].addActionListener(new ActionListener() {
					// Evaluated when the listener is created, so each button keeps its own index
					// even though wkI changes afterwards.
					int myNo = wkI;

					public void actionPerformed(ActionEvent ev) {
						showEventDialog(myNo);
						return;
					}
				});
			}
		}
		add(new Label(" ")); // 空ラベル表示
		add(new Label(" ")); // 空ラベル表示

		add(okBtn = new Button(DrawPanel.OK[lang1])); // OKボタン生成
		add(cnBtn = new Button(DrawPanel.CANCEL[lang1])); // CANCELボタン生成

		// ソフトウェア設定ダイアログサイズ指定
		setSize(150, 120);

		/*--------------------------------------------------------------------------
	                	* OKボタン押下判定
			 --------------------------------------------------------------------------*/
		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				OKCANCEL = true; // OKCANCEL状態を設定
				ApplySet(); // OKところの動作関数を呼び出す
				myExit();
				return;
			}
		});

		/*--------------------------------------------------------------------------
	                	* CANCELボタン押下判定
			--------------------------------------------------------------------------*/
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
	}

	public void myExit() { // 本ダイアログの終了処理
		for (int i = 0; i < 1 * 10; i++) {
			SrvCtrl[i].setVisible(false);
		}
		setVisible(false);
	}

	/**
	 * Numbers outside 0 to 9 are ignored.
	 */
	public void showEventDialog(int no) { // サーバ設定ダイアログ表示
		if (no >= 0 && no < 1 * 10)
			SrvCtrl[no].setVisible(true);
	}

	void ApplySet() { // Ｏｋボタン押下時
		dPanel.Pare.someSetupSet(72, FtpSetupDialogToStr());

	}

	// --------------------------------------------------------------------------
	// FtpSetupDialog 付加的処理部
	// --------------------------------------------------------------------------
	public String FtpSetupDialogToStr() {
		String outBuf = "";
		for (int i = 0; i < 1 * 10; i++) {
			// Each server's string already ends in a comma; the "|" separates servers, so the
			// result holds ten pieces, each followed by "|".
			outBuf = outBuf + SrvCtrl[i].FtpSvrCtlToStr() + "|";
		}
		return outBuf;
	}

	public void StrToFtpSetupDialog(String orgInBuf) {
		StringTokenizer st;
		st = new StringTokenizer(orgInBuf, "|");
		// StringTokenizer skips empty pieces, so an input with fewer than ten pieces fills only
		// the first slots and leaves the rest unchanged; pieces past the tenth are ignored.
		for (int i = 0; i < 1 * 10; i++) {
			if (st.hasMoreTokens() == false)
				break;
			SrvCtrl[i].StrToFtpSvrCtl(st.nextToken());
		}
		return;
	}
}
