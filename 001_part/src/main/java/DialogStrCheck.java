/*
 * Builds a modeless AWT dialog for configuring a string comparison step: the string value to test,
 * a condition, the value to compare against with a Limit text field, and separate next steps for
 * the true and false outcomes. setF2Value reads the four helper controls' widget state into them,
 * and setValue2F writes it back, making Limit editable only while the compare-against choice has
 * UsrValueID 0. Apply stores, OK stores and hides, and Cancel or the close box only hide.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/* 文字列チェック用ダイアログ */
class DialogStrCheck extends Dialog {
  public int f_width = 300;
  public int f_height = 300;

  Button myAPPLY;               // 変数の反映
  Button myOK;                  // 変数の反映
  Button myCANCEL;              // キャンセル

  public UsrStrValueCtl selUsrValue;// 変数選択コントロール
  public CheckStrValueCtl selCheckValue; // 比較条件選択コントロール
  public UsrStrValueCtl selFixValue; // 比較対象 選択コントロール

  public FlowCtl selFlow;       // フロー情報
  public int DialogActive = 0;

  /* コンストラクタ */
  public DialogStrCheck(Frame   frame, DrawPanel dPanel, 
                        String title, int language)
  {
    /* 表示位置も含めた設定 */
    super(frame, title, false);

    Dimension d = frame.getSize();
    // The frame must be showing for getLocationOnScreen to succeed; the dialog's corner goes at
    // the frame's centre.
    Point lp = frame.getLocationOnScreen();
    setLocation(lp.x+ d.width /2, lp.y + d.height /2);
    // Two columns of label and control pairs filled in add() order; the empty label puts Limit
    // under the compare choice, and the blank label before Apply leaves OK and Cancel on the final
    // row.
    setLayout(new GridLayout(0, 2));
    setResizable(true);
    setSize(f_width, f_height);

    /* 比較文字列変数選択の表示 */
    selUsrValue = new UsrStrValueCtl();
    selUsrValue.UsrValueCtl_init();
    add(new Label(DrawPanel.USR_VALUE[language]));
    add(selUsrValue.UsrValue);

    /* 条件選択の表示 */
    selCheckValue = new CheckStrValueCtl();
    selCheckValue.CheckValueCtl_init();
    add(new Label(DrawPanel.CONDITION[language]));
    add(selCheckValue.Condition);

    /* 比較 選択項目の表示 */
    selFixValue = new UsrStrValueCtl();
    selFixValue.UsrValue.addItem(DrawPanel.FIX_VALUE[language]);
    selFixValue.UsrValueCtl_DefSet();
    add(new Label(DrawPanel.LIMIT[language]));
    add(selFixValue.UsrValue);
    add(new Label(""));
    add(selCheckValue.Limit);

    /* 変数選択 : Listener 処理 */
    selFixValue.UsrValue.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          setF2Value();           // ダイアログの値を取得
          setValue2F();           // ダイアログに反映
        }
      });

    /* 次の処理項目 の表示 */
    selFlow = new FlowCtl();
    // Both branch wait flags are assigned before FlowCtl_init is called.
    selFlow.NextStepWait = 1;   // TRUE 側の待ちを設定
    selFlow.NextFStepWait = 1;  // FALSE 側の待ちを設定
    selFlow.FlowCtl_init(DrawPanel.S_DOWN[language],
                         DrawPanel.S_RIGHT[language],
                         DrawPanel.S_LEFT[language],
                         DrawPanel.S_UP[language],
                         DrawPanel.S_WAIT[language]);
    add(new Label(DrawPanel.TRUE[language]));
    add(selFlow.nextStep);
    add(new Label(DrawPanel.FALSE[language]));
    // nextFStep gives the step taken on a false result, beside nextStep for a true one.
    add(selFlow.nextFStep);
    add(new Label(" "));

    /* ボタンを追加 */
    add(myAPPLY = new Button(DrawPanel.APPLY[language]));
    add(myOK     = new Button(DrawPanel.OK[language]));
    add(myCANCEL = new Button(DrawPanel.CANCEL[language]));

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

    selUsrValue.setValue2F();          // 対象単語選択項目
    selCheckValue.setValue2F();// 条件選択項目
    selFixValue.setValue2F();    // 定数
    selFlow.setValue2F();                 // 次の処理項目

    /* 変数入力時の表示処理 */
    if (selFixValue.UsrValueID == 0) {
      selCheckValue.Limit.setEditable(true);
    } else {
      selCheckValue.Limit.setEditable(false);
    }
  }

  /* メンバー変数 <-- ダイアログの反映 */
  public void setF2Value() {
    selUsrValue.getStatUsrValueCtl();    // 対象単語選択項目の反映
    selCheckValue.getStatCheckValueCtl();// 条件選択項目反映
    selFixValue.getStatUsrValueCtl();    // 比較対象の反映
    // Only the helpers are updated; the dialog keeps no separate copies of these values.
    selFlow.getStatFlowCtl();             // 次の処理項目
  }

  /* Dialog Exit */
  public void myExit() {
    // Hides without disposing; Cancel reaches here without setF2Value, so the helpers keep their
    // last applied state.
    this.setVisible(false);
  }
}
