/*
 * Draws an underlined text item that switches the drawing panel to another page when clicked,
 * keeping its text, font, colour and target page in a DialogPText property dialog. myPaintMain
 * measures the text and stores its size in the dialog, so GetWidth and GetHeight report the size
 * from the last paint. updParaSet sets fields by key, with the String overload setting the
 * message, and saveParaSet writes them out as Pos_key=value pairs.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.UnsupportedEncodingException;

// ページ参照クラス
class DispPText extends DispBase{ 
    DialogPText PropDlg; 
    /**
     * Panel that clickPosi reloads; its Pare supplies the language for the message and the hex
     * conversion used when saving.
     */
    DrawPanel dPanel;
    
    public DispPText(int item_model,Frame fParent,DrawPanel dPanel,int myModel) {
        PropDlg = new DialogPText(fParent, dPanel, "Page Text Property",myModel,dPanel.Pare.NowLang);
        PropDlg.width = 100;		// デフォルトの長さ
        PropDlg.height = 100;       // デフォルトの高さ
        PropDlg.Msg = "Page Text";
        
        y = 100;
        x = 100;
        value = 0;
        this.myModel = myModel;
        this.fParent = fParent;
        this.dPanel = dPanel;
        floatCtl = new FloatCtl(myModel);   // 少数表示クラス
        this.item_model = item_model; 
    	item_model_str = this.getClass().getName();     // クラス名
    }
    
    public void myPaintMain(Graphics g) {
        String msg;
        
        msg=PropDlg.Msg; // メッセージ
        g.setColor(PropDlg.FrColor);
        g.setFont(PropDlg.MsgFont);
        FontMetrics fm = g.getFontMetrics(PropDlg.MsgFont);
        // Width and height are overwritten from the font metrics on every draw, so the
        // constructor's 100 by 100 only holds until the first paint.
        PropDlg.height = fm.getHeight();        // 文字の高さ取得
        PropDlg.width = fm.stringWidth(msg);    // 文字の幅取得
        // The baseline sits one font height below y, and the underline starts just under it with a
        // thickness of height/24+1, e.g. 2 px for a 24 px font.
        g.drawString(msg,x,y+PropDlg.height);	// メッセージ表示
        // アンダーライン表示
        g.drawRect(x,y+PropDlg.height+PropDlg.height/24+1,
        								PropDlg.width,PropDlg.height/24+1);	// アンダーライン
    }
    
    // Paint
    @Override
    public void myPaint(Graphics g){
        Color myColor = g.getColor();
        Font myfont = g.getFont();

        // While the dialog is open, only every second paint call draws.
        if( PropDlg.DialogActive == 1) {     // ダイアログ表示中
        	myPaintCnt++;
        	if( (myPaintCnt%2) == 0 ) {
		        myPaintMain(g);
        	}
        	myPaintCnt = myPaintCnt%2;
        }
        else
            myPaintMain(g);
        g.setColor(myColor);
        g.setFont(myfont);
    }
    
    // mouseを押した場合の処理
    @Override
    public void clickPosi(int i_x,int i_y) {
        // ページ変更
        dPanel.Pare.CurPage = PropDlg.selPage.PageNo;
        // CurPage is set before the panel is cleared and LoadPageSet is given it; the click
        // position is not used.
        dPanel.DrawPanelClear();
        dPanel.LoadPageSet(dPanel.Pare.CurPage);
        dPanel.updateItemListDlg();
    }
    
    // Item消去
    @Override
    public void DestroyItem() {
        PropDlg.dispose();      // Dialog側の削除
    }
    
    public int mkParaSet(int _x,int _y,int group,int terminal,int slot,int chNo) {
        x = _x;
        y = _y;
        PropDlg.BkColor = fParent.getBackground();	// 背景色
        PropDlg.FrColor = fParent.getForeground();  // 表示色
        PropDlg.MsgFont = fParent.getFont();    // デフォルト
        PropDlg.setValue2F();
        return 0;
    }
    
    // 各種値更新
    @Override
    public void updParaSet(String name,int _value) {
        // Unknown keys are ignored; page skips negatives and font size skips zero or below.
        if( name.equals("_x") ) {
            x = _value;
        }
        else if( name.equals("_y") ) {
            y = _value;
        }
        else if( name.equals("_page") ) {
            if( _value >= 0 ) PropDlg.selPage.PageNo = _value;     // ページ
        }
        else if( name.equals("_fontsize") ) {
            if( _value > 0 ) PropDlg.MsgFont = new Font(PropDlg.MsgFont.getName(),PropDlg.MsgFont.getStyle(),_value);   // Fontサイズ
        }
        else if( name.equals("_fgcolor") ) {
            if( _value >= 0 ) PropDlg.FrColor = new Color(_value);      // 文字色
        }
    }
        
    @Override
    public void updParaSet(String name,String _value) {
        if( name.equals("_msg") ) {
            try{
                // Encodes the text in the panel's NowLanguage charset and decodes it with the
                // platform default; if the charset is unsupported, the error is printed and the
                // message stays unchanged.
                String str = new String(_value.getBytes(dPanel.Pare.NowLanguage));
                PropDlg.Msg = str;      // メッセージ
                PropDlg.MsgOld = str;
            }
            catch(UnsupportedEncodingException e){ System.err.println(e);}
        }
    }
    
    // 各種設定値をString形式で返す(Save時用)
    @Override
    public String saveParaSet(int Pos) {
        String temp;
        // Only position, page, font size, message and text colour are saved, and the message is
        // passed through Str2Hex first.
        temp = ""+Pos+"=ptext,";
        temp = temp +String.valueOf(Pos)+"_x="+x+",";
        temp = temp +String.valueOf(Pos)+"_y="+y+",";
        temp = temp +String.valueOf(Pos)+"_page="+PropDlg.selPage.PageNo+",";
        temp = temp +String.valueOf(Pos)+"_fontsize="+PropDlg.MsgFont.getSize()+",";

		String str = dPanel.Pare.Str2Hex(PropDlg.Msg);
        temp = temp +String.valueOf(Pos)+"_msg="+str+",";

        temp = temp +String.valueOf(Pos)+"_fgcolor="+
        	Integer.toHexString(PropDlg.FrColor.getRGB()&0xffffff).toUpperCase()+",";	// 文字色

        return temp;
    }
    
    @Override
    public int GetWidth() {return PropDlg.width;}
    @Override
    public int GetHeight() {return PropDlg.height;}
    // ダイアログ表示
    @Override
    public void setValue2F_Show() {
        PropDlg.setValue2F();
        PropDlg.setVisible(true);
    }
}
