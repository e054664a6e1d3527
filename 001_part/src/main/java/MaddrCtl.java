/*
 * Pairs a titled label with a text field for one mail address and converts it to and from a
 * "title=value," string. MaddrCtl_init must run before any other method, since it creates both
 * components. MailAddrStr holds the value as last copied from or into the field.
 */
import java.awt.Label;
import java.awt.TextField;
import java.util.StringTokenizer;

class MaddrCtl {
	// -----------------------------------------------------------------------------
	// 変数
	// -----------------------------------------------------------------------------
	public String Title = ""; // タイトル
	public String MailAddrStr = ""; // メールアドレス
	TextField MailAddr;
	Label TitleLabel;

	// クラスMaddrCtl初期化
	public MaddrCtl(String title) {
		Title = title;
	}

	public void MaddrCtl_init() {
		MailAddr = new TextField();
		TitleLabel = new Label(Title);
	}

	/**
	 * Sets only the field text; MailAddrStr is left as it was.
	 */
	public void setValue2F(String AddrStr) {
		MailAddr.setText(AddrStr);
	}

	public void setValue2F() { // これのみ　ダイアログの項目の初期値を設定する

		MailAddr.setText(MailAddrStr);
	}

	public void setF2Value() {// これのみ　画面の選択結果を変数に代入する

		MailAddrStr = MailAddr.getText();
	}

	public String MaddrCtlToStr() {
		String outBuf = "";
		outBuf += Title + "=";
		outBuf += MailAddr.getText() + ",";
		return outBuf;
	}

	/**
	 * Only the first comma piece is read, and its key must equal Title. A missing value or another
	 * key leaves both the field and MailAddrStr unchanged.
	 */
	public void StrToMaddrCtl(String orgInBuf) {
		StringTokenizer st;
		String wk1, wk2;
		wk1 = "";
		wk2 = "";

		st = new StringTokenizer(orgInBuf, ",");
		if (st.hasMoreTokens() == false)
			return;
		wk1 = st.nextToken();
		StringTokenizer st2 = new StringTokenizer(wk1, "=");
		if (st2.hasMoreTokens() == false)
			return;
		wk1 = st2.nextToken();
		if (st2.hasMoreTokens() == false)
			return;
		wk2 = st2.nextToken();
		if (wk1.equals(Title)) {
			MailAddrStr = wk2;
			setValue2F();
		}
		return;
	}
}
