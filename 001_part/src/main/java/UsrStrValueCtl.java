/*
 * Holds one Choice listing STAG00-STAG99 at indices 0-99 and LSTAG00-LSTAG99 at 100-199, with
 * UsrValueID keeping the selected index; for example, 105 means LSTAG05. setValue2F and
 * getStatUsrValueCtl copy that index between the field and the Choice.
 */
import java.awt.Choice;

/**********************/
/* user string selection     */
/**********************/
class UsrStrValueCtl {
    Choice    UsrValue;
    public int UsrValueID=0;

    public UsrStrValueCtl() {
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
        // Each call appends another 200 items, so init should run only once per instance.
        for (int i = 0; i < 100; i++) {
            UsrValue.addItem("STAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
        }
        for (int i = 0; i < 100; i++) {
            UsrValue.addItem("LSTAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
        }
    }

    public void setValue2F() {
        UsrValue.select(UsrValueID);
    }
    public void getStatUsrValueCtl(){
        UsrValueID = UsrValue.getSelectedIndex();
    }
}
