/**
 * Plain data record for one device: flags, type, revision and error state, eight input and eight
 * output values, and fixed-size byte areas for device and channel information.
 */
class DeviceStruct {
	byte      sr_flg;          /* 読み書きフラグ                               */
	int       deviceType;	   /* デバイスタイプ								 */
	byte      revision;        /* リビジョン                                   */
	byte      errStat;         /* エラー状態                                   */
	public int[] indata = new int[8];       /* 測定入力値                               */
	public int[]    outdata = new int[8];   /* 設定出力値                               */
	public byte[]   devInfo = new byte[32]; /* デバイス情報データエリア                 */
	public byte[]   chInfo = new byte[128]; /* チャンネル情報データエリア               */
}
