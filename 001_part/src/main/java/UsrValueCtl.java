/*
 * Holds one Choice listing TAG00-TAG99 at indices 0-99, then LTAG00-LTAG99 at 100-199, with
 * UsrValueID storing the selection. setValue2F pushes the index into the Choice, and
 * getStatUsrValueCtl reads it back.
 */
import java.awt.Choice;

/**********************/
/* user value selection */
/**********************/
class UsrValueCtl {
    Choice    UsrValue;
    public int UsrValueID=0;

    public UsrValueCtl() {
        UsrValue    = new Choice();
    }
    // == init ==
    public void UsrValueCtl_init() {
        UsrValueCtl_DefSet();
        setValue2F();
    }
    // =================
    // def set
    // =================
    public void UsrValueCtl_DefSet() {
        // Items are appended to any already present, so a second call adds another copy after
        // index 199.
        for (int i = 0; i < 100; i++) {
            UsrValue.addItem("TAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
        }
        for (int i = 0; i < 100; i++) {
            UsrValue.addItem("LTAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
        }
    }

    public void setValue2F() {
        UsrValue.select(UsrValueID);
    }
    public void getStatUsrValueCtl(){
        UsrValueID = UsrValue.getSelectedIndex();
    }
}
