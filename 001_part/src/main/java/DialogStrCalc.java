/*
 * Builds a modeless AWT dialog for configuring a string operation step: a target string value, one
 * of eight operations, a source string value, size and start-position sources each with a
 * fixed-value text field, and the next flow step. State is held in myMethodID, myTxtStr and the
 * UsrStrValueCtl, UsrValueCtl and FlowCtl helpers. setF2Value reads the widgets into that state
 * and normalises size and start to integer strings. setValue2F writes the state back and enables
 * only the inputs the chosen operation uses. Apply stores values, OK stores and hides, and Cancel
 * or the close box only hide.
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

/* 文字列 演算用ダイアログ */
class DialogStrCalc extends Dialog {
  public int f_width = 300;
  public int f_height = 300;

  Button myAPPLY;               // 変数の反映
  Button myOK;                  // 変数の反映
  Button myCANCEL;              // キャンセル

  /**
   * Index 0 is the target and is built with UsrValueCtl_init; index 1 is the source, also gets the
   * fixed-value entry, and its UsrValueID of 0 is what makes myTxtF[0] editable.
   */
  public UsrStrValueCtl[] selUsrStrValue = new UsrStrValueCtl[2];// 変数選択コントロール
  public UsrValueCtl[] selOptValue = new UsrValueCtl[2];// オプション選択コントロール
  Choice myMethod;                                    // 演算式
  public int myMethodID = 0;

  public TextField[] myTxtF = new TextField[3]; // 「変数」入力値
  /**
   * Index 0 holds the source text as typed; indices 1 (size) and 2 (start position) are rewritten
   * by setF2Value as decimal integer strings.
   */
  public String[] myTxtStr = new String[3];    // 「変数」、サイズ、開始位置の値

  public FlowCtl selFlow;       // フロー情報
  public int DialogActive = 0;
  /* コンストラクタ */
  public DialogStrCalc(Frame frame, DrawPanel dPanel,
                       String title, int language) 
  {
    super(frame, title, false);

    Dimension d = frame.getSize();
    Point lp = frame.getLocationOnScreen();
    // The frame must be showing for getLocationOnScreen to succeed; the dialog's corner goes a
    // fifth of the way across the frame and halfway down.
    setLocation(lp.x+ d.width /5, lp.y + d.height /2);
    // Five columns filled left to right in add() order: row 1 holds headings, row 2 the choices,
    // row 3 the text fields under the source, size and start columns, row 4 the flow choice, and
    // row 5 the buttons in the last three columns.
    setLayout(new GridLayout(0, 5));
    setResizable(true);
    setSize(f_width, f_height);

    /* 各部品の生成 及びイベントレスナの追加 */
    int i_ctl;
    for (i_ctl=0; i_ctl<2; i_ctl++) {
      selUsrStrValue[i_ctl] = new UsrStrValueCtl();
      if (i_ctl == 0) {
        selUsrStrValue[i_ctl].UsrValueCtl_init();
      } else {
        selUsrStrValue[i_ctl].UsrValue.addItem(DrawPanel.FIX_VALUE[language]);
        selUsrStrValue[i_ctl].UsrValueCtl_DefSet();
      }
    }
    for (i_ctl=0; i_ctl<2; i_ctl++) {
      selOptValue[i_ctl] = new UsrValueCtl();
      selOptValue[i_ctl].UsrValue.addItem(DrawPanel.FIX_VALUE[language]);
      selOptValue[i_ctl].UsrValueCtl_DefSet();
    }
    for (i_ctl=0; i_ctl<3; i_ctl++) {
      myTxtF[i_ctl] = new TextField();
      myTxtStr[i_ctl] = new String("");
    }

    /* 最上段の表示 */
    add(new Label(DrawPanel.TARGET_VALUE[language]));
    add(new Label(DrawPanel.OPE[language]));
    add(new Label(DrawPanel.STR[language]));
    add(new Label(DrawPanel.SIZE[language]));
    add(new Label(DrawPanel.OFFSET[language]));

    /* 演算式 選択項目の表示 */
    add(selUsrStrValue[0].UsrValue);
    myMethod = new Choice();
    // Item positions are the myMethodID values tested by the switch in setValue2F: 0 "+=", 1 "=",
    // 2 LEFT, 3 RIGHT, 4 MID, 5 INSERT, 6 MAKE_UPPER, 7 MAKE_LOWER.
    myMethod.addItem("+=");
    myMethod.addItem("=");
    myMethod.addItem(DrawPanel.LEFT[language]);
    myMethod.addItem(DrawPanel.RIGHT[language]);
    myMethod.addItem(DrawPanel.MID[language]);
    myMethod.addItem(DrawPanel.INSERT[language]);
    myMethod.addItem(DrawPanel.MAKE_UPPER[language]);
    myMethod.addItem(DrawPanel.MAKE_LOWER[language]);

    add(myMethod);

    /* 変数 選択項目の表示 */
    add(selUsrStrValue[1].UsrValue);

    /* サイズ、開始位置表示 */
    add(selOptValue[0].UsrValue);
    add(selOptValue[1].UsrValue);

    /* 改行 サイズ、開始位置設定 */
    add(new Label(" "));
    add(new Label(" "));
    add(myTxtF[0]);
    add(myTxtF[1]);     // 初段は動作せず
    add(myTxtF[2]);     // 初段は動作せず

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

    /* 変数選択 : ListenerのON/OFF処理を実行 */
    selUsrStrValue[1].UsrValue.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          setF2Value();           // ダイアログの値を取得
          setValue2F();           // ダイアログに反映
        }
      });

    /* 演算処理種類 : Listener 処理 */
    myMethod.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          // Reading first keeps the new index; setValue2F alone would reselect the stored
          // myMethodID.
          setF2Value();           // ダイアログの値を取得
          setValue2F();           // ダイアログに反映
        }
      });

    /* オプション項目 : ListenerのON/OFF処理を実行 */
    for (i_ctl=0; i_ctl<2; i_ctl++) {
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
          myExit();
        } 
      });

    /* WindowClosingListener */
    this.addWindowListener(new WindowAdapter()
      {
        @Override
        public void windowClosing(WindowEvent e) 
        {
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
    // Slot 0 (source) starts at 1 and no case clears it, so the source choice is always enabled;
    // slots 1 (size) and 2 (start) start at 0 and are switched on per operation.
    int [] ctl_calc = new int[] {1,0,0};// 変数, サイズ, 開始位置

    /* 対象単語選択項目の表示 */
    for (i_ctl=0; i_ctl<2; i_ctl++) {
      selUsrStrValue[i_ctl].setValue2F();
    }

    /* オプション単語選択項目の表示 */
    for (i_ctl=0; i_ctl<2; i_ctl++) {
      selOptValue[i_ctl].setValue2F();
    }

    /* 演算処理選択項目の表示 */
    myMethod.select(myMethodID);

    /* 変数、サイズ,開始位置設定の表示 */
    for (i_ctl=0; i_ctl<3; i_ctl++) {
      myTxtF[i_ctl].setText(myTxtStr[i_ctl]);
    }
    selFlow.setValue2F();       // 次の処理項目

    /* 各処理方法の場合の入力パターン */
    switch(myMethodID){
    case 0:
    case 1:
      break;
    case 2:                            // 左端(Left)
    case 3:                            // 右端(Right)
      ctl_calc[1] = 1;                 // サイズ入力項目
      break;
    case 4:                            // 中間(Mid)
      ctl_calc[1] = 1;                 // サイズ入力項目
      ctl_calc[2] = 1;                 // 開始位置
      break;
    case 5:                            // 挿入(Insert)
      ctl_calc[1] = 1;                 // サイズ入力項目
      ctl_calc[2] = 1;                 // 開始位置
      break;
    default:
      break;
    }

    /* 変数入力時の OFF/ON処理 */
    if (ctl_calc[0] == 1) {
      selUsrStrValue[1].UsrValue.setEnabled(true);
    } else {
      selUsrStrValue[1].UsrValue.setEnabled(false);
    }

    /* サイズ、開始位置の OFF/ON処理 */
    for (i_ctl=0; i_ctl<2; i_ctl++) {
      // Slot i_ctl+1 of ctl_calc maps onto option choice i_ctl, so size uses slot 1 and start uses
      // slot 2.
      if (ctl_calc[i_ctl+1] == 1) {
        selOptValue[i_ctl].UsrValue.setEnabled(true);
      } else {
        selOptValue[i_ctl].UsrValue.setEnabled(false);
      }
    }

    /* 変数 入力・表示処理 */
    if ((ctl_calc[0] == 1) && (selUsrStrValue[1].UsrValueID == 0)) {
      myTxtF[0].setEditable(true);
    } else {
      myTxtF[0].setEditable(false);
    }

    /* サイズ、開始位置 入力・表示処理 */
    for (i_ctl=0; i_ctl<2; i_ctl++) {
      // A size or start text field is editable only when its option is enabled and its choice's
      // UsrValueID is 0; for Left the start field stays read-only whatever its choice shows.
      if ((ctl_calc[i_ctl+1] == 1) && (selOptValue[i_ctl].UsrValueID == 0)) {
        myTxtF[i_ctl+1].setEditable(true);
      } else {
        myTxtF[i_ctl+1].setEditable(false);
      }
    }
  }

  /* メンバー変数 <-- ダイアログの反映 */
  public void setF2Value() {
    int i_ctl;

    /* 対象単語 選択項目の反映 */
    for (i_ctl=0; i_ctl<2; i_ctl++) {
      selUsrStrValue[i_ctl].getStatUsrValueCtl();
    }
    /* オプション単語 選択項目の反映 */
    for (i_ctl=0; i_ctl<2; i_ctl++) {
      selOptValue[i_ctl].getStatUsrValueCtl();
    }
    myMethodID = myMethod.getSelectedIndex(); // 演算式 反映

    /* 変数、サイズ,開始位置設定 (文字列) */
    for (i_ctl=0; i_ctl<3; i_ctl++) {
      // All three fields are copied as raw text first; only size and start are then validated, so
      // the source text keeps any characters.
      myTxtStr[i_ctl] = myTxtF[i_ctl].getText();
    }
    /* サイズ、開始位置設定本体 (整数値変換) */
    for (i_ctl=1; i_ctl<3; i_ctl++) {
      int num;
      try{
        // "5" stays "5", while " 5" or "abc" fail to parse and become "0", and "007" is rewritten
        // as "7".
        num = Integer.parseInt(myTxtStr[i_ctl]);
      } catch(NumberFormatException e) {
        num = 0;
      }
      myTxtStr[i_ctl] = Integer.toString(num);
    }
    selFlow.getStatFlowCtl();   // 次の処理項目
  }

  /* Dialog Exit */
  public void myExit() {
    // Hides without disposing, so the dialog and its stored values can be shown again.
    this.setVisible(false);
  }
}
