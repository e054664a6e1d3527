/*
 * Builds a non-modal settings form for one Ethernet link and converts between its controls and a
 * comma-separated key=value string. StrToDialog fills the controls from such a string, and
 * setValue2F then reapplies which text fields may be edited. The OK button runs ApplySet, which
 * serializes the form with DialogToStr and passes it to target.Pare.someSetupSetDetail at an
 * address derived from LinkNo. Closing the dialog by any route only hides it, so the same instance
 * and its field values can be shown again.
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
import java.util.StringTokenizer;

/* イーサネット  Setup */
class EtherSetupDialog extends Dialog {
  int ActiveFlg = 0;
  Button okBtn, cnBtn;
  Frame frame;
  DrawPanel target;
  int lang = 0;
  int Globali;
  //表示部品
  Choice smodeChoice;
  TextField hostName;
  Choice typeChoice;
  TextField typeValue;
  TextField timeupValue;
  Choice openModeChoice;
  Choice protocolChoice;
  TextField portValue;

  /**
   * Link index given to the constructor; ApplySet uses it to choose the target address.
   */
  int LinkNo = 0;
  /**
   * Set to true by OK and to false by CANCEL or the close box; myExit leaves it as it is.
   */
  boolean OKCANCEL;

  // コンストラクタ
  public EtherSetupDialog(Frame prt,DrawPanel tar,String ttl, int lnk, int hmode, int lng) {
    super(prt,ttl,false);
    target=tar;
    LinkNo = lnk;
    Dimension size = prt.getSize();
    Point loc = prt.getLocationOnScreen();
    this.setLocation(loc.x+size.width/2, loc.y+size.height/2);
    // Two columns with unbounded rows: each component added below fills the next cell from left to
    // right. Labels and their controls must therefore be added in pairs, and blank labels pad a
    // row.
    this.setLayout(new GridLayout(0,2));
    frame=prt;
    this.setSize(200,400);
    this.setResizable(true);
    lang = lng;
    this.add(new Label("Ether Link Config"));
    this.add(new Label(" "));
    if (lang == 0)
      this.add(new Label("Connection mode:"));
    else
      this.add(new Label("コネクションモード:"));
    smodeChoice = new Choice();
    // The empty string ends the list and the loop stops at it, so every real entry must come
    // before it.
    final String smChA[] = {"Active mode","Passive mode",""};
    for (int i = 0; smChA[i].length() != 0; i++) {
      smodeChoice.addItem(smChA[i]);
    }
    this.add(smodeChoice);
    // Active mode (index 0) lets the host be typed, and passive mode locks the field. This
    // listener fires only on a user selection, so setValue2F repeats the rule after programmatic
    // changes.
    smodeChoice.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        int sel = smodeChoice.getSelectedIndex();
        if (sel == 0) {
          hostName.setEditable(true);
        } else if (sel == 1) {
          hostName.setEditable(false);
        }
      }}
    );

    if (lang == 0)
      this.add(new Label("Destination host:"));
    else
      this.add(new Label("接続先ホスト:"));
    hostName = new TextField("");
    this.add(hostName);
    
    if (lang == 0)
      this.add(new Label("Protocol:"));
    else
      this.add(new Label("プロトコル:"));
    protocolChoice = new Choice();
    final String prot[] = {"TCP","UDP",""};
    for (int i = 0; prot[i].length() != 0; i++) {
      protocolChoice.addItem(prot[i]);
    }
    this.add(protocolChoice);

    if (lang == 0)
      this.add(new Label("Port number:"));
    else
      this.add(new Label("ポート番号:"));
    portValue = new TextField("");
    this.add(portValue);

    this.add(new Label(" "));
    this.add(new Label(" "));
    if (lang == 0)
      this.add(new Label("Type:"));
    else
      this.add(new Label("通信タイプ:"));
    typeChoice = new Choice();
    // The English and Japanese labels share indexes, so a selected index means the same type in
    // either language; DialogToStr stores that index.
    final String tpChA[] = {"delimiter","fixed length","variable length",""};
    final String tpChT[] = {"デリミタ指定","固定長","可変長",""};
    for (int i = 0; true; i++) {
      if (lang == 0) {
	if (tpChA[i].length() != 0) {
	  typeChoice.addItem(tpChA[i]);
	} else {
	  break;
        }
      } else {
	if (tpChT[i].length() != 0) {
	  typeChoice.addItem(tpChT[i]);
	} else {
	  break;
        }
      }
    }
    this.add(typeChoice);
    if (lang == 0)
      this.add(new Label(" Value:"));
    else
      this.add(new Label(" 設定値:"));
    typeValue = new TextField("");
    this.add(typeValue);
    // Delimiter (0) and fixed length (1) take a value, while variable length leaves the field
    // read-only.
    typeChoice.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        int sel = typeChoice.getSelectedIndex();
        if (sel == 0) {
          typeValue.setEditable(true);
        } else if (sel == 1) {
          typeValue.setEditable(true);
        } else {
          typeValue.setEditable(false);
        }
      }}
    );
    if (lang == 0)
      this.add(new Label("Timeup(x100msec):"));
    else
      this.add(new Label("無通信タイムアップ(x100msec):"));

    timeupValue = new TextField("");
    this.add(timeupValue);

    if (lang == 0)
      this.add(new Label("Link open mode:"));
    else
      this.add(new Label("リンク・オープン・モード:"));
    openModeChoice = new Choice();
    final String opmChA[] = {"Always open","Open by Task",""};
    final String opmChT[] = {"常時オープン","タスクでオープン実行",""};
    for (int i = 0; true; i++) {
      if (lang == 0) {
	if (opmChA[i].length() != 0) {
	  openModeChoice.addItem(opmChA[i]);
	} else {
	  break;
        }
      } else {
	if (opmChT[i].length() != 0) {
	  openModeChoice.addItem(opmChT[i]);
	} else {
	  break;
        }
      }
    }
    this.add(openModeChoice);
    // Defaults to the second entry, opening by task.
    openModeChoice.select(1);
    
    this.add(okBtn=new Button("OK"));
    this.add(cnBtn=new Button("CANCEL"));

    // ＯＫボタンを押したとき
    okBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	// Only OK sends settings: ApplySet runs before the dialog hides, while CANCEL and the close
	// box just hide it.
	OKCANCEL=true;
	ApplySet();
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
    this.pack();
  }

  // ウィンドウを閉じる
  public void myExit(){
    // Hides instead of disposing, so the controls keep their contents for the next showing.
    this.setVisible(false);
    ActiveFlg = 0;
  }

  /* set detail */
  public String DialogToStr() {
    // Fields are written in a fixed order, each ending with a comma, and type comes before tval,
    // which StrToDialog relies on. Example: active mode, host h, TCP, port 80, delimiter 0D,
    // timeup 50 and task open give
    // lnk=ether,smode=0,host=h,prot=0,port=80,type=0,tval=13,tmup=50,omode=1,
    String Dstr = "";
    Dstr += "lnk=ether,";
    Dstr += "smode=" + smodeChoice.getSelectedIndex() + ",";
    Dstr += "host=" + hostName.getText() + ",";
    Dstr += "prot=" + protocolChoice.getSelectedIndex() + ",";
    Dstr += "port=" + portValue.getText() + ",";
    Dstr += "type=" + typeChoice.getSelectedIndex() + ",";
    // For the delimiter type the box holds hex and is stored as decimal, so 0D becomes 13; text
    // that is not hex gives 0.
    if (typeChoice.getSelectedIndex() == 0) {
      int tval = 0; // 16進でない入力は0として扱う
      try { tval = Integer.parseInt(typeValue.getText(), 16); } catch (NumberFormatException e) { }
      Dstr += "tval=" + tval + ",";
    } else {
      // Other types store the typed text as it is.
      Dstr += "tval=" + typeValue.getText() + ",";
    }
    Dstr += "tmup=" + timeupValue.getText() + ",";
    Dstr += "omode=" + openModeChoice.getSelectedIndex() + ",";
    return Dstr;
  }

  public void StrToDialog(String Estr) {
    // Keys are listed in index order. The index picks the branch below, and the empty string ends
    // the search, so an unknown key is ignored.
    String[] cmdStr = new String[] {"lnk", "smode", "host", "prot", "port", "type", "tval", "tmup", "omode", ""};
    int cPara;

    StringTokenizer st1,st2;

    // Commas split the pairs; StringTokenizer skips empty pieces, so doubled commas do no harm.
    st1 = new StringTokenizer(Estr,",");
    String tkn;
    while (st1.hasMoreTokens()) {
      tkn=st1.nextToken();
      st2 = new StringTokenizer(tkn,"=");
      // A piece made only of equals signs yields no key and ends parsing altogether.
      if (!st2.hasMoreTokens()) {
        break;
      }
      tkn=st2.nextToken();
      for (int i = 0; cmdStr[i].length() != 0; i++) {
        if (tkn.equals(cmdStr[i])) {
          // A key without a value is skipped.
          if (st2.hasMoreTokens()) {
            String value = st2.nextToken();
            // Every value is also tried as a decimal int; non-numeric text gives 0, which matters
            // only for the Choice and tval branches.
            try {
              cPara = Integer.parseInt(value);
            } catch (NumberFormatException e) {
              cPara = 0;
            }
            if (i == 0) {
              // Any lnk value other than ether stops parsing, leaving the fields not yet reached
              // as they were.
              if (!value.equals("ether"))
                return;
            } else if (i == 1) {
              smodeChoice.select(cPara);
            } else if (i == 2) {
              hostName.setText(value);
            } else if (i == 3) {
              protocolChoice.select(cPara);
            } else if (i == 4) {
              portValue.setText(value);
            } else if (i == 5) {
              typeChoice.select(cPara);
            } else if (i == 6) {
              // Uses the type already selected from an earlier type pair, so tval is shown as hex
              // only when delimiter is selected: 13 shows as d.
              if (typeChoice.getSelectedIndex() == 0)
                typeValue.setText(Integer.toHexString(cPara));
              else
                typeValue.setText(value);
            } else if (i == 7) {
              timeupValue.setText(value);
            } else if (i == 8) {
              openModeChoice.select(cPara);
            }
          }
          break;
        }
      }
    }
  }

  void ApplySet(){
    int AdrRes , TargetAdr;
    
    AdrRes = 0x5B0000; // link add
    // Links step by 0x1000 within each group of ten, groups are 0xb000 apart, and link 0 sits at
    // offset 0x1000. Link 3 gives 0x5B4000, and link 12 gives 0x5B0000+0x3000+0xB000 = 0x5BE000.
    TargetAdr = (AdrRes + ((LinkNo % 10) + 1) * 0x1000 + (LinkNo / 10 * 0xb000));
    target.Pare.someSetupSetDetail(TargetAdr ,DialogToStr());
  }

  // Choiceの値に応じてフィールドを使用可不可(editable)に設定する
  public void setValue2F(){
    //コネクションモードの設定
    int sel;
    // Applies the same rules as the two item listeners. Choice.select does not fire item events,
    // so this must be called after StrToDialog or any other code changes the selections.
    sel = smodeChoice.getSelectedIndex();
    if(sel == 0) hostName.setEditable(true);
    else if(sel == 1) hostName.setEditable(false);
    sel = typeChoice.getSelectedIndex();
    if(sel == 0) typeValue.setEditable(true);
    else if(sel == 1) typeValue.setEditable(true);
    else typeValue.setEditable(false);
  }
}
