/*
 * Edits one FTP server's host, user, password (entered twice), directory and file name, and
 * converts them to and from a comma-separated "key=value" string. The host field lives in an
 * IpCtl, whose own "title=value," text leads the string. OK accepts the edit only when both
 * password fields match; otherwise it shows a warning. Cancel reloads the last string passed to
 * StrToFtpSvrCtl, which discards any edits made since then. The owning dialog reads the values
 * through FtpSvrCtlToStr and pushes them in through StrToFtpSvrCtl.
 */
import java.awt.Button;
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

//
//===============================================================================
//  FTPサーバ設定ダイアログクラス
//===============================================================================
//
class FtpSvrCtl extends Dialog {
	// -----------------------------------------------------------------------------
	// 変数
	// -----------------------------------------------------------------------------
	// ボタン
	public int f_width = 300;
	/**
	 * Used only for the first setSize; pack at the end of the constructor resizes the dialog to
	 * its preferred size.
	 */
	public int f_height = 300;
	Button myOK;
	Button myCANCEL;

	IpCtl HostName;
	TextField UsrName;
	TextField Passwd;
	TextField Passwd1;
	TextField DirName;
	TextField FileName;

	/**
	 * Holds the last string that was loaded, and Cancel restores from it; while it is still empty,
	 * Cancel clears every field.
	 */
	String orgInBuf = "";
	Frame Parent;
	/**
	 * Index into the two-entry message arrays: 0 selects English, 1 selects Japanese.
	 */
	int lang = 0;

	// クラスFtpSvrCtl初期化
	public FtpSvrCtl(Frame aFrame, DrawPanel dPanel, String titl, int lang1) {
		super(aFrame, titl, false);

		// --------------------------------------------------------------------------
		// ダイアログフレーム生成
		// --------------------------------------------------------------------------
		// ソフトウェア設定ダイアログ表示位置を計算
		// --------------------------------------------------------------------------
		Parent = aFrame;
		Dimension dim = aFrame.getSize(); // 自フレームサイズ
		Point cp = aFrame.getLocationOnScreen(); // 自フレームの位置
		setLocation(cp.x + dim.width / 2, cp.y + dim.height / 2); // フレームの位置を設定する

		setLayout(new GridLayout(0, 2)); // ダイアログフレームの
		// レイアウト指定
		setResizable(true); // リサイズ可能
		setSize(f_width, f_height); // ソフトウェア設定ダイアログサイズ指定

		lang = lang1;

		HostName = new IpCtl("Host Name");
		// IpCtl_init creates the label and the text field, so it must run before they are added on
		// the next lines.
		HostName.IpCtl_init();
		add(HostName.TitleLabel);
		add(HostName.IpAddr);

		UsrName = new TextField();
		add(new Label("User Name"));
		add(UsrName);

		Passwd = new TextField();
		Passwd.setEchoChar('*');
		add(new Label("Password"));
		add(Passwd);

		Passwd1 = new TextField();
		Passwd1.setEchoChar('*');
		add(new Label("Re Enter Password"));
		add(Passwd1);

		DirName = new TextField();
		add(new Label("Directory"));
		add(DirName);

		FileName = new TextField();
		add(new Label("File Name"));
		add(FileName);

		add(myOK = new Button("OK"));
		add(myCANCEL = new Button("CANCEL"));

		myOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Compares the two entries exactly, so two empty fields also pass.
				if (Passwd.getText().equals(Passwd1.getText())) {
					setF2Value();
					myExit();
				} else {
					String wk_title[] = { "Warning", "警告" };
					String wk_msg1[] = { "Password not match.",
							"パスワードが一致しません。" };
					String wk_msg2[] = { "Please re-input password.",
							"再度入力してください。" };
					MyMessageDlg1 msgdlg = new MyMessageDlg1(Parent, dPanel,
							wk_title[lang],
							wk_msg1[lang] + wk_msg2[lang], true, lang);
					msgdlg.setVisible(true);
					return;
				}
				return;
			}
		});

		myCANCEL.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				StrToFtpSvrCtl(orgInBuf);
				myExit();
				return;
			}
		});

		/*-----------------------------------------------------------------------------*/
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { // ウインドウを閉じる
				// Unlike Cancel, closing the window keeps whatever was typed.
				myExit();
				return;
			}
		});

		pack();
	}

	public void setValue2F() {

	}

	public void setF2Value() {

	}

	public void myExit() { // 本ダイアログの終了処理
		setVisible(false);
	}

	// --------------------------------------------------------------------------
	// FtpSvrCtl 付加的処理部
	// --------------------------------------------------------------------------
	public String FtpSvrCtlToStr() {
		String outBuf = "";
		outBuf += HostName.IpCtlToStr();
		// Passwd1 is not written; on load both password fields get the same value. Example output:
		// "Host Name=h1,usr=u,pas=p,dir=d,file=f,".
		outBuf += "usr=" + UsrName.getText() + ",";
		outBuf += "pas=" + Passwd.getText() + ",";
		outBuf += "dir=" + DirName.getText() + ",";
		outBuf += "file=" + FileName.getText() + ",";
		return outBuf;
	}

	public void StrToFtpSvrCtl(String orgInBuf) {
		StringTokenizer st;
		StringTokenizer st2;
		String wk_T[] = { "usr", "pas", "dir", "file", "" };
		String wk;
		String wk1;
		String wk2;
		// Saved before parsing so that a later Cancel returns to exactly this input.
		this.orgInBuf = orgInBuf;
		// 文字列にない項目は空に戻す
		HostName.IpAddr.setText("");
		UsrName.setText("");
		Passwd.setText("");
		Passwd1.setText("");
		DirName.setText("");
		FileName.setText("");
		st = new StringTokenizer(orgInBuf, ",");
		if (st.hasMoreTokens() == false)
			return;
		// The first comma piece is the host entry, such as "Host Name=h1"; IpCtl ignores it when
		// the key is not its title.
		HostName.StrToIpCtl(st.nextToken());
		// The empty string ends the key list, so at most four further pieces are read. Piece i
		// must carry the key wk_T[i]; a piece with a different key is skipped and its field stays
		// empty. A piece such as "pas=" also leaves its field empty, because the tokenizer yields
		// no second token.
		for (int i = 0; wk_T[i].length() >= 1; i++) {
			if (st.hasMoreTokens() == false)
				break;
			wk = st.nextToken();
			st2 = new StringTokenizer(wk, "=");
			if (st2.hasMoreTokens() == false)
				break;
			wk1 = st2.nextToken();
			if (wk1.equals(wk_T[i])) {
				if (st2.hasMoreTokens()) {
					wk2 = st2.nextToken();
				} else
					continue;
				switch (i) {
				case 0:
					UsrName.setText(wk2);
					break;
				case 1:
					Passwd.setText(wk2);
					Passwd1.setText(wk2);
					break;
				case 2:
					DirName.setText(wk2);
					break;
				case 3:
					FileName.setText(wk2);
					break;
				}
			}

		}
		return;
	}
}
