/*
 * Base for every display item on the panel. It holds the item's pixel position, its model number
 * and class name, and the key suffixes used to name saved parameters. Its empty default methods
 * are overridden by subclasses for drawing, clicks, deletion and parameter exchange.
 */
import java.awt.Graphics;

//****	この 項目 のクラスは全て抽象として設計してある。全ての項目はこのクラスから継承し作成する必要が有る

//############################
//####	共通表示項目基礎クラス
//############################
class DispBase {
    //##	パネル要素クラス(幅：50、幅：50)
    public static final int PARTS_WIDTH  = 50;
    public static final int PARTS_HEIGHT = 50;

	//##		各アクションの位置座標（DrawPanel距位置）
	public int x;
	public int y;

	public int item_model;		//##	項目の属性
	public String item_model_str;//ﾓﾃﾞﾙJAVAｶﾗｽ名

	//##	参照位置表現用
	String[] inPara = {"_flowt","_flowf","_tag",""};
                   //##	下位フローナンバ(true)
			       //##	下位フローナンバ(false/wait)
			       //##	保存名選択
			       //##	共通パラメタ

	//##	拡張要素も含む各項目の名称を選択する
	String[] inParaOpt    = {"","","","","","","","","",""}; //##	参照位置表現用オブションパラメタ
	String[] inParaOptStr = {"","","","","","","","","",""}; //##	参照位置表現用オブションパラメタ

	//##	時点間ｶｳﾝﾀ
	static int myPaintCnt=0;

	//##	項目種別を取得
	public int getModel(){
		return item_model;
	}
	//##	項目種別名を取得
	public String getModelStr(){
		return item_model_str;
	}

	//##	オブションパラメタを設定（空文字列までコピー）
	public void setInParaOpt(String[] a_inParaOpt){
		// Copies entries up to the first empty string, which must be present in the argument. At
		// most ten fit; for example {"a","b",""} copies two.
		for(int i=0; 0 <= (a_inParaOpt[i].length()-1); i++)
			inParaOpt[i] = a_inParaOpt[i];
	}
	public void setInParaOptStr(String[] a_inParaOpt){
		for(int i=0; 0 <= (a_inParaOpt[i].length()-1); i++)
			inParaOptStr[i] = a_inParaOpt[i];
	}

//##	描画
	public void myPaint(Graphics g){}
//##	クリック位置取得とダイアログ表示
	public void clickPosi(int x, int y){}
//##	項目削除
	public void DestroyItem(){}
//##	項目パラメタの設定
	public void setValue2F_Show(){}
	public void updParaSet(String Para,int value){}
	public void updParaSet(String Para,String value){}
	public String saveParaSet(int no){return("");} //##	項目毎
	public void setValue2F(){}
	public void setFCtrl(){}
	public void setF2Value(){}
}
