/*
 * Base for display items. It holds position, value, model and channel IDs, and each method here is
 * a default: the size methods return 100, saveParaSet returns an empty string and the others do
 * nothing, leaving subclasses to override them.
 */
import java.awt.Frame;
import java.awt.Graphics;

//////////////////////////////////////////////////////
// 一体型表示パーツ部分のベース
// 通常は、共通パラメータ+アプリ共通メソッド、下位は実行メソッドを作る。
///////////////////////////////////////////////////////
class DispBase {
	public int x, y;            //表示オブジェクトの左上xy座標
	public int value, myModel;
	public int item_model;      //種別パラメータ
    public String item_model_str;      //種別文字列パラメータ
	public int GroupID = 0;     //表示グループID
	public int TerminalID = 0;  //ターミナルID
	public int SlotID = 0;      //スロットID
	public int ChNoID = 0;      //チャンネルID
	public int InOutID = 0;     //0:入力 1:出力
	public int SelTagID = 0;
	FloatCtl floatCtl;
	Frame fParent;              //親フレームのポインタ
	/**
	 * Subclasses divide value by this before display, so it must stay nonzero.
	 */
	public int value_base = 100;    // 数字を表示させる場合の補正値
    /**
     * static, so one counter is shared by all items.
     */
    static int myPaintCnt = 0;
    
  	public int getModel(){
		return(item_model);
	}
 	public String getModelStr(){
		return(item_model_str);
	}

	public int GetWidth() {
		return(100);
	}

	public int GetHeight() {
		return(100);
	}

	public void myPaint(Graphics g) {
		return;
	}

    public void clickPosi(int XX,int YY) {
		return;
	}
    
    //アイテム終了処理
	public void DestroyItem() {
		return;
	}

	//プロパティ設定
	public void setValue2F_Show() {
		return;
	}

	public void setGrpUnitEtc() {
		return;
	}
	public void setGrpUnitEtc(int val) {
		return;
	}
	
	//ファイルと共通動作の定義
	//プロパティ成分更新
	public void updParaSet(String name,int sparam) {
		return;
	}
	public void updParaSet(String name,String param) {
		return;
	}
	public String saveParaSet(int itemNo) {
		return("");
    }

}
