/*
 * Shows a modal dialog for picking a file name to load or save, with the mode fixed by acMode at
 * construction. The caller fills the Choice through addLoadFilename and then shows the dialog.
 * Because the dialog is modal, setVisible(true) returns only after OK, CANCEL or the close box
 * dispose it. By then OKCANCEL holds the outcome and, for a save, FileNameStr holds the chosen
 * name.
 */
import java.awt.Button;
import java.awt.Checkbox;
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

/* ダイアログクラス */
class FileOpenDialog extends Dialog implements ItemListener {
  Button  myBtn, cnBtn;   // コマンドボタン
  TextField FileName;
  String FileNameStr;
  Choice SelFile;
  boolean FileAcMode; // false:読み込み true:保存
  /**
   * True only when OK closed the dialog.
   */
  boolean OKCANCEL;

  // コンストラクタ
  public FileOpenDialog(Frame prt,DrawPanel tar,String ttl,boolean acMode , int lang) {
    // 親,タイトル,モーダル
    super(prt,ttl,true);
    Dimension size = prt.getSize();
    Point loc = prt.getLocationOnScreen();
    this.setLocation(loc.x+size.width/2, loc.y+size.height/2);
    FileAcMode=acMode;
    this.setLayout(new GridLayout(0,2));
    this.setResizable(true);
    this.setSize(150,100);
    if(FileAcMode){
      this.add(new Label("Save"));
      this.add(new Label(" "));
      this.add(new Label("File Name"));
      SelFile=new Choice();
      SelFile.addItemListener(this);
      this.add(SelFile);
      FileName = new TextField();
      // Button captions come from DrawPanel.OK and DrawPanel.CANCEL indexed by lang, so lang must
      // be a valid index into those arrays.
      this.add(myBtn=new Button(DrawPanel.OK[lang]));
      this.add(cnBtn=new Button(DrawPanel.CANCEL[lang]));
      this.setSize(150,120);
    }else{
      this.add(new Label("Load"));
      this.add(new Label(" "));
      this.add(new Label("File Name"));
      SelFile=new Choice();
      SelFile.addItemListener(this);
      this.add(SelFile);
      this.add(myBtn=new Button(DrawPanel.OK[lang]));
      this.add(cnBtn=new Button(DrawPanel.CANCEL[lang]));
      this.setSize(150,100);
    }

    // ＯＫボタンを押したとき
    myBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // In load mode FileNameStr is left unchanged.
        if(FileAcMode) FileNameStr=FileName.getText();
        OKCANCEL=true;
	myExit();
      }
    });
    // キャンセルボタンを押したとき
    cnBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OKCANCEL=false;
	myExit();
      }
    });
    // クローズ×ボタンを押したとき
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        OKCANCEL=false;
	myExit();
      }
    });
  }

  public void addLoadFilename(String str){
    SelFile.addItem(str);
  }

  // ウィンドウを閉じる
  public void myExit(){
    // Disposing ends the modal wait in the caller's setVisible(true).
    dispose();
  }

  // チェックボックスやリストの選択が変更された時に呼び出される
  public void itemStateChanged(ItemEvent e) {
    if(e.getSource() instanceof Checkbox) {     //状態が変化したリソースがCheckboxの場合
      // do nothing
    }else if(e.getSource() instanceof Choice) {
      String st = (String) e.getItem();//状態が変化した文字
      // In save mode the chosen entry is copied into FileName, which OK then reads into
      // FileNameStr.
      if(FileAcMode){
        FileName.setText(st);
        pack();
      }else{
        if(st.equals("Graph")) {
          /* not Used */
        }
      }
    }
  }
}
