/*
 * Builds three Choices for hour, minute and second, and keeps each one's selected index in a
 * public int. setValue2F pushes the stored indices into the Choices, and getStatTimeCtl reads them
 * back. TimeCtl_init must run before either, because it creates the Choices; since it ends with
 * setValue2F, indices set beforehand take effect.
 */
import java.awt.Choice;

/**********************/
/* time select        */
/**********************/
class TimeCtl {
    Choice      TimeHour;
    Choice      TimeMin;
    Choice      TimeSec;
    public int TimeHourID=0;
    public int TimeMinID=0;
    public int TimeSecID=0;

    public TimeCtl() {}

    // == init ==
    public void TimeCtl_init() {

        TimeHour    = new Choice();
        TimeMin     = new Choice();
        TimeSec     = new Choice();

        // Numbers are zero-padded, e.g. 7 becomes "07", and after them come "*", TAG00-TAG99 and
        // LTAG00-LTAG99. So one index means different things per field: 24 is "*" for hours but
        // "24" for minutes, and TAG00 sits at 25 for hours but at 61 for minutes and seconds.
        for (int i = 0; i < 24; i++) {
            TimeHour.addItem(String.valueOf(i/10) + String.valueOf(i%10));
        }
        for (int i = 0; i < 60; i++) {
            TimeMin.addItem(String.valueOf(i/10) + String.valueOf(i%10));
            TimeSec.addItem(String.valueOf(i/10) + String.valueOf(i%10));
        }
        TimeHour.addItem("*");
        TimeMin.addItem("*");
        TimeSec.addItem("*");
        for (int i = 0; i < 100; i++) {
            TimeHour.addItem("TAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
            TimeMin.addItem("TAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
            TimeSec.addItem("TAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
        }
        for (int i = 0; i < 100; i++) {
            TimeHour.addItem("LTAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
            TimeMin.addItem("LTAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
            TimeSec.addItem("LTAG" + String.valueOf(i / 10) + String.valueOf(i % 10));
        }
        setValue2F();
    }

    public void setValue2F() {
        TimeHour.select(TimeHourID);
        TimeMin.select(TimeMinID);
        TimeSec.select(TimeSecID);
    }
    public void getStatTimeCtl(){
         TimeHourID = TimeHour.getSelectedIndex();
         TimeMinID  = TimeMin.getSelectedIndex();
         TimeSecID  = TimeSec.getSelectedIndex();
    }
}
