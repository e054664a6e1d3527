/*
 * Draws a gauge-style fill box: a framed rectangle whose filled part shows a value clamped to a
 * min..max range, with upper and lower limit bands and an eleven-step scale. All settings live in
 * the item's own DialogFillBox: size, range, limits, colors, font, orientation flag and the
 * no-scale and no-fill flags. The constructor sets defaults, mkParaSet places the item and picks
 * its channel, updParaSet applies keyed values and saveParaSet writes them back as text. myPaint
 * draws in a fixed order: bands, then value bar, then scale, so ticks and labels sit over the bar.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * 塗りつぶしボックスの表示アイテムクラス.
 */
class DispFillBox extends DispBase {
    /**
     * 表示の属性変更用ダイアログクラスの作成.
     */
    DialogFillBox PropDlg;

    /**
     * DispFillBoxクラスの初期化.
     *
     * @param item_model アイテムモデル
     * @param fParent 親フレーム
     * @param panel パネル
     * @param myModel モデル
     */
    public DispFillBox(int item_model, Frame fParent, DrawPanel panel, int myModel) {

	PropDlg = new DialogFillBox(fParent, panel, "FillBox Property", myModel, panel.Pare.NowLang);
	PropDlg.min = 0;
	PropDlg.max = 10000;
	// Limits start at the range ends, so both limit bands draw with zero size until they are
	// changed.
	PropDlg.ulimit.limit = PropDlg.max;
	PropDlg.llimit.limit = PropDlg.min;
	PropDlg.width = 70;
	PropDlg.height = 100;

	//初期化
	y = 100;
	x = 100;

	this.value = 0;
	this.myModel = myModel;
	this.fParent = fParent;
	// floatCtl is kept for saveParaSet, which uses it to format min, max and the limits.
	floatCtl = new FloatCtl(this.myModel);

	this.item_model = item_model;
	this.item_model_str = this.getClass().getName();
    }


    //(機能)塗りつぶしボックスの枠と背景、リミット範囲の表示
    //(仕様)なし
    //(注意)なし
    //(引数)グラフィックス、前景色、背景色
    //(戻値)なし
    protected void putFillBoxM0(Graphics g, Color frColor, Color bkColor) {
	int	width	= PropDlg.width;
	int	height	= PropDlg.height;
	// Every band size is divided by len_rng, so max must differ from min; equal values make the
	// integer divisions throw ArithmeticException.
	int	len_rng	= PropDlg.max - PropDlg.min;

	FloatCtl	fCtl = new FloatCtl(myModel);

	//フォント設定
	FontMetrics fm = g.getFontMetrics(PropDlg.MsgFont);
	g.setFont(PropDlg.MsgFont);

	//NoFillFlgが1の時は、塗りつぶし無し
	if(PropDlg.NoFillFlg != 1) {
	    //背景
	    g.setColor(bkColor);
	    g.fillRect(x, y, width, height);

	    // Vertical mode puts the upper band at the top. Example: min 0, max 10000, height 100,
	    // ulimit 8000 gives (10000-8000)*100/10000 = 20 px at the top.
	    if(PropDlg.selVHmode.VHflg == 0) {	//VHflg:Vmode,0
		//塗りつぶしリミット	//ULimit
		g.setColor(PropDlg.ulimit.bColor);
		int p_len = PropDlg.ulimit.limit - PropDlg.min;
		g.fillRect(x, y, width, (PropDlg.max - PropDlg.ulimit.limit) * height / len_rng);

		//塗りつぶしリミット	//LLimit
		g.setColor(PropDlg.llimit.bColor);
		p_len = PropDlg.llimit.limit - PropDlg.min;
		// The lower band sits at the bottom. Example: llimit 2000 gives p_len 2000, a start of
		// y+8000*100/10000 = y+80 and a height of 20 px.
		g.fillRect(x, y + (len_rng- p_len) * height / len_rng, width, p_len * height / len_rng);

	    } else {			//VHflg:Hmode,1
		//塗りつぶしリミット	//ULimit
		g.setColor(PropDlg.ulimit.bColor);
		int p_len = PropDlg.ulimit.limit - PropDlg.min;
		// Horizontal mode starts the upper band at the ulimit position and runs it to the right
		// edge.
		g.fillRect(x + p_len * width / len_rng, y, (PropDlg.max - PropDlg.ulimit.limit) * width / len_rng, height);

		//塗りつぶしリミット	//LLimit
		g.setColor(PropDlg.llimit.bColor);
		p_len = PropDlg.llimit.limit - PropDlg.min;
		g.fillRect(x, y, (PropDlg.llimit.limit - PropDlg.min) * width / len_rng, height);

	    }
	}

	//外枠のみ
	g.drawRect(x, y, width, height);

    }

    //(機能)塗りつぶしボックスの目盛りの表示
    //(仕様)なし
    //(注意)なし
    //(引数)グラフィックス、前景色、背景色
    //(戻値)なし
    protected void putFillBoxM1(Graphics g, Color frColor, Color bkColor) {
	int	width	= PropDlg.width;
	int	height	= PropDlg.height;
	int	len_rng	= PropDlg.max - PropDlg.min;

	//値のスケール表示作成準備
	int		cnt;
	String	s_scale;
	int		s_width;
	FloatCtl	fCtl = new FloatCtl(myModel);
	FontMetrics fm = g.getFontMetrics(PropDlg.MsgFont);
	g.setFont(PropDlg.MsgFont);
	g.setColor(Color.black);

	// Eleven positions split the box into tenths. Positions 0, 5 and 10 get 10 px ticks and the
	// others 5 px, drawn outside the left edge (vertical) or above the top edge (horizontal).
	for(cnt = 0;cnt < 11; cnt++) {
	    int odd = 0;

	    if(PropDlg.selVHmode.VHflg == 0) {	//VHflg:Vmode,0
		if(cnt == 0 || cnt == 5 || cnt == 10) {
		    g.drawLine((x + width - width - 10), (y + height * cnt / 10), (x + width - width), (y + height * cnt / 10));
		} else {
		    g.drawLine((x + width - width - 5), (y + height * cnt / 10), (x + width - width), (y + height * cnt / 10));
		}
	    } else {							//VHflg:Hmode,1
		if(cnt == 0 || cnt == 5 || cnt == 10) {
		    g.drawLine((x + width * cnt / 10), (y + height - height - 10), (x + width * cnt / 10), (y + height - height));
		} else {
		    g.drawLine((x + width * cnt / 10), (y + height - height - 5), (x + width * cnt / 10), (y + height - height));
		}
	    }

	    if(PropDlg.selVHmode.VHflg == 0) {	//VHflg:Vmode,0
		//点線を書く
		for(int i = 0; i < (width) && (cnt < 10); i = i + 3){
		    int	siz = i + 3;
		    if(siz > width)
			siz = width;
		    if(odd == 1) {

			g.drawLine(x + i, y + height * (cnt + 1) / 10, x + siz, y + height * (cnt + 1) / 10);
			odd = 0;
		    } else {
			odd = 1;
		    }
		}
	    } else {	//VHflg:Hmode,1
		//点線を書く
		for(int i = 0; i < (height) && (cnt < 10); i = i + 3){
		    int	siz = i + 3;
		    if(siz > height)
			siz = height;
		    if(odd == 1) {
			g.drawLine(x + width * (cnt + 1) / 10, y + i, x + width * (cnt + 1) / 10, y + siz);
			odd = 0;
		    } else {
			odd = 1;
		    }
		}
	    }

	    if(PropDlg.selVHmode.VHflg == 0) {	//VHflg:Vmode,0
		//中間の破線を書く
		if((height / 10) > 10 && cnt < 10) {
		    odd = 1;
		    for(int i = -2; i < width; i = i + 5){
			int	siz = i + 5;
			if(siz > width)
			    siz = width;
			if(odd == 1) {
			    g.drawLine(x + i, y + (2 * height * (cnt + 1) - height) / 20, x + siz, y + (2 * height * (cnt + 1) - height) / 20);
			    odd = 0;
			} else {
			    odd = 1;
			}
		    }
		}

		//数字の表示
		s_scale = fCtl.FloatInt2Str( (len_rng) * cnt / 10 + PropDlg.min) + " ";
		s_width = fm.stringWidth( s_scale );
		if (PropDlg.NoScaleFlg != 1)
		    g.drawString(s_scale, x - s_width, y + height - (cnt * height / 10) - 2);

	    } else {	//VHflg:Hmode,1
		//中間の破線を書く
		if((width / 10) > 10 && cnt < 10) {
		    odd = 1;
		    for(int i = -2; i < height; i = i + 5){
			int	siz = i + 5;
			if(siz > height)
			    siz = height;
			if(odd == 1) {
			    g.drawLine(x + (2 * width * (cnt + 1) - width) / 20, y + i, x + (2 * width * (cnt + 1) - width) / 20, y + siz);
			    odd = 0;
			} else {
			    odd = 1;
			}
		    }
		}

		//数字の表示
		s_scale = fCtl.FloatInt2Str( (len_rng) * cnt / 10 + PropDlg.min) + " ";
		s_width = fm.stringWidth( s_scale );
		if (PropDlg.NoScaleFlg != 1)
		    g.drawString(s_scale, x + (cnt * width / 10) - 2 - (s_width / 2), y  - fm.getHeight());
	    }
	}

	//外枠のみ
	g.drawRect(x, y, width, height);

    }

    //(機能)塗りつぶしボックスの値の表示
    //(仕様)なし
    //(注意)なし
    //(引数)グラフィックス、値、前景色、背景色
    //(戻値)なし
    protected void putFillBox(Graphics g, int value, Color frColor, Color bkColor) {

	int	width	= PropDlg.width;
	int	height	= PropDlg.height;
	int x_scl = 2;	//少し幅を短くする

	//値を取り出す(前処理)
	g.setColor(frColor);

	//最小値・最大値の設定
	if(value < PropDlg.min)
	    value = PropDlg.min;
	// Clamping keeps the bar inside the frame for out-of-range values.
	if(value > PropDlg.max)
	    value = PropDlg.max;

	if(PropDlg.selVHmode.VHflg == 0) {	//VHflg:Vmode,0
	    // This is height*(value-min)/(max-min), computed in long so large products don't overflow
	    // int; the two factors of 10 cancel. Example: height 100, range 0..10000, value 2500 gives
	    // 25.
	    int p_len = (int) ((long)(height * 10) * (value - PropDlg.min) / ((PropDlg.max - PropDlg.min) * 10L));
	    // The bar grows upward from the bottom, inset 2 px on the left. It is one pixel taller
	    // than p_len, so value = min still shows a 1 px line.
	    g.fillRect(x + x_scl, y + (height - p_len) - 1, width - x_scl, p_len + 1);
	} else {			//VHflg:Hmode,1
	    int p_len = (int) ((long)(width * 10) * (value - PropDlg.min) / ((PropDlg.max - PropDlg.min) * 10L));
	    // The horizontal bar grows from the left edge with no inset, also one pixel longer than
	    // p_len.
	    g.fillRect(x, y, p_len + 1, height);
	}
    }

    //表示
    @Override
    public void myPaint(Graphics g){

	//既存の色情報と、フォント情報を退避する
	Color tmp_col = g.getColor();
	Font tmp_font = g.getFont();

	//ダイアログ使用中は表示更新を1回おきに間引く
	if(PropDlg.DialogActive == 1) {
	    // While the dialog is active, the counter alternates 1, 0, so only every second call
	    // draws. The modulo keeps it from growing without bound.
	    myPaintCnt = myPaintCnt + 1;
	    if(myPaintCnt % 2 == 0) {
		putFillBoxM0(g, PropDlg.FrColor, PropDlg.BkColor );	//（１）枠
		putFillBox(g, value, PropDlg.FrColor, PropDlg.BkColor );	//（２）値
		putFillBoxM1(g, PropDlg.FrColor, PropDlg.BkColor );	//（３）目盛り
	    }
	    myPaintCnt = myPaintCnt % 2;
	} else {
	    putFillBoxM0(g, PropDlg.FrColor, PropDlg.BkColor );	//（１）枠
	    putFillBox(g, value, PropDlg.FrColor, PropDlg.BkColor );	//（２）値
	    putFillBoxM1(g, PropDlg.FrColor, PropDlg.BkColor );	//（３）目盛り
	}

	//復帰
	g.setColor(tmp_col);
	// Restoring the caller's color and font keeps later drawing on this Graphics unaffected.
	g.setFont(tmp_font);
    }

    /**
     * Each item owns its dialog, so destroying the item disposes that window.
     */
    @Override
    public void DestroyItem() {
	//ダイアログ破棄処理
	PropDlg.dispose();
    }

    /**
     * Green background and blue foreground are the fixed starting colors. The font is copied from
     * the parent frame. It always returns 0.
     */
    public int mkParaSet( int ax , int ay, int GID, int TID, int SID, int CNo) {
	x = ax;
	y = ay;

	//初期値を設定
	PropDlg.BkColor = Color.green;
	PropDlg.FrColor = Color.blue;
	PropDlg.selChanel.GroupID = GID;
	PropDlg.selChanel.TerminalID = TID;
	PropDlg.selChanel.SlotID = SID;
	PropDlg.selChanel.ChNoID = CNo;
	PropDlg.MsgFont = fParent.getFont();									//フォントの取り込み

	//数値入力欄に値をセットする
	PropDlg.setValue2F();

	return 0;
    }

    //自身のパラメータ(原始項目以外)を更新する
    @Override
    public void  updParaSet(String key, int val) {
	// Keys must match exactly, and unknown keys are ignored. Size and font size are applied only
	// when positive; colors, flags and tag only when non-negative. Position, range, limits and
	// inout are taken as given.
	if(key.equals("_x")) {
	    x = val;
	} else if(key.equals("_y")) {
	    y = val;
	} else if(key.equals("_width")) {
	    if(val > 0)	PropDlg.width = val;
	} else if(key.equals("_height")) {
	    if(val > 0)	PropDlg.height = val;
	} else if(key.equals("_fontsize")) {
	    // The new font keeps the current name and style; only the size changes.
	    if(val > 0)	PropDlg.MsgFont = new Font(PropDlg.MsgFont.getName(), PropDlg.MsgFont.getStyle() , val);
	} else if(key.equals("_fgcolor")) {
	    // new Color(int) takes the low 24 bits as RGB, and the result is opaque.
	    if(val >= 0)	PropDlg.FrColor = new Color(val);
	} else if(key.equals("_bgcolor")) {
	    if(val >= 0)	PropDlg.BkColor = new Color(val);
	} else if(key.equals("_vhflg")) {
	    if(val >= 0)	PropDlg.selVHmode.VHflg = val;

	} else if(key.equals("_min")) {
	    PropDlg.min = val;
	} else if(key.equals("_max")) {
	    PropDlg.max = val;
	} else if(key.equals("_ucolor")) {
	    if(val >= 0)	PropDlg.ulimit.bColor = new Color(val);
	} else if(key.equals("_lcolor")) {
	    if(val >= 0)	PropDlg.llimit.bColor = new Color(val);
	} else if(key.equals("_ulimit")) {
	    PropDlg.ulimit.limit = val;
	} else if(key.equals("_llimit")) {
	    PropDlg.llimit.limit = val;
	} else if (key.equals("_noscale")) {
	    if(val >= 0)	PropDlg.NoScaleFlg = val;
	} else if (key.equals("_nofill")) {
	    if(val >= 0)	PropDlg.NoFillFlg = val;
	} else if (key.equals("_tag")) {
	    if(val >= 0)	PropDlg.selChanel.SelTagID = val;
	} else if (key.equals("_inout")) {
	    PropDlg.selChanel.InOutID = val;
	}
    }

    //自身のパラメータを保存用の文字列にして返す
    //引数iは、コンポーネント番号
    @Override
    public String saveParaSet(int i) {

	String s_out = "";
	// The record starts with "i=fillbox", followed by comma-separated "i_key=value" pairs. Most
	// key names match those updParaSet accepts; group, term, slot and chno are not among them.
	s_out = "" + i + "=" + "fillbox" + "," + i + "_x=" + x + "," + i + "_y=" + y + ","  + i + "_group=" + PropDlg.selChanel.GroupID 
                                      + "," + i + "_term=" + PropDlg.selChanel.TerminalID + "," + i + "_slot=" + PropDlg.selChanel.SlotID 
                                       + "," + i + "_chno=" + PropDlg.selChanel.ChNoID  + "," + i + "_tag=" + PropDlg.selChanel.SelTagID 
                                       + "," + i + "_inout=" + PropDlg.selChanel.InOutID;
	// Colors are written as upper-case hex RGB with alpha masked and no leading zeros, so green
	// becomes "FF00". Range and limits go through FloatInt2Str. The record ends with a trailing
	// comma.
	s_out += "," + i + "_width=" + PropDlg.width + "," + i + "_height=" + PropDlg.height + "," + i + "_min=" + floatCtl.FloatInt2Str(PropDlg.min) 
                                       + "," + i + "_max=" + floatCtl.FloatInt2Str(PropDlg.max) + "," + i + "_ulimit=" + floatCtl.FloatInt2Str(PropDlg.ulimit.limit) 
                                       + "," + i + "_ucolor=" + Integer.toHexString(PropDlg.ulimit.bColor.getRGB() & 0x00FFFFFF).toUpperCase() + "," + i + "_llimit=" + floatCtl.FloatInt2Str(PropDlg.llimit.limit) 
                                       + "," + i + "_lcolor=" + Integer.toHexString(PropDlg.llimit.bColor.getRGB() & 0x00FFFFFF).toUpperCase() 
                                       + "," + i + "_vhflg=" + PropDlg.selVHmode.VHflg + "," + i + "_fontsize=" + PropDlg.MsgFont.getSize() + "," + i + "_fgcolor=" + Integer.toHexString(PropDlg.FrColor.getRGB() & 0x00FFFFFF).toUpperCase() 
                                       + "," + i + "_bgcolor=" + Integer.toHexString(PropDlg.BkColor.getRGB() & 0x00FFFFFF).toUpperCase() + "," + i + "_noscale=" + PropDlg.NoScaleFlg + "," + i + "_nofill=" + PropDlg.NoFillFlg + ",";

	return s_out;
    }

    //枠の幅を取得する
    @Override
    public int GetWidth(){
	// Width and height cover only the frame, not the ticks and labels drawn outside it.
	return PropDlg.width;
    }

    //枠の高さを取得する
    @Override
    public int GetHeight(){
	return PropDlg.height;
    }


    //現在の設定値をダイアログに設定し、設定用ダイアログを表示する
    @Override
    public void setValue2F_Show() {
	//ダイアログにセットする
	PropDlg.setValue2F();

	//表示する
	PropDlg.setVisible( true );
    }


    //色、フォント以外の情報をこのクラス項目にコピーする
    @Override
    public void setGrpUnitEtc() {
	// The channel selection is copied from the dialog into the inherited fields; colors and font
	// stay in the dialog.
	GroupID = PropDlg.selChanel.GroupID;
	TerminalID = PropDlg.selChanel.TerminalID;
	SlotID = PropDlg.selChanel.SlotID;
	ChNoID = PropDlg.selChanel.ChNoID;
	SelTagID = PropDlg.selChanel.SelTagID;
	InOutID = PropDlg.selChanel.InOutID;
    }
}
