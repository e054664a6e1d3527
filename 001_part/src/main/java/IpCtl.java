/*
 * Pairs a titled label with a text field for one address and converts it to and from a
 * "title=value," string. IpCtl_init must run before any other method, since it creates both
 * components.
 */
import java.awt.Label;
import java.awt.TextField;
import java.util.StringTokenizer;

class IpCtl {
	// -----------------------------------------------------------------------------
	// 変数
	// -----------------------------------------------------------------------------
	public String Title = ""; // タイトル
	public String IpAddrStr = ""; // Ip Address
	TextField IpAddr;
	Label TitleLabel;

	// クラスIpCtl初期化
	public IpCtl(String title) {
		Title = title;
	}

	public void IpCtl_init() {
		IpAddr = new TextField();
		TitleLabel = new Label(Title);
	}

	public void setValue2F() { // 入力部入れ換え

		IpAddr.setText(IpAddrStr);
	}

	public void setF2Value() { // これのみ　画面の選択結果を変数に代入する

		IpAddrStr = IpAddr.getText();
	}

	public String IpCtlToStr() {
		String outBuf = "";
		outBuf += Title + "=";
		outBuf += IpAddr.getText() + ",";
		return outBuf;
	}

	/**
	 * Only the first comma piece is read, and its key must equal Title. For example, "Host
	 * Name=h1" sets IpAddrStr and the field to "h1", while a missing value or another key changes
	 * nothing.
	 */
	public void StrToIpCtl(String orgInBuf) {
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
			IpAddrStr = wk2;
			setValue2F();
		}
		return;
	}
}
