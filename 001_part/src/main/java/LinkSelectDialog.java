/*
 * Modal dialog offering seven buttons, each standing for a page of ten link numbers. Pressing a
 * button stores its page index in SelPage and hides the dialog. Because the dialog is modal,
 * setVisible(true) returns to the caller only after that hide. Closing the window hides the dialog
 * without changing SelPage.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LinkSelectDialog extends Dialog {
	// -----------------------------------------------------------------------------
	// 変数
	// -----------------------------------------------------------------------------
	// ボタン
	Frame frame; // このダイアログのオーナーフレーム
	DrawPanel target; // DrawPanelへの逆参照用
	Button browsBtn;
	/**
	 * Stays -1 until a page button is pressed.
	 */
	public int SelPage = -1;
	int wkI;
	Button[] linkSelBtn = new Button[7];
	String langsel;
	boolean OKCANCEL;

	// クラスLinkSelectDialog初期化
	public LinkSelectDialog(Frame af, DrawPanel thisPanel, String titl, int lang) {
		super(af, titl, true); // 親クラスConst.

		frame = af; // 親フレームコンポ－ネントの保存
		target = thisPanel; // DrawPanelクラスへの逆参照変数

		// レイアウトセットアップ
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints cns = new GridBagConstraints();

		Dimension dim = frame.getSize(); // 自フレームサイズ使用
		Point cp = af.getLocationOnScreen(); // 自フレームの位置
		setLocation(cp.x + dim.width / 2, cp.y + dim.height / 2); // フレームの位置を設定する

		setLayout(layout); // フレームのレイアウト指定
		setResizable(true); // リサイズ可能
		setSize(400, 200); // ダイアログサイズ指定

		cns.weightx = 1.0; // ウェイトx方向
		cns.weighty = 1.0; // ウェイトy方向
		cns.fill = GridBagConstraints.BOTH; // 均一な大きさでコンポーネントをリサイズする。

		// Query suffix chosen from lang: 1 gives Japanese, any other value English.
		if (lang == 1)
			langsel = "?lang=jp";
		else
			langsel = "?lang=en";

		// RELATIVE followed by REMAINDER puts the title and a blank label on one row; each button
		// below is REMAINDER and so takes a row of its own.
		cns.gridwidth = GridBagConstraints.RELATIVE;
		addLabel(DrawPanel.LINK_SELECT[lang], layout, cns, this);
		cns.gridwidth = GridBagConstraints.REMAINDER;
		addLabel(" ", layout, cns, this);

		int i;
		for (i = 0; i < 7; i++) {
			cns.gridwidth = GridBagConstraints.REMAINDER;
			// Button i covers links i*10 to i*10+9; for example, i=3 reads "Link 30 - 39".
			linkSelBtn[i] = new Button("Link " + (i * 10) + " - " + (i * 10 + 9));
			addComponent(linkSelBtn[i], layout, cns, this);
			wkI = i;
			linkSelBtn[i].addActionListener(new ActionListener() {
				// Initialized when the listener is created, so each button keeps its own page
				// number.
				int myNo = wkI;

				public void actionPerformed(ActionEvent e) {
					OKCANCEL = false;
					SelPage = myNo;
					myExit();
				}
			});

		}

		// ダイアログをウインドウリスナーに登録
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				OKCANCEL = false;
				myExit();
				return;
			}
		});
		pack();
	}

	void addLabel(String label, // ラベル文字列
			GridBagLayout layout, // レイアウト
			GridBagConstraints c, // レイアウト制約
			Dialog parent // 親クラス
	) {

		Label l = new Label(label); // ラベル生成

		layout.setConstraints(l, c);
		parent.add(l);
	}

	void addComponent(Component atc, GridBagLayout layout,
			GridBagConstraints c, Dialog parent) {

		layout.setConstraints(atc, c);
		parent.add(atc);
	}

	public void myExit() {
		setVisible(false);
	}
}
