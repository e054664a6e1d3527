/*
 * Builds a non-modal property dialog for a drawn item. It holds channel selection, vertical or
 * horizontal orientation, width and height, a min/max range, upper and lower limit values with
 * colors, scale and fill options, font size, and foreground and background colors. The constructor
 * arranges labels and editors in GridBagLayout rows through PropBase helpers, and wires four
 * Select buttons that each open a ColorSelDlg for one color field. setValue2F writes the public
 * fields (width, height, min, max, MsgFont, BkColor, FrColor and the two flags) into the editors,
 * and setF2Value parses them back, passing each old value as the default. Apply runs setF2Value,
 * OK runs it and then hides the dialog, and Cancel and window close only hide it.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*####################################*/
class DialogFillBox extends Dialog {
    public  int         f_width = 300;
    public  int         f_height = 300;
    public  int         width,height,min,max;
    /**
     * BkColor, FrColor and MsgFont must be assigned before setValue2F or setF2Value runs, since
     * both read their RGB values or size.
     */
    public  Color       BkColor,FrColor;        //背景色　前景色
    public  Font        MsgFont;
    Checkbox            NoScale;                // Scale を付けるか
    /**
     * NoScaleFlg and NoFillFlg are 1 when the matching checkbox is ticked and 0 otherwise; they
     * are synchronized with the checkboxes only by setValue2F and setF2Value.
     */
    public  int         NoScaleFlg = 0;
    Checkbox            NoFill;                 // fill を付けるか
    public  int         NoFillFlg = 0;
    TextField   myTxt1;
    TextField   myTxt2;
    TextField   myTxt3;
    TextField   myTxt4;
    TextField   myTxt5;
    TextField   myTxt6;
    TextField   myTxt7;
    TextField   myTxtfg;
    TextField   myTxtbg;
    /**
     * ulimit and llimit each own a value field and a hex color field; the constructor initializes
     * them with red and yellow.
     */
    LimitCol    ulimit,llimit;
    /* ok,cancel */
    Button      myAPPLY;
    Button      myOK;
    Button      myCANCEL;
    public ChNoCtl  selChanel;                  // チャネル情報
    public  VerHorCtl   selVHmode;  // 横型縦型選択
    FloatCtl floatCtl;
    /**
     * The button index decides the target field: 0 is the upper limit color, 1 the lower limit
     * color, 2 the foreground and 3 the background.
     */
    Button      myColorSel[] = new Button[4];
    Frame fParent;
    DrawPanel dPanel;
    /**
     * The loop counter is a field so that each Select listener can copy its current index in its
     * own field initializer.
     */
    int Globali;
    /**
     * Set to 1 while this window is active and back to 0 when it loses activation.
     */
    public int  DialogActive = 0;
    // Constructor
    public DialogFillBox(Frame parent,DrawPanel dPanel,String title,int Model,int nowlang) {
        super(parent, title, false);
        fParent = parent;
        this.dPanel = dPanel;
        //  変数初期化
        GridBagLayout lman = new GridBagLayout();
        GridBagConstraints gcon = new GridBagConstraints();
        PropBase propBase = new PropBase();
        Dimension   dimension = parent.getSize();
        Point       point     = parent.getLocationOnScreen();
        point.x = point.x+(dimension.width/2);
        point.y = point.y+(dimension.height/2);
        setLocation(point);         // 画面の中央近くに表示
        //
        setLayout(lman);
        setBackground(Color.lightGray);
        setResizable(true);
        setSize(f_width,f_height);  // 初期サイズ
        // 変数 layout 初期
        gcon.weightx = 1.0;         // リサイズ時に広がる(1.0) 固定サイズ(0)
        gcon.weighty = 1.0;         // リサイズ時に広がる(1.0) 固定サイズ(0)
        gcon.fill = GridBagConstraints.BOTH;    //BOTH 領域いっぱいに広がる
        ////////////////////////////////////////////////////////////////////////
        floatCtl = new FloatCtl(Model);
        ////////////////////////////////////////////////////////////////////////
        selChanel = new ChNoCtl();
        selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[nowlang],DrawPanel.INPUT[nowlang],DrawPanel.OUTPUT[nowlang],dPanel.Pare.Stack32Support);
        //
        ulimit = new LimitCol(); ulimit.LimitCol_init(Color.red,Model );
        llimit = new LimitCol(); llimit.LimitCol_init(Color.yellow,Model);
        /* 必要なcolor Selectボタン*/
        for( Globali = 0 ; Globali < 4  ; Globali ++ ) {
            myColorSel[Globali] = new Button(DrawPanel.SELECT[nowlang]);
            //
            myColorSel[Globali].addActionListener(new ActionListener(){
            // Copied at listener creation; reading Globali at click time would see 4 and match no
            // case in either switch.
            int no = Globali;
                public void actionPerformed(ActionEvent ev){
                // A new ColorSelDlg is created on each press and seeded with the target field's
                // current hex text.
                ColorSelDlg colorSelDlg = new ColorSelDlg(fParent,dPanel,nowlang );
                switch(no ) {
                    case 0:
                        colorSelDlg.setColorStr(ulimit.myTxtbg.getText());
                        break;
                    case 1:
                        colorSelDlg.setColorStr(llimit.myTxtbg.getText());
                        break;
                    case 2:
                        colorSelDlg.setColorStr(myTxtfg.getText());
                        break;
                    case 3:
                        colorSelDlg.setColorStr(myTxtbg.getText());
                        break;
                }
                colorSelDlg.setVisible(true);
                // The chosen color is copied back only when actDo is true after setVisible
                // returns; otherwise the field keeps its text.
                if( colorSelDlg.actDo == true) {
                    switch(no ) {
                      case 0:
                        ulimit.myTxtbg.setText(colorSelDlg.getColorStr());
                        break;
                      case 1:
                        llimit.myTxtbg.setText(colorSelDlg.getColorStr());
                        break;
                      case 2:
                        myTxtfg.setText(colorSelDlg.getColorStr());
                        break;
                      case 3:
                        myTxtbg.setText(colorSelDlg.getColorStr());
                        break;
                    }
                }
                }
            });
        }
    // 以下パネル毎設定----------------------------
        if (Model != 1 ) {
            // RELATIVE makes the label the next-to-last cell and REMAINDER puts the component
            // last, giving a two-column row; this pairing repeats for most settings below.
            gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
            propBase.addLabel(DrawPanel.TAGID[nowlang],lman,gcon,this);
            gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
            propBase.addComponent(selChanel.SelTag,lman,gcon,this);
            selChanel.SelTag.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                selChanel.setEditMode();
                }
            } );
        }
//--
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.INPUT_OUTPUT[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(selChanel.InOut,lman,gcon,this);
//
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.DEVICE_ID[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(selChanel.Slot,lman,gcon,this);
//
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.CHANNEL[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(selChanel.ChNo,lman,gcon,this);
        // 縦型横型
        selVHmode = new VerHorCtl();
        // VHSel must exist before items are added, and VerHorCtl_init runs only after both
        // orientation items are present.
        selVHmode.VHSel = new Choice();
        selVHmode.VerHorCtl_addItem(DrawPanel.VERTICAL[nowlang]);
        selVHmode.VerHorCtl_addItem(DrawPanel.HORIZONTAL[nowlang]);
        selVHmode.VerHorCtl_init();
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.VERTICAL_HORIZONTAL[nowlang],lman,gcon,this);;
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(selVHmode.VHSel,lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.WIDTH[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myTxt1 = new TextField(),lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.HEIGHT[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myTxt2 = new TextField(),lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.MIN[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myTxt4 = new TextField(),lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.MAX[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myTxt5 = new TextField(),lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.UPPER_LIMIT[nowlang],lman,gcon,this);;
        gcon.gridwidth = GridBagConstraints.REMAINDER;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        // A blank REMAINDER label closes the row, so the upper limit heading stands alone above
        // its value and color rows.
        propBase.addLabel(" ",lman,gcon,this) ;
        gcon.gridwidth = GridBagConstraints.RELATIVE;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.VALUE[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(ulimit.valTxt,lman,gcon,this);
        // With gridwidth 3, the label and the hex text field each span three cells, and the Select
        // button set to REMAINDER takes the rest of the same row.
        gcon.gridwidth = 3 ;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.COLOR[nowlang],lman,gcon,this);
        propBase.addComponent(ulimit.myTxtbg,lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myColorSel[0],lman,gcon,this) ;
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.LOWER_LIMIT[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(" ",lman,gcon,this) ;
        gcon.gridwidth = GridBagConstraints.RELATIVE;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.VALUE[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(llimit.valTxt,lman,gcon,this);
        gcon.gridwidth = 3 ;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.COLOR[nowlang],lman,gcon,this);
        propBase.addComponent(llimit.myTxtbg,lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myColorSel[1],lman,gcon,this) ;
        // 目盛り有無
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.SCALE[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        // Starts unticked; setValue2F sets its real state from NoScaleFlg.
        NoScale = new Checkbox(DrawPanel.NOT_SET[nowlang],false);
        propBase.addComponent(NoScale,lman,gcon,this) ;
        //
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.FONT_SIZE[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myTxt7 = new TextField(),lman,gcon,this);
        //
        gcon.gridwidth = 3;                     //
        propBase.addLabel(DrawPanel.FG_COLOR[nowlang],lman,gcon,this);
        propBase.addComponent(myTxtfg = new TextField(),lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;                  // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myColorSel[2],lman,gcon,this) ;
        // 背景塗りつぶし有無
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addLabel(DrawPanel.BG_FILL[nowlang],lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        NoFill = new Checkbox(DrawPanel.NOT_FILL[nowlang],false);
        propBase.addComponent(NoFill,lman,gcon,this) ;
        //
        gcon.gridwidth = 3;                         //
        propBase.addLabel(DrawPanel.BG_COLOR[nowlang],lman,gcon,this);
        propBase.addComponent(myTxtbg = new TextField(),lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myColorSel[3],lman,gcon,this) ;
        //
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        // A blank label puts Apply in the right-hand column, and OK and Cancel share the row after
        // it.
        propBase.addLabel(" ",lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myAPPLY = new Button(DrawPanel.APPLY[nowlang]) ,lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.RELATIVE;     // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myOK = new Button(DrawPanel.OK[nowlang]) ,lman,gcon,this);
        gcon.gridwidth = GridBagConstraints.REMAINDER;    // コンポーネントの幅設定　一行の幅設定（分割数）
        propBase.addComponent(myCANCEL = new Button(DrawPanel.CANCEL[nowlang]) ,lman,gcon,this);
        // -- listener ----------------------------
        myAPPLY.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
            setF2Value();
            }
        });
        //
        myOK.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
            setF2Value();
            myExit();
            }
        });
        //
        myCANCEL.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ev){
            myExit();
            }
        });

        //
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { myExit(); }
            public void windowActivated(WindowEvent e) { DialogActive = 1; }
            public void windowDeactivated(WindowEvent e) { DialogActive = 0;  }
        });
        pack();
    }
    // -------------------------------------
    // データを移し替え
    public void setValue2F( ) {
        //
        char pack[] = new char[10] ;
        String header = "000000";
        selChanel.setValue2F();
        selVHmode.setValue2F();
        ulimit.setValue2F();
        llimit.setValue2F();
//
        myTxt1.setText(String.valueOf(width));
        myTxt2.setText(String.valueOf(height));
        // min and max are kept in FloatCtl's integer form and shown through FloatInt2Str, using
        // the Model given to the constructor.
        myTxt4.setText(floatCtl.FloatInt2Str(min));             // 最小値
        myTxt5.setText(floatCtl.FloatInt2Str(max));             // 最大値
        myTxt7.setText(String.valueOf(MsgFont.getSize()));      // fontサイズ
        //------------------------------------------------
        // 色設定　　　　　　　-------------------
        String wka = header+Integer.toHexString(BkColor.getRGB() & 0xFFFFFF).toUpperCase() ;
        wka.getChars(wka.length()-6, wka.length(), pack, 0);
        String packStr = new String (pack,0,6);
        myTxtbg.setText(packStr);
        //
        wka = header+Integer.toHexString(FrColor.getRGB() & 0xFFFFFF).toUpperCase() ;   // uppercase 16進表示　大文字
        wka.getChars(wka.length()-6, wka.length(), pack, 0);
        packStr = new String (pack,0,6);
        myTxtfg.setText(packStr);
        //  Checkbox 表示変更
        if( NoScaleFlg == 1 ) NoScale.setState(true);
            else NoScale.setState(false);
        if( NoFillFlg == 1 ) NoFill.setState(true);
            else NoFill.setState(false);
    }
    // 変数へ保存
    public void setF2Value( ){
        // The sub-controls read back their own editors first, then this dialog's own fields are
        // parsed.
        selChanel.getStatChNoCtl();
        selVHmode.getStatCtl();
        ulimit.setF2Value();
        llimit.setF2Value();
        // 数値変換
        width = PropBase.parseInt(myTxt1.getText(), 10, width);
        height = PropBase.parseInt(myTxt2.getText(), 10, height);
        min = floatCtl.Str2FloatInt(myTxt4.getText(), min);                                  // 最小値
        max = floatCtl.Str2FloatInt(myTxt5.getText(), max);                                  // 最大値
        MsgFont = new Font(MsgFont.getName(),MsgFont.getStyle() ,PropBase.parseInt(myTxt7.getText(), 10, MsgFont.getSize()));   // さいず
        //
        BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));
        FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));
        //  Checkbox　状態変更
        if( NoScale.getState() ) NoScaleFlg = 1;
            else NoScaleFlg = 0;
        if( NoFill.getState() ) NoFillFlg = 1;
            else NoFillFlg = 0;
    }
    /**
     * Only hides the dialog; edited text stays in the fields until setValue2F reloads them.
     */
    public void myExit(){
        setVisible(false);
    }
}
