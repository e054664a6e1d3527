/*
 * Non-modal property dialog for one display item. It edits the channel selection, width and
 * height, min and max, upper and lower limit values with their colors, the value under the ANGLE
 * label, the font size, foreground and background colors, and two on/off options. The owner sets
 * the public fields and calls setValue2F to copy them into the controls. Apply and OK call
 * setF2Value to parse the controls back into the same fields; Cancel and the close box only hide
 * the window. Four Select buttons open a color picker whose result is written into the matching
 * hex text field.
 */
import java.awt.Button;
import java.awt.Checkbox;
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

////////////////////////////////////////////////////////////////////////////
/*** < ダイアログボックス > ****/
class DialogVolume extends Dialog {
    //縦横サイズ
    public int f_width = 300;
    /**
     * f_width and f_height are only the size passed to setSize; the pack() call at the end of the
     * constructor replaces it with the preferred layout size.
     */
    public int f_height = 300;

    /**
     * Item values edited by the dialog: setValue2F reads them and setF2Value writes them. min and
     * max pass through floatCtl, the rest are plain decimal, and rag is edited in the field
     * labelled ANGLE.
     */
    public int width;
    public int height;
    public int min;
    public int max;
    public int rag;

    /**
     * These must be non-null before setValue2F, which reads their RGB and size. setF2Value
     * replaces them with new objects rather than changing them.
     */
    public Color BkColor;    //背景色
    public Color FrColor;    //前景色
    public Font MsgFont;

    Checkbox NoScale;    //目盛無し
    /**
     * Mirrors the NoScale checkbox as 1 for checked and 0 otherwise; any value other than 1 is
     * shown as unchecked.
     */
    public int NoScaleFlg = 0;
    Checkbox NoFill;    //フィル無し
    /**
     * Same 1/0 mirror for the NoFill checkbox.
     */
    public int NoFillFlg = 0;

    //テキストボックス
    TextField myTxt1, myTxt2, myTxt3;
    /**
     * myTxt4 and myTxt5 hold min and max, myTxt6 the ANGLE value and myTxt7 the font size.
     */
    TextField myTxt4, myTxt5, myTxt6, myTxt7;
    /**
     * Hold the foreground and background colors as six hex digits, read back in base 16.
     */
    TextField myTxtfg, myTxtbg;

    /**
     * Upper and lower limit groups, each with a value field (valTxt) and a color field (myTxtbg);
     * each copies its own data in setValue2F and setF2Value.
     */
    LimitCol ulimit;
    LimitCol llimit;

    // ボタンの作成
    Button myAPPLY, myOK, myCANCEL;

    //チャンネル選択
    public ChNoCtl selChanel;
    /**
     * Converts min and max between their int field form and the text shown, according to the model
     * passed to the constructor.
     */
    FloatCtl floatCtl;
    /**
     * Select buttons: index 0 picks the upper limit color, 1 the lower limit color, 2 the
     * foreground and 3 the background.
     */
    Button myColorSel[] = new Button[4];

    //Dialogを張り付ける親Frame
    Frame fParent;
    DrawPanel dPanel;
    /**
     * An instance field is used as the constructor's loop index so that each anonymous listener
     * can copy its current value into its own field.
     */
    int Globali;
    /**
     * The window listener sets this to 1 while the dialog is the active window and to 0 when it
     * loses activation.
     */
    public int DialogActive = 0;

    ///////////////////////////////////////////////////////////////////////
    //コンストラクタ
    ///////////////////////////////////////////////////////////////////////
    public DialogVolume(Frame fb, DrawPanel xdPanel, String str, int model, int nowlang) {
        // false makes the dialog non-modal, so the parent window keeps receiving input while it is
        // open.
        super(fb, str, false); //非モード

        fParent = fb;
        dPanel = xdPanel;

        //GridBagLayoutの設定
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints gridCon = new GridBagConstraints();
        PropBase props = new PropBase();

        Dimension d_size = fb.getSize();
        // getLocationOnScreen requires the parent frame to be showing. The dialog's top-left
        // corner is placed at the centre of the parent.
        Point s_posi = fb.getLocationOnScreen();
        setLocation(s_posi.x + d_size.width / 2, s_posi.y + d_size.height / 2);

        //GridBagLayoutを割り当てる
        setLayout(gridBag);
        setBackground(Color.lightGray);
        setResizable(true);
        setSize(f_width, f_height);
        //フレームで部品が伸縮するように
        gridCon.weightx = 1.0;
        gridCon.weighty = 1.0;
        gridCon.fill = GridBagConstraints.BOTH;

        floatCtl = new FloatCtl(model);

        //チャンネル選択
        selChanel = new ChNoCtl();
        // Selector texts come from DrawPanel tables indexed by nowlang; the last argument is the
        // parent's Stack32Support setting.
        selChanel.ChNoCtl_init(DrawPanel.USE_RAW_CHAN[nowlang], DrawPanel.INPUT[nowlang], DrawPanel.OUTPUT[nowlang], dPanel.Pare.Stack32Support);

        ulimit = new LimitCol();
        // The upper limit defaults to red and the lower limit to yellow; both use the same model
        // as floatCtl.
        ulimit.LimitCol_init(Color.red, model);
        llimit = new LimitCol();
        llimit.LimitCol_init(Color.yellow, model);

        //カラーセレクト
        for(Globali = 0 ; Globali < 4 ; Globali++) {
            myColorSel[Globali] = new Button(DrawPanel.SELECT[nowlang]);
            myColorSel[Globali].addActionListener(new ActionListener() {
                // Copies Globali when the listener is created, so button 2 keeps no = 2. Reading
                // Globali inside actionPerformed would see 4 once the loop has finished.
                int no = Globali;
                public void actionPerformed(ActionEvent ae) {
                    // A new picker is made on each click and seeded with the current text of the
                    // field this button belongs to.
                    ColorSelDlg d = new ColorSelDlg(fParent,dPanel,nowlang);
                    switch(no) {
                        case 0:
                            d.setColorStr(ulimit.myTxtbg.getText());
                            break;
                        case 1:
                            d.setColorStr(llimit.myTxtbg.getText());
                            break;
                        case 2:
                            d.setColorStr(myTxtfg.getText());
                            break;
                        case 3:
                            d.setColorStr(myTxtbg.getText());
                            break;
                    }
                    d.setVisible(true);

                    // actDo is read right after setVisible returns. The field changes only when it
                    // is true; otherwise the text stays as it was.
                    if(d.actDo == true) {
                        switch(no) {
                            case 0:
                                ulimit.myTxtbg.setText(d.getColorStr());
                                break;
                            case 1:
                                llimit.myTxtbg.setText(d.getColorStr());
                                break;
                            case 2:
                                myTxtfg.setText(d.getColorStr());
                                break;
                            case 3:
                                myTxtbg.setText(d.getColorStr());
                                break;
                        }
                    }
                }
            });
        }
        // The tag selector row exists only when model is not 1. Changing the tag puts the channel
        // selector into edit mode through setEditMode.
        if(model != 1) {
            gridCon.gridwidth = GridBagConstraints.RELATIVE;
            props.addLabel(DrawPanel.TAGID[nowlang], gridBag, gridCon, this);
            gridCon.gridwidth = GridBagConstraints.REMAINDER;
            props.addComponent(selChanel.SelTag, gridBag, gridCon, this);
            selChanel.SelTag.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent ie) {
                    selChanel.setEditMode();
                }
            });
        }

        // InOutID is preset to 1 before the in/out row is built.
        selChanel.InOutID = 1;
        // Each row is a label with RELATIVE width followed by a control with REMAINDER, which ends
        // the row.
        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.INPUT_OUTPUT[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(selChanel.InOut, gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.DEVICE_ID[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(selChanel.Slot, gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.CHANNEL[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(selChanel.ChNo, gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.WIDTH[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        myTxt1 = new TextField();
        props.addComponent(myTxt1, gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.RELATIVE;

        props.addLabel(DrawPanel.HEIGHT[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        myTxt2 = new TextField();
        props.addComponent(myTxt2, gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.MIN[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        myTxt4 = new TextField();
        props.addComponent(myTxt4, gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.MAX[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        myTxt5 = new TextField();
        props.addComponent(myTxt5, gridBag, gridCon, this);

        //改行
        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.UPPER_LIMIT[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        // A blank label fills the rest of the heading row, so the limit's value and color rows
        // start on new lines.
        props.addLabel(" ", gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.VALUE[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(ulimit.valTxt, gridBag, gridCon, this);

        // Color rows give the label and the hex field a width of 3 each, then REMAINDER to the
        // Select button.
        gridCon.gridwidth = 3;
        props.addLabel(DrawPanel.COLOR[nowlang], gridBag, gridCon, this);
        props.addComponent(ulimit.myTxtbg, gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(myColorSel[0], gridBag, gridCon, this);

        //改行
        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.LOWER_LIMIT[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addLabel(" ", gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.VALUE[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(llimit.valTxt, gridBag, gridCon, this);

        gridCon.gridwidth = 3;
        props.addLabel(DrawPanel.COLOR[nowlang], gridBag, gridCon, this);
        props.addComponent(llimit.myTxtbg, gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(myColorSel[1], gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.ANGLE[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        myTxt6 = new TextField();
        props.addComponent(myTxt6, gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.SCALE[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        NoScale = new Checkbox(DrawPanel.NOT_SET[nowlang],false);
        props.addComponent(NoScale, gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.FONT_SIZE[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        myTxt7 = new TextField();
        props.addComponent(myTxt7, gridBag, gridCon, this);
        gridCon.gridwidth = 3;

        props.addLabel(DrawPanel.FG_COLOR[nowlang], gridBag, gridCon, this);
        myTxtfg = new TextField();
        props.addComponent(myTxtfg, gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(myColorSel[2], gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(DrawPanel.BG_COLOR[nowlang], gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        NoFill = new Checkbox(DrawPanel.NOT_FILL[nowlang],false);
        props.addComponent(NoFill, gridBag, gridCon, this);

        gridCon.gridwidth = 3;
        // The BG_COLOR label appears twice: once beside the NoFill checkbox and once on the hex
        // color row.
        props.addLabel(DrawPanel.BG_COLOR[nowlang], gridBag, gridCon, this);
        myTxtbg = new TextField();
        props.addComponent(myTxtbg, gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        props.addComponent(myColorSel[3], gridBag, gridCon, this);

        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        props.addLabel(" ", gridBag, gridCon, this);
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        myAPPLY = new Button(DrawPanel.APPLY[nowlang]);
        props.addComponent(myAPPLY, gridBag, gridCon, this);

        //OKボタン
        gridCon.gridwidth = GridBagConstraints.RELATIVE;
        myOK = new Button(DrawPanel.OK[nowlang]);
        props.addComponent(myOK, gridBag, gridCon, this);

        //CANCELボタン
        gridCon.gridwidth = GridBagConstraints.REMAINDER;
        myCANCEL = new Button(DrawPanel.CANCEL[nowlang]);
        props.addComponent(myCANCEL, gridBag, gridCon, this);

        //イベントリスナーのセッティング
        //APPLYボタン
        myAPPLY.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Apply stores the control values but leaves the dialog open.
                setF2Value();
            }
        }
        );

        //OKボタン
        myOK.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // OK stores first and then hides, so the fields are up to date before the window
                // goes away.
                setF2Value();
                myExit();
            }
        }
        );

        //CANCELボタン
        myCANCEL.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Cancel hides without reading the controls. Their edited text remains until the
                // next setValue2F overwrites it.
                myExit();
            }
        }
        );
        //ウインドウ
        this.addWindowListener(
            new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                myExit();
            }
            public void windowActivated(WindowEvent e) {
                DialogActive = 1;
            }
            public void windowDeactivated(WindowEvent e) {
                DialogActive = 0;
            }
        }
        );

        // pack() runs after every component has been added, so the preferred size covers all rows.
        pack();
    }
    ////////////////////////////////////////////////////////////////////////
    public void setValue2F() {
        // Pushes all item data into the controls: the channel and both limit groups first, then
        // the plain fields. wstr is a 10-char buffer, of which only the first six characters are
        // used.
        char[] wstr = new char[10];
        selChanel.setValue2F();
        ulimit.setValue2F();
        llimit.setValue2F();

        //全体表示データ
        myTxt1.setText(String.valueOf(width));
        myTxt2.setText(String.valueOf(height));
        myTxt4.setText(floatCtl.FloatInt2Str(min));
        myTxt5.setText(floatCtl.FloatInt2Str(max));
        myTxt6.setText(String.valueOf(rag));
        myTxt7.setText(String.valueOf(MsgFont.getSize()));

        // Masking with 0xffffff drops alpha. Prefixing six zeros and taking the last six
        // characters pads to exactly six digits, e.g. 0x00FF00 gives "ff00", then "FF00", then
        // "000000FF00", and the result is "00FF00".
        String wstr2 = "000000" + Integer.toHexString(BkColor.getRGB() & 0xffffff).toUpperCase();
        wstr2.getChars(wstr2.length() - 6, wstr2.length(), wstr, 0);
        String wstr3 = new String(wstr, 0, 6);
        myTxtbg.setText(wstr3);
        //文字色
        wstr2 = "000000" + Integer.toHexString(FrColor.getRGB() & 0xffffff).toUpperCase();
        wstr2.getChars(wstr2.length() - 6, wstr2.length(), wstr, 0);
        String wstr4 = new String(wstr, 0, 6);
        myTxtfg.setText(wstr4);

        if(NoScaleFlg == 1) {
            NoScale.setState(true);
        } else {
            NoScale.setState(false);
        }

        if(NoFillFlg == 1) {
            NoFill.setState(true);
        } else {
            NoFill.setState(false);
        }
    }
    ////////////////////////////////////////////////////////////////////////
    public void setF2Value() {
        //チャンネル選択データ
        selChanel.getStatChNoCtl();
        // Limit groups are read back after the channel selection and before the plain fields.
        ulimit.setF2Value();
        llimit.setF2Value();

        //表示オプションデータ
        width = PropBase.parseInt(myTxt1.getText(), 10, width);
        height = PropBase.parseInt(myTxt2.getText(), 10, height);
        min = floatCtl.Str2FloatInt(myTxt4.getText(), min);
        max = floatCtl.Str2FloatInt(myTxt5.getText(), max);
        rag = PropBase.parseInt(myTxt6.getText(), 10, rag);
        // Only the size comes from the text; name and style are kept from the previous font, so
        // MsgFont must already be set.
        MsgFont = new Font(MsgFont.getName(), MsgFont.getStyle(), PropBase.parseInt(myTxt7.getText(), 10, MsgFont.getSize()));
        // Colors are read in base 16 with the old RGB (alpha masked off) as the default. new
        // Color(int) uses the low 24 bits and is opaque, so "FF0000" gives red.
        BkColor = new Color(PropBase.parseInt(myTxtbg.getText(), 16, BkColor.getRGB() & 0xFFFFFF));
        FrColor = new Color(PropBase.parseInt(myTxtfg.getText(), 16, FrColor.getRGB() & 0xFFFFFF));

        // Flags become 1 for a checked box and 0 otherwise.
        if(NoScale.getState() == true) {
            NoScaleFlg = 1;
        } else {
            NoScaleFlg = 0;
        }
        if(NoFill.getState() == true) {
            NoFillFlg = 1;
        } else {
            NoFillFlg = 0;
        }

    }
    ////////////////////////////////////////////////////////////////////////
    //画面終了
    ////////////////////////////////////////////////////////////////////////
    public void myExit() {
        // Only hides the dialog without disposing it, so the same instance and its values are
        // reused when it is shown again.
        setVisible(false);
    }
}
