/*
 * Wraps a choice of twenty log files, optionally preceded by "NONE", and keeps the selected index
 * in selFileID. LogFileCtl_init must run first, since it creates the choice.
 */
import java.awt.Choice;

class LogFileCtl {
	// -----------------------------------------------------------------------------
	// 変数
	// -----------------------------------------------------------------------------
	Choice selFile;

	// ファイル選択状態
	public int selFileID = 0; // 選択ファイルインデックス

	// クラスLogFileCtl初期化
	public LogFileCtl() {
	}

	public void LogFileCtl_init(int scope) { // scope == 1 none enable
		selFile = new Choice(); // 選択状態の設定

		// With scope 1, "NONE" takes index 0 and File00 to File19 move to indexes 1 to 20, so the
		// same selFileID names a different entry.
		if (scope == 1) {
			selFile.addItem("NONE");
		}

		for (int i = 0; i < 20; i++) {
			selFile.addItem("File" + (i / 10) + (i % 10));
		}
		// Selects the stored selFileID, which is index 0 unless changed before init.
		setValue2F();
	}

	// --------------------------------------------------------------------------
	// LogFileCtl 付加的処理部
	// --------------------------------------------------------------------------
	public void setValue2F() { // 入力部入れ換え
		selFile.select(selFileID);
	}

	public void getStatLogFileCtl() { // これのみ　画面の選択結果を変数に代入する
		selFileID = selFile.getSelectedIndex();
	}

	public void AddItem(String wk) {
		selFile.addItem(wk); // Choiceアイテムに追加
	}
}
