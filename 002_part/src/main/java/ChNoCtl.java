/*
 * Holds six AWT choice lists for picking a channel (tag, in/out, group, terminal, slot, channel
 * number) and the integer IDs behind them. ChNoCtl_init must run first: it builds and fills the
 * lists, then calls setValue2F to push the IDs into them. getStatChNoCtl reads the selections back
 * into the IDs. Stack32Support decides whether a terminal and slot pair is shown as one combined
 * slot index. Each push ends with setEditMode, which locks every field but in/out once a tag is
 * picked.
 */
import java.awt.Choice;

/**
 *	チャンネル選択用コントロール
 *
 *
 */
class ChNoCtl {
	Choice SelTag;
	Choice InOut;
	Choice Group;
	Choice Terminal;
	Choice Slot;
	Choice ChNo;

	public int     SelTagID	= 0;
	public int     InOutID	= 0;
	/**
	 * The Group list holds only the entry "9", so its selected index is 0 while GroupID stays 9.
	 */
	public int     GroupID	= 9;   	/* GroupIDは9に固定  */
	public int     TerminalID	= 0;
	public int     SlotID	= 0;
	public int     ChNoID		= 0;
	public int 	   Stack32Support = 0;

	/**
	 * コンストラクタ
	 */
	public ChNoCtl() {
	}
	/**
	 * 初期化
	 * item1	タグ選択欄の先頭項目
	 * item2	入出力欄の1項目目
	 * item3	入出力欄の2項目目
	 */
	public void ChNoCtl_init(String item1, String item2, String item3, int stack32) {
		int i;
		SelTag   = new Choice();
		InOut    = new Choice();
		Group    = new Choice();
		Terminal = new Choice();
		Slot     = new Choice();
		ChNo     = new Choice();
		Stack32Support = stack32;
		SelTag.addItem( item1 );
		for (i = 0; i < 100; i++) {
			// Entries follow item1, so list index n (n ≥ 1) shows TAG with number n-1, zero-padded
			// to two digits.
			SelTag.addItem( "TAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
		}
		InOut.addItem(item2);
		InOut.addItem(item3);
		for (i = 9; i < 10; i++) {	//GroupIDを9に固定！！
				Group.addItem(String.valueOf(i));
		}
		// Without stack32 support there is one terminal and 8 slots. With it there are 2 terminals
		// and 16 slots, and the slot list spans both terminals.
		if (stack32 == 0) {
			Terminal.addItem(String.valueOf(0));
			for (i = 0; i < 8; i++) {
				Slot.addItem(String.valueOf(i));
			}
		} else {
			for (i = 0; i < 2; i++) {
				Terminal.addItem(String.valueOf(i));
			}
			for (i = 0; i < 16; i++) {
				Slot.addItem(String.valueOf(i));
			}
		}
		for (i = 0; i < 8; i++) {
			ChNo.addItem(String.valueOf(i));
		}
		setValue2F();
	}


	/**
	 *	戻り値 	無し
	 */
	public void setValue2F() {
		SelTag.select(SelTagID);
		InOut.select(InOutID);
		Group.select(0);
		// The bound check keeps select from throwing when TerminalID is past the end of the
		// terminal list, which has only one entry without stack32 support.
		if (TerminalID < Terminal.getItemCount()) Terminal.select(TerminalID);
		Slot.select(SlotID);
		if (Stack32Support == 0) {
			Terminal.select(0);
			Slot.select(SlotID);
		} else {
			// The terminal is folded into a combined slot index: terminal 1, slot 3 selects slot
			// entry 11 and resets Terminal to 0. getStatChNoCtl splits it back.
			if (TerminalID > 0) {
				Terminal.select(0);
				Slot.select(SlotID + 8 * TerminalID);
			}
		}
		ChNo.select(ChNoID);

		setEditMode();	/* 編集モードの切り替え */
	}

	/**
	 *	引数	無し
	 *	戻り値	無し
	 */
	public void setValue2FforStatus() {
		SelTag.select(SelTagID);
		InOut.select(InOutID);
		Group.select(0);
		if (TerminalID < Terminal.getItemCount()) Terminal.select(TerminalID);
		Slot.select(SlotID);
		if (Stack32Support == 0) {
			Terminal.select(0);						/* ターミナルは0のみ */
			Slot.select(SlotID);					/* スロット番号を表示 */
		}
		ChNo.select(ChNoID);
		setEditMode();	/* 編集モードの切り替え */
	}

	/** コントロールデータ取得(StatusMonitor)
	 * ステータスパネルの表示を見て、現在のパラメータを取得
	 */
	public void getStatChNoCtl() {
		SelTagID	= SelTag.getSelectedIndex();		/* タグの選択 */
		InOutID		= InOut.getSelectedIndex();			/* 入出力の選択 */
		GroupID		= Group.getSelectedIndex();
		GroupID		= 9;								/* GroupIDは固定  */
		TerminalID	= Terminal.getSelectedIndex();
		SlotID		= Slot.getSelectedIndex();
		if (Stack32Support == 0) {
			TerminalID = 0;									/* ターミナルは0のみ */
			SlotID = SlotID % 8;
		} else {
			// Slot index 11 becomes terminal 1, slot 3. At 7 or below, the terminal taken from the
			// Terminal list stands.
			if (SlotID > 7) {
				TerminalID = SlotID / 8;					/* ターミナル番号 */
				SlotID = SlotID % 8;						/* slot番号は 0～7 */
			}
		}
		ChNoID		= ChNo.getSelectedIndex();
	}

	/** エディットモードの設定
	 *
	 */
	public void setEditMode() {
		// Index 0 is the item1 entry, so any TAG pick fixes the channel and leaves only in/out
		// editable.
		if (SelTag.getSelectedIndex() > 0) {	/* タグが選択されている場合 */
			/* 入出力の選択のみ可能  */
			InOut.setEnabled(true);
			Group.setEnabled(false);
			Terminal.setEnabled(false);
			Slot.setEnabled(false);
			ChNo.setEnabled(false);
		} else {
			/* 全項目選択可能  */
			InOut.setEnabled(true);
			Group.setEnabled(true);
			Terminal.setEnabled(true);
			Slot.setEnabled(true);
			ChNo.setEnabled(true);
		}
	}
}
