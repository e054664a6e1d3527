/*
 * Builds a modeless AWT dialog for configuring a string-to-number step: the target value, one of
 * seven conversion methods, a source string value, an offset source with a fixed-offset text
 * field, a byte order and the next flow step. State lives in public fields (myMethodID,
 * myEndianID, myTxtPosi) and in the UsrValueCtl, UsrStrValueCtl and FlowCtl helpers. setF2Value
 * copies widget state into that state, and setValue2F pushes it back and enables only the inputs
 * the chosen method uses. Apply stores values, OK stores and hides, and Cancel or the close box
 * only hide. Changing the method or the option choice runs setF2Value and then setValue2F, so the
 * enabled inputs follow the selection.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/* 文字数値 置換用ダイアログ */
class DialogStr2Num extends Dialog {
  /**
   * Initial size only; pack() at the end of the constructor resizes the dialog to the preferred
   * size of its grid.
   */
  public int f_width = 300;
  public int f_height = 300;

  Button myAPPLY;               // 変数の反映
  Button myOK;                  // 変数の反映
  Button myCANCEL;              // キャンセル

  public UsrValueCtl[] selUsrValue = new UsrValueCtl[1]; // 対象単語選択コントロール
  public UsrStrValueCtl[] selUsrStrValue = new UsrStrValueCtl[1];// 文字列数値 選択コントロール
  public UsrValueCtl[] selOptValue = new UsrValueCtl[1];// オプション選択コントロール
  Choice myMethod;                                    // 処理方法
  /**
   * Index into myMethod's items in the order the constructor adds them; both switch statements in
   * setValue2F depend on that order, so inserting or reordering items changes which inputs are
   * enabled.
   */
  public int myMethodID = 0;
  Choice myEndian;                                    // Endian方法
  public int myEndianID = 0;

  public TextField[] myTxtF = new TextField[1]; // オフセット
  /**
   * Offset as parsed by setF2Value; text that is not a decimal integer is stored as 0.
   */
  public int [] myTxtPosi = new int[1];         // オフセット値 （整数値）

  public FlowCtl selFlow;       // フロー情報
  /**
   * Set to 1 by windowActivated and back to 0 by windowDeactivated.
   */
  public int DialogActive = 0;

  /* コンストラクタ */
  public DialogStr2Num(Frame frame, DrawPanel dPanel, 
                       String title, int language) 
  {
    super(frame, title, false);

    Dimension d = frame.getSize();
    // getLocationOnScreen throws IllegalComponentStateException unless the frame is showing, so
    // the frame must be visible before this dialog is built; the dialog's top-left corner goes at
    // the frame's centre.
    Point lp = frame.getLocationOnScreen();
    setLocation(lp.x+ d.width /2, lp.y + d.height /2);
    // Zero rows and five columns let GridLayout add rows as needed and fill them left to right, so
    // the order of the add() calls fixes each cell; the blank labels pad rows so the offset field
    // sits under the offset heading and the buttons fill the last three columns.
    setLayout(new GridLayout(0, 5));
    setResizable(true);
    setSize(f_width, f_height);

    /* 各部品の生成 及びイベントレスナの追加 */
    int i_ctl;

    for (i_ctl=0; i_ctl<1; i_ctl++) {
      selUsrValue[i_ctl] = new UsrValueCtl();
      selUsrValue[i_ctl].UsrValueCtl_init();
    }
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      selUsrStrValue[i_ctl] = new UsrStrValueCtl();
      selUsrStrValue[i_ctl].UsrValueCtl_init();
    }
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      selOptValue[i_ctl] = new UsrValueCtl();
      selOptValue[i_ctl].UsrValue.addItem(DrawPanel.FIX_VALUE[language]);
      selOptValue[i_ctl].UsrValueCtl_DefSet();
    }
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      myTxtF[i_ctl] = new TextField();
      myTxtPosi[i_ctl] = 0;
    }

    /* 最上段の表示 */
    add(new Label(DrawPanel.TARGET_VALUE[language]));
    add(new Label(DrawPanel.OPE[language]));
    add(new Label(DrawPanel.STR[language]));
    add(new Label(DrawPanel.OFFSET[language]));
    add(new Label(DrawPanel.ENDIAN[language]));

    /* 演算式 選択項目の表示 */
    add(selUsrValue[0].UsrValue);
    myMethod = new Choice();
    myMethod.addItem(DrawPanel.STR2NUM[language]);
    myMethod.addItem(DrawPanel.HEXSTR2NUM[language]);
    myMethod.addItem(DrawPanel.GETLENGTH[language]);
    myMethod.addItem(DrawPanel.C1BIN2SHORT[language]);
    myMethod.addItem(DrawPanel.C2BIN2SHORT[language]);
    myMethod.addItem(DrawPanel.C4BIN2LONG[language]);
    myMethod.addItem(DrawPanel.C4BINIEE2FLOAT[language]);
    add(myMethod);
    add(selUsrStrValue[0].UsrValue);
    add(selOptValue[0].UsrValue);
    myEndian = new Choice();
    myEndian.addItem(DrawPanel.LITTLE_ENDIAN[language]);
    myEndian.addItem(DrawPanel.BIG_ENDIAN[language]);
    add(myEndian);

    /* 改行 オフセット設定 */
    add(new Label(" "));
    add(new Label(" "));
    add(new Label(" "));
    add(myTxtF[0]);               // 初段
    add(new Label(" "));

    /* 改行  */
    selFlow = new FlowCtl();
    selFlow.FlowCtl_init(DrawPanel.S_DOWN[language],
                         DrawPanel.S_RIGHT[language],
                         DrawPanel.S_LEFT[language],
                         DrawPanel.S_UP[language],
                         DrawPanel.S_WAIT[language]);
    add(new Label(DrawPanel.FLOW[language]));
    add(selFlow.nextStep);
    add(new Label(" "));
    add(new Label(" "));
    add(new Label(" "));

    /* 改行  */
    add(new Label(" "));
    add(new Label(" "));

    /* ボタンを追加 */
    add(myAPPLY = new Button(DrawPanel.APPLY[language]));
    add(myOK     = new Button(DrawPanel.OK[language]));
    add(myCANCEL = new Button(DrawPanel.CANCEL[language]));

    /* 演算処理種類 : Listener 処理 */
    myMethod.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          // Reads the new selection into the fields first; without it setValue2F would reselect
          // the old myMethodID and undo the user's change.
          setF2Value();           // ダイアログの値を取得
          setValue2F();           // ダイアログに反映
        }
      });

    /* オプション項目 : ListenerのON/OFF処理を実行 */
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      selOptValue[i_ctl].UsrValue.addItemListener(new ItemListener() {
          @Override
          public void itemStateChanged(ItemEvent e) {
            setF2Value();           // ダイアログの値を取得
            setValue2F();           // ダイアログに反映
          }
        });
    }
 
    /* 反映 */
    myAPPLY.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          setF2Value();           // ダイアログの値を取得
        } 
      });
    /* OK */
    myOK.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          setF2Value();           // ダイアログの値を取得
          myExit();
        } 
      });
    /* Cancel */
    myCANCEL.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // Hides without calling setF2Value, so the fields keep their last applied values.
          myExit();
        } 
      });

    /* WindowClosingListener */
    this.addWindowListener(new WindowAdapter(){
        @Override
        public void windowClosing(WindowEvent e) {
          myExit();
        }
        @Override
        public void windowActivated(WindowEvent ee){
          DialogActive = 1;
        }
        @Override
        public void windowDeactivated(WindowEvent ee){
          DialogActive = 0;
        }
      });

    pack();
  }

  /* メンバー変数 --> ダイアログに反映 */
  public void setValue2F(){
    int i_ctl;
    // type names slot 3 of ctl_f, which governs the option control selOptValue[type-3], that is
    // selOptValue[0].
    int type = 3;
    // Only slots 3 (option and offset) and 4 (endian) are read below; both start at 0, so those
    // inputs stay disabled unless a case turns them on.
    int [] ctl_f = new int[] {1,1,1,0,0};

    selUsrValue[0].setValue2F();          // 対象単語選択項目の表示
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      selUsrStrValue[i_ctl].setValue2F(); // 文字列選択項目の表示
    }
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      selOptValue[i_ctl].setValue2F();    // オプション選択項目の表示
    }
    myMethod.select(myMethodID);
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      myTxtF[i_ctl].setText(Integer.toString(myTxtPosi[i_ctl]));
    }
    myEndian.select(myEndianID);
    selFlow.setValue2F();                  // 次の処理項目

    /* 各処理方法の場合の入力パターン */
    switch(myMethodID){
    case 0:                            // "str->num"
    case 1:                            // "hexstr->num"
    case 3:                            // "C_1BIN->Short"
    case 4:                            // "C_2BIN->Short"
    case 5:                            // "C_4BIN->INT"
    case 6:                            // "C_4BIN(IEEE)->FLOAT"
      ctl_f[3] = 1;                    // オプション入力項目
      break;
    default:
      break;
    }
    /* 変数入力時の処理 */
    if (ctl_f[type] == 1) {
      selOptValue[type-3].UsrValue.setEnabled(true);
    } else {
      selOptValue[type-3].UsrValue.setEnabled(false);
    }

    /* オフセット アドレス入力・表示処理 */
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      // The offset text is editable only when the option input is enabled and the option choice's
      // UsrValueID is 0; any other option selection makes the field read-only.
      if ((ctl_f[i_ctl+3] == 1) && (selOptValue[i_ctl].UsrValueID == 0)) {
        myTxtF[i_ctl].setEditable(true);
      } else {
        myTxtF[i_ctl].setEditable(false);
      }
    }

    /* Endian選択の処理 */
    switch(myMethodID){
    case 4:                            // "C_2BIN->Short"
    case 5:                            // "C_4BIN->INT"
    case 6:                            // "C_4BIN(IEEE)->FLOAT"
      ctl_f[4] = 1;
      break;
    default:
      break;
    }
    if (ctl_f[4] == 1) {
      myEndian.setEnabled(true);
    } else {
      myEndian.setEnabled(false);
    }
  }

  /* メンバー変数 <-- ダイアログの反映 */
  public void setF2Value() {
    int i_ctl;

    selUsrValue[0].getStatUsrValueCtl(); // 対象単語選択項目の反映
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      selUsrStrValue[i_ctl].getStatUsrValueCtl(); // 文字列選択項目の反映
    }
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      selOptValue[i_ctl].getStatUsrValueCtl();    // オプション項目反映
    }
    myMethodID = myMethod.getSelectedIndex(); // 演算式反映
    myEndianID = myEndian.getSelectedIndex(); // EndianID反映
    for (i_ctl=0; i_ctl<1; i_ctl++) {
      try{
        // Decimal only: "16" gives 16 and "-3" gives -3, while "" or "0x10" throw
        // NumberFormatException and store 0.
        myTxtPosi[i_ctl] = Integer.parseInt(myTxtF[i_ctl].getText());
      } catch(NumberFormatException e) {
        myTxtPosi[i_ctl] = 0;
      }
    }
    selFlow.getStatFlowCtl();                   // 次の処理項目
  }

  /* Dialog Exit */
  public void myExit() {
    // Hides rather than disposes, so the same instance and its field values can be shown again.
    this.setVisible(false);
  }
}
