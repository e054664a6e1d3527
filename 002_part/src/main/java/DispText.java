/*
 * Draws one text item on a panel: either a fixed message or a user-defined string from the
 * parent's tag table, optionally replaced by the current value formatted as decimal, hex or float.
 * Position, colour, font, channel and bit selection live in a DialogText property dialog that
 * painting and the parameter methods share. mkParaSet sets defaults, updParaSet applies loaded
 * name/value pairs, and saveParaSet writes them back as comma-separated "index_name=value"
 * entries. Each paint measures the string and stores its size in the dialog, which GetWidth and
 * GetHeight report.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.UnsupportedEncodingException;

// テクスト描画タイプ
class DispText extends DispBase {
	DialogText	PropDlg;
	// parent
	DrawPanel		dPanel;

	public DispText(int item_model, Frame fParent, DrawPanel dp, int myModel) {
		PropDlg	= new DialogText(fParent, dp, "Text Property", myModel, dp.Pare.StringSupport, dp.Pare.NowLang);
		PropDlg.width = 100;
		// Placeholder size until the first paint measures the real string.
		PropDlg.height = 100;
		PropDlg.Msg = "Text Area";
		// 初期位置
		y = 100;
		x = 100;
		value = 0;
		this.myModel	= myModel;
		this.fParent	= fParent;
		dPanel	 = dp;

		floatCtl	= new FloatCtl(this.myModel);
		this.item_model		= item_model;
		item_model_str		= this.getClass().getName();
	}

	// メインの描画処理
	public void myPaintMain(Graphics g) {
		int		value_disp;
		// selBit below 8 keeps one bit in place without shifting it down. For example, value 12,
		// value_base 2 and selBit 1 give mask 2 and (12/2)&2 = 2. value_base must be nonzero.
		if (PropDlg.selBit < 8) {
			int	mask	= 1;
			for (int i = 0; i < PropDlg.selBit; i++) {
				mask <<= 1;
			}

			// value を分周して指定ビットを取り出す
			value_disp = (value / value_base) & mask;
		} else {
			// value を分周
			value_disp = value / value_base;
		}

		// 文字列の設定
		String	str;
		// UsrValueID 0 means the plain message. A value n above 0 reads STagValue[n-1] and sets
		// actSTagFlg[n-1] to 1.
		if (PropDlg.selUsrStrValue.UsrValueID == 0) {
			// 通常の文字列使用
			str = PropDlg.Msg;
		} else {
			// ユーザー定義文字列使用
			dPanel.Pare.actSTagFlg[PropDlg.selUsrStrValue.UsrValueID-1] = 1;

			str = dPanel.Pare.STagValue[PropDlg.selUsrStrValue.UsrValueID-1];
		}

		// 書式指定文字列なら値を変換して表示する
		if (str.equals("%d")) {
			str = String.valueOf(value_disp);
		} else if (str.equals("%ld")) {
			long	lValue	= 0;
			// Only the low 24 bits survive, so 0x01020304 becomes 0x020304, which is 131844.
			lValue += (value_disp & 0x000000ff);
			lValue += (value_disp & 0x0000ff00);
			lValue += (value_disp & 0x00ff0000);

			str = String.valueOf(lValue);
		} else if (str.equals("%x")) {
			// 整数 16進数 (小文字) 出力
			str = Integer.toHexString(value_disp).toLowerCase();
		} else if (str.equals("%X")) {
			// 整数 16進数 (大文字) 出力
			str = Integer.toHexString(value_disp).toUpperCase();
		} else if (str.equals("%f")) {
			// 値を float 1.07 みたいに変換する
			if (PropDlg.selChanel.SelTagID > 0) {
				// The float form uses the raw value rather than value_disp, and only when a tag is
				// selected.
				str = new FloatCtl(myModel).FloatInt2Str(value);
			} else {
				str = String.valueOf(value_disp);
			}
		}

		// 表示色・スタイル・サイズをセットする
		g.setColor(PropDlg.FrColor);
		g.setFont(PropDlg.MsgFont);

		// 文字列のサイズを取得する
		FontMetrics fm = g.getFontMetrics(PropDlg.MsgFont);
		// Updated on every paint, so GetWidth and GetHeight reflect the last drawn string and
		// font.
		PropDlg.height = fm.getHeight();
		PropDlg.width = fm.stringWidth(str);

		// 文字列を表示する
		g.drawString(str, x, y+ PropDlg.height);
	}

	/*
	 * 描画処理
	 *  ダイアログ表示中は 2 回に 1 回だけ描画して点滅させる
	 *  描画後は色とフォントを元に戻す
	 */
	public void myPaint(Graphics g) {
		// Colour and font are restored afterwards so later items drawn with g are unaffected.
		Color col = g.getColor();
		Font fnt = g.getFont();

		if (PropDlg.DialogActive == 1) {
			// ダイアログ表示時のポインティング処理
			myPaintCnt++;
			// The counter alternates 1, 0, 1, 0, so only every second call draws while the dialog
			// is open.
			if ((myPaintCnt % 2) == 0) {
				myPaintMain(g);
			}
			myPaintCnt %= 2;
		} else {
			myPaintMain(g);
		}

		g.setColor(col);
		g.setFont(fnt);
	}

	// 変数解放など終了処理
	public void DestroyItem() {
		PropDlg.dispose();
	}

	// 位置・色・フォント・チャネルの初期設定
	public int mkParaSet(int x, int y, int GroupID, int TerminalID, int SlotID, int ChNoID	) {
		this.x			= x;
		this.y			= y;
		PropDlg.BkColor			= fParent.getBackground();
		PropDlg.FrColor			= fParent.getForeground();
		PropDlg.MsgFont			= fParent.getFont();
		PropDlg.selChanel.GroupID	= GroupID;
		PropDlg.selChanel.TerminalID = TerminalID;
		PropDlg.selChanel.SlotID	= SlotID;
		PropDlg.selChanel.ChNoID	= ChNoID;
		PropDlg.setValue2F();

		return 0;	// 正常終了
	}

	// 数値系のパラメータを更新する.
	public void updParaSet(String name, int value) {
		if (name.equals("_x")) {
			x = value;
		} else if (name.equals("_y")) {
			y = value;
		} else if (name.equals("_fontsize")) {
			// Non-positive sizes are ignored. The font keeps its name and style.
			if (value > 0) {
				PropDlg.MsgFont = new java.awt.Font(PropDlg.MsgFont.getName(),
												  PropDlg.MsgFont.getStyle(),
												  value);
			}
		} else if (name.equals("_fgcolor")) {
			if (value >= 0) {
				PropDlg.FrColor = new Color(value);
			}
		} else if (name.equals("_tag")){
			if (value >= 0) {
				PropDlg.selChanel.SelTagID = value;
			}
		} else if (name.equals("_inout")) {
			PropDlg.selChanel.InOutID = value;
		} else if (name.equals("_stag_0")) {
			PropDlg.selUsrStrValue.UsrValueID = value;
		} else if (name.equals("_bit") && value >= 0) {
			PropDlg.selBit = value;
		}
	}

	// 文字列系のパラメータを更新する
	public void updParaSet(String name, String value) {
		if (name.equals("_msg")) {
			try {
				String	Msg;
				// Encodes with the NowLanguage charset and decodes with the platform default. On
				// an unknown charset the message is left unchanged.
				Msg = new String(value.getBytes(dPanel.Pare.NowLanguage));
				PropDlg.Msg = Msg;
			} catch (UnsupportedEncodingException e) {
				System.err.println(e);
			}
		}
	}

	public String saveParaSet(int myIndex) {
		String strOut = "";

		// Index 3 yields "3=text,3_x=...,". Every entry ends with a comma, and the message is
		// stored through Str2Hex.
		strOut = "" + myIndex + "=text,";
		strOut += myIndex+"_x="+x + ",";
		strOut += myIndex+"_y="+y + ",";
		strOut += myIndex+"_group="+PropDlg.selChanel.GroupID		+ ",";
		strOut += myIndex+"_term="+PropDlg.selChanel.TerminalID	+ ",";
		strOut += myIndex+"_slot="+PropDlg.selChanel.SlotID		+ ",";
		strOut += myIndex+"_chno="+PropDlg.selChanel.ChNoID		+ ",";
		strOut += myIndex+"_tag="+PropDlg.selChanel.SelTagID		+ ",";
		strOut += myIndex+"_inout="+PropDlg.selChanel.InOutID	+ ",";
		strOut += myIndex+"_bit="+PropDlg.selBit	+ ",";
		strOut += myIndex+"_fontsize="+PropDlg.MsgFont.getSize()	+ ",";
		String	MsgHex	= dPanel.Pare.Str2Hex(PropDlg.Msg);
		strOut += myIndex+"_msg="+MsgHex 					+ ",";
		// Alpha is cleared, so red is written as "FF0000".
		strOut += myIndex+"_fgcolor="+
								Integer.toHexString(PropDlg.FrColor.getRGB()&0x00ffffff).toUpperCase() 	+ ",";
		strOut += myIndex+"_stag_0="+PropDlg.selUsrStrValue.UsrValueID	+ ",";

		return strOut;
	}

	/*
	 * 現在選択しているアイテムに関する情報を返す
	 */
	// 幅
	public int GetWidth() {
		return	PropDlg.width;
	}
	// 高さ
	public int GetHeight() {
		return	PropDlg.height;
	}

	public void setValue2F_Show() {
		PropDlg.setValue2F();
		PropDlg.setVisible(true);
	}

	// パラメータセット
	public void setGrpUnitEtc() {
		// Copies the dialog's channel selection into the inherited fields.
		this.GroupID		= PropDlg.selChanel.GroupID;
		this.TerminalID	= PropDlg.selChanel.TerminalID;
		this.SlotID			= PropDlg.selChanel.SlotID;
		this.ChNoID			= PropDlg.selChanel.ChNoID;
		this.SelTagID		= PropDlg.selChanel.SelTagID;
		this.InOutID		= PropDlg.selChanel.InOutID;
	}
}
